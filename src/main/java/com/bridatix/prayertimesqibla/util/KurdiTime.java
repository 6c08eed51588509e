/*
 * Converts a Gregorian Calendar date into a Kurdish year, month and day once, in the constructor,
 * then formats them as text with month and weekday names from the app's string resources. The
 * conversion takes the day of the Gregorian year, shifts it by a new-year offset into the day of
 * the Kurdish year, and looks up the month in cumulative day tables.
 */
package com.bridatix.prayertimesqibla.util;

import android.content.Context;

import com.bridatix.prayertimesqibla.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Calendar;

public class KurdiTime {
    private Context c;
    private int kurdishDay;
    private int kurdishMonth;
    private int kurdishYear;
    private Calendar calendar;
    private DecimalFormat dayFormatter;
    private DecimalFormat yearFormatter;

    private boolean getDayName;

    /**
     * Each row holds the days before each month at indexes 0 to 11 and the year total at index 12;
     * row 0 is for ordinary years and row 1 for leap years, and the kurdish table uses the same
     * layout.
     */
    private static int gregorian[][] = {{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365},
            {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366}};
    private static int kurdish[][] = {{0, 31, 62, 93, 124, 155, 186, 216, 246, 276, 306, 336, 365},
            {0, 31, 62, 93, 124, 155, 186, 216, 246, 276, 306, 336, 366}};

    public KurdiTime(Calendar cal, Context context, boolean getDayName) throws IOException {
        c = context;
        this.getDayName = getDayName;
        calendar = cal;
        gregorian_to_kurdish(calendar);
    }

    // converts the Gregorian date into Kurdish year, month and day
    private void gregorian_to_kurdish(Calendar calendar) {

        int Gyear = calendar.get(Calendar.YEAR);
        int Gmonth = calendar.get(Calendar.MONTH);
        int Gday = calendar.get(Calendar.DATE);
        int kyear = Gyear + 700;

        boolean gl = ((Gyear % 4 == 0) && (Gyear % 100 != 0) || (Gyear % 400 == 0));
        int kmonth = 0, kday = 0;

        double kuy = (kyear - 474) % 127;
        if (kuy < 30)
            kuy = kuy + 29;
        // kl picks the kurdish table row: for kuy 34, 34 - 1 - 1 = 32 is divisible by 4, so kl is
        // 1, while kuy 35 gives 33 and kl 0.
        int kl = ((kuy - (Math.floor(kuy / 33)) - 1) % 4 == 0) ? 1 : 0;

        // Calendar.MONTH is zero-based, so the table entry counts the days in earlier months; with
        // Gmonth 2 in an ordinary year, 59 plus Gday 10 gives day 69.
        int elapsed_gdate = (gregorian[gl ? 1 : 0][Gmonth] + Gday);
        int norooz = (kl == 1 && gl) ? 80 : 79;

        // number of days elapsed since the start of the Kurdish year
        int elapsed_kdate;
        // Dates up to and including norooz belong to the previous Kurdish year, so the year drops
        // by one and 286 days are added; day 69 becomes 355, which the loop places in month 12 as
        // day 355 - 336 = 19. kl here still comes from the year before the decrement.
        if (elapsed_gdate <= norooz) {
            elapsed_kdate = elapsed_gdate + 286;

            kyear -= 1;
            if (kl == 1 && !gl)
                elapsed_kdate += 1;
        } else {
            // After norooz the count restarts: day 100 with norooz 79 gives 21, which lands in the
            // first month as day 21.
            elapsed_kdate = elapsed_gdate - norooz;

            kuy = (kyear - 474) % 127;
            if (kuy < 30)
                kuy = kuy + 29;
            kl = ((kuy - (Math.floor(kuy / 33)) - 1) % 4 == 0) ? 1 : 0;
        }

        // Finds the first cumulative entry not below elapsed_kdate and subtracts the previous
        // entry to get the day of the month; if no entry qualifies, kmonth stays 0 and the stored
        // month becomes -1.
        for (int i = 1; i <= 12; i++) {
            if (kurdish[kl][i] >= elapsed_kdate) {
                kmonth = i;
                kday = elapsed_kdate - kurdish[kl][i - 1];
                break;
            }
        }


        kurdishYear = kyear;
        kurdishMonth = kmonth-1;
        kurdishDay = kday;
    }

    public String getMonth(int month) {
        String monthName = "";
        switch (month) {
            case 0:
                monthName = c.getResources().getString(R.string.kurdish_Naworoz);
                break;
            case 1:
                monthName = c.getResources().getString(R.string.kurdish_Golan);
                break;
            case 2:
                monthName = c.getResources().getString(R.string.kurdish_Jozardan);
                break;
            case 3:
                monthName = c.getResources().getString(R.string.kurdish_Poshpar);
                break;
            case 4:
                monthName = c.getResources().getString(R.string.kurdish_KHarmanan);
                break;
            case 5:
                monthName = c.getResources().getString(R.string.kurdish_Galawezh);
                break;
            case 6:
                monthName = c.getResources().getString(R.string.kurdish_Razbar);
                break;
            case 7:
                monthName = c.getResources().getString(R.string.kurdish_Galarezan);
                break;
            case 8:
                monthName = c.getResources().getString(R.string.kurdish_Sarmawz);
                break;
            case 9:
                monthName = c.getResources().getString(R.string.kurdish_Bafranbar);
                break;
            case 10:
                monthName = c.getResources().getString(R.string.kurdish_Rebandan);
                break;
            case 11:
                monthName = c.getResources().getString(R.string.kurdish_Rashami);
                break;

        }
        return monthName;
    }

    /**
     * day follows Calendar.DAY_OF_WEEK numbering, 1 for Sunday to 7 for Saturday; any other value
     * returns an empty string, as an out-of-range month does in getMonth.
     */
    public String getDay(int day) throws IOException {
        String dayName = "";
        switch (day) {
            case 1:
                dayName = c.getResources().getString(R.string.kurdish_SUNDAY);
                break;
            case 2:
                dayName = c.getResources().getString(R.string.kurdish_MONDAY);
                break;
            case 3:
                dayName = c.getResources().getString(R.string.kurdish_TUESDAY);
                break;
            case 4:
                dayName = c.getResources().getString(R.string.kurdish_WEDNESDAY);
                break;
            case 5:
                dayName = c.getResources().getString(R.string.kurdish_THURSDAY);
                break;
            case 6:
                dayName = c.getResources().getString(R.string.kurdish_FRIDAY);
                break;
            case 7:
                dayName = c.getResources().getString(R.string.kurdish_SATURDAY);
                break;

        }
        return dayName;
    }

    public String getKurdiTime() throws IOException {
        dayFormatter = new DecimalFormat("00");
        yearFormatter = new DecimalFormat("0000");
        // The day is padded to two digits and the year to four, so 5 becomes 05; language 1 puts
        // the year first and the day first otherwise, and getDayName adds the weekday from the
        // stored Calendar, last for language 1 and first otherwise.
        if (getDayName) {
            if(PreferenceUtil.getSelectedLanguage() == 1)
                return yearFormatter.format(kurdishYear) + " -" + getMonth(kurdishMonth) + " -" + dayFormatter.format(kurdishDay) + "- " + getDay(calendar.get(Calendar.DAY_OF_WEEK));
            else
                return getDay(calendar.get(Calendar.DAY_OF_WEEK)) + " " + dayFormatter.format(kurdishDay) + " -" + getMonth(kurdishMonth) + " -" + yearFormatter.format(kurdishYear);
        } else {
            if(PreferenceUtil.getSelectedLanguage() == 1)
                return yearFormatter.format(kurdishYear) + " -" + getMonth(kurdishMonth) + "- " + dayFormatter.format(kurdishDay) ;
            else
                return dayFormatter.format(kurdishDay) + " -" + getMonth(kurdishMonth) + " -" + yearFormatter.format(kurdishYear);
        }
    }
}
