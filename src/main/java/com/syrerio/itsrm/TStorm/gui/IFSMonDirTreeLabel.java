/*
 * Makes a fixed tree label for an IFS device's monitored directories, titled by message STG3143L;
 * it sends no request.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The monitored directories of an IFS device.
 */
public class IFSMonDirTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public IFSMonDirTreeLabel(int deviceID)
    {
        super(MessageLog.getMessageNoID("STG3143L"), false);
    }
}
