/*
 * Serves GUI report requests by handing each one to a provider class loaded by reflection for its
 * report type. handle validates the request data, borrows a repository connection and gets a
 * GuiDataProvider built on it from getProvider. It then stores getReportData's result as the
 * response data. A GeneralException from either step becomes the response error. The connection is
 * returned in finally, so the provider is used only during this call.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;

import com.syrerio.itsrm.TStorm.repository.GuiDataProvider;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;

/**
 * The report request of the GUI service (subType 4, data GuiReportReq): hands the request to the
 * GuiDataProvider that GuiReportReq.guiClasses names for its report type, on a repository
 * connection, and answers with the rows it returns.
 */
public class GuiReportHndlr implements RequestHandler, ThrowAway {

    public Response handle(Request request, Transceiver transceiver) {
        if (TraceLogger.enableTrace)
            TraceLogger.entry(GuiReportHndlr.class.getName(), "handle", "request, transceiver");
        Response response = Response.getResponse((short) 0, null);
        if (!(request.requestData instanceof GuiReportReq)) {
            Server.setResponseError(response, "GEN0022E", GuiReportReq.class.getName(),
                request.requestData == null ? null : request.requestData.getClass().getName());
            return response;
        }
        GuiReportReq grr = (GuiReportReq) request.requestData;
        Connection dbc = Server.getConnection();
        if (dbc == null) {
            Server.setResponseError(response, "SRV0002E", "");
            return response;
        }
        try {
            // When getProvider or getReportData throws, responseData stays null and only the error
            // is set.
            response.responseData = getProvider(grr, dbc).getReportData(grr);
        } catch (GeneralException ge) {
            Server.setResponseError(response, ge);
        } finally {
            Server.returnConnection(dbc);
        }
        if (TraceLogger.enableTrace)
            TraceLogger.exit(GuiReportHndlr.class.getName(), "handle", response);
        return response;
    }

    /** The provider of the request's report type, built on dbc. */
    static GuiDataProvider getProvider(GuiReportReq grr, Connection dbc) throws GeneralException {
        // A negative or too-large report type gives null instead of an
        // ArrayIndexOutOfBoundsException, and is refused like a type that has no class.
        String[] classes = grr.reportType >= 0 && grr.reportType < GuiReportReq.guiClasses.length
            ? GuiReportReq.guiClasses[grr.reportType] : null;
        // Only element 1 of the table entry is used; it holds the provider's class name.
        if (classes == null || classes[1] == null)
            throw new GeneralException("GEN0125E", new Object[] { Integer.valueOf(grr.reportType),
                Integer.valueOf(grr.reportSubtype) });
        try {
            // The class needs a public constructor that takes a Connection. A missing class or
            // constructor, a class that is not a GuiDataProvider, or a failing constructor is
            // traced and reported as GEN0125E.
            return (GuiDataProvider) Class.forName(classes[1]).getConstructor(Connection.class).newInstance(dbc);
        } catch (Exception e) {
            TraceLogger.exception(GuiReportHndlr.class.getName(), "getProvider", e);
            throw new GeneralException("GEN0125E", new Object[] { Integer.valueOf(grr.reportType),
                Integer.valueOf(grr.reportSubtype) });
        }
    }
}
