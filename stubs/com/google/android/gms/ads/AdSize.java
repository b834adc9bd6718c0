/*
 * Stand-in for the ad SDK's ad sizes: i is the 320x50 banner.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize i = new AdSize(320, 50);
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
