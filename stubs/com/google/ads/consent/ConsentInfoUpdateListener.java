// Stand-in for the Google consent SDK update listener: receives the consent status or an error.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    // The current consent status.
    void onConsentInfoUpdated(ConsentStatus status);

    // The status could not be found.
    void onFailedToUpdateConsentInfo(String error);
}
