/*
 * Builds the screen for the current day. onCreateView inflates the layout and binds every view
 * field, then fills them in order: the picture for the selected city, the theme colours, the
 * Hijri, Kurdish and Gregorian dates, a grid backed by TodayAdapter, and the names of the current
 * and next prayer. getCurrentPrayer finds the current prayer by comparing the minute of the day
 * with start times that PreferenceUtil stores and parseTime splits. updateTheme and updateNowNext
 * write straight to the view fields, so they must run after the binding. refresh rebuilds the
 * whole screen by detaching and reattaching the fragment.
 */
package com.bridatix.prayertimesqibla;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.adapters.TodayAdapter;
import com.bridatix.prayertimesqibla.util.KurdiTime;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TodayFragment extends Fragment {

    private ImageView imgCity;
    private RelativeLayout view_pager_home;
    private TextView homeImage, textValueNext, textValueNow, textNow, textNext;

    /**
     * Positions in the two-element array that parseTime returns: the hour comes first and the
     * minute second.
     */
    private final int HOUR = 0;
    private final int MINUTE = 1;

    /**
     * Prayer names from R.array.prayers, indexed by the same numbers that
     * PreferenceUtil.getPrayerTime takes. The field is null until onCreateView loads it, and
     * updateNowNext checks for that before indexing.
     */
    private String[] values = null;
    private TextView txtDay;
    private TextView txtMonth;

    private TextView islamicDate, kurdishDate, englishDate, timeRemaining;

    public TodayFragment() {

        // The fragment is never added yet here; onCreateView fills values.
        if (isAdded())
            values = getActivity().getResources().getStringArray(R.array.prayers);
    }

    public static TodayFragment newInstance() {
        return new TodayFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.detail_today, container, false);
        values = getResources().getStringArray(R.array.prayers);

        GridView listView = (GridView) rootView.findViewById(R.id.list);
        islamicDate = (TextView) rootView.findViewById(R.id.islamicDate);
        kurdishDate = (TextView) rootView.findViewById(R.id.kurdishDate);
        englishDate = (TextView) rootView.findViewById(R.id.englishDate);
        timeRemaining = (TextView) rootView.findViewById(R.id.timeRemaining);
        homeImage = (TextView) rootView.findViewById(R.id.homeImage);
        view_pager_home = (RelativeLayout) rootView.findViewById(R.id.view_pager_home);
        textValueNow = (TextView) rootView.findViewById(R.id.textValueNow);
        textValueNext = (TextView) rootView.findViewById(R.id.textValueNext);
        textNow = (TextView) rootView.findViewById(R.id.textNow);
        textNext = (TextView) rootView.findViewById(R.id.textNext);
        imgCity = (ImageView) rootView.findViewById(R.id.imgCity);

        // All the lookups above have to come first, because setCityImage, updateTheme and
        // updateNowNext dereference these fields straight away.
        setCityImage(imgCity);

        updateTheme();

        islamicDate.setText(DateHijri.writeIslamicDate());

        // Formats the Gregorian date as day, month and four-digit year joined by dashes, using an
        // Arabic locale.
        SimpleDateFormat englishDateFormat = new SimpleDateFormat("dd-MM-yyyy", new Locale("ar"));

        englishDate.setText(englishDateFormat.format(Calendar.getInstance().getTime()));

        // If KurdiTime throws IOException, the stack trace is printed and kurdishDate keeps
        // whatever text the layout gave it. The rest of the screen is still built.
        try {
            KurdiTime kdTime = new KurdiTime(Calendar.getInstance(), getActivity(), false);
            kurdishDate.setText(kdTime.getKurdiTime());
        } catch (IOException e) {
            e.printStackTrace();
        }
        TodayAdapter todayAdapter = new TodayAdapter(getActivity());
        listView.setAdapter(todayAdapter);
        updateNowNext();

        return rootView;
    }

    /**
     * Lets outside code push the countdown text. timeRemaining stays null until onCreateView binds
     * it, so calls made before that are ignored, not failed.
     */
    public void updateTimeRemaining(String time){
        if(timeRemaining!=null)
            timeRemaining.setText(time);
    }

    @SuppressWarnings("Duplicates")
    private void updateTheme() {
        // Only theme values 0, 1 and 2 change anything. Any other value leaves every view as the
        // layout styled it.
        switch (PreferenceUtil.getSelectedTheme()) {
            case 0:
                homeImage.setBackgroundColor(Util.getContext().getResources().getColor(R.color.green_5));
                view_pager_home.setBackgroundColor(Util.getContext().getResources().getColor(R.color.green_2));
                islamicDate.setTextAppearance(Util.getContext(), R.style.islamic_date_text_brown);
                kurdishDate.setTextColor(Util.getContext().getResources().getColor(R.color.white));
                englishDate.setTextColor(Util.getContext().getResources().getColor(R.color.white));
                timeRemaining.setTextColor(Util.getContext().getResources().getColor(R.color.white));
                textNext.setTextAppearance(Util.getContext(), R.style.now_next_textStyle_brown);
                textNow.setTextAppearance(Util.getContext(), R.style.now_next_textStyle_brown);
                textValueNext.setTextAppearance(Util.getContext(), R.style.now_next_value_textStyle_brown);
                textValueNow.setTextAppearance(Util.getContext(), R.style.now_next_value_textStyle_brown);
                break;
            case 1:
                homeImage.setBackgroundColor(Util.getContext().getResources().getColor(R.color.yellow_4));
                view_pager_home.setBackgroundColor(Util.getContext().getResources().getColor(R.color.yellow_2));
                islamicDate.setTextAppearance(Util.getContext(), R.style.islamic_date_text_black);
                kurdishDate.setTextColor(Util.getContext().getResources().getColor(R.color.black));
                englishDate.setTextColor(Util.getContext().getResources().getColor(R.color.black));
                timeRemaining.setTextColor(Util.getContext().getResources().getColor(R.color.black));
                textNext.setTextAppearance(Util.getContext(), R.style.now_next_textStyle_black);
                textNow.setTextAppearance(Util.getContext(), R.style.now_next_textStyle_black);
                textValueNext.setTextAppearance(Util.getContext(), R.style.now_next_value_textStyle_black);
                textValueNow.setTextAppearance(Util.getContext(), R.style.now_next_value_textStyle_black);
                break;
            case 2:
                // This theme uses a drawable rather than a colour for the header. It never touches
                // kurdishDate, englishDate or timeRemaining, so those keep the layout's colours.
                homeImage.setBackgroundResource(R.drawable.home_bg_blue);
                view_pager_home.setBackgroundColor(Color.parseColor("#2e7dd5"));
                islamicDate.setTextAppearance(Util.getContext(), R.style.islamic_date_text_off_white);
                textNext.setTextAppearance(Util.getContext(), R.style.now_next_textStyle_off_white);
                textNow.setTextAppearance(Util.getContext(), R.style.now_next_textStyle_off_white);
                textValueNext.setTextAppearance(Util.getContext(), R.style.now_next_value_textStyle_off_white);
                textValueNow.setTextAppearance(Util.getContext(), R.style.now_next_value_textStyle_off_white);
                break;
        }
    }

    private void updateNowNext() {
        // Nothing is written until the first stored prayer time is non-empty. In that case, and
        // when getCurrentPrayer returns -1, textValueNow and textValueNext keep their layout text.
        if (PreferenceUtil.getPrayerTime(0).length() > 0) {
            int result = getCurrentPrayer();
            if(result != -1 && values != null) {
                textValueNow.setText(values[result]);
                // Index 5 is the last prayer, so the next one wraps around to index 0.
                if (result == 5)
                    result = 0;
                else
                    result = result + 1;
                textValueNext.setText(values[result]);
            }
        }
    }


    // Index of the prayer whose span contains the current minute, or -1 if a start time is missing.
    private int getCurrentPrayer() {

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        String[] prayerStart = null;
        String[] prayerEnd = null;
        // result is the start index and end is the end index. end always stays one ahead of
        // result, so each step tests the span from prayer i to prayer i+1.
        int result = 0;
        int end = 1;
        // Converts the time to minutes since midnight, so 15:30 becomes 930 and compares directly
        // with the parsed start and end times converted the same way.
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);


        // Makes seven passes that test the spans 0 to 1 through 6 to 7. The loop returns on the
        // first span that contains now.
        for (int i = 0; i <= 6; i++) {

            prayerStart = parseTime(PreferenceUtil.getPrayerTime(result));
            prayerEnd = parseTime(PreferenceUtil.getPrayerTime(end));

            if (prayerStart != null) {

                // Hours and minutes are compared. With a start of 12:10 and an end of 15:30, 12:10
                // and 15:29 match, while 12:05 and 15:30 do not. A missing end time accepts the
                // current span.
                if (prayerEnd == null
                        || ((now >= Integer.parseInt(prayerStart[HOUR]) * 60 + Integer.parseInt(prayerStart[MINUTE])) && (now < Integer.parseInt(prayerEnd[HOUR]) * 60 + Integer.parseInt(prayerEnd[MINUTE])))) {
                    return result;

                } else {
                    result += 1;
                    end += 1;
                }
            } else {
                // A blank or placeholder start time stops the search at once. The -1 it returns
                // tells updateNowNext to leave both labels alone.
                result = -1;
                break;
            }
        }
        return result;
    }


    /**
     * Turns a stored "HH:MM" string into {hour, minute} strings, so "12:10" gives {"12", "10"}. It
     * returns null for null, an empty string or the "-----" placeholder, and getCurrentPrayer
     * reads that null as a missing time.
     */
    private String[] parseTime(String time) {
        String[] result = null;
        String[] timeRes;
        if (time != null && time.length() > 0 && !time.equals("-----")) {
            timeRes = time.split(":");
            result = new String[]{timeRes[0], timeRes[1]};
        }
        return result;
    }

    /**
     * Detaching drops the fragment's view and attaching creates it again through onCreateView.
     * That re-reads the theme, city, dates and prayer times from preferences. It needs a fragment
     * manager, so it only works while the fragment is attached.
     */
    public void refresh() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.detach(this).attach(this).commit();

    }

    private void setCityImage(ImageView imgCity) {

        // The stored city key chooses one of the mipmap pictures below. Matching is exact and
        // case-sensitive, because switch on a String compares with equals.
        String city = PreferenceUtil.getSelectedCityKey();

        // A key not listed here leaves imgCity with the image the layout set.
        switch (city) {
            case "Akre":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.akre));
                break;
            case "Amedi":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.amedi));
                break;
            case "Bardarash":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.bardarash));
                break;
            case "Chamchamal":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.chamchamal));
                break;
            case "Kalar":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.kalar));
                break;
            case "Mariwan":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.mariwan));
                break;
            case "Kfry":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.kfry));
                break;
            case "Ranya":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.ranya));
                break;
            case "Xanaqin":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.xanaqin));
                break;
            case "Zarayan":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.zarayan));
                break;
            case "Darbandixan":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.darbandixan));
                break;
            case "Duhok":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.duhok));
                break;
            case "Erbil":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.erbil));
                break;
            case "Halabja":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.halabja));
                break;
            case "Kirkuk":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.kirkuk));
                break;
            case "Koya":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.koya));
                break;
            case "Qaladze":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.qaladze));
                break;
            case "Sulaimania":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.sulaimania));
                break;
            case "Zaxo":
                imgCity.setImageDrawable(getResources().getDrawable(R.mipmap.zaxo));
                break;

        }


    }
}
