/*
 * Represents an IFS device in the tree by pairing its NameList with a SubsystemDDI created in the
 * constructor. Expanding the node adds a clusters label and an IFSMonDirTreeLabel once. Selecting
 * the node replaces the SubsystemDDI with a new one and redisplays it. The context menu reads its
 * subsystem id from whichever SubsystemDDI thisDDI holds at that moment.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.ibm.tpc.gui.disk.common.model.GUIStorageSubsystem;
import com.ibm.tpc.gui.disk.system.SubsystemDDI;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.AlertableTreeNode;
import com.syrerio.itsrm.gui.BaseTree;
import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.event.MouseEvent;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeCellRenderer;

public class IFSTreeNode extends AlertableTreeNode {

	private static final long serialVersionUID = 4891396082779920555L;
	private NameList ifsDevice; 
	private SubsystemDDI thisDDI;

    public IFSTreeNode(NameList pComputer) {
        super(pComputer.nlID);
        ifsDevice = pComputer;
        // The suffix is written into the caller's NameList, so building two nodes from the same
        // NameList appends it twice.
        ifsDevice.displayString += " (" + GuiUtil.getString("NAPI_IFS_FILE_DATA_SOURCE_NAME") + ")";
        setUserObject(ifsDevice);
		
		thisDDI = new SubsystemDDI(ifsDevice.nlID);
		// Data is fetched here once, before any select or popup call reads thisDDI.
		thisDDI.getData(false);
    }


    public void render(DefaultTreeCellRenderer renderer, BaseTree tree, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        super.render(renderer, tree, sel, expanded, leaf, row, hasFocus);
        renderer.setIcon(com.syrerio.itsrm.gui.IconFactory.getComputerIcon());
    }

    public void expand(TreeExpansionEvent event) {
        // Any existing child means the node was already filled, so expanding it again adds
        // nothing.
        if (getChildCount() > 0)
            return;
        add(new IFSClustersTreeLabel("STG1149L",ifsDevice));
        add(new IFSMonDirTreeLabel(ifsDevice.nlID));
    }
    
    public void select(TreeSelectionEvent event) {
        // Later popups read the subsystem from this new instance rather than from the one built in
        // the constructor.
        thisDDI = new SubsystemDDI(ifsDevice.nlID);
		thisDDI.reDisplay();
    }

    protected NameList getNameList() {
        return ifsDevice;
    }
    
    /**
     * Replaces the inherited method to put up a context menu for this IFS node with the merged graph entries of its subsystem.
     */
	public void showPopupMenu(MouseEvent event) {
		// The inherited menu field is assigned even when event is null; in that case nothing is
		// shown.
		menu = getPopupMenu();
		if (event != null) 
		{
			GUIStorageSubsystem guiStorageSubsystem = thisDDI.getSubsystem();
			// The subsystem's internal id is passed to the handler as a string.
			String subsystemId = String.valueOf(guiStorageSubsystem.getInternalId());
			com.ibm.tpc.gui.lic.LICRequestHandler handler = new com.ibm.tpc.gui.lic.LICRequestHandler(menu);
			handler.getMergedGraphEntity(subsystemId, "storagesystem","Subsystem");
			showPopupMenu(menu, event);
		}
    }

    

}
