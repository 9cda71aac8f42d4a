/*
 * Stand-in for the Audience Network ad SDK (not rebuilt: the served SDK would call the ad network).
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** A plain label that marks the ad. */
public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
