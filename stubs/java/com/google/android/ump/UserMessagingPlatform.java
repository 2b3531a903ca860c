// Stand-in for Google's User Messaging Platform (not served here): consent is asked for once and
// given, or refused where the system property "ump.consent" says "refused"; the answer is kept in
// the app's SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** Shows the consent form when consent is still required and reports the user's answer. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if ("refused".equals(System.getProperty("ump.consent"))) {
                listener.onConsentFormDismissed(new FormError(1, "Consent was refused"));
                return;
            }
            getConsentInformation(activity).setConsentObtained();
            listener.onConsentFormDismissed(null);
        });
    }
}
