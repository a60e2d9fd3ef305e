/*
 * Tests whether the configured storage device can be reached and logged into, and turns each kind
 * of failure into one of the EP_DS_Constants connection codes. run reads the HMC addresses, the
 * user name and the encrypted password from the inherited properties and decrypts the password. It
 * then opens a connection through EP_DS_Connection.getDS8KService and closes it again in the
 * finally block. Job status is written before the attempt, and written again with a finishing
 * value only when no exception escapes.
 */
package com.ibm.tpc.ep.ds;

import com.ibm.log.Level;
import com.ibm.storage.ess.ni.exception.NIAuthenticationFailureException;
import com.ibm.storage.ess.ni.exception.NIUnavailableServerException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.syrerio.srm.util.SRMCrypto;

import java.io.IOException;
import java.net.UnknownHostException;

public class EP_DS_Test_Connection extends EP_DS_CLI {

    @Override
    public void run() throws EPHdlrRunException {
        cTraceLogger.entry( Level.DEBUG_MAX, "EP_DS_Test_Connection", "run" );
        try {
            // The post-increment passes the current step to the status file and then advances
            // currentStep, so the next update reports the following step.
            cBaseLayer.updateJobStatus(cStatusFilename,currentStep++,maxStep);
        } catch (IOException e) {
            throw new EPHdlrRunException("could not update job status", e );
        }
        try {
            // get the password
            String decryptedPW = SRMCrypto.decrypt( cProperties.getProperty( "ep_password" ) );
            String ip1 = cProperties.getProperty( "DEVICE_HMC" );
            // When DEVICE_HMC2 is null, getDS8KService connects to the single address instead of a
            // failover pair.
            String ip2 = cProperties.getProperty( "DEVICE_HMC2" );

            // Connect.
            services = EP_DS_Connection.getDS8KService(
                                                                cTraceLogger,
                                                                ip1,
                                                                cProperties.getProperty( "DEVICE_USERNAME" ),
                                                                decryptedPW,
                                                                ip2,
                                                                -1
                                                        );
            // A null result means the connection call got a non-zero return code without throwing.
            // The error status is set but no exception follows, so run still reaches the final
            // status update.
            if ( services == null ) {
                cMsgLogger.message(
                                Level.ERROR,
                                "EP_DS_Test_Connection",
                                "run",
                                "HWNEP0136E",
                                "DEVICE_HMC",
                                "DEVICE_USERNAME" );

                setErrorStatus( EP_DS_Constants.CONNECTION_UNKNOWN_ERROR );
            }
        }
        catch ( UnknownHostException e ) {
            setErrorStatus( EP_DS_Constants.CONNECTION_UNKNOWN_HOST );
            throw new EPHdlrRunException( "unknown host", e );
        }
        catch ( NIUnavailableServerException e ) {
            setErrorStatus( EP_DS_Constants.CONNECTION_REFUSED );
            throw new EPHdlrRunException( "server is unavailable", e );
        }
        catch ( NIAuthenticationFailureException e ) {
            // map the authentication failure code to a test connection return code
            if ( e.getCode() == 3 ) {
                setErrorStatus( EP_DS_Constants.CONNECTION_ACCOUNT_LOCKED );
            }
            else if ( e.getCode() == 2 || e.getCode() == 11 ) {
                setErrorStatus( EP_DS_Constants.CONNECTION_USERNAME_WRONG );
            }
            else if ( e.getCode() == 1 ) {
                setErrorStatus( EP_DS_Constants.CONNECTION_PASSWORD_WRONG );
            }
            else {
                setErrorStatus( EP_DS_Constants.CONNECTION_AUTHENTICATION_ERROR );				
            }
            throw new EPHdlrRunException( "authentication failed", e );
        }
        catch ( Exception e ) {
            // Catches every other exception, including a failed password decryption, and reports
            // it with the password code.
            setErrorStatus( EP_DS_Constants.CONNECTION_PASSWORD_WRONG );
            throw new EPHdlrRunException( "decryption failed", e );
        }
        finally {
            // Closes the connection that was opened for the test, whether the try block finished
            // normally or one of the catches is rethrowing.
            if ( services != null ) {
                services.disconnect();
            }			
        }

        try	{
            // Integer.MAX_VALUE with -1 is passed as the step pair once the test finishes without
            // an exception.
            cBaseLayer.updateJobStatus(cStatusFilename,Integer.MAX_VALUE,-1);
        } catch (IOException e)	{
            throw new EPHdlrRunException("could not update job status", e );
        }
        cTraceLogger.exit( Level.DEBUG_MAX, "EP_DS_Test_Connection", "run" );		
    }
}
