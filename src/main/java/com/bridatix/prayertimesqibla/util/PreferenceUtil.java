/*
 * Persists the app's user settings and cached schedule values in one private SharedPreferences
 * file. Each pair of static methods writes and reads a single key. Every call fetches the
 * preferences through a Context captured once when the class loads. When that Context is null,
 * setters do nothing and getters return their local fallback, which for several getters differs
 * from the default used when the key is merely absent. Compound values are flattened to
 * '~'-separated strings: coordinates as two doubles and prayer alarm flags as six ints, with
 * savePrayerAlarm reading the current flags before rewriting them. Writes use commit, so each
 * setter blocks until its change is stored.
 */
package com.bridatix.prayertimesqibla.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceUtil {
    
    /**
     * Read once during class initialization and never reassigned. If it is null at that moment,
     * every method in this class stays in its null-context branch for as long as the class is
     * loaded.
     */
    private static final Context context = Util.getContext();
    /**
     * Name of the single preferences file that all keys below live in. The prayer-time,
     * notification-time and log keys built inline further down use this same file.
     */
    public static final String PREFS_PRIVATE = "PREFS_PRIVATE";
    public static final String KEY_SHOW_RATE = "com.bridatix.prayertimesqibla.KEY_SHOW_RATE";
    public static final String KEY_COUNTRY_NAME = "com.bridatix.prayertimesqibla.KEY_COUNTRY_NAME";
    public static final String KEY_CITY_NAME = "com.bridatix.prayertimesqibla.KEY_CITY_NAME";
    public static final String KEY_CITY_KEY = "com.bridatix.prayertimesqibla.KEY_CITY_KEY";
    public static final String KEY_CITY_INDEX = "com.bridatix.prayertimesqibla.KEY_CITY_INDEX";
    public static final String KEY_CITY_CORDINATES = "com.bridatix.prayertimesqibla.KEY_CITY_CORDINATES";
    public static final String KEY_ALARM_SOUND_CHIOCE = "com.bridatix.prayertimesqibla.KEY_ALARM_SOUND_CHIOCE";
    public static final String KEY_FAJAR_ADJUSTMENT_METHOD = "com.bridatix.prayertimesqibla.KEY_FAJAR_ADJUSTMENT_METHOD";
    /**
     * Holds the six alarm flags as one '~'-joined string, written by savePrayerAlarm and parsed by
     * getPrayersAlarmStatus.
     */
    public static final String KEY_PRAYER_ALARM_TOGGLE = "com.bridatix.prayertimesqibla.KEY_PRAYER_ALARM_TOGGLE";
    public static final String KEY_PRAYER_SOUND_CHOICE = "com.bridatix.prayertimesqibla.KEY_PRAYER_SOUND_CHOICE";
    public static final String KEY_THEME_CHOICE = "com.bridatix.prayertimesqibla.KEY_THEME_CHOICE";
    public static final String KEY_LANGUAGE = "com.bridatix.prayertimesqibla.KEY_LANGUAGE";
    public static final String KEY_ENABLE_NOTIFICATIONS = "com.bridatix.prayertimesqibla.KEY_ENABLE_NOTIFICATIONS";
    public static final String KEY_ENABLE_SOUND = "com.bridatix.prayertimesqibla.KEY_ENABLE_SOUND";
    public static final String KEY_BEFORE_FAJAR = "com.bridatix.prayertimesqibla.KEY_BEFORE_FAJAR";
    public static final String KEY_NIGHT_ALARM = "com.bridatix.prayertimesqibla.KEY_NIGHT_ALARM";
    public static final String KEY_ENABLE_SILENT = "com.bridatix.prayertimesqibla.KEY_ENABLE_SILENT";
    public static final String KEY_MINUTES = "com.bridatix.prayertimesqibla.KEY_MINUTES";
    public static final String KEY_IQAMA_MINUTES = "com.bridatix.prayertimesqibla.KEY_IQAMA_MINUTES";
    public static final String KEY_HIJRI_DAYS = "com.bridatix.prayertimesqibla.KEY_HIJRI_DAYS";
    
    /**
     * Each setter follows this shape: open the file, edit one key, commit synchronously. The
     * boolean returned by commit is not checked, so a failed write goes unreported to the caller.
     */
    public static void setShowRate(boolean rate){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putBoolean(KEY_SHOW_RATE, rate);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Returns true both when nothing is stored and when the Context is null.
     */
    public static boolean getShowRate(){
    	boolean result = true;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getBoolean(KEY_SHOW_RATE, true);
    	}
    	
    	return result;
    }
    
    /**
     * The argument goes to putString as given; with the Android editor a null value removes the
     * key, after which getSelectedCountry returns an empty string.
     */
    public static void saveSelectedCountry(String coutnry){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putString(KEY_COUNTRY_NAME, coutnry);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Falls back to an empty string when no country is stored but to null when the Context is
     * null, so callers may see either.
     */
    public static String getSelectedCountry(){
    	String result = null;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getString(KEY_COUNTRY_NAME, "");
    	}
    	
    	return result;
    }
    
    public static void saveSelectedCity(String city){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putString(KEY_CITY_NAME, city);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Unlike getSelectedCountry, this yields null when no city has been stored.
     */
    public static String getSelectedCity(){
    	String result = null;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getString(KEY_CITY_NAME, null);
    	}
    	
    	return result;
    }
    
    /**
     * Stored separately from the city name, so the two can be updated independently;
     * getSelectedCityKey returns null until this has been called.
     */
    public static void saveSelectedCityKey(String cityKey){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putString(KEY_CITY_KEY, cityKey);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    public static String getSelectedCityKey(){
    	String result = null;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getString(KEY_CITY_KEY, null);
    	}
    	
    	return result;
    }
    
    public static void saveCityIndex(int city){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putInt(KEY_CITY_INDEX, city);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Returns 0 both when nothing is stored and when the Context is null, so a stored index of 0
     * cannot be told apart from no saved selection.
     */
    public static int getCityIndex(){
    	int result = 0;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getInt(KEY_CITY_INDEX, 0);
    	}
    	
    	return result;
    }
    
    /**
     * Joins latitude and longitude with '~' using Double.toString, e.g. {21.4225, 39.8262} becomes
     * "21.4225~39.8262". The array must hold at least two elements and only the first two are
     * used. The string is built even when the Context is null.
     */
    public static void saveLocationCordinates(double[] cords){
    	String cordinates="";
    	cordinates = Double.toString(cords[0]);
    	cordinates += "~";
    	cordinates += Double.toString(cords[1]);
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putString(KEY_CITY_CORDINATES, cordinates);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Reverses saveLocationCordinates. Returns null if the Context is null or no non-empty value
     * is stored; otherwise it splits on '~' and parses both halves as latitude then longitude.
     */
    public static double[] getLocationCoordinates(){
    	double[] result = null;
    	String stringCordinates = "";
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        stringCordinates = prefsPrivate.getString(KEY_CITY_CORDINATES, null);
    		        
    		        if((stringCordinates != null) && (stringCordinates.length() > 0)){
    		        	// A stored string without '~' leaves data with one element, so data[1]
    		        	// throws ArrayIndexOutOfBoundsException. A non-numeric half makes
    		        	// parseDouble throw NumberFormatException.
    		        	String[] data = stringCordinates.split("~");
    		        	
    		        	String lat = data[0];
    		        	String lon = data[1];
    		        	
    		        	result = new double[]{Double.parseDouble(lat), Double.parseDouble(lon)};
    		        }
    	}
    	
    	return result;
    }
    
    public static void saveAlarmSoundChoice(int soundChoice){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putInt(KEY_ALARM_SOUND_CHIOCE, soundChoice);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Returns 0 whether the choice was never saved or the Context is null.
     */
    public static int getAlarmSoundChoice(){
    	int result = 0;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getInt(KEY_ALARM_SOUND_CHIOCE, 0);
    	}
    	
    	return result;
    }
    
    public static void saveFajarAdjustmentMethod(int method){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putInt(KEY_FAJAR_ADJUSTMENT_METHOD, method);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    public static int getFajarAdjustmentMethod(){
    	int method = 0;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        method = prefsPrivate.getInt(KEY_FAJAR_ADJUSTMENT_METHOD, 0);
    	}
    	
    	return method;
    }
    
    /**
     * Stored as given, including zero or negative values; no range is enforced here.
     */
    public static void saveHijriDays(int days){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putInt(KEY_HIJRI_DAYS, days);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Returns 0 when unset, so a stored 0 and no value read the same.
     */
    public static int getHijriDays(){
    	int method = 0;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        method = prefsPrivate.getInt(KEY_HIJRI_DAYS, 0);
    	}
    	
    	return method;
    }
    
    /**
     * Read-modify-write: loads all six flags, replaces the one at index prayer, and stores the
     * whole set again. prayer must be 0 to 5, or the array write throws
     * ArrayIndexOutOfBoundsException before anything is stored. Example: stored "1~0~1~1~1~0" with
     * savePrayerAlarm(1, 1) becomes "1~1~1~1~1~0".
     */
    public static void savePrayerAlarm(int prayer, int alarmOn){
    	int[] prayers = getPrayersAlarmStatus();
    	
    	prayers[prayer] = alarmOn;
    	
    	String alarmValue = null;
    	
    	// alarmValue starts null so the first flag is written without a leading separator, and
    	// every later flag is preceded by '~'. The fixed bound of 6 matches the array length
    	// returned by getPrayersAlarmStatus.
    	for(int i=0; i<6; i++){
    		if(alarmValue == null){
    			alarmValue = Integer.toString(prayers[i]);
    		}else{
    			alarmValue += "~";
    			alarmValue += Integer.toString(prayers[i]);
    		}
    	}
    	
    	// The joined flags are computed even without a Context, but then nothing is persisted.
    	// getPrayersAlarmStatus likewise returns all zeros in that case.
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putString(KEY_PRAYER_ALARM_TOGGLE, alarmValue);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Starts from six zeros, which is what comes back when no value is stored or the Context is
     * null. After the first savePrayerAlarm, the key holds six items.
     */
    public static int[] getPrayersAlarmStatus(){
    	int[] prayers = new int[]{0,0,0,0,0,0};
    	String alarmValue = null;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        alarmValue = prefsPrivate.getString(KEY_PRAYER_ALARM_TOGGLE, null);
    		        
    		        if((alarmValue != null) && (alarmValue.length() > 0)){
    		        	
    		        	String[] items = alarmValue.split("~");
    		        	// A stored string with fewer than six items makes items[i] throw, and
    		        	// items past the sixth are ignored. Each item must parse as an int, or
    		        	// parseInt throws NumberFormatException.
    		        	prayers = new int[6];
    		        	
    		        	for(int i=0; i<prayers.length; i++){
    		        		prayers[i] = Integer.parseInt(items[i]);
    		        	}
    		        }
    	}
    	
    	return prayers;
    }
    
    /**
     * Maps indexes 0 to 5 to fixed per-prayer keys. Any other index matches no case, so commit
     * runs with an empty edit and nothing changes.
     */
    public static void savePrayerTime(int prayer, String time){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        
    		        switch(prayer){
    		        	case 0: prefsPrivateEditor.putString("KEY_FAJAR_TIME", time); break;
    		        	case 1: prefsPrivateEditor.putString("KEY_SUNRISE_TIME", time); break;
    		        	case 2: prefsPrivateEditor.putString("KEY_DHUHR_TIME", time); break;
    		        	case 3: prefsPrivateEditor.putString("KEY_ASR_TIME", time); break;
    		        	case 4: prefsPrivateEditor.putString("KEY_MAGHRIB_TIME", time); break;
    		        	case 5: prefsPrivateEditor.putString("KEY_ISHA_TIME", time); break;
    		        }
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Returns an empty string for an unset key, but null when the index is outside 0 to 5 or the
     * Context is null.
     */
    public static String getPrayerTime(int prayer){
    	String time = null;
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        
    		        switch(prayer){
    		        	case 0: time = prefsPrivate.getString("KEY_FAJAR_TIME", ""); break;
    		        	case 1: time = prefsPrivate.getString("KEY_SUNRISE_TIME", ""); break;
    		        	case 2: time = prefsPrivate.getString("KEY_DHUHR_TIME", ""); break;
    		        	case 3: time = prefsPrivate.getString("KEY_ASR_TIME", ""); break;
    		        	case 4: time = prefsPrivate.getString("KEY_MAGHRIB_TIME", ""); break;
    		        	case 5: time = prefsPrivate.getString("KEY_ISHA_TIME", ""); break;
    		        }
    	}
    	
    	return time;
    }
    
    /**
     * Builds the key by appending the index, e.g. prayer 3 uses "KEY_NOTIFICATION_TIME3". Any int
     * is accepted, unlike savePrayerTime, so out-of-range indexes create their own keys.
     */
    public static void saveNotificationTime(int prayer, String time){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putString("KEY_NOTIFICATION_TIME"+prayer, time);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Returns an empty string when that index has no stored time, and null when the Context is
     * null.
     */
    public static String getNotificationTime(int prayer){
    	String time = null;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        time = prefsPrivate.getString("KEY_NOTIFICATION_TIME"+prayer, "");
    	}
    	
    	return time;
    }
    
    /**
     * Returns a placeholder sentence until setLog has stored a value, and null when the Context is
     * null.
     */
    public static String getLog(){
    	String log = null;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        log = prefsPrivate.getString("KEY_APPLICATION_LOG", " - Application Log will show here.");
    	}
    	
    	return log;
    }
    
    /**
     * Replaces the whole stored text with log; nothing is appended here.
     */
    public static void setLog(String log){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putString("KEY_APPLICATION_LOG", log);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    public static void saveSelectedTheme(int theme){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putInt(KEY_THEME_CHOICE, theme);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Returns 0 both when no theme is stored and when the Context is null.
     */
    public static int getSelectedTheme(){
    	int result = 0;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getInt(KEY_THEME_CHOICE, 0);
    	}
    	
    	return result;
    }
    
    public static void saveSelectedLanguage(int language){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putInt(KEY_LANGUAGE, language);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * When no language is stored the default is 1, but the local fallback is 0, so a null Context
     * yields 0 instead.
     */
    public static int getSelectedLanguage(){
    	int result = 0;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getInt(KEY_LANGUAGE, 1);
    	}
    	
    	return result;
    }
    
    public static void saveEnableNotifications(boolean enable){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putBoolean(KEY_ENABLE_NOTIFICATIONS, enable);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * The notification, sound, before-Fajar and night-alarm getters all return true whether the
     * key is absent or the Context is null.
     */
    public static boolean getEnableNotifications(){
    	boolean result = true;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getBoolean(KEY_ENABLE_NOTIFICATIONS, true);
    	}
    	
    	return result;
    }
    
    public static void saveEnableSounds(boolean enable){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putBoolean(KEY_ENABLE_SOUND, enable);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    public static boolean getEnableSounds(){
    	boolean result = true;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getBoolean(KEY_ENABLE_SOUND, true);
    	}
    	
    	return result;
    }
    
    public static void saveBeforeFajar(boolean enable){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putBoolean(KEY_BEFORE_FAJAR, enable);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    public static boolean getBeforeFajar(){
    	boolean result = true;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getBoolean(KEY_BEFORE_FAJAR, true);
    	}
    	
    	return result;
    }
    
    public static void saveNightAlarm(boolean enable){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putBoolean(KEY_NIGHT_ALARM, enable);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    public static boolean getNightAlarm(){
    	boolean result = true;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getBoolean(KEY_NIGHT_ALARM, true);
    	}
    	
    	return result;
    }
    
    public static void saveEnableSilent(boolean enable){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putBoolean(KEY_ENABLE_SILENT, enable);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * The local fallback is true but the stored default is false. With a Context and no saved
     * value this returns false; without a Context it returns true.
     */
    public static boolean getEnableSilent(){
    	boolean result = true;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        result = prefsPrivate.getBoolean(KEY_ENABLE_SILENT, false);
    	}
    	
    	return result;
    }
    
    public static void savePreAlertTime(int minutes){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putInt(KEY_MINUTES, minutes);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Returns 0 when unset or without a Context, the same as a saved 0.
     */
    public static int getPreAlertTime(){
    	int minutes = 0;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		      minutes = prefsPrivate.getInt(KEY_MINUTES, 0);
    	}
    	
    	return minutes;
    }
    
    public static void saveIqamaTime(int minutes){
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		        Editor prefsPrivateEditor = prefsPrivate.edit();
    		        prefsPrivateEditor.putInt(KEY_IQAMA_MINUTES, minutes);
    		        prefsPrivateEditor.commit();
    	}
    }
    
    /**
     * Returns 15 when no iqama delay is stored, but 0 if the Context is null.
     */
    public static int getIqamaTime(){
    	int minutes = 0;
    	
    	if(context != null){
    		SharedPreferences prefsPrivate = context.getSharedPreferences(PREFS_PRIVATE,
    		        Context.MODE_PRIVATE);
    		      minutes = prefsPrivate.getInt(KEY_IQAMA_MINUTES, 15);
    	}
    	
    	return minutes;
    }
}
