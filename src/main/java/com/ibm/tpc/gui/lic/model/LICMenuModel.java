/*
 * Holds a one-level tree of LICMenuDataNode objects: a root built from the title, with one child
 * for each tool or URL, in array order.
 */
package com.ibm.tpc.gui.lic.model;

import com.ibm.tpc.gui.xtool.common.GUIExternalTool;
import com.ibm.tpc.lic.model.LICMenuData;
import com.ibm.tpc.lic.model.LICMenuDataNode;

/**
 * The tree of a launch-in-context menu: the root is the menu, its children the items.
 */
public class LICMenuModel
{
    private LICMenuDataNode root;

    /**
     * Leaves root null until setRoot is called.
     */
    public LICMenuModel()
    {
    }

    /** A menu of the external tools. */
    public LICMenuModel(String title, GUIExternalTool[] tools)
    {
        root = new LICMenuDataNode(new LICMenuData(title));
        for (GUIExternalTool tool : tools)
            root.add(new LICMenuDataNode(new LICMenuData(tool.getLabel(), null, tool.getUrl())));
    }

    /** A menu of element managers given by their URLs. */
    public LICMenuModel(String title, String[] urls)
    {
        // Each URL serves as both the label and the target of its child; an empty array yields a
        // root with no children.
        root = new LICMenuDataNode(new LICMenuData(title));
        for (String url : urls)
            root.add(new LICMenuDataNode(new LICMenuData(url, null, url)));
    }

    public LICMenuDataNode getRoot()
    {
        return root;
    }

    public void setRoot(LICMenuDataNode root)
    {
        this.root = root;
    }
}
