/*
 * handle first builds the server status, and any request not of type code 5 gets only that. A
 * sign-on takes its user from the token map or from the request's id, and lookUp then checks
 * T_GUI_USER. On success the status carries the user, capabilities, the migration flag and a
 * token: either the one presented or a new one, which newToken records in the shared map that
 * userOfToken reads.
 */
package com.syrerio.itsrm.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.ConcurrentHashMap;

import com.syrerio.itsrm.license.Key;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.req.Capabilities;
import com.ibm.tpc.server.guireq.napi.migration.NapiMigrationChecker;
import com.syrerio.itsrm.server.req.ServerStatusResp;
import com.syrerio.itsrm.server.req.SignonReq;

/**
 * Answers the server status (server service, subType 2) and the console's sign-on (GUI service,
 * subType 0): checks user and password against T_GUI_USER, or a token the server gave out at an
 * earlier sign-on, and answers the status with the user's capabilities: the role of the user's
 * record and the licensed functions of the server.
 */
public class SignonHndlr implements RequestHandler, ThreadSafe
{
    /** Licence key slots of the functions the console gates (the database slots are 2, 6, 7, 8). */
    public static final byte DATA = 0;
    public static final byte DEVICE = 1;
    public static final byte SE = 3;
    public static final byte NAS = 4;
    public static final byte RM = 5;

    /** Status of a token sign-on whose token the server did not give out: basic sign-on needed. */
    public static final short BASIC_AUTH_REQUIRED = 102;

    /**
     * Maps a token to its user; it is private, so only newToken adds entries, and handle and
     * userOfToken read them.
     */
    private static final ConcurrentHashMap<String, String> tokens = new ConcurrentHashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    public Response handle(Request request, Transceiver transceiver)
    {
        ServerStatusResp status = serverStatus();
        Response response = new Response((short) 0, status);
        // The server service's status request returns here with no checks.
        if (request.typeCode != 5)
            return response;
        if (!(request.requestData instanceof SignonReq))
        {
            Server.setResponseError(response, "GEN0022E", SignonReq.class.getName(),
                String.valueOf(request.requestData));
            return response;
        }
        SignonReq req = (SignonReq) request.requestData;
        String user;
        // A token sign-on takes its user from the map and ignores req.id; an unknown token answers
        // 102 with no status data.
        if (req.ltpaToken != null)
        {
            user = tokens.get(req.ltpaToken);
            if (user == null)
            {
                Server.setResponseError(response, "GUI0006E");
                response.status = BASIC_AUTH_REQUIRED;
                response.responseData = null;
                return response;
            }
        }
        else
            user = req.id;
        // The token flag makes lookUp skip the password, but the user must still exist in
        // T_GUI_USER.
        String role = lookUp(user, req.pwd, req.ltpaToken != null);
        if (role == null)
        {
            Server.setResponseError(response, "GUI0005E", user);
            // A failed sign-on returns only status 12 and the message, without the server status.
            response.responseData = null;
            return response;
        }
        status.userName = user;
        status.capabilities = capabilities(role);
        status.napiMigrationNeeded = NapiMigrationChecker.INSTANCE.isMigrationNeeded();
        // A token sign-on gets its own token back; a password sign-on gets a new one each time, so
        // one user can hold several.
        status.ssoToken = req.ltpaToken != null ? req.ltpaToken : newToken(user);
        return response;
    }

    /** The server's status: name, operating system and the licence keys it holds. */
    static ServerStatusResp serverStatus()
    {
        ServerStatusResp status = new ServerStatusResp();
        status.serverName = Server.getServerName();
        status.osType = (short) (System.getProperty("os.name", "").startsWith("Windows") ? 5 : 0);
        // Covers one slot per entry of licenseKeys, with byte i as the slot number: an expired
        // slot gets null and a live one a new Key.
        for (byte i = 0; i < status.licenseKeys.length; i++)
            status.licenseKeys[i] = Server.licenseMgr.isExpired(i) ? null : new Key();
        return status;
    }

    /** The functions licensed on the server and the role of the user. */
    static Capabilities capabilities(String role)
    {
        Capabilities c = new Capabilities();
        c.role = role;
        c.dataAvail = !Server.licenseMgr.isExpired(DATA);
        c.deviceAvail = !Server.licenseMgr.isExpired(DEVICE);
        c.seLicenseInstalled = !Server.licenseMgr.isExpired(SE);
        c.rmAvail = !Server.licenseMgr.isExpired(RM);
        return c;
    }

    /**
     * The role of the user, or null when there is no such user or the password (unchecked at a
     * token sign-on) is wrong.
     */
    private static String lookUp(String user, String password, boolean token)
    {
        if (user == null)
            return null;
        Connection dbc = Server.getConnection();
        if (dbc == null)
            return null;
        try
        {
            PreparedStatement ps = dbc.prepareStatement(
                "SELECT PASSWORD_HASH, USER_ROLE FROM T_GUI_USER WHERE USER_NAME = ?");
            try
            {
                ps.setString(1, user);
                ResultSet rs = ps.executeQuery();
                if (!rs.next())
                    return null;
                // Case is ignored, so a stored hash in either upper- or lower-case hex matches; a
                // null password or a null stored hash fails.
                if (!token && (password == null || !hash(password).equalsIgnoreCase(rs.getString(1))))
                    return null;
                // Trailing blanks of the role column are trimmed. A null role throws, and like any
                // SQL error it is traced and counts as a failed sign-on.
                return rs.getString(2).trim();
            }
            finally
            {
                ps.close();
            }
        }
        catch (Exception e)
        {
            TraceLogger.exception(SignonHndlr.class.getName(), "lookUp", e);
            return null;
        }
        finally
        {
            Server.returnConnection(dbc);
        }
    }

    /** SHA-256 of the password, in hex. */
    static String hash(String password) throws Exception
    {
        byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        // Zero-padded to 64 hex digits, so a digest whose first byte is 0x0a gives a string
        // starting '0a' rather than 'a'.
        return String.format("%064x", new BigInteger(1, d));
    }

    /** The user the server gave the token to at a sign-on; null for a token it did not give out. */
    public static String userOfToken(String token)
    {
        return token == null ? null : tokens.get(token);
    }

    private static String newToken(String user)
    {
        // 130 random bits in base 32 give at most 26 characters; leading zero bits make the token
        // shorter.
        String token = new BigInteger(130, random).toString(32);
        tokens.put(token, user);
        return token;
    }
}
