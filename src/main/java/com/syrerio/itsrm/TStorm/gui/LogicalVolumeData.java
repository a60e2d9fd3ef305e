/*
 * Builds a fully expanded Swing tree in a scroll pane that describes one LogicalDisk. Its path is
 * the root, a child names the snapshot source when there is one, and a group node lists each host
 * path pair.
 */
package com.syrerio.itsrm.TStorm.gui;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import com.syrerio.itsrm.TStorm.common.LogicalDisk;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The layout of a logical volume as a tree: the volume, the volume it is a snapshot of, and the
 * host paths it is mapped to.
 */
public class LogicalVolumeData
{
    public static Component getLvTree(LogicalDisk ld, short osType)
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(ld.ldPath);
        // Without a snapshot source, this child is left out.
        if (ld.ldSnapSource != null)
            root.add(new DefaultMutableTreeNode(MessageLog.getMessageNoID("SAG0013L", ld.ldSnapSource.ldPath)));
        if (ld.ldHostPaths != null)
        {
            DefaultMutableTreeNode paths = new DefaultMutableTreeNode(MessageLog.getMessageNoID("SAG0019L"));
            for (int i = 0; i < ld.ldHostPaths.length; i++)
                paths.add(new DefaultMutableTreeNode(ld.ldHostPaths[i][0] + " - " + ld.ldHostPaths[i][1]));
            root.add(paths);
        }
        JTree tree = new JTree(root);
        // getRowCount grows as rows expand, so the loop also reaches the rows that expanding
        // earlier rows reveals.
        for (int i = 0; i < tree.getRowCount(); i++)
            tree.expandRow(i);
        return new JScrollPane(tree);
    }
}
