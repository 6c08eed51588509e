package com.bridatix.prayertimesqibla;

import com.bridatix.prayertimesqibla.util.PreferenceUtil;
import com.bridatix.prayertimesqibla.util.Util;

import java.util.Calendar;

/**
 * Today's date in the tabular Islamic calendar, moved by the Hijri calibration days saved in
 * Settings.
 */
public class DateHijri {

    /**
     * Returns {day, month (0 to 11), year} of the given Gregorian date in the tabular Islamic
     * calendar (30-year cycle, epoch 16 July 622 Julian).
     */
    static int[] toHijri(Calendar calendar) {
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // Julian day number of the Gregorian date.
        int a = (14 - m) / 12;
        int yy = y + 4800 - a;
        int mm = m + 12 * a - 3;
        int jd = d + (153 * mm + 2) / 5 + 365 * yy + yy / 4 - yy / 100 + yy / 400 - 32045;
        // Days since the Islamic epoch, split into 30-year cycles of 10631 days.
        int l = jd - 1948440 + 10632;
        int n = (l - 1) / 10631;
        l = l - 10631 * n + 354;
        int j = ((10985 - l) / 5316) * ((50 * l) / 17719) + (l / 5670) * ((43 * l) / 15238);
        l = l - ((30 - j) / 15) * ((17719 * j) / 50) - (j / 16) * ((15238 * j) / 43) + 29;
        int month = (24 * l) / 709;
        int day = l - (709 * month) / 24;
        int year = 30 * n + j - 30;
        return new int[]{day, month - 1, year};
    }

    public static String writeIslamicDate() {
        Calendar today = Calendar.getInstance();
        today.add(Calendar.DAY_OF_MONTH, PreferenceUtil.getHijriDays());
        int[] hijri = toHijri(today);
        String[] months = Util.getContext().getResources().getStringArray(R.array.hijri_months);
        return hijri[0] + " " + months[hijri[1]] + " " + hijri[2];
    }
}
