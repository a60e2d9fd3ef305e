/*
 * Answers an agent's request for a scheduled batch report. handle takes the schedule id from the
 * MutableLong data, select reads that schedule's t_batch_report row into a BatchReport holding a
 * GuiReportReq marked as batch, and the provider from GuiReportHndlr fills in the rows. One pooled
 * connection is borrowed for the whole request and returned on every path.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.StringTokenizer;

import com.syrerio.itsrm.TStorm.common.BatchReport;
import com.syrerio.itsrm.TStorm.common.ReportDataAdjuster;
import com.syrerio.itsrm.TStorm.common.WriteReports;
import com.syrerio.itsrm.TStorm.server.guireq.GuiReportReq;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.MutableLong;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;

/**
 * The batch report request of an agent (agent service, subType 6): the data is the key of the
 * batch report's schedule (its id in the low 32 bits; bit 32 set by Windows agents). The answer
 * is the BatchReport of t_batch_report with the rows of its report, read by the report's provider
 * as a batch report.
 */
public class BatchReportHndlr implements RequestHandler, ThrowAway {

    private static final String SELECT = "select output_type, file_mask, report_type, report_subtype, id_subtype,"
        + " selected_resources, resource_in_list, include_headers, include_totals, space_units, script_name"
        + " from t_batch_report where schedule_id = ?";

    public Response handle(Request request, Transceiver transceiver) {
        // Every failure below is reported in this response rather than thrown, so the agent always
        // gets an answer.
        Response response = Response.getResponse((short) 0, null);
        if (!(request.requestData instanceof MutableLong)) {
            Server.setResponseError(response, "GEN0022E", MutableLong.class.getName(),
                String.valueOf(request.requestData));
            return response;
        }
        // Keeps only the low 32 bits, which drops the flag in bit 32: a value of 0x100000007 gives
        // schedule 7.
        int scheduleID = (int) (((MutableLong) request.requestData).value & 0xffffffffL);
        Connection dbc = Server.getConnection();
        if (dbc == null) {
            Server.setResponseError(response, "SRV0002E", "");
            return response;
        }
        try {
            BatchReport br = select(dbc, scheduleID);
            // A schedule without a batch report row becomes a GeneralException, which the catch
            // below answers with the schedule id.
            if (br == null)
                throw new GeneralException("GEN0409E", new Object[] { Integer.valueOf(scheduleID) });
            br.data = GuiReportHndlr.getProvider(br.grr, dbc).getReportData(br.grr);
            response.responseData = br;
        } catch (GeneralException ge) {
            // GeneralException must be caught before Exception. It goes into the response as it
            // is, while other exceptions are also traced.
            Server.setResponseError(response, ge);
        } catch (Exception e) {
            TraceLogger.exception(BatchReportHndlr.class.getName(), "handle", e);
            Server.setResponseError(response, e);
        } finally {
            Server.returnConnection(dbc);
        }
        return response;
    }

    /** The batch report of the schedule; null when it has none. */
    private static BatchReport select(Connection dbc, int scheduleID) throws Exception {
        // Closing the statement in the finally block also closes its result set, as JDBC
        // specifies.
        PreparedStatement ps = dbc.prepareStatement(SELECT);
        try {
            ps.setInt(1, scheduleID);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            BatchReport br = new BatchReport();
            br.reportType = (byte) rs.getShort(1);
            br.fileMask = rs.getString(2);
            GuiReportReq grr = new GuiReportReq();
            grr.reportType = rs.getInt(3);
            grr.reportSubtype = rs.getInt(4);
            grr.idSubtype = rs.getInt(5);
            String ids = rs.getString(6);
            if (ids != null) {
                // Ids may be separated by commas, spaces or both, and countTokens sizes the array
                // before any token is taken, so "12, 40" yields {12, 40}. A token that is not an
                // integer throws NumberFormatException, which handle reports.
                StringTokenizer st = new StringTokenizer(ids, ", ");
                grr.selectedResources = new int[st.countTokens()];
                for (int i = 0; st.hasMoreTokens(); i++)
                    grr.selectedResources[i] = Integer.parseInt(st.nextToken());
            }
            grr.isResourceInList = rs.getBoolean(7);
            grr.isBatchReport = true;
            br.grr = grr;
            br.includeHeaders = rs.getBoolean(8);
            br.includeTotals = rs.getBoolean(9);
            br.spaceUnits = rs.getInt(10);
            br.scriptName = rs.getString(11);
            // Only output type 7 gets this header line. It is built from an otherwise empty
            // request of subtype 28, using every renderer's column index from 0 to
            // renderers.length - 1.
            if (br.reportType == 7) {
                // the header line of the history file: the columns of the report's history
                GuiReportReq hist = new GuiReportReq();
                hist.reportSubtype = 28;
                ReportDataAdjuster a = ReportDataAdjuster.makeAdjuster(hist);
                br.historyHeader = WriteReports.headerLine(a, java.util.stream.IntStream.range(0, a.getRenderers().length).toArray(),
                    br.spaceUnits);
            }
            return br;
        } finally {
            ps.close();
        }
    }
}
