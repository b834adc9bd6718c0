/*
 * Checks the four sound-list activities against a sound pack that is unpacked into test storage
 * before each test. It covers what each list shows, how searching filters every adapter, and that
 * tapping a row plays its sound with one player at a time. It also covers how a row's three
 * buttons copy the sound and make it the default ringtone, notification or alarm. A screen index
 * from 0 to 3 selects matching entries of SCREENS, PARTS and SOUNDS, so screen 2 is
 * MainActivity_NhacChuongP3 reading folder Part7. The helpers read package-visible fields of each
 * activity, whose names differ per screen.
 */
package com.GartaTia.AmThanhDV.MyFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GartaTia.AmThanhDV.R;
import com.GartaTia.AmThanhDV.TestSupport;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // tall enough for every row of a list
public class SoundListTest {
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(MainActivity_NhacChuongP1.class,
            MainActivity_NhacChuongP2.class, MainActivity_NhacChuongP3.class, MainActivity_NhacChuongP4.class);
    /**
     * The folder of the unpacked pack that each screen lists, in the same order as SCREENS.
     */
    private static final String[] PARTS = {"Part5", "Part6", "Part7", "Part8"};
    /** Two sounds of each screen's pack, which the tests tap (P3 lists its thumbnails too). */
    private static final String[][] SOUNDS = {{"widget_normal_1", "widget_normal_2"}, {"cho", "meo"},
            {"bo", "ga"}, {"heo", "vit"}};
    /** The ringtone, notification and alarm buttons of a row, and the suffix of each one's copy. */
    private static final int[] BUTTONS = {R.id.btncopy, R.id.btnshare, R.id.btnsetnoti};
    /**
     * Runs parallel to BUTTONS: the button at index i writes AmThanhSave/<title><COPIES[i]>.mp3,
     * so btnshare on "cho" writes cho_noti.mp3.
     */
    private static final String[] COPIES = {"_chuong", "_noti", "_alarm"};
    private final Context context = RuntimeEnvironment.getApplication();
    private File storage;

    @Before
    public void unpackPack() throws Exception {
        storage = TestSupport.unpackPack(context);
        for (String part : PARTS) {
            for (String name : new File(storage, part).list()) {
                if (name.endsWith(".mp3")) {
                    // ShadowMediaPlayer only prepares a data source that has media info
                    // registered. Every mp3 of every part therefore gets a 1000 ms duration and no
                    // preparation delay; without this, playing a row would fail.
                    ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(storage + "/" + part + "/" + name),
                            new ShadowMediaPlayer.MediaInfo(1000, 0));
                }
            }
        }
    }

    private Activity open(int screen) {
        // setup runs create, start and resume. The idle that follows lets the list bind its rows,
        // so row() can find their view holders.
        Activity activity = Robolectric.buildActivity(SCREENS.get(screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<ItemData> sounds(Activity a) {
        // Each screen class keeps its own soundItems field, so the cast chain picks the field of
        // the given activity. Any activity that is not P1, P2 or P3 is cast to P4.
        return a instanceof MainActivity_NhacChuongP1 ? ((MainActivity_NhacChuongP1) a).soundItems
                : a instanceof MainActivity_NhacChuongP2 ? ((MainActivity_NhacChuongP2) a).soundItems
                : a instanceof MainActivity_NhacChuongP3 ? ((MainActivity_NhacChuongP3) a).soundItems
                : ((MainActivity_NhacChuongP4) a).soundItems;
    }

    private static MediaPlayer player(Activity a) {
        // The P1 adapter names its player field player, and the others name it mediaPlayer. The
        // field is read on every call, so it reflects the player current at that moment.
        return a instanceof MainActivity_NhacChuongP1 ? ((MainActivity_NhacChuongP1) a).adapter.player
                : a instanceof MainActivity_NhacChuongP2 ? ((MainActivity_NhacChuongP2) a).adapter.mediaPlayer
                : a instanceof MainActivity_NhacChuongP3 ? ((MainActivity_NhacChuongP3) a).adapter.mediaPlayer
                : ((MainActivity_NhacChuongP4) a).adapter.mediaPlayer;
    }

    /** The mp3 that a row of the screen plays and sets. */
    private File soundFile(int screen, ItemData item) {
        // Titles on screen 0 are thumbnail names whose sounds are named sound<n>:
        // "widget_normal_2" maps to Part5/sound2.mp3. On screen 1, "cho" maps to Part6/cho.mp3.
        return new File(storage, PARTS[screen] + "/" + item.getTitle().replace("widget_normal_", "sound") + ".mp3");
    }

    /** The WRITE_SETTINGS grant, which the host's app ops keep. */
    private void grantWriteSettings(boolean granted) {
        // MODE_ALLOWED grants the write-settings op to this app. MODE_ERRORED refuses it, which
        // sends the buttons to the grant screen instead.
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), context.getOpPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    private static ItemData sound(Activity activity, int screen, int which) {
        // Items are matched by title rather than position, so the tests do not depend on the order
        // of the folder listing.
        for (ItemData item : sounds(activity)) {
            if (item.getTitle().equals(SOUNDS[screen][which])) {
                return item;
            }
        }
        throw new AssertionError(SOUNDS[screen][which] + " not listed");
    }

    /** Deletes a folder of the pack, which holds files alone. */
    private static void deleteFolder(File folder) {
        // File.delete fails on a folder that still holds files, so the files go first.
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
    }

    /** The row of a sound: the header comes first. */
    private static View row(Activity activity, ItemData item) {
        RecyclerView list = activity.findViewById(R.id.recyclerdanhsach);
        // Adapter position 0 is the header, so item i of soundItems sits at position 1 + i. The
        // lookup gives null for a row that has not been laid out.
        return list.findViewHolderForAdapterPosition(1 + sounds(activity).indexOf(item)).itemView;
    }

    @Test
    public void eachListShowsAHeaderThenARowPerSoundWithTitleAndThumbnail() throws Exception {
        // Files each list must pass over: another type, and .jpg beside P4's .jpeg
        new File(storage, "Part5/note.txt").createNewFile();
        // A .jpg file is created where P4 expects .jpeg, so P4 must skip it.
        new File(storage, "Part8/x.jpg").createNewFile();
        // Sorted, because the TreeSet below orders the titles; on screen 2 that puts bo1 between
        // bo and ga.
        String[][] titles = {{"widget_normal_1", "widget_normal_2"}, {"cho", "meo"},
                {"bo", "bo1", "ga", "ga1"}, {"heo", "vit"}};
        for (int screen = 0; screen < 4; screen++) {
            Activity activity = open(screen);
            TreeSet<String> listed = new TreeSet<>();
            for (ItemData item : sounds(activity)) {
                listed.add(item.getTitle());
            }
            // The TreeSet makes the comparison independent of listing order.
            assertArrayEquals(titles[screen], listed.toArray());
            RecyclerView list = activity.findViewById(R.id.recyclerdanhsach);
            // One header row plus one row per sound, for example 1 + 4 = 5 rows on screen 2.
            assertEquals(1 + titles[screen].length, list.getAdapter().getItemCount());
            // View type 0 marks the header at position 0.
            assertEquals(0, list.getAdapter().getItemViewType(0));
            assertEquals("Nhạc Chuông Động Vật " + (screen + 1), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());

            ItemData item = sound(activity, screen, 0);
            String title = item.getTitle();
            // Screen 0 shows "Animal" plus the item's one-based place in soundItems, so index 0
            // shows "Animal 1". Other screens upper-case the first letter of the title, so "cho"
            // shows "Cho".
            String shown = screen == 0 ? "Animal " + (1 + sounds(activity).indexOf(item))
                    : title.substring(0, 1).toUpperCase() + title.substring(1);
            assertEquals(shown, ((TextView) row(activity, item).findViewById(R.id.tieude)).getText().toString());
            ImageView thumbnail = row(activity, item).findViewById(R.id.hinhanhdv);
            // The thumbnail is set after the row binds, so the test polls until a drawable appears
            // instead of checking once.
            TestSupport.runUntil(() -> thumbnail.getDrawable() != null);
        }
    }

    @Test
    public void searchFromTheToolbarMatchesWithoutAccentsOrCaseAndEmptyRestores() {
        Activity activity = open(1);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The SearchView is the action view of the toolbar's search item.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.mnuSeach).getActionView();
        RecyclerView list = activity.findViewById(R.id.recyclerdanhsach);

        // "MÈO" matches "meo" only once accents and case are folded. The header is dropped while a
        // query is active, so the count is 1, not 2.
        search.setQuery("MÈO", false);
        assertEquals(1, list.getAdapter().getItemCount());
        // Idling lays out the filtered row, so child 0 is the match itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Meo", ((TextView) list.getChildAt(0).findViewById(R.id.tieude)).getText().toString());
        search.setQuery("", false);
        // An empty query restores the header and both sounds, 3 items, with the header back at
        // position 0.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(0, list.getAdapter().getItemViewType(0));
    }

    @Test
    public void everyAdapterFoldsEveryVietnameseAccentAndDropsHeadersWhileSearching() {
        // Each accented lower-case letter lines up with one plain upper-case letter in the query.
        // For example, the 17 forms of a face 17 A's, so a match proves every form folds.
        String accented = "àáạảãâầấậẩẫăằắặẳẵ êềếệểễèéẹẻẽ ìíịỉĩ òóọỏõôồốộổỗơờớợởỡ ùúụủũưừứựửữ ỳýỵỷỹ đ";
        String plain = "AAAAAAAAAAAAAAAAA EEEEEEEEEEE IIIII OOOOOOOOOOOOOOOOO UUUUUUUUUUU YYYYY D";
        for (int adapter = 0; adapter < 4; adapter++) {
            ItemData match = new ItemData(1, accented, accented, 0);
            // The adapter filters this very list in place, so the result is read from items. The
            // leading 0 and "Header" are not ItemData, and filtering must remove them while a
            // query is active.
            List<Object> items = new ArrayList<>(Arrays.asList(0, "Header", match, new ItemData(2, "x", "x", 0)));
            RecyclerView.Adapter<?> under = adapter == 0 ? new SoundListAdapter(context, items, "")
                    : adapter == 1 ? new SoundListAdapter2(context, items, "")
                    : adapter == 2 ? new SoundListAdapter3(context, items, "")
                    : new SoundAdapter(context, items, "");
            // Only match remains, because "x" does not contain the query.
            filter(under, plain);
            assertEquals("adapter " + adapter, Arrays.asList(match), items);
            filter(under, "");
            // An empty query puts back all four entries, headers included.
            assertEquals(4, items.size());
        }
    }

    private static void filter(RecyclerView.Adapter<?> adapter, String query) {
        // The four adapter classes are routed one by one, since each declares its own filter.
        if (adapter instanceof SoundListAdapter) {
            ((SoundListAdapter) adapter).filter(query);
        } else if (adapter instanceof SoundListAdapter2) {
            ((SoundListAdapter2) adapter).filter(query);
        } else if (adapter instanceof SoundListAdapter3) {
            ((SoundListAdapter3) adapter).filter(query);
        } else {
            ((SoundAdapter) adapter).filter(query);
        }
    }

    @Test
    public void gridGivesTheHeaderRowBothColumnsAndEachSoundOne() {
        MainActivity_NhacChuongP1 activity = (MainActivity_NhacChuongP1) open(0);
        RecyclerView list = activity.findViewById(R.id.recyclerdanhsach);
        // The header at position 0 spans both columns of the grid, and each sound takes one.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        assertEquals(2, spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
        // Filtering drops the header, so position 0 now holds a sound and spans a single column.
        activity.adapter.filter("widget_normal_2");
        assertEquals(1, spans.getSpanSize(0));
    }

    @Test
    public void tapPlaysTheRowsSoundOnePlayerAtATimeAndPauseReleasesIt() {
        for (int screen = 0; screen < 4; screen++) {
            // The controller is kept so that the activity can be paused later in the test.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(SCREENS.get(screen)).setup();
            Activity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            row(activity, sound(activity, screen, 0)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MediaPlayer first = player(activity);
            // The player was given the tapped row's file, for example Part5/sound1.mp3 for
            // widget_normal_1.
            assertEquals(DataSource.toDataSource(soundFile(screen, sound(activity, screen, 0)).getPath()),
                    shadowOf(first).getDataSource());
            assertTrue(first.isPlaying());

            row(activity, sound(activity, screen, 1)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Tapping a second row releases the first player, which the shadow reports as state
            // END, before a new player starts.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
            MediaPlayer second = player(activity);
            assertEquals(DataSource.toDataSource(soundFile(screen, sound(activity, screen, 1)).getPath()),
                    shadowOf(second).getDataSource());
            assertTrue(second.isPlaying());

            // Pausing releases the current player and clears the adapter's field, so no sound
            // plays on after leaving the screen.
            controller.pause();
            assertNull(player(activity));
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        }
    }

    @Test
    public void withTheGrantEachButtonCopiesTheSoundAndMakesItTheDefault() throws Exception {
        grantWriteSettings(true);
        // Registers the test media store provider under the "media" authority, so the inserted
        // sound and the default URI resolve during the test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
        String[] toasts = {"Cài nhạc chuông thành công", "Cài nhạc thông báo thành công", "Cài nhạc báo thức thành công"};
        for (int screen = 0; screen < 4; screen++) {
            Activity activity = open(screen);
            ItemData item = sound(activity, screen, 0);
            // The expected bytes come from the pack's own mp3, and every copy and every default
            // must match them byte for byte.
            byte[] sound = Files.readAllBytes(soundFile(screen, item).toPath());
            for (int i = 0; i < 3; i++) {
                row(activity, item).findViewById(BUTTONS[i]).performClick();
                File copy = new File(storage, "AmThanhSave/" + item.getTitle() + COPIES[i] + ".mp3");
                assertArrayEquals(copy.getPath(), sound, Files.readAllBytes(copy.toPath()));
                // The default for the matching type must open to the same bytes. Index 1, for
                // example, pairs btnshare with TYPE_NOTIFICATION and the second message.
                Uri set = RingtoneManager.getActualDefaultRingtoneUri(context, types[i]);
                try (InputStream in = context.getContentResolver().openInputStream(set)) {
                    assertArrayEquals(sound, in.readAllBytes());
                }
                // endsWith allows the toast to carry other text before the message.
                assertTrue(ShadowToast.getTextOfLatestToast().endsWith(toasts[i]));
            }
        }
    }

    @Test
    public void aSoundAlreadyInRingtonesIsStillMadeTheDefault() throws Exception {
        grantWriteSettings(true);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File ringtones = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        ringtones.mkdirs();
        for (int screen = 0; screen < 4; screen++) {
            Activity activity = open(screen);
            ItemData item = sound(activity, screen, 0);
            // A file named <title>_Chuong already in the public Ringtones folder must not stop the
            // ringtone button from setting the default.
            new File(ringtones, item.getTitle() + "_Chuong").createNewFile();
            row(activity, item).findViewById(R.id.btncopy).performClick();
            Uri set = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
            try (InputStream in = context.getContentResolver().openInputStream(set)) {
                assertArrayEquals(Files.readAllBytes(soundFile(screen, item).toPath()), in.readAllBytes());
            }
        }
    }

    @Test
    public void aFailedCopySetsNothingAndShowsNoSuccess() {
        grantWriteSettings(true);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // With the save folder gone no copy can be written, so no button on any screen may set a
        // ringtone or show a toast.
        deleteFolder(new File(storage, "AmThanhSave"));
        for (int screen = 0; screen < 4; screen++) {
            Activity activity = open(screen);
            for (int button : BUTTONS) {
                row(activity, sound(activity, screen, 0)).findViewById(button).performClick();
            }
        }
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aListWhoseFolderIsMissingOpensWithItsHeaderAlone() {
        for (int screen = 0; screen < 4; screen++) {
            // Removing the screen's folder before opening it leaves only the header, one item.
            deleteFolder(new File(storage, PARTS[screen]));
            RecyclerView list = open(screen).findViewById(R.id.recyclerdanhsach);
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void withoutTheGrantEachButtonCopiesThenOpensTheGrantScreenAndSetsNothing() {
        grantWriteSettings(false);
        for (int screen = 0; screen < 4; screen++) {
            Activity activity = open(screen);
            ItemData item = sound(activity, screen, 0);
            for (int button : BUTTONS) {
                row(activity, item).findViewById(button).performClick();
                // The grant intent is started through the application, so its shadow holds the
                // queued intent.
                Intent grant = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
                // The data URI names this package, so the settings screen opens on its own entry.
                assertEquals("package:com.GartaTia.AmThanhDV", grant.getDataString());
            }
            // The copies are written even though the grant is missing.
            for (String copy : COPIES) {
                assertTrue(new File(storage, "AmThanhSave/" + item.getTitle() + copy + ".mp3").exists());
            }
        }
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backGoesThroughTheGateAndUpFinishes() {
        for (int screen = 0; screen < 4; screen++) {
            Activity back = open(screen);
            // The activity is expected to be finishing right after back, with no ad shown in
            // between.
            back.onBackPressed();
            assertTrue(back.isFinishing());
            Activity up = open(screen);
            // The toolbar's up item, android.R.id.home, finishes the screen as well.
            shadowOf(up).clickMenuItem(android.R.id.home);
            assertTrue(up.isFinishing());
        }
    }

    @Test
    public void bannerSlotHoldsAnAdViewAndStaysHiddenWhileNoAdLoads() {
        for (int screen = 0; screen < 4; screen++) {
            LinearLayout slot = open(screen).findViewById(R.id.layoutquangcaomain);
            // The banner slot holds an AdView as its first child and stays GONE, since no ad loads
            // in the test.
            assertTrue(slot.getChildAt(0) instanceof AdView);
            assertEquals(View.GONE, slot.getVisibility());
        }
    }
}
