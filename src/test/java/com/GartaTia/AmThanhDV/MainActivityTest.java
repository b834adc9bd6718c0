/*
 * Drives the main activity under Robolectric. It checks that the drawer swaps the fragment shown
 * in the frame, that back asks before leaving, and that the home and About fragments start the
 * expected activities and store-page intents. Each check of a fragment or of a started intent
 * first runs the main looper, because transactions and clicks post their work there.
 */
package com.GartaTia.AmThanhDV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.GartaTia.AmThanhDV.MyFragment.MainActivity_NhacChuongP1;
import com.GartaTia.AmThanhDV.MyFragment.MainActivity_NhacChuongP2;
import com.GartaTia.AmThanhDV.MyFragment.MainActivity_NhacChuongP3;
import com.GartaTia.AmThanhDV.MyFragment.MainActivity_NhacChuongP4;
import com.GartaTia.AmThanhDV.MyFragment.RateShareFragment;
import com.GartaTia.AmThanhDV.MyFragment.RingtoneChoiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store page for this package; RateShareFragment builds the same address from the package
     * name.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.GartaTia.AmThanhDV";
    private AppCompatActivity main;
    private View root;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(MainActivity_Main.class).setup().get();
        // Running the looper lets the first fragment transaction, posted during setup, commit
        // before any test looks at the frame.
        shadowOf(Looper.getMainLooper()).idle();
        root = main.getWindow().getDecorView();
    }

    private Fragment shownFragment() {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /**
     * Each call removes the intent it returns from the shadow's queue, so two calls yield two
     * different starts.
     */
    private Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void drawerSwapsTheFragmentOnceItCloses() {
        // The screen must show no action bar: either none is set or it is hidden.
        assertFalse(main.getSupportActionBar() != null && main.getSupportActionBar().isShowing());
        assertTrue(shownFragment() instanceof RingtoneChoiceFragment);
        // Opens the drawer and taps an entry. The swap is only checked after shownFragment idles
        // the looper, which lets the drawer close and the transaction run.
        TestSupport.click(root, "Menu");
        TestSupport.click(root, "About");
        assertTrue(shownFragment() instanceof RateShareFragment);
        TestSupport.click(root, "Menu");
        TestSupport.click(root, "Home Page");
        assertTrue(shownFragment() instanceof RingtoneChoiceFragment);
    }

    @Test
    public void backAsksThenRatesOrExits() {
        // The first back press must only raise the dialog and leave the activity running.
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("THÔNG BÁO !", shadowOf(dialog).getTitle().toString());
        assertFalse(main.isFinishing());

        // The negative button here is the one that opens the store page for rating.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        main.onBackPressed();
        // The positive button leaves the app; idling runs the work posted by the click before
        // finishing is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void ringtoneChoiceOpensEachSoundList() {
        Class<?>[] lists = {MainActivity_NhacChuongP1.class, MainActivity_NhacChuongP2.class,
                MainActivity_NhacChuongP3.class, MainActivity_NhacChuongP4.class};
        for (int i = 0; i < lists.length; i++) {
            // Labels are numbered from 1, so i = 0 taps the label ending in 1 and expects
            // MainActivity_NhacChuongP1 to start.
            TestSupport.click(root, "Nhạc Chuông Động Vật " + (i + 1));
            assertEquals(lists[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void aboutRatesAndSharesTheStorePage() {
        TestSupport.click(root, "Menu");
        TestSupport.click(root, "About");
        // Idling commits the About fragment so its buttons exist before they are tapped.
        shownFragment();
        TestSupport.click(root, "Đánh Giá");
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());

        TestSupport.click(root, "Chia Sẻ");
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
