package com.ibm.storage.ess.ni.identifiers;

import java.io.Serializable;
import java.util.Objects;

/**
 * Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the identifier of a
 * resource of a storage image, its parent's identifier and its number. Its text is
 * "parent/number", the storage image's is its name (for example IBM.2107-75ABCD1).
 */
public abstract class NIResourceID implements Serializable
{
    private static final long serialVersionUID = 1L;

    final NIResourceID parent;
    final int number;

    NIResourceID(NIResourceID parent, int number)
    {
        this.parent = parent;
        this.number = number;
    }

    public NIESSID getESSID()
    {
        return parent == null ? (NIESSID) this : parent.getESSID();
    }

    public int getNumber()
    {
        return number;
    }

    @Override
    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && ((NIResourceID) o).number == number
            && Objects.equals(((NIResourceID) o).parent, parent);
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(getClass(), parent, number);
    }

    @Override
    public String toString()
    {
        return parent + "/" + number;
    }
}
