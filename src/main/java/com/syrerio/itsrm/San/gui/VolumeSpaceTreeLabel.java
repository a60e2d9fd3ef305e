/*
 * Tree label showing the localized STG4506L message, handed with false to the BaseTreeNode
 * constructor.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The storage pools of a storage server (of one disk, or -1 for all).
 */
public class VolumeSpaceTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public VolumeSpaceTreeLabel(NameList computer, int diskID)
    {
        super(MessageLog.getMessageNoID("STG4506L"), false);
    }
}
