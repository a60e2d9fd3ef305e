/*
 * Stand-in for the JClass icon creator (commercial library, not on Maven Central): builds an
 * ImageIcon from a width x height array of ARGB pixel values (0 is fully transparent).
 * Only the members the project calls.
 */
package com.klg.jclass.util.swing;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class JCIconCreator {

    protected int width;
    protected int height;
    protected int[] pixels;
    protected ImageIcon icon;

    public JCIconCreator(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public ImageIcon getIcon() {
        if (icon == null) {
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            icon = new ImageIcon(image);
        }
        return icon;
    }
}
