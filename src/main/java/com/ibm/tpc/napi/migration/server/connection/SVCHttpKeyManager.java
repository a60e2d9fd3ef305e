/*
 * Manages SSH keys on an SVC cluster by posting URL-encoded forms over HTTPS with Basic
 * authentication to a single key-maintenance CGI resource. Every operation goes through
 * submitForm, which opens a fresh connection per request and returns the response page. listKeys
 * parses that page for the options of the select named SSH_AX, and isKeyInstalled, deleteKey and
 * installKey build on it. The last two list again after their post to report whether the change
 * took effect. One instance holds the resolved address and credentials and can serve several calls
 * in sequence.
 */
package com.ibm.tpc.napi.migration.server.connection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import javax.naming.AuthenticationException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.parser.ParserDelegator;

import java.util.Base64;

public final class SVCHttpKeyManager implements HostnameVerifier
{
	private static final String PROTOCOL = "https"; //$NON-NLS-1$
	private static final int PORT = 443;
	/**
	 * List, delete and add all post to this one resource; the form fields choose the action.
	 */
	private static final String MAINTAIN_SSH_KEYS_RESOURCE = "/cgi-bin/protect/tsve5.cgi?SSH=1"; //$NON-NLS-1$

	private static final TrustManager[] TRUST_ALL_CERTIFICATES = { new DummyTrustManager() };
	
	private static final String lineEnd = "\r\n";
	private static final String boundary =  "AaB03x"; //$NON-NLS-1$
	private static final String twoHyphens = "--"; //$NON-NLS-1$
	private static final String utf8 = "UTF-8"; //$NON-NLS-1$
	private static final String iso_8859_1 = "ISO-8859-1"; //$NON-NLS-1$
	
	private InetAddress clusterAddress = null;
	private String username = null;
	private String password = null;

	public SVCHttpKeyManager(String clusterAddress, String username, String password) throws UnknownHostException
	{
		this.username = username;
		this.password = password;
		// Resolved once here, so a bad host name fails at construction with UnknownHostException
		// before any request, and every later URL uses the numeric address.
		this.clusterAddress = InetAddress.getByName(clusterAddress); // throws UnknownHostException
	}
	
	/**
	 * Removes an SSH key from the SVC. This method will attempt to authenticate with the server. 
	 * If no IOException is thrown, then the incoming username and password is assumed to be valid.
	 * 
	 * @param keyName
	 * @throws AuthenticationException indicates invalid username or password
	 * @throws UnknownHostException  indicates problems resolve clusterAddress
	 * @throws IOException indicates any IO errors
	 */
	public boolean deleteKey(String keyName) throws Exception
	{
		boolean result = false;
		
		try
		{
			Properties formArgs = new Properties();
			formArgs.setProperty("SSHDeleteA", "1"); //$NON-NLS-1$ //$NON-NLS-2$
			// SSH_AX is the same select name SSHKeyOptions reads when listing, so keyName should
			// be a value as listKeys returns it.
			formArgs.setProperty("SSH_AX", keyName); //$NON-NLS-1$
            submitForm(formArgs); // throws Exception

            // True only if a fresh listing no longer contains the key, which costs a second HTTPS
            // request.
            result = !isKeyInstalled(keyName);
		}
		finally
		{
			// nothing to do
		}
		return result;
	}
	
	/**
	 * Returns a list of all SSH keys installed on the cluster. This method will attempt to authenticate with the 
	 * server. If no IOException is thrown, then the incoming username and password is assumed to be valid.
	 * 
	 * @throws AuthenticationException indicates invalid username or password
	 * @throws UnknownHostException  indicates problems resolve clusterAddress
	 * @throws IOException indicates any IO errors
	 */
	public Set listKeys() throws Exception
	{
		// The initial empty set is never returned: either the parsed set is returned or an
		// exception propagates.
		Set result = Collections.EMPTY_SET;
		
		try
		{
            Properties formArgs = new Properties();
            formArgs.setProperty("SSHS", "List Keys"); //$NON-NLS-1$ //$NON-NLS-2$
            String page = submitForm(formArgs); // throws Exception
            SSHKeyOptions callback = new SSHKeyOptions();
            Reader reader = new StringReader(page);
            // The true argument makes the parser ignore any charset the page declares;
            // handleStartTag fills callback.keys during this call.
            new ParserDelegator().parse(reader, callback, true);            
            // An empty set means the page had no SSH_AX select or no option values, not that the
            // request failed, since request failures throw.
            result = callback.keys;
		}
		finally
		{
			// nothing to do
		}
		return result;
	}

	/**
	 * Returns true only if the key name is currently installed in the cluster.
	 * 
	 * @param keyName
	 * @throws AuthenticationException indicates invalid username or password
	 * @throws UnknownHostException  indicates problems resolve clusterAddress
	 * @throws IOException indicates any IO errors
	 */
	public boolean isKeyInstalled(String keyName) throws Exception
	{
		boolean result = false;
		
		try
		{
			// HashSet.contains uses equals, so the match is exact and case-sensitive, unlike the
			// attribute matching in SSHKeyOptions.
			result = listKeys().contains(keyName);
		}
		finally
		{
    		// nothing to do.
		}
		return result;
	}
	
	private String getClusterAddressForURL()
	{
		// IPv6 literals must be bracketed in a URL host, e.g. 0:0:0:0:0:0:0:1 becomes
		// [0:0:0:0:0:0:0:1]; IPv4 addresses are used bare.
		if (clusterAddress instanceof Inet6Address)
		{
			StringBuffer address = new StringBuffer().append("[").append(clusterAddress.getHostAddress()).append("]"); //$NON-NLS-1$ //$NON-NLS-2$
			return address.toString();
		}
		return clusterAddress.getHostAddress();
	}
	
	/**
	 * Uploads the public SSH key to the SVC device.
	 * 
	 * @param openSSHKeyString public SSH key in OpenSSH format
	 * @throws AuthenticationException indicates invalid username or password
	 * @throws UnknownHostException  indicates problems resolve clusterAddress
	 * @throws IOException indicates any IO errors
	 */
	public boolean installKey(String keyID, String openSSHKeyString) throws Exception
	{
		boolean result = false;
		
		try
		{
			URL installKeyURL = new URL(PROTOCOL, getClusterAddressForURL(), PORT, MAINTAIN_SSH_KEYS_RESOURCE);
			uploadKey(installKeyURL, keyID, openSSHKeyString); // throws Exception
			// Success is judged by listing again: true only if keyID now appears.
			result = isKeyInstalled(keyID); // throws Exception
		}
		finally
		{
			// nothing to do
		}
		return result;
	}
	
	private void uploadKey (URL url, String keyId, String openSSHKeyString) throws Exception
	{
		try
		{
			// Properties is a hash table, so submitForm sends these fields in the order
			// propertyNames yields, not the order they are put here.
			Properties formArgs = new Properties();
			formArgs.put("SSH_ID", keyId);			 //$NON-NLS-1$
			formArgs.put("SSH_KT", "1"); //$NON-NLS-1$ //$NON-NLS-2$
			formArgs.put("SSH_KT_role", "2"); //$NON-NLS-1$ //$NON-NLS-2$
			formArgs.put("SSH_Key", openSSHKeyString); //$NON-NLS-1$
			formArgs.put("action", "SSHA"); //$NON-NLS-1$ //$NON-NLS-2$			
			formArgs.put("SSHA", "Add Key");  //$NON-NLS-1$//$NON-NLS-2$
			formArgs.put("RBS_AUTH", "Administrator"); //$NON-NLS-1$ //$NON-NLS-2$
            submitForm(formArgs); // throws Exception
		}
		finally
		{
			// nothing to do
		}
	}
	
	private String submitForm(Properties formArgs) throws Exception
	{
		String result = null;
		HttpsURLConnection connection = null;
		
		try
		{
            URL listInstalledKeysURL = new URL(PROTOCOL, getClusterAddressForURL(), PORT, MAINTAIN_SSH_KEYS_RESOURCE);
            
			SSLContext sc = SSLContext.getInstance("SSL"); //$NON-NLS-1$
			sc.init(null, TRUST_ALL_CERTIFICATES, new java.security.SecureRandom());

			connection = (HttpsURLConnection) listInstalledKeysURL.openConnection();
			
			connection.setSSLSocketFactory(sc.getSocketFactory());
			connection.setHostnameVerifier(this);

			Base64.Encoder base64 = Base64.getEncoder();
			connection.setRequestProperty("User-agent", "TPC"); //$NON-NLS-1$ //$NON-NLS-2$
			connection.setRequestProperty("Content-Language", "en-US"); //$NON-NLS-1$ //$NON-NLS-2$
			// The credentials are joined by a colon and Base64-encoded, e.g. admin and pw give
			// YWRtaW46cHc=; this header goes on every request, listing included.
			connection.setRequestProperty("Authorization", "Basic " + base64.encodeToString(new StringBuffer().append(username).append(":").append(password).toString().getBytes())); //$NON-NLS-1$ //$NON-NLS-2$

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setAllowUserInteraction(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded"); //$NON-NLS-1$ //$NON-NLS-2$
			
			connection.connect(); // throws IOException
			
			StringBuffer postData = new StringBuffer();
			Enumeration argumentNames = formArgs.propertyNames();
			int i = 0;
			while (argumentNames.hasMoreElements())
			{
				// The ampersand goes only between pairs because i counts pairs already written,
				// e.g. two fields give a=1&b=2.
				if (i > 0) postData.append("&"); //$NON-NLS-1$
				String name = (String)argumentNames.nextElement();
				String value = null;
				try
				{
					// Only values are URL-encoded, as ISO-8859-1; names are appended raw. In an
					// OpenSSH key, for example, each space becomes + and each + becomes %2B.
					value = URLEncoder.encode(formArgs.getProperty(name), iso_8859_1);
				}
				catch (UnsupportedEncodingException uee)
				{
					value = URLEncoder.encode(formArgs.getProperty(name));
				}
				postData.append(name).append("=").append(value); //$NON-NLS-1$
				i++;
			}
				
			DataOutputStream out = new DataOutputStream(connection.getOutputStream()); // throws IOException
			// writeBytes keeps only the low byte of each char, which loses nothing here because
			// the encoded values and fixed field names are plain ASCII.
			out.writeBytes(postData.toString()); // throws IOException
			out.flush();
			out.close();
			
			// read status code
			int httpResponseCode = connection.getResponseCode(); // throws IOException, might not throw AuthenticationException, but maybe the status code explicitly
			
			// Only 401 and 403 become AuthenticationException; other non-200 codes fall through to
			// getInputStream, which throws IOException for codes of 400 and above.
			if (httpResponseCode == HttpURLConnection.HTTP_OK)
			{
				// ok				
			}
			else if (httpResponseCode == HttpURLConnection.HTTP_UNAUTHORIZED ||
					 httpResponseCode == HttpURLConnection.HTTP_FORBIDDEN)
			{
				throw new AuthenticationException("Failed authentication with response code: " + httpResponseCode); //$NON-NLS-1$
			}

			// check return value from connection to ascertain authentication success or failure
			BufferedReader in = new BufferedReader(new InputStreamReader
					(connection.getInputStream())); // throws IOException
			String inputLine;
			StringBuffer pageReceived = new StringBuffer();
			while ((inputLine = in.readLine()) != null) // throws IOException
			{
				pageReceived.append(inputLine).append(System.getProperty("line.separator","\n")); //$NON-NLS-1$
			}
			in.close();
			result = pageReceived.toString();
		}
		finally
		{
			if (connection!=null)
			{
				// Runs on every exit, the authentication throw included, so each submission ends
				// its own connection.
				connection.disconnect();
			}
		}
		return result;
	}

	
	/**
	 * Implementation of the javax.net.ssl.HostnameVerifier interface that unconditionally
	 * allows any hostname.
	 * @param hostname The name of the host to be verified.
	 * @param session An SSL session used on the connection to host.
	 * @return true, if the given SSL session should be accepted.
	 */
	public boolean verify(String hostname, SSLSession session) {
		// do nothing
		return true;
	}

	
	/**
	 * Implementation of the javax.net.ssl.X509TrustManager interface that unconditionally
	 * accepts self-signed server certificates.
	 */
	private static class DummyTrustManager implements X509TrustManager {
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
		public void checkClientTrusted(X509Certificate[] certs, String authType) {
			// do nothing
		}
		public void checkServerTrusted(X509Certificate[] certs, String authType) {
			// do nothing
		}
	}
	
	/**
	 * Parser callback that, once a select named SSH_AX starts, collects the value attribute of
	 * each following option into keys, which listKeys reads after parsing.
	 */
	final static class SSHKeyOptions extends HTMLEditorKit.ParserCallback
	{
		final Set keys = new HashSet();
		private boolean isSelect = false;

		public void handleStartTag(HTML.Tag t, MutableAttributeSet a, int pos)
		{
			if (t == HTML.Tag.SELECT)
			{
				if (isPresent(a, "name", "SSH_AX"))   //$NON-NLS-1$//$NON-NLS-2$
				{
					isSelect = true;
				}
			}
			else if (t == HTML.Tag.OPTION)
			{
				if (isSelect)
				{
					// Options without a value attribute are skipped; their display text is never
					// read.
					String value = getValue(a, "value"); //$NON-NLS-1$
					if (value != null)
					{
						keys.add(value); 
					}
				}
			}
		}
		
		/**
		 * Scans the attribute names and compares each name's toString ignoring case, e.g. "value"
		 * matches HTML.Attribute.VALUE; returns the first match's value or null.
		 */
		static String getValue (AttributeSet a, final String name)
		{
			String value = null;
			Enumeration names = a.getAttributeNames();
			while (names.hasMoreElements())
			{
				Object key = names.nextElement();
				if (name.equalsIgnoreCase(key.toString()))
				{
					value = (String)a.getAttribute(key);
					break;
				}
			}
			return value;
		}
		
		static boolean isPresent (AttributeSet a, final String name, final String value)
		{
			boolean result = false;
			String v1 = getValue(a, name);
			// Both the attribute name and its value are compared ignoring case, so name="ssh_ax"
			// also matches.
			if (v1 != null && value.equalsIgnoreCase(v1))
			{
				result = true;
			}
			return result;
		}
	}
}
