/*
 * Shows a searchable single-column list built from the .jpg files in the Part7 folder under the
 * app's data directory, reusing the layout resource of the first ringtone screen, with a banner ad
 * placed in layoutquangcaomain. onCreate loads listItems as a placeholder followed by one ItemData
 * per file and passes it to a SoundListAdapter3. Queries go to that adapter's filter, and
 * InterstitialGate runs before the back key closes the screen. The activity releases the adapter's
 * shared mediaPlayer whenever it pauses or stops.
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

public class MainActivity_NhacChuongP3 extends AppCompatActivity {
    SoundListAdapter3 adapter;
    RecyclerView recyclerView;
    /**
     * Collects the ItemData found in Part7; reloadItems appends them to listItems after the
     * placeholder.
     */
    ArrayList<ItemData> soundItems = new ArrayList<>();
    /**
     * Adapter data with mixed element types: an Integer 0 at position 0, then ItemData entries.
     */
    private List<Object> listItems = new ArrayList<Object>();

    /**
     * Uses the first app-specific external files directory when storage is MEDIA_MOUNTED,
     * otherwise the internal files directory, and returns its absolute path.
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
        // File.list returns null for a missing or unreadable folder, and the guard below then adds
        // nothing.
        File Files = new File(getDataDirPath(getApplicationContext()) + "/Part7/");
        String[] FilesArr = Files.list();
        if (FilesArr == null) return;
        // Each ItemData's id is its index in the unfiltered listing, so ["a.png", "cow.jpg"]
        // produces only ItemData(1, "cow", "cow.jpg", 0). The order is whatever File.list returns.
        for(int i = 0; i < FilesArr.length; i++)
        {
            // Only names ending in lowercase ".jpg" are kept; ".jpeg" and ".JPG" are skipped.
            if(FilesArr[i].endsWith(".jpg") == true)
            {
                // ".jpg" is four characters: "cow.jpg" has length 7, so substring(0, 3) gives the
                // display name "cow".
                String FileNameOut = FilesArr[i].substring(0, FilesArr[i].length()-4);
                soundItems.add(new ItemData(i, FileNameOut, FilesArr[i], 0));
            }
        }
    }

    /**
     * Clears the list, puts the placeholder first, scans the folder and then appends the scanned
     * items, so position 0 is always the placeholder.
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
        // The activity closes only when InterstitialGate calls onComplete, not directly on the key
        // press.
        InterstitialGate.getInstance().showInterstitial(this, new InterstitialGate.Callback() {
            @Override
            public void onComplete() {
                MainActivity_NhacChuongP3.this.finish();
            }
        });
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout resource of the first ringtone screen is used here, with the same toolbar, ad
        // container and list ids.
        setContentView(R.layout.activity_main__nhac_chuong_p1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Nhạc Chuông Động Vật 3");
        setSupportActionBar(toolbar);
        // Objects.requireNonNull throws NullPointerException if getSupportActionBar() returns null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        LinearLayout layoutquangcao = findViewById(R.id.layoutquangcaomain);
        // The empty completion listener means the banner is requested without waiting for
        // initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });
        // The banner is added to layoutquangcaomain in code; the container becomes VISIBLE only
        // inside the listener override below.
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
        // reloadItems fills listItems before the adapter is created, so the adapter is built over
        // the complete list.
        reloadItems();
        // One column, so getSpanCount() is 1 and every row holds a single cell whatever the lookup
        // returns.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        adapter = new SoundListAdapter3(getApplicationContext(), listItems, "MMMMMMM");
        recyclerView.setHasFixedSize(true);
        // isFirstPosition is given the adapter position directly. The adapter field it reads is
        // assigned before the layout manager is attached.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Single-column grid; positions flagged by isFirstPosition take getSpanCount() spans, others
                // one.
                return (adapter.isFirstPosition(position) ? layoutManager.getSpanCount() : 1);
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
        // Each keystroke and each submit call adapter.filter with the current text. Returning
        // false lets SearchView apply its default behaviour.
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
        // The up arrow finishes immediately, bypassing the InterstitialGate step that the back key
        // goes through.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override protected void onPause() {
        // Stops playback only if it is running, then resets and releases the player and clears the
        // field, so the following onStop finds null unless a new player was created.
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
        // Identical teardown to onPause; it runs only if the adapter has a player again since the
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
