/*
 * Redraws every placed prayer times widget by handing all their ids to its onUpdate, then stops;
 * with none placed, the id array is empty.
 */
package com.bridatix.prayertimesqibla;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the repeating alarm: updates every placed PrayerTimesWidget, then stops.
 */
public class WidgetUpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        int[] ids = manager.getAppWidgetIds(new ComponentName(this, PrayerTimesWidget.class));
        new PrayerTimesWidget().onUpdate(this, manager, ids);
        // stopSelf(startId) stops only if no newer start has arrived. START_NOT_STICKY keeps a
        // killed service from being restarted without a new start.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
