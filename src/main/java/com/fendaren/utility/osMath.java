/*
 * Static conversions: a millisecond difference scaled to fractional days, and booleans to 0 or 1
 * and back, where any nonzero int reads as true.
 */
package com.fendaren.utility;

import java.util.GregorianCalendar;

public class osMath
{
	/**
	 * (date1 - date2) in days, negative when date1 is earlier. For example, 5 minutes is
	 * 0.00347 days.
	 */
	public static double GetDaysBetweenDates(GregorianCalendar date1, GregorianCalendar date2)
	{
		return (date1.getTimeInMillis() - date2.getTimeInMillis()) / (1000.0 * 60 * 60 * 24);
	}

	public static int GetIntFromBoolean(boolean value)
	{
		return value ? 1 : 0;
	}

	public static boolean GetBooleanFromInt(int value)
	{
		return value != 0;
	}
}
