/*
 * Runs the web-launch and info portlets in Spring's mock portlet container, with pages and
 * resources taken from the weblaunch classpath folder. The launch portlet's render places a
 * TPCServersInfoBean under TpcServersInfo and includes the JSP for the mode. In VIEW mode it
 * checks whether the data and licence servers answer. Its action in the edit-defaults mode saves
 * submitted addresses into the portlet preferences, which the next render reads back. The info
 * portlet splits its WebLinks preference into parallel URL and description lists.
 */
package com.ibm.tpc.webgui.tip.weblaunch;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.portlet.PortletMode;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.portlet.*;

class WeblaunchPortletTest {

    /**
     * Shared by every portlet and request of a test, so that included JSP paths resolve against
     * the same resources.
     */
    private final MockPortletContext context = new MockPortletContext("classpath:weblaunch");

    private TPCWeblaunchPortlet portlet() throws Exception {
        MockPortletConfig config = new MockPortletConfig(context, "TPCWeblaunchPortlet");
        // The config carries the portlet's message bundle for the default locale before init is
        // called.
        config.setResourceBundle(Locale.getDefault(),
            ResourceBundle.getBundle("com.ibm.tpc.webgui.tip.weblaunch.nl.TPCWeblaunchPortletResource"));
        TPCWeblaunchPortlet portlet = new TPCWeblaunchPortlet();
        portlet.init(config);
        return portlet;
    }

    /**
     * Fails unless the included page exists in the context, which catches a render that names a
     * JSP not on the classpath.
     */
    private MockRenderResponse render(TPCWeblaunchPortlet portlet, MockRenderRequest request, PortletMode mode) throws Exception {
        request.setPortletMode(mode);
        MockRenderResponse response = new MockRenderResponse();
        portlet.render(request, response);
        assertNotNull(context.getResource(response.getIncludedUrl()), response.getIncludedUrl());
        return response;
    }

    @Test
    void viewChecksServersAndPassesTokenThenSubmitStoresAddresses() throws Exception {
        TPCWeblaunchPortlet portlet = portlet();
        MockPortletPreferences prefs = new MockPortletPreferences();
        // A listening socket on a free port makes the data server reachable, while nothing is
        // expected to listen on port 1, so the licence server check fails. The socket closes when
        // this block ends, after the view render.
        try (ServerSocket data = new ServerSocket(0)) {
            prefs.setValue("DataServerAddress", "localhost:" + data.getLocalPort());
            prefs.setValue("LICURL", "http://localhost:1");
            prefs.setValue("LTPA_URLEncoding", "true");
            MockRenderRequest request = new MockRenderRequest(new MockPortalContext(), context);
            request.setPreferences(prefs);
            // Two cookie names begin with LtpaToken2, but only the one named exactly LtpaToken2 is
            // taken. Its value keeps everything after the first =, so it gives ab=c.
            request.setProperty("cookie", "JSESSIONID=a1; LtpaToken2x=no; LtpaToken2=ab=c");
            assertEquals("/jsp/TPCWebLaunchPortlet_View.jsp", render(portlet, request, PortletMode.VIEW).getIncludedUrl());
            TPCServersInfoBean bean = (TPCServersInfoBean) request.getAttribute("TpcServersInfo");
            assertTrue(bean.isDataServerAvailable());
            assertFalse(bean.isLicServerAvailable());
            // The licence address is the LICURL preference with /ITSRM/jsp/jnlp/tpcgui.jsp
            // appended.
            assertEquals("http://localhost:1/ITSRM/jsp/jnlp/tpcgui.jsp", bean.getLicServerAddress());
            assertEquals("ab=c", request.getAttribute("LtpaToken2"));
        }

        // The save writes the submitted fields into prefs. The edit render below reads the same
        // prefs object, so its bean shows host2:9549, TRUE as installed, and the https address.
        MockActionRequest submit = new MockActionRequest(TPCWeblaunchPortlet.EDIT_DEFAULTS_MODE);
        submit.setPreferences(prefs);
        submit.setParameter("submitButton", "Save");
        submit.setParameter("DataServer", "host2:9549");
        submit.setParameter("TpcrServerInstalled", "TRUE");
        submit.setParameter("TpcrServer", "https://host3:9559");
        portlet.processAction(submit, new MockActionResponse());

        MockRenderRequest edit = new MockRenderRequest(new MockPortalContext(), context);
        edit.setPreferences(prefs);
        assertEquals("/jsp/TPCWebLaunchPortlet_EditDefaults.jsp",
            render(portlet, edit, TPCWeblaunchPortlet.EDIT_DEFAULTS_MODE).getIncludedUrl());
        TPCServersInfoBean bean = (TPCServersInfoBean) edit.getAttribute("TpcServersInfo");
        assertEquals("host2:9549", bean.getDataServerAddress());
        assertTrue(bean.isTpcrServerInstalled());
        assertEquals("https://host3:9559", bean.getTpcrServerAddress());
    }

    @Test
    void infoPortletKeepsOnlyWellFormedLinks() throws Exception {
        TPCInfoPortlet portlet = new TPCInfoPortlet();
        MockPortletConfig config = new MockPortletConfig(context, "TPCInfoPortlet");
        config.setResourceBundle(Locale.getDefault(),
            ResourceBundle.getBundle("com.ibm.tpc.webgui.tip.weblaunch.nl.TPCWeblaunchPortletResource"));
        portlet.init(config);
        MockPortletPreferences prefs = new MockPortletPreferences();
        prefs.setValues("WebLinks", new String[] {"http://a;A", "u;d;x", "http://b;;B"});
        MockRenderRequest request = new MockRenderRequest(new MockPortalContext(), context);
        request.setPreferences(prefs);
        MockRenderResponse response = new MockRenderResponse();
        portlet.render(request, response);
        assertEquals(java.util.List.of("http://a", "http://b"), request.getAttribute("WebLinkURLs"));
        assertEquals(java.util.List.of("A", "B"), request.getAttribute("WebLinkDescr"));
        assertNotNull(context.getResource(response.getIncludedUrl()));
    }
}
