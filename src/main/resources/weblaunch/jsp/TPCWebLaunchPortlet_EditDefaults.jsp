<%@ page contentType="text/html; charset=UTF-8" import="com.ibm.tpc.webgui.tip.weblaunch.*,java.util.ResourceBundle" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<%
  ResourceBundle rb = ResourceBundle.getBundle(TPCWeblaunchPortlet.resourceBundleName, renderRequest.getLocale());
  TPCServersInfoBean info = (TPCServersInfoBean) renderRequest.getAttribute(TPCWeblaunchPortlet.STR_TPCSERVERSINFO);
%>
<form method="post" action="<portlet:actionURL/>">
<table>
<tr><td><%= rb.getString("dataServer") %></td>
    <td><input type="text" name="<%= TPCWeblaunchPortlet.STR_PARAMNAME_DATASERVER %>" value="<%= info.getDataServerAddress() == null ? "" : info.getDataServerAddress() %>"/></td></tr>
<tr><td><%= rb.getString("licServer") %></td>
    <td><input type="text" name="<%= TPCWeblaunchPortlet.STR_PARAMNAME_LICSERVER %>" value="<%= info.getLicServerAddress() == null ? "" : info.getLicServerAddress() %>"/></td></tr>
<tr><td><%= rb.getString("tpcrInstalled") %></td>
    <td><input type="checkbox" name="<%= TPCWeblaunchPortlet.STR_PARAMNAME_TPCR_SERVER_INSTALLED %>" value="true" <%= info.isTpcrServerInstalled() ? "checked" : "" %>/></td></tr>
<tr><td><%= rb.getString("tpcrServer") %></td>
    <td><input type="text" name="<%= TPCWeblaunchPortlet.STR_PARAMNAME_TPCRSERVER %>" value="<%= info.getTpcrServerAddress() == null ? "" : info.getTpcrServerAddress() %>"/></td></tr>
</table>
<input type="submit" name="<%= TPCWeblaunchPortlet.STR_NAME_SUBMITBUTTON %>" value="<%= rb.getString("submit") %>"/>
<input type="submit" name="<%= TPCWeblaunchPortlet.STR_NAME_RESETBUTTON %>" value="<%= rb.getString("reset") %>"/>
</form>
