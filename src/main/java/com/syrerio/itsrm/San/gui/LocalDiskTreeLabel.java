/*
 * Tree label showing the localized STG4508L message, handed with false to the BaseTreeNode
 * constructor.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The disks of a storage server (one, or -1 for all).
 */
public class LocalDiskTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public LocalDiskTreeLabel(NameList computer, int diskID)
    {
        super(MessageLog.getMessageNoID("STG4508L"), false);
    }
}
