/*
 * Provides the main alarm-list screen of the alarm clock and the static helpers that sort events
 * and schedule the next alarm. onResume loads user preferences and the saved events, sorts them by
 * time of day, renders one row per event and schedules the earliest alarm that fits today.
 * Long-click menus, the status checkboxes and results from the input and settings screens all
 * change the shared events list. After each change the code re-sorts, saves and re-renders, so row
 * tags and alarm ids keep pointing at the same list positions.
 */
package com.fendaren.smartalarmclock_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendaren.utility.osGUI;
import com.fendaren.utility.osLanguage;
import com.fendaren.utility.osMath;
import com.fendaren.utility.osString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;

public class MainActivity extends Activity {
	
	static int APP_FREE_SIZE = 60;
	/**
	 * Computed once, when the class is initialised, so with APP_FREE_SIZE at 60 this is true;
	 * changing APP_FREE_SIZE at runtime does not update it.
	 */
	static boolean FREE_APP_FLAG = (APP_FREE_SIZE > 0);
	
	static int APP_LANGUAGE_ID = 1;
	
    /**
     * These request codes are passed to startActivityForResult and matched again in
     * onActivityResult to decide how the returned extras are applied.
     */
    private static final int REQUEST_CODE_NEW = 0;
	protected static final int REQUEST_CODE_EDIT_EVENT = 1;
    private static final int REQUEST_CODE_SETTINGS = 2;
		
	final static osLanguage language = new osLanguage();
	
	/**
	 * Index positions in this list are used as row tags, checkbox tags and alarm ids, so its order
	 * must be the same at render time and when a tag is read back.
	 */
	ArrayList<EventClass> events = new ArrayList<EventClass>();
	AlarmReceiver alarm = new AlarmReceiver();

    static int selectedTheme;
    static int selectedColorR;
    static int selectedColorG;
    static int selectedColorB;
    static int selectedBrightness;
    static int selectedFont;
    static int selectedSize;
    /**
     * Set by a row's long click and read later by the edit result and the delete confirmation, so
     * it must still point at the same event when those run.
     */
    int selectedAlarmIndex = 0;  
    
    /**
     * Sorts in place and mutates events, so every caller that holds indices into the list must
     * re-render after calling it.
     */
    public static void OptimizeEvents(ArrayList<EventClass> events) {

    	GregorianCalendar now = new GregorianCalendar();

        // Reset the off flag of events still ahead today
        for (int i=0;i<events.size();i++) {
            EventClass act = events.get(i);
            double eventDecimal = act.time.get(GregorianCalendar.HOUR_OF_DAY) + (act.time.get(GregorianCalendar.MINUTE) / 60.0);
            double nowDecimal = now.get(GregorianCalendar.HOUR_OF_DAY) + (now.get(GregorianCalendar.MINUTE) / 60.0);
            if (eventDecimal > nowDecimal) {
                events.get(i).offClickedFlag = false;
            }
        }
    	
        // Bubble sorting
        for (int i=0;i<events.size();i++) {
            EventClass act = events.get(i);
            for (int j=i+1;j<events.size();j++) {
                EventClass next = events.get(j);
                double actValue = act.time.get(GregorianCalendar.HOUR_OF_DAY) + (act.time.get(GregorianCalendar.MINUTE) / 60.0);
                double nextValue = next.time.get(GregorianCalendar.HOUR_OF_DAY) + (next.time.get(GregorianCalendar.MINUTE) / 60.0);
                if (actValue > nextValue) {
                    Collections.swap(events,i,j);
                    // Re-reads position i after the swap so later comparisons use the element that
                    // now sits there, not the one just moved out.
                    act = events.get(i);
                }
            }
        }
    }
    
    /**
     * Schedules at most one alarm: the first enabled event for today, in sorted order, that is
     * still ahead, or that is inside one of its snooze windows. Returns its time as "HH:MM", or an
     * empty string when nothing was scheduled.
     */
    public static String SetAlarm(AlarmReceiver alarm, ArrayList<EventClass> events, Context context) {
    	
        String alarmText = "";

        GregorianCalendar now = new GregorianCalendar();

        // Cancel previous alarm
        CancelAlarm(alarm, context);        
        // Bubble sorting
        OptimizeEvents(events);        
        //Activate new alarm
        for (int i=0;i<events.size();i++) {
            EventClass act = events.get(i);
            if (!act.status) continue;
            // days is indexed from Monday, so index 0 is Monday and index 6 is Sunday, while
            // GregorianCalendar's DAY_OF_WEEK constants start on Sunday; each line maps one
            // weekday to its slot.
            if ( now.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.SUNDAY && !act.days[6]) continue;
            if ( now.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.MONDAY && !act.days[0]) continue;
            if ( now.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.TUESDAY && !act.days[1]) continue;
            if ( now.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.WEDNESDAY && !act.days[2]) continue;
            if ( now.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.THURSDAY && !act.days[3]) continue;
            if ( now.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.FRIDAY && !act.days[4]) continue;
            if ( now.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.SATURDAY && !act.days[5]) continue;

            // Combines today's date with the event's hour and minute and zero seconds, so an event
            // stored on any date is treated as recurring at that clock time.
            GregorianCalendar alarmTime = new GregorianCalendar(now.get(GregorianCalendar.YEAR), now.get(GregorianCalendar.MONTH), now.get(GregorianCalendar.DAY_OF_MONTH), act.time.get(GregorianCalendar.HOUR_OF_DAY), act.time.get(GregorianCalendar.MINUTE), 0);
            double diffAct = osMath.GetDaysBetweenDates(alarmTime, now);
            // A non-negative difference is handled as the alarm time not yet having passed.
            // Because the list is sorted, the first such event is the nearest one and the loop
            // stops there.
            if (diffAct >= 0) {
                // The flag is set on the list element itself, so a later call can pick this event
                // up for snoozing once its time has passed, as long as offClickedFlag stays false.
                events.get(i).snoozeFlag = true;
                alarm.SetAlarm(context, alarmTime, String.format("%s", act.message), i);
                alarmText = String.format("%02d:%02d",alarmTime.get(GregorianCalendar.HOUR_OF_DAY),alarmTime.get(GregorianCalendar.MINUTE));
                break;
            } else if (act.snoozeFlag && !act.offClickedFlag) {
                 // Set Snooze
                if (act.snooze[0] && diffAct >= -0.0034722222222222) {
                    // Copies the alarm time into a fresh calendar before adding minutes, so
                    // alarmTime itself is left unchanged.
                    GregorianCalendar alarmSnooze = new GregorianCalendar();
                    osString.SetDate(alarmSnooze, alarmTime);
                    alarmSnooze.add(GregorianCalendar.MINUTE, 5);
                    alarm.SetAlarm(context, alarmSnooze, String.format("%s", act.message), i);
                    alarmText = String.format("%02d:%02d",alarmSnooze.get(GregorianCalendar.HOUR_OF_DAY),alarmSnooze.get(GregorianCalendar.MINUTE));
                    break;
                } else if (act.snooze[1] && diffAct >= -0.0069444444444444) {
                    GregorianCalendar alarmSnooze = new GregorianCalendar();
                    osString.SetDate(alarmSnooze, alarmTime);
                    alarmSnooze.add(GregorianCalendar.MINUTE, 10);
                    alarm.SetAlarm(context, alarmSnooze, String.format("%s", act.message), i);
                    alarmText = String.format("%02d:%02d",alarmSnooze.get(GregorianCalendar.HOUR_OF_DAY),alarmSnooze.get(GregorianCalendar.MINUTE));
                    break;
                } else if (act.snooze[2] && diffAct >= -0.0104166666666667) {
                    GregorianCalendar alarmSnooze = new GregorianCalendar();
                    osString.SetDate(alarmSnooze, alarmTime);
                    alarmSnooze.add(GregorianCalendar.MINUTE, 15);
                    alarm.SetAlarm(context, alarmSnooze, String.format("%s", act.message), i);
                    alarmText = String.format("%02d:%02d",alarmSnooze.get(GregorianCalendar.HOUR_OF_DAY),alarmSnooze.get(GregorianCalendar.MINUTE));
                    break;
                } else if (act.snooze[3] && diffAct >= -0.0208333333333333) {
                    GregorianCalendar alarmSnooze = new GregorianCalendar();
                    osString.SetDate(alarmSnooze, alarmTime);
                    alarmSnooze.add(GregorianCalendar.MINUTE, 30);
                    alarm.SetAlarm(context, alarmSnooze, String.format("%s", act.message), i);
                    alarmText = String.format("%02d:%02d",alarmSnooze.get(GregorianCalendar.HOUR_OF_DAY),alarmSnooze.get(GregorianCalendar.MINUTE));
                    break;
                } else if (act.snooze[4] && diffAct >= -0.0416666666666667) {
                    GregorianCalendar alarmSnooze = new GregorianCalendar();
                    osString.SetDate(alarmSnooze, alarmTime);
                    alarmSnooze.add(GregorianCalendar.MINUTE, 60);
                    alarm.SetAlarm(context, alarmSnooze, String.format("%s", act.message), i);
                    alarmText = String.format("%02d:%02d",alarmSnooze.get(GregorianCalendar.HOUR_OF_DAY),alarmSnooze.get(GregorianCalendar.MINUTE));
                    break;
                }
            }
        }
        return alarmText;
    }

    public static void CancelAlarm(AlarmReceiver alarm, Context context) {
        alarm.CancelAlarm(context);
    }
    
    /**
     * Items are built on each call, so they follow the language that is selected when the menu
     * opens; positions 0, 1 and 2 match the cases in the long-click handler.
     */
    public static CharSequence[] CreateEventMenuItems() {
    	CharSequence[] EventMenuItems = {
            language.GetWord("Change"),
            language.GetWord("Delete"),
            language.GetWord("Cancel")
        };
    	return EventMenuItems;
    }

    /**
     * Position 0 ("Yes") is the only item the delete confirmation acts on.
     */
    public static CharSequence[] CreateQuestionMenuItems() {    	
        CharSequence[] QuestionMenuItems = {
            language.GetWord("Yes"),
            language.GetWord("Cancel")
        };
    	return QuestionMenuItems;
    }

    /**
     * Rebuilds the whole list view from events, then reschedules the alarm. It must run after
     * events is sorted, because each row stores its list index as a tag.
     */
    void UpdateForm() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Uses the larger screen dimension, so icon sizes do not depend on orientation.
        int baseSize = displaymetrics.widthPixels;
        if (displaymetrics.widthPixels < displaymetrics.heightPixels) {
            baseSize = displaymetrics.heightPixels;
        }

        final LinearLayout llAlarms = (LinearLayout) findViewById(R.id.llEvents);
        // Clears old rows so their stale index tags cannot outlive a list change.
        llAlarms.removeAllViews();

        ImageView imgTop = new ImageView(this);
        imgTop.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imgTop.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_center_empty));
        llAlarms.addView(imgTop);
        
        for (int i=0;i<events.size();i++) {
            EventClass act = events.get(i);
            LinearLayout layAlarm = new LinearLayout(this);
            layAlarm.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The index is stored as a string and parsed back on long click, so it stays valid
            // only while the list keeps the same order.
            layAlarm.setTag(String.format("%d",i));
            layAlarm.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View arg0) {
                // Remembers the row for the dialog callbacks, which run later and cannot see the
                // loop variable.
                selectedAlarmIndex = Integer.parseInt(arg0.getTag().toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle(language.GetWord("Options"));
                builder.setItems(CreateEventMenuItems(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                    switch(item) {
                        case 0:
                        	// Call Edit Event Page
                        	Intent data = new Intent(MainActivity.this, InputActivity.class);
                        	// Sends the current values to the input screen; its result comes back
                        	// through REQUEST_CODE_EDIT_EVENT and replaces the element at
                        	// selectedAlarmIndex.
                        	data.putExtra("returnTime", events.get(selectedAlarmIndex).time);
                        	data.putExtra("returnMessage", events.get(selectedAlarmIndex).message);
                        	data.putExtra("returnDays", events.get(selectedAlarmIndex).days);
                        	data.putExtra("returnSnooze", events.get(selectedAlarmIndex).snooze);
                        	startActivityForResult(data, REQUEST_CODE_EDIT_EVENT);
                            break;
                        case 1:
                        	// Ask for delete event
                            AlertDialog.Builder builderQuestion = new AlertDialog.Builder(MainActivity.this);
                            builderQuestion.setTitle(language.GetWord("Do you want to delete selected event ?"));
                            builderQuestion.setItems(CreateQuestionMenuItems(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                if (item == 0) {
                                	// Removes by index, so selectedAlarmIndex must still match the
                                	// rendered row; the list is then re-rendered, sorted and
                                	// saved.
                                	events.remove(selectedAlarmIndex);
                                    // Save and Update
                                    UpdateForm();
                                    OptimizeEvents(events);
                                    EventClass.SaveEvents(events, getApplicationContext());
                                }
                                }
                            });
                            AlertDialog alert = builderQuestion.create();
                            alert.show();                        	
                        	break;
                        case 2:
                            break;
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();            
                // Returning false reports the long click as not consumed.
                return false;
            }
            });
            
            LinearLayout layDetail = new LinearLayout(this);
            // Orientation 1 is LinearLayout.VERTICAL, so the time line sits above the row of day
            // buttons.
            layDetail.setOrientation(1);
            layDetail.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    1));
            LinearLayout layControl = new LinearLayout(this);
            layControl.setGravity(Gravity.CENTER);
            layControl.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            
            LinearLayout layTime = new LinearLayout(this);
            layTime.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout layDays = new LinearLayout(this);
            layDays.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView txtTime = new TextView(this);
            txtTime.setTextColor(Color.YELLOW);
            txtTime.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            txtTime.setGravity(Gravity.LEFT);
            
            txtTime.setText(String.format(" %02d:%02d", act.time.get(GregorianCalendar.HOUR_OF_DAY), act.time.get(GregorianCalendar.MINUTE)));
            // Loads the font chosen in settings by zero-padded number; with the default of 25 this
            // is fonts/font_25.ttf, so selectedFont must already be read before rendering.
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), String.format("fonts/font_%02d.ttf",selectedFont));
            txtTime.setTypeface(myTypeface);
            txtTime.setTextSize(28);
            
            TextView txtMessage = new TextView(this);
            txtMessage.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            txtMessage.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT,
                    1));            
            txtMessage.setGravity(Gravity.LEFT);
            txtMessage.setText(String.format(" - %s", act.message));

            CheckBox cbStatus = new CheckBox(this);
            cbStatus.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            cbStatus.setGravity(Gravity.CENTER);
            // The checked state is set before the listener is attached, so building the row does
            // not trigger a save or a reschedule.
            cbStatus.setChecked(act.status);
            cbStatus.setTag(String.format("%d", i));
            cbStatus.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The tag, not the loop variable, picks the event, so this still works after
                    // the loop has moved on; the change is then sorted, saved and scheduled at
                    // once.
                    events.get(Integer.parseInt(buttonView.getTag().toString())).status = isChecked;
                    OptimizeEvents(events);
                    EventClass.SaveEvents(events, getApplicationContext());
                    SetAlarm(alarm, events, getApplicationContext());
               }
            });
            layTime.addView(txtTime);
            layTime.addView(txtMessage);
            layDetail.addView(layTime);
            layDetail.addView(layDays);

            layControl.addView(cbStatus);
            layAlarm.addView(layDetail);
            layAlarm.addView(layControl);

            // Snooze Events
            for (int j=0;j<5;j++) {
                if (act.snooze[j]) {
                    // Snooze icons are one twentieth of the larger screen side, capped at 40
                    // pixels: 1280 gives 64, capped to 40, and 480 gives 24.
                    int objSize = baseSize / 20;
                    if (objSize > 40) objSize = 40;
                    Button btnDay = new Button(this);
                    btnDay.setLayoutParams(new ViewGroup.LayoutParams(objSize, objSize));
                    if (j == 0) btnDay.setBackgroundDrawable(getResources().getDrawable(R.drawable.snooze5));
                    if (j == 1) btnDay.setBackgroundDrawable(getResources().getDrawable(R.drawable.snooze10));
                    if (j == 2) btnDay.setBackgroundDrawable(getResources().getDrawable(R.drawable.snooze15));
                    if (j == 3) btnDay.setBackgroundDrawable(getResources().getDrawable(R.drawable.snooze30));
                    if (j == 4) btnDay.setBackgroundDrawable(getResources().getDrawable(R.drawable.snooze60));
                    layTime.addView(btnDay);
                }
            }
            
            // Always draws seven day buttons; with a base size of 480 the unit is 30, giving 45 by
            // 36 pixel buttons, and from 640 upward the unit is capped at 40.
            for (int j=0;j<7;j++) {
                int objSize = baseSize / 16;
                if (objSize > 40) objSize = 40;
                Button btnDay = new Button(this);
                btnDay.setLayoutParams(new ViewGroup.LayoutParams(((int)(1.5 * objSize)), ((int)(objSize*1.2))));
                btnDay.setTextSize(8.0f);
                if (j == 0) btnDay.setText(language.GetWord("Mon"));
                if (j == 1) btnDay.setText(language.GetWord("Tue"));
                if (j == 2) btnDay.setText(language.GetWord("Wed"));
                if (j == 3) btnDay.setText(language.GetWord("Thu"));
                if (j == 4) btnDay.setText(language.GetWord("Fri"));
                if (j == 5) btnDay.setText(language.GetWord("Sat"));
                if (j == 6) btnDay.setText(language.GetWord("Sun"));
                // If days is shorter than seven entries or null, the exception is caught and the
                // day is drawn as inactive instead of aborting the render.
                try {
                    if (act.days[j]) { 
                        btnDay.setBackgroundDrawable(getResources().getDrawable(R.drawable.day_active));
                    } else { btnDay.setBackgroundDrawable(getResources().getDrawable(R.drawable.day_passive));
                    }
                } catch (Exception e) { btnDay.setBackgroundDrawable(getResources().getDrawable(R.drawable.day_passive));
                }
                layDays.addView(btnDay);
            }

            llAlarms.addView(layAlarm);    
            ImageView imgSep = new ImageView(this);
            imgSep.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imgSep.setBackgroundDrawable(getResources().getDrawable(R.drawable.line_center_gray));
            llAlarms.addView(imgSep);            
        }
        
        // Rescheduling after each render keeps the system alarm in step with whatever changed the
        // list.
        SetAlarm(alarm, events, getApplicationContext());
    }

    public void SaveUserDefaults() {
    	// commit writes the values synchronously before returning; selectedTheme is not among the
    	// stored keys and lives only in its static field.
    	SharedPreferences.Editor prefEditor = getSharedPreferences("UserDefaults", MODE_PRIVATE).edit();
		prefEditor.putInt("selectedLanguage", language.selectedLanguageIndex);
		prefEditor.putInt("selectedColorR", selectedColorR);
		prefEditor.putInt("selectedColorG", selectedColorG);
		prefEditor.putInt("selectedColorB", selectedColorB);
		prefEditor.putInt("selectedBrightness", selectedBrightness);
		prefEditor.putInt("selectedFont", selectedFont);
		prefEditor.putInt("selectedSize", selectedSize);
		prefEditor.commit();
    }
    
    public void OpenUserDefaults() {
        SharedPreferences settings = getSharedPreferences("UserDefaults", MODE_PRIVATE);
        // -1 marks that no language has been stored yet and triggers the first-run branch below.
        language.selectedLanguageIndex = settings.getInt("selectedLanguage", -1);
        selectedColorR = settings.getInt("selectedColorR", 255);        
        selectedColorG = settings.getInt("selectedColorG", 0);        
        selectedColorB = settings.getInt("selectedColorB", 0);
        selectedBrightness = settings.getInt("selectedBrightness", 128);        
        selectedFont = settings.getInt("selectedFont", 25);
        selectedSize = settings.getInt("selectedSize", -1);
        
        // With no stored size, the default is one twelfth of the screen height; for example 800
        // pixels gives 66.
        if (selectedSize == -1) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            selectedSize = displaymetrics.heightPixels / 12;
        }
                
        // On first run APP_LANGUAGE_ID 2 picks index 29, and any other value lets osLanguage
        // choose; saving right away makes later starts skip this branch.
        if (language.selectedLanguageIndex == -1) {
            language.selectedLanguageIndex = 0;
        	if (APP_LANGUAGE_ID == 2) language.selectedLanguageIndex = 29;
        	else language.SetDefaultLanguage();
			SaveUserDefaults();
        }
        
        // Only theme values 0 to 5 change the background; any other value leaves the layout's own
        // background in place.
        switch (selectedTheme) {
            case 0:
                findViewById(R.id.layMain).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red));
                break;
            case 1:
                findViewById(R.id.layMain).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_blue));
                break;
            case 2:
                findViewById(R.id.layMain).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_green));
                break;
            case 3:
                findViewById(R.id.layMain).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_orange));
                break;
            case 4:
                findViewById(R.id.layMain).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_black));
                break;
            case 5:
                findViewById(R.id.layMain).setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_gray));
                break;
        }
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Preferences come first because UpdateForm needs selectedFont and the language, and
    	// events are reloaded on every resume so changes made elsewhere show up.
    	OpenUserDefaults();    	
    	events = EventClass.LoadEvents(this);
        // Sorting before UpdateForm keeps the rendered row tags aligned with list positions.
        OptimizeEvents(events);
        
        UpdateForm();
        // SetAlarm cancels first, so this repeated call just replaces what UpdateForm scheduled.
        SetAlarm(alarm, events, this);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Any exception in handling a result, including missing or wrongly typed extras, is caught
    	// and ignored, leaving the list as it was before the failing step.
    	try {
	    	if (resultCode == RESULT_OK) {
	    		if (requestCode == REQUEST_CODE_NEW) {
                    // When the free flag is set and at least one event exists, a new event is
                    // refused and a purchase prompt is shown instead of saving.
                    if (FREE_APP_FLAG && events.size() > 0) {
                         // Announce Only 1 Event For Free Version
                         AlertDialog paidAlert = new AlertDialog.Builder(MainActivity.this).create();
                         paidAlert.setTitle(language.GetWord("Warning"));
                         paidAlert.setMessage(language.GetWord("Maximum event count for Free Version") + " : " + 1 + "\n\n" + language.GetWord("Please buy Paid Version") + " !!!");
                         paidAlert.setButton(language.GetWord("Buy"), new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 // Opens the store page for the given package name through osGUI.
                                 osGUI.OpenMarketPage(MainActivity.this,"com.fendaren.smartalarmclock");
                                 dialog.dismiss();
                             }
                         });
                         paidAlert.setButton2(language.GetWord("Cancel"), new DialogInterface.OnClickListener() {
                             public void onClick(DialogInterface dialog, int which) {
                                 dialog.dismiss();
                             }
                         });
                         paidAlert.show();
                     } else {	    			
                         // Save to new Event
                         EventClass alarm = new EventClass((GregorianCalendar)data.getSerializableExtra("returnTime"), (String)data.getSerializableExtra("returnMessage"), (boolean[])data.getSerializableExtra("returnDays"), (boolean[])data.getSerializableExtra("returnSnooze"), true, false);
                         events.add(alarm);
                         // Bubble sorting
                         OptimizeEvents(events);                        
                         EventClass.SaveEvents(events, this);
                         UpdateForm();
                     }
	    		} else if (requestCode == REQUEST_CODE_EDIT_EVENT) {
	    			// Edit Event
	    			EventClass alarm = new EventClass((GregorianCalendar)data.getSerializableExtra("returnTime"), (String)data.getSerializableExtra("returnMessage"), (boolean[])data.getSerializableExtra("returnDays"), (boolean[])data.getSerializableExtra("returnSnooze"), true, false);
	    			// Replaces rather than inserts, so the edited event takes the position chosen
	    			// by the long click until the sort below moves it.
	    			events.set(selectedAlarmIndex, alarm);
	                // Bubble sorting
	                OptimizeEvents(events);	                
	    			EventClass.SaveEvents(events, this);
	    			UpdateForm();
	    		} else if (requestCode == REQUEST_CODE_SETTINGS) {
	    			// Save Settings
	    			language.selectedLanguageIndex = (Integer)data.getSerializableExtra("returnLanguage");
	    			selectedTheme = (Integer)data.getSerializableExtra("returnTheme");
	    			boolean clearAllAlarms = (Boolean)data.getSerializableExtra("returnClearAlarms");
	    			// The clear option empties the list before it is saved, so all events are
	    			// removed from storage as well.
	    			if (clearAllAlarms) events.clear();
					SaveUserDefaults();
	                // Bubble sorting
	                OptimizeEvents(events);	                
	    			EventClass.SaveEvents(events, this);
	    			UpdateForm();
	    		}
	    	}
    	} catch (Exception e) { }
    }

    /**
     * The public void method taking a View matches the signature that an android:onClick layout
     * attribute needs; the night clock screen returns no result.
     */
    public void btnNight_Click(View v) {
    	Intent i = new Intent(this, NightClockActivity.class);
        startActivity(i);
    }
    
    public void btnSettings_Click(View v) {
        Intent i = new Intent(this, SettingsActivity.class);
        // The settings result is handled under REQUEST_CODE_SETTINGS in onActivityResult.
        startActivityForResult(i, REQUEST_CODE_SETTINGS);
    }

    public void btnAdd_Click(View v) {
        Intent i = new Intent(this, InputActivity.class);
        // Opens the input screen empty; its result is handled under REQUEST_CODE_NEW, where the
        // free-version limit is checked.
        startActivityForResult(i, REQUEST_CODE_NEW);
    }
}
