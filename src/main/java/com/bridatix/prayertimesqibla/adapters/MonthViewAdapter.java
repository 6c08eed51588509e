/*
 * Builds one compact list row per day of the current month, with a date and six times but no
 * prayer names. The constructor loads all rows at once through getTimeLocally. For each day it
 * asks getPrayerTimes for that day's times from the selected city's month asset, keeps only days
 * that returned any, and labels each kept day with getFormattedDate. getView binds a stored entry
 * to a recycled row whose background and text styles depend on the theme in effect when the row is
 * inflated.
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
import com.bridatix.prayertimesqibla.models.Prayers;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class MonthViewAdapter extends BaseAdapter {  
      
    private LayoutInflater inflater = null;  
    Context context;
    private ArrayList<Prayers> prayerTimeArray;
    Prayers prayerTime;
    String[] prayers = null;


    /**
     * Holds the date and six time views of a row so lookups happen once per inflated view; it is
     * kept as the row's tag.
     */
    private static class ViewHolder {
    	private TextView txtDate;
        private TextView textFajarTime;
        private TextView textSunriseTime;
        private TextView textDhuhrTime;
        private TextView textAsrTime;
        private TextView textMaghribTime;
        private TextView textIshaTime;
    }  

  
    private MonthViewAdapter(Context context) {  
        inflater = LayoutInflater.from(context);
    }  
  
    /**
     * values is not read. context is assigned before getTimeLocally, because the asset read
     * depends on it.
     */
    public MonthViewAdapter(Context context, String[] values) {  
        this(context);
        this.context=context;
        prayerTimeArray= getTimeLocally();
        prayerTime =new Prayers();
        prayers = context.getResources().getStringArray(R.array.prayers);
	 }  
    

	
    @Override 
    public int getCount() {  
        return (prayerTimeArray != null) ? prayerTimeArray.size() : 0 ;    
    }
  
    @Override 
    public Object getItem(int position) {  
        // An empty list yields null; any non-empty access must use a position below getCount().
        if (prayerTimeArray != null && prayerTimeArray.size()>0 ) {
        	return prayerTimeArray.get(position);   
        }
        return null;
    }  
  
    @Override 
    public long getItemId(int position) {  
        return position;  
    }  
  
    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {  
    final ViewHolder viewHolder;  
    // Lookup and theme styling run only for newly inflated rows; recycled rows keep the styling
    // they were created with.
    if(convertView == null){  
    	convertView = inflater.inflate(R.layout.list_item_month, null);  
        viewHolder = new ViewHolder();  

    	
        viewHolder.txtDate = (TextView) convertView.findViewById(R.id.txtDate); 
        
        viewHolder.textFajarTime = (TextView) convertView.findViewById(R.id.textFajarTime);
        viewHolder.textSunriseTime = (TextView) convertView.findViewById(R.id.textSunriseTime); 
        viewHolder.textDhuhrTime = (TextView) convertView.findViewById(R.id.textDhuhrTime); 
        viewHolder.textAsrTime = (TextView) convertView.findViewById(R.id.textAsrTime); 
        viewHolder.textMaghribTime = (TextView) convertView.findViewById(R.id.textMaghribTime); 
        viewHolder.textIshaTime = (TextView) convertView.findViewById(R.id.textIshaTime); 

        
        // The background goes on the row's root view itself, and all seven text views share one
        // style. Theme values other than 0, 1 and 2 leave the layout's defaults.
        switch (PreferenceUtil.getSelectedTheme()) {
     	case 0:
     		convertView.setBackgroundColor(context.getResources().getColor(R.color.green_2));

     		viewHolder.txtDate.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textFajarTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textSunriseTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textDhuhrTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textAsrTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textMaghribTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textIshaTime.setTextAppearance(context, R.style.list_item_text_brown);
     		break;
     	case 1:
     		convertView.setBackgroundColor(context.getResources().getColor(R.color.yellow_2));

     		viewHolder.txtDate.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textFajarTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textSunriseTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textDhuhrTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textAsrTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textMaghribTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textIshaTime.setTextAppearance(context, R.style.list_item_text_black);
     		break;
     	case 2:
     		convertView.setBackgroundColor(Color.parseColor("#2e7dd5"));

     		viewHolder.txtDate.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textFajarTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textSunriseTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textDhuhrTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textAsrTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textMaghribTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textIshaTime.setTextAppearance(context, R.style.list_item_text_white);
     		break;
     	}
        convertView.setTag(viewHolder);  
    }else{  
        viewHolder = (ViewHolder) convertView.getTag();  
    }  
   
    // Text is rebound on every call. Indices 0 to 5 follow the order in which getPrayerTimes
    // appended file fields 1 to 6.
    prayerTime= prayerTimeArray.get(position);
    viewHolder.txtDate.setText(prayerTime.getDate());
    viewHolder.textFajarTime.setText(prayerTime.getTime(0));
    viewHolder.textSunriseTime.setText(prayerTime.getTime(1));
    viewHolder.textDhuhrTime.setText(prayerTime.getTime(2));
    viewHolder.textAsrTime.setText(prayerTime.getTime(3));
    viewHolder.textMaghribTime.setText(prayerTime.getTime(4));
    viewHolder.textIshaTime.setText(prayerTime.getTime(5));
  
    return convertView;  
    }

    public ArrayList<Prayers> getTimeLocally(){

		Calendar cal = Calendar.getInstance();
		// The length of the current month bounds the loop, for example 30 for April.
		int monthMaxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	    ArrayList<Prayers> monthArray = new ArrayList<Prayers>();
		// Zero-based month plus one matches the asset names: January, index 0, becomes 1.
		int month=cal.get(Calendar.MONTH);
		month=month+1;
 		

		for (int day = 1; day <=monthMaxDays; day++) {
			
			ArrayList<String> times=getPrayerTimes(month,day);
			// days without data in the month file are skipped
			if (times!=null&& times.size()>0) {
				


				Prayers prayerTime=new Prayers();


				prayerTime.setPrayersTime(times.toArray(new String[times.size()]));
				prayerTime.setDate(getFormattedDate(cal, day));
				
				
				monthArray.add(prayerTime);
			}
		}

		return monthArray;
	}
    


    /**
     * The path is the city key joined directly to the month: key X and month 11 give data/X11.mpt.
     * A missing file, or one shorter than day lines, gives an empty list.
     */
    private ArrayList<String> getPrayerTimes(int month, int day) {
		ArrayList<String> prayerTimes=new ArrayList<String>();

		String city = PreferenceUtil.getSelectedCityKey();
		String fileName = "data/" + city + month + ".mpt";

		// one line per day of the month, comma-separated, times starting at the second field
		ArrayList<String> data = Util.readFileFromAssets(context, fileName);

		if (data != null && data.size() >= day) {
		
			String times = data.get(day - 1);
			if (times != null) {
				// A line needs at least seven comma-separated fields; fields 1 to 6 are converted
				// to 12-hour text and field 0 is ignored.
				String[] parts = times.split(",");
				prayerTimes.add(Util.convertToTime12(parts[1]));
				prayerTimes.add(Util.convertToTime12(parts[2]));
				prayerTimes.add(Util.convertToTime12(parts[3]));
				prayerTimes.add(Util.convertToTime12(parts[4]));
				prayerTimes.add(Util.convertToTime12(parts[5]));
				prayerTimes.add(Util.convertToTime12(parts[6]));
				
			}
		}
		return prayerTimes;
	}

    /**
     * Changes the caller's calendar in place. Each call sets its own day and day never exceeds the
     * month's maximum, so the month and year stay fixed across the loop. With Locale.US, day 5 of
     * March formats as 05 Mar followed by the four-digit year.
     */
    private String getFormattedDate(Calendar cal, int day) {
    	cal.set(Calendar.DAY_OF_MONTH, day);
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
		return sdf.format(cal.getTime());
	}


	
	/**
	 * Only Calendar.MONDAY maps to a name; any other day of the week returns null.
	 */
	String getDay(Calendar calendar){
		int result= calendar.get(Calendar.DAY_OF_WEEK);
		String day=null;
		
		switch (result) {
			case Calendar.MONDAY:
				day="Monday";
				break;
	
			default:
				break;
		}
	
		
		return day;
	}
}
