// Stand-in for the Google consent SDK form listener: every callback does nothing
// unless the app overrides it.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    // The form was loaded.
    public void onConsentFormLoaded() {
    }

    // The form was opened.
    public void onConsentFormOpened() {
    }

    // The form was closed with the user's choice.
    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree) {
    }

    // The form failed.
    public void onConsentFormError(String error) {
    }
}
