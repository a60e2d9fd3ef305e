/*
 * Static helpers for the command-line layer: resource-bundle lookups, joining and repeating
 * strings, printing message patterns read from a properties URL, wrapping text at a width, and
 * trimming surrounding double quotes. The format overloads pack one to three String arguments into
 * an array and delegate to the array form. That form loads the pattern by key through the private
 * URL getString and passes it to MessageFormat.
 */
package com.ibm.storage.common.cli;

import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class Util
{
	public Util()
	{
	}

	public static String getString(ResourceBundle rb, String key)
	{
		String value = null;
		try
		{
			// The cast requires the bundle to be a PropertyResourceBundle; a missing key gives
			// null instead of an exception.
			value = ((PropertyResourceBundle) rb).getString(key);
		}
		catch (MissingResourceException mre)
		{
			value = null;
		}
		return value;

	}

	public static String getString(String bundleName, Locale locale, String key)
	{
		String value = null;
		try
		{
			// A missing bundle and a missing key both raise MissingResourceException, so either
			// one gives null.
			PropertyResourceBundle strings = (PropertyResourceBundle) ResourceBundle.getBundle(bundleName, locale);
			value = strings.getString(key);
		}
		catch (MissingResourceException mre)
		{
			value = null;
		}
		return value;
	}

	public static String arrayToString(String[] lineArray)
	{
		// Elements are joined with single spaces, so {"a","b"} gives "a b"; an empty array gives
		// "".
		if (lineArray.length == 0)
			return "";
		StringBuffer sb = new StringBuffer(lineArray[0]);
		for (int i = 1; i < lineArray.length; i++)
		{
			sb.append(" ");
			sb.append(lineArray[i]);
		}
		return sb.toString();
	}

	public static String createBuffer(String buf, int num)
	{
		StringBuffer sb = new StringBuffer();
		// A num of zero or less gives "".
		for (int i = 0; i < num; i++)
			sb.append(buf);
		return sb.toString();
	}

	public static void format(URL url, Locale locale, PrintStream stream, String line, Object[] params)
	{
		// When the lookup fails, getString prints a stack trace and returns null, and that null
		// pattern is passed straight to MessageFormat.format.
		stream.println(MessageFormat.format(getString(url, locale, line), params));
	}

	public static void format(URL url, Locale locale, PrintStream stream, String line)
	{
		Object[] arguments = new Object[0];
		Util.format(url, locale, stream, line, arguments);
	}

	public static void format(URL url, Locale locale, PrintStream stream, String line, String argument1)
	{
		Object[] arguments = new Object[1];
		arguments[0] = argument1;
		Util.format(url, locale, stream, line, arguments);
	}

	public static void format(URL url, Locale locale, PrintStream stream, String line, String argument1, String argument2)
	{
		Object[] arguments = new Object[2];
		arguments[0] = argument1;
		arguments[1] = argument2;
		Util.format(url, locale, stream, line, arguments);
	}

	public static void format(URL url, Locale locale, PrintStream stream, String line, String argument1, String argument2, String argument3)
	{
		Object[] arguments = new Object[3];
		arguments[0] = argument1;
		arguments[1] = argument2;
		arguments[2] = argument3;
		Util.format(url, locale, stream, line, arguments);
	}

	public static String formatLine(String l, int length)
	{
		String line = l;
		int index = length;
		int lLength = line.length();
		// Each pass breaks the line at or before index, and the next limit is set length
		// characters past the newline just placed. With length 5, "aaa bbb ccc" breaks at the
		// space at 3, then the limit becomes 4+5=9 and it breaks at the space at 7, giving
		// "aaa\nbbb\nccc".
		while (index < lLength)
		{
			line = insertReturn(line, index);
			lLength = line.length();
			index = line.lastIndexOf('\n', index) + 1 + length;
		}
		return line;
	}

	public static String insertReturn(String data, int pos)
	{
		String l = data;
		int index = pos;
		// Scans back from pos, which must be below the length, for a space or newline. A space
		// found is replaced by the newline; if none is found, or a newline comes first, a newline
		// is inserted at pos, splitting the word and making the string one character longer.
		while (index >= 0 && l.charAt(index) != ' ' && l.charAt(index) != '\n')
		{
			index--;
		}
		if (index < 0 || l.charAt(index) == '\n')
			return l.substring(0, pos) + "\n" + l.substring(pos);
		l = l.substring(0, index) + "\n" + l.substring(index + 1);
		return l;
	}

	public static String stripEscapeCharacters(String origValue)
	{
		String value = origValue;
		// At most one leading and one trailing quote are removed: "\"x\"" becomes "x", and a lone
		// "\"" becomes "".
		if (value.startsWith("\""))
			value = value.substring(1);
		if (value.endsWith("\""))
			value = value.substring(0, value.length() - 1);
		return value;
	}

	private static String getString(URL url, Locale locale, String key)
	{
		String value = null;
		try
		{
			// The URL's properties are read again on every call; a missing key or a read failure
			// is printed to System.err and gives null.
			PropertyResourceBundle strings = new PropertyResourceBundle(url.openStream());
			value = strings.getString(key);
		}
		catch (MissingResourceException mre)
		{
			mre.printStackTrace(System.err);
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace(System.err);
		}
		return value;
	}

}
