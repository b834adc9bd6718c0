/*
 * Stand-in for the ad SDK's banner view (see BaseAdView).
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
