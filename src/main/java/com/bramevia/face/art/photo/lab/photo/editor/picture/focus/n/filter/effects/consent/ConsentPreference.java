package com.bramevia.face.art.photo.lab.photo.editor.picture.focus.n.filter.effects.consent;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the user has given consent to ads, kept across starts. */
public class ConsentPreference {
    private static final String KEY_CONSENT_GIVEN = "consent_given";
    private final SharedPreferences preferences;

    private ConsentPreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /** The state lives in SharedPreferences, so every instance sees the same. */
    public static ConsentPreference getInstance(Context context) {
        return new ConsentPreference(context);
    }

    public boolean isConsentGiven() {
        return preferences.getBoolean(KEY_CONSENT_GIVEN, false);
    }

    public void setConsentGiven(boolean consentGiven) {
        preferences.edit().putBoolean(KEY_CONSENT_GIVEN, consentGiven).apply();
    }
}
