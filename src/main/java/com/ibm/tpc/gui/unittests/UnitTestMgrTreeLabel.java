/*
 * Builds the unit test manager node of the main GUI tree. On first expansion it adds three leaf
 * children, each of which opens its own test DDI when selected or redisplays the one already
 * attached. Its popup menu offers an item that opens an error injection dialog.
 */
package com.ibm.tpc.gui.unittests;

import com.syrerio.itsrm.gui.BaseTreeNode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * Tree Label for the unit test manager
 * Note that this is BaseTreeNode because it would appear
 * on a Main Gui Tree
 */

public class UnitTestMgrTreeLabel extends BaseTreeNode {
    /**
     * The same string serves as both the menu item's label and its action command.
     */
    private static final String menuAction = "Enable Error Inject";

    public UnitTestMgrTreeLabel() {
	super();
        setUserObject("Unit Test Manager");
        expandBranchMenu = true;
        collapseBranchMenu = true;
        expandBranch = 1;
    }

    private BaseTreeNode newNode(BaseTreeNode parent, String s) {
        BaseTreeNode child = new BaseTreeNode();
        child.setUserObject(s);
        parent.add(child);
        child.collapseBranchMenu = true;
        child.expandBranchMenu = true;
        child.expandBranch = 1;
        child.setAllowsChildren(false);
        return child;
    }

    public void showPopupMenu(MouseEvent event) {
    JPopupMenu popup = getPopupMenu();
    JMenuItem menuItem;

      menuItem = new JMenuItem(menuAction);
      popup.add(menuItem);
      menuItem.setActionCommand(menuAction);
      menuItem.addActionListener(new ActionListener() {
	  public void actionPerformed(ActionEvent e) {
	    new ErrorInjectDialog();
	  }
      });

      showPopupMenu(popup, event);
    }

    public void expand(TreeExpansionEvent event) {
        // Children are built only once; a later expansion finds them present and returns, so the
        // labels are never added twice.
        if (this.getChildCount() > 0) {
            return;
        }

	add(new StaticDDITestTreeLabel());

	BaseTreeNode btn = new BaseTreeNode("Editable DDI Test") {

	    public void select(TreeSelectionEvent event) {

		// The constructor stores itself in this node's ddi field, so later selections take the
		// reDisplay branch instead of building another DDI.
		if (ddi==null) new EditableDDITest(this);
		else ddi.reDisplay();
	    }
	};
	btn.setAllowsChildren(false);
	add(btn);

	btn = new BaseTreeNode("Editable DDI Test II") {

	    public void select(TreeSelectionEvent event) {

		if (ddi==null) new EditableDDITest2(this);
		else ddi.reDisplay();
	    }
	};
	btn.setAllowsChildren(false);
	add(btn);
    }
}
