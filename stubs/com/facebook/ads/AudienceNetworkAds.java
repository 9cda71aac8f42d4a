/*
 * Stand-in for the Audience Network ad SDK (not rebuilt: the served SDK would call the ad network).
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** Nothing to set up: there is no ad network behind the stand-in. */
    public static void initialize(Context context) {
    }
}
