/*
 * Drives the settings screen from the main screen and checks three effects: a language choice that
 * relabels later screens and is stored, a theme button that only offers the store page, and a
 * clear-all that removes saved alarms. Each test follows the same order through the Screens
 * helpers: start, open settings, act, apply, then hand the result back to the main screen.
 */
package com.fendaren.smartalarmclock_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class SettingsTest extends Screens {

    @Test
    public void chosenLanguageChangesEveryScreenAndIsKept() {
        start();
        addAlarm(inMinutes(10), "Sprache");
        click(main.get(), R.id.btnSettings);
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.btnSettingsLanguage);
        pick(1);
        // These checks run before apply is pressed, so the settings screen relabels itself as soon
        // as entry 1 is picked.
        assertEquals("Sprachen", ((TextView) settings.findViewById(R.id.lblSettingsLanguage)).getText().toString());
        assertEquals("Deutsch", ((Button) settings.findViewById(R.id.btnSettingsLanguage)).getText().toString());
        click(settings, R.id.btnSettingsApply);
        handBack(settings);
        // The first row's first child holds the day buttons as its second child.
        LinearLayout days = (LinearLayout) ((LinearLayout) row(0).getChildAt(0)).getChildAt(1);
        assertEquals("Mo", ((Button) days.getChildAt(0)).getText().toString());
        // The choice is stored as its index, 1, in the UserDefaults preferences; the -1 default
        // makes a missing key fail this check.
        assertEquals(1, context.getSharedPreferences("UserDefaults", Context.MODE_PRIVATE).getInt("selectedLanguage", -1));

        // After a restart a newly opened input screen still shows German text, so the language
        // comes from the stored preference and not from the earlier activities.
        restart();
        click(main.get(), R.id.btnAdd);
        InputActivity input = open(InputActivity.class);
        assertEquals("Zeit", ((TextView) input.findViewById(R.id.lblInputTime)).getText().toString());
        assertEquals("Übernehmen", ((Button) input.findViewById(R.id.btnInputApply)).getText().toString());
    }

    @Test
    public void themesAskForThePaidVersionAndKeepTheTheme() {
        start();
        click(main.get(), R.id.btnSettings);
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.btnSettingsTheme);
        assertEquals("Please buy Paid Version !!!", shadowOf(dialog()).getMessage().toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("android.intent.action.VIEW market://details?id=com.fendaren.smartalarmclock", storePage(settings));
        click(settings, R.id.btnSettingsApply);
        handBack(settings);
        // Even after the buy prompt and apply, the main layout keeps the bg_red background.
        assertEquals(R.drawable.bg_red, drawableOf(main.get().findViewById(R.id.layMain)));
    }

    @Test
    public void clearAllEmptiesTheListAndCancelsTheAlarm() {
        start();
        addAlarm(inMinutes(10), "Clear");
        click(main.get(), R.id.btnSettings);
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.btnSettingsClearAll);
        assertEquals("Do you want to clear all events ?", shadowOf(dialog()).getTitle().toString());
        pick(0);
        click(settings, R.id.btnSettingsApply);
        handBack(settings);
        // After clearing, the event list still has one child view while the saved list is empty
        // and no alarm is scheduled.
        assertEquals(1, events().getChildCount());
        assertEquals(0, saved().size());
        assertNull(alarmManager().peekNextScheduledAlarm());
    }
}
