/*
 * Builds one list row per day of the current month, each with a date heading, the prayer names and
 * their times. The constructor computes the whole month before any row is shown. getTimeLocally
 * walks from day 1 to the month's last day. For each day it asks getPrayerTimes for six times read
 * from the selected city's month file in assets, and asks getFormattedDate for a heading in the
 * device's date format. getView then binds the stored Prayers for a position to a recycled row,
 * whose theme styling is set once, when the row is inflated.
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
import com.bridatix.prayertimesqibla.models.Prayers;
import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthAdapter extends BaseAdapter {  
      
    private LayoutInflater inflater = null;  
    Context context;
    /**
     * Filled once in the constructor and not reloaded anywhere in this class, so a different city
     * or month only shows after a new adapter is built.
     */
    private ArrayList<Prayers> prayerTimeArray;
    /**
     * Overwritten by every getView call with that row's item, so the instance created in the
     * constructor is replaced on the first bind.
     */
    Prayers prayerTime;
    /**
     * Localized names from R.array.prayers; getView reads indices 0 to 5, so the array needs at
     * least six entries.
     */
    String[] prayers = null;


    /**
     * Holds the row's views so findViewById runs only when a row is first inflated; it is kept as
     * the row's tag and read back on reuse.
     */
    private static class ViewHolder {
    	private RelativeLayout month_list_item;
        private TextView textHeading;
        private TextView textFajar;
        private TextView textSunrise;
        private TextView textDhuhr;
        private TextView textAsr;
        private TextView textSunset;
        private TextView textMaghrib;
        private TextView textIsha;
        private TextView textFajarTime;
        private TextView textSunriseTime;
        private TextView textDhuhrTime;
        private TextView textAsrTime;
        private TextView textSunsetTime;
        private TextView textMaghribTime;
        private TextView textIshaTime;
    }  
  
    /**
     * Only creates the inflater; the public constructor chains here first, so inflater exists
     * before any other setup runs.
     */
    private MonthAdapter(Context context) {  
        inflater = LayoutInflater.from(context);
    }  
  
    /**
     * values is not read. context must be assigned before getTimeLocally, because getPrayerTimes
     * and getFormattedDate both use it. The whole month, one asset read per day, is loaded on the
     * calling thread.
     */
    public MonthAdapter(Context context, String[] values) {  
        this(context);
        this.context=context;
        prayerTimeArray= getTimeLocally();
        prayerTime =new Prayers();
        prayers = context.getResources().getStringArray(R.array.prayers);
	 }  
    

	
    @Override 
    public int getCount() {  
        // A null list gives zero rows, so the list shows as empty.
        return (prayerTimeArray != null) ? prayerTimeArray.size() : 0 ;    
    }
  
    @Override 
    public Object getItem(int position) {  
        // An empty list yields null instead of an exception; positions must still be below
        // getCount().
        if (prayerTimeArray != null && prayerTimeArray.size()>0 ) {
        	return prayerTimeArray.get(position);   
        }
        return null;
    }  
  
    @Override 
    public long getItemId(int position) {  
        // The position doubles as the id, so the first day of the month has id 0.
        return position;  
    }  
  
    @Override 
    public View getView(int position, View convertView, ViewGroup parent) {  
    final ViewHolder viewHolder;  
    // Views are looked up and styled only for a newly inflated row. A recycled row keeps the theme
    // that applied when it was created.
    if(convertView == null){  
    	convertView = inflater.inflate(R.layout.list_item30days, null);  
        viewHolder = new ViewHolder();  

    	viewHolder.month_list_item = (RelativeLayout) convertView.findViewById(R.id.month_list_item);
        viewHolder.textHeading = (TextView) convertView.findViewById(R.id.textHeading);
        viewHolder.textFajar = (TextView) convertView.findViewById(R.id.textFajar); 
        viewHolder.textSunrise = (TextView) convertView.findViewById(R.id.textSunrise); 
        viewHolder.textDhuhr = (TextView) convertView.findViewById(R.id.textDhuhr); 
        viewHolder.textAsr = (TextView) convertView.findViewById(R.id.textAsr); 
        viewHolder.textSunset = (TextView) convertView.findViewById(R.id.textSunset); 
        viewHolder.textMaghrib = (TextView) convertView.findViewById(R.id.textMaghrib); 
        viewHolder.textIsha = (TextView) convertView.findViewById(R.id.textIsha); 
        
        viewHolder.textFajarTime = (TextView) convertView.findViewById(R.id.textFajarTime);
        viewHolder.textSunriseTime = (TextView) convertView.findViewById(R.id.textSunriseTime); 
        viewHolder.textDhuhrTime = (TextView) convertView.findViewById(R.id.textDhuhrTime); 
        viewHolder.textAsrTime = (TextView) convertView.findViewById(R.id.textAsrTime); 
        viewHolder.textSunsetTime = (TextView) convertView.findViewById(R.id.textSunsetTime); 
        viewHolder.textMaghribTime = (TextView) convertView.findViewById(R.id.textMaghribTime); 
        viewHolder.textIshaTime = (TextView) convertView.findViewById(R.id.textIshaTime); 
        // The sunset pair is hidden and never given text below; the six visible slots run from
        // Fajr to Isha.
        viewHolder.textSunset.setVisibility(View.GONE);
        viewHolder.textSunsetTime.setVisibility(View.GONE);

        
        // Themes 0, 1 and 2 choose brown, black and white text styles with matching backgrounds;
        // any other value leaves the layout's own styling.
        switch (PreferenceUtil.getSelectedTheme()) {
     	case 0:
     		viewHolder.month_list_item.setBackgroundColor(context.getResources().getColor(R.color.green_2));
     		
     		viewHolder.textHeading.setBackgroundResource(R.drawable.items_heading_bg_brown);
     		viewHolder.textHeading.setTextAppearance(context, R.style.listViewHeadingStyle_brown);
     		viewHolder.textFajar.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textSunrise.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textDhuhr.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textAsr.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textSunset.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textMaghrib.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textIsha.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textFajarTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textSunriseTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textDhuhrTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textAsrTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textSunsetTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textMaghribTime.setTextAppearance(context, R.style.list_item_text_brown);
     		viewHolder.textIshaTime.setTextAppearance(context, R.style.list_item_text_brown);
     		break;
     	case 1:
     		viewHolder.month_list_item.setBackgroundColor(context.getResources().getColor(R.color.yellow_2));

     		viewHolder.textHeading.setBackgroundColor(context.getResources().getColor(R.color.yellow_4));
     		viewHolder.textHeading.setTextAppearance(context, R.style.listViewHeadingStyle_black);
     		viewHolder.textFajar.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textSunrise.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textDhuhr.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textAsr.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textSunset.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textMaghrib.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textIsha.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textFajarTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textSunriseTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textDhuhrTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textAsrTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textSunsetTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textMaghribTime.setTextAppearance(context, R.style.list_item_text_black);
     		viewHolder.textIshaTime.setTextAppearance(context, R.style.list_item_text_black);
     		break;
     	case 2:
     		viewHolder.month_list_item.setBackgroundColor(Color.parseColor("#2e7dd5"));

     		viewHolder.textHeading.setBackgroundResource(R.drawable.items_heading_bg_blue);
     		viewHolder.textHeading.setTextAppearance(context, R.style.listViewHeadingStyle_white);
     		viewHolder.textFajar.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textSunrise.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textDhuhr.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textAsr.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textSunset.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textMaghrib.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textIsha.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textFajarTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textSunriseTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textDhuhrTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textAsrTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textSunsetTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textMaghribTime.setTextAppearance(context, R.style.list_item_text_white);
     		viewHolder.textIshaTime.setTextAppearance(context, R.style.list_item_text_white);
     		break;
     	}
        convertView.setTag(viewHolder);  
    }else{  
        viewHolder = (ViewHolder) convertView.getTag();  
    }  
   
    // Text is set on every call, recycled or not, so a reused row never shows another day's data.
    // Indices 0 to 5 follow the order in which getPrayerTimes appended file fields 1 to 6.
    prayerTime= prayerTimeArray.get(position);
    viewHolder.textHeading.setText(prayerTime.getDate());
    viewHolder.textFajar.setText(prayers[0]);
    viewHolder.textFajarTime.setText(prayerTime.getTime(0));
    viewHolder.textSunriseTime.setText(prayerTime.getTime(1));
    viewHolder.textSunrise.setText(prayers[1]);
    viewHolder.textDhuhrTime.setText(prayerTime.getTime(2));
    viewHolder.textDhuhr.setText(prayers[2]);
    viewHolder.textAsrTime.setText(prayerTime.getTime(3));
    viewHolder.textAsr.setText(prayers[3]);
    viewHolder.textMaghribTime.setText(prayerTime.getTime(4));
    viewHolder.textMaghrib.setText(prayers[4]);
    viewHolder.textIshaTime.setText(prayerTime.getTime(5));
    viewHolder.textIsha.setText(prayers[5]);
    
    return convertView;  
    }

    /**
     * The month comes from the current date. getActualMaximum gives that month's length, for
     * example 29 for February in a leap year. Calendar.MONTH is zero-based, so 1 is added to match
     * the file names: March is index 2 and becomes 3.
     */
    public ArrayList<Prayers> getTimeLocally(){

		Calendar cal = Calendar.getInstance();
		int monthMaxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	    ArrayList<Prayers> monthArray = new ArrayList<Prayers>();
		int month=cal.get(Calendar.MONTH);
		month=month+1;
 		

		for (int day = 1; day <=monthMaxDays; day++) {
			
			// Every day gets an entry here, even when its times list comes back empty.
			ArrayList<String> times=getPrayerTimes(month,day);
			

			Prayers prayerTime=new Prayers();


			prayerTime.setPrayersTime(times.toArray(new String[times.size()]));
			// cal stays on today's date; only its year and month are read, and the loop's day is
			// passed separately.
			prayerTime.setDate(getFormattedDate(cal, day));
			
			
			monthArray.add(prayerTime);
		}

		return monthArray;
	}
    


    /**
     * Joins the selected city key and the 1-based month with no separator: key X and month 3 give
     * data/X3.mpt. The file is read again for each day, so a 31-day month reads it 31 times.
     */
    private  ArrayList<String> getPrayerTimes(int month,int day){
    	ArrayList<String> prayerTimes = new ArrayList<String>();
    	String city=PreferenceUtil.getSelectedCityKey();
		String fileName="data/"+city+month+".mpt";
		

		// one line per day of the month, comma-separated, times starting at the second field
		ArrayList<String> data=Util.readFileFromAssets(context,fileName);

		// The day selects line day-1. A missing file, or one with fewer lines than day, returns an
		// empty list. A line must have at least seven comma fields, since fields 1 to 6 are read
		// and field 0 is skipped.
		if (data!= null && data.size() >= day  ) {
			
			String times=data.get(day-1);
			if (times!= null) {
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
     * Builds a d/M/yyyy string from the loop's day and the calendar's month and year: day 5 with
     * month index 2 gives 5/3/ followed by the year. It parses that with dd/MM/yyyy, which also
     * accepts one-digit fields, and then formats the result with the device's short date format.
     */
    private String getFormattedDate(Calendar cal,int day){
			int year  = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			month++;
			String dayMonthYear=day+ "/" +month+ "/" + year;
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			Date date = null;
			try {
				date = sdf.parse(dayMonthYear);
			} catch (ParseException e) {
			}
			DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
	      	return dateFormat.format(date);
		}


	
	/**
	 * Only Calendar.MONDAY maps to a name; every other day of the week returns null.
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
