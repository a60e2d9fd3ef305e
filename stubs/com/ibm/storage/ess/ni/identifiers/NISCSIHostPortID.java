package com.ibm.storage.ess.ni.identifiers;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the identifier of a SCSI host port (host connection). */
public class NISCSIHostPortID extends NIResourceID
{
    private static final long serialVersionUID = 1L;

    public NISCSIHostPortID(NIESSID parent, int number)
    {
        super(parent, number);
    }
}
