/*
 * Answers two kinds of information request from the repository, using one borrowed connection. The
 * handler checks the payload type and the dataRequested value before taking a connection. It then
 * runs one of two fixed queries and returns the rows as an array in the response. Any error is
 * logged and set as an error on the response, and the connection is returned in the finally block.
 */
package com.syrerio.itsrm.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.guireq.GComputer;
import com.syrerio.itsrm.server.req.GuiInfoReq;

/**
 * Answers the information request of the server service (subType 7, GuiInfoReq): dataRequested 2,
 * the agent list (NameList[] of T_AGENT: computer ID, name, state); GuiInfoReq.COMPUTER, the
 * computers of T_COMPUTER (GComputer[]), all of them for dataFor -2, else the one of that ID.
 */
public class GuiInfoHndlr implements RequestHandler, ThreadSafe
{
    /**
     * COALESCE falls back to HOST_ADDRESS when an agent has no TS_NAME, so the name is null only
     * when both columns are.
     */
    private static final String SELECT_AGENTS =
        "SELECT COMPUTER_ID, COALESCE(TS_NAME, HOST_ADDRESS), STATE FROM T_AGENT ORDER BY COMPUTER_ID";
    /**
     * dataFor fills both markers. With -2 the first test is true for every row; with 15 only the
     * row whose COMPUTER_ID is 15 passes.
     */
    private static final String SELECT_COMPUTERS =
        "SELECT COMPUTER_ID, TS_NAME, NETWORK_NAME, DOMAIN_NAME FROM T_COMPUTER"
        + " WHERE ? = -2 OR COMPUTER_ID = ? ORDER BY COMPUTER_ID";

    public Response handle(Request request, Transceiver transceiver)
    {
        Response response = new Response((short) 0, null);
        // A payload of the wrong type is answered with GEN0022E, naming the expected class and the
        // data received.
        if (!(request.requestData instanceof GuiInfoReq))
        {
            Server.setResponseError(response, "GEN0022E", GuiInfoReq.class.getName(),
                String.valueOf(request.requestData));
            return response;
        }
        GuiInfoReq req = (GuiInfoReq) request.requestData;
        // Unsupported values are rejected before a connection is taken.
        if (req.dataRequested != 2 && req.dataRequested != GuiInfoReq.COMPUTER)
        {
            Server.setResponseError(response, "SRV085400E", "dataRequested " + req.dataRequested);
            return response;
        }
        Connection dbc = Server.getConnection();
        if (dbc == null)
        {
            // Without a connection, SRV0002E is returned with an empty insert.
            Server.setResponseError(response, "SRV0002E", "");
            return response;
        }
        try
        {
            if (req.dataRequested == 2)
            {
                ArrayList<NameList> agents = new ArrayList<NameList>();
                PreparedStatement ps = dbc.prepareStatement(SELECT_AGENTS);
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                {
                    NameList nl = new NameList();
                    nl.nlID = rs.getInt(1);
                    nl.nlName = rs.getString(2);
                    nl.nlState = rs.getInt(3);
                    agents.add(nl);
                }
                ps.close();
                // No rows gives an empty array, not null.
                response.responseData = agents.toArray(new NameList[agents.size()]);
            }
            else
            {
                ArrayList<GComputer> computers = new ArrayList<GComputer>();
                PreparedStatement ps = dbc.prepareStatement(SELECT_COMPUTERS);
                // The same value is bound to both markers.
                ps.setInt(1, req.dataFor);
                ps.setInt(2, req.dataFor);
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                {
                    GComputer gc = new GComputer();
                    gc.gcComputerID = rs.getInt(1);
                    gc.gcTSName = rs.getString(2);
                    gc.gcNetworkName = rs.getString(3);
                    gc.gcDomainName = rs.getString(4);
                    computers.add(gc);
                }
                ps.close();
                response.responseData = computers.toArray(new GComputer[computers.size()]);
            }
        }
        catch (Exception e)
        {
            TraceLogger.exception(GuiInfoHndlr.class.getName(), "handle", e);
            // responseData is set only after every row has been read, so after an error it holds
            // nothing from the query.
            Server.setResponseError(response, "SRV085400E", String.valueOf(e));
        }
        finally
        {
            Server.returnConnection(dbc);
        }
        return response;
    }
}
