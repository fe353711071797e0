/*
 * Edits one alarm's time, message, repeat days and snooze choices, and hands them back to the
 * calling activity as intent extras. onCreate translates the labels, then clicks each weekday
 * button and the 5, 10 and 15 minute snooze buttons once so they start active. When extras are
 * present it copies the returnTime, returnMessage, returnDays and returnSnooze values into alarm
 * and positions the picker and buttons to match. Each toggle keeps its on state in its view tag
 * and mirrors it into alarm.days or alarm.snooze. finish always builds the result intent, and
 * status only decides between RESULT_OK and RESULT_CANCELED.
 */
package com.fendaren.smartalarmclock_free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.fendaren.utility.osGUI;

import java.util.GregorianCalendar;

public class InputActivity extends Activity {

	/**
	 * The empty constructor gives fresh all-false days and snooze arrays, with time and message
	 * null.
	 */
	EventClass alarm = new EventClass();
	/**
	 * Set only by the Apply handler. Cancel and the Back key reach finish with false unless Apply
	 * ran first.
	 */
	boolean status = false;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input);
        
        //Language
        osGUI.SetText(this, R.id.lblInputTime, MainActivity.language.GetWord("Time"));
        osGUI.SetText(this, R.id.lblInputMessage, MainActivity.language.GetWord("Message"));
        osGUI.SetText(this, R.id.lblInputRepeat, MainActivity.language.GetWord("Repeat"));
        osGUI.SetText(this, R.id.lblInputSnooze, MainActivity.language.GetWord("Snooze"));
        osGUI.SetText(this, R.id.btnInputMon, MainActivity.language.GetWord("Mon"));
        osGUI.SetText(this, R.id.btnInputTue, MainActivity.language.GetWord("Tue"));
        osGUI.SetText(this, R.id.btnInputWed, MainActivity.language.GetWord("Wed"));
        osGUI.SetText(this, R.id.btnInputThu, MainActivity.language.GetWord("Thu"));
        osGUI.SetText(this, R.id.btnInputFri, MainActivity.language.GetWord("Fri"));
        osGUI.SetText(this, R.id.btnInputSat, MainActivity.language.GetWord("Sat"));
        osGUI.SetText(this, R.id.btnInputSun, MainActivity.language.GetWord("Sun"));
        
        //Buttons
        btnRepeat_Click(findViewById(R.id.btnInputMon));
        btnRepeat_Click(findViewById(R.id.btnInputTue));
        btnRepeat_Click(findViewById(R.id.btnInputWed));
        btnRepeat_Click(findViewById(R.id.btnInputThu));
        btnRepeat_Click(findViewById(R.id.btnInputFri));
        btnRepeat_Click(findViewById(R.id.btnInputSat));
        btnRepeat_Click(findViewById(R.id.btnInputSun));
        btnSnooze_Click(findViewById(R.id.btnInputSnooze5));
        btnSnooze_Click(findViewById(R.id.btnInputSnooze10));
        btnSnooze_Click(findViewById(R.id.btnInputSnooze15));
        osGUI.SetText(this, R.id.btnInputApply, MainActivity.language.GetWord("Apply"));
        osGUI.SetText(this, R.id.btnInputCancel, MainActivity.language.GetWord("Cancel"));
    
        
        //Time Picker
        ((TimePicker)findViewById(R.id.tpInputTime)).setIs24HourView(true);
        try
        {
        	Bundle extras = getIntent().getExtras();
        	if (extras != null)
            {
                // Each extra overrides the default only when it is present.
                if(getIntent().getSerializableExtra("returnTime")!=null)
                    this.alarm.time = (GregorianCalendar) getIntent().getSerializableExtra("returnTime");

                if(getIntent().getSerializableExtra("returnMessage")!=null)
                    this.alarm.message = (String) getIntent().getSerializableExtra("returnMessage");

			    if(getIntent().getSerializableExtra("returnDays")!=null)
				    this.alarm.days = (boolean[]) getIntent().getSerializableExtra("returnDays");

				if(getIntent().getSerializableExtra("returnSnooze")!=null)
				    this.alarm.snooze = (boolean[]) getIntent().getSerializableExtra("returnSnooze");

                ((TimePicker)findViewById(R.id.tpInputTime)).setCurrentHour(this.alarm.time.get(GregorianCalendar.HOUR_OF_DAY));
                ((TimePicker)findViewById(R.id.tpInputTime)).setCurrentMinute(this.alarm.time.get(GregorianCalendar.MINUTE));

                osGUI.SetText(this,R.id.txtInputMessage,alarm.message);

                // These buttons were switched on above, so a second click turns off each day whose
                // stored flag is false.
                if(!this.alarm.days[0])btnRepeat_Click(findViewById(R.id.btnInputMon));
                if(!this.alarm.days[1])btnRepeat_Click(findViewById(R.id.btnInputTue));
                if(!this.alarm.days[2])btnRepeat_Click(findViewById(R.id.btnInputWed));
                if(!this.alarm.days[3])btnRepeat_Click(findViewById(R.id.btnInputThu));
                if(!this.alarm.days[4])btnRepeat_Click(findViewById(R.id.btnInputFri));
                if(!this.alarm.days[5])btnRepeat_Click(findViewById(R.id.btnInputSat));
                if(!this.alarm.days[6])btnRepeat_Click(findViewById(R.id.btnInputSun));

                if(!this.alarm.snooze[0])btnRepeat_Click(findViewById(R.id.btnInputSnooze5));
                if(!this.alarm.snooze[1])btnRepeat_Click(findViewById(R.id.btnInputSnooze10));
                if(!this.alarm.snooze[2])btnRepeat_Click(findViewById(R.id.btnInputSnooze15));
				if(this.alarm.snooze[3])btnRepeat_Click(findViewById(R.id.btnInputSnooze30));
				if(this.alarm.snooze[4])btnRepeat_Click(findViewById(R.id.btnInputSnooze60));

            }
        }
        catch (Exception e)
        {
				
		}
    }
    @Override
    public void finish()
    {
    	TimePicker timePicker = (TimePicker)findViewById(R.id.tpInputTime);
		// The message is read at finish time whichever button closed the screen, so the result
		// always carries the current text.
		this.alarm.message=((EditText)findViewById(R.id.txtInputMessage)).getText().toString();
		// The date is fixed at 1 February 2012. Only hour and minute come from the picker, and
		// seconds are 0.
		this.alarm.time= new GregorianCalendar(2012,GregorianCalendar.FEBRUARY,1,timePicker.getCurrentHour(),timePicker.getCurrentMinute(), 0);
		 
    	// Extras use the same keys that onCreate reads, so the caller can pass this result
    	// straight back when editing again.
    	Intent data = new Intent();
    	data.putExtra("returnTime", this.alarm.time);
    	data.putExtra("returnDays", this.alarm.days);
    	data.putExtra("returnSnooze", this.alarm.snooze);
    	data.putExtra("returnMessage", this.alarm.message);
        
        if(status)
        {
            this.setResult(RESULT_OK, data); 
        }
        else
        {
        	this.setResult(RESULT_CANCELED, data); 
        }
        super.finish();
    }

    public void btnRepeat_Click(View v)
	{
		// A null tag means off and the tag 0 means on. Only the comparison that matches this view
		// changes a flag, so a view that matches none changes only its tag and look.
		if(v.getTag()==null)
		{
			v.setTag(0);
			v.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.active));
			if(v==findViewById(R.id.btnInputMon))alarm.days[0]=true;
			if(v==findViewById(R.id.btnInputTue))alarm.days[1]=true;
			if(v==findViewById(R.id.btnInputWed))alarm.days[2]=true;
			if(v==findViewById(R.id.btnInputThu))alarm.days[3]=true;
			if(v==findViewById(R.id.btnInputFri))alarm.days[4]=true;
			if(v==findViewById(R.id.btnInputSat))alarm.days[5]=true;
			if(v==findViewById(R.id.btnInputSun))alarm.days[6]=true;
		}
		else
		{
			v.setTag(null);
			v.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.passive));
			if(v==findViewById(R.id.btnInputMon))alarm.days[0]=false;
			if(v==findViewById(R.id.btnInputTue))alarm.days[1]=false;
			if(v==findViewById(R.id.btnInputWed))alarm.days[2]=false;
			if(v==findViewById(R.id.btnInputThu))alarm.days[3]=false;
			if(v==findViewById(R.id.btnInputFri))alarm.days[4]=false;
			if(v==findViewById(R.id.btnInputSat))alarm.days[5]=false;
			if(v==findViewById(R.id.btnInputSun))alarm.days[6]=false;
		}
	}
	public void btnSnooze_Click(View v)
	{
		// Uses the same tag scheme as btnRepeat_Click, with index 0 to 4 for the 5, 10, 15, 30 and
		// 60 minute buttons.
		if(v.getTag()==null)
		{
			v.setTag(0);
			v.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.active));
			if(v==findViewById(R.id.btnInputSnooze5))alarm.snooze[0]=true;
			if(v==findViewById(R.id.btnInputSnooze10))alarm.snooze[1]=true;
			if(v==findViewById(R.id.btnInputSnooze15))alarm.snooze[2]=true;
			if(v==findViewById(R.id.btnInputSnooze30))alarm.snooze[3]=true;
			if(v==findViewById(R.id.btnInputSnooze60))alarm.snooze[4]=true;
		}
		else
		{
			v.setTag(null);
			v.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.passive));
			if(v==findViewById(R.id.btnInputSnooze5))alarm.snooze[0]=false;
			if(v==findViewById(R.id.btnInputSnooze10))alarm.snooze[1]=false;
			if(v==findViewById(R.id.btnInputSnooze15))alarm.snooze[2]=false;
			if(v==findViewById(R.id.btnInputSnooze30))alarm.snooze[3]=false;
			if(v==findViewById(R.id.btnInputSnooze60))alarm.snooze[4]=false;
		}
	}
    
    public void btnInputApply_Click(View v)
    {
    	// status must be set before finish, because finish reads it to choose the result code.
    	status = true;
    	finish();
    }
    public void btnInputCancel_Click(View v)
    {
    	// Cancel still returns the edited values in the intent, marked RESULT_CANCELED.
    	status = false;
    	finish();
    }
}
