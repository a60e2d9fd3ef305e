/*
 * Serves the tree node icons: all three getters return the same shared 16 by 16 ARGB image, whose
 * pixels start fully transparent.
 */
package com.syrerio.itsrm.gui;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The icons of the tree nodes. The images are not part of the source; each is a blank
 * placeholder.
 */
public class IconFactory
{
    /**
     * Built once when the class loads and shared by every caller.
     */
    private static final Icon BLANK = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    public static Icon getComputerIcon()
    {
        return BLANK;
    }

    public static Icon getPoolIcon()
    {
        return BLANK;
    }

    public static Icon getDiskIcon()
    {
        return BLANK;
    }
}
