package com.ibm.storage.ess.ni.application.resource;

import com.ibm.storage.ess.ni.identifiers.NIESSID;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): a storage image. */
public class NIESS implements java.io.Serializable
{
    private static final long serialVersionUID = 1L;

    private final NIESSID id;
    private final String model;

    public NIESS(NIESSID id, String model)
    {
        this.id = id;
        this.model = model;
    }

    public NIESSID getID() { return id; }

    public String getModel() { return model; }
}
