/*
 * Checks that a DS8K HMC can be reached and logged into over ESSNI using the NAPI's address and
 * credentials. If a secondary address is set, it is also registered as a peer on that same
 * session. The session is then closed whether the test passes or fails. getESSNI and addESSNIPeer
 * map each failure kind to a NAPIConnectionException with a numeric code, and use 1 internally to
 * mean success. The peer step needs the open session returned by getESSNI, so the two calls must
 * run in that order.
 */
package com.ibm.tpc.napi.migration.server.connection;

import com.ibm.storage.ess.ni.application.NIServices;
import com.ibm.storage.ess.ni.application.NIServicesInfo;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.storage.ess.ni.security.common.NIAuthenticationInfo;
import com.ibm.tpc.napi.migration.common.LogHelper;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Logger;

/**
 * Tests the ESSNI connection to a DS8K HMC and, if configured, its peer HMC.
 */
public class DS8KConnectionTester implements NapiConnectionTester {
    static final String className = DS8KConnectionTester.class
            .getName();

    static final Logger logger = LogHelper.getLogger();

    private final NAPI napi;

    public DS8KConnectionTester(NAPI napi) {
        this.napi = napi;
    }

    @Override
    public void test() throws NAPIConnectionException {
        String methodName = "test";
        // The secondary IP may be null here; it is logged as given.
        logger.entering(className, methodName, new String[] {this.napi.getNapiIP(), this.napi.getSecondaryIP()});

        String ip = this.napi.getNapiIP();
        String ip2 = this.napi.getSecondaryIP();
        String user = this.napi.getUserId();
        String password = this.napi.getPassword();

        NIServices hmc1 = null;
        try {
            hmc1 = getESSNI(ip, user, password);
            // A null secondary address means no peer HMC is configured, so only the primary
            // connection is tested.
            if (ip2 != null) {
                addESSNIPeer(hmc1, ip2);
            }
        } finally {
            // hmc1 stays null when getESSNI threw, and getESSNI has already disconnected any
            // session it created in that case.
            if (hmc1 != null) {
                hmc1.disconnect();
            }
            logger.exiting(className, methodName);
        }
    }

    static NIServices getESSNI(String ip, String user, String password)
            throws NAPIConnectionException {
        String methodName = "getESSNI";
        logger.entering(className, methodName);

        NIServices services = null;

        try {
            // The code starts at 4 and becomes 1 only when connect() returns 0, so a nonzero
            // connect result is reported as code 4 with a null message.
            short rc = 4;
            String errorMsg = null;
            try {
                InetAddress hmcAddress = InetAddress.getByName(ip);
                NIServicesInfo serviceInfo = new NIServicesInfo(hmcAddress);
                NIAuthenticationInfo authInfo = new NIAuthenticationInfo(user,
                        password);
                services = new NIServices(serviceInfo, authInfo);
                int connect = services.connect();
                if (connect == 0) {
                    rc = 1;
                }
            } catch (UnknownHostException e) {
                logger.warning(e.toString());
                rc = 6;
                errorMsg = "Invalid IP address.";
            } catch (NIUnavailableServerException e) {
                logger.warning(e.toString());
                rc = 10;
                errorMsg = "ESSNI Server not available";
            } catch (NIAuthenticationFailureException e) {
                logger.warning(e.toString());
                rc = 5;
                errorMsg = "ESSNI Server authentication failed.";
            } catch (Exception e) {
                logger.warning(e.toString());
                rc = 9;
                errorMsg = "Unknown error occurred.";
            }

            // Any code other than 1 means failure: 6 for an unresolvable host, 10 for an
            // unavailable server, 5 for a failed login, 9 for anything else, and 4 for a nonzero
            // connect result.
            if (rc != 1) {
                // services is still null when the failure came before it was constructed, for
                // example when the host lookup throws.
                if (services != null) {
                    services.disconnect();
                }

                // The address and user ID go into the exception, but the password does not.
                NAPIConnectionException e = new NAPIConnectionException(
                        errorMsg, rc, ip, user);
                logger.throwing(className, methodName, e);
                throw e;
            }

            return services;
        } finally {
            logger.exiting(className, methodName);
        }
    }

    static void addESSNIPeer(NIServices hmc1, String peerIP)
            throws NAPIConnectionException {
        String methodName = "addESSNIPeer";
        logger.entering(className, methodName);

        // 17 is the default, so any addPeerHMCConnection result other than 0 (success, code 1) or
        // 3 (code 4) is reported as invalid peers.
        short rc = 17;
        String errorMsg = "Invalid ESSNI Peers.";

        try {
            InetAddress peerHMC = InetAddress.getByName(peerIP);
            int connect = hmc1.addPeerHMCConnection(peerHMC);
            if (connect == 0) {
                rc = 1;
            } else if (connect == 3) {
                rc = 4;
                errorMsg = "HMC1 is already configured with an HMC2.";
            }
        } catch (UnknownHostException e) {
            logger.warning(e.toString());

            rc = 6;
            errorMsg = "Invalid IP address. IP = " + peerIP;
        } catch (NIUnavailableServerException e) {
            logger.warning(e.toString());

            rc = 10;
            errorMsg = "ESSNI Server not available " + peerIP;
        } catch (NIAuthenticationFailureException e) {
            logger.warning(e.toString());
            rc = 5;
            errorMsg = "ESSNI Server authentication failed. IP = " + peerIP;
        } catch (Exception e) {
            logger.warning(e.toString());

            rc = 9;
            errorMsg = "Unknown error occurred.";
        } finally {
            logger.exiting(className, methodName);

            // The check sits in finally after the exit is logged, so the trace records the exit
            // before the exception. Every Exception is already caught above, so this is the
            // exception the caller sees.
            if (rc != 1) {
                // Unlike getESSNI, no address or user is attached here; the peer IP appears only
                // in some of the messages.
                NAPIConnectionException e = new NAPIConnectionException(
                        errorMsg, rc);
                logger.throwing(className, methodName, e);
                throw e;
            }
        }
    }
}
