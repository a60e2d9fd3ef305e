/*
 * Package-wide singleton formatter. The bundle loads while the class initializes, so a missing
 * bundle makes class initialization fail.
 */
package com.ibm.lwi.security.crypto;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Messages of the password encoding classes, from the bundle com.ibm.lwi.security.crypto.Messages.
 */
class Msg
{
    static final Msg formatter = new Msg();

    private final ResourceBundle bundle = ResourceBundle.getBundle("com.ibm.lwi.security.crypto.Messages");

    String getString(String key)
    {
        // Throws MissingResourceException for a key the bundle lacks.
        return bundle.getString(key);
    }

    String getString(String key, Object arg)
    {
        // The single argument is wrapped in an array, so the pattern refers to it as {0}.
        return MessageFormat.format(bundle.getString(key), new Object[] { arg });
    }
}
