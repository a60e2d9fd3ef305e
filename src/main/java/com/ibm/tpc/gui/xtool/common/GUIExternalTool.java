/*
 * Holds one tool's label and URL as an immutable, serializable value; both are fixed by the
 * constructor and only read afterwards.
 */
package com.ibm.tpc.gui.xtool.common;

import java.io.Serializable;

/**
 * An external tool that the console can launch: its label and URL.
 */
public class GUIExternalTool implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String label;
    private final String url;

    public GUIExternalTool(String label, String url)
    {
        this.label = label;
        this.url = url;
    }

    public String getLabel() { return label; }
    public String getUrl() { return url; }
}
