/*
 * Prints trace and audit lines to standard error, each with a time stamp, the thread name, a kind
 * tag and class.method. entry, exit, exception and traceMessage print only while enableTrace is
 * set, and auditMessage only while enableAudit is set. All of them pass through write, which
 * builds the line outside the lock and prints it under the class lock, so lines from different
 * threads do not mix.
 */
package com.syrerio.itsrm.logging;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trace and audit output. Callers test enableTrace / enableAudit before they build the text.
 */
public class TraceLogger {

    public static boolean enableTrace = false;
    public static boolean enableAudit = false;

    /**
     * Package-visible so that code in this package can redirect the output; exception prints its
     * stack traces to the same stream.
     */
    static PrintStream out = System.err;

    private static void write(String kind, String cls, String method, String text) {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe. A
        // null or empty text leaves no trailing space, e.g. "EXIT C.m" for a method with no
        // result.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " "
            + Thread.currentThread().getName() + " " + kind + " " + cls + "." + method
            + (text == null || text.length() == 0 ? "" : " " + text);
        synchronized (TraceLogger.class) {
            out.println(line);
        }
    }

    private static String join(Object[] args) {
        StringBuffer buf = new StringBuffer();
        if (args == null)
            return "";
        for (int i = 0; i < args.length; i++) {
            if (i > 0)
                buf.append(", ");
            Object a = args[i];
            // Nested arrays print their elements and null elements print as "null", e.g. the
            // arguments 1 and new String[] {"a", "b"} join to "1, [a, b]".
            buf.append(a instanceof Object[] ? java.util.Arrays.toString((Object[]) a) : String.valueOf(a));
        }
        return buf.toString();
    }

    public static void entry(String cls, String method, Object... args) {
        if (enableTrace)
            write("ENTRY", cls, method, join(args));
    }

    public static void exit(String cls, String method, Object... result) {
        if (enableTrace)
            write("EXIT", cls, method, join(result));
    }

    public static void exception(String cls, String method, Throwable t) {
        if (enableTrace) {
            write("EXCEPTION", cls, method, String.valueOf(t));
            if (t != null)
                t.printStackTrace(out);
        }
    }

    public static void traceMessage(int level, String cls, String method, Object... text) {
        // The level becomes the kind tag, e.g. level 1 prints as L1.
        if (enableTrace)
            write("L" + level, cls, method, join(text));
    }

    public static void auditMessage(String cls, String method, String text) {
        if (enableAudit)
            write("AUDIT", cls, method, text);
    }
}
