package com.ibm.storage.ess.ni.application;

import java.net.InetAddress;

/**
 * Stand-in for the DS8000 ESSNI client SDK (not served by any registry): the HMC addresses of a
 * session.
 */
public class NIServicesInfo
{
    final InetAddress primary;
    final InetAddress secondary;

    public NIServicesInfo(InetAddress primary)
    {
        this(primary, null);
    }

    public NIServicesInfo(InetAddress primary, InetAddress secondary)
    {
        this.primary = primary;
        this.secondary = secondary;
    }
}
