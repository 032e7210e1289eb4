/*
 * Starts and stops a repeating service alarm through AlarmManager. scheduleRepeatingService fires
 * an intent for the given service class and action at a fixed period, and cancelService removes
 * that alarm. Both build the PendingIntent the same way, with request code 0 and the same class
 * and action, so cancel matches the alarm that schedule set.
 */
package com.lordarex.mibook.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AlarmScheduler {

  public static void scheduleRepeatingService(final Context context,
      int seconds, final Class<?> cls, final String action) {
    AlarmManager alarmManager = (AlarmManager)context
        .getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(context, cls);
    intent.setAction(action);
    PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT);
    // ELAPSED_REALTIME does not wake the device. With seconds 60, the first start is about 60000
    // ms from now and later ones come roughly every 60000 ms, since the system may batch inexact
    // alarms.
    alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
        SystemClock.elapsedRealtime() + seconds * 1000, seconds * 1000,
        pendingIntent);
  }

  public static void cancelService(final Context context, final Class<?> cls, final String action) {
    AlarmManager alarmManager = (AlarmManager) context
        .getSystemService(Context.ALARM_SERVICE);
    Intent i = new Intent(context, cls);
    i.setAction(action);
    // Rebuilding an equal PendingIntent (same request code, class and action) is what lets
    // AlarmManager.cancel find the scheduled alarm.
    PendingIntent pending = PendingIntent.getService(context, 0, i,
        PendingIntent.FLAG_UPDATE_CURRENT);
    System.out.println("stop Pollingservice...");
    alarmManager.cancel(pending);
  }
}
