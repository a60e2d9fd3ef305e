/*
 * Swing label that takes the default label font in bold with black text. Every constructor chains
 * into the three-argument one, so the styling applies whatever arguments are given.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class BoldLabel extends JLabel {

    private static final long serialVersionUID = -670626596335439654L;

    public BoldLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        // Deriving from the current font keeps the look and feel's family and size and changes
        // only the style.
        setFont(getFont().deriveFont(Font.BOLD));
        setForeground(Color.black);
    }

    public BoldLabel(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    public BoldLabel(String text) {
        this(text, null, LEADING);
    }

    public BoldLabel(Icon image, int horizontalAlignment) {
        this(null, image, horizontalAlignment);
    }

    public BoldLabel(Icon image) {
        this(null, image, CENTER);
    }    
    
    public BoldLabel() {
        this("", null, LEADING);
    }    
}
