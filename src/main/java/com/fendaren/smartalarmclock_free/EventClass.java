/*
 * Holds one alarm: its time, message, seven repeat-day flags, five snooze flags, an on/off status
 * and whether the last ring was dismissed with OK. SaveEvents turns the whole list into one text
 * string, writing each event as 16 fields joined by "<<" and ended by ">>", with booleans stored
 * as ints through osMath. LoadEvents reads that text back and rebuilds an event only from a line
 * that splits into exactly 16 fields. Callers load the list, change an entry and save the full
 * list again.
 */
package com.fendaren.smartalarmclock_free;

import android.content.Context;

import com.fendaren.utility.osIO;
import com.fendaren.utility.osMath;

import java.util.ArrayList;
import java.util.GregorianCalendar;

public class EventClass
{
    GregorianCalendar time;
    String message;
    /**
     * Index 0 is Monday through 6 Sunday, matching the weekday buttons in InputActivity.
     */
    boolean[] days = new boolean[7];
    /**
     * Indices 0 to 4 follow the 5, 10, 15, 30 and 60 snooze buttons in InputActivity.
     */
    boolean[] snooze = new boolean[5];
    boolean status;
    /**
     * Not written by SaveEvents. The full constructor sets it true, and the empty constructor
     * leaves it false.
     */
    boolean snoozeFlag;
    boolean offClickedFlag;

    //File Access
    static String APP_EVENTS_FILE = "Events.os";
    static String APP_STRING_SPLIT = "<<";
    static String APP_STRING_ENDOFLINE = ">>";
    String APP_DATA_SPLIT = "[|]";
    
    //Constructors
    public EventClass() { }
    /**
     * The arrays are stored by reference, so later changes by the caller show through this event.
     */
    public EventClass(GregorianCalendar time, String message, boolean[] days, boolean[] snooze, boolean status, boolean offClickedFlag)
    {
        this.time = time;
        this.message = message;
        this.days = days;
        this.snooze = snooze;
        this.status = status;
        this.snoozeFlag = true;
        this.offClickedFlag = offClickedFlag;
    }

    //Save - Load
    public static void SaveEvents(ArrayList<EventClass> events,Context context)
    {
        // An empty list produces an empty string, which is still passed to WriteTextToFile.
        String eventsStr = "";
        for(int i=0;i<events.size();i++)
        {
            EventClass act = events.get(i);
            // An event with time T, message "Wake", Monday to Friday on, only 5-minute snooze,
            // status on and OK not clicked becomes
            // "T<<Wake<<1<<1<<1<<1<<1<<0<<0<<1<<0<<0<<0<<0<<1<<0>>". A null message is written as
            // the text "null".
            eventsStr +=  String.format("%d%s%s%s%d%s%d%s%d%s%d%s%d%s%d%s%d%s%d%s%d%s%d%s%d%s%d%s%d%s%d%s",
                    act.time.getTimeInMillis() , APP_STRING_SPLIT ,
                    act.message,APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.days[0]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.days[1]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.days[2]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.days[3]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.days[4]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.days[5]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.days[6]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.snooze[0]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.snooze[1]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.snooze[2]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.snooze[3]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.snooze[4]),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.status),APP_STRING_SPLIT,
                    osMath.GetIntFromBoolean(act.offClickedFlag),APP_STRING_ENDOFLINE);

        }

        osIO.WriteTextToFile(APP_EVENTS_FILE, eventsStr,context);
        
    }
    public static ArrayList<EventClass> LoadEvents(Context context)
    {
        ArrayList<EventClass> events = new ArrayList<EventClass>();
        try
        {
            String eventsStr = osIO.ReadTextFromFile(APP_EVENTS_FILE, context);
            events.clear();
            // String.split drops trailing empty strings, so the empty piece after the final ">>"
            // produces no line.
            String[] lines = eventsStr.split(APP_STRING_ENDOFLINE);
            for(int i=0;i<lines.length;i++)
            {
                String[] words = lines[i].split(APP_STRING_SPLIT);
                // A line with any other field count is skipped. A parse error instead leaves the
                // loop through the catch below.
                if(words.length==16)
                {
                    GregorianCalendar time = new GregorianCalendar();
                    // Only the epoch milliseconds are stored, so the calendar is rebuilt in the
                    // device's default time zone.
                    time.setTimeInMillis(Long.parseLong(words[0].trim()));
                    events.add(new EventClass(time,words[1],
                            new boolean[]{
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[2].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[3].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[4].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[5].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[6].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[7].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[8].trim())),
                            },
                            new boolean[]{
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[9].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[10].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[11].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[12].trim())),
                                    osMath.GetBooleanFromInt(Integer.parseInt(words[13].trim())),
                            },
                            osMath.GetBooleanFromInt(Integer.parseInt(words[14].trim())),
                            osMath.GetBooleanFromInt(Integer.parseInt(words[15].trim()))
                    ));
                }
            }


        }
        catch (Exception e) { }
        // On a read or parse failure this returns the events built so far, possibly none, and
        // never null.
        return events;
    }
}
