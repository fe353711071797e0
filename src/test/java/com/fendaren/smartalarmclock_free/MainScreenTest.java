/*
 * Robolectric tests of the main screen's event list. They cover what a first start shows and saves
 * in UserDefaults, adding through InputActivity, the free edition's one-event limit, and editing
 * and deleting from the long-press menu. They also cover the on/off checkbox and reloading
 * Events.os after a restart. Rows are read by position through the Screens helpers, so these tests
 * depend on the view tree the main screen builds.
 */
package com.fendaren.smartalarmclock_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;

import java.io.FileOutputStream;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MainScreenTest extends Screens {

    @Test
    public void startShowsMainScreenAndSavesDefaults() {
        MainActivity activity = start();
        assertEquals(R.drawable.bg_red, drawableOf(activity.findViewById(R.id.layMain)));
        assertEquals("Night", ((Button) activity.findViewById(R.id.btnNight)).getText().toString());
        assertEquals("Settings", ((Button) activity.findViewById(R.id.btnSettings)).getText().toString());
        assertEquals("Add", ((Button) activity.findViewById(R.id.btnAdd)).getText().toString());
        // An empty list still has one child, the top line that row() skips.
        assertEquals(1, events().getChildCount());
        SharedPreferences prefs = context.getSharedPreferences("UserDefaults", Context.MODE_PRIVATE);
        assertEquals(0, prefs.getInt("selectedLanguage", -1));
        // These are the values written when no preferences exist; the size is only checked to be
        // positive.
        assertEquals(25, prefs.getInt("selectedFont", -1));
        assertEquals(128, prefs.getInt("selectedBrightness", -1));
        assertTrue(prefs.getInt("selectedSize", -1) > 0);
    }

    @Test
    public void firstStartTakesTheDeviceLanguage() {
        Locale.setDefault(Locale.GERMANY);
        start();
        assertEquals(1, context.getSharedPreferences("UserDefaults", Context.MODE_PRIVATE).getInt("selectedLanguage", -1));
        // Setting the locale before start is enough: German is index 1, so "Mon" becomes "Mo".
        assertEquals("Mo", MainActivity.language.GetWord("Mon"));
    }

    @Test
    public void applyAddsARowAndSavesIt() {
        start();
        GregorianCalendar time = inMinutes(10);
        addAlarm(time, "Wake");
        // A row reads as a leading space, HH:mm, " - " and the message, for example " 12:10 -
        // Wake".
        assertEquals(" " + hhmm(time) + " - Wake", rowText(0));
        LinearLayout detail = (LinearLayout) row(0).getChildAt(0);
        TextView txtTime = (TextView) ((LinearLayout) detail.getChildAt(0)).getChildAt(0);
        assertNotEquals(Typeface.DEFAULT, txtTime.getTypeface());
        LinearLayout timeRow = (LinearLayout) detail.getChildAt(0);
        // Under the input screen's defaults the time row shows the 5-minute snooze icon in child
        // 2, out of five children.
        assertEquals(R.drawable.snooze5, drawableOf(timeRow.getChildAt(2)));
        assertEquals(5, timeRow.getChildCount());
        LinearLayout days = (LinearLayout) detail.getChildAt(1);
        assertEquals(7, days.getChildCount());
        assertEquals("Mon", ((Button) days.getChildAt(0)).getText().toString());
        // Child 6 is Sunday, because the day buttons run Monday first, and every day starts
        // active.
        assertEquals(R.drawable.day_active, drawableOf(days.getChildAt(6)));
        assertTrue(((CheckBox) ((LinearLayout) row(0).getChildAt(1)).getChildAt(0)).isChecked());
        assertEquals(1, saved().size());
        assertEquals("Wake", saved().get(0).message);
    }

    @Test
    public void cancelOrBackAddsNothing() {
        start();
        click(main.get(), R.id.btnAdd);
        InputActivity input = open(InputActivity.class);
        click(input, R.id.btnInputCancel);
        // Both Cancel and the back key finish the input screen, and handing their result back must
        // leave the list and the file unchanged.
        handBack(input);
        click(main.get(), R.id.btnAdd);
        input = open(InputActivity.class);
        input.onBackPressed();
        handBack(input);
        assertEquals(1, events().getChildCount());
        assertEquals(0, saved().size());
    }

    @Test
    public void secondAlarmIsRefusedInTheFreeEdition() {
        start();
        addAlarm(inMinutes(10), "One");
        addAlarm(inMinutes(20), "Two");
        AlertDialog warning = dialog();
        assertEquals("Maximum event count for Free Version : 1\n\nPlease buy Paid Version !!!",
                shadowOf(warning).getMessage().toString());
        // The positive button opens the paid edition's store page, and the refused event is not
        // saved.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.intent.action.VIEW market://details?id=com.fendaren.smartalarmclock", storePage(main.get()));
        assertEquals(1, saved().size());
        addAlarm(inMinutes(20), "Two");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        // The negative button only closes the warning; 3 children are the top line, one row and
        // its separator.
        assertEquals(3, events().getChildCount());
    }

    @Test
    public void changeIsPrefilledAndTheEditedAlarmMovesInTimeOrder() {
        EventClass early = event(new GregorianCalendar(2012, GregorianCalendar.FEBRUARY, 1, 8, 0, 0), "Early", false);
        // In the Monday-first order days[5] is Saturday, and snooze[3] is the 30-minute choice, as
        // the button checks below confirm.
        early.days[5] = false;
        early.snooze = new boolean[]{false, false, false, true, false};
        save(early, event(new GregorianCalendar(2012, GregorianCalendar.FEBRUARY, 1, 9, 0, 0), "Late", false));
        start();
        row(0).performLongClick();
        // Item 0 of the long-press menu is Change and item 1 is Delete.
        pick(0);
        InputActivity input = open(InputActivity.class);
        TimePicker picker = input.findViewById(R.id.tpInputTime);
        assertEquals(8, (int) picker.getCurrentHour());
        assertEquals("Early", ((EditText) input.findViewById(R.id.txtInputMessage)).getText().toString());
        assertEquals(R.drawable.passive, drawableOf(input.findViewById(R.id.btnInputSat)));
        assertEquals(R.drawable.active, drawableOf(input.findViewById(R.id.btnInputSun)));
        assertEquals(R.drawable.active, drawableOf(input.findViewById(R.id.btnInputSnooze30)));
        assertEquals(R.drawable.passive, drawableOf(input.findViewById(R.id.btnInputSnooze5)));
        setTime(input, 10, 15);
        click(input, R.id.btnInputApply);
        handBack(input);
        // Moving Early from 08:00 to 10:15 puts it after Late at 09:00, both on screen and in the
        // saved order.
        assertEquals(" 09:00 - Late", rowText(0));
        assertEquals(" 10:15 - Early", rowText(1));
        assertEquals("Early", saved().get(1).message);
        assertFalse(saved().get(1).days[5]);
        assertTrue(saved().get(1).snooze[3]);
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheAlarm() {
        start();
        addAlarm(inMinutes(10), "Gone");
        row(0).performLongClick();
        pick(1);
        assertEquals("Do you want to delete selected event ?", shadowOf(dialog()).getTitle().toString());
        // In the confirmation dialog, item 1 keeps the event and item 0 deletes it.
        pick(1);
        assertEquals(1, saved().size());
        row(0).performLongClick();
        pick(1);
        pick(0);
        assertEquals(1, events().getChildCount());
        assertEquals(0, saved().size());
    }

    @Test
    public void checkboxSwitchesTheAlarmOffAndOn() {
        start();
        addAlarm(inMinutes(10), "Switch");
        CheckBox status = (CheckBox) ((LinearLayout) row(0).getChildAt(1)).getChildAt(0);
        status.performClick();
        assertFalse(saved().get(0).status);
        // Switching off must remove the scheduled alarm, and switching on must schedule it again.
        assertNull(alarmManager().peekNextScheduledAlarm());
        status.performClick();
        assertTrue(saved().get(0).status);
        assertEquals(1, alarmManager().getScheduledAlarms().size());
    }

    @Test
    public void alarmsSurviveARestartAndBrokenLinesAreSkipped() throws Exception {
        start();
        GregorianCalendar time = inMinutes(10);
        addAlarm(time, "Kept");
        try (FileOutputStream file = context.openFileOutput("Events.os", Context.MODE_APPEND)) {
            // A malformed record is appended to the events file. After a restart the valid event
            // still loads, and the broken line adds no row.
            file.write("1<<too<<few<<fields>>".getBytes("UTF-8"));
        }
        restart();
        assertEquals(" " + hhmm(time) + " - Kept", rowText(0));
        assertEquals(3, events().getChildCount());
    }
}
