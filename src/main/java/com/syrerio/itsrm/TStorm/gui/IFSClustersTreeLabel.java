/*
 * Lists the storage pools of one IFS device under a tree node on first expansion. expand sends
 * LIST_STORAGE_POOLS with the device id. handleResponse stamps each returned pool with the device
 * id as its cluster id and adds an IFSPoolsTreeNode for it.
 */
package com.syrerio.itsrm.TStorm.gui;

import javax.swing.event.TreeExpansionEvent;

import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The storage pools of the cluster of an IFS (NAS) device, listed from the server when opened.
 */
public class IFSClustersTreeLabel extends BaseTreeNode implements GuiRequestor
{
    private static final long serialVersionUID = 1L;

    /**
     * The device whose nlID serves both as the request's computer id and as each pool's cluster
     * id.
     */
    private final NameList device;

    public IFSClustersTreeLabel(String msgID, NameList device)
    {
        super(MessageLog.getMessageNoID(msgID));
        this.device = device;
    }

    public void expand(TreeExpansionEvent event)
    {
        // Loads only once; later expansions keep the existing children.
        if (getChildCount() > 0)
            return;
        GuiListReq glr = new GuiListReq();
        glr.listRequested = GuiRequest.LIST_STORAGE_POOLS;
        glr.computerID = device.nlID;
        GuiClient.doRequest(this, GuiRequest.newRequest(GuiRequest.LIST, glr));
    }

    public void handleResponse(short status, Response response)
    {
        // The child-count test also drops a reply that arrives after the children are filled, so
        // two replies never double the list.
        if (status > 4 || !(response.responseData instanceof NameList[]) || getChildCount() > 0)
            return;
        NameList[] pools = (NameList[]) response.responseData;
        for (int i = 0; i < pools.length; i++)
        {
            // IFSNSDsTreeLabel reads nlClusterID from its pool when it builds its NSD request.
            pools[i].nlClusterID = device.nlID;
            add(new IFSPoolsTreeNode(pools[i]));
        }
        if (GuiMain.tree != null)
            GuiMain.tree.childrenChanged(this);
    }
}
