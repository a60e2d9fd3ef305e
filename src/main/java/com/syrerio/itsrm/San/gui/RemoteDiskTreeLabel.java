/*
 * Tree label showing the localized STG4511L message, handed with false to the BaseTreeNode
 * constructor.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The remote disks of a storage server (one, or -1 for all).
 */
public class RemoteDiskTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public RemoteDiskTreeLabel(NameList computer, int diskID)
    {
        super(MessageLog.getMessageNoID("STG4511L"), false);
    }
}
