/*
 * Feeds a list with one row per Islamic year label, each row showing a heading and 17 pairs of
 * event text views. The constructor loads the year labels from a string array resource and the two
 * event tables from Util once. getCount and getView then index those arrays by row position.
 * getView inflates a row only when the list offers no recycled view, styles it for the theme
 * selected at that moment, and caches its child views in a ViewHolder tag. On every call it
 * rebinds the text for the requested position.
 */
package com.bridatix.prayertimesqibla.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.R;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

/**
 * Row count comes from the year labels alone, so the event tables must hold at least as many rows
 * as there are labels.
 */
public class EventsAdapter extends BaseAdapter {

    /**
     * Used for resources and text appearances while binding, and kept for the adapter's whole
     * life.
     */
    Context context;
    /**
     * Created once in the constructor from the context and reused for every inflated row.
     */
    private LayoutInflater inflater = null;

    /**
     * Indexed first by row position and then by event slot 0 to 16. getView reads all 17 slots of
     * the row, so every row must have at least 17 entries.
     */
    String[][] eventsDates = null;
    /**
     * Shared by all rows: entry i is shown in the same slot for every year, so at least 17 entries
     * are required.
     */
    String[] eventsNames = null;
    /**
     * One label per list row; its length is the row count.
     */
    String[] islamicYear = null;
    /**
     * All three arrays are loaded here and never reloaded, so later changes in the resource or in
     * Util's data show only in a new adapter.
     */
    public EventsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Loaded through the context's resources, so the labels follow the resource configuration
        // in effect at construction time.
        islamicYear = context.getResources().getStringArray(
                R.array.events_years);
        // Taken from Util with no size check; getView relies on it holding a row for every year
        // label and 17 columns in each.
        eventsDates = Util.getEventsDates();
        // Must hold at least 17 entries, since getView reads indexes 0 to 16 whatever the year.
        eventsNames = Util.getEventsNames();
    }

    @Override
    public int getCount() {
        // Reads the length directly, so the constructor must have filled islamicYear. An empty
        // resource array gives a list with no rows.
        return islamicYear.length;
    }

    /**
     * Returns the year label for a row, not its event data.
     */
    @Override
    public Object getItem(int position) {
        // Guards only against a null or empty array; a position at or beyond the length still
        // throws ArrayIndexOutOfBoundsException. Example: with three labels, position 1 returns
        // the second label.
        if (islamicYear != null && islamicYear.length > 0)
            return islamicYear[position];
        // Reached for a null or empty label array.
        return null;
    }

    /**
     * The arrays never change after construction, so the position serves as a stable id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds or recycles a row and binds it for one year. Inflation and theme styling run only for
     * a new view. Text binding runs on every call, so a recycled row never keeps the previous
     * year's text.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holds the cached child views of whichever row object is being bound.
        ViewHolder viewHolder;
        // A null convertView means the list has no row to recycle for this call.
        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the row's root element are not
            // resolved against the list.
            convertView = inflater.inflate(R.layout.list_item_events, null);
            viewHolder = new ViewHolder();

            // Each lookup runs once per inflated row; later calls reuse these references instead
            // of searching the tree again.
            viewHolder.textYearHeading = (TextView) convertView
                    .findViewById(R.id.textHeading);
            // Slots 1 to 17 map to array indexes 0 to 16 when the text is bound below.
            viewHolder.txtEventName1 = (TextView) convertView
                    .findViewById(R.id.txtEventName1);
            viewHolder.txtEventName2 = (TextView) convertView
                    .findViewById(R.id.txtEventName2);
            viewHolder.txtEventName3 = (TextView) convertView
                    .findViewById(R.id.txtEventName3);
            viewHolder.txtEventName4 = (TextView) convertView
                    .findViewById(R.id.txtEventName4);
            viewHolder.txtEventName5 = (TextView) convertView
                    .findViewById(R.id.txtEventName5);
            viewHolder.txtEventName6 = (TextView) convertView
                    .findViewById(R.id.txtEventName6);
            viewHolder.txtEventName7 = (TextView) convertView
                    .findViewById(R.id.txtEventName7);
            viewHolder.txtEventName8 = (TextView) convertView
                    .findViewById(R.id.txtEventName8);
            viewHolder.txtEventName9 = (TextView) convertView
                    .findViewById(R.id.txtEventName9);
            viewHolder.txtEventName10 = (TextView) convertView
                    .findViewById(R.id.txtEventName10);
            viewHolder.txtEventName11 = (TextView) convertView
                    .findViewById(R.id.txtEventName11);
            viewHolder.txtEventName12 = (TextView) convertView
                    .findViewById(R.id.txtEventName12);
            viewHolder.txtEventName13 = (TextView) convertView
                    .findViewById(R.id.txtEventName13);
            viewHolder.txtEventName14 = (TextView) convertView
                    .findViewById(R.id.txtEventName14);
            viewHolder.txtEventName15 = (TextView) convertView
                    .findViewById(R.id.txtEventName15);
            viewHolder.txtEventName16 = (TextView) convertView
                    .findViewById(R.id.txtEventName16);
            viewHolder.txtEventName17 = (TextView) convertView
                    .findViewById(R.id.txtEventName17);

            // The second view of each slot, paired one to one with the first views above.
            viewHolder.txtEventDate1 = (TextView) convertView
                    .findViewById(R.id.txtEventDate1);
            viewHolder.txtEventDate2 = (TextView) convertView
                    .findViewById(R.id.txtEventDate2);
            viewHolder.txtEventDate3 = (TextView) convertView
                    .findViewById(R.id.txtEventDate3);
            viewHolder.txtEventDate4 = (TextView) convertView
                    .findViewById(R.id.txtEventDate4);
            viewHolder.txtEventDate5 = (TextView) convertView
                    .findViewById(R.id.txtEventDate5);
            viewHolder.txtEventDate6 = (TextView) convertView
                    .findViewById(R.id.txtEventDate6);
            viewHolder.txtEventDate7 = (TextView) convertView
                    .findViewById(R.id.txtEventDate7);
            viewHolder.txtEventDate8 = (TextView) convertView
                    .findViewById(R.id.txtEventDate8);
            viewHolder.txtEventDate9 = (TextView) convertView
                    .findViewById(R.id.txtEventDate9);
            viewHolder.txtEventDate10 = (TextView) convertView
                    .findViewById(R.id.txtEventDate10);
            viewHolder.txtEventDate11 = (TextView) convertView
                    .findViewById(R.id.txtEventDate11);
            viewHolder.txtEventDate12 = (TextView) convertView
                    .findViewById(R.id.txtEventDate12);
            viewHolder.txtEventDate13 = (TextView) convertView
                    .findViewById(R.id.txtEventDate13);
            viewHolder.txtEventDate14 = (TextView) convertView
                    .findViewById(R.id.txtEventDate14);
            viewHolder.txtEventDate15 = (TextView) convertView
                    .findViewById(R.id.txtEventDate15);
            viewHolder.txtEventDate16 = (TextView) convertView
                    .findViewById(R.id.txtEventDate16);
            viewHolder.txtEventDate17 = (TextView) convertView
                    .findViewById(R.id.txtEventDate17);

            // Container whose background the theme switch recolors.
            viewHolder.events_list_item = (RelativeLayout) convertView
                    .findViewById(R.id.events_list_item);

            // Theme styling happens only here, for newly inflated rows. A recycled row keeps the
            // theme it was inflated with, so after a theme change only rows created afterwards
            // take the new styling.
            switch (PreferenceUtil.getSelectedTheme()) {
                // Theme 0: drawable heading background with brown heading text, a color resource
                // for the row background, and the brown item style on all 34 slot views.
                case 0:
                    viewHolder.textYearHeading
                            .setBackgroundResource(R.drawable.items_heading_bg_brown);
                    // setTextAppearance sets only text attributes from the style, so the
                    // background set on the line above stays in place.
                    viewHolder.textYearHeading.setTextAppearance(context,
                            R.style.listViewHeadingStyle_brown);
                    // Row background comes from a color resource here and in theme 1; theme 2 uses
                    // a literal value instead.
                    viewHolder.events_list_item.setBackgroundColor(context
                            .getResources().getColor(R.color.green_2));
                    // Every name slot gets the same style. A slot added to the layout needs its
                    // own line in each theme case, or it keeps the layout's own style.
                    viewHolder.txtEventName1.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName2.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName3.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName4.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName5.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName6.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName7.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName8.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName9.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName10.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName11.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName12.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName13.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName14.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName15.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName16.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventName17.setTextAppearance(context,
                            R.style.list_item_text_brown);

                    // Date slots get the same style as the name slots in this theme.
                    viewHolder.txtEventDate1.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate2.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate3.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate4.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate5.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate6.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate7.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate8.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate9.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate10.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate11.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate12.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate13.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate14.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate15.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate16.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    viewHolder.txtEventDate17.setTextAppearance(context,
                            R.style.list_item_text_brown);
                    break;
                // Theme 1: the heading uses a plain color rather than a drawable, and all text is
                // styled black on yellow color resources.
                case 1:
                    // setBackgroundColor replaces any background drawable the layout gave the
                    // heading.
                    viewHolder.textYearHeading.setBackgroundColor(context
                            .getResources().getColor(R.color.yellow_4));
                    viewHolder.textYearHeading
                            .setTextAppearance(context,
                                    R.style.listViewHeadingStyle_black);
                    viewHolder.events_list_item.setBackgroundColor(context
                            .getResources().getColor(R.color.yellow_2));
                    // Same style for each of the 17 name slots, as in theme 0.
                    viewHolder.txtEventName1.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName2.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName3.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName4.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName5.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName6.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName7.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName8.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName9.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName10.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName11.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName12.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName13.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName14.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName15.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName16.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventName17.setTextAppearance(context,
                            R.style.list_item_text_black);

                    // Date slots follow the name slots' style.
                    viewHolder.txtEventDate1.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate2.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate3.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate4.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate5.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate6.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate7.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate8.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate9.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate10.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate11.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate12.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate13.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate14.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate15.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate16.setTextAppearance(context,
                            R.style.list_item_text_black);
                    viewHolder.txtEventDate17.setTextAppearance(context,
                            R.style.list_item_text_black);
                    break;
                // Theme 2: blue drawable heading with white heading text. The row background is
                // parsed from a literal color string rather than a resource, so it does not change
                // with resource qualifiers.
                case 2:
                    viewHolder.textYearHeading
                            .setBackgroundResource(R.drawable.items_heading_bg_blue);
                    viewHolder.textYearHeading.setTextAppearance(context,
                            R.style.listViewHeadingStyle_white);
                    // Color.parseColor turns the "#rrggbb" string into an opaque color int.
                    viewHolder.events_list_item.setBackgroundColor(
                            Color.parseColor("#2e7dd5"));
                    // White item style on all name slots, the same color family as the heading
                    // style.
                    viewHolder.txtEventName1.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName2.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName3.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName4.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName5.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName6.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName7.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName8.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName9.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName10.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName11.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName12.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName13.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName14.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName15.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName16.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventName17.setTextAppearance(context,
                            R.style.list_item_text_white);

                    // Date slots use the same white style.
                    viewHolder.txtEventDate1.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate2.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate3.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate4.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate5.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate6.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate7.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate8.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate9.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate10.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate11.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate12.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate13.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate14.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate15.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate16.setTextAppearance(context,
                            R.style.list_item_text_white);
                    viewHolder.txtEventDate17.setTextAppearance(context,
                            R.style.list_item_text_white);
                    break;

                // Any other theme value leaves every view as the layout defines it.
                default:
                    break;
            }

            // Tagging the holder lets the else branch recover the child views of a recycled row
            // without new lookups.
            convertView.setTag(viewHolder);
        } else {
            // Relies on every view passed back by the list having been created by this method,
            // since only those carry a ViewHolder tag.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Heading text is the year label, a space, then the localized suffix string; a label L
        // becomes "L " followed by that suffix.
        viewHolder.textYearHeading.setText(islamicYear[position] + " "
                + context.getResources().getString(R.string.islamic_events));

        // Each pair below puts column k of this year's row in eventsDates into the first view of
        // slot k+1, and entry k of eventsNames into the second view. For position 2, slot 1 shows
        // eventsDates[2][0] and eventsNames[0]. A row shorter than 17 entries throws here.
        viewHolder.txtEventName1.setText(eventsDates[position][0]);
        // This view gets the same text for every year, because eventsNames is not indexed by
        // position.
        viewHolder.txtEventDate1.setText(eventsNames[0]);

        viewHolder.txtEventName2.setText(eventsDates[position][1]);
        viewHolder.txtEventDate2.setText(eventsNames[1]);

        viewHolder.txtEventName3.setText(eventsDates[position][2]);
        viewHolder.txtEventDate3.setText(eventsNames[2]);

        viewHolder.txtEventName4.setText(eventsDates[position][3]);
        viewHolder.txtEventDate4.setText(eventsNames[3]);

        viewHolder.txtEventName5.setText(eventsDates[position][4]);
        viewHolder.txtEventDate5.setText(eventsNames[4]);

        viewHolder.txtEventName6.setText(eventsDates[position][5]);
        viewHolder.txtEventDate6.setText(eventsNames[5]);

        viewHolder.txtEventName7.setText(eventsDates[position][6]);
        viewHolder.txtEventDate7.setText(eventsNames[6]);

        viewHolder.txtEventName8.setText(eventsDates[position][7]);
        viewHolder.txtEventDate8.setText(eventsNames[7]);

        viewHolder.txtEventName9.setText(eventsDates[position][8]);
        viewHolder.txtEventDate9.setText(eventsNames[8]);

        viewHolder.txtEventName10.setText(eventsDates[position][9]);
        viewHolder.txtEventDate10.setText(eventsNames[9]);

        viewHolder.txtEventName11.setText(eventsDates[position][10]);
        viewHolder.txtEventDate11.setText(eventsNames[10]);

        viewHolder.txtEventName12.setText(eventsDates[position][11]);
        viewHolder.txtEventDate12.setText(eventsNames[11]);

        viewHolder.txtEventName13.setText(eventsDates[position][12]);
        viewHolder.txtEventDate13.setText(eventsNames[12]);

        viewHolder.txtEventName14.setText(eventsDates[position][13]);
        viewHolder.txtEventDate14.setText(eventsNames[13]);

        viewHolder.txtEventName15.setText(eventsDates[position][14]);
        viewHolder.txtEventDate15.setText(eventsNames[14]);

        viewHolder.txtEventName16.setText(eventsDates[position][15]);
        viewHolder.txtEventDate16.setText(eventsNames[15]);

        // The last slot reads index 16, the highest index both arrays must provide.
        viewHolder.txtEventName17.setText(eventsDates[position][16]);
        viewHolder.txtEventDate17.setText(eventsNames[16]);

        // The returned view is the recycled one when the list supplied it, so the same object can
        // serve different positions over time.
        return convertView;
    }

    /**
     * Caches a row's child views so binding a recycled row skips findViewById. It is stored as the
     * row view's tag and, being static, holds no reference to the adapter.
     */
    private static class ViewHolder {

        /**
         * Heading showing the year label and suffix.
         */
        private TextView textYearHeading;
        /**
         * First view of each slot pair; it receives the per-year value from eventsDates.
         */
        private TextView txtEventName1;
        private TextView txtEventName2;
        private TextView txtEventName3;
        private TextView txtEventName4;
        private TextView txtEventName5;
        private TextView txtEventName6;
        private TextView txtEventName7;
        private TextView txtEventName8;
        private TextView txtEventName9;
        private TextView txtEventName10;
        private TextView txtEventName11;
        private TextView txtEventName12;
        private TextView txtEventName13;
        private TextView txtEventName14;
        private TextView txtEventName15;
        private TextView txtEventName16;
        private TextView txtEventName17;

        /**
         * Second view of each slot pair; it receives the year-independent value from eventsNames.
         */
        private TextView txtEventDate1;
        private TextView txtEventDate2;
        private TextView txtEventDate3;
        private TextView txtEventDate4;
        private TextView txtEventDate5;
        private TextView txtEventDate6;
        private TextView txtEventDate7;
        private TextView txtEventDate8;
        private TextView txtEventDate9;
        private TextView txtEventDate10;
        private TextView txtEventDate11;
        private TextView txtEventDate12;
        private TextView txtEventDate13;
        private TextView txtEventDate14;
        private TextView txtEventDate15;
        private TextView txtEventDate16;
        private TextView txtEventDate17;

        /**
         * Row container, referenced only to set its theme background.
         */
        private RelativeLayout events_list_item;
    }

}
