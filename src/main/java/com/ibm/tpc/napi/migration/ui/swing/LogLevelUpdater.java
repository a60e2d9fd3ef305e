package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.LogHelper;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Level;

/**
 * GUI logging utility. Sets the logging level based on key typed from 0-8.
 */
public class LogLevelUpdater extends KeyAdapter
{
    /**
     * Constructor.
     */
    public LogLevelUpdater()
    {
        // intentionally blank
    }
    
    /**
     * Responds to logging level hot keys. Does nothing if level is not 
     * supported. Keys map to the following levels:
     * 0 -        OFF        (log nothing)
     * 1 -       SEVERE
     * 2 -      WARNING
     * 3 -         INFO   (default)
     * 4 -       CONFIG
     * 5 -         FINE
     * 6 -        FINER
     * 7 -       FINEST
     * 8 -          ALL        (log everything)
     */
    public void keyPressed(final KeyEvent e)
    {
        final char keyChar = e.getKeyChar();

        // Any other character is ignored and the level is left unchanged.
        if (keyChar >= '0' && keyChar <= '8')
        {
            // This initial value is never the one used: the range check above ensures one of the
            // cases below matches.
            Level level = Level.INFO;

            switch (keyChar)
            {
                case '0':
                    level = Level.OFF;
                    break;

                case '1':
                    level = Level.SEVERE;
                    break;

                case '2':
                    level = Level.WARNING;
                    break;

                case '3':
                    level = Level.INFO;
                    break;

                case '4':
                    level = Level.CONFIG;
                    break;

                case '5':
                    level = Level.FINE;
                    break;

                case '6':
                    level = Level.FINER;
                    break;

                case '7':
                    level = Level.FINEST;
                    break;

                case '8':
                    level = Level.ALL;
                    break;
            }
            
            LogHelper.setLevel(level);
        }
    }
}
