/*
 * A fixed tree node labelled with the localized text under the ADMIN_AM_REGISTRATION key.
 */
package com.syrerio.itsrm.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The registration of the server with an agent manager.
 */
public class AMRegistrationNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public AMRegistrationNode()
    {
        super(GuiUtil.getString("ADMIN_AM_REGISTRATION"), false);
    }
}
