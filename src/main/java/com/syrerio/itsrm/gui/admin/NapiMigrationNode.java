/*
 * A fixed tree node labelled with the localized text found under the ADMIN_NAPI_MIGRATION key.
 */
package com.syrerio.itsrm.gui.admin;

import com.syrerio.itsrm.gui.BaseTreeNode;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The migration of subsystems to native interfaces, while one is needed.
 */
public class NapiMigrationNode extends BaseTreeNode
{
    private static final long serialVersionUID = 1L;

    public NapiMigrationNode()
    {
        super(GuiUtil.getString("ADMIN_NAPI_MIGRATION"), false);
    }
}
