/*
 * Read-only table of host paths shown in a scroll pane.
 */
package com.syrerio.itsrm.San.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The host paths of a LUN: the host port and the storage server port of each.
 */
public class HostPathTable extends JPanel
{
    private static final long serialVersionUID = 1L;

    public HostPathTable(String[][] hostPaths)
    {
        super(new BorderLayout());
        String[] columns = { MessageLog.getMessageNoID("SAG0020L"), MessageLog.getMessageNoID("SAG0021L") };
        // Each inner array is one row, with its first two entries as the host port and the storage
        // server port.
        JTable table = new JTable(hostPaths, columns);
        // Disabled, so the cells cannot be edited or selected.
        table.setEnabled(false);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }
}
