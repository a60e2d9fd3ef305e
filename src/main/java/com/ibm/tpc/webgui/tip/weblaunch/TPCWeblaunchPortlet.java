package com.ibm.tpc.webgui.tip.weblaunch;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletMode;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.PortletSession;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Portlet implementation class for Portlet: Weblaunch
 *
 */
public class TPCWeblaunchPortlet extends GenericPortlet {
	
	// Logging
	private static String CLASSNAME = TPCWeblaunchPortlet.class.getName();
	private static Logger logger = Logger.getLogger(CLASSNAME);

	// JSP Names
	private static final String STR_JSPURL_VIEW = "/jsp/TPCWebLaunchPortlet_View.jsp";
	/**
	 * This page is rendered only in the custom edit_defaults mode, which doDispatch routes here.
	 */
	private static final String STR_JSPURL_EDITDEFS = "/jsp/TPCWebLaunchPortlet_EditDefaults.jsp";

	// Resource bundle for internationalization
	public static String resourceBundleName;

	// Default timeout value for server-availability checks.
	// (Use internal default if the custom value is not a valid number or out of range.)
	private static final int SERVERCHECK_DEF_TIMEOUT = 1000;
    /**
     * These bounds on ServerCheckTimeout are inclusive, in ms: 100 and 5000 are accepted, while 99
     * or 5001 fall back to 1000.
     */
    private static final int SERVERCHECK_TIMEOUT_MIN = 100;
    private static final int SERVERCHECK_TIMEOUT_MAX = 5000;
    
    // Portlet preference entries to accomplish configuration.
    private static final String STR_PORTLETPREF_TPCDATASERVER = "DataServerAddress";
	private static final String STR_PORTLETPREF_LICURL = "LICURL";
	private static final String STR_PORTLETPREF_TPCR_INSTALLED = "TPCRServerInstalled";
	private static final String STR_PORTLETPREF_TPCR_SERVERADDRESS = "TPCRServerAddress";
	private static final String STR_PORTLETPREF_SERVERCHECKTIMEOUT = "ServerCheckTimeout";
	/**
	 * Only the exact string "true" enables token extraction; "false" is silent, and any other
	 * value logs a warning.
	 */
	private static final String STR_PORTLETPREF_LTPAURLENCODING = "LTPA_URLEncoding";
	// Values used for yes/no questions like "TPC-R server installed".
	private static final String STR_FALSE = "false";
	/**
	 * The TPC-R flag is compared case-insensitively ("TRUE" counts), but the LTPA flag uses equals
	 * and is case-sensitive.
	 */
	private static final String STR_TRUE = "true";

	// Names of fixed render-request attributes set from the portlet.
	public static final String STR_LTPATOKEN = "LtpaToken2";
	public static final String STR_TPCSERVERSINFO = "TpcServersInfo";

	// Parameter names edit with help of 'edit defaults mode', action names.
	public static final String STR_NAME_SUBMITBUTTON = "submitButton";
	public static final String STR_NAME_RESETBUTTON = "resetButton";
	public static final String STR_PARAMNAME_DATASERVER = "DataServer";
	public static final String STR_PARAMNAME_LICSERVER = "LICServer";
	public static final String STR_PARAMNAME_TPCR_SERVER_INSTALLED = "TpcrServerInstalled";
	public static final String STR_PARAMNAME_TPCRSERVER = "TpcrServer";
	private static final String STR_COOKIE_PARANAME = "cookie";
	/**
	 * GenericPortlet's own dispatch handles only view, edit and help, so doDispatch must intercept
	 * this mode before calling super.
	 */
	public static final PortletMode EDIT_DEFAULTS_MODE = new PortletMode("edit_defaults");
	
	// Static parts of the URLS
	private static final String licServerUrl = "/ITSRM/jsp/jnlp/tpcgui.jsp";
	private static final String tpcrStaticUrl = "/CSM/PanelFactory.jsp";
	
	
	/**
	 * Try to extract the named cookie from the cookie header.
	 * @param cookieName
	 * @param sCookieHeader
	 * @return cookie value or null if it cannot be extracted.
	 */
	private String extractCookie(String cookieName, String sCookieHeader) {
		logger.entering(CLASSNAME, "extractCookie", "Cookie = "+cookieName);

		if (cookieName != null && sCookieHeader != null) {
			// Cookie pairs are separated by ";" and may carry a leading space, hence the trim.
			// Example: "JSESSIONID=a1; LtpaToken2=xyz==" yields "xyz==".
			StringTokenizer tokenizer = new StringTokenizer(sCookieHeader, ";");
			int i = 0;
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken().trim();
				// Matching on the name plus "=" keeps a cookie such as "LtpaToken2x" from
				// matching; the first match wins.
				if (token.startsWith(cookieName+"=")) {
					logger.exiting(CLASSNAME, "extractCookie", "Cookie = "+cookieName);
					// The cut is at the first "=", so "=" characters inside the value are kept.
					return token.substring(token.indexOf('=')+1);
				}
				i++;
			}
		}

		logger.exiting(CLASSNAME, "extractCookie", "Cookie = "+cookieName);
		return null;
	}

	
	/**
	 * Check if the session is new.
	 * In the case of a new session the configured portlet preferences are written to the log.
	 * @param request
	 */
	private void onNewSession(RenderRequest request) {
		logger.entering(CLASSNAME, "onNewSession");

		// getPortletSession() creates a session when none exists, so isNew() is true on the first
		// render of a session, and the preferences are logged once per session at CONFIG level.
		PortletSession session = request.getPortletSession();
		if (session.isNew()) {
			String s;
			// Read portlet preferences and state them in the log.
			PortletPreferences prefs = request.getPreferences();
			s = prefs.getValue(STR_PORTLETPREF_TPCDATASERVER, "undefined");
			logger.log(Level.CONFIG, "Session " + session.getId() + ": Data server configured: " + s);
			s = prefs.getValue(STR_PORTLETPREF_LICURL, "undefined");
			logger.log(Level.CONFIG, "Session " + session.getId() + ": LIC URL configured: " + s);
			s = prefs.getValue(STR_PORTLETPREF_TPCR_INSTALLED, "undefined");
			logger.log(Level.CONFIG, "Session " + session.getId() + ": 'TPC-R installed' flag: " + s);
			s = prefs.getValue(STR_PORTLETPREF_TPCR_SERVERADDRESS, "undefined");
			logger.log(Level.CONFIG, "Session " + session.getId() + ": TPC-R server address: " + s);
		}

		logger.exiting(CLASSNAME, "onNewSession");
	}
	
	
    /**
     * @param url  The URL to check (important are host and port!)
     * @param timeout  Timeout value in millisecond.
     * @return True if server is available, else false.
     */
    private boolean isServerAvailable (URL url, int timeout) {
    	// Only TCP reachability is tested; no HTTP request is sent.
    	logger.entering(CLASSNAME, "isServerAvailable", url.getHost()+":"+url.getPort());
        boolean retValue = false;

        if (url != null) {
        	Socket socket = new Socket();
        	try {                               
        		// The port must be explicit in the URL: otherwise getPort() returns -1, the
        		// address constructor rejects it, and the catch reports the server unavailable.
        		// doView always passes a timeout between 100 and 5000 ms.
        		socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), timeout);
        		retValue = true;
        	} catch (Exception e) {
        		logger.logp(Level.SEVERE, CLASSNAME, "isServerAvailable", 
        				"Server "+url.getHost()+":"+url.getPort()+" is not available.");
        		logger.log(Level.FINE, CLASSNAME, e);
        	} finally {
        		// The socket is closed in every case, whether or not connect succeeded.
        		try {socket.close();} catch (Exception e) {
        			logger.logp(Level.SEVERE, CLASSNAME, "isServerAvailable", 
        				"Error closing socket at  "+url.getHost()+":"+url.getPort());
        			logger.log(Level.FINE, CLASSNAME, e);
        		}
        	}
        }

        logger.exiting(CLASSNAME, "isServerAvailable", retValue?"true":"false");
        return retValue;
    }

    
    // The actual render part of the portlet.
    
    
    /**
     * @see javax.portlet.GenericPortlet#init()
     */
    public void init() throws PortletException {
		super.init();
		// This value is static and shared by all instances, e.g.
		// "com.ibm.tpc.webgui.tip.weblaunch.nl.TPCWeblaunchPortletResource".
		resourceBundleName = this.getClass().getPackage().getName()+".nl.TPCWeblaunchPortletResource";
    }

    
    /**
	 * @see javax.portlet.GenericPortlet#doDispatch(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
	 */
   	protected void doDispatch(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		logger.entering(CLASSNAME, "doDispatch");

		PortletMode mode = request.getPortletMode();
		if (mode.equals(EDIT_DEFAULTS_MODE)) {
			// Mode is edit_defaults.
			logger.logp(Level.FINE, CLASSNAME, "doDispatch", "Mode is 'edit_defaults'");
			doEditDefaults(request, response);
		} else {
			// Mode is something other than edit_defaults.
			logger.logp(Level.FINE, CLASSNAME, "doDispatch", "Mode is other than 'edit_defaults' ("+mode+")");
			super.doDispatch(request, response);
		}

		logger.exiting(CLASSNAME, "doDispatch");
	}

   	
   	/**
   	 * Render the 'edit_defaults' mode with the currently configured server addresses.
   	 */
   	protected void doEditDefaults(RenderRequest request, RenderResponse response) 
   	throws PortletException, IOException {
   		logger.entering(CLASSNAME, "doEditDefaults");

   		// Get current portlet defaults.
   		PortletPreferences prefs = request.getPreferences();
   		String sTPCDataServer = prefs.getValue( STR_PORTLETPREF_TPCDATASERVER, null);
   		String sLICServerAddr = prefs.getValue( STR_PORTLETPREF_LICURL, null);
   		// The "false" default means a missing flag reads as not installed.
   		String sTPCRServerInstaled = prefs.getValue(STR_PORTLETPREF_TPCR_INSTALLED, STR_FALSE);
   		String sTPCRServerAddr = prefs.getValue( STR_PORTLETPREF_TPCR_SERVERADDRESS, null);

   		// Save the data as a bean for easier data a access from JSP.
   		TPCServersInfoBean bean = new TPCServersInfoBean();
   		bean.setDataServerAddress( sTPCDataServer); 
   		bean.setLicServerAddress( sLICServerAddr);
   		if (sTPCRServerInstaled != null 
   				&& sTPCRServerInstaled.compareToIgnoreCase(STR_TRUE) == 0) {
   			bean.setTpcrServerInstalled(true); 

   			// TPC-R server URL: only the configured address, without the static part.
   			if (sTPCRServerAddr != null) {
   				bean.setTpcrServerAddress(sTPCRServerAddr);
   			} else {
   				bean.setTpcrServerAddress( "");
   			}
   		} else {
   			bean.setTpcrServerInstalled(false); 
   		}

   		// Add bean to the request.
   		request.setAttribute(STR_TPCSERVERSINFO, bean);

   		// Forward to EditDefs-JSP.
   		PortletContext context = getPortletContext();
   		PortletRequestDispatcher dispatcher = context.getRequestDispatcher(STR_JSPURL_EDITDEFS);
   		dispatcher.include(request, response);

   		logger.exiting(CLASSNAME, "doEditDefaults");
   	}

   	    
   	/**
   	 * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
   	 */
   	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
   		logger.entering(CLASSNAME, "doView", "User = "+request.getRemoteUser());

   		// Check if this is a new session, report some configuration data, if true.
   		onNewSession(request);

   		String s;

   		// Read current preferences.
   		PortletPreferences prefs = request.getPreferences();
   		String sTPCDataServer = prefs.getValue(STR_PORTLETPREF_TPCDATASERVER, null);
   		String sLICServerAddr = prefs.getValue( STR_PORTLETPREF_LICURL, null);
   		String sTPCRServerInstaled = prefs.getValue(STR_PORTLETPREF_TPCR_INSTALLED, STR_FALSE);
   		String sTPCRServerAddr = prefs.getValue( STR_PORTLETPREF_TPCR_SERVERADDRESS, null);

   		// Read timeout from preference value - use default if it is not defined or invalid.
   		int timeout = SERVERCHECK_DEF_TIMEOUT;
   		s = prefs.getValue(STR_PORTLETPREF_SERVERCHECKTIMEOUT, null);
   		if (s != null) {
   			try {
   				// Integer.valueOf does not trim, so " 2000" is rejected as not a number and 1000
   				// is used.
   				int customTimeout = Integer.valueOf(s);
   				if (customTimeout >= SERVERCHECK_TIMEOUT_MIN 
   						&& customTimeout <= SERVERCHECK_TIMEOUT_MAX) {
   					// Custom value is valid, take it.
   					timeout = customTimeout;
   				} else {
   					// Custom value is not in a sane range.
   					logger.logp(Level.WARNING, CLASSNAME, "doView", "Custom timeout value for server availability checks "
   							+ "is out of range. Using internal default ("+timeout+" ms)");
   				}
   			} catch (NumberFormatException nfe) {
   				// Custom timeout value is not a valid number.
   				logger.logp(Level.WARNING, CLASSNAME, "doView", "Custom timeout value for server availability checks "
   						+ "is not a valid number. Using internal default ("+timeout+" ms)");
   			}
   		}

   		// Check availability of the various servers and save the data as a bean.
   		TPCServersInfoBean bean = new TPCServersInfoBean();
   		if (sTPCDataServer != null) {
   			// The data-server preference is a bare host:port and the scheme is added here. A
   			// malformed value throws MalformedURLException, an IOException, out of doView before
   			// the JSP is included.
   			URL TpcDataServerURL = new URL("http://"+ sTPCDataServer);
   			bean.setDataServerAddress(sTPCDataServer); 
   			bean.setDataServerAvailable(isServerAvailable(TpcDataServerURL, timeout));
   		} else {
   			logger.logp(Level.SEVERE, CLASSNAME, "doView", "Portlet preference '"+STR_PORTLETPREF_TPCDATASERVER+"' is not present!");
   		}
   		if (sLICServerAddr != null) {
   			// The bean receives the full launch URL, not the bare configured address.
   			sLICServerAddr += licServerUrl;
   			URL LICServerURL = new URL(sLICServerAddr);
   			bean.setLicServerAddress(sLICServerAddr);
   			bean.setLicServerAvailable(isServerAvailable(LICServerURL, timeout));
   		} else {
   			logger.logp(Level.SEVERE, CLASSNAME, "doView", "Portlet preference '"+STR_PORTLETPREF_LICURL+"' is not present!");
   		}
   		if (sTPCRServerInstaled != null 
   				&& sTPCRServerInstaled.compareToIgnoreCase(STR_TRUE) == 0) {
   			bean.setTpcrServerInstalled(true); 
   			// When TPC-R is not installed, its address preference is ignored and no check is made.
   			if (sTPCRServerAddr != null) {
   				sTPCRServerAddr += tpcrStaticUrl;
   				URL TPCRServer = new URL(sTPCRServerAddr);
   				bean.setTpcrServerAddress(sTPCRServerAddr);
   				bean.setTpcrServerAvailable(isServerAvailable(TPCRServer, timeout));
   			} else {
   				bean.setTpcrServerAddress( "");
   				logger.logp(Level.SEVERE, CLASSNAME, "doView", "Portlet preference '"+STR_PORTLETPREF_TPCR_SERVERADDRESS+"' is not present!");
   			}
   		} else {
   			bean.setTpcrServerInstalled(false);
   		}

   		// Read the LTPA-token from the cookie header and store it to the request if configured.
   		s = prefs.getValue(STR_PORTLETPREF_LTPAURLENCODING, STR_FALSE);
   		if (s.equals(STR_TRUE)) {
   			String sLTPAToken = null;

   			// Read cookie-header property from the request.
   			String sCookieHeader = request.getProperty(STR_COOKIE_PARANAME);
   			if (sCookieHeader != null) {
   				// Walk through the cookies in the header property until LtpaToken2 is found or the end is reached.
   				sLTPAToken = extractCookie(STR_LTPATOKEN, sCookieHeader);

   				// This is set only when the cookie is present; otherwise the JSP sees null.
   				if (sLTPAToken != null) {
   					request.setAttribute(STR_LTPATOKEN, sLTPAToken);
   				}
   			} else {
   				logger.logp(Level.SEVERE, CLASSNAME, "doView", "Reading cookies property from request failed.");
   			}
   		} else if (!s.equals(STR_FALSE)) {
   			logger.logp(Level.WARNING, CLASSNAME, "doView", "Portlet preference '"+STR_PORTLETPREF_LTPAURLENCODING+"' is set to an undefined value: "+s);
   		}

   		// Add the bean to the request.
   		request.setAttribute(STR_TPCSERVERSINFO, bean);

   		// Forward the request to the view-jsp.
   		PortletContext context = getPortletContext();
   		PortletRequestDispatcher dispatcher = context.getRequestDispatcher(STR_JSPURL_VIEW);
   		dispatcher.include(request, response);
    
   		logger.exiting(CLASSNAME, "doView");
   	}

   
   	/**
   	 * @see javax.portlet.GenericPortlet#doEdit(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
   	 */
   	public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException {
   		// An empty body replaces GenericPortlet's default, which throws PortletException, so edit
   		// mode renders nothing.
   		logger.entering(CLASSNAME, "doEdit");

   		logger.exiting(CLASSNAME, "doEdit");
   	}

   	
   	/**
   	 * @see javax.portlet.GenericPortlet#doHelp(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
   	 */
   	protected void doHelp(RenderRequest request, RenderResponse response) throws PortletException, IOException {
   		logger.entering(CLASSNAME, "doHelp");
    	
   		logger.exiting(CLASSNAME, "doHelp");
   	}
   	

   	/**
   	 * @see javax.portlet.GenericPortlet#processAction(javax.portlet.ActionRequest, javax.portlet.ActionResponse)
   	 */
   	public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
   		logger.entering(CLASSNAME, "processAction");

   		// Get handle for portlet preferences.
   		PortletPreferences prefs = request.getPreferences();

   		if (prefs != null) {

   			/*
   			 * Reconfigure system if the 'submit' button was hit. Main user entries are the 
   			 * address of the TPC data server and the LIC server. The server availability timeout 
   			 * is not accessible for the user in the current implementation. If set to a valid value
   			 * by customer it is accepted.
   			 */
   			if (request.getParameter(STR_NAME_SUBMITBUTTON) != null) {
   				// Submit takes precedence if both buttons are present. Only these four preferences
   				// are written; ServerCheckTimeout and LTPA_URLEncoding keep their values.
   				String sTPCDataServer = request.getParameter( STR_PARAMNAME_DATASERVER);
   				String sLICServerAddr = request.getParameter( STR_PARAMNAME_LICSERVER);
   				String sTpcrInstalledFlag = request.getParameter( STR_PARAMNAME_TPCR_SERVER_INSTALLED);
   				String sTPCRServerAddr = request.getParameter( STR_PARAMNAME_TPCRSERVER);

   				prefs.setValue( STR_PORTLETPREF_TPCDATASERVER, sTPCDataServer);
   				prefs.setValue( STR_PORTLETPREF_LICURL, sLICServerAddr);
   				prefs.setValue( STR_PORTLETPREF_TPCR_INSTALLED, sTpcrInstalledFlag);
   				prefs.setValue( STR_PORTLETPREF_TPCR_SERVERADDRESS, sTPCRServerAddr);
   				// store() persists the setValue changes; without it they would not outlive this
   				// request.
   				prefs.store();
   				logger.log(Level.CONFIG, "Re-Configuration of TPC data server, new value: "+sTPCDataServer);
   				logger.log(Level.CONFIG, "Re-Configuration of TPC LIC server, new value: "+sLICServerAddr);
   				logger.log(Level.CONFIG, "Re-Configuration of the 'TPC-R installed' flag, new value: "+sTpcrInstalledFlag);
   				logger.log(Level.CONFIG, "Re-Configuration of TPC-R server, new value: "+sTPCRServerAddr);
   			} 

   			// Reset preferences to default if the reset-button is hit.
   			else if (request.getParameter(STR_NAME_RESETBUTTON) != null) {
   				// Reset likewise leaves the timeout and LTPA preferences untouched.
   				prefs.reset(STR_PORTLETPREF_TPCDATASERVER);
   				prefs.reset(STR_PORTLETPREF_LICURL);
   				prefs.reset(STR_PORTLETPREF_TPCR_INSTALLED);
   				prefs.reset(STR_PORTLETPREF_TPCR_SERVERADDRESS);
   				prefs.store();
   				logger.log(Level.CONFIG, "TPC data server configuration has been reset to default.");
   				logger.log(Level.CONFIG, "TPC LIC server configuration has been reset to default.");
   				logger.log(Level.CONFIG, "'TPC-R installed' flag has been reset to default [= "+STR_FALSE+"].");
   				logger.log(Level.CONFIG, "TPC-R server configuration has been reset to default.");
   			} 

   		}

   		logger.exiting(CLASSNAME, "processAction");
   	}

   	

}
