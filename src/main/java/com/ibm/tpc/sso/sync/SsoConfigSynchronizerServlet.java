/*
 * Servlet used only for its lifecycle: it rejects every request. On init it takes the first MBean
 * server found in the JVM, or creates one, and registers the synchronizer MBean under
 * TPC:name=SsoConfigSynchronizer. On destroy it looks that MBean up again and unregisters it.
 */
package com.ibm.tpc.sso.sync;

import java.io.IOException;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.servlet.GenericServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SsoConfigSynchronizerServlet extends GenericServlet {

	static final long serialVersionUID = -423489320039598882L;
	
	private static final Log log = LogFactory.getLog(SsoConfigSynchronizerServlet.class);

	private MBeanServer mbeanServer;
	
	public void init() throws ServletException {
		try {
			List<? extends MBeanServer> mbeanServers = MBeanServerFactory.findMBeanServer(null);
			// findMBeanServer(null) lists the servers created through MBeanServerFactory; the
			// first one is reused, and a new one is created only when the list is empty.
			mbeanServer =  (mbeanServers.size() == 0) ? MBeanServerFactory.createMBeanServer() : mbeanServers.get(0);
			
			registerAppMBeans();
		} catch (Exception e) {
			log.error(Strings.getString("errorInitializingTheServlet", "SsoConfigSynchronizer"), e);
			// Rethrowing as ServletException makes the container treat the servlet as failed to
			// initialize.
			throw new ServletException(e);
		}
	}

	public void service(ServletRequest request, ServletResponse response) throws ServletException, IOException {
		// The servlet answers no requests; every call to service throws.
		throw new ServletException(Strings.getString("unsupportedOperation", "service"));
	}
	
	public void destroy() {
		try {
			unregisterAppMBeans();
		} catch (Exception e) {
			log.error(Strings.getString("errorDestroyingTheServlet", "SsoConfigSynchronizer"), e);
		}
	}
	
	private void registerAppMBeans() throws Exception {
		mbeanServer.registerMBean(new SsoConfigSynchronizerMBean(), new ObjectName("TPC:name=SsoConfigSynchronizer"));
	}
	
	private void unregisterAppMBeans() throws Exception {
		// The trailing ",*" also matches names with extra keys besides name=SsoConfigSynchronizer.
		Set<ObjectInstance> set = mbeanServer.queryMBeans(new ObjectName("TPC:name=SsoConfigSynchronizer,*"), null);
		assert (set != null & set.size() == 1);
		// On an empty result, next() throws NoSuchElementException, which destroy catches and
		// logs.
		ObjectName on = set.iterator().next().getObjectName();
		mbeanServer.unregisterMBean(on);
	}
}
