/*
 * Robolectric tests of NightClockActivity, opened from the main screen's Night button. They check
 * what one TimerTick shows, how the controls hide and come back, how display settings apply at
 * once and survive a restart through UserDefaults, and the paid-version reminder. TimerTick is
 * called directly, so each test sets how many ticks pass instead of waiting on real time.
 */
package com.fendaren.smartalarmclock_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;

public class NightClockTest extends Screens {

    NightClockActivity openNightClock() {
        click(main.get(), R.id.btnNight);
        return open(NightClockActivity.class);
    }

    static int color(NightClockActivity night, int id) {
        return ((TextView) night.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void nightClockShowsTimeDateWeekdaysAndNextAlarm() {
        Locale.setDefault(Locale.GERMANY);
        start();
        GregorianCalendar alarm = inMinutes(10);
        addAlarm(alarm, "Nacht");
        NightClockActivity night = openNightClock();
        String before = hhmm(new GregorianCalendar());
        night.TimerTick();
        String time = ((TextView) night.findViewById(R.id.lblNightTime)).getText().toString();
        // The minute can roll over between reading the clock and the tick, so either minute is
        // accepted.
        assertTrue(time.equals(before) || time.equals(hhmm(new GregorianCalendar())));
        GregorianCalendar now = new GregorianCalendar();
        // The date label is a space, the day of the month, a space and the month name in the
        // device language, German here.
        assertEquals(" " + now.get(GregorianCalendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM", Locale.GERMAN).format(now.getTime()),
                ((TextView) night.findViewById(R.id.lblNightDate)).getText().toString());
        int[] labels = {R.id.lblNightSun, R.id.lblNightMon, R.id.lblNightTue, R.id.lblNightWed, R.id.lblNightThu, R.id.lblNightFri, R.id.lblNightSat};
        int today = labels[now.get(GregorianCalendar.DAY_OF_WEEK) - 1];
        // labels runs Sunday first to match DAY_OF_WEEK 1 to 7, so DAY_OF_WEEK % 7 is the next
        // day's index; for example, Saturday 7 gives 0, Sunday.
        int tomorrow = labels[now.get(GregorianCalendar.DAY_OF_WEEK) % 7];
        assertEquals(Color.argb(128, 255, 0, 0), color(night, today));
        // In the default red, today is drawn at alpha 128 and the other days at alpha 32.
        assertEquals(Color.argb(32, 255, 0, 0), color(night, tomorrow));
        assertEquals("Mo", ((TextView) night.findViewById(R.id.lblNightMon)).getText().toString());
        assertEquals(View.VISIBLE, night.findViewById(R.id.imgNightAlarm).getVisibility());
        assertEquals(hhmm(alarm), ((TextView) night.findViewById(R.id.lblNightAlarm)).getText().toString());
        // The screen turns off and pauses the night clock: the alarm stays set.
        opened.pause();
        // Pausing the night clock must leave the alarm scheduled, still titled with its HH:mm.
        assertEquals(hhmm(alarm), shadowOf(alarmManager().peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("alarmTitle"));
        opened.resume();

        for (int tick = 0; tick < 12; tick++) night.TimerTick();
        // Twelve ticks with no input hide the control bar, and a click on the root view shows it
        // again.
        assertEquals(View.INVISIBLE, night.findViewById(R.id.llNightControl).getVisibility());
        ((ViewGroup) night.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, night.findViewById(R.id.llNightControl).getVisibility());
        click(night, R.id.ImageButton02);
        assertTrue(night.isFinishing());
    }

    @Test
    public void displaySettingsApplyAtOnceAndAreRestored() {
        start();
        NightClockActivity night = openNightClock();
        click(night, R.id.ImageButton03);
        assertEquals(View.VISIBLE, night.findViewById(R.id.llNightOptions).getVisibility());
        click(night, R.id.btnNightColor);
        // The selected settings tab is marked with the menu_active background.
        assertEquals(R.drawable.menu_active, drawableOf(night.findViewById(R.id.btnNightColor)));
        click(night, R.id.btnColorGreen);
        assertEquals(Color.argb(128, 0, 255, 0), color(night, R.id.lblNightTime));
        click(night, R.id.btnNightAlpha);
        // Choosing another tab hides the color panel.
        assertEquals(View.INVISIBLE, night.findViewById(R.id.layColorSettings).getVisibility());
        ((SeekBar) night.findViewById(R.id.sbAlpha)).setProgress(200);
        click(night, R.id.btnNightFont);
        SeekBar font = night.findViewById(R.id.sbFont);
        // Every font index is set once before settling on 3, so each index must apply without
        // failing.
        for (int i = 0; i <= font.getMax(); i++) font.setProgress(i);
        font.setProgress(3);
        click(night, R.id.btnNightSize);
        ((SeekBar) night.findViewById(R.id.sbSize)).setProgress(40);
        SharedPreferences prefs = context.getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
        assertEquals(255, prefs.getInt("selectedColorG", -1));
        assertEquals(0, prefs.getInt("selectedColorR", -1));
        // The alpha seek bar value is stored as the brightness and also used as the text alpha.
        assertEquals(200, prefs.getInt("selectedBrightness", -1));
        assertEquals(3, prefs.getInt("selectedFont", -1));
        assertEquals(40, prefs.getInt("selectedSize", -1));

        click(night, R.id.ImageButton02);
        // restart() zeroes the static settings, so the values checked below can only come from the
        // saved preferences.
        restart();
        night = openNightClock();
        assertEquals(200, ((SeekBar) night.findViewById(R.id.sbAlpha)).getProgress());
        assertEquals(3, ((SeekBar) night.findViewById(R.id.sbFont)).getProgress());
        assertEquals(40, ((SeekBar) night.findViewById(R.id.sbSize)).getProgress());
        assertEquals(Color.argb(200, 0, 255, 0), color(night, R.id.lblNightTime));
    }

    @Test
    public void nightClockRemindsOfThePaidVersion() {
        start();
        NightClockActivity night = openNightClock();
        // After 62 ticks the reminder dialog is expected, and its positive button opens the paid
        // edition's store page.
        for (int tick = 0; tick < 62; tick++) night.TimerTick();
        AlertDialog reminder = dialog();
        assertTrue(reminder.isShowing());
        assertEquals("Please buy Paid Version !!!", shadowOf(reminder).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.intent.action.VIEW market://details?id=com.fendaren.smartalarmclock", storePage(night));
    }
}
