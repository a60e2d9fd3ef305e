/*
 * Splits escaped '+'-delimited external keys into a fixed number of parts, and builds a subsystem
 * key from a pool or volume key. Parsing and re-escaping work together: every part taken from the
 * last two positions of a four-part key is escaped again before being joined.
 */
package com.ibm.tpc.disk.common.util;

import java.util.ArrayList;

import com.ibm.tpc.disk.common.util.exceptions.IDParseException;

/**
 * The external keys of the device server: the parts of a key are joined with '+' (a '+' or '\' in
 * a part is escaped with '\'). A subsystem key is its name and name format, a pool or volume key is
 * its own name and name format followed by those of its subsystem.
 */
public class ExternalKeyConverter {

    private static final char DELIMITER = '+';
    private static final char ESCAPE = '\\';

    /**
     * "A+B" becomes "A\+B" and "C\D" becomes "C\\D". A null part gives null.
     */
    public static String escapeDelimiter(String part) {
        if (part == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < part.length(); i++) {
            char c = part.charAt(i);
            if (c == DELIMITER || c == ESCAPE)
                sb.append(ESCAPE);
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Throws IDParseException when the key is null or does not split into exactly count parts.
     */
    private static String[] parts(String key, int count) throws IDParseException {
        if (key == null)
            throw new IDParseException(key);
        ArrayList<String> parts = new ArrayList<String>();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            // A backslash makes the next character literal. A backslash at the very end is kept as
            // it is.
            if (c == ESCAPE && i + 1 < key.length()) {
                sb.append(key.charAt(++i));
            } else if (c == DELIMITER) {
                parts.add(sb.toString());
                sb.setLength(0);
            } else {
                sb.append(c);
            }
        }
        // The final part is always added, so "" is one empty part and "a+" is two parts ("a" and
        // "").
        parts.add(sb.toString());
        // For example, "v1+F1+A\+B+F2" with count 4 gives [v1, F1, A+B, F2].
        if (parts.size() != count)
            throw new IDParseException(key);
        return parts.toArray(new String[count]);
    }

    public static String[] obtainStorageSubsystemKeyParts(String key, Object unused) throws IDParseException {
        return parts(key, 2);
    }

    public static String[] obtainStorageVolumeKeyParts(String key, Object unused) throws IDParseException {
        return parts(key, 4);
    }

    private static String subsystemOf(String key) throws IDParseException {
        String[] p = parts(key, 4);
        // For that key the result is "A\+B+F2": the subsystem's escaped name and format, which the
        // subsystem parser splits back into two parts.
        return escapeDelimiter(p[2]) + DELIMITER + escapeDelimiter(p[3]);
    }

    public static String frameKeyStorageSubsystemFromPool(String poolKey, Object unused) throws IDParseException {
        return subsystemOf(poolKey);
    }

    public static String frameKeyStorageSubsystemFromVolume(String volumeKey, Object unused) throws IDParseException {
        return subsystemOf(volumeKey);
    }
}
