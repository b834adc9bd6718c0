/*
 * On click, starts a new ActivityScreenSplash through the held activity, using an intent built
 * from its application context, then finishes that activity.
 */
package com.GartaTia.AmThanhDV;

import android.content.Intent;
import android.view.View;

class SplashReopenClickListener implements View.OnClickListener {
    final ActivityScreenSplash activity;
    SplashReopenClickListener(ActivityScreenSplash activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), ActivityScreenSplash.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
