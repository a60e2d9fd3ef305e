<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.tpc.webgui.tip.weblaunch.*,java.util.ResourceBundle" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<%
  ResourceBundle rb = ResourceBundle.getBundle(TPCWeblaunchPortlet.resourceBundleName, renderRequest.getLocale());
  TPCServersInfoBean info = (TPCServersInfoBean) renderRequest.getAttribute(TPCWeblaunchPortlet.STR_TPCSERVERSINFO);
  String token = (String) renderRequest.getAttribute(TPCWeblaunchPortlet.STR_LTPATOKEN);
  String lic = info.getLicServerAddress();
  if (lic != null && token != null) lic += "?" + TPCWeblaunchPortlet.STR_LTPATOKEN + "=" + java.net.URLEncoder.encode(token, "UTF-8");
%>
<table>
<tr><td><%= rb.getString("dataServer") %></td><td><%= info.getDataServerAddress() %></td>
    <td><%= rb.getString(info.isDataServerAvailable() ? "available" : "notAvailable") %></td></tr>
<tr><td><%= rb.getString("licServer") %></td>
    <td><% if (info.isLicServerAvailable()) { %><a href="<%= lic %>" target="_blank"><%= rb.getString("launch") %></a><% } else { %><%= info.getLicServerAddress() %><% } %></td>
    <td><%= rb.getString(info.isLicServerAvailable() ? "available" : "notAvailable") %></td></tr>
<% if (info.isTpcrServerInstalled()) { %>
<tr><td><%= rb.getString("tpcrServer") %></td>
    <td><% if (info.isTpcrServerAvailable()) { %><a href="<%= info.getTpcrServerAddress() %>" target="_blank"><%= rb.getString("launch") %></a><% } else { %><%= info.getTpcrServerAddress() %><% } %></td>
    <td><%= rb.getString(info.isTpcrServerAvailable() ? "available" : "notAvailable") %></td></tr>
<% } %>
</table>
