/*
 * Builds a Swing menu tree from the root of a launch-in-context model: the private constructor
 * calls itself for every node that has children and turns every leaf into an item whose action
 * launches that leaf's URL through ElementManagerManager. All three public constructors build from
 * the model's root in the same way.
 */
package com.ibm.tpc.gui.lic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import com.ibm.tpc.gui.common.ElementManagerManager;
import com.ibm.tpc.gui.lic.model.LICMenuModel;
import com.ibm.tpc.gui.topo.model.GraphEntity;
import com.ibm.tpc.lic.model.LICMenuData;
import com.ibm.tpc.lic.model.LICMenuDataNode;

/**
 * A launch-in-context menu built from its model: the root names the menu, each child is an item
 * that launches its URL, a child with children a sub-menu. The element or device id and the
 * context say what the menu was opened on.
 */
public class LICCascadingMenu extends JMenu
{
    private static final long serialVersionUID = 1L;

    public LICCascadingMenu(LICMenuModel model)
    {
        this(model.getRoot());
    }

    public LICCascadingMenu(LICMenuModel model, GraphEntity entity, String contextType)
    {
        this(model.getRoot());
    }

    public LICCascadingMenu(LICMenuModel model, String entityId, String contextType)
    {
        this(model.getRoot());
    }

    private LICCascadingMenu(LICMenuDataNode node)
    {
        // String.valueOf gives "null" for a node without a user object, instead of throwing.
        super(String.valueOf(node.getUserObject()));
        for (int i = 0; i < node.getChildCount(); i++)
        {
            LICMenuDataNode child = node.getChildAt(i);
            // A child with children of its own becomes a nested menu, named from its own user
            // object in the same way as this one.
            if (child.getChildCount() > 0)
            {
                add(new LICCascadingMenu(child));
                continue;
            }
            // A leaf must carry LICMenuData; any other user object throws ClassCastException while
            // the menu is being built.
            final LICMenuData data = (LICMenuData) child.getUserObject();
            LICJMenuItem item = new LICJMenuItem(data.getLabel());
            item.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // The URL is read when the item is clicked, from the data captured here.
                    ElementManagerManager.getInstance().doLaunch(data.getUrl());
                }
            });
            add(item);
        }
    }
}
