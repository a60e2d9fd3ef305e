/*
 * Makes a fixed tree label for the file systems of an IFS pool or NSD, titled by message STG1008L;
 * it sends no request.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The file systems of a pool or NSD of an IFS device.
 */
public class IFSFileSystemsTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    /** @param fsID the file system, or -1 for all */
    public IFSFileSystemsTreeLabel(NameList owner, int fsID)
    {
        super(MessageLog.getMessageNoID("STG1008L"), false);
    }
}
