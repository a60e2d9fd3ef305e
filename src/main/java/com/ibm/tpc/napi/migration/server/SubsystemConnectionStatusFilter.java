/*
 * Gives every NAPI in a list a fresh connection status and returns the same list, with the same
 * size and order. filter first resets each status to UNKNOWN and then runs testConnections, which
 * picks one check per entry. A single-homed DS8K with a cluster address gets a live test from a
 * NapiConnectionTesterFactory tester, and its NAPI IP is overwritten with that address. Every
 * other entry only has its host names resolved by testIPAddress, which writes a status only on
 * failure, so the reset has to come first.
 */
package com.ibm.tpc.napi.migration.server;

import com.ibm.tpc.napi.migration.common.LogHelper;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.server.connection.NapiConnectionTester;
import com.ibm.tpc.napi.migration.server.connection.NapiConnectionTesterFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class SubsystemConnectionStatusFilter implements NapiFilter
{
    static final Logger logger = LogHelper.getLogger();
    static final String className = SubsystemConnectionStatusFilter.class.getName();

    public List filter(List napis) throws Exception
    {
        final String methodName = "filter";
        logger.entering(className, methodName);
        try
        {
            // Without this reset, an entry whose host resolves would keep the status it came in
            // with; after the reset, such entries end as UNKNOWN.
            resetConnectionStatus(napis);
            testConnections(napis);
        }
        finally
        {
            logger.exiting(className, methodName);
        }
        return napis;
    }

    void resetConnectionStatus(List napis)
    {
        for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
        {
            NAPI napi = (NAPI)itNapis.next();
            napi.setStatus(SSConnectionInfoStatus.UNKNOWN);
        }
    }

    void testConnections(List napis)
    {
        final String methodName = "testConnections";
        logger.entering(className, methodName);

        for( Iterator itNapis = napis.iterator(); itNapis.hasNext(); )
        {
            NAPI napi = (NAPI)itNapis.next();
            String clusterIpAddress = napi.getClusterIpAddress();
            // A DS8K with cluster address "h1" takes the live test; "h1,h2" counts as multi-homed
            // and, like any non-DS8K entry or one with no cluster address, gets name resolution
            // only.
            if( (clusterIpAddress != null) &&
                    (napi.getDeviceType() == StorageSubsystemType.DS8K) &&
                    (! isMultiHomed(clusterIpAddress)) )
            {
                // test the cluster IP address of single-homed DS8K NAPIs
                napi.setNapiIP(clusterIpAddress);
                NapiConnectionTester tester = NapiConnectionTesterFactory.createTester(napi);
                // Starting at UNKNOWN means that if test throws anything other than
                // NAPIConnectionException, the finally block still records UNKNOWN before the
                // exception leaves filter.
                SSConnectionInfoStatus status = SSConnectionInfoStatus.UNKNOWN;
                try
                {
                    tester.test();
                    status = SSConnectionInfoStatus.SUCCESS;
                }
                catch( NAPIConnectionException e )
                {
                    // connection test failed
                    logger.warning(e.toString());
                    status = SSConnectionInfoStatus.getStatus(e.getRc());
                }
                finally
                {
                    logger.info("Connection status of " + clusterIpAddress + " = " + status);
                    napi.setStatus(status);
                }
            }
            else
            {
                // test the IP address for all other NAPIs
                testIPAddress(napi);
            }
        }

        logger.exiting(className, methodName);
    }

    /**
     * Counts comma-separated parts: "h1,h2" gives 2 and is multi-homed, "h1" gives 1, and "h1,"
     * also gives 1 because split drops trailing empty strings.
     */
    static boolean isMultiHomed(String ipAddress)
    {
        return (ipAddress != null) && (ipAddress.split(",").length > 1);
    }

    /**
     * Only checks that a name resolves through InetAddress.getByName, without connecting, and
     * never writes SUCCESS. A null cluster address counts as unresolvable; for a multi-homed
     * address the loop stops at the first entry that resolves, so one good entry is enough.
     */
    static void testIPAddress(NAPI napi)
    {
        String clusterIpAddress = napi.getClusterIpAddress();
        boolean isReachable = false;
        if( clusterIpAddress != null )
        {
            if( isMultiHomed(clusterIpAddress) )
            {
                String[] ipAddresses = clusterIpAddress.split(",");
                for( int i = 0; (i < ipAddresses.length) && (! isReachable); i++ )
                {
                    try
                    {
                        // Trimming lets lists written as "h1, h2" resolve.
                        InetAddress.getByName(ipAddresses[i].trim());
                        isReachable = true;
                    }
                    catch( UnknownHostException e )
                    {
                        logger.warning(e.toString());
                    }
                }
            }
            else
            {
                try
                {
                    InetAddress.getByName(clusterIpAddress.trim());
                    isReachable = true;
                }
                catch( UnknownHostException e )
                {
                    logger.warning(e.toString());
                }
            }
        }
        if( ! isReachable )
        {
            napi.setStatus(SSConnectionInfoStatus.UNKNOWNHOST);
        }
    }
}
