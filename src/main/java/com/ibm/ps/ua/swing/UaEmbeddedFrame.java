/*
 * Panel that hosts a UaHelpView in its center, under a right-aligned Detach/Close row. It starts
 * hidden. setHelpDisplayed moves the view in or out and then fires a "visible" property change
 * with the old and new visibility.
 */
package com.ibm.ps.ua.swing;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The help view inside the application's window, with Close and Detach buttons. It tells its
 * listeners ("visible") when it is shown or hidden.
 */
public class UaEmbeddedFrame extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final JButton close = new JButton("Close");
    private final JButton detach = new JButton("Detach");
    private UaHelpView view;

    public UaEmbeddedFrame()
    {
        super(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(detach);
        buttons.add(close);
        add(buttons, BorderLayout.NORTH);
        // The panel stays hidden until setHelpDisplayed(true).
        super.setVisible(false);
    }

    public void setHelpView(UaHelpView view)
    {
        this.view = view;
    }

    /** "close" or "detach": the button the listener hears. */
    public void addActionListener(String button, ActionListener l)
    {
        ("detach".equals(button) ? detach : close).addActionListener(l);
    }

    public void removeActionListener(String button, ActionListener l)
    {
        ("detach".equals(button) ? detach : close).removeActionListener(l);
    }

    /** Shows the view here, or takes it away. */
    public void setHelpDisplayed(boolean displayed)
    {
        // Adding to CENTER replaces whatever was there, and setHelpView must come first. When
        // hiding, the view is removed only if it is still a child here, because adding it to a
        // detached window takes it out of this panel.
        if (displayed)
            add(view, BorderLayout.CENTER);
        else if (view != null && view.getParent() == this)
            remove(view);
        boolean old = isVisible();
        super.setVisible(displayed);
        // Component.firePropertyChange does nothing when old and new are equal, so listeners hear
        // only real changes.
        firePropertyChange("visible", old, displayed);
    }

    public void setHelpComponentOrientation(ComponentOrientation orientation)
    {
        // Recurses into the children, so the buttons and a view that is currently here follow the
        // new orientation.
        applyComponentOrientation(orientation);
    }
}
