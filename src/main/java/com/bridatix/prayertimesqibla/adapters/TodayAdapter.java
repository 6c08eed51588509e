/*
 * Builds the list of today's prayer times for the selected city and lets the user switch an alarm
 * on or off for each row. The constructor loads everything once: getTimeLocally reads the month's
 * asset table through getPrayerTimes, pairs each time with a name from getPrayerNames, and
 * converts each time with Util.convertToTime12 for display. getView styles each row by the saved
 * theme and shows its alarm state from PreferenceUtil. It also saves the raw time under the row
 * index and wires the clock button, which stores the new state and schedules or cancels through
 * PrayerAlarmScheduler using that same index as the alarm code.
 */
package com.bridatix.prayertimesqibla.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridatix.prayertimesqibla.R;
import com.bridatix.prayertimesqibla.alarms.PrayerAlarmScheduler;
import com.bridatix.prayertimesqibla.models.PrayerClass;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class TodayAdapter extends BaseAdapter {

    Context context;
    /**
     * Names come from the prayers string array in array order, and row i takes name i.
     */
    ArrayList<String> prayerNames;
    /**
     * Raw time strings as read from today's table line, before conversion; these, not the display
     * strings, are saved to preferences and passed to the scheduler.
     */
    ArrayList<String> prayerTimes;
    PrayerAlarmScheduler alarmScheduler;
    private LayoutInflater inflater = null;
    /**
     * Display rows, one per entry of prayerTimes, built in the constructor from the calendar date
     * at that moment.
     */
    private ArrayList<PrayerClass> prayerTimeArray;
    /**
     * Entries of PreferenceUtil.getPrayersAlarmStatus() are compared against ON, and any other
     * stored value counts as off.
     */
    private final int ON = 1;
    private final int OFF = 0;
    private Typeface typeFace;

    public TodayAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // This must follow the assignment of context, because loading reads assets and resources
        // through it.
        prayerTimeArray = getTimeLocally();
        typeFace = Typeface.createFromAsset(context.getAssets(), "RobotoCondensed-Regular.ttf");
    }

    @Override
    public int getCount() {
        // One row for each of today's times: none when the table has no line for today.
        return prayerTimeArray != null ? prayerTimeArray.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the prayer name for the row, or null before names are loaded or when the array
        // is empty.
        return (prayerNames != null && prayerNames.size() > 0) ? prayerNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Theme colours, fonts and the initial alarm icon are applied only when a row view is
        // first inflated, and a recycled view keeps the stripe colour and icon chosen for the
        // position it was created at. Name, time, drawable and click listener are rebound below on
        // every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.simple_list_item_today, null);
            final ViewHolder holder = new ViewHolder();
            holder.list_item_bg = (RelativeLayout) convertView.findViewById(R.id.list_item_bg);
            holder.prayerName = (TextView) convertView.findViewById(R.id.prayerName);
            holder.prayerTime = (TextView) convertView.findViewById(R.id.prayerTime);
            if (typeFace != null) {
                holder.prayerTime.setTypeface(typeFace);
            }
            holder.clock_symbol = (TextView) convertView.findViewById(R.id.clock_symbol);
            holder.textValueNow = (TextView) convertView.findViewById(R.id.textValueNow);
            holder.textValueNext = (TextView) convertView.findViewById(R.id.textValueNext);
            // Themes 0 and 1 use colour resources and theme 2 uses fixed blue values, with even
            // and odd positions alternating between two shades. Any other theme value leaves the
            // layout's default background and text styles.
            switch (PreferenceUtil.getSelectedTheme()) {
                case 0:
                    if (position % 2 == 0) {
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.green_3));
                    } else {
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.green_4));
                    }
                    holder.prayerName.setTextAppearance(context, R.style.list_item_text_brown);
                    holder.prayerTime.setTextAppearance(context, R.style.list_item_text_brown);
                    break;
                case 1:
                    if (position % 2 == 0) {
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.yellow_3));
                    } else {
                        convertView.setBackgroundColor(context.getResources().getColor(R.color.yellow_4));
                    }
                    holder.prayerName.setTextAppearance(context, R.style.list_item_text_black);
                    holder.prayerTime.setTextAppearance(context, R.style.list_item_text_black);
                    break;
                case 2:
                    if (position % 2 == 0) {
                        convertView.setBackgroundColor(Color.parseColor("#2e7dd5"));
                    } else {
                        convertView.setBackgroundColor(Color.parseColor("#2b6db6"));
                    }
                    holder.prayerName.setTextAppearance(context, R.style.list_item_text_off_white);
                    holder.prayerTime.setTextAppearance(context, R.style.list_item_text_off_white);
                    break;
            }

            // The stored status array is indexed by row position, so it must have at least as many
            // entries as there are rows.
            if (PreferenceUtil.getPrayersAlarmStatus()[position] == ON) {
                switch (PreferenceUtil.getSelectedTheme()) {
                    case 0:
                        holder.clock_symbol.setBackgroundResource(R.drawable.clock_symbol_on_brown);
                        break;
                    case 1:
                        holder.clock_symbol.setBackgroundResource(R.drawable.clock_symbol_on_green);
                        break;
                    case 2:
                        holder.clock_symbol.setBackgroundResource(R.drawable.clock_symbol_on);
                        break;
                    default:
                        holder.clock_symbol.setBackgroundResource(R.drawable.clock_symbol_on);
                }
            } else {
                holder.clock_symbol.setBackgroundResource(R.drawable.clock_symbol_off);
            }
            convertView.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        final PrayerClass prayerObj = prayerTimeArray.get(position);
        holder.prayerName.setText(prayerObj.getPrayerName());
        // Icons follow the fixed row order 0 to 5, which matches the order of the fields read from
        // the table; a position outside that range keeps whatever drawable the view already had.
        switch (position) {
            case 0:
                holder.prayerName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.fajar, 0, 0);
                break;
            case 1:
                holder.prayerName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.sunrise, 0, 0);
                break;
            case 2:
                holder.prayerName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.dhuhr, 0, 0);
                break;
            case 3:
                holder.prayerName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.asr, 0, 0);
                break;
            case 4:
                holder.prayerName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.magrib, 0, 0);
                break;
            case 5:
                holder.prayerName.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.isha, 0, 0);
                break;
        }
        holder.prayerTime.setText(prayerObj.getPrayerTime());
        // Saves the raw, unconverted time for this row on every bind, so the stored time at each
        // index matches what the list last displayed.
        PreferenceUtil.savePrayerTime(position, prayerTimes.get(position));

        // A new listener is attached on each bind because the holder may now serve a different
        // position; the listener captures that position and holder.
        holder.clock_symbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again from preferences at click time rather than taken from
                // the icon, so the toggle follows what is stored.
                if (PreferenceUtil.getPrayersAlarmStatus()[position] == ON) {
                    holder.clock_symbol.setBackgroundResource(R.drawable.clock_symbol_off);
                    PreferenceUtil.savePrayerAlarm(position, OFF);
                    cancelAlarm(position);
                } else {
                    // Validity is checked here on the converted display string, and setAlarm
                    // checks the raw string again before scheduling.
                    if (Util.isTimeValid(prayerObj.getPrayerTime())) {
                        setAlarm(prayerTimes.get(position), position);
                        PreferenceUtil.savePrayerAlarm(position, ON);
                        // Theme 2 and any unknown theme fall through to the default icon.
                        switch (PreferenceUtil.getSelectedTheme()) {
                            case 0:
                                holder.clock_symbol
                                        .setBackgroundResource(R.drawable.clock_symbol_on_brown);
                                break;
                            case 1:
                                holder.clock_symbol
                                        .setBackgroundResource(R.drawable.clock_symbol_on_green);
                                break;
                            default:
                                holder.clock_symbol
                                        .setBackgroundResource(R.drawable.clock_symbol_on);
                                break;
                        }
                    } else {
                        Toast.makeText(
                                context,
                                "Invalid Time! Please make sure your location coordinates are valid. ",
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        return convertView;
    }

    public ArrayList<PrayerClass> getTimeLocally() {
        // As a side effect, this also assigns the prayerTimes and prayerNames fields, which
        // getView and getItem read later.
        ArrayList<PrayerClass> prayerTimeArray = new ArrayList<PrayerClass>();
        prayerTimes = getPrayerTimes();
        this.prayerNames = getPrayerNames();
        // The row count comes from the times, and names are matched by the same index, so the
        // prayers array needs at least as many entries as there are times (six when a line is
        // found).
        for (int i = 0; i < prayerTimes.size(); i++) {
            PrayerClass prayerClass = new PrayerClass("");
            prayerClass.setPrayerTime(Util.convertToTime12(prayerTimes.get(i)));
            prayerClass.setPrayerName(prayerNames.get(i));
            prayerTimeArray.add(prayerClass);
        }
        return prayerTimeArray;
    }

    private ArrayList<String> getPrayerTimes() {
        ArrayList<String> prayerTimes = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        String city = PreferenceUtil.getSelectedCityKey();
        // Calendar months are zero-based, so January gives 1 and the file name becomes data/ plus
        // the city key plus 1.mpt, while December gives 12.
        int month = cal.get(Calendar.MONTH) + 1;
        String fileName = "data/" + city + month + ".mpt";
        ArrayList<String> data = Util.readFileFromAssets(context, fileName);
        String[] parts;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // The table holds one line per day in order, so day 15 reads index 14. A missing file, or
        // a table shorter than today's day number, yields an empty list and therefore no rows.
        if (data != null && data.size() >= day) {
            String times = data.get(day - 1);
            if (times != null) {
                // Lines are comma-separated: field 0 is skipped and fields 1 to 6 become the six
                // times in display order. A line with fewer than seven fields throws
                // ArrayIndexOutOfBoundsException.
                parts = times.split(",");
                prayerTimes.add(parts[1]);
                prayerTimes.add(parts[2]);
                prayerTimes.add(parts[3]);
                prayerTimes.add(parts[4]);
                prayerTimes.add(parts[5]);
                prayerTimes.add(parts[6]);
            }
        }
        return prayerTimes;
    }

    private ArrayList<String> getPrayerNames() {
        String[] prayers = context.getResources().getStringArray(R.array.prayers);
        ArrayList<String> timeNames = new ArrayList<String>(Arrays.asList(prayers));
        return timeNames;
    }

    /**
     * prayerIndex is the row index, used as the alarm code. The scheduler is created lazily and
     * then reused.
     */
    private void setAlarm(String time, int prayerIndex) {
        if (alarmScheduler == null) {
            alarmScheduler = new PrayerAlarmScheduler();
        }
        // The raw string is validated again here; if it fails, nothing is scheduled and a toast is
        // shown instead.
        if (Util.isTimeValid(time)) {
            alarmScheduler.setAlarm(context, prayerIndex, Util.getParsedPrayerTime(time), false);
        } else {
            Toast.makeText(context, "Invalid Time! Please make sure your location coordinates are valid. ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses the same index code as setAlarm so the scheduler can match the alarm it set for this
     * row.
     */
    private void cancelAlarm(int prayerIndex) {
        if (alarmScheduler == null) {
            alarmScheduler = new PrayerAlarmScheduler();
        }
        alarmScheduler.cancelAlarm(context, prayerIndex);
    }

    /**
     * Caches a row's child views in the view's tag so that rebinding skips findViewById.
     */
    private static class ViewHolder {
        private RelativeLayout list_item_bg;
        private TextView prayerName;
        private TextView prayerTime;
        private TextView clock_symbol;
        private TextView textValueNow;
        private TextView textValueNext;
    }
}
