/*
 * Resolves message ids to texts from a resource bundle and builds log lines in layers:
 * getMessageNoID formats the text with MessageFormat or falls back to withInserts, getMessageNoTS
 * puts the id in front, and getMessage adds a time stamp. Every log method writes through
 * getThreadLog, which picks the current thread's writer or else the default one on standard
 * output, and flushes after each entry.
 */
package com.syrerio.itsrm.xmsg;

import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.syrerio.itsrm.common.GeneralException;

/**
 * The message log: message texts by ID (bundle com.syrerio.itsrm.xmsg.Messages), written to the
 * log of the current thread or to the default log.
 */
public class MessageLog {

    public static final String MESSAGE_BUNDLE = "com.syrerio.itsrm.xmsg.Messages";

    /**
     * Matches an id on word boundaries: three capitals, four to six digits, one capital; "ABC1234E
     * done" yields "ABC1234E", while "AB1234E" and "ABC123E" do not match.
     */
    private static final Pattern MSG_ID = Pattern.compile("\\b[A-Z]{3}\\d{4,6}[A-Z]\\b");

    private static PrintWriter defaultLog = new PrintWriter(new OutputStreamWriter(System.out), true);
    /**
     * Inheritable, so a thread started after setThreadLog writes to its parent's writer unless it
     * sets its own.
     */
    private static final ThreadLocal<PrintWriter> threadLog = new InheritableThreadLocal<PrintWriter>();

    /** The text of id with its inserts, without ID and time stamp. */
    public static String getMessageNoID(String id, Object... inserts) {
        String text = null;
        try {
            // A missing bundle or key throws MissingResourceException, caught below, so every
            // failed lookup ends in the id-and-inserts fallback.
            text = id == null ? null : ResourceBundle.getBundle(MESSAGE_BUNDLE).getString(id);
        } catch (MissingResourceException e) {
            text = null;
        }
        if (text == null)
            return withInserts(id, inserts);
        // Without inserts the stored text is returned as is, so MessageFormat never interprets its
        // quotes and braces.
        if (inserts == null || inserts.length == 0)
            return text;
        return MessageFormat.format(text, inserts);
    }

    /** "ID text", without time stamp. */
    public static String getMessageNoTS(String id, Object... inserts) {
        String text = getMessageNoID(id, inserts);
        // The fallback text from withInserts already starts with the id, so the id is added only
        // when the resolved text lacks it.
        return text.startsWith(id) ? text : id + " " + text;
    }

    /** "time ID text". */
    public static String getMessage(String id, Object... inserts) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " "
            + getMessageNoTS(id, inserts);
    }

    /** An ID with no text: the ID followed by its inserts. */
    public static String withInserts(String id, Object[] inserts) {
        // String.valueOf turns a null id into "null"; id "X" with inserts {a, 5} gives "X a, 5".
        StringBuffer buf = new StringBuffer(String.valueOf(id));
        if (inserts != null) {
            for (int i = 0; i < inserts.length; i++)
                buf.append(i == 0 ? " " : ", ").append(inserts[i]);
        }
        return buf.toString();
    }

    public static void logMessage(String id, Object... inserts) {
        PrintWriter log = getThreadLog();
        log.println(getMessage(id, inserts));
        log.flush();
    }

    public static void logException(String id, Throwable t, Object... inserts) {
        PrintWriter log = getThreadLog();
        // A null or empty id logs only the stack, and a null throwable only the message.
        if (id != null && id.length() > 0)
            log.println(getMessage(id, inserts));
        if (t != null)
            t.printStackTrace(log);
        log.flush();
    }

    public static void logException(GeneralException ge) {
        ge.print();
    }

    /** Logs the stem message with the text of the keyed insert, then the stack. */
    public static void logThrowableWithStackAndKeyedInserts(String stem, Throwable t, String... keys) {
        Object[] inserts = new Object[keys == null ? 0 : keys.length];
        // Each key is resolved to its bare text without id, and those texts become the stem
        // message's inserts.
        for (int i = 0; i < inserts.length; i++)
            inserts[i] = getMessageNoID(keys[i]);
        logException(stem, t, inserts);
    }

    /** The first message ID in a message text, or null. */
    public static String extractMsgID(String msg) {
        if (msg == null)
            return null;
        Matcher m = MSG_ID.matcher(msg);
        return m.find() ? m.group() : null;
    }

    public static PrintWriter getThreadLog() {
        PrintWriter log = threadLog.get();
        return log != null ? log : defaultLog;
    }

    public static void setThreadLog(PrintWriter log) {
        threadLog.set(log);
    }

    public static void setDefaultLog(PrintWriter log) {
        defaultLog = log;
    }

    /** The messages are read from the Java bundle; no native catalogue is loaded. */
    public static void initNative() {
    }
}
