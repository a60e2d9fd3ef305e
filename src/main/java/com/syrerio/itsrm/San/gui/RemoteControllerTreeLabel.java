/*
 * Tree label showing the localized STG4510L message, handed with false to the BaseTreeNode
 * constructor.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The remote controllers of a storage server.
 */
public class RemoteControllerTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public RemoteControllerTreeLabel(NameList computer)
    {
        super(MessageLog.getMessageNoID("STG4510L"), false);
    }
}
