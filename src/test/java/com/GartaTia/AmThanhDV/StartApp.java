/*
 * Builds the splash activity with the network-check properties pointing at a local sound-pack
 * server, then pumps the main looper until the splash either starts another activity or shows "Thử
 * lại". It prints the storage folder's contents and, if the splash has no started activity yet,
 * taps the retry text. When the next activity is the main screen, it builds that screen from the
 * splash's intent and prints the texts it shows.
 */
package com.GartaTia.AmThanhDV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import soundpack.SoundPackServer;

/**
 * Starts the app the way its host runs it here, under Robolectric: the sound-pack server stand-in
 * on this machine (unless -Dserver=off), the launcher activity, then the main looper run until the
 * splash hands on. Prints the texts that each screen shows inside its window. Not part of the test
 * run: the README names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // These are set before the splash is built, so any read of them during startup sees the
        // local server.
        System.setProperty("netcheck.host", "127.0.0.1");
        System.setProperty("netcheck.port", String.valueOf(SoundPackServer.DEFAULT_PORT));
        // With -Dserver=off no server is started and server stays null, so the finally block skips
        // stop().
        SoundPackServer server = "off".equals(System.getProperty("server")) ? null
                : new SoundPackServer(SoundPackServer.DEFAULT_PORT, new File("stubs/soundpack"));
        try {
            Activity splash = Robolectric.buildActivity(ActivityScreenSplash.class).setup().get();
            // This is a one-element array because a lambda can only capture effectively final
            // locals. It starts as "", which never equals a list string such as "[]", so the first
            // pass always prints.
            String[] shown = {""};
            TestSupport.runUntil(() -> {
                if (!texts(splash).equals(shown[0])) {
                    shown[0] = texts(splash);
                    System.out.println("Splash shows: " + shown[0]);
                }
                // The loop stops on a queued activity start or on the retry text. Otherwise
                // runUntil throws an AssertionError after 10 s.
                return shadowOf(splash).peekNextStartedActivity() != null || shown[0].contains("Thử lại");
            });
            File storage = new File(ActivityScreenSplash.getStorageDirPath(splash));
            System.out.println("Storage folder " + storage + ": " + Arrays.toString(storage.list()));
            // With no started activity, the loop stopped on the retry text. click throws if no
            // shown view holds that text.
            if (shadowOf(splash).peekNextStartedActivity() == null) {
                System.out.println("Tapping \"Thử lại\"");
                TestSupport.click(splash.getWindow().getDecorView(), "Thử lại");
            }
            // Unlike peek, this removes the intent from the shadow's queue.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("Next: " + next.getComponent().getShortClassName());
            if (next.getComponent().getClassName().equals(MainActivity_Main.class.getName())) {
                // The splash's intent is passed on, so the main screen is built with the same
                // extras.
                Activity main = Robolectric.buildActivity(MainActivity_Main.class, next).setup().get();
                // This runs the tasks still queued on the main looper, so work posted during setup
                // is done before currentFragment and the texts are read.
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println("Main screen shows " + MainActivity_Main.currentFragment.getClass().getSimpleName()
                        + ": " + texts(main));
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /**
     * Keeps non-empty TextViews whose global visible rect is non-empty, in tree order, and returns
     * the list's toString, for example "[A, B]".
     */
    private static String texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View view : TestSupport.shownViews(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0
                    && view.getGlobalVisibleRect(new Rect())) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts.toString();
    }
}
