/*
 * Holds a small dictionary keyed by English words and a selected column index. GetWord scans the
 * first column and returns the entry in the selected column. SetDefaultLanguage picks the column
 * whose code matches the device locale. LanguageNames, LanguageCodes and every row of Words must
 * keep the same order and length, because one index addresses all three.
 */
package com.fendaren.utility;

import java.util.Locale;

public class osLanguage
{
	/**
	 * Index into LanguageNames. 0 (English) until the saved choice or the device locale is read.
	 */
	public int selectedLanguageIndex = 0;

	public static String[] LanguageNames = { "English", "Deutsch", "Español" };
	/**
	 * These are compared with Locale.getLanguage(), which gives lower-case ISO 639 codes such as
	 * "de".
	 */
	static String[] LanguageCodes = { "en", "de", "es" };

	/**
	 * Each row is the English word followed by its translations, in the order of LanguageNames.
	 */
	static String[][] Words = {
		{ "Change", "Ändern", "Cambiar" },
		{ "Delete", "Löschen", "Eliminar" },
		{ "Cancel", "Abbrechen", "Cancelar" },
		{ "Yes", "Ja", "Sí" },
		{ "Options", "Optionen", "Opciones" },
		{ "Do you want to delete selected event ?", "Möchten Sie das ausgewählte Ereignis löschen ?", "¿Desea eliminar el evento seleccionado ?" },
		{ "Mon", "Mo", "Lun" },
		{ "Tue", "Di", "Mar" },
		{ "Wed", "Mi", "Mié" },
		{ "Thu", "Do", "Jue" },
		{ "Fri", "Fr", "Vie" },
		{ "Sat", "Sa", "Sáb" },
		{ "Sun", "So", "Dom" },
		{ "Warning", "Warnung", "Advertencia" },
		{ "Maximum event count for Free Version", "Maximale Anzahl der Ereignisse in der Gratisversion", "Número máximo de eventos en la versión gratuita" },
		{ "Please buy Paid Version", "Bitte kaufen Sie die Vollversion", "Por favor, compre la versión de pago" },
		{ "Buy", "Kaufen", "Comprar" },
		{ "OK", "OK", "Aceptar" },
		{ "Snooze", "Schlummern", "Posponer" },
		{ "Time", "Zeit", "Hora" },
		{ "Message", "Nachricht", "Mensaje" },
		{ "Repeat", "Wiederholen", "Repetir" },
		{ "Apply", "Übernehmen", "Aplicar" },
		{ "Languages", "Sprachen", "Idiomas" },
		{ "Themes", "Designs", "Temas" },
		{ "Alarm", "Alarm", "Alarma" },
		{ "Clear All", "Alle löschen", "Borrar todo" },
		{ "Red", "Rot", "Rojo" },
		{ "Blue", "Blau", "Azul" },
		{ "Green", "Grün", "Verde" },
		{ "Orange", "Orange", "Naranja" },
		{ "Black", "Schwarz", "Negro" },
		{ "Gray", "Grau", "Gris" },
		{ "Do you want to clear all events ?", "Möchten Sie alle Ereignisse löschen ?", "¿Desea borrar todos los eventos ?" },
		{ "January", "Januar", "enero" },
		{ "February", "Februar", "febrero" },
		{ "March", "März", "marzo" },
		{ "April", "April", "abril" },
		{ "May", "Mai", "mayo" },
		{ "June", "Juni", "junio" },
		{ "July", "Juli", "julio" },
		{ "August", "August", "agosto" },
		{ "September", "September", "septiembre" },
		{ "October", "Oktober", "octubre" },
		{ "November", "November", "noviembre" },
		{ "December", "Dezember", "diciembre" } };

	/**
	 * The word in the selected language, or the word itself when it has no translation.
	 */
	public String GetWord(String word)
	{
		for (int i=0;i<Words.length;i++)
		{
			// The match is exact and case-sensitive, and the first matching row wins. For example,
			// with index 1 "Mon" gives "Mo", while "mon" is not found and comes back unchanged.
			if (Words[i][0].equals(word)) return Words[i][selectedLanguageIndex];
		}
		return word;
	}

	/**
	 * Picks the language of the device locale, English when the list has none.
	 */
	public void SetDefaultLanguage()
	{
		// The index is reset first, so a locale not in the list falls back to English instead of
		// keeping an earlier choice.
		selectedLanguageIndex = 0;
		String code = Locale.getDefault().getLanguage();
		for (int i=0;i<LanguageCodes.length;i++)
		{
			// There is no break, but the codes are distinct, so at most one of them matches.
			if (LanguageCodes[i].equals(code)) selectedLanguageIndex = i;
		}
	}
}
