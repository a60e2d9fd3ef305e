/*
 * Wraps SwingUtilities.invokeAndWait so that a Callable's result, or its failure, comes back to
 * the calling test thread, and builds a polling wait on top of that.
 */
package com.syrerio.itsrm.gui;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/** Runs test code on the Swing event thread, and waits there for a condition. */
public final class OnEdt
{
    private OnEdt()
    {
    }

    public static <T> T onEdt(Callable<T> c) throws Exception
    {
        // A one-element array carries the value out of the Runnable, which cannot return one.
        Object[] result = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = c.call();
            } catch (Exception e) {
                // Checked exceptions are wrapped because a Runnable cannot throw them;
                // invokeAndWait then reports the failure to the caller as an
                // InvocationTargetException.
                throw new RuntimeException(e);
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /** Waits up to ten seconds for the condition, checked on the event thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // 100 tries with a 100 ms sleep between them make up the ten seconds; the sleep runs on
        // the calling thread, so the event thread stays free to load rows.
        for (int i = 0; i < 100; i++) {
            if (onEdt(condition))
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }
}
