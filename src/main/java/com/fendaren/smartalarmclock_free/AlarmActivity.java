/*
 * Shows the ringing screen for one saved alarm. onCreate reads the title, message and event index
 * from the launching intent, plays the default alarm ringtone and vibrates (skipped when the title
 * is the same object as the last one shown), styles the labels and the two buttons, then starts a
 * Timer. Every 4 seconds the timer posts TimerTick to the UI thread, which vibrates and replays
 * the sound until the tick limit passes. OK, Snooze and the timeout each set offClickedFlag on the
 * event list that onResume loaded, save the whole list and close the screen.
 */
package com.fendaren.smartalarmclock_free;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmActivity extends Activity
{
    /**
     * Tick limit: the first tick runs at once, so counter reaches 31 on the tick at 120 seconds,
     * which closes the screen. StartTimer does not reset counter, so ticks from before a pause
     * still count.
     */
    private static final int MAX_COUNTER = 30;
    Button btnOff,btnSnooze;
    TextView lblTime,lblMessage;
    Timer timer = new Timer();
    int counter=0;
    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
    Ringtone ringTone = null;
    int eventIndex = 0;
    ArrayList<EventClass> events = new ArrayList<EventClass>();
    /**
     * Static, so the value carries over to later alarm screens. The check in onCreate compares it
     * with != (reference identity), not equals.
     */
    static String lastTitle = "";
    /** Set by StartTimer; onPause then records that it stopped a ringing alarm. */
    boolean timerStarted = false;
    /**
     * Copied from timerStarted in onPause. StopTimer never clears timerStarted, so once the timer
     * has started, every later onResume starts it again.
     */
    boolean timerPaused = false;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm);




        //UI related
        lblTime=(TextView)findViewById(R.id.lblAlarmTime);
        lblMessage=(TextView)findViewById(R.id.lblAlarmMessage);
        btnOff=(Button)findViewById(R.id.btnAlarmOff);
        btnSnooze=(Button)findViewById(R.id.btnAlarmSnooze);

        // Any exception, such as unboxing a missing alarmIndex extra, is swallowed and leaves the
        // screen only partly set up.
        try
        {
            //Get message
            String title = (String) getIntent().getSerializableExtra("alarmTitle");
            String message = (String) getIntent().getSerializableExtra("alarmMessage");
            //Get event index
            this.eventIndex = (Integer) getIntent().getSerializableExtra("alarmIndex");

            //Turn on sound
            if(this.ringTone==null) this.ringTone =RingtoneManager.getRingtone(AlarmActivity.this, this.notification);

            //Vibration
            if(lastTitle!=title)
            {
                Vibrator v=(Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(1000);
                this.ringTone.play();
            }
            lastTitle=title;

            //Exit if there is no message
            if (message==null) return;

            //Title
            lblTime.setTextColor(Color.YELLOW);
            lblTime.setText(title);
            // The font number is padded to two digits, e.g. selectedFont 3 gives
            // "fonts/font_03.ttf".
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), String.format("fonts/font_%02d.ttf",MainActivity.selectedFont));
            lblTime.setTypeface(myTypeface);
            lblTime.setTextSize(92.0f);

            //Message
            lblMessage.setTextColor(Color.WHITE);
            lblMessage.setText(message);
            
            //Screen Details
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // On a 1080x1920 portrait screen the buttons are 320 px high and their text is 1080 /
            // 28 ≈ 38.6 sp. The width is a fixed 280 px.
            int buttonHeight = dm.heightPixels / 6;
            int button_width = 280;
            int baseSize = dm.widthPixels;
            if(dm.heightPixels < dm.widthPixels) baseSize = dm.heightPixels;
            
            //Off-In Button
			btnOff.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.apply));
			btnOff.setText(MainActivity.language.GetWord("OK"));
			btnOff.setTextSize(baseSize / 28.0f);
			LinearLayout.LayoutParams lpOk = new LinearLayout.LayoutParams(button_width, buttonHeight);
			lpOk.setMargins(4, 4, 4, 4);
			btnOff.setLayoutParams(lpOk);
			btnOff.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
                {
                    //Update Event
                    StopTimer();
                    ringTone.stop();
                    // true marks the alarm as dismissed with OK. The whole list is written back,
                    // not just this entry.
                    events.get(eventIndex).offClickedFlag = true;
                    EventClass.SaveEvents(events,getApplicationContext());
					finish();
				}
			});

			//Snooze-Out Button
			btnSnooze.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.cancel));
			btnSnooze.setText(MainActivity.language.GetWord("Snooze"));
			btnSnooze.setTextSize(baseSize / 28.0f);
			LinearLayout.LayoutParams lpSnooze = new LinearLayout.LayoutParams(button_width, buttonHeight);
			lpSnooze.setMargins(4, 4, 4, 4);
			btnSnooze.setLayoutParams(lpSnooze);
			btnSnooze.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
                {
                    //Update Event
                    StopTimer();
				    ringTone.stop();
                    // Snooze saves the same flag value as the timeout path in TimerTick.
                    events.get(eventIndex).offClickedFlag = false;
                    EventClass.SaveEvents(events,getApplicationContext());
					finish();
				}
			});

			//Start timer
            StartTimer();

        }
        catch (Exception e) { }
        
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloaded on each resume, so button and timeout saves start from the stored list.
        this.events = EventClass.LoadEvents(this);
        // The alarm stopped by onPause rings on once the screen is back.
        if (timerPaused) StartTimer();
    }

    @Override
	protected void onPause()
    {
		super.onPause();
		// This must run before StopTimer. It records whether a timer was started, so onResume
		// knows whether to restart it.
		timerPaused = timerStarted;
		StopTimer();
		this.ringTone.stop();
	}

    //Timer related
    public void StartTimer()
    {
        // A cancelled java.util.Timer rejects new tasks, so the old timer is cancelled and a fresh
        // one is created.
        StopTimer();
        timer =  new Timer();
        timerStarted = true;
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                TimerTickMethod();
            }
        },0,4000);
    }
    private void TimerTickMethod()
    {
        // TimerTask runs on the timer's own thread, so the views, vibrator and ringtone are only
        // touched after posting to the UI thread.
        this.runOnUiThread(TimerTickRunnable);

    }
    public void StopTimer()
    {
        try { timer.cancel(); } catch (Exception e) { }
    }
    private Runnable TimerTickRunnable = new Runnable()
    {
        public void run()
        {
        	TimerTick();
        }
    };
    public void TimerTick()
    {
		// counter only grows. With MAX_COUNTER 30, ticks 1 to 30 ring and tick 31 saves and
		// finishes.
		counter++;
		if(counter>MAX_COUNTER)
        {
            //Update Event off value
            StopTimer();
            ringTone.stop();
            events.get(eventIndex).offClickedFlag = false;
            EventClass.SaveEvents(events,getApplicationContext());

            //Close alarm
			finish();
		}
        else
        {
			//Alarm
			Vibrator v=(Vibrator)this.getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(1000);
            // The sound is restarted only when it has stopped, so a tick never interrupts a
            // ringtone that is still playing.
            if (!ringTone.isPlaying()) this.ringTone.play();
		}  
    }    
}
