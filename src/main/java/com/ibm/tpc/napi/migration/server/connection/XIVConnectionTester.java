/*
 * Checks an XIV connection by sending one XCLI version_get command, with the NAPI user and
 * password filled in, over an SSL socket to port 7778 and reading back the XML reply. Reading
 * stops at the DELIVERY_SUCCESSFUL marker or at end of stream. validateResponse then pulls the
 * status code out with a regex and rejects any value but 0, a missing one included, as an
 * authentication failure. test maps each failure to a NAPIConnectionException with a code chosen
 * by exception type and always closes writer, reader and socket.
 */
package com.ibm.tpc.napi.migration.server.connection;

import com.ibm.tpc.napi.migration.common.LogHelper;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.AuthenticationException;
import javax.net.SocketFactory;
import javax.net.ssl.SSLSocket;

public class XIVConnectionTester implements NapiConnectionTester
{
	final static String className = XIVConnectionTester.class.getName();
	
	final static Logger logger = LogHelper.getLogger();

	/**
	 * Attribute spelling and spacing must match exactly, e.g. <status value="0"/> yields 0; a
	 * reply written any other way leaves the status at -1.
	 */
	final static Pattern statusPattern = Pattern.compile("<status value=\"(\\d+)\"/>"); //$NON-NLS-1$
	final static Pattern statusStrPattern = Pattern.compile("<status_str value=\"([^\"]+)\"/>"); //$NON-NLS-1$

	// XCLI version_get command template; user and password placeholders are replaced before sending
	private final static String command = "<command id=\"0\" type=\"version_get\"><option name=\"user\" value=\"XIV_XCLI_USER\" /><option name=\"password\" value=\"XIV_XCLI_PASSWORD\" /></command>"; //$NON-NLS-1$

	private final static int XIV_PORT = 7778;
	/**
	 * Used as both connect and read timeout, so a server that stops sending ends the read loop
	 * with SocketTimeoutException, an IOException mapped to code 4.
	 */
	private final static int SO_TIMEOUT_MILLIS = 5000;

	private final NAPI napi;
	
	public XIVConnectionTester (NAPI napi)
	{
		this.napi = napi;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.tpc.napi.migration.server.connection.NapiConnectionTester#test()
	 */
	public void test() throws NAPIConnectionException 
	{
		final String methodName = "test"; //$NON-NLS-1$
		logger.entering(className, methodName, napi.getNapiIP());
		
		SSLSocket xivSocket = null;
		OutputStream xivWriter = null;
		BufferedReader xivReader = null;
		try {
			// Values are XML-escaped, then quoteReplacement-escaped because replaceFirst treats $
			// and backslash specially, e.g. a password a$b&c goes in as a$b&amp;c. A null user or
			// password throws NullPointerException in escapeXml, mapped to code 9 below.
			String cmd = command.replaceFirst("XIV_XCLI_USER", Matcher.quoteReplacement(escapeXml(napi.getUserId()))); //$NON-NLS-1$
			cmd = cmd.replaceFirst("XIV_XCLI_PASSWORD", Matcher.quoteReplacement(escapeXml(napi.getPassword()))); //$NON-NLS-1$
			
			SocketFactory sslFactory = BlindSSLSocketFactoryTest.getDefault(); 
			xivSocket = (SSLSocket) sslFactory.createSocket();
			xivSocket.setSoTimeout(SO_TIMEOUT_MILLIS);
			final InetSocketAddress serverAddress = new InetSocketAddress(napi.getNapiIP(), XIV_PORT);
			xivSocket.connect(serverAddress, SO_TIMEOUT_MILLIS);
			xivWriter = xivSocket.getOutputStream();
			xivReader = new BufferedReader(new InputStreamReader(xivSocket.getInputStream()));
			xivWriter.write(cmd.getBytes());
			String line;
			StringBuffer response = new StringBuffer();
			while((line = xivReader.readLine()) != null)
			{
				response.append(line);
				// The marker line is appended before the break, so it is part of the logged
				// response; lines are joined with no separator, which the single-line patterns
				// tolerate.
				if (line.indexOf("<aserver status=\"DELIVERY_SUCCESSFUL\"/>") >= 0) //$NON-NLS-1$
				{
					break;
				}
			}
			logger.info(response.toString());		
			validateResponse(response.toString());
		} catch (UnknownHostException uhe) {
			// Catch order matters: UnknownHostException is an IOException and must come before
			// that clause. AuthenticationException from validateResponse is a NamingException, not
			// an IOException, hence its own clause.
			logger.warning(uhe.toString());
			throw new NAPIConnectionException (uhe.getLocalizedMessage(), (short) 6);
		} catch (AuthenticationException ae) {
			logger.warning(ae.toString());
			throw new NAPIConnectionException (ae.getLocalizedMessage(), (short) 5);
		} catch (IOException ioe) {
			logger.warning(ioe.toString());
			throw new NAPIConnectionException (ioe.getLocalizedMessage(), (short) 4);			
		} catch (Exception e) {
			logger.warning(e.toString());
			throw new NAPIConnectionException (e.getLocalizedMessage(), (short) 9);			
		} finally {
			// Each close has its own try so one failure does not stop the others; such failures
			// are only logged at fine level.
			if (xivWriter != null)
			{
				try
				{
					xivWriter.close();
				}
				catch (IOException e)
				{
					logger.fine(e.toString());
				}
			}
			if (xivReader != null)
			{
				try 
				{
					xivReader.close();
				}
				catch (IOException e)
				{
					logger.fine(e.toString());
				}				
			}
			if (xivSocket != null)
			{
				try
				{
					xivSocket.close();
				}
				catch (IOException e)
				{
					logger.fine(e.toString());
				}
			}
			logger.exiting(className, methodName);
		}
	}

	/*
	 * Escapes XML special characters so the value can be placed inside an attribute.
	 */
	static String escapeXml(final String value)
	{
		// Replaces the five predefined XML entity characters, e.g. a<b"c becomes a&lt;b&quot;c; a
		// null value throws NullPointerException at value.length().
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': escaped.append("&amp;"); break; //$NON-NLS-1$
				case '<': escaped.append("&lt;"); break; //$NON-NLS-1$
				case '>': escaped.append("&gt;"); break; //$NON-NLS-1$
				case '"': escaped.append("&quot;"); break; //$NON-NLS-1$
				case '\'': escaped.append("&apos;"); break; //$NON-NLS-1$
				default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Parses the XML element sent back by the IBM XIV Storage Controller. If an authentication
	 * error occurs, then this method will throw an AuthenticationException.
	 * 
	 * @param response
	 * @throws AuthenticationException will be thrown if the incoming username and password combination fails to log into the IBM XIV Storage Controller
	 */
	static void validateResponse(final String response) throws AuthenticationException
	{
		XcliCommandStatus status = getCommandStatus(response);
		logger.info(status.toString());
		// A missing status element leaves -1, so a reply without one is rejected as well.
		if (status.status != 0)
		{
			throw new AuthenticationException(status.toString());
		}
	}
	
	/**
	 * Extracts the status code and status string from the XML element sent back by the
	 * IBM XIV Storage Controller.
	 * 
	 * @param response
	 */
	static XcliCommandStatus getCommandStatus(final String response)
	{
		int status = -1;
		String statusStr = null;
		try
		{
			Matcher matcher = statusPattern.matcher(response);
			if (matcher.find() && matcher.groupCount() > 0)
			{
				// The digit group guarantees digits, but a value beyond int range makes parseInt
				// throw. The catch then logs it and returns -1 with a null string, since the
				// second search is skipped.
				status = Integer.parseInt(matcher.group(1));
			}
			matcher = statusStrPattern.matcher(response);
			if (matcher.find() && matcher.groupCount() > 0)
			{
				statusStr = matcher.group(1);
			}			
		}
		catch (Exception e)
		{
			logger.warning(e.toString());
		}
		return new XcliCommandStatus(status, statusStr);
	}
}
