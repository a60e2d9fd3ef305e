/*
 * Makes a JLabel whose text is drawn in black; the one-argument form aligns the text to the
 * leading edge, which is the left in left-to-right locales.
 */
package com.syrerio.itsrm.gui;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * A label in plain black text.
 */
public class BlackLabel extends JLabel
{
    private static final long serialVersionUID = 1L;

    public BlackLabel(String text)
    {
        this(text, LEADING);
    }

    public BlackLabel(String text, int horizontalAlignment)
    {
        super(text, horizontalAlignment);
        setForeground(Color.black);
    }
}
