/*
 * Places one job object directly in the tree instead of listing children. Selecting the node
 * builds a NameList from the stored schedule id and the node's text, then passes it to the
 * inherited openEditor.
 */
package com.syrerio.itsrm.TStorm.gui;

import javax.swing.event.TreeSelectionEvent;

import com.syrerio.itsrm.common.NameList;

/**
 * A tree node for the one object of its type (a discovery job, the aggregator settings): selecting
 * it opens that object, the schedule with the given id, in the editor the node is given.
 */
public class EditableSingleObjectNode extends EditableObjectLabel
{
    private static final long serialVersionUID = 1L;

    protected int schedID;

    public EditableSingleObjectNode(String labelKey, String promptKey, short objectType, String dialogName,
        int schedID, int adminType)
    {
        // The argument order swaps the keys: promptKey becomes the editor's title key and labelKey
        // the node text. The subtype is fixed to -1 and isJob to true.
        super(promptKey, labelKey, objectType, dialogName, (short) -1, (short) 0, true, adminType);
        this.schedID = schedID;
        // The node is a leaf.
        setAllowsChildren(false);
    }

    public void select(TreeSelectionEvent event)
    {
        NameList object = new NameList();
        object.nlID = schedID;
        object.nlName = String.valueOf(getUserObject());
        openEditor(object);
    }

    public javax.swing.JPopupMenu getPopupMenu()
    {
        // No context menu, so the inherited create item is never offered.
        return null;
    }
}
