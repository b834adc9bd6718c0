package com.GartaTia.AmThanhDV;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Helpers shared by the tests: the main looper run until a condition holds, and the pack. */
public final class TestSupport {
    public static final File PACK = new File("stubs/soundpack/BL_NhacChuongGartaTia.zip");

    private TestSupport() {
    }

    /**
     * Runs the main looper one task at a time, letting background work go on, until done holds
     * (10 s at most).
     */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("condition not reached in 10 s");
        }
    }

    /** Unpacks the sound pack into the app's storage folder, as a first run leaves it. */
    public static File unpackPack(Context context) throws Exception {
        File storage = new File(ActivityScreenSplash.getStorageDirPath(context));
        new net.lingala.zip4j.ZipFile(PACK).extractAll(storage.getPath());
        return storage;
    }

    /** Clicks the shown view whose text is text, or the clickable view that holds it. */
    public static void click(View root, String text) {
        for (View view : shownViews(root)) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** The view and those of its descendants that are shown. */
    public static List<View> shownViews(View view) {
        List<View> views = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(shownViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }
}
