/*
 * Lists the cities from a string array resource, one checkable text row each, and colors the text
 * for the selected theme on every bind. Rows are inflated once and reused through a ViewHolder
 * tag, with the city text and color reapplied for each position.
 */
package com.bridatix.prayertimesqibla.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.bridatix.prayertimesqibla.R;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;

public class LocationsAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;

    private int selected = 0;
    private String[] cities;

    public LocationsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        cities = context.getResources().getStringArray(R.array.cities);
    }

    @Override
    public int getCount() {
        // A null array yields zero rows instead of a NullPointerException.
        return cities != null ? cities.length : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must work from the position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.list_item_location_history,
                    null);
            viewHolder = new ViewHolder();

            viewHolder.txtName = (CheckedTextView) convertView
                    .findViewById(R.id.recent_location_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtName.setText(cities[position]);

        // Runs on every bind, so a theme change also reaches recycled rows. Themes other than 0
        // and 1 leave whatever color the view already has, which for a recycled row may come from
        // an earlier theme.
        switch (PreferenceUtil.getSelectedTheme()) {
            case 0:
                viewHolder.txtName.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
                viewHolder.txtName.setTextColor(context.getResources().getColor(R.color.black));
                break;
            default:
                break;
        }
        return convertView;
    }

    private static class ViewHolder {

        private CheckedTextView txtName;

    }
}
