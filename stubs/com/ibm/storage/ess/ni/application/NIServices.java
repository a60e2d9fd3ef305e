package com.ibm.storage.ess.ni.application;

import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the DS8000 ESSNI client SDK (not served by any registry). A plain stand-in: it
 * opens a TCP connection to the HMC's ESSNI port (system property essni.port, default 1750) and
 * keeps it as the session; the ESSNI protocol itself, and so the HMC's check of the user, is not
 * rebuilt. An HMC that does not answer gives NIUnavailableServerException.
 */
public class NIServices
{
    private final NIServicesInfo info;
    private final NIAuthenticationInfo auth;
    private Socket primary;
    private Socket peer;
    private int timeout = 30000;

    public NIServices(NIServicesInfo info, NIAuthenticationInfo auth)
    {
        this.info = info;
        this.auth = auth;
    }

    public void setSocketConnectionTimeout(int millis)
    {
        timeout = millis;
    }

    /**
     * 0 when the session is open. The check of the user stays with the HMC, which this stand-in
     * does not rebuild, so NIAuthenticationFailureException is declared and not raised here.
     */
    public int connect() throws NIUnavailableServerException, NIAuthenticationFailureException
    {
        primary = open(info.primary);
        if (info.secondary != null)
        {
            peer = open(info.secondary);
        }
        return 0;
    }

    /** 0 when the peer HMC is connected, 3 when this session already has one. */
    public int addPeerHMCConnection(InetAddress peerHmc)
        throws NIUnavailableServerException, NIAuthenticationFailureException
    {
        if (peer != null)
        {
            return 3;
        }
        peer = open(peerHmc);
        return 0;
    }

    public void disconnect()
    {
        close(primary);
        close(peer);
        primary = null;
        peer = null;
    }

    private Socket open(InetAddress hmc) throws NIUnavailableServerException
    {
        final int port = Integer.getInteger("essni.port", 1750).intValue();
        Socket s = new Socket();
        try
        {
            s.connect(new InetSocketAddress(hmc, port), timeout);
            return s;
        }
        catch (IOException e)
        {
            close(s);
            throw new NIUnavailableServerException("ESSNI server " + hmc.getHostAddress() + ":" + port
                + " is not available: " + e.getMessage(), e);
        }
    }

    private static void close(Socket s)
    {
        try { if (s != null) s.close(); } catch (IOException ignore) { }
    }
}
