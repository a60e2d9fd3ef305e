/*
 * Panel around a JHelp viewer. The Reattach button sits north, hidden until setDetached(true), and
 * the viewer fills the center once setHelpSet is called. The preferred width follows the expandout
 * and larger flags, and a "viewWidth" change is fired when it moves. Most navigation methods call
 * jhelp directly and need setHelpSet first; setViewLayout, getHelpModel and reset check for a null
 * viewer instead.
 */
package com.ibm.ps.ua.swing;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;

import javax.help.BadIDException;
import javax.help.HelpSet;
import javax.help.InvalidHelpSetContextException;
import javax.help.JHelp;
import javax.help.JHelpNavigator;
import javax.help.Map;
import javax.help.TextHelpModel;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The help view of the help service: the JavaHelp viewer (navigators and topic) of a help set,
 * with a button that puts a detached view back.
 */
public class UaHelpView extends JPanel
{
    private static final long serialVersionUID = 1L;

    private JHelp jhelp;
    private final JButton reattach = new JButton("Reattach");
    /**
     * Either this or larger being true gives the wide size; see getViewWidth.
     */
    private boolean expandout;
    private boolean larger;

    public UaHelpView()
    {
        super(new BorderLayout());
        reattach.setVisible(false);
        add(reattach, BorderLayout.NORTH);
    }

    public void setHelpSet(HelpSet helpSet)
    {
        // The old viewer is removed first so only one sits in the center; revalidate lays the
        // panel out again.
        if (jhelp != null)
            remove(jhelp);
        jhelp = new JHelp(helpSet);
        add(jhelp, BorderLayout.CENTER);
        revalidate();
    }

    /** 0: navigators beside the topic; 1: the topic alone. */
    public void setViewLayout(int layout)
    {
        // Any value other than 0 hides the navigators; before setHelpSet this does nothing.
        if (jhelp != null)
            jhelp.setNavigatorDisplayed(layout == 0);
    }

    /** Whether the view asks for the wider size of a window of its own. */
    public void setExpandout(boolean expandout)
    {
        // Width is read before and after the change, so "viewWidth" fires only when it really
        // changes. For example, setting expandout true while larger is already true keeps 700 and
        // fires nothing.
        int old = getViewWidth();
        this.expandout = expandout;
        firePropertyChange("viewWidth", old, getViewWidth());
    }

    public void setViewLarger(boolean larger)
    {
        int old = getViewWidth();
        this.larger = larger;
        firePropertyChange("viewWidth", old, getViewWidth());
    }

    private int getViewWidth()
    {
        // 400 unless either flag is set, then 700; getPreferredSize keeps the height at 500.
        return expandout || larger ? 700 : 400;
    }

    public Dimension getPreferredSize()
    {
        // The dialog and frame hosts pack to this size when they show the view.
        return new Dimension(getViewWidth(), 500);
    }

    /**
     * Does nothing; the size comes only from the width flags.
     */
    public void setResizable(boolean resizable)
    {
    }

    public void setHelpComponentOrientation(ComponentOrientation orientation)
    {
        applyComponentOrientation(orientation);
    }

    public void setCurrentID(String id) throws BadIDException
    {
        // Throws BadIDException for an id the help set's map does not know.
        jhelp.setCurrentID(id);
    }

    public void setCurrentID(Map.ID id) throws InvalidHelpSetContextException
    {
        jhelp.setCurrentID(id);
    }

    public String getCurrentID()
    {
        Map.ID id = jhelp.getModel().getCurrentID();
        // Null when the model has no current topic.
        return id == null ? null : id.id;
    }

    public TextHelpModel getHelpModel()
    {
        return jhelp == null ? null : jhelp.getModel();
    }

    public void displayNavigator(String name)
    {
        // Selects each navigator whose name matches. With unique names that is at most one, and an
        // unknown name leaves the current navigator unchanged.
        for (Enumeration e = jhelp.getHelpNavigators(); e.hasMoreElements();)
        {
            JHelpNavigator nav = (JHelpNavigator) e.nextElement();
            if (nav.getNavigatorName().equals(name))
                jhelp.setCurrentNavigator(nav);
        }
    }

    public String getCurrentNavigator()
    {
        return jhelp.getCurrentNavigator().getNavigatorName();
    }

    /** Shows the page at the URL when a topic cannot be shown. */
    public void setErrorURL(String url)
    {
        try
        {
            // A malformed URL or a failure in the model is swallowed, leaving the current page
            // shown.
            jhelp.getModel().setCurrentURL(new URL(url));
        }
        catch (Exception e)
        {
        }
    }

    /** The viewer keeps no history of its own to clear. */
    public void clearHistory()
    {
    }

    /** Back to the start page, for the next display. */
    public void reset()
    {
        // With no viewer or no home ID the call changes nothing.
        Map.ID home = jhelp == null ? null : jhelp.getModel().getHelpSet().getHomeID();
        try
        {
            // An invalid home context is ignored, leaving the current topic in place.
            if (home != null)
                jhelp.setCurrentID(home);
        }
        catch (InvalidHelpSetContextException e)
        {
        }
    }

    public void setDetached(boolean detached)
    {
        // Only shows or hides the button; the view is not moved here.
        reattach.setVisible(detached);
    }

    public void addReattachActionListener(ActionListener l)
    {
        // Listeners hear the Reattach button's clicks; the view itself does nothing else on a
        // click.
        reattach.addActionListener(l);
    }

    public void removeReattachActionListener(ActionListener l)
    {
        reattach.removeActionListener(l);
    }
}
