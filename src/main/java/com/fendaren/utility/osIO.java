/*
 * Writes and reads whole text files in the app's private storage as UTF-8, so ReadTextFromFile
 * returns exactly what WriteTextToFile stored.
 */
package com.fendaren.utility;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class osIO
{
	/**
	 * Replaces the whole text of the app's private file. A failed write is only logged.
	 */
	public static void WriteTextToFile(String fileName, String text, Context context)
	{
		try
		{
			// Without MODE_APPEND the file is truncated, so the earlier content is dropped.
			FileOutputStream stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			stream.write(text.getBytes("UTF-8"));
			stream.close();
		}
		catch (IOException e) { e.printStackTrace(); }
	}

	/**
	 * The whole text of the app's private file. A missing file throws.
	 */
	public static String ReadTextFromFile(String fileName, Context context) throws IOException
	{
		FileInputStream stream = context.openFileInput(fileName);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = stream.read(buffer)) != -1) bytes.write(buffer, 0, count);
		stream.close();
		// Decoding happens once, at the end, so a character split across two chunks still decodes
		// correctly.
		return bytes.toString("UTF-8");
	}
}
