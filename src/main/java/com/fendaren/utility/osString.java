/*
 * Calendar helpers: one copies an instant into another calendar, and the other names a month in
 * English. GetMonthName indexes the array directly, so it accepts only 0 to 11.
 */
package com.fendaren.utility;

import java.util.GregorianCalendar;

public class osString
{
	static String[] MonthNames = { "January", "February", "March", "April", "May", "June", "July",
			"August", "September", "October", "November", "December" };

	/**
	 * target takes the date and time of source.
	 */
	public static void SetDate(GregorianCalendar target, GregorianCalendar source)
	{
		// Only the instant is copied, and target recomputes its fields in its own time zone.
		target.setTimeInMillis(source.getTimeInMillis());
	}

	/**
	 * The English name of a Calendar.MONTH value (0 is January).
	 */
	public static String GetMonthName(int month)
	{
		return MonthNames[month];
	}
}
