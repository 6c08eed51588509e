/*
 * Supplies list rows that each show a name and an Arabic text from two parallel string-array
 * resources, both drawn in one typeface loaded from the app assets. The constructor loads the
 * arrays and the font once. getView inflates a row only when none is recycled, and applies the
 * font and the theme's colours at that point. It then sets both texts for the current position on
 * every bind.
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

import com.bridatix.prayertimesqibla.R;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;

public class SurahAdapter extends BaseAdapter {

	private LayoutInflater inflater=null;
	/**
	 * Arabic texts parallel to surah_names. getView indexes both arrays with the same position, so
	 * this one must be at least as long.
	 */
	String[] arabic;
    String[] surah_names;
	Context context;
	/**
	 * Created once per adapter and shared by the text views of every row.
	 */
	private Typeface face;
	
	public SurahAdapter(Context context) 
	{
		arabic=null;
        surah_names=null;
		this.context=context;
		inflater = LayoutInflater.from(context);
		surah_names=context.getResources().getStringArray(R.array.surah_names);
		arabic=context.getResources().getStringArray(R.array.surah_arabic);
		face = Typeface.createFromAsset(context.getAssets(), "UthmanicHafs1Ver09ORI.otf");
	}
	
	@Override
	public int getCount() {
		// Has no null check and relies on the constructor having loaded the array.
		return surah_names.length;
	}

	@Override
	public Object getItem(int position) {
        // Returns null only when the array is null or empty; otherwise the position indexes the
        // array directly.
        return (surah_names != null) && (surah_names.length > 0) ? surah_names[position] : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
        ViewHolder viewHolder;

        // Font and theme styling are applied only when a row is inflated. A recycled row keeps the
        // styling it was created with, and only its texts are replaced below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_surahs, null);

            viewHolder = new ViewHolder();
			viewHolder.textSurahName=(TextView)convertView.findViewById(R.id.textHeading);
			viewHolder.txtArabic=(TextView)convertView.findViewById(R.id.txtArabic);
			viewHolder.txtArabic.setTypeface(face);
			viewHolder.textSurahName.setTypeface(face);
			viewHolder.events_list_item=(RelativeLayout)convertView.findViewById(R.id.events_list_item);
            // Any theme value other than 0, 1 or 2 leaves the layout's own styling in place.
            switch (PreferenceUtil.getSelectedTheme()) {
                case 0:
                    viewHolder.textSurahName.setBackgroundResource(R.drawable.items_heading_bg_brown);
                    viewHolder.textSurahName.setTextAppearance(context, R.style.listViewHeadingStyle_brown);
                    viewHolder.events_list_item.setBackgroundColor(context.getResources().getColor(R.color.green_2));
                    viewHolder.txtArabic.setTextColor(context.getResources().getColor(R.color.white));
                    break;
                case 1:
                    viewHolder.textSurahName.setBackgroundColor(context.getResources().getColor(R.color.yellow_4));
                    viewHolder.textSurahName.setTextAppearance(context, R.style.listViewHeadingStyle_black);
                    viewHolder.events_list_item.setBackgroundColor(context.getResources().getColor(R.color.yellow_2));
                    viewHolder.txtArabic.setTextColor(context.getResources().getColor(R.color.black));
                    break;
                case 2:
                    viewHolder.textSurahName.setBackgroundResource(R.drawable.items_heading_bg_blue);
                    viewHolder.textSurahName.setTextAppearance(context, R.style.listViewHeadingStyle_white);
                    viewHolder.events_list_item.setBackgroundColor(Color.parseColor("#2e7dd5"));
                    viewHolder.txtArabic.setTextAppearance(context, R.style.list_item_text_white);
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled row shows the texts for its current position.
        viewHolder.textSurahName.setText(surah_names[position]);
        viewHolder.txtArabic.setText(arabic[position]);
		return convertView;
	}
	
	/**
	 * Caches a row's views, including the root layout whose background the theme sets.
	 */
	private static class ViewHolder {
        private  TextView  textSurahName;
		private  TextView  txtArabic;
		private RelativeLayout events_list_item;
    }
}
