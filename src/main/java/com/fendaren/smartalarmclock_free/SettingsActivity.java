/*
 * Shows a settings screen where the user picks a language and a theme and can ask for all alarms
 * to be cleared. Each choice is written straight into static state on MainActivity, and UpdateForm
 * then relabels the views from that state. The clear-all request stays a local flag until the
 * activity ends. The overridden finish puts the language index, theme index and clear flag into
 * the result intent on every exit, and reports RESULT_OK only after Apply.
 */
package com.fendaren.smartalarmclock_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.fendaren.utility.osGUI;
import com.fendaren.utility.osLanguage;

public class SettingsActivity extends Activity 
{
	/**
	 * Set to true only by Apply; finish reads it to choose RESULT_OK over RESULT_CANCELED, so
	 * leaving any other way reports cancellation.
	 */
	boolean status=false;
	/**
	 * Set when Yes is picked in the clear-all dialog and never reset in this class, so once set it
	 * is returned with either result code.
	 */
	boolean clearAllAlarmsFlag=false;
	
	/**
	 * Position matters: indices 0 to 5 are themes matching MainActivity.selectedTheme, and index 6
	 * is Cancel; UpdateForm indexes this array by selectedTheme.
	 */
	public static CharSequence[] CreateThemeMenuItems()
    {
	   final CharSequence[] ThemeMenuItems = {
	   		MainActivity.language.GetWord("Red"),
			MainActivity.language.GetWord("Blue"),
			MainActivity.language.GetWord("Green"),
			MainActivity.language.GetWord("Orange"),
			MainActivity.language.GetWord("Black"),
			MainActivity.language.GetWord("Gray"),
			MainActivity.language.GetWord("Cancel") };
	   return(ThemeMenuItems);
    }
	
	/**
	 * The clear-all listener switches on these positions, with 0 for Yes and 1 for Cancel.
	 */
	public static CharSequence[] CreateQuestionMenuItems()
    {
	   final CharSequence[] QuestionMenuItems = {MainActivity.language.GetWord("Yes"),MainActivity.language.GetWord("Cancel") };
	   return(QuestionMenuItems);
    }
	
	/**
	 * Rebuilds every label from the current static selection, so it is called after each dialog
	 * choice; for example, picking item 1 in the theme menu sets selectedTheme to 1 and the theme
	 * button then shows the translated Blue.
	 */
	public void UpdateForm()
	{
		osGUI.SetText(this, R.id.lblSettingsLanguage, MainActivity.language.GetWord("Languages"));
		osGUI.SetText(this, R.id.lblSettingsTheme, MainActivity.language.GetWord("Themes"));
        osGUI.SetText(this, R.id.lblSettingsEvents, MainActivity.language.GetWord("Alarm"));
		
		osGUI.SetText(this, R.id.btnSettingsLanguage, osLanguage.LanguageNames[MainActivity.language.selectedLanguageIndex]);
		osGUI.SetText(this, R.id.btnSettingsTheme, CreateThemeMenuItems()[MainActivity.selectedTheme].toString());
	
		osGUI.SetText(this, R.id.btnSettingsClearAll, MainActivity.language.GetWord("Clear All"));  
		osGUI.SetText(this, R.id.btnSettingsApply, MainActivity.language.GetWord("Apply"));  		
		osGUI.SetText(this, R.id.btnSettingsCancel, MainActivity.language.GetWord("Cancel"));  
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be inflated before UpdateForm looks up views by id.
		setContentView(R.layout.settings);
		UpdateForm();
	}
	
	@Override
	public void finish() 
	{
		// The result is built here, not in the button handlers, so it is attached however the
		// activity closes.
		Intent data = new Intent();
		data.putExtra("returnLanguage", MainActivity.language.selectedLanguageIndex);
		data.putExtra("returnTheme", MainActivity.selectedTheme);
		data.putExtra("returnClearAlarms", clearAllAlarmsFlag);
		
		if(status)
			setResult(RESULT_OK, data);
		else
			setResult(RESULT_CANCELED, data);
		super.finish();
	}
	
	public void btnSettingsClearAllEvents_Click(View v)
	{
		final CharSequence[] MenuItems = CreateQuestionMenuItems();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(MainActivity.language.GetWord("Do you want to clear all events ?"));
		builder.setItems(MenuItems, new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int item) 
			{
				switch(item)
				{
					// Only records the request; no alarms are touched in this activity.
					case 0: clearAllAlarmsFlag=true; break;
					case 1: break;
				}	
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void btnSettingsTheme_Click(View v)
	{
		// In the free build the theme menu is replaced by a prompt whose OK button opens the
		// market page for the given package.
		if (MainActivity.FREE_APP_FLAG)
		{
			AlertDialog deleteAlert = new AlertDialog.Builder(this).create();
        	deleteAlert.setTitle(MainActivity.language.GetWord("Warning"));
        	deleteAlert.setMessage(MainActivity.language.GetWord("Please buy Paid Version")+" !!!");
        	deleteAlert.setButton("OK", new DialogInterface.OnClickListener()
        	{
        		public void onClick(DialogInterface dialog, int which)
        		{
        			osGUI.OpenMarketPage(SettingsActivity.this, "com.fendaren.smartalarmclock");
        			dialog.dismiss();
        		}
        	});
        	
        	deleteAlert.show();
		}
		else
		{
			final CharSequence[] MenuItems = CreateThemeMenuItems();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(MainActivity.language.GetWord("Themes"));
			builder.setItems(MenuItems, new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int item) 
				{
					// the last menu entry is Cancel
					if (item<6)
					{
						MainActivity.selectedTheme=item;
						UpdateForm();						
					}
				}
			});
			
			AlertDialog alert = builder.create();
			alert.show();			
		}
	}
	
	public void btnSettingsLanguage_Click(View v)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(MainActivity.language.GetWord("Languages"));
		ArrayAdapter<String> languageList = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, osLanguage.LanguageNames);
		// Preselects the current language; a tap applies the choice immediately and closes the
		// dialog without a confirm step.
		builder.setSingleChoiceItems(languageList, MainActivity.language.selectedLanguageIndex,new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int item) 
			{
				MainActivity.language.selectedLanguageIndex=item;	
				UpdateForm();
				dialog.dismiss();
			}
		});	
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public void btnSettingsApply_Click(View view)
	{
		status=true;
		finish();
	}
	
	public void btnSettingsCancel_Click(View view)
	{
		status=false;
		finish();
	}
}
