/*
 * Exercises the splash activity. On a first run it downloads the sound pack from a local
 * SoundPackServer, unpacks it into the storage folder and opens the main activity. When the pack
 * is already there, it waits three seconds instead. Failures show a snackbar whose action restarts
 * the splash or carries on. The netcheck system properties set the host and port the splash
 * checks, so a port with nothing listening takes it down the no-network path.
 */
package com.GartaTia.AmThanhDV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import soundpack.SoundPackServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private SoundPackServer server;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same folder the splash unpacks into, so the tests can plant files there and check them.
     */
    private final File storage = new File(ActivityScreenSplash.getStorageDirPath(context));

    @After
    public void stopServer() {
        // Every test that serves binds DEFAULT_PORT, so the server must stop for the next test to
        // bind it again.
        if (server != null) {
            server.stop();
        }
    }

    private void serve(File folder) throws Exception {
        // Serves the files of the given folder, and the properties below point the splash's check
        // at that port.
        server = new SoundPackServer(SoundPackServer.DEFAULT_PORT, folder);
        System.setProperty("netcheck.host", "127.0.0.1");
        System.setProperty("netcheck.port", String.valueOf(SoundPackServer.DEFAULT_PORT));
    }

    /** The one file whose presence tells the splash that the pack is installed. */
    private void writeInstalledCheckFile() throws Exception {
        File check = new File(storage, "Part5/sound1.mp3");
        // The parent folders are made first, because Files.write does not create them.
        check.getParentFile().mkdirs();
        Files.write(check.toPath(), "mp3".getBytes(StandardCharsets.UTF_8));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunDownloadsAndUnpacksThePackThenOpensMain() throws Exception {
        // The pack archive is served from the folder that holds it.
        serve(TestSupport.PACK.getParentFile());
        Activity splash = Robolectric.buildActivity(ActivityScreenSplash.class).setup().get();
        StringBuilder shown = new StringBuilder();
        // Records the progress text on each poll until an activity start is queued. Peek leaves
        // the intent in the queue, so it can still be read below.
        TestSupport.runUntil(() -> {
            shown.append(text(splash, R.id.progress_text)).append('|');
            return shadowOf(splash).peekNextStartedActivity() != null;
        });

        // The texts are joined with '|' so that a failure message lists every text seen.
        assertTrue(shown.toString(), shown.toString().contains("Đang Nạp Dữ Liệu: "));
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progress)).getProgress());
        assertEquals(MainActivity_Main.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        for (String part : new String[] {"Part5/sound1.mp3", "Part6", "Part7", "Part8", "AmThanhSave"}) {
            assertTrue(part, new File(storage, part).exists());
        }
        // The downloaded archive is removed once it has been unpacked.
        assertFalse(new File(storage, "BL_NhacChuongGartaTia.zip").exists());
    }

    @Test
    public void withoutNetworkOffersRetryThatRestartsTheSplash() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing it at once leaves a port that refuses
        // connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("netcheck.host", "127.0.0.1");
        System.setProperty("netcheck.port", String.valueOf(closedPort));
        Activity splash = Robolectric.buildActivity(ActivityScreenSplash.class).setup().get();
        // The snackbar appears only after the failed check, so the test polls for it.
        TestSupport.runUntil(() -> splash.findViewById(R.id.snackbar_text) != null);

        assertEquals("Không có kết nối mạng. Vui lòng thử lại !", text(splash, R.id.snackbar_text));
        assertEquals("Thử lại", text(splash, R.id.snackbar_action));
        assertSnackbarOnScreen(splash);
        splash.findViewById(R.id.snackbar_action).performClick();
        assertRestarted(splash);
        // Tapping the screen's root view restarts the splash too.
        splash.findViewById(R.id.manhinhloadlai).performClick();
        assertRestarted(splash);
    }

    private static void assertSnackbarOnScreen(Activity splash) {
        // The short wait lets the snackbar finish laying out before it is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The grandparent of the text view is the snackbar's own layout.
        View bar = (View) splash.findViewById(R.id.snackbar_text).getParent().getParent();
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int windowHeight = splash.getWindow().getDecorView().getHeight();
        // The bar must have height and fit wholly inside the window: y = 1800 with height 100 in a
        // 1920 window passes, since 1900 ≤ 1920.
        assertTrue("Snackbar at y=" + at[1] + ", height " + bar.getHeight() + ", window " + windowHeight,
                bar.getHeight() > 0 && at[1] >= 0 && at[1] + bar.getHeight() <= windowHeight);
    }

    private static void assertRestarted(Activity splash) {
        // A new start of the splash plus a finishing current one together make a restart.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityScreenSplash.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void archiveWithAnEntryOutsideTheFolderIsRejectedBeforeUnpacking() throws Exception {
        File bad = temp.newFile("BL_NhacChuongGartaTia.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(bad))) {
            zip.putNextEntry(new ZipEntry("Part5/sound1.mp3"));
            zip.write(1);
            // An entry that climbs out with "../" would land beside the storage folder, at the
            // path checked below.
            zip.putNextEntry(new ZipEntry("../escaped.txt"));
            zip.write(2);
        }
        serve(bad.getParentFile());
        Activity splash = Robolectric.buildActivity(ActivityScreenSplash.class).setup().get();
        TestSupport.runUntil(() -> splash.findViewById(R.id.snackbar_text) != null);

        assertEquals("Không có kết nối mạng. Vui lòng thử lại !", text(splash, R.id.snackbar_text));
        // Part5 is missing, so not even the valid first entry was written, which shows the archive
        // is checked before anything is unpacked.
        assertFalse(new File(storage, "Part5").exists());
        assertFalse(new File(storage.getParentFile(), "escaped.txt").exists());
        assertNull(shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.snackbar_action).performClick();
        assertRestarted(splash);
    }

    @Test
    public void packAlreadyThereOpensMainAfterThreeSeconds() throws Exception {
        writeInstalledCheckFile();
        Activity splash = Robolectric.buildActivity(ActivityScreenSplash.class).setup().get();

        // At 2900 ms nothing has started yet; the next 100 ms reach 3000 ms, when main opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity_Main.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storagePermissionRefusedOffersRetryThatGoesOn() throws Exception {
        writeInstalledCheckFile();
        ActivityScreenSplash splash = Robolectric.buildActivity(ActivityScreenSplash.class).setup().get();
        // Feeds a refusal straight in, with request code 724 and the splash's own permission list.
        splash.onRequestPermissionsResult(724, ActivityScreenSplash.getPermissions(),
                new int[] {PackageManager.PERMISSION_DENIED});
        TestSupport.runUntil(() -> splash.findViewById(R.id.snackbar_text) != null);

        assertEquals("Cần có quyền truy cập bộ nhớ để cài nhạc chuông", text(splash, R.id.snackbar_text));
        assertSnackbarOnScreen(splash);
        splash.findViewById(R.id.snackbar_action).performClick();
        // Waits out the three-second delay, so that both starts are queued before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // One start from onCreate's own check, one from the retry.
        for (int i = 0; i < 2; i++) {
            assertEquals(MainActivity_Main.class.getName(),
                    shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void startResetsTheLastFullScreenAdTime() {
        // commit writes synchronously, so the old value 5 is stored before the splash starts.
        context.getSharedPreferences("DataQC", Context.MODE_PRIVATE).edit().putLong("TimeShowFullBN", 5L).commit();
        System.setProperty("netcheck.host", "127.0.0.1");
        // Nothing is served on port 1, and the reset must happen regardless.
        System.setProperty("netcheck.port", "1");
        Robolectric.buildActivity(ActivityScreenSplash.class).setup();
        // The default of -1 tells a missing key apart from the reset value 0.
        assertEquals(0L, context.getSharedPreferences("DataQC", Context.MODE_PRIVATE).getLong("TimeShowFullBN", -1L));
    }
}
