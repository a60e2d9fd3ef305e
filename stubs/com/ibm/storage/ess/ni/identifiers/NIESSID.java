package com.ibm.storage.ess.ni.identifiers;

/** Stand-in for the DS8000 ESSNI client SDK (not served by any registry): a storage image's identifier. */
public class NIESSID extends NIResourceID
{
    private static final long serialVersionUID = 1L;

    private final String name;

    public NIESSID(String name)
    {
        super(null, 0);
        this.name = name;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof NIESSID && ((NIESSID) o).name.equals(name);
    }

    @Override
    public int hashCode()
    {
        return name.hashCode();
    }

    @Override
    public String toString()
    {
        return name;
    }
}
