/*
 * Tree label showing the localized STG4505L message, handed with false to the BaseTreeNode
 * constructor.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The ranks of a storage server (of one disk, or -1 for all).
 */
public class RankTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public RankTreeLabel(NameList computer, int diskID)
    {
        super(MessageLog.getMessageNoID("STG4505L"), false);
    }
}
