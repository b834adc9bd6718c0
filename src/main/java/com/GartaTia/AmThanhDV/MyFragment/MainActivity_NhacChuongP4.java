/*
 * Shows a searchable single-column list built from the .jpeg files in the Part8 folder under the
 * app's data directory, reusing the second screen's layout resource, with a banner ad placed in
 * layoutquangcaomain. onCreate builds listItems from a placeholder and one ItemData per file and
 * hands it to a SoundAdapter. Search input is sent to that adapter's filter, and InterstitialGate
 * runs before the back key closes the screen. On pause and on stop, the activity stops and
 * releases the adapter's shared mediaPlayer.
 */
package com.GartaTia.AmThanhDV.MyFragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.GartaTia.AmThanhDV.R;
import com.GartaTia.AmThanhDV.ads.InterstitialGate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MainActivity_NhacChuongP4 extends AppCompatActivity {
    SoundAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Receives one ItemData per .jpeg name; reloadItems copies these into listItems after the
     * placeholder.
     */
    ArrayList<ItemData> soundItems = new ArrayList<>();
    /**
     * The adapter's backing list: the Integer 0 placeholder first, then ItemData entries.
     */
    private List<Object> listItems = new ArrayList<Object>();

    /**
     * Returns the first app-specific external files directory when storage is MEDIA_MOUNTED,
     * otherwise the internal files directory, as an absolute path.
     */
    public static String getDataDirPath(Context applicationContext) {
        String rootDirPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File filesDir = ContextCompat.getExternalFilesDirs(applicationContext.getApplicationContext(), null)[0];
            rootDirPath = filesDir.getAbsolutePath();
        } else {
            File filesDir = applicationContext.getApplicationContext().getFilesDir();
            rootDirPath = filesDir.getAbsolutePath();
        }
        return rootDirPath;
    }

    public void loadSoundFiles() {
        // File.list gives null when Part8 is absent or unreadable, and the check below then
        // returns without adding items.
        File Files = new File(getDataDirPath(getApplicationContext()) + "/Part8/");
        String[] FilesArr = Files.list();
        if (FilesArr == null) return;
        // The id is the position in the raw listing, so ["a.jpg", "cat.jpeg"] adds only
        // ItemData(1, "cat", "cat.jpeg", 0).
        for(int i = 0; i < FilesArr.length; i++)
        {
            // Only the five-character lowercase ".jpeg" suffix matches; ".jpg" files are not
            // picked up here.
            if(FilesArr[i].endsWith(".jpeg") == true)
            {
                // The cut is five characters to match ".jpeg": "cat.jpeg" has length 8, so
                // substring(0, 3) gives "cat".
                String FileNameOut = FilesArr[i].substring(0, FilesArr[i].length()-5);
                soundItems.add(new ItemData(i, FileNameOut, FilesArr[i], 0));
            }
        }
    }

    /**
     * The placeholder goes in after the clear and before the scan, so it always sits at position 0
     * ahead of the scanned items.
     */
    public void reloadItems() {
        listItems.clear();
        // first entry is a full-width header placeholder
        listItems.add(0);
        loadSoundFiles();
        listItems.addAll(soundItems);
    }

    @Override
    public void onBackPressed() {
        // Closing is deferred to the gate's onComplete callback, so back does not finish the
        // screen by itself.
        InterstitialGate.getInstance().showInterstitial(this, new InterstitialGate.Callback() {
            @Override
            public void onComplete() {
                MainActivity_NhacChuongP4.this.finish();
            }
        });
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the second screen's layout resource, which supplies the toolbar, ad container and
        // list ids looked up below.
        setContentView(R.layout.activity_main__nhac_chuong_p2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Nhạc Chuông Động Vật 4");
        setSupportActionBar(toolbar);
        // Objects.requireNonNull throws NullPointerException when getSupportActionBar() returns null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        LinearLayout layoutquangcao = findViewById(R.id.layoutquangcaomain);
        // The completion listener is empty, so the banner load below runs without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });
        // The banner is added to layoutquangcaomain in code; that container is set VISIBLE only in
        // the listener override below.
        BaseAdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.Banner));
        adView.setAdSize(AdSize.i);
        layoutquangcao.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            public void g() {
                super.g();
                layoutquangcao.setVisibility(View.VISIBLE);
            }
        });
        recyclerView = findViewById(R.id.recyclerdanhsach);
        // The list is loaded before the adapter is created, so the adapter starts with the
        // placeholder and all scanned items.
        reloadItems();
        // With one column, getSpanCount() equals 1, so every cell fills its row whichever branch
        // the lookup takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        adapter = new SoundAdapter(getApplicationContext(), listItems, "MMMMMMM");
        recyclerView.setHasFixedSize(true);
        // isHeaderType receives the adapter position as is; the adapter field is set before the
        // layout manager is attached.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // One column, so each cell spans the row; positions flagged by isHeaderType take
                // getSpanCount() spans.
                return (adapter.isHeaderType(position) ? layoutManager.getSpanCount() : 1);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.seach, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.mnuSeach).getActionView();
        EditText txtSearch = searchView.findViewById(R.id.search_src_text);
        txtSearch.setTextColor(Color.WHITE);
        txtSearch.setHint("Tìm Kiếm ...");
        txtSearch.setHintTextColor(Color.LTGRAY);
        // Both typing and submitting pass the text to adapter.filter, so the list is filtered
        // live. Returning false leaves SearchView's default handling active.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String newText) {
                adapter.filter(newText);
                return false;
            }
            public boolean onQueryTextChange(String newText) {
                adapter.filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes at once and does not go through InterstitialGate as the back key
        // does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override protected void onPause() {
        // Stops playback only if the player is active, then resets, releases and nulls it, so the
        // onStop that follows does nothing unless a new player appeared.
        if (adapter.mediaPlayer != null) {
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.stop();
            }
            adapter.mediaPlayer.reset();
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
        }
        super.onPause();
    }

    @Override protected void onStop() {
        // Same release as onPause; it acts only if the adapter created a fresh player after the
        // last pause.
        if (adapter.mediaPlayer != null) {
            if (adapter.mediaPlayer.isPlaying()) {
                adapter.mediaPlayer.stop();
            }
            adapter.mediaPlayer.reset();
            adapter.mediaPlayer.release();
            adapter.mediaPlayer = null;
        }
        super.onStop();
    }
}
