package com.ibm.storage.ess.ni.identifiers;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the identifier of an extent pool. */
public class NIExtentPoolID extends NIResourceID
{
    private static final long serialVersionUID = 1L;

    public NIExtentPoolID(NIESSID parent, int number)
    {
        super(parent, number);
    }
}
