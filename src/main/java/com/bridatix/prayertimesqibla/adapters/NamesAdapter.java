/*
 * Feeds a list view with numbered entries from two parallel string-array resources. Each row also
 * gets a numbered image resource and a play button that plays a matching MP3 from the app assets.
 * getView inflates or recycles a row, colours it by the selected theme and by whether the position
 * is even or odd, fills its texts and image, and tags the play button with the position. play
 * keeps one MediaPlayer in a field and releases the previous one before opening the next file. The
 * completion and error callbacks release a player when it finishes or fails.
 */
package com.bridatix.prayertimesqibla.adapters;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.R;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;

import java.io.IOException;

/**
 * Acts as both the list adapter and the listener for its own MediaPlayer. Every player it creates
 * reports back to onCompletion and onError here.
 */
public class NamesAdapter extends BaseAdapter implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Entry labels, indexed by list position. Their count is what getCount reports, so this array
     * sets the size of the list.
     */
    private String[] names;
    /**
     * Descriptions parallel to names. getView reads desc[position] for every position below
     * names.length, so this array must have at least as many entries as names.
     */
    private String[] desc;
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * The player created by the latest play call. Each new call releases it and then replaces it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Decides whether play attaches this adapter as the completion and error listener. The click
     * handler is the only caller of play shown here, and it sets this to true first, so every
     * player created gets both listeners.
     */
    private boolean isPlay = false;

    /**
     * Loads both arrays once from resources. Nothing later reloads them, so getCount and getView
     * always work from this snapshot.
     */
    public NamesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        names = context.getResources().getStringArray(R.array.names);
        desc = context.getResources().getStringArray(R.array.names_desc);
    }

    @Override
    public int getCount() {
        // A null array gives an empty list instead of a NullPointerException.
        return names != null ? names.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end instead of throwing. The item is the raw
        // label, without the number prefix that getView adds.
        return (names != null) && (position < names.length) ? names[position] : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a newly inflated row looks up its child views and gets a click listener. A recycled
        // row reuses the holder stored in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_name, null);
            viewHolder = new ViewHolder();
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            viewHolder.txtDesc = (TextView) convertView.findViewById(R.id.txtDesc);
            viewHolder.imgPlay = (ImageView) convertView.findViewById(R.id.btnPlay);
            viewHolder.imgPause = (ImageView) convertView.findViewById(R.id.btnPause);
            viewHolder.imgName = (ImageView) convertView.findViewById(R.id.imgName);

            // One listener is created per inflated row. It reads the position from the button's
            // tag at click time instead of capturing position, because a recycled row is re-tagged
            // each time it is rebound to another position.
            viewHolder.imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer stored by setTag(position) further down. For example,
                    // a row showing position 4 plays names_audio/5.mp3, because file numbers start
                    // at 1.
                    int pos = Integer.parseInt(v.getTag().toString());
                    // Set before play, so that play() attaches the listeners whose completion
                    // releases the player.
                    isPlay = true;
                    play(pos + 1 + ".mp3");
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Styling runs on every bind, because a recycled row may have been styled for a position
        // of the other parity. Even positions take the first colour of each pair and odd positions
        // the second, so rows alternate. Any theme value other than 0, 1 or 2 changes neither the
        // background nor the text appearance.
        switch (PreferenceUtil.getSelectedTheme()) {
            case 0:
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.green_3));
                } else {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.green_4));
                }
                // Both text views get the same style in themes 0 and 1.
                viewHolder.txtName.setTextAppearance(context, R.style.list_item_text_brown);
                viewHolder.txtDesc.setTextAppearance(context, R.style.list_item_text_brown);
                break;

            case 1:
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.yellow_3));
                } else {
                    convertView.setBackgroundColor(context.getResources().getColor(R.color.yellow_4));
                }
                viewHolder.txtName.setTextAppearance(context, R.style.list_item_text_black);
                viewHolder.txtDesc.setTextAppearance(context, R.style.list_item_text_black);
                break;

            // Theme 2 uses literal colours instead of color resources, and it sets the text
            // appearance of the name only.
            case 2:
                if (position % 2 == 0) {
                    convertView.setBackgroundColor(Color.parseColor("#2e7dd5"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#2b6db6"));
                }
                viewHolder.txtName.setTextAppearance(context, R.style.list_item_text_off_white);
                break;
        }

        // Labels are numbered from 1: position 0 shows "1- " followed by names[0], and the
        // description carries the same number.
        viewHolder.txtName.setText((position + 1) + "- " + names[position]);
        viewHolder.txtDesc.setText((position + 1) + "- " + desc[position]);
        // The button is re-tagged on every bind, so the listener created at inflation plays the
        // audio for the position this row now shows.
        viewHolder.imgPlay.setTag(position);
        setImage(viewHolder.imgName, position);

        return convertView;
    }

    /**
     * Maps a 0-based position to a 1-based image resource: position 0 gets img_1 and position 41
     * gets img_42. Any position outside 0 to 99, negatives included, falls back to img_1, so
     * entries past the hundredth show the first image.
     */
    private void setImage(ImageView imgName, int position) {
        switch (position) {
            case 0:
                imgName.setImageResource(R.mipmap.img_1);
                break;
            case 1:
                imgName.setImageResource(R.mipmap.img_2);
                break;
            case 2:
                imgName.setImageResource(R.mipmap.img_3);
                break;
            case 3:
                imgName.setImageResource(R.mipmap.img_4);
                break;
            case 4:
                imgName.setImageResource(R.mipmap.img_5);
                break;
            case 5:
                imgName.setImageResource(R.mipmap.img_6);
                break;
            case 6:
                imgName.setImageResource(R.mipmap.img_7);
                break;
            case 7:
                imgName.setImageResource(R.mipmap.img_8);
                break;
            case 8:
                imgName.setImageResource(R.mipmap.img_9);
                break;
            case 9:
                imgName.setImageResource(R.mipmap.img_10);
                break;
            case 10:
                imgName.setImageResource(R.mipmap.img_11);
                break;
            case 11:
                imgName.setImageResource(R.mipmap.img_12);
                break;
            case 12:
                imgName.setImageResource(R.mipmap.img_13);
                break;
            case 13:
                imgName.setImageResource(R.mipmap.img_14);
                break;
            case 14:
                imgName.setImageResource(R.mipmap.img_15);
                break;
            case 15:
                imgName.setImageResource(R.mipmap.img_16);
                break;
            case 16:
                imgName.setImageResource(R.mipmap.img_17);
                break;
            case 17:
                imgName.setImageResource(R.mipmap.img_18);
                break;
            case 18:
                imgName.setImageResource(R.mipmap.img_19);
                break;
            case 19:
                imgName.setImageResource(R.mipmap.img_20);
                break;
            case 20:
                imgName.setImageResource(R.mipmap.img_21);
                break;
            case 21:
                imgName.setImageResource(R.mipmap.img_22);
                break;
            case 22:
                imgName.setImageResource(R.mipmap.img_23);
                break;
            case 23:
                imgName.setImageResource(R.mipmap.img_24);
                break;
            case 24:
                imgName.setImageResource(R.mipmap.img_25);
                break;
            case 25:
                imgName.setImageResource(R.mipmap.img_26);
                break;
            case 26:
                imgName.setImageResource(R.mipmap.img_27);
                break;
            case 27:
                imgName.setImageResource(R.mipmap.img_28);
                break;
            case 28:
                imgName.setImageResource(R.mipmap.img_29);
                break;
            case 29:
                imgName.setImageResource(R.mipmap.img_30);
                break;
            case 30:
                imgName.setImageResource(R.mipmap.img_31);
                break;
            case 31:
                imgName.setImageResource(R.mipmap.img_32);
                break;
            case 32:
                imgName.setImageResource(R.mipmap.img_33);
                break;
            case 33:
                imgName.setImageResource(R.mipmap.img_34);
                break;
            case 34:
                imgName.setImageResource(R.mipmap.img_35);
                break;
            case 35:
                imgName.setImageResource(R.mipmap.img_36);
                break;
            case 36:
                imgName.setImageResource(R.mipmap.img_37);
                break;
            case 37:
                imgName.setImageResource(R.mipmap.img_38);
                break;
            case 38:
                imgName.setImageResource(R.mipmap.img_39);
                break;
            case 39:
                imgName.setImageResource(R.mipmap.img_40);
                break;
            case 40:
                imgName.setImageResource(R.mipmap.img_41);
                break;
            case 41:
                imgName.setImageResource(R.mipmap.img_42);
                break;
            case 42:
                imgName.setImageResource(R.mipmap.img_43);
                break;
            case 43:
                imgName.setImageResource(R.mipmap.img_44);
                break;
            case 44:
                imgName.setImageResource(R.mipmap.img_45);
                break;
            case 45:
                imgName.setImageResource(R.mipmap.img_46);
                break;
            case 46:
                imgName.setImageResource(R.mipmap.img_47);
                break;
            case 47:
                imgName.setImageResource(R.mipmap.img_48);
                break;
            case 48:
                imgName.setImageResource(R.mipmap.img_49);
                break;
            case 49:
                imgName.setImageResource(R.mipmap.img_50);
                break;
            case 50:
                imgName.setImageResource(R.mipmap.img_51);
                break;
            case 51:
                imgName.setImageResource(R.mipmap.img_52);
                break;
            case 52:
                imgName.setImageResource(R.mipmap.img_53);
                break;
            case 53:
                imgName.setImageResource(R.mipmap.img_54);
                break;
            case 54:
                imgName.setImageResource(R.mipmap.img_55);
                break;
            case 55:
                imgName.setImageResource(R.mipmap.img_56);
                break;
            case 56:
                imgName.setImageResource(R.mipmap.img_57);
                break;
            case 57:
                imgName.setImageResource(R.mipmap.img_58);
                break;
            case 58:
                imgName.setImageResource(R.mipmap.img_59);
                break;
            case 59:
                imgName.setImageResource(R.mipmap.img_60);
                break;
            case 60:
                imgName.setImageResource(R.mipmap.img_61);
                break;
            case 61:
                imgName.setImageResource(R.mipmap.img_62);
                break;
            case 62:
                imgName.setImageResource(R.mipmap.img_63);
                break;
            case 63:
                imgName.setImageResource(R.mipmap.img_64);
                break;
            case 64:
                imgName.setImageResource(R.mipmap.img_65);
                break;
            case 65:
                imgName.setImageResource(R.mipmap.img_66);
                break;
            case 66:
                imgName.setImageResource(R.mipmap.img_67);
                break;
            case 67:
                imgName.setImageResource(R.mipmap.img_68);
                break;
            case 68:
                imgName.setImageResource(R.mipmap.img_69);
                break;
            case 69:
                imgName.setImageResource(R.mipmap.img_70);
                break;
            case 70:
                imgName.setImageResource(R.mipmap.img_71);
                break;
            case 71:
                imgName.setImageResource(R.mipmap.img_72);
                break;
            case 72:
                imgName.setImageResource(R.mipmap.img_73);
                break;
            case 73:
                imgName.setImageResource(R.mipmap.img_74);
                break;
            case 74:
                imgName.setImageResource(R.mipmap.img_75);
                break;
            case 75:
                imgName.setImageResource(R.mipmap.img_76);
                break;
            case 76:
                imgName.setImageResource(R.mipmap.img_77);
                break;
            case 77:
                imgName.setImageResource(R.mipmap.img_78);
                break;
            case 78:
                imgName.setImageResource(R.mipmap.img_79);
                break;
            case 79:
                imgName.setImageResource(R.mipmap.img_80);
                break;
            case 80:
                imgName.setImageResource(R.mipmap.img_81);
                break;
            case 81:
                imgName.setImageResource(R.mipmap.img_82);
                break;
            case 82:
                imgName.setImageResource(R.mipmap.img_83);
                break;
            case 83:
                imgName.setImageResource(R.mipmap.img_84);
                break;
            case 84:
                imgName.setImageResource(R.mipmap.img_85);
                break;
            case 85:
                imgName.setImageResource(R.mipmap.img_86);
                break;
            case 86:
                imgName.setImageResource(R.mipmap.img_87);
                break;
            case 87:
                imgName.setImageResource(R.mipmap.img_88);
                break;
            case 88:
                imgName.setImageResource(R.mipmap.img_89);
                break;
            case 89:
                imgName.setImageResource(R.mipmap.img_90);
                break;
            case 90:
                imgName.setImageResource(R.mipmap.img_91);
                break;
            case 91:
                imgName.setImageResource(R.mipmap.img_92);
                break;
            case 92:
                imgName.setImageResource(R.mipmap.img_93);
                break;
            case 93:
                imgName.setImageResource(R.mipmap.img_94);
                break;
            case 94:
                imgName.setImageResource(R.mipmap.img_95);
                break;
            case 95:
                imgName.setImageResource(R.mipmap.img_96);
                break;
            case 96:
                imgName.setImageResource(R.mipmap.img_97);
                break;
            case 97:
                imgName.setImageResource(R.mipmap.img_98);
                break;
            case 98:
                imgName.setImageResource(R.mipmap.img_99);
                break;
            case 99:
                imgName.setImageResource(R.mipmap.img_100);
                break;
            default:
                imgName.setImageResource(R.mipmap.img_1);
                break;
        }
    }

    /**
     * Stops playback only when a player exists and is playing, and does not release it. Any
     * exception, such as one from calling isPlaying on a player in a bad state, is printed rather
     * than thrown.
     */
    private void stopAudio() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens names_audio/<fileName> from the APK assets. openFd works only for assets stored
     * uncompressed. On IOException, such as a missing or compressed file, the trace is printed and
     * nothing plays. Each call releases the player in mediaPlayer, then creates a new one and
     * stores it there, so the field always refers to the most recent one.
     */
    private void play(String fileName) {
        // Releases the previous player before the field is overwritten, so starting a new clip
        // also ends one that is still playing.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        try {
            // If the asset can't be opened, this throws IOException before any new player is
            // created, and the catch below handles it.
            AssetFileDescriptor afd = context.getResources().getAssets().openFd("names_audio/" + fileName);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource returns, because MediaPlayer keeps
            // its own reference to the data.
            afd.close();
            // prepare is synchronous, so the calling thread (here the click handler) waits until
            // the clip is ready. start is only valid after it.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The listeners are attached right after start. With isPlay set by the click handler,
            // each player is released through onCompletion once it finishes.
            if (isPlay) {
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Caches a row's child views so that findViewById runs only when the row is inflated, not on
     * every bind.
     */
    private static class ViewHolder {
        private TextView txtName;
        private TextView txtDesc;
        private ImageView imgPlay;
        private ImageView imgPause;
        private ImageView imgName;
    }
}
