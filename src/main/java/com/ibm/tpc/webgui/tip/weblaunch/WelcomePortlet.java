/*
 * Renders a welcome view that shows a version string. doView reads the "TPCVersion" preference,
 * replaces a missing value with an empty string, logs it, stores it as a request attribute and
 * includes the view JSP. The edit, help and action handlers only log their entry and exit.
 */
package com.ibm.tpc.webgui.tip.weblaunch;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.portlet.ActionRequest;
import javax.portlet.ActionResponse;
import javax.portlet.GenericPortlet;
import javax.portlet.PortletContext;
import javax.portlet.PortletException;
import javax.portlet.PortletPreferences;
import javax.portlet.PortletRequestDispatcher;
import javax.portlet.RenderRequest;
import javax.portlet.RenderResponse;

/**
 * Portlet implementation class for Portlet: WelcomePortlet
 *
 */
public class WelcomePortlet extends GenericPortlet {

    // Logging
    private static final String CLASSNAME = WelcomePortlet.class.getName();
    /**
     * One static logger shared by all instances of this portlet.
     */
    private static Logger logger = Logger.getLogger(CLASSNAME);
 
    // JSP Names
    private static final String STR_JSPURL_VIEW = "/jsp/TPCWelcomePortlet_View.jsp";

    // Portlet preference entries to accomplish configuration.
    private static final String STR_PORTLETPREF_TPCVERSION = "TPCVersion";

   
    /**
     * @see javax.portlet.GenericPortlet#init()
     */
    public void init() throws PortletException {
	super.init();
    }


    /**
     * @throws IOException 
     * @throws PortletException 
     * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
     */
	public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
		logger.entering(CLASSNAME, "doView", "User = "+request.getRemoteUser());

		// Read TPC version from preferences.
		PortletPreferences prefs = request.getPreferences();
		// A null default lets the code tell an absent preference apart from one that is stored as
		// an empty string.
		String  s = prefs.getValue(STR_PORTLETPREF_TPCVERSION, null);
		if (s == null) {
    			// Substituting "" means the attribute set below is never null, whether or not the
    			// preference exists.
    			s = "";
  		        logger.logp(Level.WARNING, CLASSNAME, "doView", "TPC Version = missing");
		}
		else {
		  // Both branches log at WARNING level, so the version value reaches the log whenever
		  // WARNING output is enabled.
		  logger.logp(Level.WARNING, CLASSNAME, "doView", "TPC Version = " + s);
		}
		// The attribute key is the same literal text as the preference name, written out directly
		// rather than taken from the constant.
		request.setAttribute("TPCVersion", s);
    
		// forward to view-JSP
		PortletContext context = getPortletContext();
		PortletRequestDispatcher dispatcher = context.getRequestDispatcher(STR_JSPURL_VIEW);
		// include writes the JSP's output into this portlet's response, and the request attributes
		// set above stay visible to the JSP.
		dispatcher.include(request, response);

		logger.exiting(CLASSNAME, "doView");
	}

    
    /**
     * @see javax.portlet.GenericPortlet#doEdit(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
     */
    public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException {
	logger.entering(CLASSNAME, "doEdit");

	// Do nothing.
	logger.exiting(CLASSNAME, "doEdit");
    }
    
    
    /**
     * @see javax.portlet.GenericPortlet#doHelp(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
     */
    protected void doHelp(RenderRequest request, RenderResponse response) throws PortletException, IOException {
	logger.entering(CLASSNAME, "doHelp");

	// Do nothing.
	logger.exiting(CLASSNAME, "doHelp");
    }
    
    
    /**
     * @see javax.portlet.GenericPortlet#processAction(javax.portlet.ActionRequest, javax.portlet.ActionResponse)
     */
    public void processAction(ActionRequest request, ActionResponse response) throws PortletException, IOException {
	logger.entering(CLASSNAME, "processAction");

	// No action parameters are read, so an action request leaves the preferences unchanged.
	logger.exiting(CLASSNAME, "processAction");
    }
    
    
}
