/*
 * Builds text fields whose document refuses any insertion that breaks the limits, so typing,
 * pasting and setText all pass the same check. Instances come only from the static factories,
 * since the constructor is private.
 */
package com.syrerio.itsrm.gui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes at most a given number of characters, or only digits.
 */
public class TTextField extends JTextField
{
    private static final long serialVersionUID = 1L;

    private TTextField(String text, int columns, final int maxLength, final boolean digitsOnly)
    {
        // The JTextField constructor sets the given text through this document, so the initial
        // text is checked as well.
        super(new PlainDocument()
        {
            private static final long serialVersionUID = 1L;

            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
            {
                if (str == null)
                    return;
                // One non-digit rejects the whole string, not just that character, so pasting
                // "12a" inserts nothing.
                if (digitsOnly)
                {
                    for (int i = 0; i < str.length(); i++)
                        if (!Character.isDigit(str.charAt(i)))
                            return;
                }
                // A maxLength of 0 or less means no limit. With maxLength 5 and 4 characters held,
                // inserting "12" is dropped whole rather than cut to one character.
                if (maxLength > 0 && getLength() + str.length() > maxLength)
                    return;
                super.insertString(offs, str, a);
            }
        }, text, columns);
    }

    /** A field with the text, columns wide, of at most maxLength characters (digits only if set). */
    public static TTextField newTTextField(String text, int columns, int maxLength, boolean digitsOnly)
    {
        return new TTextField(text, columns, maxLength, digitsOnly);
    }

    public static TTextField newTTextField(int columns, int maxLength, boolean digitsOnly)
    {
        return new TTextField("", columns, maxLength, digitsOnly);
    }
}
