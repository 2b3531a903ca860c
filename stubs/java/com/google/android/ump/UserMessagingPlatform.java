// Stand-in for Google's User Messaging Platform (not served here): consent is asked for once and
// given; the answer is kept in the app's SharedPreferences.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserMessagingPlatform {
    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** Shows the consent form when consent is still required; the user's answer is taken as given. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            getConsentInformation(activity).setConsentObtained();
            listener.onConsentFormDismissed(null);
        });
    }
}
