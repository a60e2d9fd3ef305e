/*
 * Stand-in for an XIV storage system's XCLI server: it listens with TLS on 127.0.0.1 (a self-signed
 * certificate made at start), reads XCLI commands, each a <command type="..."> element with the
 * options user and password, and answers each as XCLI does: status 0 with the system's version for
 * version_get when the login is its one user:password, status 3 (a failed login) otherwise, ended by
 * the delivery element.
 *
 * java standin.device.XivXcli <port, 7778 as the connection test uses, 0 for a free one> <user:password>
 */
package standin.device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class XivXcli {

    private static final Pattern OPTION = Pattern.compile("<option name=\"(\\w+)\" value=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("<command [^>]*type=\"(\\w+)\"");

    private final ServerSocket server;
    private final String userPassword;
    private Thread acceptor;

    public XivXcli(int port, String userPassword) throws Exception {
        this.userPassword = userPassword;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(name,
            BigInteger.ONE, new Date(), new Date(System.currentTimeMillis() + 86400000L), name, pair.getPublic())
            .build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(null, null);
        keys.setKeyEntry("xiv", pair.getPrivate(), new char[0], new X509Certificate[] { cert });
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, new char[0]);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        server = context.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int start() {
        acceptor = EssniHmc.accept(server, "XCLI", this::serve);
        return server.getLocalPort();
    }

    /** Closes the port; it refuses connections once this returns. */
    public void stop() throws IOException, InterruptedException {
        server.close();
        acceptor.join();
    }

    private void serve(Socket s) {
        try (Socket socket = s) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            StringBuilder command = new StringBuilder();
            for (int c; (c = in.read()) >= 0;) {
                command.append((char) c);
                if (command.indexOf("</command>") >= 0) {
                    out.write(answer(command.toString()).getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    command.setLength(0);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** The XCLI reply to one command. */
    String answer(String command) {
        String user = null;
        String password = null;
        for (Matcher m = OPTION.matcher(command); m.find();) {
            if (m.group(1).equals("user"))
                user = unescape(m.group(2));
            else if (m.group(1).equals("password"))
                password = unescape(m.group(2));
        }
        Matcher type = TYPE.matcher(command);
        String name = type.find() ? type.group(1) : "";
        StringBuilder reply = new StringBuilder("<XCLIRETURN COMMAND_LINE=\"" + name + "\">\n");
        // After a good login, every command other than version_get gets status 1 here, unlike a
        // real XCLI server, which runs its whole command set. version_get always reports the same
        // fixed version string, where a real system reports its own installed version.
        if (!userPassword.equals(user + ":" + password))
            reply.append("<status value=\"3\"/>\n<status_str value=\"User name or password is incorrect\"/>\n");
        else if (!name.equals("version_get"))
            reply.append("<status value=\"1\"/>\n<status_str value=\"Unknown command " + name + "\"/>\n");
        else
            reply.append("<OUTPUT><version value=\"11.6.2\"/></OUTPUT>\n<status value=\"0\"/>\n"
                + "<status_str value=\"Command completed successfully\"/>\n");
        return reply.append("<aserver status=\"DELIVERY_SUCCESSFUL\"/>\n</XCLIRETURN>\n").toString();
    }

    private static String unescape(String value) {
        return value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
            .replace("&amp;", "&");
    }

    public static void main(String[] args) throws Exception {
        XivXcli xiv = new XivXcli(Integer.parseInt(args[0]), args[1]);
        System.out.println("XCLI server listening on 127.0.0.1:" + xiv.start());
        Thread.currentThread().join();
    }
}
