// Stand-in for the ad SDK's AdMob mediation adapter: only the key of a request's extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
