/*
 * A fixed tree node whose label is the localized text found under the ADMIN_SERVICES key.
 */
package com.syrerio.itsrm.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The services of the data server, under the production environment configuration.
 */
public class ServicesTreeLabel extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public ServicesTreeLabel()
    {
        super(GuiUtil.getString("ADMIN_SERVICES"), false);
    }
}
