package com.GartaTia.AmThanhDV.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.GartaTia.AmThanhDV.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows a full-screen ad when a sound list is left, at most once every MIN_INTERVAL_MS. The time
 * of the last one is kept as "TimeShowFullBN" in the preferences "DataQC", which the splash resets
 * to 0 on every start.
 */
public class InterstitialGate {
    static final long MIN_INTERVAL_MS = 60000L;
    private static InterstitialGate instance;
    InterstitialAd interstitialAd;

    public interface Callback {
        void onComplete();
    }

    public static synchronized InterstitialGate getInstance() {
        if (instance == null) {
            instance = new InterstitialGate();
        }
        return instance;
    }

    /**
     * Starts loading an ad, so one may be ready when a list is left.
     */
    public void init(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.Full));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded ad and calls onComplete when it is closed; with no ad loaded, or with the
     * last one shown less than MIN_INTERVAL_MS ago, calls onComplete at once.
     */
    public void showInterstitial(Activity activity, final Callback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("DataQC", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (interstitialAd == null || !interstitialAd.isLoaded()
                || now - prefs.getLong("TimeShowFullBN", 0L) < MIN_INTERVAL_MS) {
            callback.onComplete();
            return;
        }
        prefs.edit().putLong("TimeShowFullBN", now).apply();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                callback.onComplete();
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.show();
    }
}
