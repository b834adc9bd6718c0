/*
 * Feeds a RecyclerView with a mixed list where each Integer entry becomes a flipper row, each
 * String entry a header row and each ItemData entry a sound row showing its title and a PNG loaded
 * by Glide from the storage folder "Part6". Tapping a sound row plays the matching MP3 through the
 * shared mediaPlayer field, which is released before every new playback. The three row buttons
 * copy that MP3 into "AmThanhSave" and, once the write-settings permission is granted, pass the
 * copy to saveRingtone as ringtone, notification or alarm sound. filter rebuilds the shown list
 * from the allItems snapshot, matching titles after removeAccents folds Vietnamese letters to
 * plain ones.
 */
package com.GartaTia.AmThanhDV.MyFragment;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.GartaTia.AmThanhDV.R;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SoundListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Holds the player of the most recently tapped row, or null; each tap releases it and creates
     * a new one, so at most one player is kept by this adapter.
     */
    public MediaPlayer mediaPlayer;

    private Context context;
    /**
     * The caller's list object itself, not a copy, so filter's clear and refill change the
     * caller's list too; also the list that positions from getAdapterPosition index into.
     */
    private List<Object> items;

    /**
     * Snapshot of the list at construction; filter always starts from it, so entries added to
     * items later are dropped by the next filter call.
     */
    private List<Object> allItems;

    public SoundListAdapter2(Context context, List<Object> items, String extra){
        this.items = items;
        this.context = context;

        // Copied before any filtering so the full list survives items.clear() in filter.
        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    /**
     * Only lowercase precomposed letters are listed, which is why removeAccents lowercases its
     * input before matching against these tables.
     */
    private char[] accentedA = {'à', 'á', 'ạ', 'ả', 'ã', 'â', 'ầ', 'ấ', 'ậ', 'ẩ', 'ẫ', 'ă', 'ằ', 'ắ', 'ặ', 'ẳ', 'ẵ'};
    private char[] accentedE = {'ê', 'ề', 'ế', 'ệ', 'ể', 'ễ', 'è', 'é', 'ẹ', 'ẻ', 'ẽ'};
    private char[] accentedI = {'ì', 'í', 'ị', 'ỉ', 'ĩ'};
    private char[] accentedO = {'ò', 'ó', 'ọ', 'ỏ', 'õ', 'ô', 'ồ', 'ố', 'ộ', 'ổ', 'ỗ', 'ơ', 'ờ', 'ớ', 'ợ', 'ở', 'ỡ'};
    private char[] accentedU = {'ù', 'ú', 'ụ', 'ủ', 'ũ', 'ư', 'ừ', 'ứ', 'ự', 'ử', 'ữ'};
    private char[] accentedY = {'ỳ', 'ý', 'ỵ', 'ỷ', 'ỹ'};
    private char[] accentedD = {'đ'};

    /**
     * Returns a lowercased copy where every listed accented letter is swapped for its base letter
     * and all other characters pass through. Each match is replaced across the whole string at
     * once, which keeps the length, so later positions already hold the plain letter. Example:
     * "Đèn" becomes "đèn", then i=0 swaps 'đ' to give "dèn", then i=1 swaps 'è' to give "den". A
     * letter written as a base letter plus a separate combining mark matches no table and keeps
     * its mark.
     */
    private String removeAccents(String text) {
        String lowercaseText = text.toLowerCase();
        // Reads from lowercaseText as reassigned inside the loop, so characters swapped in earlier
        // passes are seen in their plain form.
        for (int i = 0; i < lowercaseText.length(); i++) {
            char currentChar = lowercaseText.charAt(i);

            for (char accentedChar : accentedA) {
                if (accentedChar == currentChar) {
                    lowercaseText = lowercaseText.replace(currentChar, 'a');
                }
            }

            for (char accentedChar : accentedD) {
                if (accentedChar == currentChar) {
                    lowercaseText = lowercaseText.replace(currentChar, 'd');
                }
            }

            for (char accentedChar : accentedE) {
                if (accentedChar == currentChar) {
                    lowercaseText = lowercaseText.replace(currentChar, 'e');
                }
            }

            for (char accentedChar : accentedI) {
                if (accentedChar == currentChar) {
                    lowercaseText = lowercaseText.replace(currentChar, 'i');
                }
            }

            for (char accentedChar : accentedO) {
                if (accentedChar == currentChar) {
                    lowercaseText = lowercaseText.replace(currentChar, 'o');
                }
            }

            for (char accentedChar : accentedU) {
                if (accentedChar == currentChar) {
                    lowercaseText = lowercaseText.replace(currentChar, 'u');
                }
            }

            for (char accentedChar : accentedY) {
                if (accentedChar == currentChar) {
                    lowercaseText = lowercaseText.replace(currentChar, 'y');
                }
            }
        }
        return lowercaseText;
    }

    /**
     * True exactly for view type 0, the type getItemViewType gives Integer entries.
     */
    public boolean isIntegerType(int i) {
        return i == 0;
    }

    /**
     * Copies the whole of src into dst, creating or overwriting dst. The parent folder of dst must
     * already exist, otherwise FileOutputStream throws FileNotFoundException, an IOException the
     * click handlers catch before giving up. A missing src throws before the try, when no channel
     * is open yet.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try {
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }

            if (outChannel != null) {
                outChannel.close();
            }

        }

    }

    /**
     * When external storage is mounted, this uses the first File from the array returned by
     * ContextCompat.getExternalFilesDirs. Otherwise it falls back to the internal files directory.
     * Callers add "/Part6/"
     * or "/AmThanhSave/" to this path.
     */
    public static String getStoragePath(Context context) {
        boolean mExternalStorageAvailable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mExternalStorageAvailable = true;
        }
        Context applicationContext = context.getApplicationContext();
        // Index 0 of getExternalFilesDirs is the app's folder on the primary external volume.
        File file = mExternalStorageAvailable ? ContextCompat.getExternalFilesDirs(applicationContext, null)[0] : applicationContext.getFilesDir();
        return file.getAbsolutePath();
    }

    /**
     * Makes ringTone the default sound for type, which is one of RingtoneManager's TYPE_ values.
     * On Q and later, the bytes are copied through MediaStore into the public Ringtones folder.
     * Before Q, the copy goes directly to a file under that folder, and is skipped when a file
     * with that name already exists there.
     */
    void saveRingtone(String name, int type, File ringTone) {
        // Both stay null until a branch below assigns them; before Q uri is never set.
        FileOutputStream fos = null;
        Uri uri = null;
        String ringtonesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getAbsolutePath();
        File direct = new File(ringtonesDir);
        if (!direct.exists()) {
            direct.mkdirs();
        }


        direct = new File(ringtonesDir);
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // Target for the pre-Q copy; on Q and later it only feeds the existence check below, which
        // is then bypassed.
        final File file = new File(ringtonesDir, name);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !file.exists()) {

            try {
                final FileInputStream fis;
                try {
                    // A missing source file becomes an unchecked RuntimeException, which the
                    // IOException catch below does not handle, so it reaches the calling click
                    // handler.
                    fis = new FileInputStream(ringTone);
                } catch (FileNotFoundException e) {
                    throw new RuntimeException(e);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
                    values.put(MediaStore.Audio.Media.TITLE, name);
                    values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
                    // RELATIVE_PATH makes MediaStore place the new row's file inside the shared
                    // Ringtones folder.
                    values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);

                    // Creates the MediaStore row whose URI later becomes the default sound; the
                    // bytes are streamed into it next.
                    uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);

                    fos = (FileOutputStream) context.getContentResolver().openOutputStream(uri);

                } else {
                    fos = new FileOutputStream(file);
                }
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024];
                int length = 0;

                while ((length = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }

                fos.flush();
                fos.close();
                fis.close();


            } catch (IOException e) {
                e.printStackTrace();
                // After a failed copy nothing is registered and no default sound is changed.
                return;
            }

        }

        // On Q and later, uri is the MediaStore row inserted above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
            if (RingtoneManager.TYPE_RINGTONE == type) {
                d.a.a.e_2.b(context, "Cài nhạc chuông thành công", Toast.LENGTH_SHORT, true).show();
            } else if (RingtoneManager.TYPE_NOTIFICATION == type) {
                d.a.a.e_2.b(context, "Cài nhạc thông báo thành công", Toast.LENGTH_SHORT, true).show();
            } else if (RingtoneManager.TYPE_ALARM == type) {
                d.a.a.e_2.b(context, "Cài nhạc báo thức thành công", Toast.LENGTH_SHORT, true).show();
            }
        } else {
            // Before Q the row describes ringTone itself, the copy in the app's AmThanhSave
            // folder, and not the file written under Ringtones.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, ringTone.getName());
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
            if (RingtoneManager.TYPE_RINGTONE == type) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            } else if (RingtoneManager.TYPE_NOTIFICATION == type) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            } else if (RingtoneManager.TYPE_ALARM == type) {
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
            }
            values.put(MediaStore.MediaColumns.DATA, ringTone.getAbsolutePath());

            Uri ringtoneUri = MediaStore.Audio.Media.getContentUriForPath(ringTone.getAbsolutePath());
            // Deleting any row already pointing at the same path before inserting keeps repeated
            // taps from stacking duplicate rows for one file.
            context.getContentResolver().delete(ringtoneUri, MediaStore.MediaColumns.DATA + "=?", new String[]{ringTone.getAbsolutePath()});
            Uri newUri = context.getContentResolver().insert(ringtoneUri, values);
            // newUri is the freshly inserted row, so the default sound points at ringTone's path.
            RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);
            if (RingtoneManager.TYPE_RINGTONE == type) {
                d.a.a.e_2.b(context, "Cài nhạc chuông thành công", Toast.LENGTH_SHORT, true).show();
            } else if (RingtoneManager.TYPE_NOTIFICATION == type) {
                d.a.a.e_2.b(context, "Cài nhạc thông báo thành công", Toast.LENGTH_SHORT, true).show();
            } else if (RingtoneManager.TYPE_ALARM == type) {
                d.a.a.e_2.b(context, "Cài nhạc báo thức thành công", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /**
     * Can be called any number of times; once the field is null further calls do nothing.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) { // TẠO KIỂU LIST ĐỂ PHÂN TÁCH CÁC THÀNH PHẦM TRONG LIST
        // Integer gives 0 (flipper), ItemData 1 (sound row), String 2 (header); anything else gets
        // -1 and falls to the default branches of both switches.
        if (items.get(position) instanceof  Integer)return 0;
        else if (items.get(position) instanceof  String)return 2;
        else if (items.get(position) instanceof  ItemData)return 1;
        return -1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                // The flipper row needs no per-position data.
                break;
            case 1:
                SoundViewHolder soundHolder = (SoundViewHolder) holder;
                ItemData item = (ItemData) items.get(position);
                // Upper-cases only the first character, so "meo" shows as "Meo"; an empty title
                // makes substring(0, 1) throw StringIndexOutOfBoundsException.
                String capitalizedTitle = item.getTitle().substring(0, 1).toUpperCase() + item.getTitle().substring(1);
                soundHolder.title.setText(capitalizedTitle);

                // Built from the raw title, not the capitalized one: title "meo" loads <storage
                // path>/Part6/meo.png.
                Uri uri = Uri.fromFile(new File(getStoragePath(context) + "/Part6/" + item.getTitle() + ".png"));
                DrawableRequestBuilder<Uri> requestBuilder = Glide.with(context).load(uri);
                // SOURCE tells Glide to cache the original file data on disk.
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                // SIZE_ORIGINAL loads the image at its own pixel size rather than the size of the
                // ImageView.
                requestBuilder.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                requestBuilder.into(soundHolder.thumbnail);

                break;
            case 2:
                HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
                headerHolder.headerText.setText(items.get(position).toString());
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Views are inflated with attachToRoot false because RecyclerView adds them to the parent
        // itself.
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case 0:
                View flipper = inflater.inflate(R.layout.layout_viewflip, parent, false);
                viewHolder = new FlipperViewHolder(flipper);
                break;
            case 1:
                View viewLine = inflater.inflate(R.layout.line_rview2, parent, false);
                viewHolder = new SoundViewHolder(viewLine);
                break;
            case 2:
                View viewStatic = inflater.inflate(R.layout.layout_header, parent, false);
                viewHolder = new HeaderViewHolder(viewStatic);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    /**
     * An empty query, after lowercasing and folding, restores every entry including flipper and
     * headers; any other query keeps only ItemData entries whose folded title contains it, so
     * headers and the flipper disappear while searching. Example: query "đen" folds to "den" and
     * matches title "Đèn Xanh", folded to "den xanh".
     */
    public void filter(String text) {
        text = text.toLowerCase(Locale.getDefault());
        String query = removeAccents(text);
        items.clear();
        if (query.length() == 0) {
            items.addAll(allItems);
        } else {
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i) instanceof ItemData){
                    if (removeAccents(((ItemData) allItems.get(i)).getTitle().toLowerCase(Locale.getDefault())).contains(query)) {
                        items.add(allItems.get(i));
                    }
                }
            }
        }

        // The list may have changed anywhere, so the whole dataset is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Holds no references; the flipper layout is shown as inflated.
     */
    public class FlipperViewHolder extends RecyclerView.ViewHolder {

        FlipperViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        TextView headerText;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.header_id);
        }
    }

    /**
     * Listeners are attached once per holder and look the item up with getAdapterPosition at click
     * time, so after filter or recycling they act on the entry currently shown. Each button
     * handler copies Part6/<title>.mp3 to AmThanhSave/<title><suffix>.mp3 and only then asks
     * saveRingtone to register it.
     */
    public class SoundViewHolder extends RecyclerView.ViewHolder{

        ImageView thumbnail, copyButton, shareButton, setNotiButton;
        TextView title;

        SoundViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.hinhanhdv);
            title = itemView.findViewById(R.id.tieude);
            copyButton = itemView.findViewById(R.id.btncopy);
            shareButton = itemView.findViewById(R.id.btnshare);
            setNotiButton = itemView.findViewById(R.id.btnsetnoti);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int adapterPosition = getAdapterPosition();
                    ItemData myItem = (ItemData) items.get(adapterPosition);
                    if (mediaPlayer != null) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {}
                    }
                    // Releasing first stops and frees any earlier sound before the field is
                    // overwritten.
                    releaseMediaPlayer();

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    String livePath = getStoragePath(context) + "/Part6/" + myItem.getTitle() + ".mp3";
                    try {
                        mediaPlayer.setDataSource(livePath);
                        // prepareAsync returns before preparation ends; playback starts from the
                        // OnPreparedListener set below.
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure is reported by toast; the new unprepared player stays in the
                        // field until the next tap or release.
                        Toast.makeText(context, "Không phát được âm thanh này", Toast.LENGTH_SHORT).show();
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            player.start();
                        }
                    });
                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    ItemData myItem_copy = (ItemData) items.get(pos);
                    // Example: title "meo" copies Part6/meo.mp3 to AmThanhSave/meo_chuong.mp3; the
                    // AmThanhSave folder must already exist.
                    File src = new File(getStoragePath(context) + "/Part6/" + myItem_copy.getTitle() + ".mp3");
                    File dest = new File(getStoragePath(context) + "/AmThanhSave/" + myItem_copy.getTitle() + "_chuong.mp3");
                    try {
                        copyFile(src, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    File ringtone = new File(getStoragePath(context) + "/AmThanhSave/" + myItem_copy.getTitle() + "_chuong.mp3");
                    // On M and later, without permission to change system settings, the system
                    // screen for this package is opened instead and no sound is set; the copy is
                    // already made, so the user taps again after granting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        // Needed because context may not be an Activity, and starting an activity
                        // from a non-Activity context requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // The name passed here becomes the file or display name under Ringtones.
                        // Before Q saveRingtone skips existing files, so a second tap reuses the
                        // earlier copy.
                        saveRingtone(myItem_copy.getTitle() + "_Chuong", RingtoneManager.TYPE_RINGTONE, ringtone);
                    }
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    ItemData myItem_share = (ItemData) items.get(pos);
                    File src = new File(getStoragePath(context) + "/Part6/" + myItem_share.getTitle() + ".mp3");
                    // Same flow as the ringtone button, with suffix "_noti" for the copy and
                    // "_ThongBao" for the name under Ringtones.
                    File dest = new File(getStoragePath(context) + "/AmThanhSave/" + myItem_share.getTitle() + "_noti.mp3");
                    try {
                        copyFile(src, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    File notification = new File(getStoragePath(context) + "/AmThanhSave/" + myItem_share.getTitle() + "_noti.mp3");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        saveRingtone(myItem_share.getTitle() + "_ThongBao", RingtoneManager.TYPE_NOTIFICATION, notification);
                    }
                }
            });

            setNotiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    ItemData myItem_alarm= (ItemData) items.get(pos);

                    File src = new File(getStoragePath(context) + "/Part6/" + myItem_alarm.getTitle() + ".mp3");
                    // Same flow again, with suffix "_alarm" for the copy and "_BaoThuc" for the
                    // name, registered as TYPE_ALARM.
                    File dest = new File(getStoragePath(context) + "/AmThanhSave/" + myItem_alarm.getTitle() + "_alarm.mp3");
                    try {
                        copyFile(src, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    File alarm = new File(getStoragePath(context) + "/AmThanhSave/" + myItem_alarm.getTitle() + "_alarm.mp3");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        saveRingtone(myItem_alarm.getTitle() + "_BaoThuc", RingtoneManager.TYPE_ALARM, alarm);
                    }
                }
            });

        }
    }

}
