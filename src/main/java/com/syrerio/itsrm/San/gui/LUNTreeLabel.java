package com.syrerio.itsrm.San.gui;

import com.syrerio.itsrm.TStorm.gui.LogicalVolumeTreeLabel;
import com.syrerio.itsrm.TStorm.server.guireq.GuiListReq;
import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.xmsg.MessageLog;

import javax.swing.event.TreeExpansionEvent;

/** A tree node to label a set of LUNs of a storage server.  The children are nodes for the LUNs.
 */
public class LUNTreeLabel extends LogicalVolumeTreeLabel {

    /** Constructor.
     * @param pComputer the storage server
     * @param pDiskID the disk ID, or -1 for all
     * @param volgroupID the volume group ID, or -1 for all
     */
    public LUNTreeLabel(NameList pComputer, int pDiskID, int volgroupID) {
	// Types 21, 38 and 44 get a different label text from all other storage servers.
	super(pComputer, pDiskID, volgroupID);
        String msgID;
        if (pComputer.nlID2 == 21 || pComputer.nlID2 == 38
          || pComputer.nlID2 == 44) {
          msgID = "STG4501L";
        } else {
          msgID = "STG7621L";
        }
	setUserObject(MessageLog.getMessageNoID(msgID));
    }


    /**Constructor.
     * @param pComputer the storage server
     * @param pDiskID the disk ID, or -1 for all
     */
    public LUNTreeLabel(NameList pComputer, int pDiskID) {
        // -1 means no volume group restriction.
        this(pComputer, pDiskID, -1);
    }


    /** Make the child LUN node.
     * @param lv the LUN
     */
    @Override
    protected BaseTreeNode makeChild(NameList lv) {
      // Each child gets the LUN ID, both names and the storage server this label belongs to.
      return new LUNTreeNode(lv.nlID, lv.nlName, lv.nlName2, computer);
    }

    
    /** When the label is expanded.
     * @param treeExpansionEvent the tree expansion event
     */
    @Override
    public void expand(TreeExpansionEvent treeExpansionEvent) {
	// The request is sent only while the label has no children, so expanding again does not fetch
	// the list again.
	if (getChildCount() == 0) {
	    Request request = new Request();
	    GuiRequest.logicalVolumeList(request, computer.nlID, diskID);
	  
	    // Restrict the list to the volume group.
	    GuiListReq glr = (GuiListReq)request.requestData;
	    // Set after logicalVolumeList has filled the request; the cast relies on requestData being
	    // a GuiListReq. -1 keeps all volume groups.
	    glr.groupID = volgroupID;

	    GuiClient.doRequest(this, request);
	}
    }
}
