/*
 * Lists the NSDs of one IFS pool under a tree node on first expansion. expand builds a
 * logical-volume list request for the pool's device, then narrows it to this pool through the
 * group id. handleResponse adds an IFSNSDsTreeNode per returned NameList and ignores late or
 * failed replies.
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
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The NSDs (network shared disks) of a pool of an IFS device, listed from the server when opened.
 */
public class IFSNSDsTreeLabel extends BaseTreeNode implements GuiRequestor
{
    private static final long serialVersionUID = 1L;

    private final NameList pool;

    /** @param diskID the NSD, or -1 for all */
    public IFSNSDsTreeLabel(String msgID, NameList pool, int diskID)
    {
        super(MessageLog.getMessageNoID(msgID));
        this.pool = pool;
    }

    public void expand(TreeExpansionEvent event)
    {
        // Loads only once; later expansions keep the existing children.
        if (getChildCount() > 0)
            return;
        Request request = new Request();
        // The pool's nlClusterID is passed, and IFSClustersTreeLabel fills that field with the
        // device id. The following cast relies on logicalVolumeList having put a GuiListReq in
        // requestData, whose groupID is then set to the pool's id.
        GuiRequest.logicalVolumeList(request, pool.nlClusterID, -1);
        ((GuiListReq) request.requestData).groupID = pool.nlID;
        GuiClient.doRequest(this, request);
    }

    public void handleResponse(short status, Response response)
    {
        // A status above 4, non-NameList data, or children already present all leave the node
        // unchanged, so a duplicate reply adds nothing.
        if (status > 4 || !(response.responseData instanceof NameList[]) || getChildCount() > 0)
            return;
        NameList[] nsds = (NameList[]) response.responseData;
        for (int i = 0; i < nsds.length; i++)
            add(new IFSNSDsTreeNode(nsds[i]));
        if (GuiMain.tree != null)
            GuiMain.tree.childrenChanged(this);
    }
}
