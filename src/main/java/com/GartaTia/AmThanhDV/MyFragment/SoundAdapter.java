/*
 * Shows a list of sounds, section headers and a flip banner in a RecyclerView; a tap plays a
 * sound, and three buttons install it as ringtone, notification or alarm. Items is a mixed list,
 * and the class of each element picks its row type. Each path is built from getSoundDir, with
 * Part8 for source mp3 and jpeg files and AmThanhSave for copies. An install button copies the
 * source, checks write-settings permission from M on, then calls installSound. filter rebuilds
 * items from the allItems snapshot; one shared mediaPlayer serves every row and is freed through
 * releasePlayer.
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

public class SoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * True only for type 0, the Integer-backed flip row; getItemViewType gives type 2 to String
     * headers, so this does not match them.
     */
    public boolean isHeaderType(int viewtype){
        return viewtype == 0;
    }

    /**
     * Puts the bytes of file into the public Ringtones store under fileName, sets the result as
     * the system default sound for flag, and shows a message for the three known RingtoneManager
     * types. The file passed in is the AmThanhSave copy made by a button handler.
     */
    void installSound(String fileName,int flag,File file){
        String ringtonesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getAbsolutePath();

        File f = new File(ringtonesDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        File f2 = new File(ringtonesDir);
        if (!f2.exists()) {
            f2.mkdirs();
        }

        File ringtoneFile = new File(ringtonesDir,fileName);
        Uri dataUri = null;
        // Before Q the copy is skipped when a file with this name already exists in the Ringtones
        // directory. On Q and above it always runs, so dataUri is the new MediaStore row.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q || !ringtoneFile.exists())
        {

            try
            {
                FileInputStream fIn;
                try {
                    fIn = new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    // A missing source file is not logged here: it escapes as a RuntimeException,
                    // and the IOException catch below does not stop it.
                    throw new RuntimeException(e);
                }
                FileOutputStream fOut;

                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
                {
                    // insert audio record
                    ContentValues audioDetails = new ContentValues();
                    audioDetails.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName);
                    audioDetails.put(MediaStore.Audio.Media.TITLE, fileName);
                    audioDetails.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
                    audioDetails.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_RINGTONES);

                    // From Q on, the row's RELATIVE_PATH places the audio in the Ringtones
                    // collection, and the returned content Uri is both the write target and the
                    // Uri later set as the default.
                    dataUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, audioDetails);
                    fOut = (FileOutputStream)context.getContentResolver().openOutputStream(dataUri);
                }else {
                    fOut = new FileOutputStream(ringtoneFile);
                }

                byte[] buffer = new byte[1024];
                int length;

                // Copies in 1024-byte chunks until read returns -1 at end of stream; a 2500-byte
                // file takes three reads of 1024, 1024 and 452 bytes.
                while ((length = fIn.read(buffer)) > 0) {
                    fOut.write(buffer, 0, length);
                }

                fOut.flush();
                fOut.close();
                fIn.close();


            }
            catch (IOException e) {
                e.printStackTrace();
                // Any IOException during the copy returns before a default is set or a message is
                // shown.
                return;
            }


        }
        Toast toast = null;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q)
        {
            // The default is set before flag is checked, so an unknown flag still changes the
            // setting and only skips the message.
            RingtoneManager.setActualDefaultRingtoneUri(context, flag, dataUri);
            if(RingtoneManager.TYPE_RINGTONE==flag)
                toast = d.a.a.e_2.b(context, "Cài nhạc chuông thành công", Toast.LENGTH_SHORT,true);
            else if(RingtoneManager.TYPE_NOTIFICATION==flag)
                toast = d.a.a.e_2.b(context, "Cài nhạc thông báo thành công", Toast.LENGTH_SHORT,true);
            else if(RingtoneManager.TYPE_ALARM==flag)
                toast = d.a.a.e_2.b(context, "Cài nhạc báo thức thành công", Toast.LENGTH_SHORT,true);
            else
                return;

        }else {
            ContentValues values = new ContentValues();
            // Before Q, the row describes the source file given to this method, not the copy in
            // the Ringtones directory, and the title comes from that file's own name.
            values.put(MediaStore.MediaColumns.TITLE, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
            // Only the column that matches flag is set, so the stored row is marked for just one
            // use.
            if(RingtoneManager.TYPE_RINGTONE == flag) values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            else if(RingtoneManager.TYPE_NOTIFICATION == flag) values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            else if(RingtoneManager.TYPE_ALARM == flag) values.put(MediaStore.Audio.Media.IS_ALARM, true);

            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
            // Any earlier row with the same DATA path is deleted first, so tapping the same button
            // again replaces the entry instead of adding a second one.
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
            Uri newUri = context.getContentResolver().insert(uri, values);

            // newUri is the row just inserted; it becomes the default for flag.
            RingtoneManager.setActualDefaultRingtoneUri(context, flag, newUri);
            if(RingtoneManager.TYPE_RINGTONE==flag)
                toast = d.a.a.e_2.b(context, "Cài nhạc chuông thành công", Toast.LENGTH_SHORT,true);
            else if(RingtoneManager.TYPE_NOTIFICATION==flag)
                toast = d.a.a.e_2.b(context, "Cài nhạc thông báo thành công", Toast.LENGTH_SHORT,true);
            else if(RingtoneManager.TYPE_ALARM==flag)
                toast = d.a.a.e_2.b(context, "Cài nhạc báo thức thành công", Toast.LENGTH_SHORT,true);
            else return;
        }
        toast.show();
    }

    /**
     * Holds a section header row; its text is the String stored at that position in items.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        TextView headerText;
        HeaderViewHolder(View itemView)
        {
            super(itemView);
            headerText = itemView.findViewById(R.id.header_id);
        }
    }
    /**
     * Holds the flip banner row for an Integer entry; it has no bound data, so onBindViewHolder
     * does nothing for type 0.
     */
    public class FlipViewHolder extends RecyclerView.ViewHolder
    {
        FlipViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Holds one sound row and wires its click handlers once, when the holder is created; each
     * handler reads the current position at click time, so a recycled holder acts on whatever item
     * it shows at that moment.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail,copyButton,shareButton,setNotiButton;

        ItemViewHolder(View view) {
            super(view);
            // These view ids must exist in line_rview32, the layout inflated for type 1.
            thumbnail = view.findViewById(R.id.hinhanhdv);
            titleText = view.findViewById(R.id.tieude);
            copyButton = view.findViewById(R.id.btncopy);
            shareButton = view.findViewById(R.id.btnshare);
            setNotiButton = view.findViewById(R.id.btnsetnoti);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is this holder's adapter position; items is indexed
                    // with it.
                    // The click starts the sound at getSoundDir/Part8/<title>.mp3.
                    int pos = getAdapterPosition();
                    ItemData item = (ItemData) items.get(pos);

                    if(mediaPlayer!=null){
                        if(mediaPlayer.isPlaying()){

                        }
                    }
                    // Releasing first means that starting a new sound always stops and frees the
                    // previous player, so at most one sound plays.
                    releasePlayer();

                    // The player is prepared asynchronously and starts itself in onPrepared, so
                    // the UI thread does not wait while the file loads.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    String dataSource = SoundAdapter.getSoundDir(context) +"/Part8/"+item.getTitle()+".mp3";
                    try {
                        mediaPlayer.setDataSource(dataSource);
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a data-source error the user sees a short message; the new player
                        // stays assigned until the next tap or releasePlayer.
                        Toast.makeText(context, "Không phát được âm thanh này", Toast.LENGTH_SHORT).show();
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });

                }
            });

            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    ItemData item = (ItemData) items.get(pos);
                    // Each action first copies the Part8 mp3 to AmThanhSave under a per-type
                    // suffix: _chuong, _noti or _alarm. A failed copy is logged and nothing is
                    // installed.
                    File inputFile = new File(SoundAdapter.getSoundDir(context)+ "/Part8/"+item.getTitle()+".mp3");
                    // Copying first means the install step always works on a separate file, so a
                    // later change to the source in Part8 does not touch the installed sound.
                    File outputFile = new File(SoundAdapter.getSoundDir(context)+ "/AmThanhSave/"+item.getTitle()+"_chuong.mp3");
                    try {
                        copyFile(inputFile, outputFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Same path as outputFile, rebuilt for installSound.
                    File file = new File(SoundAdapter.getSoundDir(context)+ "/AmThanhSave/"+item.getTitle()+"_chuong.mp3");

                    // From M on, setting a default sound needs the write-settings permission;
                    // without it the user is sent to the system screen and nothing is installed,
                    // so they must tap again after allowing it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {

                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:"+context.getPackageName()));
                            // NEW_TASK lets the settings screen be started from a context that may
                            // not be an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        } else {
                            // The name passed to installSound ends in _Chuong, so the ringtone
                            // entry differs from the _ThongBao and _BaoThuc entries for the same
                            // sound.
                            installSound(item.getTitle()+"_Chuong",RingtoneManager.TYPE_RINGTONE,file);
                        }
                    } else {
                        installSound(item.getTitle()+"_Chuong",RingtoneManager.TYPE_RINGTONE,file);
                    }

                }
            });

            // This handler, on the button stored as shareButton, installs a notification sound:
            // the copy gets the _noti suffix and the entry the _ThongBao suffix.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    ItemData item = (ItemData) items.get(pos);
                    File inputFile = new File(SoundAdapter.getSoundDir(context)+ "/Part8/"+item.getTitle()+".mp3");
                    File outputFile = new File(SoundAdapter.getSoundDir(context)+ "/AmThanhSave/"+item.getTitle()+"_noti.mp3");
                    try {
                        copyFile(inputFile, outputFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    File file = new File(SoundAdapter.getSoundDir(context)+ "/AmThanhSave/"+item.getTitle()+"_noti.mp3");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:"+context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            installSound(item.getTitle()+"_ThongBao",RingtoneManager.TYPE_NOTIFICATION,file);
                        }
                    } else {
                        installSound(item.getTitle()+"_ThongBao",RingtoneManager.TYPE_NOTIFICATION,file);
                    }
                }
            });

            // This handler, on the button stored as setNotiButton, installs an alarm: the copy
            // gets the _alarm suffix and the entry the _BaoThuc suffix.
            setNotiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int pos = getAdapterPosition();
                    ItemData item = (ItemData) items.get(pos);
                    File inputFile = new File(SoundAdapter.getSoundDir(context)+ "/Part8/"+item.getTitle()+".mp3");
                    File outputFile = new File(SoundAdapter.getSoundDir(context)+ "/AmThanhSave/"+item.getTitle()+"_alarm.mp3");
                    try {
                        copyFile(inputFile, outputFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    File file = new File(SoundAdapter.getSoundDir(context)+ "/AmThanhSave/"+item.getTitle()+"_alarm.mp3");

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(context)) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                    Uri.parse("package:"+context.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            installSound(item.getTitle()+"_BaoThuc",RingtoneManager.TYPE_ALARM,file);
                        }
                    } else {
                        installSound(item.getTitle()+"_BaoThuc",RingtoneManager.TYPE_ALARM,file);
                    }

                }
            });
        }
    }

    /**
     * Copies the whole of src over dst, truncating dst first. If dst cannot be opened, the input
     * channel is closed all the same.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try {
            // Opening dst is inside the try, so the finally block closes inChannel even when dst
            // cannot be created, for example when the AmThanhSave folder does not exist.
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies from offset 0 for the size of the source as it was at that moment.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    /**
     * When external storage is mounted, the first path returned by
     * ContextCompat.getExternalFilesDirs is used. Otherwise
     * the app's internal files directory is used. Sound, image and copy paths are all built under
     * this root.
     */
    public static String getSoundDir(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
                ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null)[0].getAbsolutePath() :
                context.getApplicationContext().getFilesDir().getAbsolutePath() ;
    }

    /**
     * items is the list the caller passed in and is changed in place by filter; allItems is a
     * separate snapshot taken in the constructor and is the source for every filter run.
     */
    private List<Object> items;
    private List<Object> allItems;
    private Context context;

    /**
     * The check argument is not stored or read.
     */
    public SoundAdapter(Context context, List<Object> items, String check) {
        this.items = items;
        this.context = context;

        allItems = new ArrayList<>();
        allItems.addAll(items);
    }

    /**
     * Lower-case Vietnamese vowels with tone or shape marks, grouped by the plain letter they
     * become in removeDiacritics.
     */
    private char[] accentsA = { 'à','á','ạ','ả','ã','â','ầ','ấ','ậ','ẩ','ẫ','ă','ằ','ắ','ặ','ẳ','ẵ' };
    private char[] accentsE = { 'ê', 'ề','ế','ệ','ể','ễ','è','é','ẹ','ẻ','ẽ' };
    private char[] accentsI = { 'ì' ,'í','ị','ỉ','ĩ' };
    private char[] accentsO = { 'ò' ,'ó','ọ','ỏ','õ','ô','ồ','ố','ộ','ổ','ỗ','ơ','ờ','ớ','ợ','ở','ỡ' };
    private char[] accentsU = { 'ù','ú','ụ','ủ','ũ','ư','ừ','ứ','ự','ử','ữ' };
    private char[] accentsY = { 'ỳ','ý','ỵ','ỷ','ỹ'};
    private char[] accentD = {'đ'};

    /**
     * Lower-cases str, then replaces each accented letter from the tables with its plain letter,
     * so that search ignores marks and case. Each hit replaces every occurrence at once, and the
     * length never changes because a char is swapped for a char. For example, "Đà Lạt" becomes "đà
     * lạt", and then "da lat".
     */
    private String removeDiacritics(String str) {
        String result = str.toLowerCase();
        for (int i = 0; i < result.length(); i++)
        {
            char ch = result.charAt(i);
            for(char c : accentsA)
            {
                if (c == ch)
                {
                    result = result.replace(ch, 'a');
                }
            }
            for(char c : accentD)
            {
                if (c == ch)
                {
                    result = result.replace(ch, 'd');
                }
            }
            for(char c : accentsE)
            {
                if (c == ch)
                {
                    result = result.replace(ch, 'e');
                }
            }
            for(char c : accentsI)
            {
                if (c == ch)
                {
                    result = result.replace(ch, 'i');
                }
            }
            for(char c : accentsO)
            {
                if (c == ch)
                {
                    result = result.replace(ch, 'o');
                }
            }
            for(char c : accentsU)
            {
                if (c == ch)
                {
                    result = result.replace(ch, 'u');
                }
            }
            for(char c : accentsY)
            {
                if (c == ch)
                {
                    result = result.replace(ch, 'y');
                }
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The element class decides the row: Integer is the flip banner (0), String a header (2),
        // ItemData a sound (1). Any other class gives -1, for which onCreateViewHolder returns no
        // holder.
        if(items.get(position) instanceof Integer) return 0;
        else if(items.get(position) instanceof String) return 2;
        else if(items.get(position) instanceof ItemData) return 1;
        return -1;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                break;

            case 1:
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                ItemData item = (ItemData) items.get(position);
                // Capitalizes only the first character, so "mèo kêu" is shown as "Mèo kêu"; it
                // needs a title of at least one character.
                viewHolder.titleText.setText(item.getTitle().substring(0, 1).toUpperCase() + item.getTitle().substring(1));

                // The thumbnail is the jpeg next to the sound in Part8 that shares its title.
                DrawableRequestBuilder<Uri> requestBuilder = Glide.with(context)
                        .load(Uri.fromFile(new File(SoundAdapter.getSoundDir(context)+ "/Part8/"+item.getTitle()+".jpeg")));

                requestBuilder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                // Loads the image at its full size rather than the size of the view.
                requestBuilder.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                requestBuilder.into(viewHolder.thumbnail);

                break;

            case 2:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // Header rows show the String element's own text.
                headerViewHolder.headerText.setText(items.get(position).toString());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(context);

        switch (viewType) {
            case 0:
                // Each type number here must match getItemViewType: 0 flip, 1 sound, 2 header.
                view = inflater.inflate(R.layout.layout_viewflip, parent, false);
                return new FlipViewHolder(view);

            case 1:
                view = inflater.inflate(R.layout.line_rview32, parent, false);
                return new ItemViewHolder(view);

            case 2:
                view = inflater.inflate(R.layout.layout_header, parent, false);
                return new HeaderViewHolder(view);

            default:
                return null;
        }
    }

    /**
     * Shared by every row and replaced on each tap; the owner should call releasePlayer when the
     * screen goes away so the last player is freed.
     */
    public MediaPlayer mediaPlayer;

    /**
     * Safe to call more than once: after the first call the field is null and later calls do
     * nothing.
     */
    public void releasePlayer(){
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void filter(String query)
    {
        // The query gets the same folding as titles below, so typing "da lat" matches the title
        // "Đà Lạt".
        query = removeDiacritics(query.toLowerCase(Locale.getDefault()));
        // Clearing the caller's list in place means the change is visible wherever that list is
        // shared.
        items.clear();

        if(query.length() == 0)
        {
            // An empty query restores the full snapshot, including headers and the flip banner.
            items.addAll(allItems);
        }else
        {
            for(int i = 0; i < allItems.size(); i++)
            {
                // A non-empty query keeps only ItemData rows whose folded title contains the
                // query; headers and the banner are dropped, so results show without sections.
                if(allItems.get(i) instanceof ItemData){
                    if(removeDiacritics(((ItemData)allItems.get(i)).getTitle().toLowerCase(Locale.getDefault())).contains(query))
                    {
                        items.add(allItems.get(i));
                    }
                }
            }
        }
        // Everything is rebound, since items may have shrunk, grown or changed order.
        notifyDataSetChanged();
    }
}
