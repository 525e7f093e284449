// Stand-in for the Google consent SDK consent information: keeps the user's answer in
// the app's default SharedPreferences, UNKNOWN until the form has been answered (no network).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentInformation {

    private static final String KEY_STATUS = "consent_status";

    private final Context context;

    private ConsentInformation(Context context) {
        this.context = context;
    }

    // The consent information for the app. The status lives in the preferences, so every
    // instance agrees.
    public static ConsentInformation getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        return new ConsentInformation(appContext != null ? appContext : context);
    }

    // Answers the stored status at once.
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Publisher ids are ignored and nothing is fetched; the real SDK asks a server and answers
        // later.
        listener.onConsentInfoUpdated(getStatus());
    }

    // Whether the user is in the EEA or the location is unknown: always true here.
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    ConsentStatus getStatus() {
        String name = prefs().getString(KEY_STATUS, null);
        if (name == null) {
            return ConsentStatus.UNKNOWN;
        }

        try {
            return ConsentStatus.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }

    void setStatus(ConsentStatus status) {
        prefs().edit().putString(KEY_STATUS, status.name()).apply();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
