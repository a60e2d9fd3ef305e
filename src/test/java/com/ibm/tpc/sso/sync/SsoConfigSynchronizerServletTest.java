/*
 * Starts the SSO config synchronizer servlet over a copy of a sample WebSphere profile and checks
 * what it publishes over JMX. The servlet's MBean, TPC:name=SsoConfigSynchronizer, reads the
 * security configuration from the file repository. It sends a notification when a watched file
 * changes or groups are mapped to a role, and it is unregistered on destroy. Notifications go into
 * a queue, so each expected one can be awaited with a timeout.
 */
package com.ibm.tpc.sso.sync;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.management.JMX;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.Notification;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.tpc.sso.util.WasMBeanHelper;
import com.ibm.websphere.management.repository.FileConfigRepository;

class SsoConfigSynchronizerServletTest {

    @TempDir
    Path profile;

    @Test
    void changesOfTheSecurityConfigurationReachTheListeners() throws Exception {
        Path sample = Path.of("samples/was");
        // Files.walk yields each directory before its contents, so parent folders exist by the
        // time their files are copied. The walk's root maps onto the temp profile itself.
        try (Stream<Path> files = Files.walk(sample)) {
            for (Path p : files.toList())
                Files.copy(p, profile.resolve(sample.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        List<MBeanServer> servers = MBeanServerFactory.findMBeanServer(null);
        // Reuses an MBean server already in the JVM, so the repository, the servlet and the
        // listener all use the same one.
        MBeanServer server = servers.isEmpty() ? MBeanServerFactory.createMBeanServer() : servers.get(0);
        FileConfigRepository.register(server, profile.toFile());
        SsoConfigSynchronizerServlet servlet = new SsoConfigSynchronizerServlet();
        try {
            servlet.init();
            ObjectName name = new ObjectName("TPC:name=SsoConfigSynchronizer");
            BlockingQueue<Notification> received = new LinkedBlockingQueue<>();
            // The listener only queues what arrives, and the test thread takes the notifications
            // out with poll timeouts.
            server.addNotificationListener(name, (n, hb) -> received.add(n), null, null);
            SsoConfigSynchronizer sync = JMX.newMBeanProxy(server, name, SsoConfigSynchronizer.class);
            assertEquals("tipadmin", WasMBeanHelper.getAttributeValue("serverId", sync.getActiveUserRegistry()));
            assertEquals(120L, WasMBeanHelper.getAttributeValue("timeout", sync.getLtpaConfig()));

            // a security.xml edit that leaves the LTPA settings alone tells only of the user registry
            Path security = profile.resolve("config/cells/TIPCell/security.xml");
            // The edit is written to a side file and moved over security.xml atomically, so the
            // watcher never reads a half-written file. Only the active user registry changes, from
            // WIMUserRegistry_1 to LDAPUserRegistry_1.
            Path edited = Files.writeString(profile.resolve("security.new"),
                Files.readString(security).replace("activeUserRegistry=\"WIMUserRegistry_1\"", "activeUserRegistry=\"LDAPUserRegistry_1\""));
            Files.move(edited, security, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            Notification n = received.poll(10, TimeUnit.SECONDS);
            assertEquals("activeUserRegistry.change", n.getType());
            assertEquals("cn=admin", WasMBeanHelper.getAttributeValue("serverId", (javax.management.AttributeList) n.getUserData()));

            // Mapping two groups to the monitor role returns true and raises one
            // admin.authz.change whose byte payload names the groups. getGroups then returns them
            // in the order given.
            assertTrue(sync.mapGroupsToRole(new String[] {"tpcadmins", "adminGroup"}, "monitor"));
            n = received.poll(10, TimeUnit.SECONDS);
            assertEquals("admin.authz.change", n.getType());
            assertTrue(new String((byte[]) n.getUserData()).contains("tpcadmins"));
            assertArrayEquals(new String[] {"tpcadmins", "adminGroup"}, sync.getGroups("monitor"));
            // Nothing else arrives within a second, so the registry edit raised no LTPA
            // notification and the role mapping raised only one.
            assertNull(received.poll(1, TimeUnit.SECONDS));
        } finally {
            servlet.destroy();
            // Removes the WebSphere MBeans that the repository registered, so that a shared MBean
            // server holds none of them afterwards.
            for (ObjectName on : server.queryNames(new ObjectName("WebSphere:*"), null))
                server.unregisterMBean(on);
        }
        assertTrue(server.queryNames(new ObjectName("TPC:*"), null).isEmpty());
        // The registry switch also rewrote the SOAP client properties with the new server id. The
        // = in cn=admin is escaped as the properties format requires.
        assertTrue(Files.readString(profile.resolve("properties/soap.client.props")).contains("loginUserid=cn\\=admin"));
    }
}
