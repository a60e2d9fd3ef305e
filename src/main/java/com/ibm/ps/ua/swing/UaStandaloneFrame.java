/*
 * Shows a UaHelpView in a frame of its own. setHelpView only stores the view; setHelpDisplayed
 * adds it to the content pane's center before showing, or removes it before hiding. A view
 * therefore has to be set before the first display.
 */
package com.ibm.ps.ua.swing;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * The detached help view in a frame.
 */
public class UaStandaloneFrame extends JFrame implements AUaHelpWindow
{
    private static final long serialVersionUID = 1L;

    private UaHelpView view;

    public void setHelpView(UaHelpView view)
    {
        this.view = view;
    }

    public void setHelpDisplayed(boolean displayed)
    {
        if (displayed)
        {
            getContentPane().add(view, BorderLayout.CENTER);
            pack();
        }
        else
            getContentPane().remove(view);
        setVisible(displayed);
    }

    public void setHelpComponentOrientation(ComponentOrientation orientation)
    {
        applyComponentOrientation(orientation);
    }

    public Window getWindow()
    {
        return this;
    }
}
