package com.syrerio.itsrm.common;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Small string helpers shared by the server, the GUI and the tools.
 */
public class Util {

    /** Bundle holding the GUI texts (com.syrerio.itsrm.xmsg.GuiResources and its locales). */
    public static final String GUI_BUNDLE = "com.syrerio.itsrm.xmsg.GuiResources";

    private static final String[] BYTE_UNITS = { "Bytes", "KB", "MB", "GB", "TB", "PB", "EB" };

    /**
     * Returns the GUI text stored under key, with {0}, {1}, ... replaced by the inserts.
     * A key with no text is returned as the key followed by its inserts.
     */
    public static String getString(String key, String... inserts) {
        String text = null;
        try {
            text = ResourceBundle.getBundle(GUI_BUNDLE).getString(key);
        } catch (MissingResourceException e) {
            text = null;
        }
        if (text == null)
            return MessageLog.withInserts(key, inserts);
        if (inserts == null || inserts.length == 0)
            return text;
        return MessageFormat.format(text, (Object[]) inserts);
    }

    /**
     * Names of built-in objects are stored as the key of their text; such a name is shown
     * as its text. Any other name is returned as stored.
     */
    public static String getTranslatedName(String name) {
        if (isEmpty(name))
            return name;
        try {
            return ResourceBundle.getBundle(GUI_BUNDLE).getString(name);
        } catch (MissingResourceException e) {
            return name;
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean stringsEqual(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }

    /** Formats a byte count in the largest unit that keeps the value at 1 or more. */
    public static String formatPrefBytes(long bytes) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < BYTE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        if (unit == 0)
            return bytes + " " + BYTE_UNITS[0];
        return new DecimalFormat("#,##0.00").format(value) + " " + BYTE_UNITS[unit];
    }

    /** Text areas wrap at word boundaries, except for languages written without spaces. */
    public static boolean wrapAtWords() {
        String lang = Locale.getDefault().getLanguage();
        return !(lang.equals("ja") || lang.equals("zh") || lang.equals("ko") || lang.equals("th"));
    }
}
