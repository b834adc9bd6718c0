/*
 * Stand-in for the ad SDK's initialisation status: nothing of it is read.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
