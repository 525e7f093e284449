// Stand-in for the Google consent SDK form listener: every callback does nothing
// unless the app overrides it.
package com.google.ads.consent;

public abstract class ConsentFormListener {

    // The form was loaded.
    public void a() {
    }

    // The form was opened.
    public void b() {
    }

    // The form was closed with the user's choice.
    public void a(ConsentStatus status, Boolean userPrefersAdFree) {
    }

    // The form failed.
    public void a(String error) {
    }
}
