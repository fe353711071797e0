/*
 * Base class for the screen tests. Before each test it fixes the clock, locale and statics, and
 * start() opens MainActivity through the launch intent. Helpers open the screen MainActivity
 * started for a result, hand that result back, build and save events, and read rows, dialogs,
 * backgrounds and the shadow alarm manager. main holds the running main screen, so start() must
 * come before any helper that uses it, and open() must follow a click that starts an activity for
 * a result.
 */
package com.fendaren.smartalarmclock_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * Drives the app's screens as Android joins them: the launcher, clicks on the views the layouts
 * wire, and results handed back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    /**
     * This is the same application context the app code uses, so the files, preferences and alarm
     * manager read here are the app's own.
     */
    Context context = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> main;

    @Before
    public void middayAndFreshProcess() {
        // The app reads the wall clock: local time is set to about noon, so "later today" stays today.
        long now = System.currentTimeMillis();
        // The offset is noon minus the time of day elapsed in UTC, so local time reads about
        // 12:00. For example, at 03:00 UTC, now % 86400000 is 10800000 and the offset is +9 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * 3600000L - now % 86400000L), "Midday"));
        // US English makes labels come out in English unless a test sets another locale.
        Locale.setDefault(Locale.US);
        // Static fields outlive an activity in the shared JVM, so they are reset for every test.
        MainActivity.selectedTheme = 0;
        AlarmActivity.lastTitle = "";
        // The device's alarm sound: any sound plays for 4 s.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
    }

    /** Starts the manifest's launcher activity, as Android does. */
    MainActivity start() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        return main.get();
    }

    /** Closes the app and ends its process: the next start finds only what it saved. */
    void restart() {
        // Destroying the activity leaves static fields set. Zeroing them stands in for a new
        // process, so the restarted screens show only what was saved.
        main.pause().stop().destroy();
        MainActivity.language.selectedLanguageIndex = 0;
        MainActivity.selectedColorR = MainActivity.selectedColorG = MainActivity.selectedColorB = 0;
        MainActivity.selectedBrightness = MainActivity.selectedFont = MainActivity.selectedSize = 0;
        start();
    }

    /** The screen that open() opened last, to pause it as Android does. */
    ActivityController<? extends Activity> opened;

    /** Opens the screen that the main screen started last. */
    <T extends Activity> T open(Class<T> type) {
        // peek leaves the request queued, so handBack can still take it afterwards.
        Intent intent = shadowOf(main.get()).peekNextStartedActivityForResult().intent;
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened = screen;
        return screen.get();
    }

    /** Hands the finished screen's result back to the main screen, as Android does. */
    void handBack(Activity finished) {
        // get removes the request, so each open() must be matched by exactly one handBack().
        IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        // The result is delivered between pause and resume, in the order Android uses when a
        // screen returns.
        main.pause();
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        main.resume();
    }

    /**
     * Runs the whole add flow: Add, set the time and message, Apply, then hand the result back.
     */
    void addAlarm(GregorianCalendar time, String message) {
        click(main.get(), R.id.btnAdd);
        InputActivity input = open(InputActivity.class);
        setTime(input, time.get(GregorianCalendar.HOUR_OF_DAY), time.get(GregorianCalendar.MINUTE));
        ((EditText) input.findViewById(R.id.txtInputMessage)).setText(message);
        click(input, R.id.btnInputApply);
        handBack(input);
    }

    static void setTime(InputActivity input, int hour, int minute) {
        TimePicker picker = input.findViewById(R.id.tpInputTime);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static GregorianCalendar inMinutes(int minutes) {
        GregorianCalendar time = new GregorianCalendar();
        time.add(GregorianCalendar.MINUTE, minutes);
        return time;
    }

    /**
     * Uses the same two-digit format as the alarm title, so 9:05 gives "09:05".
     */
    static String hhmm(GregorianCalendar time) {
        return String.format("%02d:%02d", time.get(GregorianCalendar.HOUR_OF_DAY), time.get(GregorianCalendar.MINUTE));
    }

    /** An event as the input screen returns it: every day, snooze 5/10/15, switched on. */
    static EventClass event(GregorianCalendar time, String message, boolean offClicked) {
        return new EventClass(time, message, new boolean[]{true, true, true, true, true, true, true},
                new boolean[]{true, true, true, false, false}, true, offClicked);
    }

    void save(EventClass... events) {
        ArrayList<EventClass> list = new ArrayList<EventClass>();
        for (EventClass e : events) list.add(e);
        // Saves through EventClass.SaveEvents, so the file has the format the app reads at start.
        EventClass.SaveEvents(list, context);
    }

    ArrayList<EventClass> saved() {
        return EventClass.LoadEvents(context);
    }

    LinearLayout events() {
        return main.get().findViewById(R.id.llEvents);
    }

    /** Row i of the list: the list starts with a top line and each row is followed by a separator. */
    LinearLayout row(int i) {
        return (LinearLayout) events().getChildAt(1 + 2 * i);
    }

    /** The time and the message of row i. */
    String rowText(int i) {
        // Child 0 of a row is the detail block, and its child 0 holds the time and message labels
        // side by side.
        LinearLayout time = (LinearLayout) ((LinearLayout) row(i).getChildAt(0)).getChildAt(0);
        return ((TextView) time.getChildAt(0)).getText() + "" + ((TextView) time.getChildAt(1)).getText();
    }

    static AlertDialog dialog() {
        // Returns the latest dialog shown, so a test reads the one it has just opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void pick(int item) {
        shadowOf(dialog()).clickOnItem(item);
    }

    ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    static int drawableOf(View view) {
        Drawable background = view.getBackground();
        // The resource id the background was created from, which tests compare with R.drawable
        // values.
        return shadowOf(background).getCreatedFromResId();
    }

    /** Clicks a dialog button; the dialog hands the click on through the main looper. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String storePage(Activity activity) {
        // Takes the next started activity's intent and joins its action and data URI with a space.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }
}
