/*
 * Names each thread with a running count, so the first one is NapiMigrationTool-1.
 */
package com.ibm.tpc.napi.migration.common;

/**
 * Creates the tool's threads in one thread group, so the shutdown hook (itself created here) can
 * find and stop them.
 */
public final class MigrationToolThreadFactory
{
    static final ThreadGroup GROUP = new ThreadGroup("NapiMigrationTool");

    private static int count = 0;

    private MigrationToolThreadFactory()
    {
    }

    /**
     * Synchronized so that two threads created at the same time never get the same number.
     */
    public static synchronized Thread createThread(final Runnable runnable)
    {
        return new Thread(GROUP, runnable, "NapiMigrationTool-" + (++count));
    }
}
