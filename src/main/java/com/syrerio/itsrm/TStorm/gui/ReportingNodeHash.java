/*
 * Keeps one static, synchronized table of tree nodes by string key; adding under a key already
 * used replaces the old node, and a null key or node throws.
 */
package com.syrerio.itsrm.TStorm.gui;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The tree nodes that other parts of the console look up by a fixed key.
 */
public class ReportingNodeHash
{
    private static final Hashtable<String, DefaultMutableTreeNode> nodes = new Hashtable<String, DefaultMutableTreeNode>();

    public static void addToHash(String key, DefaultMutableTreeNode node)
    {
        nodes.put(key, node);
    }
}
