/*
 * Tree label for one of the two NetApp quota lists; everything about it is fixed in the
 * constructor.
 */
package com.syrerio.itsrm.Nas.gui;

import com.syrerio.itsrm.TStorm.gui.EditableObjectLabel;

/**
 * A tree label over the NetApp quotas: the quotas imported from the filers (false) or the
 * network-wide ones (true).
 */
public class NetAppQuotaLabel extends EditableObjectLabel
{
    private static final long serialVersionUID = 1L;

    public NetAppQuotaLabel(boolean networkWide)
    {
        // The flag picks the message shown (NAG0042L or NAG0041L) and is also passed on as the
        // short 1 or 0.
        super("NAG0035L", networkWide ? "NAG0042L" : "NAG0041L", (short) 76,
            "com.syrerio.itsrm.Nas.gui.NetAppQuotaCreateOrEdit", (short) (networkWide ? 1 : 0), (short) 0, false, 1);
    }
}
