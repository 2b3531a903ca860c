// Stand-in for Google's User Messaging Platform (not served here): the consent form's callback.
package com.google.android.ump;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
