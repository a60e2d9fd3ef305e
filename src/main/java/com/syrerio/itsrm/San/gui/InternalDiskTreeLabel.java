/*
 * Tree label showing the localized STG4509L message; it passes only that text and false on to
 * BaseTreeNode.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The internal disks of a virtualizer (one, or -1 for all).
 */
public class InternalDiskTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public InternalDiskTreeLabel(NameList computer, int diskID)
    {
        super(MessageLog.getMessageNoID("STG4509L"), false);
    }
}
