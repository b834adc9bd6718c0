/*
 * Backs a RecyclerView whose list mixes Integer entries (a flip layout), String entries (section
 * headers) and ItemData entries (sounds), and picks each row's layout from the entry's runtime
 * type. A tap on a sound row plays <app storage>/Part7/<title>.mp3 through one MediaPlayer that
 * all rows share. Each of the row's three buttons copies that file into AmThanhSave with a suffix,
 * then hands the copy to saveAndSetSound, which makes it the default ringtone, notification or
 * alarm sound. The adapter shows the caller's list directly and keeps a snapshot of its starting
 * entries. filter rebuilds the shown list from that snapshot by comparing accent-folded,
 * lower-cased titles.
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
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SoundListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The single player for every row. A row click frees whatever it holds before creating a new
     * one, and releasePlayer is the only other place that frees it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * The live list the adapter shows. It is the very list passed to the constructor, so filter's
     * clear and add change the caller's list too.
     */
    private List<Object> mRecyclerViewItems;
    /**
     * Holds the live list's entries as they were at construction. filter reads from it and never
     * changes it, so changes made to the live list outside filter are not in it.
     */
    private List<Object> mRecyclerViewItemsFull;
    private Context context;


    /**
     * Keeps the list by reference and copies its current entries into the snapshot.
     */
    public SoundListAdapter3(Context context, List<Object> mRecyclerViewItems, String non) {
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.context = context;

        mRecyclerViewItemsFull = new ArrayList<>();
        mRecyclerViewItemsFull.addAll(mRecyclerViewItems);
    }

    /**
     * Lower-cases str, then walks it index by index. When the character at i is in one of the
     * tables below, every occurrence of that character in the string is replaced by that table's
     * base letter. Each replace swaps one char for one char, so the length and the indexes stay
     * aligned during the walk. Characters in no table are left as they are, e.g. "AbC" becomes
     * "abc". str must not be null.
     */
    private String stringWithoutDiacritics(String str) {
        String ori = str.toLowerCase();
        for (int i = 0; i < ori.length(); i++) {
            char var = ori.charAt(i);

            for (char c : accentedA) {
                if (c == var) {
                    ori = ori.replace(var, 'a');
                }
            }

            for (char c : accentedD) {
                if (c == var) {
                    ori = ori.replace(var, 'd');
                }
            }

            for (char c : accentedE) {
                if (c == var) {
                    ori = ori.replace(var, 'e');
                }
            }

            for (char c : accentedI) {
                if (c == var) {
                    ori = ori.replace(var, 'i');
                }
            }

            for (char c : accentedO) {
                if (c == var) {
                    ori = ori.replace(var, 'o');
                }
            }

            for (char c : accentedU) {
                if (c == var) {
                    ori = ori.replace(var, 'u');
                }
            }

            for (char c : accentedY) {
                if (c == var) {
                    ori = ori.replace(var, 'y');
                }
            }
        }
        return ori;
    }

    /**
     * Replacement tables for stringWithoutDiacritics: each character listed in accentedX is folded
     * to the letter X. They are instance fields set up with the object, so they are ready before
     * any filter call.
     */
    private char[] accentedA = {
            '\u00E0', '\u00E1', '\u1EA1', '\u1EA3', '\u00E3',
            '\u00E2', '\u1EA7', '\u1EA5', '\u1EAD', '\u1EA9',
            '\u1EAB', '\u0103', '\u1EB1', '\u1EAF', '\u1EB7',
            '\u1EB3', '\u1EB5'
    };
    private char[] accentedE = {
            '\u00EA', '\u1EC1', '\u1EBF', '\u1EC7', '\u1EC3',
            '\u1EC5', '\u00E8', '\u00E9', '\u1EB9', '\u1EBB',
            '\u1EBD'};
    private char[] accentedI = {
            '\u00ec', '\u00ed', '\u1ecb', '\u1ec9', '\u0129'
    };
    private char[] accentedO =
            {
                    '\u00f2', '\u00f3', '\u1ecd', '\u1ecf', '\u00f5',
                    '\u00f4', '\u1ed3', '\u1ed1', '\u1ed9', '\u1ed5',
                    '\u1ed7', '\u01a1', '\u1edd', '\u1edb', '\u1ee3',
                    '\u1edf', '\u1ee1'
            };
    private char[] accentedU =
            {
                    '\u00f9', '\u00fa', '\u1ee5', '\u1ee7', '\u0169',
                    '\u01b0', '\u1eeb', '\u1ee9', '\u1ef1', '\u1eed', '\u1eef'
            };
    private char[] accentedY =
            {
                    '\u1ef3', '\u00fd', '\u1ef5', '\u1ef7', '\u1ef9'
            };

    /**
     * Holds one character, folded to 'd'.
     */
    private char[] accentedD =
            {
                    '\u0111'
            };

    /*
     * Creates a ViewHolder and initializes some private fields to be used by RecyclerView.
     */
    public class FlipViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds no views of its own: flip rows are inflated but never bound, so the holder only
         * wraps the item view.
         */
        FlipViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds the header TextView once at creation, so onBindViewHolder can set text without a
     * lookup on each bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView headerText;

        // Constructor to set the data
        HeaderViewHolder(View itemView) {
            super(itemView);

            headerText = itemView.findViewById(R.id.header_id);

        }
    }

    /**
     * Finds a sound row's views once and attaches all four click listeners at creation. Each
     * listener reads the holder's adapter position at click time, so a recycled holder acts on the
     * item bound to it at the moment of the click.
     */
    public class SoundViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail, shareButton, copyButton, notiButton;
        TextView titleText;

        SoundViewHolder(View itemView) {
            super(itemView);

            // Setting up the data
            thumbnail = itemView.findViewById(R.id.hinhanhdv);
            titleText = itemView.findViewById(R.id.tieude);
            copyButton = itemView.findViewById(R.id.btncopy);
            shareButton = itemView.findViewById(R.id.btnshare);
            notiButton = itemView.findViewById(R.id.btnsetnoti);

            //set sự kiện click vào item để phát nội dung âm thanh đó
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    ItemData currentSound = (ItemData) mRecyclerViewItems.get(position); //object lấy dữ liệu từ class ItemData
                    if (mediaPlayer != null) {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                        }
                    }
                    // Freeing the previous player first keeps at most one player alive, so a new
                    // tap ends the sound that was playing.
                    releasePlayer();

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    // Example: title "meo" gives <storage>/Part7/meo.mp3, where <storage> is the
                    // app-specific folder from getStoragePath.
                    String path = getStoragePath(context) + "/" + "Part7" + "/" + currentSound.getTitle() + ".mp3";
                    try {
                        mediaPlayer.setDataSource(path);
                        // If setDataSource fails, the player is never prepared, so nothing plays;
                        // the error is printed and a message tells the user.
                        mediaPlayer.prepareAsync(); // prepare async để không block main thread
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Không phát được âm thanh này", Toast.LENGTH_SHORT).show();
                    }

                    // Playback starts only once the asynchronous prepare completes and onPrepared
                    // is called.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                }
            });


            //set sự kiên click vào button set nhạc chuông
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lấy vị trí của item trong RecyclerView
                    int position = getAdapterPosition();

                    ItemData currentSound = (ItemData) mRecyclerViewItems.get(position); //object lấy dữ liệu từ class ItemData
                    // Example for title "meo": the source is <storage>/Part7/meo.mp3 and the copy
                    // is <storage>/AmThanhSave/meo_chuong.mp3. The AmThanhSave folder is not
                    // created here, so it must already exist for FileOutputStream to open the
                    // copy.
                    File source = new File(getStoragePath(context) + "/" + "Part7" + "/" + currentSound.getTitle() + ".mp3"); // đường dẫn trỏ tới file cần set nhạc chuông
                    File dest = new File(getStoragePath(context) + "/" + "AmThanhSave" + "/" + currentSound.getTitle() + "_chuong" + ".mp3"); //đường dẫn trỏ tới file sẽ được copy vào thư mục AmThanhSave

                    //copy file từ đường dẫn Part7 sang đường dẫn AmThanhSave
                    try {
                        // A failed copy is logged and nothing is set.
                        copyFile(source, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    // This fresh copy, not the Part7 original, is what saveAndSetSound reads, and
                    // before Q it is what the MediaStore row points at.
                    File file = new File(getStoragePath(context) + "/" + "AmThanhSave" + "/" + currentSound.getTitle() + "_chuong" + ".mp3"); // đường dẫn trỏ tới file đã được copy ở thư mục AmThanhSave

                    // Kiểm tra nếu ứng dụng đã được cấp quyền ghi vào cài đặt hệ thống hay chưa
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                        // Nếu chưa được cấp quyền, mở màn hình cài đặt để người dùng cấp quyền
                        Intent setPermission = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        // NEW_TASK lets startActivity work when context is not an Activity.
                        setPermission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(setPermission);
                    } else {
                        // Nếu đã được cấp quyền, lưu file và cài làm nhạc chuông
                        saveAndSetSound(currentSound.getTitle() + "_Chuong", RingtoneManager.TYPE_RINGTONE, file);
                    }
                }
            });

            // set sự kiện click vào nút share để cài nhạc thông báo
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // lấy vị trí của item trong RecyclerView
                    int position = getAdapterPosition();

                    ItemData currentSound = (ItemData) mRecyclerViewItems.get(position);
                    File source = new File(getStoragePath(context) + "/" + "Part7" + "/" + currentSound.getTitle() + ".mp3");
                    // Same flow as the ringtone button, but with suffix _noti for the copy,
                    // _ThongBao for the public name, and TYPE_NOTIFICATION.
                    File dest = new File(getStoragePath(context) + "/" + "AmThanhSave" + "/" + currentSound.getTitle() + "_noti" + ".mp3");

                    try {
                        copyFile(source, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    File file = new File(getStoragePath(context) + "/" + "AmThanhSave" + "/" + currentSound.getTitle() + "_noti" + ".mp3");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                        Intent setPermission = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        setPermission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(setPermission);
                    } else {
                        saveAndSetSound(currentSound.getTitle() + "_ThongBao", RingtoneManager.TYPE_NOTIFICATION, file);
                    }
                }
            });

            // set sự kiện click vào nút noti để cài nhạc báo thức
            notiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    ItemData currentSound = (ItemData) mRecyclerViewItems.get(position);
                    File source = new File(getStoragePath(context) + "/" + "Part7" + "/" + currentSound.getTitle() + ".mp3");
                    // Same flow again, with suffix _alarm for the copy, _BaoThuc for the public
                    // name, and TYPE_ALARM.
                    File dest = new File(getStoragePath(context) + "/" + "AmThanhSave" + "/" + currentSound.getTitle() + "_alarm" + ".mp3");

                    try {
                        copyFile(source, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    File file = new File(getStoragePath(context) + "/" + "AmThanhSave" + "/" + currentSound.getTitle() + "_alarm" + ".mp3");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
                        Intent setPermission = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
                        setPermission.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(setPermission);
                    } else {
                        saveAndSetSound(currentSound.getTitle() + "_BaoThuc", RingtoneManager.TYPE_ALARM, file);
                    }
                }
            });


        }
    }

    /**
     * Copies all of sourceFile over destFile with one channel transfer from offset 0 to the source
     * size, creating or truncating destFile. The source is opened before the try, so a missing
     * source throws FileNotFoundException with nothing left to close. Once the source is open, the
     * finally block closes both channels even when opening destFile or the transfer fails, and the
     * exception still reaches the caller.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        FileChannel source = new FileInputStream(sourceFile).getChannel();
        FileChannel destination = null;

        try {
            destination = new FileOutputStream(destFile).getChannel();
            source.transferTo(0, source.size(), destination);
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


    /**
     * Returns the app-specific files folder. When external storage is mounted, it is the first
     * entry of getExternalFilesDirs, the primary external volume; otherwise it is the internal
     * files folder. The path has no trailing separator, which is why callers add "/" before the
     * subfolder name.
     */
    public static String getStoragePath(Context context) {
        boolean externalStorageAvailable = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        Context applicationContext = context.getApplicationContext();

        File privateExternalStorageDir;
        if (externalStorageAvailable) {
            File[] externalStorageDirs = ContextCompat.getExternalFilesDirs(applicationContext, null);

            privateExternalStorageDir = externalStorageDirs[0];
        } else {
            privateExternalStorageDir = applicationContext.getFilesDir();
        }

        return privateExternalStorageDir.getAbsolutePath();
    }


    /**
     * True only at index 0, whatever type of entry sits there.
     */
    public boolean isFirstPosition(int position) {
        return position == 0;
    }


    /*
     * Saves and sets the ringtone
     */
    void saveAndSetSound(String filename, int typeOfSound, File fcoppy) {


        // Make sure the directory exists
        String newPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getAbsolutePath();

        // Puts fcoppy's bytes into the shared Ringtones location under filename and makes the
        // result the default sound for typeOfSound. newPath is the public Ringtones folder,
        // created here if absent so the pre-Q FileOutputStream below can open a file in it.
        File dir = new File(newPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File dirS = new File(newPath);

        // if directory not exist, create it
        if (!dirS.exists()) {
            dirS.mkdirs();
        }

        Uri uri = null;
        // Before Q this is the real target. From Q on it is only used in the check below, because
        // the bytes go through MediaStore instead.
        File newSoundFile = new File(newPath, filename);
        // Before Q the copy runs only when no file of that name exists yet in the public Ringtones
        // folder; from Q on it always runs, so uri is the new MediaStore row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !newSoundFile.exists()) {
            try {
                FileInputStream inputStream;
                FileOutputStream outputStream;

                try {
                    inputStream = new FileInputStream(fcoppy);
                } catch (FileNotFoundException e) {
                    // A missing fcoppy is rethrown unchecked, so the IOException handler below
                    // does not catch it, and the method exits without setting anything.
                    throw new RuntimeException(e);
                }

                // From Q on, a MediaStore audio row is inserted with RELATIVE_PATH Ringtones, and
                // the bytes are written through the stream the content resolver opens for that
                // row. uri is kept for setActualDefaultRingtoneUri below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                    contentValues.put(MediaStore.MediaColumns.TITLE, filename);
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);
                    uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);
                    outputStream = (FileOutputStream) context.getContentResolver().openOutputStream(uri);
                } else {
                    // Before Q the bytes are written directly to <public Ringtones>/<filename>.
                    outputStream = new FileOutputStream(newSoundFile);
                }

                // Copies in 1 KB chunks until read returns -1 at end of file. A zero-length fcoppy
                // writes nothing and leaves an empty target.
                int read = 0;
                byte[] bytes = new byte[1024];

                while ((read = inputStream.read(bytes)) > 0) {
                    outputStream.write(bytes, 0, read);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                // On a read or write failure nothing is made default and no message is shown.
                e.printStackTrace();
                return;
            }
        }


        // From Q the default is pointed at the MediaStore row created above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RingtoneManager.setActualDefaultRingtoneUri(context, typeOfSound, uri);
            // Any other type still sets a uri but shows no message.
            if (RingtoneManager.TYPE_RINGTONE == typeOfSound) {
                d.a.a.e_2.b(context, "Cài nhạc chuông thành công", Toast.LENGTH_SHORT, true).show();
            } else if (RingtoneManager.TYPE_NOTIFICATION == typeOfSound) {
                d.a.a.e_2.b(context, "Cài nhạc thông báo thành công", Toast.LENGTH_SHORT, true).show();
            } else if (RingtoneManager.TYPE_ALARM == typeOfSound) {
                d.a.a.e_2.b(context, "Cài nhạc báo thức thành công", Toast.LENGTH_SHORT, true).show();
            }
        } else {
            // Before Q the MediaStore row describes fcoppy, the app-storage copy, not the file in
            // the public Ringtones folder. It is flagged as ringtone, notification or alarm to
            // match typeOfSound.
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.TITLE, fcoppy.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            if (RingtoneManager.TYPE_RINGTONE == typeOfSound) {
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            } else if (RingtoneManager.TYPE_NOTIFICATION == typeOfSound) {
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            } else if (RingtoneManager.TYPE_ALARM == typeOfSound) {
                values.put(MediaStore.Audio.Media.IS_ALARM, true);
            }
            values.put(MediaStore.MediaColumns.DATA, fcoppy.getAbsolutePath());

            // Any existing row with the same DATA path is deleted first, so repeated presses leave
            // one row per copy rather than duplicates. The fresh row's uri then becomes the
            // default.
            Uri uriData = MediaStore.Audio.Media.getContentUriForPath(fcoppy.getAbsolutePath());
            context.getContentResolver().delete(
                    uriData,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{fcoppy.getAbsolutePath()}
            );
            Uri newUri = context.getContentResolver().insert(uriData, values);

            RingtoneManager.setActualDefaultRingtoneUri(context, typeOfSound, newUri);
            if (RingtoneManager.TYPE_RINGTONE == typeOfSound) {
                d.a.a.e_2.b(context, "Cài nhạc chuông thành công", Toast.LENGTH_SHORT, true).show();
            } else if (RingtoneManager.TYPE_NOTIFICATION == typeOfSound) {
                d.a.a.e_2.b(context, "Cài nhạc thông báo thành công", Toast.LENGTH_SHORT, true).show();
            } else if (RingtoneManager.TYPE_ALARM == typeOfSound) {
                d.a.a.e_2.b(context, "Cài nhạc báo thức thành công", Toast.LENGTH_SHORT, true).show();
            }
        }
    }

    /*
     * Releases the media player
     */

    public void releasePlayer() {
        // Setting the field to null after release makes later calls do nothing and tells the click
        // handler that no player is alive.
        if (mediaPlayer != null) {
            mediaPlayer.release();  //releasing the media player because we dont need it anymore
            mediaPlayer = null;
        }
    }

    /*
     * Returns how many items do we have
     */
    @Override
    public int getItemCount() {
        // Counts every entry, including headers and flip entries, not only sounds.
        return mRecyclerViewItems.size();
    }

    // các kiểu view của item
    public static final int VIEW_TYPE_FLIP = 0;
    /**
     * These values tie getItemViewType to onCreateViewHolder and onBindViewHolder, which switch on
     * the same constants.
     */
    public static final int VIEW_TYPE_DATA = 1;
    public static final int VIEW_TYPE_HEADER = 2;

    /**
     * Picks the row kind from the entry's runtime type: Integer gives 0 (flip), String gives 2
     * (header), ItemData gives 1 (sound), and anything else gives -1. For -1, onCreateViewHolder
     * falls to its default case and returns null.
     */
    @Override
    public int getItemViewType(int position) {

        if (mRecyclerViewItems.get(position) instanceof Integer) {
            return VIEW_TYPE_FLIP;
        } else if (mRecyclerViewItems.get(position) instanceof String) {
            return VIEW_TYPE_HEADER;
        } else if (mRecyclerViewItems.get(position) instanceof ItemData) {
            return VIEW_TYPE_DATA;
        } else {
            return -1;
        }
    }

    /**
     * Uses the same type test as getItemViewType; flip rows and unknown types get no binding.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case VIEW_TYPE_FLIP:
                break;
            case VIEW_TYPE_DATA:
                SoundViewHolder soundViewHolder = (SoundViewHolder) holder;
                ItemData currentSound = (ItemData) mRecyclerViewItems.get(position);

                //xử lý view hình ảnh đại diện cho nội dung âm thanh đó

                String titleCurrentSound = currentSound.getTitle();    // get tiêu đề
                // Capitalises only the first letter for display, e.g. "meo" shows as "Meo"; the
                // file paths still use the raw title. substring(0, 1) needs a title of at least
                // one character.
                titleCurrentSound = titleCurrentSound.substring(0, 1).toUpperCase() + titleCurrentSound.substring(1);
                soundViewHolder.titleText.setText(titleCurrentSound);   // set tiêu đề là tên của file.mp3 viết hoa chữ cái đầu tiên

                // The thumbnail path adds "1" before the extension, e.g. <storage>/Part7/meo1.jpg
                // for title "meo".
                String uriI = getStoragePath(context) + "/" + "Part7" + "/" + currentSound.getTitle() + "1" + ".jpg";
                Uri uriIcon = Uri.fromFile(new File(uriI));

                DrawableRequestBuilder<Uri> coreLoad = Glide.with(context).load(uriIcon);   // tải file hình ảnh từ URI đã cho
                // SOURCE caches the source data as fetched, and SIZE_ORIGINAL loads the image at
                // its own pixel size rather than the view's. Both are set on the builder before
                // into starts the load.
                coreLoad.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                coreLoad.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                coreLoad.into(soundViewHolder.thumbnail);   // set hình ảnh vào thumbnail
                break;
            case VIEW_TYPE_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The header text is the String entry itself.
                headerViewHolder.headerText.
                        setText(mRecyclerViewItems.get(position).toString());
                break;

            default:
                break;
        }
    }

    /*
     * Inflates the item views which is designed in xml layout file
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder stays null for any viewType the switch does not list.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        //handle viewtype
        switch (viewType) {
            case VIEW_TYPE_FLIP:
                // attachToRoot is false because RecyclerView adds the view itself; parent is
                // passed only so the layout params resolve.
                view = inflater.inflate(R.layout.layout_viewflip, parent, false);
                holder = new SoundListAdapter3.FlipViewHolder(view);
                break;
            case VIEW_TYPE_DATA:
                view = inflater.inflate(R.layout.donglayout_noidung, parent, false);
                holder = new SoundListAdapter3.SoundViewHolder(view);
                break;
            case VIEW_TYPE_HEADER:
                view = inflater.inflate(R.layout.layout_header, parent, false);
                holder = new SoundListAdapter3.HeaderViewHolder(view);
                break;
            default:
                break;
        }

        return holder;
    }

    // filter data

    public void filter(String text) {
        // Folds the query the same way as the titles, so matching ignores case and the listed
        // accents. An empty query restores every snapshot entry, including headers and flip
        // entries. Otherwise only ItemData entries whose folded title contains the folded query
        // are kept, in snapshot order; other entries are never added for a non-empty query.
        // Example: query "EO" folds to "eo" and keeps a title "meo".
        text = stringWithoutDiacritics(text.toLowerCase(Locale.getDefault()));

        // The live list is cleared in place, so a caller holding the same list sees the filtered
        // contents.
        mRecyclerViewItems.clear();
        if (text.length() == 0) {
            mRecyclerViewItems.addAll(mRecyclerViewItemsFull);
        } else {
            for (int i = 0; i < mRecyclerViewItemsFull.size(); i++) {
                String drivers = "";
                if (mRecyclerViewItemsFull.get(i) instanceof ItemData) {
                    drivers = ((ItemData) mRecyclerViewItemsFull.get(i)).getTitle();
                    drivers = stringWithoutDiacritics(drivers.toLowerCase(Locale.getDefault()));

                }

                if (drivers.contains(text)) {
                    mRecyclerViewItems.add(mRecyclerViewItemsFull.get(i));

                }
            }
        }
        // A full refresh, because rows may both appear and disappear.
        notifyDataSetChanged();
    }

}
