/*
 * Builds the reporting branch. On first expansion it asks the server for LIST_STORAGE_SERVERS, and
 * the reply becomes one child per server: an IFSTreeNode when nlName2 says IFS or SONAS, and a
 * DiskArrayTreeNode otherwise. Children load only once; later expansions and late replies leave
 * them alone.
 */
package com.syrerio.itsrm.TStorm.gui;

import javax.swing.event.TreeExpansionEvent;

import com.syrerio.itsrm.San.gui.DiskArrayTreeNode;
import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.request.Response;

/**
 * The reporting branch of the Data Manager: the storage servers of the repository, each with
 * its LUNs and other assets, and the NAS (IFS) devices with their pools and NSDs.
 */
public class ReportingTreeLabel extends BaseTreeNode implements GuiRequestor
{
    private static final long serialVersionUID = 1L;

    /** @param dataManager whether the branch belongs to the Data Manager */
    public ReportingTreeLabel(boolean dataManager)
    {
        super(GuiUtil.getString("REPORTING_LABEL"));
        collapseBranchMenu = true;
        expandBranchMenu = true;
    }

    /** Lists the storage servers (the first time). */
    public void expand(TreeExpansionEvent event)
    {
        // Existing children mean the servers were already listed.
        if (getChildCount() > 0)
            return;
        GuiListReq glr = new GuiListReq();
        glr.listRequested = GuiRequest.LIST_STORAGE_SERVERS;
        GuiClient.doRequest(this, GuiRequest.newRequest(GuiRequest.LIST, glr));
    }

    public void handleResponse(short status, Response response)
    {
        // A status above 4, non-NameList data, or children already filled all end here, so a
        // second reply never duplicates the servers.
        if (status > 4 || !(response.responseData instanceof NameList[]) || getChildCount() > 0)
            return;
        NameList[] servers = (NameList[]) response.responseData;
        // The type test ignores case, so "ifs" or "Sonas" also make an IFS node; a null nlName2
        // falls through to a disk array node.
        for (int i = 0; i < servers.length; i++)
        {
            // a NAS (IFS, SONAS) device, or a disk array
            if ("IFS".equalsIgnoreCase(servers[i].nlName2) || "SONAS".equalsIgnoreCase(servers[i].nlName2))
                add(new IFSTreeNode(servers[i]));
            else
                add(new DiskArrayTreeNode(servers[i]));
        }
        // The shared tree may not exist yet; the redraw happens only when it does.
        if (GuiMain.tree != null)
            GuiMain.tree.childrenChanged(this);
    }
}
