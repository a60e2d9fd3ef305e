/*
 * Gives the migration tool one shared named logger and a way to change how much it writes.
 */
package com.ibm.tpc.napi.migration.common;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The one logger of the migration tool.
 */
public final class LogHelper
{
    static final Logger LOGGER = Logger.getLogger("com.ibm.tpc.napi.migration");

    private LogHelper()
    {
    }

    public static Logger getLogger()
    {
        return LOGGER;
    }

    /**
     * Sets the level of the tool's logger and of the handlers it writes to.
     */
    public static void setLevel(final Level level)
    {
        LOGGER.setLevel(level);
        // Walks up to the root as well, because records also go through the parents' handlers,
        // whose own level would otherwise still drop finer records. Those shared handlers change
        // for every other logger too.
        for (Logger l = LOGGER; l != null; l = l.getParent())
        {
            final Handler[] handlers = l.getHandlers();
            for (int i = 0; i < handlers.length; i++)
            {
                handlers[i].setLevel(level);
            }
        }
    }
}
