/*
 * Schedules one wake-up broadcast through AlarmManager and, when it arrives, passes its extras on
 * to AlarmActivity. SetAlarm and CancelAlarm both build a broadcast PendingIntent with request
 * code 0 for an intent aimed at this receiver, so they address the same entry. A later SetAlarm
 * therefore replaces the earlier one, and CancelAlarm removes whichever one is set.
 */
package com.fendaren.smartalarmclock_free;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.GregorianCalendar;

/**
 * Sets and cancels the app's one alarm in AlarmManager, and opens AlarmActivity when it fires.
 */
public class AlarmReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Hands on alarmTitle, alarmMessage and alarmIndex.
		Intent alarmIntent = new Intent(context, AlarmActivity.class);
		alarmIntent.putExtras(intent);
		// A receiver's context is not an activity, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(alarmIntent);
	}

	/**
	 * Replaces the alarm set before, since the pending intent is always the same one.
	 */
	public void SetAlarm(Context context, GregorianCalendar time, String message, int index)
	{
		Intent intent = new Intent(context, AlarmReceiver.class);
		// The title is the trigger time as two-digit hours and minutes, so 7:05 gives "07:05".
		intent.putExtra("alarmTitle", String.format("%02d:%02d", time.get(GregorianCalendar.HOUR_OF_DAY), time.get(GregorianCalendar.MINUTE)));
		intent.putExtra("alarmMessage", message);
		intent.putExtra("alarmIndex", index);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// FLAG_UPDATE_CURRENT writes this call's extras into the existing pending intent, so the
		// broadcast that fires carries the newest title, message and index.
		alarmManager.set(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	public void CancelAlarm(Context context)
	{
		Intent intent = new Intent(context, AlarmReceiver.class);
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		// Intent matching ignores extras, so this bare intent still finds the pending intent that
		// SetAlarm made.
		alarmManager.cancel(PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}
}
