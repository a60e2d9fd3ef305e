/*
 * Turns any key-upload failure into a NAPIConnectionException carrying a numeric code; every
 * public method here ends by throwing and never returns normally. handle dispatches on type to
 * handleWBEMException or handleOtherException, and the latter passes other IOExceptions on to
 * handleIOException. Because each stage throws, the first stage that matches decides the code.
 */
package com.ibm.tpc.napi.migration.server.connection;

import com.ibm.tpc.napi.migration.common.NAPIConnectionException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.naming.AuthenticationException;

import org.sblim.wbem.cim.CIMException;

public class SVCExceptionHandler 
{
	public static void handle (Exception ex) throws NAPIConnectionException
	{
		if (ex instanceof NAPIConnectionException)
		{
			// Rethrown as is so a code set earlier is kept.
			throw (NAPIConnectionException)ex;
		}
		else if (ex instanceof CIMException)
		{
			handleWBEMException ((CIMException)ex);
		}
		else
		{
			handleOtherException (ex);
		}		
	}
	
	public static void handleWBEMException (CIMException cimex) throws NAPIConnectionException
	{
		final String msg = cimex.getLocalizedMessage();
		final int statusCode = cimex.getStatusCode();
		// Access denied gets code 5, the same code handleOtherException gives
		// AuthenticationException.
		if (statusCode == CIMException.getStatusCode("CIM_ERR_ACCESS_DENIED"))
		{
			throw new NAPIConnectionException(msg, (short) 5);
		}
		if (statusCode == CIMException.getStatusCode("CIM_ERR_ALREADY_EXISTS")) 
		{
			throw new NAPIConnectionException(msg, (short) 15);
		}
		if (statusCode == CIMException.getStatusCode("CIM_ERR_FAILED"))
		{
			// For CIM_ERR_FAILED with a cause, the cause decides instead, e.g. a wrapped
			// UnknownHostException yields code 6 with the cause's message; without a cause the
			// generic code 16 applies.
			if (cimex.getCause() != null)
			{
				handleOtherException(cimex.getCause());
			}
		}
		throw new NAPIConnectionException (msg, (short) 16);		
	}
	
	public static void handleOtherException (Throwable ioe) throws NAPIConnectionException
	{
		short napiErrorCode = 9;
		final String msg = ioe.getLocalizedMessage();
		// SocketException and UnknownHostException are IOException subclasses, so they must stay
		// above the IOException branch or handleIOException would classify them.
		if (ioe instanceof SocketException)
		{
			napiErrorCode = 0;
		}
		else if (ioe instanceof AuthenticationException)
		{
			napiErrorCode = 5;
		}
		else if (ioe instanceof UnknownHostException)
		{
			napiErrorCode = 6;
		}
		else if (ioe instanceof IOException)
		{
			handleIOException ((IOException)ioe);
		}
		
		throw new NAPIConnectionException(msg, napiErrorCode);
	}
	
	public static void handleIOException (IOException ioe) throws NAPIConnectionException
	{
		short napiErrorCode = 4;
		String msg = ioe.getLocalizedMessage();
		// FileNotFoundException keeps the localized message; other IOExceptions use getMessage,
		// matched by substring below. For example, a message containing BadPaddingException gives
		// 7; the first match wins and no match leaves 4.
		if (ioe instanceof FileNotFoundException)
		{
			napiErrorCode = 13;
		}
		else
		{
			msg = ioe.getMessage();
			// map known key handling failures by their message text
			if (msg == null)
			{
				// no message to inspect; keep the generic connection error
			}
			else if (msg.indexOf("BadPaddingException") != -1)
			{
				napiErrorCode = 7;
			}
			else if (msg.indexOf("Pass phrase is null") != -1)
			{
				napiErrorCode = 8;
			}
			else if (msg.indexOf("Unsupported private key format") != -1)
			{
				napiErrorCode = 14;	
			}
			else if (msg.indexOf("Unsupported public key format") != -1)
			{
				napiErrorCode = 12;
			}
			else if (msg.indexOf("Illegal key size") != -1)
			{
				napiErrorCode = 18;	
			}
		}
		throw new NAPIConnectionException(msg, napiErrorCode);		
	}
}
