/*
 * Robolectric tests of how saved events become one AlarmManager entry and how the ringing screen
 * ends. Each test writes events with save(), starts the launcher activity, and reads the shadow
 * alarm manager's next alarm and the intent it would broadcast. The last test fires that alarm and
 * follows the started AlarmActivity through pause and resume. It then checks the offClickedFlag
 * saved by each of its three exits: off, snooze and timeout.
 */
package com.fendaren.smartalarmclock_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.GregorianCalendar;

public class AlarmTest extends Screens {

    @Test
    public void earliestAlarmOfTodayIsSetInAlarmManager() {
        GregorianCalendar early = inMinutes(10);
        save(event(inMinutes(-30), "Passed", false), event(early, "Earliest", false), event(inMinutes(20), "Later", false));
        start();
        ScheduledAlarm scheduled = alarmManager().peekNextScheduledAlarm();
        // The expected trigger drops seconds and milliseconds, so the alarm is asserted to fire on
        // the whole minute.
        early.set(GregorianCalendar.SECOND, 0);
        early.set(GregorianCalendar.MILLISECOND, 0);
        assertEquals(early.getTimeInMillis(), scheduled.getTriggerAtMs());
        assertEquals(1, alarmManager().getScheduledAlarms().size());
        Intent fired = shadowOf(scheduled.operation).getSavedIntent();
        assertEquals("Earliest", fired.getStringExtra("alarmMessage"));
        // Index 1 is the event's position in the saved list, which means the passed event at 0 was
        // skipped.
        assertEquals(1, fired.getIntExtra("alarmIndex", -1));
    }

    @Test
    public void missedAlarmIsSetAgainAtItsSnoozeTimeUnlessSwitchedOff() {
        GregorianCalendar missed = inMinutes(-3);
        save(event(missed, "Missed", false));
        start();
        GregorianCalendar snooze = (GregorianCalendar) missed.clone();
        // A missed alarm with its off flag clear is expected back at its time plus 5 minutes. One
        // missed 3 minutes ago fires 2 minutes from now.
        snooze.add(GregorianCalendar.MINUTE, 5);
        Intent fired = shadowOf(alarmManager().peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(hhmm(snooze), fired.getStringExtra("alarmTitle"));
        // MainActivity.SetAlarm returns the scheduled title, and the second half below expects an
        // empty string when nothing is set.
        assertEquals(hhmm(snooze), MainActivity.SetAlarm(new AlarmReceiver(), saved(), context));

        save(event(missed, "Off", true));
        assertEquals("", MainActivity.SetAlarm(new AlarmReceiver(), saved(), context));
        assertNull(alarmManager().peekNextScheduledAlarm());
    }

    @Test
    public void alarmForAnotherWeekdayIsNotSetToday() {
        EventClass other = event(inMinutes(10), "Tomorrow", false);
        // Converts Calendar's Sunday=1 to Saturday=7 into the Monday-first index: Monday 2 gives
        // (2+5)%7 = 0, and Sunday 1 gives 6.
        int today = (new GregorianCalendar().get(GregorianCalendar.DAY_OF_WEEK) + 5) % 7;
        other.days = new boolean[7];
        // Only tomorrow is active, so a time ten minutes from now today must not be scheduled.
        other.days[(today + 1) % 7] = true;
        save(other);
        start();
        assertNull(alarmManager().peekNextScheduledAlarm());
    }

    @Test
    public void alarmRingsAndOkSnoozeAndTimeoutSaveTheOffFlag() {
        start();
        GregorianCalendar time = inMinutes(10);
        addAlarm(time, "Ring");
        // Fired as the alarm service would: the receiver opens the alarm screen.
        alarmManager().fireAlarm(alarmManager().peekNextScheduledAlarm());
        // Idling the main looper delivers the broadcast, so the receiver runs and starts the alarm
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AlarmActivity> ringing = Robolectric.buildActivity(AlarmActivity.class, started).setup();
        AlarmActivity alarm = ringing.get();
        assertEquals(hhmm(time), ((TextView) alarm.findViewById(R.id.lblAlarmTime)).getText().toString());
        assertEquals("Ring", ((TextView) alarm.findViewById(R.id.lblAlarmMessage)).getText().toString());
        assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // A call covers the alarm screen for a while: once the screen is back, the alarm rings on.
        ringing.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // The timer count is read while paused. After resume, the loop idles for up to 2 seconds
        // of real time until one more tick arrives, so a timer that stays stopped fails the test.
        int ticks = alarm.counter;
        ringing.resume();
        for (long end = System.currentTimeMillis() + 2000; alarm.counter == ticks && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ticks + 1, alarm.counter);
        click(alarm, R.id.btnAlarmOff);
        assertTrue(alarm.isFinishing());
        assertTrue(saved().get(0).offClickedFlag);

        alarm = Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
        click(alarm, R.id.btnAlarmSnooze);
        assertFalse(saved().get(0).offClickedFlag);

        // Pressing off first sets the flag true, so the timeout check below shows that the timeout
        // clears it again.
        click(Robolectric.buildActivity(AlarmActivity.class, started).setup().get(), R.id.btnAlarmOff);
        alarm = Robolectric.buildActivity(AlarmActivity.class, started).setup().get();
        // After 31 ticks with no button pressed, the screen is expected to close and leave the off
        // flag false, as snooze does.
        for (int tick = 0; tick < 31; tick++) alarm.TimerTick();
        assertTrue(alarm.isFinishing());
        assertFalse(saved().get(0).offClickedFlag);
    }
}
