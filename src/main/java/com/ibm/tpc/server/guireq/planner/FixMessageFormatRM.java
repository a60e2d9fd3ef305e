/*
 * Escapes apostrophes for MessageFormat in one pass over the text; null input returns null.
 */
package com.ibm.tpc.server.guireq.planner;

/**
 * Makes a replication server message a MessageFormat pattern: its apostrophes are text, so each
 * single one is doubled (one already doubled stays).
 */
public class FixMessageFormatRM {

    public static String fixPattern(String message) {
        if (message == null)
            return null;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            sb.append(c);
            if (c == '\'') {
                // An apostrophe that is already followed by another is copied as a pair, and the
                // second one is skipped. For example, it's becomes it''s, while it''s stays it''s.
                if (i + 1 < message.length() && message.charAt(i + 1) == '\'')
                    i++;
                sb.append('\'');
            }
        }
        return sb.toString();
    }
}
