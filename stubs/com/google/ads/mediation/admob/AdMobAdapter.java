// Stand-in for the AdMob mediation adapter: only its class is used, as the key for
// network extras in an ad request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
