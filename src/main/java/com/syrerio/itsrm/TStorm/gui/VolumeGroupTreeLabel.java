/*
 * Makes a fixed tree label for a storage server's volume groups, titled by message STG4502L; it
 * sends no request.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The volume groups of a storage server (of the kinds that have them).
 */
public class VolumeGroupTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public VolumeGroupTreeLabel(NameList computer)
    {
        super(MessageLog.getMessageNoID("STG4502L"), false);
    }
}
