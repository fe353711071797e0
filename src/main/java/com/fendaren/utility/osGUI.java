package com.fendaren.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

public class osGUI
{
	/**
	 * Sets the text of the TextView, Button or EditText with this id.
	 */
	public static void SetText(Activity activity, int id, String text)
	{
		((TextView)activity.findViewById(id)).setText(text);
	}

	/**
	 * Opens the store page of the package. It only opens the page.
	 */
	public static void OpenMarketPage(Activity activity, String packageName)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		activity.startActivity(intent);
	}
}
