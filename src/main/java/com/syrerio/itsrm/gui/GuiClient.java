/*
 * Sends each request over a fresh socket to the server at the static host and port, filling in the
 * service name and user when they are missing, and turns a failed exchange into a status 16
 * answer. The sign-on methods build a SignonReq and, on a status of 4 or less, copy the server's
 * answer into GuiMain and CMSTokenVault. doRequest runs send on a daemon thread, retries once
 * after reconnecting when it gets status 16, and delivers the answer on the Swing event thread.
 * The last answer and the last server status answer stay in static fields that other classes read.
 */
package com.syrerio.itsrm.gui;

import java.net.Socket;

import javax.swing.SwingUtilities;

import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.RequestCode;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.SocketTransceiver;
import com.syrerio.itsrm.server.req.ServerStatusResp;
import com.syrerio.itsrm.server.req.SignonReq;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The console's connection to the data server: each request goes over its own socket through a
 * SocketTransceiver, carrying the signed-on user.
 */
public class GuiClient
{
    /** Service of the server itself (status) and of the GUI (everything else). */
    public static final short SERVER_SERVICE = 1;
    /**
     * Also the index into RequestCode.serviceNames that GuiUtil uses for device requests.
     */
    public static final short GUI_SERVICE = 5;
    /** Server request for the server status. */
    public static final short SERVER_STATUS = 2;
    /** GUI requests: sign-on with user and password (or a token). */
    public static final short SIGNON = 0;

    /** Read timeout of a request, in seconds. */
    private static final int TIMEOUT = 300;

    /**
     * Defaults to this machine; GuiMain.main and ConnectUtil.parseServer overwrite it, and port
     * stays zero until one of them sets it.
     */
    public static String host = "localhost";
    public static int port;

    /** The last response received. */
    public static Response response;
    /** The answer of the last serverStatus(). */
    public static ServerStatusResp serverStatusResp;

    /**
     * Sends a request and returns the response; a connection failure gives a status 16 response
     * whose error message says so.
     */
    public static Response send(Request request)
    {
        // A typeCode past the end of serviceNames leaves serviceName null rather than throwing.
        if (request.serviceName == null && request.typeCode < RequestCode.serviceNames.length)
            request.serviceName = RequestCode.serviceNames[request.typeCode];
        // Requests built before sign-on go out with a null user, since GuiMain.userName is set
        // only by a successful sign-on.
        if (request.userName == null)
            request.userName = GuiMain.userName;
        Response resp = null;
        SocketTransceiver transceiver = null;
        try
        {
            // A new socket is opened for every request and nothing stays open between calls; the
            // finally block closes the transceiver even after a failure.
            transceiver = new SocketTransceiver(new Socket(host, port), host, TIMEOUT);
            resp = transceiver.transmitRequest(request, request.requestData);
        }
        catch (Exception e)
        {
            // Any failure, such as a refused connection or a read timeout, is only logged; resp
            // stays null and is handled below.
            TraceLogger.exception(GuiClient.class.getName(), "send", e);
        }
        finally
        {
            if (transceiver != null)
                transceiver.close();
        }
        if (resp == null)
        {
            // This also covers a transceiver that returns null. Example: with host "srv" and port
            // 9549 unreachable, the message is GUI0001E with the inserts "srv" and "9549".
            resp = new Response((short) 16, null);
            resp.errorMessage = MessageLog.getMessageNoTS("GUI0001E", host, String.valueOf(port));
        }
        // Written by whichever thread called send; GuiMain.main and logon read it right after
        // their own call to get the error text.
        response = resp;
        return resp;
    }

    /** Asks the server for its status; returns the response status. */
    public static short serverStatus()
    {
        Request request = new Request();
        request.typeCode = SERVER_SERVICE;
        request.subType = SERVER_STATUS;
        Response resp = send(request);
        // A status answer without a ServerStatusResp leaves the previous serverStatusResp in
        // place.
        if (resp.responseData instanceof ServerStatusResp)
            serverStatusResp = (ServerStatusResp) resp.responseData;
        return resp.status;
    }

    /**
     * Signs on with user and password; on success the user's capabilities are in
     * GuiMain.capabilities. Returns the response status.
     */
    public static short signon(String id, String pwd)
    {
        SignonReq req = new SignonReq();
        req.id = id;
        req.pwd = pwd;
        return signon(req);
    }

    /** Signs on with a single sign-on token. */
    public static short signonByToken(Object token)
    {
        SignonReq req = new SignonReq();
        // The token's toString is sent; a null token gives a request with neither a password nor a
        // token.
        req.ltpaToken = token == null ? null : token.toString();
        return signon(req);
    }

    /** Signs on again with the credentials of the token vault; type 1 is user and password. */
    public static short signonCMS(String id, String pwd, int signonType)
    {
        // Delegates to the password sign-on.
        return signon(id, pwd);
    }

    private static short signon(SignonReq req)
    {
        Request request = new Request();
        request.typeCode = GUI_SERVICE;
        request.subType = SIGNON;
        // A token sign-on has no id, so send fills in the current GuiMain.userName.
        request.userName = req.id;
        request.requestData = req;
        Response resp = send(request);
        // Statuses 0 and 4 count as success; any other status, or an answer without a
        // ServerStatusResp, leaves GuiMain and the vault unchanged.
        if (resp.status <= 4 && resp.responseData instanceof ServerStatusResp)
        {
            serverStatusResp = (ServerStatusResp) resp.responseData;
            GuiMain.capabilities = serverStatusResp.capabilities;
            // The user name the server returned replaces the one typed, so later requests carry
            // the server's name.
            GuiMain.userName = serverStatusResp.userName;
            GuiMain.isNapiMigrationNeeded.set(serverStatusResp.napiMigrationNeeded);
            // A token sign-on has no password, so the password kept from an earlier sign-on is
            // stored again with the new token.
            CMSTokenVault.getInstance().setCredentials(serverStatusResp.userName,
                req.pwd != null ? req.pwd : CMSTokenVault.getInstance().getPwd(), serverStatusResp.ssoToken);
        }
        return resp.status;
    }

    /**
     * Sends the request on a worker thread and hands the answer to the requestor on the event
     * thread. An error answer is shown to the user first.
     */
    public static void doRequest(final GuiRequestor requestor, final Request request)
    {
        Thread worker = new Thread(new Runnable()
        {
            public void run()
            {
                Response answer = send(request);
                // the server was not reached: sign on again with the credentials kept, and retry
                if (answer.status == 16 && new TokenReconnect().getNewToken() == 0)
                    answer = send(request);
                // There is only one retry, and a second failure is delivered as it is. The final
                // copy is needed because the inner Runnable can only capture effectively final
                // values.
                final Response resp = answer;
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // The message dialog is modal, so the requestor is called only after the
                        // user closes it; warnings with status 4 are not shown.
                        if (resp.status > 4 && resp.errorMessage != null)
                            GuiMain.displayMessage(resp.errorMessage, 0);
                        requestor.handleResponse(resp.status, resp);
                    }
                });
            }
        }, "GuiRequest");
        // As a daemon thread it does not keep the JVM alive if the window closes mid-request.
        worker.setDaemon(true);
        worker.start();
    }

    /** Sends the request and waits for the answer; errors are left to the caller. */
    public static Response doSynchReqWithoutErrorMsg(Request request)
    {
        return send(request);
    }

    /**
     * Whether the server's IP table for the fabric discovery has addresses; the server does not
     * say, so the user is asked.
     */
    public static boolean doesIpTableDefinitelyHaveIps()
    {
        // Always answers false.
        return false;
    }
}
