package com.ibm.storage.ess.ni.application;

import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.exception.NIUnsupportedException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.storage.ess.ni.services.NIDomainService;
import com.ibm.storage.ess.ni.services.NIHostConfigurationService;
import com.ibm.storage.ess.ni.services.NILogicalConfigurationService;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the DS8000 ESSNI client SDK (not served by any registry). A session is a TCP
 * connection to the HMC's ESSNI port (system property essni.port, default 1750), over which the
 * user logs in and each service call is sent as its name and arguments (Java serialization) and
 * answered by the HMC (the stand-in HMC is standin.device.EssniHmc). An HMC that does not answer
 * gives NIUnavailableServerException, a refused login NIAuthenticationFailureException with the
 * HMC's code.
 */
public class NIServices
{
    private final NIServicesInfo info;
    private final NIAuthenticationInfo auth;
    private Connection primary;
    private Connection peer;
    private int timeout = 30000;

    public NIServices(NIServicesInfo info, NIAuthenticationInfo auth)
    {
        this.info = info;
        this.auth = auth;
    }

    /** Connect and read timeout in milliseconds; 0 or less waits as long as the system does. */
    public void setSocketConnectionTimeout(int millis)
    {
        timeout = millis;
    }

    /** 0 when the session is open. */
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

    public NIDomainService getDomainService()
    {
        return new NIDomainService(this);
    }

    public NILogicalConfigurationService getLogicalConfigurationService()
    {
        return new NILogicalConfigurationService(this);
    }

    public NIHostConfigurationService getHostConfigurationService()
    {
        return new NIHostConfigurationService(this);
    }

    /** Sends a service call to the HMC and returns its answer (the services' transport). */
    public synchronized Object invoke(String method, Object... args)
        throws NIUnavailableServerException, NIUnsupportedException
    {
        Connection c = primary != null ? primary : peer;
        if (c == null)
        {
            throw new NIUnavailableServerException("The session is not connected", null);
        }
        Object answer;
        try
        {
            answer = c.call(method, args);
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new NIUnavailableServerException("ESSNI server is not available: " + e.getMessage(), e);
        }
        if (answer instanceof NIUnsupportedException)
        {
            throw (NIUnsupportedException) answer;
        }
        return answer;
    }

    private Connection open(InetAddress hmc) throws NIUnavailableServerException, NIAuthenticationFailureException
    {
        final int port = Integer.getInteger("essni.port", 1750).intValue();
        Connection c = new Connection();
        int code;
        try
        {
            c.socket.connect(new InetSocketAddress(hmc, port), Math.max(timeout, 0));
            c.socket.setSoTimeout(Math.max(timeout, 0));
            c.out = new ObjectOutputStream(c.socket.getOutputStream());
            c.out.flush();
            c.in = new ObjectInputStream(c.socket.getInputStream());
            code = ((Integer) c.call("login", auth.getUser(), auth.getPassword())).intValue();
        }
        catch (IOException | ClassNotFoundException e)
        {
            close(c);
            throw new NIUnavailableServerException("ESSNI server " + hmc.getHostAddress() + ":" + port
                + " is not available: " + e.getMessage(), e);
        }
        if (code != 0)
        {
            close(c);
            throw new NIAuthenticationFailureException("The HMC refused user " + auth.getUser(), code);
        }
        return c;
    }

    private static void close(Connection c)
    {
        try { if (c != null) c.socket.close(); } catch (IOException ignore) { }
    }

    private static class Connection
    {
        final Socket socket = new Socket();
        ObjectOutputStream out;
        ObjectInputStream in;

        Object call(String method, Object... args) throws IOException, ClassNotFoundException
        {
            Object[] request = new Object[args.length + 1];
            request[0] = method;
            System.arraycopy(args, 0, request, 1, args.length);
            out.writeObject(request);
            out.flush();
            out.reset();
            return in.readObject();
        }
    }
}
