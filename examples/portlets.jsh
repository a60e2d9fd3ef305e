// Portlet example: plays the portal for the three portlets of WEB-INF/portlet.xml (under the class path's
// weblaunch/ folder) with the spring-test portlet mocks. Each portlet gets the preferences of portlet.xml, then
// those given as -R-Dpref.<portlet>.<preference>=value (several values separated by '|'); the example renders
// its view and prints the request attributes the view gets and the view it includes (with "missing" when the
// view is not shipped). The web-launch portlet is also rendered in edit_defaults mode, and a submit of the
// form parameters given as -R-Dsubmit.<parameter>=value is processed and the view rendered again.
import com.ibm.tpc.webgui.tip.weblaunch.*;
import java.util.*;
import javax.portlet.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.springframework.mock.web.portlet.*;
import org.w3c.dom.*;

MockPortletContext context = new MockPortletContext("classpath:weblaunch");
Document dd = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(context.getResourceAsStream("/WEB-INF/portlet.xml"));
Map<String, GenericPortlet> portlets = new LinkedHashMap<>();
Map<String, MockPortletPreferences> preferences = new HashMap<>();

String text(Element e, String tag) { return e.getElementsByTagName(tag).item(0).getTextContent().trim(); }

void render(String name, PortletMode mode) throws Exception {
    MockRenderRequest request = new MockRenderRequest(new MockPortalContext(), context);
    request.setPortletMode(mode);
    request.setPreferences(preferences.get(name));
    request.setProperty("cookie", System.getProperty("cookie", "JSESSIONID=a1; LtpaToken2=token=="));
    MockRenderResponse response = new MockRenderResponse();
    portlets.get(name).render(request, response);
    System.out.println(name + " (" + mode + "):");
    for (String a : Collections.list(request.getAttributeNames())) {
        if (a.startsWith("javax.portlet.")) continue;
        Object v = request.getAttribute(a);
        if (v instanceof TPCServersInfoBean b)
            v = "data server " + b.getDataServerAddress() + " available=" + b.isDataServerAvailable()
                + ", LIC " + b.getLicServerAddress() + " available=" + b.isLicServerAvailable()
                + ", TPC-R installed=" + b.isTpcrServerInstalled() + " " + b.getTpcrServerAddress()
                + " available=" + b.isTpcrServerAvailable();
        System.out.println("  attribute " + a + " = " + v);
    }
    String view = response.getIncludedUrl();
    System.out.println("  includes " + view + (view != null && context.getResource(view) == null ? " (missing)" : ""));
}

NodeList list = dd.getElementsByTagName("portlet");
for (int i = 0; i < list.getLength(); i++) {
    Element p = (Element) list.item(i);
    String name = text(p, "portlet-name");
    MockPortletConfig config = new MockPortletConfig(context, name);
    config.setResourceBundle(Locale.getDefault(), ResourceBundle.getBundle(text(p, "resource-bundle")));
    MockPortletPreferences prefs = new MockPortletPreferences();
    NodeList pl = p.getElementsByTagName("preference");
    for (int j = 0; j < pl.getLength(); j++)
        prefs.setValue(text((Element) pl.item(j), "name"), text((Element) pl.item(j), "value"));
    for (String key : System.getProperties().stringPropertyNames())
        if (key.startsWith("pref." + name + "."))
            prefs.setValues(key.substring(name.length() + 6), System.getProperty(key).split("\\|"));
    GenericPortlet portlet = (GenericPortlet) Class.forName(text(p, "portlet-class")).getDeclaredConstructor().newInstance();
    portlet.init(config);
    portlets.put(name, portlet);
    preferences.put(name, prefs);
}
for (String name : portlets.keySet())
    render(name, PortletMode.VIEW);
render("TPCWeblaunchPortlet", TPCWeblaunchPortlet.EDIT_DEFAULTS_MODE);

MockActionRequest submit = new MockActionRequest(TPCWeblaunchPortlet.EDIT_DEFAULTS_MODE);
submit.setPreferences(preferences.get("TPCWeblaunchPortlet"));
submit.setParameter(TPCWeblaunchPortlet.STR_NAME_SUBMITBUTTON, "Save");
for (String key : System.getProperties().stringPropertyNames())
    if (key.startsWith("submit."))
        submit.setParameter(key.substring(7), System.getProperty(key));
portlets.get("TPCWeblaunchPortlet").processAction(submit, new MockActionResponse());
System.out.println("submit " + submit.getParameterMap().keySet() + " stored: "
    + Collections.list(preferences.get("TPCWeblaunchPortlet").getNames()).stream().sorted()
        .map(n -> n + "=" + preferences.get("TPCWeblaunchPortlet").getValue(n, null)).toList());
render("TPCWeblaunchPortlet", PortletMode.VIEW);
/exit
