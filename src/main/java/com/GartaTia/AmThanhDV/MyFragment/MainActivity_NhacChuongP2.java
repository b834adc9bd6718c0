/*
 * Shows a searchable single-column list built from the .png files in the Part6 folder under the
 * app's data directory, with a banner ad placed in layoutquangcaomain. onCreate puts a placeholder
 * at position 0 of listItems, appends one ItemData per matching file, and gives that list to a
 * SoundListAdapter2. Search text is forwarded to that adapter's filter, and the back key waits for
 * InterstitialGate before finishing. The adapter's mediaPlayer field is shared with this activity,
 * which stops and frees it on pause and on stop.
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

public class MainActivity_NhacChuongP2 extends AppCompatActivity {
    SoundListAdapter2 adapter;
    RecyclerView recyclerView;
    /**
     * Filled by loadSoundFiles; reloadItems appends its contents to listItems after the
     * placeholder.
     */
    ArrayList<ItemData> soundItems = new ArrayList<>();
    /**
     * The list passed to the adapter: the Integer 0 placeholder at position 0, followed by
     * ItemData entries.
     */
    private List<Object> listItems = new ArrayList<Object>();

    /**
     * Returns the absolute path of the first app-specific external files directory when storage
     * state is MEDIA_MOUNTED, and otherwise the internal files directory.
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
        // A missing or unreadable Part6 folder makes File.list return null, and the check below
        // then leaves soundItems unchanged.
        File Files = new File(getDataDirPath(getApplicationContext()) + "/Part6/");
        String[] FilesArr = Files.list();
        if (FilesArr == null) return;
        // The index i counts every name in the raw listing, so it becomes the ItemData id even
        // when earlier names were skipped: ["x.txt", "bird.png"] yields ItemData(1, "bird",
        // "bird.png", 0).
        for(int i = 0; i < FilesArr.length; i++)
        {
            // The match is case-sensitive, so only lowercase ".png" endings are taken.
            if(FilesArr[i].endsWith(".png") == true)
            {
                // Removing the last four characters strips ".png": "bird.png" has length 8, so
                // substring(0, 4) gives "bird".
                String FileNameOut = FilesArr[i].substring(0, FilesArr[i].length()-4);
                soundItems.add(new ItemData(i, FileNameOut, FilesArr[i], 0));
            }
        }
    }

    /**
     * The order matters: clear first, put the placeholder at index 0, scan the folder, then append
     * the scanned items behind the placeholder.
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
        // finish is called only from the gate's onComplete callback, so the activity stays open
        // until InterstitialGate reports back.
        InterstitialGate.getInstance().showInterstitial(this, new InterstitialGate.Callback() {
            @Override
            public void onComplete() {
                MainActivity_NhacChuongP2.this.finish();
            }
        });
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main__nhac_chuong_p2);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Nhạc Chuông Động Vật 2");
        setSupportActionBar(toolbar);
        // Objects.requireNonNull throws NullPointerException at this point if getSupportActionBar() yields null.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        LinearLayout layoutquangcao = findViewById(R.id.layoutquangcaomain);
        // The completion listener does nothing, so the banner request below does not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) { }
        });
        // The banner is built in code and placed in layoutquangcaomain; the container is made
        // VISIBLE only from the listener override below.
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
        // The list is filled before the adapter is constructed, so the adapter receives the
        // placeholder and all scanned items from the start.
        reloadItems();
        // A single column: whether the lookup returns 1 or getSpanCount(), the value is 1 and each
        // cell takes a whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        adapter = new SoundListAdapter2(getApplicationContext(), listItems, "MMMMMMM");
        recyclerView.setHasFixedSize(true);
        // Unlike a view-type check, isIntegerType receives the raw adapter position. The lookup
        // reads the adapter field at layout time, after it has been assigned.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a single column every cell fills the row; positions flagged by
                // isIntegerType take getSpanCount() spans instead.
                return (adapter.isIntegerType(position) ? layoutManager.getSpanCount() : 1);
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
        // Both callbacks pass the text to adapter.filter, so the list is narrowed on each
        // keystroke and on submit. Returning false keeps SearchView's default handling.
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
        // The up arrow enabled in onCreate finishes straight away and skips the InterstitialGate
        // step used by the back key.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override protected void onPause() {
        // Stops the player only if it is playing, then resets and releases it and sets the field
        // to null, so the matching block in onStop skips it unless a new player was made in
        // between.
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
        // Same teardown as onPause; it acts only when the adapter holds a player again after the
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
