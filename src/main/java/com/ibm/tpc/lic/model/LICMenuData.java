/*
 * Describes one menu item as a serializable value. The label is always set; the launch point id
 * and URL are set only by the three-argument constructor and otherwise stay null.
 */
package com.ibm.tpc.lic.model;

import java.io.Serializable;

/**
 * An item of a launch-in-context menu: its label, the id of its launch point and the URL it
 * launches.
 */
public class LICMenuData implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String label;
    private String uniqueID;
    private String url;

    public LICMenuData(String label)
    {
        this.label = label;
    }

    public LICMenuData(String label, String uniqueID, String url)
    {
        this(label);
        this.uniqueID = uniqueID;
        this.url = url;
    }

    public String getLabel() { return label; }
    public String getUniqueID() { return uniqueID; }
    public String getUrl() { return url; }

    /**
     * Trees and menus show this label, since DefaultMutableTreeNode.toString uses its user
     * object's toString.
     */
    public String toString()
    {
        return label;
    }
}
