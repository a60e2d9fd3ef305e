/*
 * Attaches JavaHelp topic ids to components with CSH and opens the matching topic in GuiMain's
 * help pane. setUpHelp gives a page and its Help button the same id, and wires both the button and
 * F1 to a listener that looks up the id of the event's source. showHelp hands the topic to
 * GuiMain.showHelp, which also reports a missing help set.
 */
package com.syrerio.itsrm.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.help.CSH;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Context help of the console: components carry a help topic id; the Help button or F1 shows the
 * topic of the component in the help window.
 */
public class Help
{
    /** Gives the component (and the components inside it) the help topic. */
    public static void setHelpID(JRootPane rootPane, String helpID)
    {
        // The id is set on the root pane only; CSH.getHelpIDString finds it for the components
        // inside by walking up their parents.
        CSH.setHelpIDString(rootPane, helpID);
    }

    /** Shows the help topic of the component the event comes from (or of its nearest parent). */
    public static ActionListener getDisplayHelpFromSource()
    {
        return new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                Object src = e.getSource();
                // A source that is not a Component yields null, which opens the start page.
                showHelp(src instanceof Component ? CSH.getHelpIDString((Component) src) : null);
            }
        };
    }

    /** Gives the page the help topic, shown by its Help button and by F1. */
    static void setUpHelp(JComponent page, AbstractButton helpButton, String helpID)
    {
        CSH.setHelpIDString(page, helpID);
        // The button gets the id directly, so a click finds it wherever the button sits.
        CSH.setHelpIDString(helpButton, helpID);
        helpButton.addActionListener(getDisplayHelpFromSource());
        // WHEN_IN_FOCUSED_WINDOW fires F1 whenever the page's window has focus; the event source
        // is then the page, so the page's id is shown.
        page.registerKeyboardAction(getDisplayHelpFromSource(), KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
            JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /** Opens the help window at the topic (the start page when it is null). */
    public static void showHelp(String helpID)
    {
        GuiMain.showHelp(helpID);
    }
}
