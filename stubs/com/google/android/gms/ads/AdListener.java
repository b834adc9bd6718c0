/*
 * Stand-in for the ad SDK's ad listener: g() is told when an ad has loaded, onAdClosed() when a
 * full-screen ad is closed. The stand-in never loads one, so neither is called by it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void g() {
    }

    public void onAdClosed() {
    }
}
