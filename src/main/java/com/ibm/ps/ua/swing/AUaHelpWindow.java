/*
 * Shared contract of the dialog and frame hosts: call setHelpView first, then setHelpDisplayed
 * adds the view and shows the window, or removes it and hides it.
 */
package com.ibm.ps.ua.swing;

import java.awt.ComponentOrientation;
import java.awt.Window;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;

/**
 * A window of its own that shows the help view when it is detached.
 */
public interface AUaHelpWindow
{
    void setHelpView(UaHelpView view);

    void setHelpDisplayed(boolean displayed);

    void setHelpComponentOrientation(ComponentOrientation orientation);

    /**
     * Both implementations return themselves.
     */
    Window getWindow();

    void pack();

    void setVisible(boolean visible);

    void addWindowListener(WindowListener l);

    void addKeyListener(KeyListener l);
}
