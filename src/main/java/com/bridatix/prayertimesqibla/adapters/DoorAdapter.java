/*
 * Lists the doors of one book, chosen by the id passed to the constructor and loaded from the
 * database helper at that time. Each row shows a 1-based number and the door name, with a
 * background that alternates by position and a text style chosen from the current theme. Recycled
 * row views keep a ViewHolder in their tag. getNames hands callers the loaded list, so they can
 * match a clicked position to its Door.
 */
package com.bridatix.prayertimesqibla.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridatix.prayertimesqibla.R;
import com.bridatix.prayertimesqibla.models.Door;
import com.bridatix.prayertimesqibla.util.DBHelper;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;

import java.util.ArrayList;

public class DoorAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private String[] books;
	private ArrayList<Door> names;
	private Context context;
	
	/**
	 * bookId selects which doors are queried; the query runs once here.
	 */
	public DoorAdapter(Context context, int bookId) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		DBHelper db = new DBHelper(context);
		names = db.getAllDoors(bookId);
	}

	@Override
	public int getCount() {
		return names != null ? names.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return names != null && position < names.size() ? names.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Unlike the book list, the id is just the position, not a database id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reuse the passed view when there is one; inflating happens only for new rows.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// alternate row colors per selected theme
		switch (PreferenceUtil.getSelectedTheme()) {
			// A theme value other than 0, 1 or 2 leaves colors and text style untouched.
			case 0:
				// position 0 uses green_3 and position 1 uses green_4, so rows alternate shades.
				if(position % 2 == 0)
					convertView.setBackgroundColor(context.getResources().getColor(R.color.green_3));
				else 
					convertView.setBackgroundColor(context.getResources().getColor(R.color.green_4));
				
				holder.txtName.setTextAppearance(context, R.style.list_item_text_brown);
				break;
			case 1:
				if(position % 2 == 0)
					convertView.setBackgroundColor(context.getResources().getColor(R.color.yellow_3));
				else 
					convertView.setBackgroundColor(context.getResources().getColor(R.color.yellow_4));
				
				holder.txtName.setTextAppearance(context, R.style.list_item_text_black);
				break;
			case 2:
				if(position % 2 == 0)
					convertView.setBackgroundColor(Color.parseColor("#2e7dd5"));
				else 
					convertView.setBackgroundColor(Color.parseColor("#2b6db6"));
				
				holder.txtName.setTextAppearance(context, R.style.list_item_text_off_white);
				break;
		}
		
		// Arithmetic comes first, so position 0 reads "1 - " followed by the name.
		holder.txtName.setText(position + 1 + " - " + names.get(position).getName());

		return convertView;
	}
	
	/**
	 * Returns the adapter's own list, not a copy; callers share it.
	 */
	public ArrayList<Door> getNames() {
		return names;
	}

	private static class ViewHolder {
		private TextView txtName;
	}
}
