/*
 * Tree node for the login list, labelled with the localized NAS_LOGINS string; it adds nothing to
 * BaseTreeNode.
 */
package com.syrerio.itsrm.Nas.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The logins of the NAS filers.
 */
public class NasLoginNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public NasLoginNode()
    {
        super(GuiUtil.getString("NAS_LOGINS"), false);
    }
}
