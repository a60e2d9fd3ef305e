<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.tpc.webgui.tip.weblaunch.*,java.util.*" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<%
  ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tpc.webgui.tip.weblaunch.nl.TPCWeblaunchPortletResource", renderRequest.getLocale());
  List<String> urls = (List<String>) renderRequest.getAttribute(TPCInfoPortlet.STR_WEBLINK_URLS);
  List<String> descr = (List<String>) renderRequest.getAttribute(TPCInfoPortlet.STR_WEBLINK_DESCR);
%>
<b><%= rb.getString("links") %></b>
<% if (urls == null) { %><p><%= rb.getString("noLinks") %></p><% } else { %>
<ul>
<% for (int i = 0; i < urls.size(); i++) { %>
<li><a href="<%= urls.get(i) %>" target="_blank"><%= descr.get(i) %></a></li>
<% } %>
</ul>
<% } %>
