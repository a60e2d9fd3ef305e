/*
 * Builds TLS socket factories whose trust manager accepts any certificate chain. Each getDefault
 * call makes a new TLS SSLContext and initializes it with no key managers, TRUST_ALL and a new
 * SecureRandom. It then returns that context's socket factory.
 */
package com.ibm.tpc.napi.migration.server.connection;

import java.security.cert.X509Certificate;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * An SSL socket factory that trusts every server certificate (devices use self-signed ones).
 */
public class BlindSSLSocketFactoryTest
{
    static final TrustManager[] TRUST_ALL = {new X509TrustManager()
    {
        public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }

        public void checkClientTrusted(X509Certificate[] certs, String authType) { }

        // Returning without an exception lets the handshake continue for any server chain.
        public void checkServerTrusted(X509Certificate[] certs, String authType) { }
    }};

    private BlindSSLSocketFactoryTest()
    {
    }

    public static SocketFactory getDefault()
    {
        try
        {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, TRUST_ALL, new java.security.SecureRandom());
            return context.getSocketFactory();
        }
        catch (Exception e)
        {
            // Any failure of getInstance or init is rethrown unchecked as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
