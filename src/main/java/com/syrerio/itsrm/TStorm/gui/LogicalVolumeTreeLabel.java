/*
 * Serves as the base for tree labels that list logical volumes. It keeps the computer and the disk
 * and volume-group filters. On a list reply it adds one child per volume, built by the subclass's
 * makeChild, then tells the shared tree to redraw. Subclasses send the request.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.request.Response;

/**
 * A tree label over the logical volumes of a computer or storage server (of one disk or volume
 * group, or all); the subclass asks for the list when opened and makes the node of each volume.
 */
public abstract class LogicalVolumeTreeLabel extends BaseTreeNode implements GuiRequestor
{
    private static final long serialVersionUID = 1L;

    protected NameList computer;
    /** The disk, or -1 for all. */
    protected int diskID;
    /** The volume group, or -1 for all. */
    protected int volgroupID;

    public LogicalVolumeTreeLabel(NameList computer, int diskID, int volgroupID)
    {
        this.computer = computer;
        this.diskID = diskID;
        this.volgroupID = volgroupID;
    }

    /** The node of one volume. */
    protected abstract BaseTreeNode makeChild(NameList lv);

    /** Adds a node for each volume listed. */
    public void handleResponse(short status, Response response)
    {
        // Children are neither cleared nor checked here, so each accepted reply appends its
        // volumes to any already present.
        if (status > 4 || !(response.responseData instanceof NameList[]))
            return;
        NameList[] volumes = (NameList[]) response.responseData;
        // The order of the children follows the order of the server's array.
        for (int i = 0; i < volumes.length; i++)
            add(makeChild(volumes[i]));
        // The shared tree may not exist yet; the redraw happens only when it does.
        if (GuiMain.tree != null)
            GuiMain.tree.childrenChanged(this);
    }
}
