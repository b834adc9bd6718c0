/*
 * Checks InterstitialGate's rate limit with an ad that reports itself loaded, counts show() calls
 * and captures its listener. The last show time lives under "TimeShowFullBN" in the "DataQC"
 * preferences. Three calls follow: the first shows and completes only on close. The second, within
 * the interval, skips the ad and completes at once. After backdating, the third shows again.
 */
package com.GartaTia.AmThanhDV.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialGateTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int shown;
    private int completed;
    private AdListener listener;

    @After
    public void dropTheAd() {
        // The gate is a shared instance, so the fake ad would otherwise carry into other tests.
        InterstitialGate.getInstance().interstitialAd = null;
    }

    @Test
    public void aLoadedAdShowsAtMostOncePerIntervalAndCompletesWhenClosed() {
        InterstitialGate gate = InterstitialGate.getInstance();
        // The ad stand-in never fills: this one has an ad loaded
        gate.interstitialAd = new InterstitialAd(context) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void setAdListener(AdListener adListener) {
                listener = adListener;
            }

            @Override
            public void show() {
                shown++;
            }
        };
        SharedPreferences prefs = context.getSharedPreferences("DataQC", Context.MODE_PRIVATE);
        // commit() writes at once. A time of 0 puts the last show far in the past, so the first
        // call may show.
        prefs.edit().putLong("TimeShowFullBN", 0L).commit();
        Activity activity = Robolectric.buildActivity(Activity.class).get();

        gate.showInterstitial(activity, () -> completed++);
        assertEquals(1, shown);
        assertEquals(0, completed);
        // Completion comes only from onAdClosed, fired here through the captured listener.
        listener.onAdClosed();
        assertEquals(1, completed);
        assertTrue(System.currentTimeMillis() - prefs.getLong("TimeShowFullBN", 0L) < 5000);

        gate.showInterstitial(activity, () -> completed++);
        assertEquals(1, shown);
        assertEquals(2, completed);

        // Backdating by exactly MIN_INTERVAL_MS shows that an elapsed time equal to the interval
        // allows a show.
        prefs.edit().putLong("TimeShowFullBN", System.currentTimeMillis() - InterstitialGate.MIN_INTERVAL_MS).commit();
        gate.showInterstitial(activity, () -> completed++);
        assertEquals(2, shown);
        // completed stays at 2 until this ad is closed.
        assertEquals(2, completed);
    }
}
