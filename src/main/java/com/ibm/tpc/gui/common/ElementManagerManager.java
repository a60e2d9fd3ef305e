/*
 * One shared instance serves all callers through getInstance. getElementManagers always returns a
 * fresh empty array, whatever element and helper it is given. doLaunch logs the URL, then hands it
 * to the platform browser when the Desktop API supports browsing.
 */
package com.ibm.tpc.gui.common;

import java.awt.Desktop;
import java.net.URI;

import com.syrerio.itsrm.logging.TraceLogger;

/**
 * The element managers of the devices: those the user defined for an element, and the launch of
 * an element manager's URL in the browser.
 */
public class ElementManagerManager
{
    private static final ElementManagerManager instance = new ElementManagerManager();

    public static ElementManagerManager getInstance()
    {
        return instance;
    }

    /**
     * The URLs of the element managers the user defined for the element; this console offers no
     * way to define one, so there are none.
     */
    public String[] getElementManagers(Object element, ElementManagerHelperInterface helper)
    {
        return new String[0];
    }

    /** Opens the URL in the browser; where there is none the launch is only logged. */
    public void doLaunch(String url)
    {
        TraceLogger.traceMessage(3, ElementManagerManager.class.getName(), "doLaunch", url);
        try
        {
            // Any failure, such as a malformed URI or a browser error, is logged and swallowed, so
            // the caller never sees an exception.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
                Desktop.getDesktop().browse(new URI(url));
        }
        catch (Exception e)
        {
            TraceLogger.exception(ElementManagerManager.class.getName(), "doLaunch", e);
        }
    }
}
