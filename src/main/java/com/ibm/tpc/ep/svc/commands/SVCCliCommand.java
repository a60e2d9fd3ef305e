/*
 * Runs SVC CLI commands over a shared secure session and records the outcome of each run in a
 * caller-supplied list of SubResult entries. A subclass supplies the command text through
 * generateCliCmd. executeCommand sends it, treats login-limit output as a connection error, checks
 * stderr for errors, and then writes a status of 0 or -1 through setSubResultsStatus. The session
 * and the sub-result list must be set before executeCommand runs. setSubResultsStatus throws for
 * operations that are not in its switch, so executeCommand fails for them even when the CLI call
 * succeeded.
 */
package com.ibm.tpc.ep.svc.commands;

import com.ibm.log.PDLogger;
import com.ibm.tpc.common.ep.ExternalProcessConstants;
import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;
import com.ibm.tpc.common.ep.svc.connect.TPCSecureSession;
import com.ibm.tpc.ep.base.SubResult;
import com.ibm.tpc.ep.common.command.INAPICommand;
import com.ibm.tpc.ep.svc.common.SVCNAPIUtilities;

import java.util.ArrayList;

public abstract class SVCCliCommand implements INAPICommand
{
	/**
	 * Shared through the synchronized accessors; executeCommand uses it without a null check, so
	 * setSession must come first.
	 */
	protected TPCSecureSession secureSession = null;
	private boolean allowOutputStringRetry = false;
	/**
	 * When false, executeCommand calls the three-argument session method with retry off, and
	 * allowOutputStringRetry has no effect.
	 */
	private boolean allowRetry = false;
	
	protected PDLogger traceLogger = null;
	protected PDLogger msgLogger = null;
	/**
	 * Owned by the caller; setSubResultsStatus appends to it, so it must be set before any command
	 * executes.
	 */
	protected ArrayList<SubResult> subResults = null;

	public abstract String generateCliCmd();
	
	/**
	 * @param secureSession the secureSession to set
	 */
	public synchronized void setSession(final TPCSecureSession secureSession) {
		this.secureSession = secureSession;
	}

	/**
	 * @return the secureSession
	 */
	public synchronized TPCSecureSession getSession() {
		return secureSession;
	}

	/**
	 * Signals a missing session by throwing IllegalArgumentException; it never returns a result.
	 */
	protected synchronized void isSecureSessionDefined() {
		if (secureSession == null)
		{
			throw new IllegalArgumentException("Session is null");
		}
	}
	
	public void setTraceLogger(final PDLogger traceLogger) {
		this.traceLogger = traceLogger;
	}

	public void setMsgLogger(final PDLogger msgLogger) {
		this.msgLogger = msgLogger;
	}

	public void setSubResultList(final ArrayList<SubResult> subResults) {
		this.subResults = subResults;
	}
	
 	/**
 	 * Returns the trimmed stdout only for VOL_CREATE, HOST_CREATE and VDISK_ADD_COPY, and null for
 	 * other operations. On success it records status 0; on either exception it records -1 and
 	 * rethrows.
 	 */
 	protected synchronized String executeCommand(final ExternalProcessConstants.NapiOperation napiOp, final String[] objectNames) throws NAPIConnectionException, CommandFailedException 
    {
		String cmd = generateCliCmd();
		String stdOut = null;
		String stdErr = null;
		String stdOutTemp = null;
		
		try
		{
			if(!allowRetry)
				secureSession.executeCommand(cmd, null, false);
			else
				secureSession.executeCommand(cmd, null, allowRetry, allowOutputStringRetry);
			
			stdErr = secureSession.getStdErrString();
			stdOutTemp = secureSession.getStdOutString();
			// Checked before any stderr processing, so these outputs become a
			// NAPIConnectionException with code 4 rather than a command failure.
			if(stdOutTemp.indexOf("CMMVC7017E") >= 0 || stdOutTemp.indexOf("Too many logins") >= 0)
			{
				throw new NAPIConnectionException(stdOutTemp, (short) 4);
			}
			switch (napiOp) {
				case VOL_CREATE:
				case HOST_CREATE:
				case VDISK_ADD_COPY:
					stdOut = stdOutTemp;
					// Strips every newline, so output "12\n" becomes "12"; the missing break only
					// falls into the empty default.
					stdOut = stdOut == null ? null : stdOut.replace("\n", "");
				default:
					// ignore operation do not need special handling
			}
			
	     	// For a volume mapping, the error CMMVC5878E is tolerated
	     	if (napiOp == ExternalProcessConstants.NapiOperation.VOL_ASSIGN)
	     	{
				// Built only to extract the message identifier from stderr; this exception is
				// never thrown.
				CommandFailedException cfe = new CommandFailedException(stdErr);
				String msgID = cfe.getMessageIdentifier();
				msgID = msgID.trim();
				// When the identifier matches, processCmdErrString is skipped, so the mapping
				// counts as a success with status 0.
				if(msgID.equalsIgnoreCase("CMMVC5878E"))
				{
					stdErr="";
				}
				else
				{
                    SVCNAPIUtilities.processCmdErrString(cmd, stdErr);
				}
	     	}
			else
	     	{
                SVCNAPIUtilities.processCmdErrString(cmd, stdErr);
	     	}
			
            setSubResultsStatus( napiOp, objectNames, stdOut, 0 );
		}
		catch (NAPIConnectionException e)
		{
            setSubResultsStatus( napiOp, objectNames, stdOut, -1 );
			throw e;
		}
		catch (CommandFailedException e)
		{
            setSubResultsStatus( napiOp, objectNames, stdOut, -1 );
            // Adds the object names to the exception before it propagates to the caller.
            e.appendObjectIds(objectNames);
			throw e;
		}
		cmd = null;
		
		return stdOut;
	}
	
	/**
	 * Builds the sub-result key from the operation and the object names, and adds or updates one
	 * entry in subResults with the given status.
	 */
	protected  void setSubResultsStatus( final ExternalProcessConstants.NapiOperation napiOp, final String[] objectNames, 
			final String stdOut, int status )
	{
		StringBuffer strBuffer = null;

		switch ( napiOp )
		{
			case VOL_CREATE:
			case VDISK_ADD_COPY:
				// Vol will get newly created
				String volumeId = "failed_volume_name";  // will show up in results when operation failed
                if (stdOut != null )
                {
                    volumeId = stdOut;
                }
                else if (objectNames != null && objectNames[0] != null)
                {
                    volumeId = objectNames[0];
                }
                subResults.add( new SubResult( volumeId, status ) );
				break;
			
			case HOST_CREATE:
			case ADD_MDISK_TO_MDISKGROUP:
				// Needs at least two names; for example {"h1","p1"} gives the key "h1/p1".
				strBuffer = new StringBuffer( objectNames[0] );
				strBuffer.append( "/" );

				strBuffer.append( objectNames[1] );

				subResults.add( new SubResult( strBuffer.toString(), status ) );
				break;

			case VOL_DELETE:
				// Vol will get deleted
				subResults.add( new SubResult( objectNames[0] == null ? stdOut : objectNames[0], status ) );
				break;

			case VOL_ASSIGN:
			case VOL_UNASSIGN:
				String wwpn = null;
				// Add the hostport to the map
				if ( objectNames.length == 5 )
				{
					String portId = objectNames[4];
					wwpn = objectNames[2];
					
					// If a sub-result already holds this port, take over its status
					for ( SubResult sr : subResults )
					{
						if ( sr.getPorts().contains( portId ) == false )
						{
							continue;
						}
						
						status = sr.getResult();
						break;
					}
				}

				addPortToSubResults( objectNames[0], objectNames[1], wwpn, subResults, status );
				break;

			default:
				throw new IllegalArgumentException( "Unsupported SVC operation:" + napiOp ); 
		}
		
		strBuffer = null;
	}
	
    /**
     * Updates the first entry that equals volumeId (per SubResult.equals) with the status and the
     * port, or appends a new entry; a null wwpn is stored as an empty port.
     */
    public static void addPortToSubResults( final String volumeId, final String host, final String wwpn,
        final ArrayList<SubResult> subResults, final int status )
    {
        // If this volume is already in the Subresult list, change its result to
        // status and add the wwpn
        boolean added = false;
        for ( SubResult result : subResults )
        {
            if ( !result.equals( volumeId ) )
            {
                continue;
            }
            result.setResult( status );
            if ( wwpn != null )
            {
                result.addPort( wwpn );
            }
            else
                result.addPort( "" );
            added = true;
            break;
        }

        if ( added == false )
        {
            SubResult result = new SubResult( volumeId, status );
            if ( wwpn != null )
            {
                result.addPort( wwpn );
            }
            else
                result.addPort( "" );
            subResults.add( result );
        }
    }

	public boolean isAllowOutputStringRetry() {
		return allowOutputStringRetry;
	}

	public void setAllowOutputStringRetry(boolean allowOutputStringRetry) {
		this.allowOutputStringRetry = allowOutputStringRetry;
	}

	public boolean isAllowRetry() {
		return allowRetry;
	}

	public void setAllowRetry(boolean allowRetry) {
		this.allowRetry = allowRetry;
	}
}
