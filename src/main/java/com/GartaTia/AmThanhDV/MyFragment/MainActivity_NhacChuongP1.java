/*
 * Shows a searchable two-column grid built from the .png files in the Part5 folder under the app's
 * data directory, with a banner ad placed in layoutquangcaomain. onCreate fills listItems with a
 * leading placeholder and then one ItemData per matching file, hands that list to a
 * SoundListAdapter, and sizes each grid cell from the adapter's view type. Every search query goes
 * to the adapter's filter. The back key passes through InterstitialGate before the screen closes.
 * The adapter's player field is shared with this activity, which stops and releases it whenever
 * the screen pauses or stops.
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

public class MainActivity_NhacChuongP1 extends AppCompatActivity {
    SoundListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Holds the ItemData built from the folder listing; reloadItems copies its contents into
     * listItems after the placeholder.
     */
    ArrayList<ItemData> soundItems = new ArrayList<>();
    /**
     * The list handed to the adapter holds mixed element types: position 0 is the Integer 0
     * placeholder and every later position is an ItemData.
     */
    private List<Object> listItems = new ArrayList<Object>();

    /**
     * Picks the base folder. When external storage reports MEDIA_MOUNTED, it takes the first of
     * the app-specific external files directories; otherwise it takes the internal files
     * directory.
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
        // File.list returns null when the folder is missing, is not a directory or cannot be read,
        // and the check below turns that into no items.
        File Files = new File(getDataDirPath(getApplicationContext()) + "/Part5/");
        String[] FilesArr = Files.list();
        if (FilesArr == null) return;
        // The id stored in each ItemData is the index in the raw listing, not in soundItems, so
        // skipped names leave gaps: for a listing ["a.mp3", "dog.png"], only ItemData(1, "dog",
        // "dog.png", 0) is added. The order comes from File.list and is not sorted here.
        for(int i = 0; i < FilesArr.length; i++)
        {
            // endsWith is case-sensitive, so a name such as "DOG.PNG" is skipped.
            if(FilesArr[i].endsWith(".png") == true)
            {
                // Cutting four characters drops the ".png" suffix: "dog.png" has length 7, so
                // substring(0, 3) gives the display name "dog".
                String FileNameOut = FilesArr[i].substring(0, FilesArr[i].length()-4);
                soundItems.add(new ItemData(i, FileNameOut, FilesArr[i], 0));
            }
        }
    }

    /**
     * Rebuilds the adapter's list in a fixed order: clear it, add the placeholder so it sits at
     * position 0, scan the folder, then append the scanned items after it.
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
        // The screen finishes only from the gate's completion callback, so pressing back hands
        // control to InterstitialGate instead of closing at once.
        InterstitialGate.getInstance().showInterstitial(this, new InterstitialGate.Callback() {
            @Override
            public void onComplete() {
                MainActivity_NhacChuongP1.this.finish();
            }
        });
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__nhac_chuong_p1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Nhạc Chuông Động Vật 1");
        setSupportActionBar(toolbar);
        // Objects.requireNonNull throws NullPointerException here if getSupportActionBar() returns null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        LinearLayout layoutquangcao = findViewById(R.id.layoutquangcaomain);
        // Initialization is not awaited: the completion listener is empty and the banner request
        // below is sent straight after.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });
        // The banner is created in code and added to layoutquangcaomain; that container is
        // switched to VISIBLE only inside the listener override below.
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
        // reloadItems runs before the adapter is built, so the list passed to it already holds the
        // placeholder and the scanned files.
        reloadItems();
        // Two spans per row: a cell for which the lookup returns 1 shares its row with one
        // neighbour, and one that returns getSpanCount() fills the row alone.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        adapter = new SoundListAdapter(getApplicationContext(), listItems, "MMMMMMM");
        recyclerView.setHasFixedSize(true);
        // The lookup reads the adapter field and layoutManager only when the grid lays out, after
        // both have been assigned and attached below.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The grid has 2 columns; rows whose view type isFlipViewType flags take
                // getSpanCount() spans, every other cell takes one.
                return (adapter.isFlipViewType(adapter.getItemViewType(position)) ? layoutManager.getSpanCount() : 1);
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
        // Submitting and typing both call adapter.filter with the current text, so the grid
        // updates on every keystroke. Returning false leaves SearchView's own default handling in
        // place.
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
        // The toolbar's up arrow, enabled in onCreate, closes the screen directly and does not go
        // through InterstitialGate as the back key does.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override protected void onPause() {
        // Stops the player only while it is playing, then resets and releases it and nulls the
        // field. A later call, such as onStop right after onPause, then sees null and skips the
        // block.
        if (adapter.player != null) {
            if (adapter.player.isPlaying()) {
                adapter.player.stop();
            }
            adapter.player.reset();
            adapter.player.release();
            adapter.player = null;
        }
        super.onPause();
    }

    @Override protected void onStop() {
        // Repeats the release from onPause; it does work only if the adapter created a new player
        // after the last pause.
        if (adapter.player != null) {
            if (adapter.player.isPlaying()) {
                adapter.player.stop();
            }
            adapter.player.reset();
            adapter.player.release();
            adapter.player = null;
        }
        super.onStop();
    }
}
