/*
 * Runs the launch screen that makes sure the sound files exist before MainActivity_Main opens.
 * onCreate resolves the storage folder into the static storagePath and builds downloadUrl. Then
 * checkStorageAndProceed asks for storage permission below API 33 and looks for Part5/sound1.mp3
 * in that folder. If the file exists, the main screen opens after three seconds. Otherwise
 * NetworkCheckTask probes connectivity, and on success DownloadTask fetches the archive, checks
 * its entries, unpacks it with zip4j and deletes it; offline or failed runs end in a Snackbar
 * offering a retry.
 */
package com.GartaTia.AmThanhDV;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.GartaTia.AmThanhDV.ads.InterstitialGate;
import com.google.android.material.snackbar.Snackbar;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ActivityScreenSplash extends AppCompatActivity {
    ProgressBar progressBar;
    TextView progressText;
    File downloadDir;
    LinearLayout retryLayout;
    /**
     * Static copy of the storage folder path, set in onCreate before checkStorageAndProceed runs.
     * DownloadTask receives it as its target folder, so it must be set first.
     */
    private static String storagePath;

    public static String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    // The real display is larger than the usable area when a navigation bar takes up space
    public static boolean hasNavigationBar(WindowManager windowManager) {
        // Example: real metrics of 1080x2400 against usable metrics of 1080x2274 give a height
        // difference of 126, so the method returns true. A bar on the side in landscape shows up
        // as a width difference instead.
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }
    SharedPreferences prefs;
    /**
     * Ties the permission prompt to its answer; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 724;
    /**
     * Returns the shared public array itself, not a copy, so changes made through it alter what
     * every later request asks for.
     */
    public static String[] getPermissions() {
        return permissions;
    }

    /**
     * Throws before extraction if any entry of the archive, once made canonical, would resolve
     * outside dir. In that case DownloadTask extracts nothing from the archive.
     */
    private static void requireEntriesInside(File archive, File dir) throws IOException {
        String baseDir = dir.getCanonicalPath();
        // The trailing separator stops a sibling folder that shares the prefix from passing. With
        // dir /base, /base2/a.mp3 fails startsWith("/base/"), and an entry "../x.mp3" resolves to
        // /x.mp3 and also throws.
        String basePrefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
        try (ZipFile zf = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String path = new File(dir, name).getCanonicalPath();
                if (!path.equals(baseDir) && !path.startsWith(basePrefix)) {
                    throw new IOException("Entry outside target folder: " + name);
                }
            }
        }
    }
    public static String getStorageDirPath(Context context) {
        File f;
        // Uses the first app-specific external folder when shared storage is mounted, and internal
        // app storage otherwise. onCreate and checkStorageAndProceed both call this, so they agree
        // on the folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            f = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0];
        } else {
            f = context.getApplicationContext().getFilesDir();
        }
        return f.getAbsolutePath();
    }

    private void checkStorageAndProceed() {
        // The permission check applies only below API 33; from TIRAMISU on, the code goes straight
        // to the file check. If permission is missing, it requests it and returns, and
        // onRequestPermissionsResult calls back into this method when access is granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, getPermissions(), PERMISSION_REQUEST_CODE);
                return;
            }
        }

        // sound1.mp3 inside Part5 is the marker that extraction has already happened; when it is
        // present, nothing is downloaded.
        File check = new File(getStorageDirPath(getApplicationContext()) + "/Part5/sound1.mp3");
        if (!check.exists()) {
            new NetworkCheckTask(hasInternet -> {
                if (hasInternet) {
                    new DownloadTask(getApplicationContext(), downloadUrl, storagePath, "BL_NhacChuongGartaTia.zip").execute();
                } else {
                    progressText.setVisibility(View.VISIBLE);
                    retryLayout.setOnClickListener(new SplashReopenClickListener(this));
                    LinearLayout spaceView = findViewById(R.id.spaceview);
                    Snackbar snackbar = Snackbar.make(spaceView, "Không có kết nối mạng. Vui lòng thử lại !", Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction("Thử lại", new SplashRestartClickListener(this));
                    snackbar.setAnchorView(spaceView);
                    snackbar.show();
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent chuyen = new Intent(getApplicationContext(), MainActivity_Main.class);
                    startActivity(chuyen);
                    finish();
                }
            }, 3000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty result array, as when the prompt is dismissed, falls into the denial
            // branch; only the first result is read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkStorageAndProceed();
            } else {
                LinearLayout spaceView = findViewById(R.id.spaceview);
                Snackbar snackbar = Snackbar.make(spaceView, "Cần có quyền truy cập bộ nhớ để cài nhạc chuông", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Thử lại", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkStorageAndProceed();
                    }
                });
                snackbar.setAnchorView(spaceView);
                snackbar.show();
            }
        }
    }

    // Checks connectivity by opening a TCP connection to a public DNS server, or to the address
    // that the system properties netcheck.host and netcheck.port name
    static class NetworkCheckTask extends AsyncTask<Void, Void, Boolean> {
        private Callback callback;

        public NetworkCheckTask(Callback callback) {
            this.callback = callback;
            // The constructor starts the task itself, so callers only create it. Calling execute()
            // again on the same instance would throw IllegalStateException.
            this.execute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                Socket socket = new Socket();
                // A connect that fails or exceeds the 1500 ms timeout throws IOException and
                // yields false. A netcheck.port value that does not parse falls back to 53 through
                // Integer.getInteger.
                socket.connect(new InetSocketAddress(System.getProperty("netcheck.host", "8.8.8.8"),
                        Integer.getInteger("netcheck.port", 53)), 1500);
                socket.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            callback.onResult(result);
        }

        public interface Callback {
            void onResult(Boolean hasInternet);
        }
    }
    String downloadUrl;
    @Override
    public void onBackPressed() {
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spalsh_ung_dung);
        // With FLAG_LAYOUT_NO_LIMITS the layout can extend under the system bars. spaceView is
        // shown only when hasNavigationBar reports a bar, and it also anchors every Snackbar in
        // this class.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        retryLayout = findViewById(R.id.manhinhloadlai);
        progressText = findViewById(R.id.progress_text);
        progressBar = findViewById(R.id.progress);
        LinearLayout spaceView = findViewById(R.id.spaceview);
        if (hasNavigationBar((WindowManager) getSystemService(WINDOW_SERVICE))) {
            spaceView.setVisibility(View.VISIBLE);
        }
        prefs = getSharedPreferences("DataQC", Context.MODE_PRIVATE);
        prefs.edit().putLong("TimeShowFullBN", 0L).apply();
        // The address comes from the uuuu string resource with the archive name appended directly,
        // so the resource value must be a prefix the file name can follow as is.
        downloadUrl = getString(R.string.uuuu) + "BL_NhacChuongGartaTia.zip";
        downloadDir = new File(getStorageDirPath(getApplicationContext()));
        storagePath = downloadDir.getPath();
        progressText.setVisibility(View.GONE);
        InterstitialGate.getInstance().init(getApplicationContext());
        checkStorageAndProceed();
    }

     /**
      * Inner class, so it reads progressBar and progressText of the enclosing activity. It
      * downloads the archive into targetDir, validates it, extracts it and deletes it, and the
      * Boolean result decides what onPostExecute shows.
      */
     public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {

        private final String url;
        private final String targetDir;
        private final String fileName;

        public DownloadTask(Context context, String url, String targetDir, String fileName) {
            this.url = url;
            this.targetDir = targetDir;
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                OkHttpClient client = new OkHttpClient();
                Response response = client.newCall(new Request.Builder().url(url).build()).execute();

                InputStream inputStream = response.body().byteStream();
                // contentLength() is -1 when the server sends no length. In that case the loop
                // publishes nothing and the bar stays at 0.
                long fileSize = response.body().contentLength();

                File outputDir = new File(targetDir);
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }

                File zipFile = new File(targetDir, fileName);
                FileOutputStream outputStream = new FileOutputStream(zipFile);

                byte[] buffer = new byte[1024];
                int bytesRead;
                long total = 0;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    total += bytesRead;
                    if (fileSize > 0) {
                        // Percent is computed in long arithmetic: 512,000 of 2,048,000 bytes gives
                        // 51,200,000 / 2,048,000 = 25.
                        int progress = (int) ((total * 100) / fileSize);
                        publishProgress(progress);
                    }
                }

                // The stream must be flushed and closed before requireEntriesInside and zip4j open
                // the file, or they could read an incomplete archive.
                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // Giải nén file ZIP
                requireEntriesInside(zipFile, outputDir);
                net.lingala.zip4j.ZipFile zipFileHandler = new net.lingala.zip4j.ZipFile(zipFile);
                // The archive is deleted only after extractAll returns. Any exception before that
                // skips the delete and lands in the catch, which returns false.
                zipFileHandler.extractAll(targetDir);

                // Xóa file zip sau khi giải nén
                zipFile.delete();

                return true;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressText.setText("Đang Nạp Dữ Liệu: " + values[0] + " %");
            progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // On success the main screen starts and the splash finishes. On failure, the retry
            // starts a fresh ActivityScreenSplash and finishes this one, so onCreate runs the
            // whole check again.
            if (success) {
                progressText.setText("Đã Phân Tích Xong....");
                Intent intent = new Intent(getApplicationContext(), MainActivity_Main.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                LinearLayout spaceView = findViewById(R.id.spaceview);
                Snackbar snackbar = Snackbar.make(spaceView, "Không có kết nối mạng. Vui lòng thử lại !", Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction("Thử lại", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent chuyen = new Intent(ActivityScreenSplash.this, ActivityScreenSplash.class);
                        startActivity(chuyen);
                        finish();
                    }
                });
                snackbar.setAnchorView(spaceView);
                snackbar.show();
            }
        }
    }
}
