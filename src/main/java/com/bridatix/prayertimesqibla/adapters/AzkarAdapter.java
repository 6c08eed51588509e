/*
 * Fills a list with book names that the database helper reads once, when the adapter is built.
 * Each row shows a 1-based number and the name, with a background shade that alternates by
 * position and a text style picked from the current theme. Row views are recycled, and a
 * ViewHolder kept in the view's tag saves looking up the TextView again.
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
import com.bridatix.prayertimesqibla.models.Book;
import com.bridatix.prayertimesqibla.util.DBHelper;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;

import java.util.ArrayList;

public class AzkarAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	private String[] books;
	private ArrayList<Book> names;
	private Context context;
	
	/**
	 * The list is read only here, so database changes made later are not shown until a new adapter
	 * is created.
	 */
	public AzkarAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		DBHelper db = new DBHelper(context);
		names = db.getBookNames();
	}

	@Override
	public int getCount() {
		return names != null ? names.size() : 0;
	}

	@Override
	public Book getItem(int position) {
		return names != null && position < names.size() ? names.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the Book's own id, not its position; out-of-range positions yield 0.
		return names != null && position < names.size() ? names.get(position).getId() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row view is inflated only when none is recycled; its holder rides along as the tag.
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
			// A theme outside 0–2 matches no case, so a recycled row keeps the background and text
			// style of its previous position.
			case 0:
				// Even positions take the first shade: position 0 gets green_3, position 1 gets
				// green_4.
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

		// position + 1 is summed as numbers before the string joins, so position 2 shows "3 - "
		// and not "21 - ".
		holder.txtName.setText(position + 1 + " - " + names.get(position).getName());

		return convertView;
	}
	
	private static class ViewHolder {
		private TextView txtName;
	}
}
