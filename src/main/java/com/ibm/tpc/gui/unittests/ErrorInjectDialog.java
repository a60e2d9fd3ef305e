/*
 * Modal dialog with one checkbox and an OK button that reads and writes the static flag enabled.
 * Creating the dialog shows it at once and blocks until it closes.
 */
package com.ibm.tpc.gui.unittests;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * Switches the console's error injection for unit tests on or off.
 */
public class ErrorInjectDialog extends JDialog
{
    private static final long serialVersionUID = 1L;

    /** Whether error injection is on. */
    public static boolean enabled;

    public ErrorInjectDialog()
    {
        // Passing true makes the dialog modal, so the setVisible call at the end of this
        // constructor does not return until the dialog is disposed or hidden.
        super(GuiMain.pGuiMain, "Enable Error Inject", true);
        // The checkbox starts from the current flag, so opening and confirming without a change
        // keeps the old value. It is final so the listener below can read it.
        final JCheckBox box = new JCheckBox("Enable Error Inject", enabled);
        JButton ok = new JButton(GuiUtil.getString("LABEL_OK"));
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The flag is written only when OK is pressed. Closing the window another way
                // hides it without running this, so enabled keeps its earlier value.
                enabled = box.isSelected();
                dispose();
            }
        });
        getContentPane().add(box, BorderLayout.CENTER);
        getContentPane().add(ok, BorderLayout.SOUTH);
        // pack gives the dialog its preferred size before it is centered and shown.
        pack();
        GuiUtil.centerDialog(this);
        setVisible(true);
    }
}
