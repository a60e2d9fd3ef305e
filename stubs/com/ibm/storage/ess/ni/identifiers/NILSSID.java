package com.ibm.storage.ess.ni.identifiers;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the identifier of a logical subsystem. */
public class NILSSID extends NIResourceID
{
    private static final long serialVersionUID = 1L;

    public NILSSID(NIESSID parent, int number)
    {
        super(parent, number);
    }

    public int getLSSNumber()
    {
        return number;
    }
}
