/*
 * Tree node for the hand-entered filer list, labelled with the localized NAS_MANUAL string; it
 * adds nothing to BaseTreeNode.
 */
package com.syrerio.itsrm.Nas.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The NAS filers entered by hand.
 */
public class NasManualNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public NasManualNode()
    {
        super(GuiUtil.getString("NAS_MANUAL"), false);
    }
}
