/*
 * Serves chargeback requests with a pooled database connection that is always handed back in
 * finally. The run path loads the stored settings, queries each enabled kind of space through its
 * repository class and passes the rows to write. write groups, costs and prints the rows in text
 * or CSV form.
 */
package com.syrerio.itsrm.ChargeBack.server;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.syrerio.itsrm.ChargeBack.common.CBConfig;
import com.syrerio.itsrm.ChargeBack.common.CBData;
import com.syrerio.itsrm.ChargeBack.repository.CBSettings;
import com.syrerio.itsrm.ChargeBack.repository.DbTbspSpace;
import com.syrerio.itsrm.ChargeBack.repository.DbUserSpace;
import com.syrerio.itsrm.ChargeBack.repository.OsCompSpace;
import com.syrerio.itsrm.ChargeBack.repository.OsUserSpace;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThrowAway;
import com.syrerio.itsrm.xmsg.MessageLog;

/**
 * The chargeback requests of the GUI service: 180 reads the settings (CBConfig), 181 stores the
 * CBConfig sent, 182 runs the chargeback: for each kind of space the settings charge, the space
 * of each group's items is read and costed, and the invoice is written under reports/ in the
 * server's folder. The answer to 182 is the invoice file's path.
 */
public class CBRequestHndlr implements RequestHandler, ThrowAway {

    private static final String[] UNITS = { "KB", "MB", "GB", "TB" };

    public Response handle(Request request, Transceiver transceiver) {
        // Starts as a success with no data; errors are set on it in place.
        Response response = Response.getResponse((short) 0, null);
        Connection dbc = Server.getConnection();
        // Without a connection, the request is not examined at all.
        if (dbc == null) {
            Server.setResponseError(response, "SRV0002E", "");
            return response;
        }
        try {
            // Any subtype other than 180 and 181 falls to default and runs the chargeback, not
            // only 182.
            switch (request.subType) {
                case 180:
                    response.responseData = new CBSettings(dbc).getConfig();
                    break;
                case 181:
                    // A wrong payload, null included, sets the error and skips the write; finally
                    // still returns the connection.
                    if (!(request.requestData instanceof CBConfig)) {
                        Server.setResponseError(response, "GEN0022E", CBConfig.class.getName(),
                            String.valueOf(request.requestData));
                        break;
                    }
                    dbc.setAutoCommit(false);
                    new CBSettings(dbc).writeConfig((CBConfig) request.requestData);
                    break;
                default:
                    response.responseData = run(dbc);
            }
        } catch (GeneralException ge) {
            // A GeneralException keeps its own error; any other exception is traced first and then
            // reported.
            Server.setResponseError(response, ge);
        } catch (Exception e) {
            TraceLogger.exception(CBRequestHndlr.class.getName(), "handle", e);
            Server.setResponseError(response, e);
        } finally {
            Server.returnConnection(dbc);
        }
        return response;
    }

    /** Runs the chargeback on the stored settings; returns the path of the invoice. */
    private String run(Connection dbc) throws Exception {
        CBConfig config = new CBSettings(dbc).getConfig();
        // Any reportType other than 1 gives the text invoice.
        boolean csv = config.reportType == 1;
        File dir = new File(Server.gethomeDirectory(), "reports");
        dir.mkdirs();
        File file = new File(dir, "chargeback_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
            + (csv ? ".csv" : ".txt"));
        // The file is opened without append, and each kind's lines follow in the fixed order
        // below.
        PrintWriter out = new PrintWriter(new FileWriter(file));
        // The writer is closed in finally, so a failed query still leaves the lines written so far
        // on disk.
        try {
            if (csv)
                out.println("kind,group creator,group,name,size,unit,cost");
            if (config.osUser)
                write(out, csv, MessageLog.getMessageNoID("CBK0001L"), new OsUserSpace(dbc).getData(config),
                    config.osUserCost, config.osUserUnit);
            if (config.osComp)
                write(out, csv, MessageLog.getMessageNoID("CBK0002L"), new OsCompSpace(dbc).getData(config),
                    config.osCompCost, config.osCompUnit);
            if (config.dbUser)
                write(out, csv, MessageLog.getMessageNoID("CBK0003L"), new DbUserSpace(dbc).getData(config),
                    config.dbUserCost, config.dbUserUnit);
            if (config.dbTbsp)
                write(out, csv, MessageLog.getMessageNoID("CBK0004L"), new DbTbspSpace(dbc).getData(config),
                    config.dbTbspCost, config.dbTbspUnit);
        } finally {
            out.close();
        }
        MessageLog.logMessage("CBK0005I", file.getPath());
        return file.getPath();
    }

    /**
     * Writes the items of one kind, group by group (they come ordered by group), with each
     * group's total; an item costs its size in units (KB, MB, GB or TB) times the unit cost.
     */
    private static void write(PrintWriter out, boolean csv, String kind, CBData[] items, double cost, int unit) {
        // Clamps the unit code into 0 to 3; for example, 7 becomes 3 (TB) and -1 becomes 0 (KB).
        unit = Math.max(0, Math.min(unit, UNITS.length - 1));
        // Turns the cost per unit into a cost per KB: with unit 1 (MB) and cost 2.0, perKB is
        // 2/1024, so an item of 3072 KB shows as 3.00 MB and costs 6.00.
        double perKB = cost / Math.pow(1024, unit);
        if (!csv) {
            out.println(kind);
            out.println();
        }
        String group = null;
        double groupCost = 0;
        long groupSize = 0;
        // Runs one pass past the end with g null, so the last group's total is printed before the
        // break; with no items, only the text heading is written.
        for (int i = 0; i <= items.length; i++) {
            String g = i < items.length ? items[i].groupCreator + "." + items[i].getGroupName() : null;
            // Totals are printed only in text mode, when a group ends; items that are not ordered
            // by group would show a group twice, with its total split.
            if (group != null && !group.equals(g) && !csv) {
                out.println(String.format("  %-40s %14.2f %s %12.2f", MessageLog.getMessageNoID("CBK0006L", group),
                    groupSize / Math.pow(1024, unit), UNITS[unit], groupCost));
                out.println();
            }
            if (i == items.length)
                break;
            // On a new group key, the totals restart and, in text mode, the key heads the group's
            // block.
            if (!g.equals(group)) {
                group = g;
                groupCost = 0;
                groupSize = 0;
                if (!csv)
                    out.println(group);
            }
            // Cost is computed from the size in KB; the size in units serves only for display.
            double itemCost = items[i].size * perKB;
            groupCost += itemCost;
            groupSize += items[i].size;
            if (csv)
                out.println(String.format("%s,%s,%s,%s,%.2f,%s,%.2f", kind, items[i].groupCreator,
                    items[i].getGroupName(), items[i].name, items[i].size / Math.pow(1024, unit), UNITS[unit], itemCost));
            else
                out.println(String.format("  %-40s %14.2f %s %12.2f", items[i].name,
                    items[i].size / Math.pow(1024, unit), UNITS[unit], itemCost));
        }
    }
}
