// Stand-in for the ad SDK's reward item.
package com.google.android.gms.ads.l0;

public class b_2 {
}
