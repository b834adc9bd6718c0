/*
 * Adapts a mixed list of objects to a RecyclerView with three kinds of row: an Integer becomes a
 * flipper row, a String becomes a header row, and an ItemData becomes an item row whose image
 * Glide loads from app storage. Search filtering rebuilds the shown list from a full copy saved at
 * construction, matching titles after accents are folded. Tapping an item row plays its mp3
 * through the single shared player field, which is released before each new sound. Each row's
 * three buttons copy its mp3 into a save folder, then pass the copy to setAsSound, which registers
 * it with the media store and makes it the default ringtone, notification or alarm sound.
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
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * View type codes are 0 for the flipper row, 1 for an item row and 2 for a header row;
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on these numbers.
 */
public class SoundListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The list shown on screen is the caller's own list object, not a copy, so filter clears and
     * refills the caller's list in place as well.
     */
    private List<Object> items;
    /**
     * A snapshot of every row taken once in the constructor; filter always searches this and never
     * the live list, so rows the caller adds later are not searchable.
     */
    private List<Object> fullList;
    private Context context;

    /**
     * Only lowercase forms are listed, because removeAccents lowercases its input before scanning
     * these tables.
     */
    private char[] accentedA = new char[]{'à','á','ạ','ả','ã','â','ầ','ấ','ậ','ẩ','ẫ', 'ă','ằ','ắ','ặ','ẳ','ẵ' };
    private char[] accentedE = new char[]{'ê','ề','ế','ệ','ể','ễ', 'è','é','ẹ','ẻ','ẽ'};
    private char[] accentedI = new char[]{'ì','í','ị','ỉ','ĩ'};
    private char[] accentedO = new char[]{'ò','ó','ọ','ỏ','õ','ô', 'ồ','ố','ộ','ổ','ỗ', 'ơ','ờ','ớ','ợ','ở','ỡ'};
    private char[] accentedU = new char[]{'ù','ú','ụ','ủ','ũ', 'ư','ừ','ứ','ự','ử','ữ'};
    private char[] accentedY = new char[]{'ỳ','ý','ỵ','ỷ','ỹ'};
    private char[] accentedD = new char[]{'đ'};

    // Lowercases the text and replaces Vietnamese accented letters with their plain forms for searching
    private String removeAccents(String s) {
        s = s.toLowerCase();
        // For each character, every table is scanned; on a match, String.replace swaps all
        // occurrences in the whole string at once. Each swap is one char for one char, so the
        // length and index i stay valid. Example: "Đèn" lowercases to "đèn", i=0 matches 'đ'
        // giving "dèn", and i=1 matches 'è' giving "den".
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            for (char c0 : accentedA) {
                if (c0 == c) {
                    s = s.replace(c, 'a');
                }
            }
            for (char c0 : accentedD) {
                if (c0 == c) {
                    s = s.replace(c, 'd');
                }
            }
            for (char c0 : accentedE) {
                if (c0 == c) {
                    s = s.replace(c, 'e');
                }
            }
            for (char c0 : accentedI) {
                if (c0 == c) {
                    s = s.replace(c, 'i');
                }
            }
            for (char c0 : accentedO) {
                if (c0 == c) {
                    s = s.replace(c, 'o');
                }
            }
            for (char c0 : accentedU) {
                if (c0 == c) {
                    s = s.replace(c, 'u');
                }
            }
            for (char c0 : accentedY) {
                if (c0 == c) {
                    s = s.replace(c, 'y');
                }
            }
        }
        return s;
    }

    /**
     * Holds at most one MediaPlayer at a time; the item click listener replaces it, and
     * releasePlayer frees it.
     */
    public MediaPlayer player;


    /**
     * Keeps the caller's list as the live list and copies its elements into fullList, so an empty
     * search can restore every row, including headers and the flipper.
     */
    public SoundListAdapter(Context context, List<Object> items, String dir) {
        this.items = items;
        this.context = context;
        fullList = new ArrayList<>();
        fullList.addAll(items);
    }

    /**
     * Copies the whole source from position 0 in one channel transfer, creating or overwriting
     * dst. Opening either stream throws FileNotFoundException, which is an IOException, if the
     * source is missing or dst's parent folder does not exist.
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
     * Returns the app-specific folder on primary external storage when it is mounted, and the
     * internal files folder otherwise. The path has no trailing slash, so callers append
     * "/Part5/..." or "/AmThanhSave/...".
     */
    public static String getStorageDir(Context context) {
        final String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File[] dirs = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);
            return dirs[0].getAbsolutePath();
        } else {
            return context.getApplicationContext().getFilesDir().getAbsolutePath();
        }
    }

    /**
     * True for code 0, which getItemViewType gives to Integer rows.
     */
    public boolean isFlipViewType(int type) {
        return type == 0;
    }

    /**
     * Copies file into the public ringtones folder under name, then sets it as the system default
     * for type, one of the RingtoneManager TYPE_ constants. On Q and later the media store Uri
     * comes from the copy step; before Q a separate media row is inserted for the source file.
     */
    void setAsSound(String name, int type, File file)
    {
        Uri uri = null;

        // The public ringtones folder is created when missing, so the pre-Q copy target has a
        // parent folder.
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getAbsolutePath();
        File ringtonesFolder = new File(dir);
        if (!ringtonesFolder.exists()) {
            ringtonesFolder.mkdirs();
        }
        File dir2 = new File(dir);
        if (!dir2.exists()) {
            dir2.mkdirs();
        }
        // Used as the copy target only before Q; on Q and later the content resolver picks the
        // location.
        File ringtoneFile = new File(dir, name);

        // Before Q the copy step only runs when no file of this name sits in the public ringtones
        // folder yet. On Q and above it always runs, and uri is assigned inside this branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !ringtoneFile.exists()) {
            // Copy the audio file into the public ringtones folder
            try {
                InputStream is = null;
                try {
                    is = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    // A missing source is rethrown unchecked, so it is not caught by the
                    // IOException handler below and leaves this method.
                    throw new RuntimeException(e);
                }
                FileOutputStream fo = null;
                // On Q and later the file is not written by path. A media row is inserted with
                // RELATIVE_PATH set to the ringtones folder, and the bytes are written through the
                // returned content Uri, which is the value passed to setActualDefaultRingtoneUri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues newSongDetails = new ContentValues();
                    newSongDetails.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, name);
                    newSongDetails.put(MediaStore.Audio.AudioColumns.TITLE, name);
                    newSongDetails.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/mp3");
                    newSongDetails.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
                    uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, newSongDetails);
                    fo = (FileOutputStream) context.getContentResolver().openOutputStream(uri);
                } else {
                    fo = new FileOutputStream(ringtoneFile);
                }

                // Copies in 1024-byte chunks; read returns -1 at end of stream, which stops the
                // loop.
                byte[] buffer = new byte[1024];
                int length;

                while ((length = is.read(buffer)) > 0) {
                    fo.write(buffer, 0, length);
                }

                fo.flush();
                fo.close();
                is.close();
            } catch (IOException e) {
                // On a copy error the stack trace is printed and the method returns before any
                // default sound is set.
                e.printStackTrace();
                return;
            }

        }

        // On Q and later the default is set straight from the Uri returned by the media store
        // insert.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
            if (RingtoneManager.TYPE_RINGTONE == type)
                d.a.a.e_2.b(context, "Cài nhạc chuông thành công", Toast.LENGTH_SHORT, true).show();
            else if (RingtoneManager.TYPE_NOTIFICATION == type)
                d.a.a.e_2.b(context, "Cài nhạc thông báo thành công", Toast.LENGTH_SHORT, true).show();
            else if (RingtoneManager.TYPE_ALARM == type)
                d.a.a.e_2.b(context, "Cài nhạc báo thức thành công", Toast.LENGTH_SHORT, true).show();

        }
        else {
            // Before Q, a media row is built whose DATA column is the source file's own path, and
            // exactly one IS_ flag is set to match type.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
            if (RingtoneManager.TYPE_RINGTONE == type)
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            else if(RingtoneManager.TYPE_NOTIFICATION == type)
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            else if(RingtoneManager.TYPE_ALARM == type)
                values.put(MediaStore.Audio.Media.IS_ALARM, true);

            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

            // Picks the media store table for the volume holding the file's path.
            Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

            // Remove any previous media entry for this file before inserting it again
            context.getContentResolver().delete(contentUri, "_data=?", new String[]{file.getAbsolutePath()});
            Uri newUri = context.getContentResolver().insert(contentUri, values);

            // newUri is the row just inserted, so the system default points at that entry.
            RingtoneManager.setActualDefaultRingtoneUri(context, type, newUri);

            if (RingtoneManager.TYPE_RINGTONE == type)
                d.a.a.e_2.b(context, "Cài nhạc chuông thành công", Toast.LENGTH_SHORT, true).show();
            else if (RingtoneManager.TYPE_NOTIFICATION == type)
                d.a.a.e_2.b(context, "Cài nhạc thông báo thành công", Toast.LENGTH_SHORT, true).show();
            else if (RingtoneManager.TYPE_ALARM == type)
                d.a.a.e_2.b(context, "Cài nhạc báo thức thành công", Toast.LENGTH_SHORT, true).show();

        }

    }

    /**
     * Releasing frees the player's native resources; clearing the field afterwards means a second
     * call does nothing.
     */
    public void releasePlayer()
    {
        if (player != null)
        {
            player.release();
            player = null;
        }
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any object other than Integer, String or ItemData gets -1.
        if (items.get(position) instanceof Integer)
            return 0;
        else if (items.get(position) instanceof String)
            return 2;
        else if (items.get(position) instanceof ItemData)
            return 1;
        else return -1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position))
        {
            // Flipper rows show no bound data.
            case 0:
                break;
            case 1:
                ItemHolder itemHolder = (ItemHolder)holder;
                ItemData item = (ItemData)items.get(position);
                // The label shows "Animal " plus the row's position in the current list, not the
                // item's title, so it changes when filtering shifts rows.
                itemHolder.titleView.setText("Animal " + position);
                // The image path is the storage folder, then "/Part5/", then the raw title plus
                // ".png"; e.g. title "widget_normal_1" loads ".../Part5/widget_normal_1.png".
                DrawableRequestBuilder<Uri> requestBuilder = Glide.with(context)
                        .load(Uri.fromFile(new File(getStorageDir(context) + "/Part5" + "/" + item.getTitle() + ".png")));
                // SOURCE caches the original image data, and SIZE_ORIGINAL loads it at full
                // resolution instead of scaling it to the view's size.
                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                requestBuilder.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                requestBuilder.into(itemHolder.imageView);


                break;
            case 2:
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // Header text is the String element itself.
                headerHolder.headerText.setText(items.get(position).toString());
                break;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type) {
            case 0:
                // Inflated with the parent for layout params but not attached, since RecyclerView
                // attaches the row itself.
                view = inflater.inflate(R.layout.layout_viewflip, viewGroup, false);
                holder = new ViewFlipHolder(view);
                break;
            case 1:
                view = inflater.inflate(R.layout.donglayout_noidung, viewGroup, false);
                holder = new ItemHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.layout_header, viewGroup, false);
                holder = new HeaderHolder(view);
                break;
        }
        return holder;
    }


    /**
     * Lowercases the query with the default locale and folds its accents; an empty result restores
     * every row. Otherwise only ItemData rows whose folded title contains the query are kept, so
     * headers and the flipper row drop out. Example: query "Mèo" becomes "meo", which matches
     * title "Con mèo" folded to "con meo".
     */
    public void filter(String charText) {
        charText = removeAccents(charText.toLowerCase(Locale.getDefault()));
        // Clears the live list, which is also the caller's list.
        items.clear();
        if (charText.length() == 0) {
            items.addAll(fullList);
        } else {
            for (int i = 0; i < fullList.size(); i++) {
                if ((fullList.get(i) instanceof ItemData) && removeAccents(((ItemData) fullList.get(i)).getTitle().toLowerCase(Locale.getDefault())).contains(charText)) {
                    items.add(fullList.get(i));
                }
            }
        }
        // Every row may have changed, so the whole list is redrawn.
        this.notifyDataSetChanged();
    }
    /**
     * Views are looked up once per holder. The listeners are attached here and read the position
     * at click time, so a recycled holder always acts on the row it currently shows.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        ImageView copyButton, shareButton, notiButton;

        ItemHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.hinhanhdv);
            titleView = view.findViewById(R.id.tieude);
            copyButton = view.findViewById(R.id.btncopy);
            shareButton = view.findViewById(R.id.btnshare);
            notiButton = view.findViewById(R.id.btnsetnoti);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() gives this holder's position in the current, possibly
                    // filtered, list.
                    final int position = getAdapterPosition();
                    // The cast relies on only ItemData rows being bound to this holder, which
                    // onCreateViewHolder ensures for type 1.
                    final ItemData item = (ItemData)items.get(position);
                    if (player != null)
                    {
                        player.isPlaying();
                    }
                    // The previous sound stops and is freed before a new player is built, so taps
                    // never overlap.
                    releasePlayer();
                    player = new MediaPlayer();
                    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // The audio file name swaps "widget_normal_" for "sound"; e.g. title
                    // "widget_normal_1" plays ".../Part5/sound1.mp3".
                    String audioSource = getStorageDir(context) + "/Part5" + "/" + item.getTitle().replace("widget_normal_", "sound") + ".mp3";

                    try {
                        player.setDataSource(audioSource);
                        // Preparation runs asynchronously, and playback starts only in the
                        // prepared callback. A missing file is printed and told to the user.
                        player.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Không phát được âm thanh này", Toast.LENGTH_SHORT).show();
                    }

                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });


                }
            });

            // Sets the ringtone. The mp3 is first copied to AmThanhSave/<title>_chuong.mp3, and
            // that folder must already exist for the copy to open. The copy runs on every tap,
            // even when the settings screen is shown instead.
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position = getAdapterPosition();
                    final ItemData item = (ItemData)items.get(position);

                    File file = new File(getStorageDir(context) + "/Part5" + "/" + item.getTitle().replace("widget_normal_", "sound") + ".mp3");
                    File savedCopy = new File(getStorageDir(context) + "/" + "AmThanhSave" + "/" + item.getTitle() +  "_chuong.mp3");
                    try {
                        copyFile(file, savedCopy);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    // Points file at the saved copy, which is the file setAsSound reads.
                    file = new File(getStorageDir(context) + "/" + "AmThanhSave" + "/" + item.getTitle() +  "_chuong.mp3");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // From M on, changing default sounds needs the write-settings grant.
                        // Without it the system grant screen opens, and the user must tap again
                        // afterwards.
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                            // Needed because context is not guaranteed to be an Activity, and
                            // starting an activity from any other context requires a new task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        else {
                            // The "_Chuong" suffix becomes the display name and file name in the
                            // ringtones folder.
                            setAsSound(item.getTitle()+"_Chuong", RingtoneManager.TYPE_RINGTONE, file);
                        }
                    }
                    else {
                        setAsSound(item.getTitle()+"_Chuong", RingtoneManager.TYPE_RINGTONE, file);
                    }


                }
            });
            // Sets the notification sound with the same steps as the ringtone button, using the
            // copy <title>_noti.mp3, the name suffix "_ThongBao" and TYPE_NOTIFICATION.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final int position = getAdapterPosition();
                    final ItemData item = (ItemData)items.get(position);

                    File file = new File(getStorageDir(context) + "/Part5" + "/" + item.getTitle().replace("widget_normal_", "sound") + ".mp3");
                    File savedCopy = new File(getStorageDir(context) + "/" + "AmThanhSave" + "/" + item.getTitle() +  "_noti.mp3");
                    try {
                        copyFile(file, savedCopy);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    file = new File(getStorageDir(context) + "/" + "AmThanhSave" + "/" + item.getTitle() +  "_noti.mp3");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        else {
                            setAsSound(item.getTitle()+"_ThongBao", RingtoneManager.TYPE_NOTIFICATION, file);
                        }
                    }
                    else {
                        setAsSound(item.getTitle()+"_ThongBao", RingtoneManager.TYPE_NOTIFICATION, file);
                    }


                }
            });
            // Sets the alarm sound with the same steps, using the copy <title>_alarm.mp3, the name
            // suffix "_BaoThuc" and TYPE_ALARM.
            notiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position = getAdapterPosition();
                    final ItemData item = (ItemData)items.get(position);

                    File file = new File(getStorageDir(context) + "/Part5" + "/" + item.getTitle().replace("widget_normal_", "sound") + ".mp3");
                    File savedCopy = new File(getStorageDir(context) + "/" + "AmThanhSave" + "/" + item.getTitle() +  "_alarm.mp3");
                    try {
                        copyFile(file, savedCopy);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    file = new File(getStorageDir(context) + "/" + "AmThanhSave" + "/" + item.getTitle() +  "_alarm.mp3");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:" + context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        else {
                            setAsSound(item.getTitle()+"_BaoThuc", RingtoneManager.TYPE_ALARM, file);
                        }
                    }
                    else {
                        setAsSound(item.getTitle()+"_BaoThuc", RingtoneManager.TYPE_ALARM, file);
                    }


                }
            });

        }


    }

    /**
     * Holds the layout_viewflip row created for Integer elements; it keeps no view references.
     */
    public class ViewFlipHolder extends RecyclerView.ViewHolder {


        ViewFlipHolder(View view) {
            super(view);

        }

    }


    /**
     * Holds the header row's single text view, filled from String elements.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {

        TextView headerText;

        HeaderHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.header_id);
        }

    }



}
