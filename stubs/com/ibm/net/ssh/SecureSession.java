package com.ibm.net.ssh;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Locale;

import javax.naming.AuthenticationException;

/**
 * Stand-in for the IBM SSH library (not served by any registry): an SSH-2 session with
 * public-key login, handed on to JSch. The port is 22 unless the system property ssh.port says
 * otherwise. Host keys are accepted as they come.
 */
public class SecureSession
{
    public static final int DEFAULT_PORT = Integer.getInteger("ssh.port", 22).intValue();

    /** Status of an open session. */
    public static final int CONNECTED = 1;

    private Session session;

    public SecureSession()
    {
    }

    public void connect(InetSocketAddress address, int timeoutMillis, AuthPublicKey auth,
        Locale locale) throws IOException, AuthenticationException
    {
        try
        {
            final JSch jsch = new JSch();
            final String pem = "-----BEGIN PRIVATE KEY-----\n"
                + Base64.getMimeEncoder().encodeToString(auth.keyPair.getPrivate().getEncoded())
                + "\n-----END PRIVATE KEY-----\n";
            jsch.addIdentity(auth.user, pem.getBytes("US-ASCII"), null, null);
            session = jsch.getSession(auth.user, address.getAddress().getHostAddress(),
                address.getPort());
            session.setConfig("StrictHostKeyChecking", "no");
            session.setConfig("PreferredAuthentications", "publickey");
            session.connect(timeoutMillis);
        }
        catch (JSchException e)
        {
            disconnect();
            if (e.getMessage() != null && e.getMessage().startsWith("Auth "))
            {
                throw new AuthenticationException(e.getMessage());
            }
            if (e.getCause() instanceof IOException)
            {
                throw (IOException) e.getCause();
            }
            throw new IOException(e.getMessage(), e);
        }
    }

    public int getConnectionStatus()
    {
        return session != null && session.isConnected() ? CONNECTED : 0;
    }

    public void disconnect()
    {
        if (session != null)
        {
            session.disconnect();
            session = null;
        }
    }
}
