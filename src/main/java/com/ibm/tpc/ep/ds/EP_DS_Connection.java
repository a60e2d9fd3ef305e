package com.ibm.tpc.ep.ds;

import com.ibm.log.Level;
import com.ibm.log.PDLogger;
import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

// this class allows to establish a connection to the DS
public class EP_DS_Connection {

    private static final String CLASS_NAME = "EP_DS_Connection";

    /**
     * Builds an NIServices for one HMC, or for two when secondIP is not null, and connects it. The
     * caller owns a returned object and must disconnect it. Being synchronized static, all calls
     * in the JVM share one class lock, so connection attempts run one at a time.
     */
    public synchronized static NIServices getDS8KService(
            PDLogger traceLogger,
            String ip,
            String user,
            String pswd,
            String secondIP,
            int timeout )
    throws UnknownHostException,
    NIUnavailableServerException,
    NIAuthenticationFailureException {

        traceLogger.entry( Level.DEBUG_MAX,
                CLASS_NAME,
                "getDS8KService( PDLogger traceLogger, String ip, String user, String pswd, String secondIP, int timeout )" );

        NIServices services = null;
        // Any non-zero value makes the finally block disconnect, so starting at 3 ensures that a
        // services object whose connect() threw is torn down before the exception leaves.
        int connect = 3; //initializing to NOK

        try {

            // there are two HMCs and each one has got a user interface, i.e.
            // the host can be on two different IP addresses to fail over

            // if there are two HMCs
            if(secondIP != null) {
                InetAddress hmcAddress1 = InetAddress.getByName(ip);
                InetAddress hmcAddress2 = InetAddress.getByName(secondIP);
                // create an NIServicesInfo object with the HMCs' IP addresses.
                NIServicesInfo serviceInfo = new NIServicesInfo(hmcAddress1, hmcAddress2);
                // create an NIAuthenticationInfo object with user credentials.
                NIAuthenticationInfo authInfo = new NIAuthenticationInfo(user, pswd);
                // Instantiate the NIServices object.
                services = new NIServices(serviceInfo, authInfo);
                // Set before connect() so the connect call sees it; the value goes through
                // unchanged, including the -1 that EP_DS_Test_Connection passes.
                services.setSocketConnectionTimeout(timeout);
                // OK, CONNECT!
                connect = services.connect();
            }
            // if there is only one HMC
            else {
                InetAddress hmcAddress1 = InetAddress.getByName(ip);
                // create an NIServicesInfo object with the HMC's IP address.
                NIServicesInfo serviceInfo = new NIServicesInfo(hmcAddress1);
                // create an NIAuthenticationInfo object with user credentials.
                NIAuthenticationInfo authInfo = new NIAuthenticationInfo(user, pswd);
                // Instantiate the NIServices object.
                services = new NIServices(serviceInfo, authInfo);
                services.setSocketConnectionTimeout(timeout);
                // OK, CONNECT!
                connect = services.connect();
            }

            // in this case the return code is not OK ( should never happen, because if the
            // connection fails an exception should have been thrown. Nevertheless, we use here a check)
            // if the service is not null, then disconnect it
        } finally {
            // A non-zero connect() result makes this method return null instead of throwing, so
            // callers must check for null.
            if (connect != 0 && services != null) {
                services.disconnect();
                services = null;
            }

            traceLogger.exit( Level.DEBUG_MAX,
                    CLASS_NAME,
                    "getDS8KService( PDLogger traceLogger, String ip, String user, String pswd, String secondIP, int timeout )" );

        }
        return services;
    }	
}
