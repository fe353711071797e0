/*
 * Runs a full-screen night clock that shows the time, date, weekday row and next alarm in a
 * colour, brightness, font and size the user picks. A one-second Timer started in onResume posts
 * each tick to the UI thread, where TimerTick redraws the time, hides idle controls and may show a
 * dialog. Slider and colour handlers write the chosen style into static fields on MainActivity,
 * persist them through SaveUserDefaults and then call UpdateTime to restyle every label. The style
 * fields are shared with MainActivity, and lifecycle order matters: views are looked up in
 * onCreate before the timer or UpdateTime can touch them.
 */
package com.fendaren.smartalarmclock_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fendaren.utility.osGUI;
import com.fendaren.utility.osString;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

public class NightClockActivity extends Activity {

	/**
	 * Replaced by StartTimer on each resume; this first instance is only there so StopTimer has
	 * something to cancel.
	 */
	Timer timer = new Timer();
	/**
	 * Timer ticks since the last user interaction; every handler resets it to 0 and TimerTick
	 * hides the controls once it passes 10.
	 */
	int sleepCounter = 0;
	/**
	 * Counts ticks toward the next dialog in the free build; reset to 0 each time the dialog is
	 * shown.
	 */
	int paidCounter = 0;
	
	/**
	 * Text of the next alarm as returned by MainActivity.SetAlarm; an empty string means no alarm
	 * icon or text is shown.
	 */
	String nextAlarm = "";
	ArrayList<EventClass> events = new ArrayList<EventClass>();
	/**
	 * Receiver handed to MainActivity.SetAlarm on both resume and pause.
	 */
	AlarmReceiver alarm = new AlarmReceiver();
	
	/**
	 * Built once in onCreate and reused by TimerTick, so each showing overwrites its title,
	 * message and button.
	 */
	AlertDialog paidAlert;
	
	TextView lblTime;
	TextView lblAlarm;
	TextView lblDate;
	ImageView imgAlarm;
	
	TextView lblNightMon;
	TextView lblNightTue;
	TextView lblNightWed;
	TextView lblNightThu;
	TextView lblNightFri;
	TextView lblNightSat;
	TextView lblNightSun;	
	
	SeekBar sbAlpha;
	SeekBar sbFont;
	SeekBar sbSize;
	
	
	///////////////////////////////////////////
	//SaveUserDefaults
	// 
	///////////////////////////////////////////
	public void SaveUserDefaults()
	{
		// We need an Editor object to make changes
		SharedPreferences settings = getSharedPreferences("UserDefaults", MODE_PRIVATE);
		// commit writes synchronously, and this runs on every slider step, so each drag writes the
		// file many times.
		SharedPreferences.Editor prefEditor = settings.edit();
		
	        
        // The language index is stored again even though nothing here changes it, so the whole
        // style set is written together.
        prefEditor.putInt("selectedLanguage", MainActivity.language.selectedLanguageIndex);

        prefEditor.putInt("selectedColorR", MainActivity.selectedColorR);
        prefEditor.putInt("selectedColorG", MainActivity.selectedColorG);
        prefEditor.putInt("selectedColorB", MainActivity.selectedColorB);
        
        prefEditor.putInt("selectedBrightness", MainActivity.selectedBrightness);
        prefEditor.putInt("selectedFont", MainActivity.selectedFont);
        prefEditor.putInt("selectedSize", MainActivity.selectedSize);
               
		// Commit the edits!
		prefEditor.commit();
	}
	
	
	///////////////////////////////////////////
	//UpdateTime
	// Update lblTime, lblDate, lblAlarm
	///////////////////////////////////////////		
	public void UpdateTime()
	{
		GregorianCalendar myCal = new GregorianCalendar();
	
		// Alpha for the highlighted parts: brightness 200 gives alpha 200 for the date, alarm and
		// today's weekday, and 200 / 4 = 50 (integer division) for the other six weekdays.
		int actDay =  MainActivity.selectedBrightness;
		int pasDay =  MainActivity.selectedBrightness / 4;

		
    	//set font
    	Typeface myTypeface = Typeface.createFromAsset(getAssets(), String.format("fonts/font_%02d.ttf", MainActivity.selectedFont));
    	
    	// The typeface is rebuilt from assets on every call, e.g. selectedFont 3 loads
    	// fonts/font_03.ttf, so each font index needs a matching asset file.
    	lblTime.setTypeface(myTypeface);
    	lblAlarm.setTypeface(myTypeface);
    	lblDate.setTypeface(myTypeface);
    	
    	lblNightMon.setTypeface(myTypeface);
    	lblNightTue.setTypeface(myTypeface);
    	lblNightWed.setTypeface(myTypeface);
    	lblNightThu.setTypeface(myTypeface);
    	lblNightFri.setTypeface(myTypeface);
    	lblNightSat.setTypeface(myTypeface);
    	lblNightSun.setTypeface(myTypeface);

    	// Weekday names are fetched through the language table on every call, so a language change
    	// shows up the next time this method runs.
    	lblNightMon.setText( MainActivity.language.GetWord("Mon") );
    	lblNightTue.setText( MainActivity.language.GetWord("Tue") );
    	lblNightWed.setText( MainActivity.language.GetWord("Wed") );
    	lblNightThu.setText( MainActivity.language.GetWord("Thu") );
    	lblNightFri.setText( MainActivity.language.GetWord("Fri") );
    	lblNightSat.setText( MainActivity.language.GetWord("Sat") );
    	lblNightSun.setText( MainActivity.language.GetWord("Sun") );
    	
    	// setTextSize(float) takes scaled pixels; with selectedSize 40 the alarm and date get 10,
    	// the weekdays about 13.3 and the time 120.
    	lblAlarm.setTextSize( MainActivity.selectedSize / 4f );
    	lblDate.setTextSize( MainActivity.selectedSize / 4f );
    	
    	lblNightMon.setTextSize( MainActivity.selectedSize / 3f );
    	lblNightTue.setTextSize( MainActivity.selectedSize / 3f );
    	lblNightWed.setTextSize( MainActivity.selectedSize / 3f );
    	lblNightThu.setTextSize( MainActivity.selectedSize / 3f );
    	lblNightFri.setTextSize( MainActivity.selectedSize / 3f );
    	lblNightSat.setTextSize( MainActivity.selectedSize / 3f );
    	lblNightSun.setTextSize( MainActivity.selectedSize / 3f );
    	
    	lblTime.setTextSize( MainActivity.selectedSize * 3f );
    	
    	
    	//uppdate alarm
    	if (nextAlarm != "")
    	{
    		// The alarm icon is only made visible, never tinted, while the alarm text takes the
    		// full-brightness colour.
    		imgAlarm.setVisibility(View.VISIBLE);
    		lblAlarm.setText( nextAlarm);	
    		lblAlarm.setTextColor(Color.argb(actDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
    	}
    	else
    	{
    		imgAlarm.setVisibility(View.INVISIBLE);
    		lblAlarm.setText("");
    	}

    	
    	//uppdate date
		String nextDate = String.format(" %d %s", myCal.get(GregorianCalendar.DAY_OF_MONTH), MainActivity.language.GetWord( osString.GetMonthName (myCal.get(GregorianCalendar.MONTH)) ) );
    	// Calendar.MONTH is zero-based (January is 0); that index goes to osString.GetMonthName
    	// and the result is translated, giving e.g. " 14 " followed by the month word.
    	lblDate.setText(nextDate);
		lblDate.setTextColor(Color.argb(actDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
		// The time uses the same full alpha as actDay, so all highlighted text dims together with
		// the brightness slider.
		lblTime.setTextColor(Color.argb(MainActivity.selectedBrightness, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
		
		
		//uppdate weekdays
		if (myCal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.SUNDAY)
    		lblNightSun.setTextColor(Color.argb(actDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
		else
			lblNightSun.setTextColor(Color.argb(pasDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
		
		// Each weekday label gets the full alpha only when it matches today's DAY_OF_WEEK; the
		// other six are drawn at a quarter of that alpha.
		if (myCal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.MONDAY)
    		lblNightMon.setTextColor(Color.argb(actDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
 		else
 			lblNightMon.setTextColor(Color.argb(pasDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));   
		if (myCal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.TUESDAY)
    		lblNightTue.setTextColor(Color.argb(actDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
 		else
 			lblNightTue.setTextColor(Color.argb(pasDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));   	
		if (myCal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.WEDNESDAY)
    		lblNightWed.setTextColor(Color.argb(actDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
 		else
 			lblNightWed.setTextColor(Color.argb(pasDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));   
		if (myCal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.THURSDAY)
    		lblNightThu.setTextColor(Color.argb(actDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
 		else
 			lblNightThu.setTextColor(Color.argb(pasDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));   	
		if (myCal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.FRIDAY)
    		lblNightFri.setTextColor(Color.argb(actDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
 		else
 			lblNightFri.setTextColor(Color.argb(pasDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));   	
		if (myCal.get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.SATURDAY)
    		lblNightSat.setTextColor(Color.argb(actDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
 		else
 			lblNightSat.setTextColor(Color.argb(pasDay, MainActivity.selectedColorR, MainActivity.selectedColorG, MainActivity.selectedColorB));
	}	
	
	
	///////////////////////////////////////////
	//HideSettings
	// 
	///////////////////////////////////////////  
	public void HideSettings()
	{

		// Hides all four settings panels so the tab handlers can then show exactly one.
		findViewById(R.id.layColorSettings).setVisibility(View.INVISIBLE);
		findViewById(R.id.layAlphaSettings).setVisibility(View.INVISIBLE);
		findViewById(R.id.layFontSettings).setVisibility(View.INVISIBLE);
		findViewById(R.id.laySizeSettings).setVisibility(View.INVISIBLE);
	}
	
	
    ///////////////////////////////////////////
    //onCreate
    //	 
    ///////////////////////////////////////////   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below, which resolves ids against this layout.
        setContentView(R.layout.night);
       
        // Title, message and button are filled in by TimerTick just before each showing.
        paidAlert = new AlertDialog.Builder(this).create();
        
        //get seek bars
		sbAlpha = (SeekBar)findViewById(R.id.sbAlpha);
		sbFont = (SeekBar)findViewById(R.id.sbFont);
		sbSize = (SeekBar)findViewById(R.id.sbSize);
		
		//get labels
    	lblTime = (TextView)findViewById(R.id.lblNightTime);
    	lblAlarm = (TextView)findViewById(R.id.lblNightAlarm);
    	lblDate = (TextView)findViewById(R.id.lblNightDate);
    	
    	imgAlarm = (ImageView)findViewById(R.id.imgNightAlarm);
    	
    	lblNightMon = (TextView)findViewById(R.id.lblNightMon);
    	lblNightTue = (TextView)findViewById(R.id.lblNightTue);
    	lblNightWed = (TextView)findViewById(R.id.lblNightWed);
    	lblNightThu = (TextView)findViewById(R.id.lblNightThu);
    	lblNightFri = (TextView)findViewById(R.id.lblNightFri);
    	lblNightSat = (TextView)findViewById(R.id.lblNightSat);
    	lblNightSun = (TextView)findViewById(R.id.lblNightSun);

    	
    	//set default values
		sbAlpha.setProgress(MainActivity.selectedBrightness);
		sbFont.setProgress(MainActivity.selectedFont);
		sbSize.setProgress(MainActivity.selectedSize);
		
		
		//set listeners
    	sbAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			// Fires for both drags and programmatic changes; each step stores the value, persists
			// all settings and restyles the labels at once.
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				sleepCounter = 0;
				// The raw progress becomes the alpha passed to Color.argb, so it is read as a 0 to
				// 255 value.
				MainActivity.selectedBrightness = progress;
				SaveUserDefaults();
				UpdateTime();
			}

			public void onStartTrackingTouch(SeekBar seekBar) { }
			public void onStopTrackingTouch(SeekBar seekBar) { }
        });			
    	
    	sbFont.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				sleepCounter = 0;
				// The progress picks the font file number used by UpdateTime, so every reachable
				// value needs a fonts/font_NN.ttf asset.
				MainActivity.selectedFont = progress;
				SaveUserDefaults();
				UpdateTime();
			}

			public void onStartTrackingTouch(SeekBar seekBar) { }
			public void onStopTrackingTouch(SeekBar seekBar) { }
        });	

    	sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				sleepCounter = 0;
				// Size progress scales every label: a quarter for alarm and date, a third for
				// weekdays and three times for the clock.
				MainActivity.selectedSize = progress;
				SaveUserDefaults();
				UpdateTime();
			}

			public void onStartTrackingTouch(SeekBar seekBar) { }
			public void onStopTrackingTouch(SeekBar seekBar) { }
        });			
    	
    }

    
    ///////////////////////////////////////////
    //onResume
    //	 
    ///////////////////////////////////////////       
    protected void onResume (){
    	// Events are loaded before SetAlarm so the alarm and the nextAlarm text come from the
    	// current saved list, and UpdateTime runs last so it draws that text.
    	super.onResume();

    	//load events
    	events = EventClass.LoadEvents(this);

    	//start timer (1sec)
		StartTimer();
		
		//set alarms
		nextAlarm = MainActivity.SetAlarm(alarm, events, this);
    	
 		//uppdate data
     	UpdateTime();
    }
    
    
    ///////////////////////////////////////////
    //onPause
    //	 
    ///////////////////////////////////////////    
    protected void onPause (){
    	// Stopping the timer here keeps ticks from posting UI work while the activity is not in
    	// front.
    	super.onPause();
    	
    	StopTimer();    	
    	// The alarm stays set while the night clock is paused, for example with the screen off;
    	// onResume sets it again from the saved events.
    	MainActivity.SetAlarm(alarm, events, this);
    }
    
    
	////////////////////////////////////////////
	// StartTimer
	//    Schedules TimerTickMethod to run every second
	//    (outside the GUI thread)
	////////////////////////////////////////////
	public void StartTimer()
	{	
		//turn old timer off
		StopTimer();
		
		//add new timer
		timer = new Timer();
		
		// First run has zero delay, then one every 1000 ms; ticks run on the Timer's own thread.
		timer.schedule
		(new TimerTask()
		{ 
			@Override 
			public void run()
			{ 						
				TimerTickMethod();
			}
		 
		},
		0, 1000);
	}
	
	//this method is invoked every second
	private void TimerTickMethod()
	{
	     // Views may only be touched from the UI thread, so the tick is posted there instead of
	     // running TimerTick directly.
	     this.runOnUiThread(TimerTickRunnable);
	}
	
	// Runs TimerTick on the UI thread
	private Runnable TimerTickRunnable = new Runnable()
	{ 
		// A single Runnable instance is reused for every tick rather than allocating one per
		// second.
		public void run()
		{ 
			TimerTick();
		} 
	};		
	
	
	////////////////////////////////////////////
	// StopTimer
	////////////////////////////////////////////
	public void StopTimer()
	{
		try
    	{
			// A cancelled Timer cannot be scheduled again, which is why StartTimer always creates
			// a new one after this call; any exception from cancel is swallowed.
			timer.cancel();
    	}
    	catch (Exception ex)
    	{ }    	
	}		
	
	
	////////////////////////////////////////////
	// TimerTick
	//    
	////////////////////////////////////////////
	public void TimerTick()
	{
		// A fresh calendar each tick reads the current wall-clock time.
		GregorianCalendar myCal = new GregorianCalendar();
		
	    //hide layout 
		if (sleepCounter > 10)
		{
	    	// After a reset to 0 the counter climbs to 11 over eleven ticks and the twelfth hides
	    	// the controls; later ticks re-hide them, which has no further effect.
	    	findViewById(R.id.llNightControl).setVisibility(View.INVISIBLE);
	    	findViewById(R.id.llNightOptions).setVisibility(View.INVISIBLE);
		}
		else
		{
			sleepCounter++;
		}
		
		
		//check start paid alarm
		if (MainActivity.FREE_APP_FLAG)
		{
			// Counting from 0 to APP_FREE_SIZE + 1 and then showing, the dialog appears once every
			// APP_FREE_SIZE + 2 ticks while the free flag is set.
			if (paidCounter > MainActivity.APP_FREE_SIZE)
			{
				paidCounter = 0;
				paidAlert.setTitle( MainActivity.language.GetWord("Warning"));
				paidAlert.setMessage( MainActivity.language.GetWord("Please buy Paid Version") + " !!!" );
		        // The listener is replaced on every showing; pressing OK opens the store page for
		        // the package named in the call and closes the dialog.
		        paidAlert.setButton("OK", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) {
				osGUI.OpenMarketPage(NightClockActivity.this, "com.fendaren.smartalarmclock");
				dialog.dismiss();
				} }); 
		           
				paidAlert.show();				
			}
			else
				paidCounter++;
		}
		

	    //uppdate data
        lblTime.setText( String.format("%02d:%02d", myCal.get(GregorianCalendar.HOUR_OF_DAY), myCal.get(GregorianCalendar.MINUTE)) );
	}
	
	
	
    ////////////////////////////////////////////
    // layNight_Click
    //     
    ////////////////////////////////////////////       
    public void layNight_Click(View v)
    {
    	// Touching the clock restarts the idle count, so the controls stay for about another
    	// twelve ticks.
    	sleepCounter = 0;
    	
    	findViewById(R.id.llNightControl).setVisibility(View.VISIBLE);
    	
    	// The options row is brought back only if the settings panel was left open, so hidden
    	// settings stay hidden.
    	if (findViewById(R.id.laySettings).getVisibility() == View.VISIBLE)
    		findViewById(R.id.llNightOptions).setVisibility(View.VISIBLE);    	
    }           	
    
	
    ////////////////////////////////////////////
    // btnBack_Click
    //     
    ////////////////////////////////////////////       
    public void btnBack_Click(View v)
    {    	
    	// Finishing triggers onPause, which stops the timer and sets the alarm again.
    	finish();
    }	        
    
		
    ////////////////////////////////////////////
    // btnNightSettings_Click
    //     
    ////////////////////////////////////////////       
    public void btnNightSettings_Click(View v)
    {
    	sleepCounter = 0;
    	
		// The settings panel and the options row always switch together; any state other than
		// INVISIBLE takes the hide branch.
		LinearLayout laySettings = (LinearLayout)findViewById(R.id.laySettings);
		LinearLayout layOptions = (LinearLayout)findViewById(R.id.llNightOptions);

		if (laySettings.getVisibility() == View.INVISIBLE)
		{
			laySettings.setVisibility(View.VISIBLE);
			layOptions.setVisibility(View.VISIBLE);
		}
		else
		{
			laySettings.setVisibility(View.INVISIBLE);
			layOptions.setVisibility(View.INVISIBLE);
		}
    }           
    
    
	////////////////////////////////////////////
    // SetBackgroundColor
    ////////////////////////////////////////////	
	public void SetBackgroundColor(View v)
	{
		// All four tab buttons are reset first so only the clicked one, v, keeps the active
		// background; v is expected to be one of these four.
		findViewById(R.id.btnNightColor).setBackgroundDrawable(getResources().getDrawable(R.drawable.line_center_empty));	
		findViewById(R.id.btnNightAlpha).setBackgroundDrawable(getResources().getDrawable(R.drawable.line_center_empty));
		findViewById(R.id.btnNightFont).setBackgroundDrawable(getResources().getDrawable(R.drawable.line_center_empty));
		findViewById(R.id.btnNightSize).setBackgroundDrawable(getResources().getDrawable(R.drawable.line_center_empty));
		
		v.setBackgroundDrawable(getResources().getDrawable(R.drawable.menu_active));
	}
	
	
    ////////////////////////////////////////////
    // btnNightColorSettings_Click
    //     
    ////////////////////////////////////////////       
    public void btnNightColorSettings_Click(View v)
    {
    	// Each tab handler follows the same order: mark the tab, reset the idle count, hide every
    	// panel, then show its own.
    	SetBackgroundColor(v);
    	sleepCounter = 0;

		HideSettings();
		
		findViewById(R.id.layColorSettings).setVisibility(View.VISIBLE);		
    }           
    
    
    ////////////////////////////////////////////
    // btnNightAlphaSettings_Click
    //     
    ////////////////////////////////////////////       
    public void btnNightAlphaSettings_Click(View v)
    {
    	// Shows the panel holding the brightness slider.
    	SetBackgroundColor(v);
    	sleepCounter = 0;

		HideSettings();
		
		findViewById(R.id.layAlphaSettings).setVisibility(View.VISIBLE);		
    }      
    
    
    ////////////////////////////////////////////
    // btnNightFontSettings_Click
    //     
    ////////////////////////////////////////////       
    public void btnNightFontSettings_Click(View v)
    {
    	// Shows the panel holding the font slider.
    	SetBackgroundColor(v);
    	sleepCounter = 0;

		HideSettings();
		
		findViewById(R.id.layFontSettings).setVisibility(View.VISIBLE);		
    }           
    
    
    ////////////////////////////////////////////
    // btnNightSizeSettings_Click
    //     
    ////////////////////////////////////////////       
    public void btnNightSizeSettings_Click(View v)
    {
    	// Shows the panel holding the size slider.
    	SetBackgroundColor(v);
    	sleepCounter = 0;

		HideSettings();
		
		findViewById(R.id.laySizeSettings).setVisibility(View.VISIBLE);		
    }               
    
    
	///////////////////////////////////////////////
	//btnColorClick
	//
	//////////////////////////////////////////////
	public void btnColor_Click(View v)
	{	
		sleepCounter = 0;
		
		// Each colour button is matched by identity against the view it was clicked from; a view
		// matching none leaves the colour as it was but still saves and redraws.
		if (v == findViewById(R.id.btnColorRed))
		{
			MainActivity.selectedColorR = 255;
			MainActivity.selectedColorG = 0;
			MainActivity.selectedColorB = 0;
		}
		if (v == findViewById(R.id.btnColorGreen))
		{
			MainActivity.selectedColorR = 0;
			MainActivity.selectedColorG = 255;
			MainActivity.selectedColorB = 0;
		}
		if (v == findViewById(R.id.btnColorBlue))
		{
			MainActivity.selectedColorR = 0;
			MainActivity.selectedColorG = 0;
			MainActivity.selectedColorB = 255;
		}
		if (v == findViewById(R.id.btnColorWhite))
		{
			MainActivity.selectedColorR = 255;
			MainActivity.selectedColorG = 255;
			MainActivity.selectedColorB = 255;
		}
		if (v == findViewById(R.id.btnColorYellow))
		{
			MainActivity.selectedColorR = 255;
			MainActivity.selectedColorG = 255;
			MainActivity.selectedColorB = 0;
		}
		
		
		//save user defaults
		SaveUserDefaults();
		
		//uppdate time
		UpdateTime();
	}	
}
