/*
 * Tree label showing the localized STG4507L message, handed with false to the BaseTreeNode
 * constructor.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The local controllers of a storage server.
 */
public class LocalControllerTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public LocalControllerTreeLabel(NameList computer)
    {
        super(MessageLog.getMessageNoID("STG4507L"), false);
    }
}
