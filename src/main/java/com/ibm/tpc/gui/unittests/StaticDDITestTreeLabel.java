package com.ibm.tpc.gui.unittests;

import com.syrerio.itsrm.gui.BaseTreeNode;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.MutableTreeNode;

/**
 * Tree Label for the static DDI test
 * Note that this is BaseTreeNode because it would appear
 * on a Main Gui Tree
 */

public class StaticDDITestTreeLabel extends BaseTreeNode implements MutableTreeNode {

    public StaticDDITestTreeLabel() {
	super("Static DDI Test");
	setAllowsChildren(false);
    }

    public void select(TreeSelectionEvent event) {

	// The first selection builds the DDI. Later selections reuse it until its ddi link is cleared.
	if (ddi==null) new StaticDDITest(this);
	else ddi.reDisplay();
    }
}
