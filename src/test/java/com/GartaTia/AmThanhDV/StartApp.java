package com.GartaTia.AmThanhDV;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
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
 * splash hands on. Prints what each screen shows. Not part of the test run: the README names it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.setProperty("netcheck.host", "127.0.0.1");
        System.setProperty("netcheck.port", String.valueOf(SoundPackServer.DEFAULT_PORT));
        SoundPackServer server = "off".equals(System.getProperty("server")) ? null
                : new SoundPackServer(SoundPackServer.DEFAULT_PORT, new File("stubs/soundpack"));
        try {
            Activity splash = Robolectric.buildActivity(ActivityScreenSplash.class).setup().get();
            Intent next = runUntilHandedOn(splash);
            File storage = new File(ActivityScreenSplash.getStorageDirPath(splash));
            System.out.println("Storage folder " + storage + ": " + Arrays.toString(storage.list()));
            if (next == null) {
                System.out.println("The splash stays; tapping \"Thử lại\"");
                for (View view : visibleViews(splash.getWindow().getDecorView())) {
                    if (view instanceof TextView && "Thử lại".contentEquals(((TextView) view).getText())) {
                        view.performClick();
                    }
                }
                next = shadowOf(splash).getNextStartedActivity();
                System.out.println("Started next: " + next.getComponent().getShortClassName());
                return;
            }
            Activity main = Robolectric.buildActivity(MainActivity_Main.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Main screen shows " + MainActivity_Main.currentFragment.getClass().getSimpleName()
                    + ": " + texts(main));
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private static Intent runUntilHandedOn(Activity splash) throws InterruptedException {
        String shown = "";
        for (int i = 0; i < 2000; i++) {
            // One task at a time, so each progress update is seen
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            if (!texts(splash).toString().equals(shown)) {
                shown = texts(splash).toString();
                System.out.println("Splash shows: " + shown);
            }
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (shown.contains("Thử lại")) {
                return null;
            }
        }
        throw new IllegalStateException("The splash did not hand on within 20 s");
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View view : visibleViews(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static List<View> visibleViews(View view) {
        List<View> views = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return views;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(visibleViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
