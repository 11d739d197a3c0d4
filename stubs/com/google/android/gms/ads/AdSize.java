// Stand-in for the ad SDK's AdSize: an anchored banner as wide as the screen.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    final int widthDp;

    AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /** The banner size for a screen widthDp wide. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
