/*
 * Tree label whose text is the localized STG4504L message; the constructor only passes that text
 * and false to BaseTreeNode.
 */
package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The array sites of a storage server.
 */
public class ArraySiteTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public ArraySiteTreeLabel(NameList computer)
    {
        super(MessageLog.getMessageNoID("STG4504L"), false);
    }
}
