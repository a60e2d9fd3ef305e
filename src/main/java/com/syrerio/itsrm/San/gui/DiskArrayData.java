/*
 * Static helper that appends one label-and-value row to a GridBagLayout panel, sharing the
 * caller's constraints object.
 */
package com.syrerio.itsrm.San.gui;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;

import com.syrerio.itsrm.gui.BaseTree;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * Lines of the storage server panels: a label and its value on one row.
 */
public class DiskArrayData
{
    /** Adds the label of msgID and the value as the next row of panel. */
    public static void addItem(Container panel, GridBagConstraints c, String msgID, String value)
    {
        JLabel label = new JLabel(MessageLog.getMessageNoID(msgID));
        label.setFont(BaseTree.boldFont);
        label.setForeground(Color.black);
        // gridwidth and insets.left are saved and restored, so the caller's constraints come back
        // unchanged for the next row.
        int width = c.gridwidth;
        c.gridwidth = 1;
        panel.add(label, c);
        // A null value shows as an empty label.
        JLabel text = new JLabel(value == null ? "" : value);
        text.setFont(BaseTree.plainFont);
        text.setForeground(Color.black);
        // REMAINDER ends the row, so the next call starts a new one.
        c.gridwidth = GridBagConstraints.REMAINDER;
        int left = c.insets.left;
        c.insets.left = 10;
        panel.add(text, c);
        c.insets.left = left;
        c.gridwidth = width;
    }
}
