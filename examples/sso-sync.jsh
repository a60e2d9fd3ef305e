// Single sign-on synchroniser example: plays the servlet container around SsoConfigSynchronizerServlet on an
// application server profile folder (config/cells/TIPCell/{security.xml, admin-authz.xml, ltpa.keys,
// wim/config/wimconfig.xml}, properties/soap.client.props), whose configuration repository is the stand-in
// FileConfigRepository. Settings (jshell -R-Dname=value): example.profile = the profile folder (default: a copy
// of samples/was in a temp folder); example.wait = seconds to wait for changes made by hand in the folder
// (default 0); example.groups (comma separated) and example.role = groups mapped to the role through the MBean
// (default tpcadmins, administrator); example.registry = the user registry made active in security.xml
// (default LDAPUserRegistry_1); example.ltpaTimeout = new LTPA timeout in security.xml (default: unchanged).
import com.ibm.tpc.sso.sync.*;
import com.ibm.websphere.management.repository.FileConfigRepository;
import java.io.File;
import java.nio.file.*;
import java.util.*;
import javax.management.*;

Path copySample() throws Exception {
    Path copy = Files.createTempDirectory("was"), sample = Path.of("samples/was");
    try (var files = Files.walk(sample)) {
        for (Path p : files.toList()) Files.copy(p, copy.resolve(sample.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
    }
    return copy;
}
Path profile = System.getProperty("example.profile") != null ? Path.of(System.getProperty("example.profile")) : copySample();
System.out.println("profile " + profile);
MBeanServer server = MBeanServerFactory.createMBeanServer();
FileConfigRepository.register(server, profile.toFile());

SsoConfigSynchronizerServlet servlet = new SsoConfigSynchronizerServlet();
servlet.init(new javax.servlet.ServletConfig() {
    public String getServletName() { return "SsoConfigSynchronizer"; }
    public javax.servlet.ServletContext getServletContext() { return null; }
    public String getInitParameter(String name) { return null; }
    public Enumeration getInitParameterNames() { return Collections.emptyEnumeration(); }
});
ObjectName name = new ObjectName("TPC:name=SsoConfigSynchronizer");
server.addNotificationListener(name, (n, hb) -> {
    Object data = n.getUserData();
    System.out.println("notification " + n.getSequenceNumber() + " " + n.getType() + " from " + n.getSource() + ": "
        + (data instanceof byte[] b ? new String(b).replaceAll("\\s+", " ").trim() : data));
}, null, null);
SsoConfigSynchronizer sync = JMX.newMBeanProxy(server, name, SsoConfigSynchronizer.class);
String role = System.getProperty("example.role", "administrator");

void attributes() throws Exception {
    System.out.println("WimConfigXml: " + new String(sync.getWimConfigXml()).replaceAll("\\s+", " ").trim());
    System.out.println("WimConfigXmlDigest: " + sync.getWimConfigXmlDigest());
    System.out.println("AdminAuthzXmlDigest: " + sync.getAdminAuthzXmlDigest());
    System.out.println("groups of " + role + ": " + Arrays.toString(sync.getGroups(role)));
    System.out.println("ActiveUserRegistry: " + sync.getActiveUserRegistry());
    System.out.println("LtpaConfig: " + sync.getLtpaConfig());
}
attributes();

System.out.println("mapGroupsToRole: " + sync.mapGroupsToRole(System.getProperty("example.groups", "tpcadmins").split(","), role));
Path security = profile.resolve("config/cells/TIPCell/security.xml");
String xml = Files.readString(security).replaceFirst("activeUserRegistry=\"[^\"]*\"",
    "activeUserRegistry=\"" + System.getProperty("example.registry", "LDAPUserRegistry_1") + "\"");
if (System.getProperty("example.ltpaTimeout") != null)
    xml = xml.replaceFirst("timeout=\"[^\"]*\"", "timeout=\"" + System.getProperty("example.ltpaTimeout") + "\"");
Files.move(Files.writeString(profile.resolve("security.new"), xml), security, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
int wait = Integer.getInteger("example.wait", 0);
if (wait > 0) System.out.println("waiting " + wait + " s for changes under " + profile.resolve("config"));
Thread.sleep(2000 + wait * 1000L);
attributes();
Path pending = profile.resolve("properties/soap.client.props.pending");
if (Files.exists(pending)) System.out.println("pending SOAP client login: " + Files.readAllLines(pending).stream().filter(l -> !l.startsWith("#")).sorted().toList());

servlet.destroy();
System.out.println("destroyed; MBeans left: " + server.queryNames(new ObjectName("TPC:*"), null));
System.out.println("soap.client.props: " + Files.readAllLines(profile.resolve("properties/soap.client.props")).stream().filter(l -> !l.startsWith("#")).sorted().toList());
/exit
