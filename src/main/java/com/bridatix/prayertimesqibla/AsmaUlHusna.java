/*
 * Shows a swipeable pager of 100 pages, each filled from two string arrays and an image, and plays
 * an audio clip from the assets for the page in view. onCreate loads the arrays into static fields
 * that the nested fragment reads, builds the adapter, and plays the first clip at once. Selecting
 * a page, by swipe or by code, replaces the player with that page's clip. The play button turns on
 * a mode in which each clip's completion advances the pager, so clips play in sequence; pause or
 * the last page ends it.
 */
package com.bridatix.prayertimesqibla;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.io.IOException;

@SuppressWarnings({"Convert2Diamond", "NullableProblems"})
public class AsmaUlHusna extends AppCompatActivity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    // Its getCount sets the number of pages, and onCompletion checks it to find the last page.
    SectionsPagerAdapter mSectionsPagerAdapter;
    // The zero-based current item picks the audio file: item n plays file n+1.
    ViewPager mViewPager;

    // Holds the only player the activity refers to. play releases the old one before assigning a
    // new one, and onDestroy releases the last.
    private MediaPlayer mediaPlayer;
    // The click handlers and stopAudio swap the visibility of these two, so one shows while the
    // other is hidden.
    private ImageView imgplay, imgpause;
    // Play-mode flag. play reads it to decide whether to attach the completion listener, so it
    // must be set before setPlay runs, as the play button's handler does.
    private boolean isPlay = false;

    // Static so the static nested fragment can read them without an activity reference. They are
    // set in onCreate before the adapter exists, so every page built afterwards finds them filled.
    // They are indexed by zero-based page: meaning[0] shows on the first page.
    private static String meaning[];
    private static String desc[];

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.names);
        meaning = getResources().getStringArray(R.array.names);
        desc = getResources().getStringArray(R.array.names_desc);

        View root=findViewById(R.id.namesView);

        // Themes 0 and 1 use colour resources and theme 2 a fixed colour; any other value keeps
        // the layout's own background. The fragment repeats this switch for each page.
        switch (PreferenceUtil.getSelectedTheme()) {

            case 0:
                root.setBackgroundColor (getResources().getColor(R.color.green_2));
                break;

            case 1:
                root.setBackgroundColor (getResources().getColor(R.color.yellow_2));
                break;

            case 2:
                root.setBackgroundColor (Color.parseColor("#2e7dd5"));
                break;
        }
        imgplay = (ImageView) findViewById(R.id.btnPlay);
        imgpause = (ImageView) findViewById(R.id.btnPause);

        imgplay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is set before setPlay so that play attaches the completion listener and
                // the sequence continues past this clip.
                isPlay = true;
                setPlay();
                imgplay.setVisibility(View.INVISIBLE);
                imgpause.setVisibility(View.VISIBLE);
            }
        });

        imgpause.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With the flag cleared, players created later by swiping get no completion
                // listener, so each plays once without advancing the pager.
                isPlay = false;
                imgpause.setVisibility(View.INVISIBLE);
                imgplay.setVisibility(View.VISIBLE);
                stopAudio();
            }
        });

        // FragmentPagerAdapter keeps created fragments in this FragmentManager and calls getItem
        // only for pages it has not yet created.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // Plays the first page's clip on open, before play mode is on, so it gets no completion
        // listener and does not advance. Item 0 gives "1.mp3".
        String name = getAudioFileName(mViewPager.getCurrentItem() + 1);
        play(name);

        // Every selected page, whether swiped to or advanced by onCompletion, replaces the current
        // clip. That call is what drives the play-mode chain.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                setPlay();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        ActionBar bar = getSupportActionBar();
        Util.updateActionBar(this, bar);
        forceRTLIfSupported();
    }

    private void setPlay() {
        // Adds 1 because the asset files are numbered from 1 while pager items start at 0, e.g.
        // item 4 plays "5.mp3".
        String name = getAudioFileName(mViewPager.getCurrentItem() + 1);
        play(name);
    }

    // Builds only the file name; play prepends the asset folder.
    private String getAudioFileName(int i) {
        return i + ".mp3";
    }

    private void stopAudio() {
        // The catch keeps any exception thrown while checking or stopping the player from leaving
        // this method, so the button reset below still runs.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        imgpause.setVisibility(View.INVISIBLE);
        imgplay.setVisibility(View.VISIBLE);
    }

    // Each call releases the player in the field and replaces it with a new MediaPlayer.
    private void play(String audioFileName) {
        AssetFileDescriptor afd;
        // Releasing before creating the next player frees the previous clip's resources, since
        // only one player is kept in the field.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        try {
            // The clip is read from the assets, so "3.mp3" opens "names_audio/3.mp3". A missing
            // file throws IOException, which is printed, and no new player is started.
            afd = getResources().getAssets().openFd(
                    "names_audio/" + audioFileName);
            mediaPlayer = new MediaPlayer();
            // The start offset and length are needed because the descriptor can cover a larger
            // file that holds the asset inside it.
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            // Closing the descriptor once setDataSource has returned is allowed, because the
            // player keeps its own reference.
            afd.close();
            // prepare blocks until the player is ready, and calling start before it would throw
            // IllegalStateException.
            mediaPlayer.prepare();

            mediaPlayer.start();

            // Listeners are attached only in play mode, after start. Clips started by swiping
            // outside play mode end without calling onCompletion.
            if (isPlay) {
                mediaPlayer.setOnCompletionListener(AsmaUlHusna.this);
                mediaPlayer.setOnErrorListener(AsmaUlHusna.this);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    // Releases the finished player. In play mode it then moves to the next page, and
    // onPageSelected plays that page's clip, which continues the chain up to the last page.
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != null) {
            mp.release();
        }
        if (isPlay) {
            // getCount() - 1 is the last index, 99 with 100 pages, so any earlier page moves
            // forward by one.
            if (mViewPager.getCurrentItem() < mSectionsPagerAdapter.getCount() - 1) {
                // Smooth-scrolling to the next item fires onPageSelected, which plays that page.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                // The buttons are set again here so pause stays visible while the next clip plays.
                imgpause.setVisibility(View.VISIBLE);
                imgplay.setVisibility(View.INVISIBLE);
            } else {
                // The last page's clip ends play mode, as the pause button does.
                isPlay = false;
                stopAudio();
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false tells MediaPlayer the error was not handled, which makes it call the
        // completion listener. In play mode an error therefore advances the pager like a finished
        // clip.
        return false;

    }

    @Override
    public void onBackPressed() {
        // stopAudio runs after the activity has started finishing, and stops any clip that is
        // still sounding.
        super.onBackPressed();
        stopAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases whichever player is current. play creates a new one each time, so this is the
        // last one left.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void forceRTLIfSupported() {
        // setLayoutDirection exists only from API 17, so older devices keep their default
        // direction.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    // Creates pages on demand from their index and returns the same title for every position.
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Passes a one-based section number: position 0 becomes section 1, which the fragment
            // turns back into index 0.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // This count bounds the pager and the last-page check in onCompletion. The fragment
            // reads each index below it from meaning and desc.
            return 100;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "99 Names";
        }
    }

    // One page: reads its section number from the arguments, inflates the page layout, colours it
    // by theme, and fills the image, meaning and description for that index. It is static so the
    // framework can recreate it through the empty constructor.
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * These are set in onCreateView just before getImage and setText use them. Each page
         * holds its own.
         */
        private ImageView imgnName;
        private TextView txtMeaning;
        private TextView txtDesc;



        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The number goes into arguments rather than a constructor parameter, so it survives
            // when the framework recreates the fragment through the empty constructor.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Section 1 becomes index 0, matching meaning[0], desc[0] and img_1.
            int position = getArguments().getInt(ARG_SECTION_NUMBER) - 1;
            View rootView = inflater
                    .inflate(R.layout.fragment_main, container, false);

            imgnName = (ImageView) rootView.findViewById(R.id.img99);
            txtMeaning = (TextView) rootView.findViewById(R.id.txtMeaning);
            txtDesc = (TextView) rootView.findViewById(R.id.txtDesc);


            // Uses the same theme mapping as the activity's background, so each page matches it;
            // other values keep the layout's own colour.
            switch (PreferenceUtil.getSelectedTheme()) {

                case 0:
                    rootView.setBackgroundColor (getResources().getColor(R.color.green_2));
                    break;

                case 1:
                    rootView.setBackgroundColor (getResources().getColor(R.color.yellow_2));
                    break;

                case 2:
                    rootView.setBackgroundColor (Color.parseColor("#2e7dd5"));
                    break;
            }

            // Must come after the findViewById calls above, because getImage writes through
            // imgnName.
            getImage(position);
            // These read the activity's static arrays, which onCreate must already have loaded.
            txtMeaning.setText(meaning[position]);
            txtDesc.setText(desc[position]);

            return rootView;
        }

        /**
         * Maps a zero-based index to the image resource numbered one higher.
         */
        private void getImage(int position) {
            // Example: index 0 shows img_1 and index 99 shows img_100.
            switch (position) {
                case 0:
                    imgnName.setImageResource(R.mipmap.img_1);
                    break;
                case 1:
                    imgnName.setImageResource(R.mipmap.img_2);
                    break;
                case 2:
                    imgnName.setImageResource(R.mipmap.img_3);
                    break;
                case 3:
                    imgnName.setImageResource(R.mipmap.img_4);
                    break;
                case 4:
                    imgnName.setImageResource(R.mipmap.img_5);
                    break;
                case 5:
                    imgnName.setImageResource(R.mipmap.img_6);
                    break;
                case 6:
                    imgnName.setImageResource(R.mipmap.img_7);
                    break;
                case 7:
                    imgnName.setImageResource(R.mipmap.img_8);
                    break;
                case 8:
                    imgnName.setImageResource(R.mipmap.img_9);
                    break;
                case 9:
                    imgnName.setImageResource(R.mipmap.img_10);
                    break;
                case 10:
                    imgnName.setImageResource(R.mipmap.img_11);
                    break;
                case 11:
                    imgnName.setImageResource(R.mipmap.img_12);
                    break;
                case 12:
                    imgnName.setImageResource(R.mipmap.img_13);
                    break;
                case 13:
                    imgnName.setImageResource(R.mipmap.img_14);
                    break;
                case 14:
                    imgnName.setImageResource(R.mipmap.img_15);
                    break;
                case 15:
                    imgnName.setImageResource(R.mipmap.img_16);
                    break;
                case 16:
                    imgnName.setImageResource(R.mipmap.img_17);
                    break;
                case 17:
                    imgnName.setImageResource(R.mipmap.img_18);
                    break;
                case 18:
                    imgnName.setImageResource(R.mipmap.img_19);
                    break;
                case 19:
                    imgnName.setImageResource(R.mipmap.img_20);
                    break;
                case 20:
                    imgnName.setImageResource(R.mipmap.img_21);
                    break;
                case 21:
                    imgnName.setImageResource(R.mipmap.img_22);
                    break;
                case 22:
                    imgnName.setImageResource(R.mipmap.img_23);
                    break;
                case 23:
                    imgnName.setImageResource(R.mipmap.img_24);
                    break;
                case 24:
                    imgnName.setImageResource(R.mipmap.img_25);
                    break;
                case 25:
                    imgnName.setImageResource(R.mipmap.img_26);
                    break;
                case 26:
                    imgnName.setImageResource(R.mipmap.img_27);
                    break;
                case 27:
                    imgnName.setImageResource(R.mipmap.img_28);
                    break;
                case 28:
                    imgnName.setImageResource(R.mipmap.img_29);
                    break;
                case 29:
                    imgnName.setImageResource(R.mipmap.img_30);
                    break;
                case 30:
                    imgnName.setImageResource(R.mipmap.img_31);
                    break;
                case 31:
                    imgnName.setImageResource(R.mipmap.img_32);
                    break;
                case 32:
                    imgnName.setImageResource(R.mipmap.img_33);
                    break;
                case 33:
                    imgnName.setImageResource(R.mipmap.img_34);
                    break;
                case 34:
                    imgnName.setImageResource(R.mipmap.img_35);
                    break;
                case 35:
                    imgnName.setImageResource(R.mipmap.img_36);
                    break;
                case 36:
                    imgnName.setImageResource(R.mipmap.img_37);
                    break;
                case 37:
                    imgnName.setImageResource(R.mipmap.img_38);
                    break;
                case 38:
                    imgnName.setImageResource(R.mipmap.img_39);
                    break;
                case 39:
                    imgnName.setImageResource(R.mipmap.img_40);
                    break;
                case 40:
                    imgnName.setImageResource(R.mipmap.img_41);
                    break;
                case 41:
                    imgnName.setImageResource(R.mipmap.img_42);
                    break;
                case 42:
                    imgnName.setImageResource(R.mipmap.img_43);
                    break;
                case 43:
                    imgnName.setImageResource(R.mipmap.img_44);
                    break;
                case 44:
                    imgnName.setImageResource(R.mipmap.img_45);
                    break;
                case 45:
                    imgnName.setImageResource(R.mipmap.img_46);
                    break;
                case 46:
                    imgnName.setImageResource(R.mipmap.img_47);
                    break;
                case 47:
                    imgnName.setImageResource(R.mipmap.img_48);
                    break;
                case 48:
                    imgnName.setImageResource(R.mipmap.img_49);
                    break;
                case 49:
                    imgnName.setImageResource(R.mipmap.img_50);
                    break;
                case 50:
                    imgnName.setImageResource(R.mipmap.img_51);
                    break;
                case 51:
                    imgnName.setImageResource(R.mipmap.img_52);
                    break;
                case 52:
                    imgnName.setImageResource(R.mipmap.img_53);
                    break;
                case 53:
                    imgnName.setImageResource(R.mipmap.img_54);
                    break;
                case 54:
                    imgnName.setImageResource(R.mipmap.img_55);
                    break;
                case 55:
                    imgnName.setImageResource(R.mipmap.img_56);
                    break;
                case 56:
                    imgnName.setImageResource(R.mipmap.img_57);
                    break;
                case 57:
                    imgnName.setImageResource(R.mipmap.img_58);
                    break;
                case 58:
                    imgnName.setImageResource(R.mipmap.img_59);
                    break;
                case 59:
                    imgnName.setImageResource(R.mipmap.img_60);
                    break;
                case 60:
                    imgnName.setImageResource(R.mipmap.img_61);
                    break;
                case 61:
                    imgnName.setImageResource(R.mipmap.img_62);
                    break;
                case 62:
                    imgnName.setImageResource(R.mipmap.img_63);
                    break;
                case 63:
                    imgnName.setImageResource(R.mipmap.img_64);
                    break;
                case 64:
                    imgnName.setImageResource(R.mipmap.img_65);
                    break;
                case 65:
                    imgnName.setImageResource(R.mipmap.img_66);
                    break;
                case 66:
                    imgnName.setImageResource(R.mipmap.img_67);
                    break;
                case 67:
                    imgnName.setImageResource(R.mipmap.img_68);
                    break;
                case 68:
                    imgnName.setImageResource(R.mipmap.img_69);
                    break;
                case 69:
                    imgnName.setImageResource(R.mipmap.img_70);
                    break;
                case 70:
                    imgnName.setImageResource(R.mipmap.img_71);
                    break;
                case 71:
                    imgnName.setImageResource(R.mipmap.img_72);
                    break;
                case 72:
                    imgnName.setImageResource(R.mipmap.img_73);
                    break;
                case 73:
                    imgnName.setImageResource(R.mipmap.img_74);
                    break;
                case 74:
                    imgnName.setImageResource(R.mipmap.img_75);
                    break;
                case 75:
                    imgnName.setImageResource(R.mipmap.img_76);
                    break;
                case 76:
                    imgnName.setImageResource(R.mipmap.img_77);
                    break;
                case 77:
                    imgnName.setImageResource(R.mipmap.img_78);
                    break;
                case 78:
                    imgnName.setImageResource(R.mipmap.img_79);
                    break;
                case 79:
                    imgnName.setImageResource(R.mipmap.img_80);
                    break;
                case 80:
                    imgnName.setImageResource(R.mipmap.img_81);
                    break;
                case 81:
                    imgnName.setImageResource(R.mipmap.img_82);
                    break;
                case 82:
                    imgnName.setImageResource(R.mipmap.img_83);
                    break;
                case 83:
                    imgnName.setImageResource(R.mipmap.img_84);
                    break;
                case 84:
                    imgnName.setImageResource(R.mipmap.img_85);
                    break;
                case 85:
                    imgnName.setImageResource(R.mipmap.img_86);
                    break;
                case 86:
                    imgnName.setImageResource(R.mipmap.img_87);
                    break;
                case 87:
                    imgnName.setImageResource(R.mipmap.img_88);
                    break;
                case 88:
                    imgnName.setImageResource(R.mipmap.img_89);
                    break;
                case 89:
                    imgnName.setImageResource(R.mipmap.img_90);
                    break;
                case 90:
                    imgnName.setImageResource(R.mipmap.img_91);
                    break;
                case 91:
                    imgnName.setImageResource(R.mipmap.img_92);
                    break;
                case 92:
                    imgnName.setImageResource(R.mipmap.img_93);
                    break;
                case 93:
                    imgnName.setImageResource(R.mipmap.img_94);
                    break;
                case 94:
                    imgnName.setImageResource(R.mipmap.img_95);
                    break;
                case 95:
                    imgnName.setImageResource(R.mipmap.img_96);
                    break;
                case 96:
                    imgnName.setImageResource(R.mipmap.img_97);
                    break;
                case 97:
                    imgnName.setImageResource(R.mipmap.img_98);
                    break;
                case 98:
                    imgnName.setImageResource(R.mipmap.img_99);
                    break;
                case 99:
                    imgnName.setImageResource(R.mipmap.img_100);
                    break;
                // Any index outside 0 to 99 falls back to the first image.
                default:
                    imgnName.setImageResource(R.mipmap.img_1);
                    break;
            }
        }
    }
}
