/*
 * On click, starts a new ActivityScreenSplash with the held activity as the intent's context, then
 * finishes that activity.
 */
package com.GartaTia.AmThanhDV;

import android.content.Intent;
import android.view.View;

class SplashRestartClickListener implements View.OnClickListener {
    final ActivityScreenSplash activity;
    SplashRestartClickListener(ActivityScreenSplash act) { this.activity = act; }
    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, ActivityScreenSplash.class);
        activity.startActivity(i);
        activity.finish();
    }
}
