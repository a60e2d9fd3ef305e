/*
 * Splits a server string into GuiClient's static host and port, passes the signed-on user to the
 * console launcher, and builds option panes that wrap long messages.
 */
package com.syrerio.itsrm.gui;

import javax.swing.JOptionPane;

/**
 * Helpers of the sign-on: the server to connect to, and what follows a sign-on.
 */
public class ConnectUtil
{
    /** Takes the server to connect to from "host" or "host:port". */
    public static void parseServer(String server)
    {
        // Splits at the last colon, so "srv:9549" gives host "srv" and port 9549; a port that is
        // not a number makes parseInt throw NumberFormatException.
        int colon = server.lastIndexOf(':');
        if (colon < 0)
        {
            // Without a colon only the host changes, and the port keeps whatever value it had.
            GuiClient.host = server;
            return;
        }
        GuiClient.host = server.substring(0, colon);
        GuiClient.port = Integer.parseInt(server.substring(colon + 1).trim());
    }

    /** After a sign-on: the credentials go to the launcher of other consoles. */
    public static void postLoginActions()
    {
        // Reads GuiMain's user and password, so it must follow a sign-on that has set them.
        GuiMain.dmcLauncher.setCredentials(GuiMain.userName, GuiMain.pwd);
    }

    /** A message pane that wraps its text at the given number of characters. */
    public static JOptionPane getWordWrappedOptionPane(final int width)
    {
        return new JOptionPane()
        {
            private static final long serialVersionUID = 1L;

            // JOptionPane's UI breaks a string message into lines no longer than this count.
            public int getMaxCharactersPerLineCount()
            {
                return width;
            }
        };
    }
}
