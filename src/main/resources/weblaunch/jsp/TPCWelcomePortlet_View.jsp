<%@ page contentType="text/html; charset=UTF-8" import="java.util.ResourceBundle,java.text.MessageFormat" %>
<%@ taglib uri="http://java.sun.com/portlet_2_0" prefix="portlet" %>
<portlet:defineObjects/>
<%
  ResourceBundle rb = ResourceBundle.getBundle("com.ibm.tpc.webgui.tip.weblaunch.nl.TPCWeblaunchPortletResource", renderRequest.getLocale());
%>
<p><%= MessageFormat.format(rb.getString("welcome"), renderRequest.getAttribute("TPCVersion")) %></p>
