/*
 * Renders a list of configured web links. doView reads the multi-valued "WebLinks" preference and
 * splits each entry at ';' into a URL and a description. It puts the results into two
 * index-aligned lists as request attributes, then includes the view JSP. The edit, help and action
 * handlers only log their entry and exit.
 */
package com.ibm.tpc.webgui.tip.weblaunch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;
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

public class TPCInfoPortlet extends GenericPortlet {

    // Logging
    private static final String CLASSNAME = TPCInfoPortlet.class.getName();
    /**
     * One logger shared by all instances; the entering/exiting calls log at FINER level, so they
     * show only when tracing is enabled.
     */
    private static Logger logger = Logger.getLogger(CLASSNAME);
 
    // JSP Names
    private static final String STR_JSPURL_VIEW = "/jsp/TPCInfoPortlet_View.jsp";
    
    // Portlet preference entries to accomplish configuration.
    private static final String STR_PORTLETPREF_WEBLINKS = "WebLinks";

    // Fixed request attribute entries.
    public static final String STR_WEBLINK_URLS = "WebLinkURLs";
    /**
     * These attribute names are public, so code outside this class can fetch the two lists under
     * the same keys.
     */
    public static final String STR_WEBLINK_DESCR = "WebLinkDescr";
    
   
    /**
     * @see javax.portlet.GenericPortlet#init()
     */
    public void init() throws PortletException {
	super.init();
    }


    /**
     * @see javax.portlet.GenericPortlet#doView(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
     */
    public void doView(RenderRequest request, RenderResponse response) throws PortletException, IOException {
	logger.entering(CLASSNAME, "doView", "User = "+request.getRemoteUser());

	// Read preference/configuration...
	PortletPreferences prefs = request.getPreferences();
	// Passing null as the default makes getValues return null when the preference is absent, which
	// the outer else reports as SEVERE.
	String[] webLinkDefs = prefs.getValues(STR_PORTLETPREF_WEBLINKS, null);
	if (webLinkDefs != null) {
	    // Both lists are sized to the entry count, and they stay parallel: element i of urls
	    // belongs with element i of descriptions, because both adds happen together or not at all.
	    ArrayList<String> urls = new ArrayList<String>(webLinkDefs.length);
	    ArrayList<String> descriptions = new ArrayList<String>(webLinkDefs.length);
	    for (String webLinkDef : webLinkDefs) {
		StringTokenizer tokenizer = new StringTokenizer(webLinkDef, ";");
		if (tokenizer.countTokens() == 2) {
		    // Entry format: <url>;<description>
		    String url = tokenizer.nextToken();
		    urls.add(url);
		    descriptions.add(tokenizer.nextToken());
		} else {
		    // Log a warning entry about the invalid definition.
		    logger.logp(Level.WARNING, CLASSNAME, "doView", "Ignoring invalid Weblink entry: "+webLinkDef);
		}
	    }
	    // Add to request (if any valid web-links were provided) or complain.
	    if (!urls.isEmpty()) {
		// The attributes are set only when at least one entry was valid; otherwise they are left
		// unset on the request.
		request.setAttribute(STR_WEBLINK_URLS, urls);
		request.setAttribute(STR_WEBLINK_DESCR, descriptions);
	    } else {
		logger.logp(Level.SEVERE, CLASSNAME, "doView", "No valid Weblinks defined!");
	    }
	} else {
	    logger.logp(Level.SEVERE, CLASSNAME, "doView", "No Weblinks defined!");
	}
	
	// Forward to view-JSP.
	PortletContext context = getPortletContext();
	PortletRequestDispatcher dispatcher = context.getRequestDispatcher(STR_JSPURL_VIEW);
	// The JSP is included even when no links were found.
	dispatcher.include(request, response);

	logger.exiting(CLASSNAME, "doView");
    }
    
    
    /**
     * @see javax.portlet.GenericPortlet#doEdit(javax.portlet.RenderRequest, javax.portlet.RenderResponse)
     */
    public void doEdit(RenderRequest request, RenderResponse response) throws PortletException, IOException {
	logger.entering(CLASSNAME, "doEdit");

	// Just do nothing.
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

	// Do nothing.
	logger.exiting(CLASSNAME, "processAction");
    }
    
    
}
