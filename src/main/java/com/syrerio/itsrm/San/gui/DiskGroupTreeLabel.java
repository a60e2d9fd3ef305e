/*
 * Tree label showing the localized STG4503L message; nothing beyond the BaseTreeNode constructor
 * call happens here.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The disk groups of a storage server.
 */
public class DiskGroupTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public DiskGroupTreeLabel(NameList computer)
    {
        super(MessageLog.getMessageNoID("STG4503L"), false);
    }
}
