// Stand-in for the ad service's AdSize: the ad service is not rebuilt; only what MainActivity uses.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    /**
     * Package-private here, unlike the real AdSize, which has a public (width, height) constructor
     * and getWidth and getHeight.
     */
    AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
