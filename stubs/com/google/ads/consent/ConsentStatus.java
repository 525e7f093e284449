// Stand-in for the Google consent SDK status: the user's answer to the ads consent form.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
