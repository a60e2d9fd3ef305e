/*
 * Asks the user to confirm quitting whenever a registered window is closing or a registered action
 * fires, and ends the JVM only on a Yes answer. Both entry points log their entry and exit around
 * warnAndExit, which shows a question dialog parented to GuiMain.theInstance. The other window
 * callbacks do nothing.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.LogHelper;
import com.syrerio.itsrm.common.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class WindowActionListener implements ActionListener, WindowListener
{
    static final String className = WindowActionListener.class.getName();
    
    static final Logger logger = LogHelper.getLogger ();
    
    public void actionPerformed(ActionEvent e)
    {
        String methodName = "actionPerformed";
        logger.entering (className, methodName);
        try {
            warnAndExit();
        } finally {
            logger.exiting (className, methodName);
        }
    }
    
    public void windowOpened(WindowEvent e)
    {
        // ignore
    }
    
    public void windowClosing(WindowEvent e)
    {
        String methodName = "windowClosing";
        logger.entering (className, methodName);
        try {
            warnAndExit();
        } finally {
            logger.exiting (className, methodName);
        }
    }
    
    public void windowIconified(WindowEvent e)
    { 
        // ignore
    }
    
    public void windowDeiconified(WindowEvent e)
    {
        // ignore
    }
    
    public void windowActivated(WindowEvent e)
    {
        // ignore
    }
    
    /**
     * Only windowClosing prompts, so a window that is closed from code goes without a question.
     */
    public void windowClosed(WindowEvent e)
    { 
        // ignore
    }
    
    public void windowDeactivated(WindowEvent e)
    {
        // ignore
    }

    
    private void warnAndExit()
    {
        if (JOptionPane.YES_OPTION == warn())
        {
            exit();
        }
    }

    
    private int warn()
    {
        String methodName = "warn";
        logger.entering (className, methodName);
        
        // Starts at NO_OPTION so the value logged in the finally block reads No if the dialog call
        // throws; only an explicit Yes leads to exit.
        int option = JOptionPane.NO_OPTION;
        try
        {
	        option = GuiUtil.displayMessage (
	                    GuiMain.theInstance,
	                    Util.getString("NAPI_MIGRATION_WINDOW_CLOSE_MSG"), //$NON-NLS-1$
	                    null, 
	                    JOptionPane.QUESTION_MESSAGE, 
	                    false);
	        return option;
        }
        finally
        {
            // Logging sits in the finally block, so the exit record is written even when the
            // dialog call throws.
            logger.exiting (
                className,
                methodName,
                new StringBuffer()
                    .append("Selected option = ")
                    .append(option)
                    .toString()
            );
        }
    }
    
    
    private void exit()
    {
        logger.info("Exiting the app upon user's behest."); //$NON-NLS-1$
        // Status 0 ends the JVM at once, so the finally blocks of actionPerformed and
        // windowClosing never log their exit on this path.
        System.exit(0);
    }
}
