/*
 * Answers GUI requests for migration-job options, stored as a serialized SraMigrationOptionsData
 * in the OPTIONS column of T_SRA_MIGRATION. handle borrows a pooled connection, dispatches on the
 * type of requestData and returns the connection on every path. read deserializes the row of one
 * schedule ID. save picks the next ID for a new job, serializes the object, and writes it along
 * with several of its fields in their own columns, all in one committed transaction.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.syrerio.itsrm.TStorm.gui.SraMigrationOptionsData;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * The jobs that migrate legacy agents to storage resource agents (GUI subType 203) in
 * T_SRA_MIGRATION: an Integer id reads the job; a SraMigrationOptionsData saves it (a new one
 * when its ID is 0) and is answered with its id.
 */
public class SraMigrationHndlr implements RequestHandler, ThreadSafe
{
    public Response handle(Request request, Transceiver transceiver)
    {
        Response response = new Response((short) 0, null);
        Connection dbc = Server.getConnection();
        // With no pooled connection, the request is answered with SRV0002E and the database is not
        // touched.
        if (dbc == null)
        {
            Server.setResponseError(response, "SRV0002E", "");
            return response;
        }
        try
        {
            if (request.requestData instanceof Integer)
            {
                SraMigrationOptionsData data = read(dbc, ((Integer) request.requestData).intValue());
                // A missing row yields GUI0011E with the requested id, and responseData is then
                // null.
                if (data == null)
                    Server.setResponseError(response, "GUI0011E", String.valueOf(request.requestData));
                response.responseData = data;
            }
            else if (request.requestData instanceof SraMigrationOptionsData)
                response.responseData = Integer.valueOf(save(dbc, (SraMigrationOptionsData) request.requestData));
            else
                Server.setResponseError(response, "GEN0022E", SraMigrationOptionsData.class.getName(),
                    String.valueOf(request.requestData));
        }
        catch (Exception e)
        {
            // Any SQL, serialization or class error is logged and reported as SRV085400E with the
            // exception text.
            TraceLogger.exception(SraMigrationHndlr.class.getName(), "handle", e);
            Server.setResponseError(response, "SRV085400E", String.valueOf(e));
        }
        finally
        {
            // Runs on every outcome of the try, so this handler never keeps the borrowed
            // connection.
            Server.returnConnection(dbc);
        }
        return response;
    }

    private static SraMigrationOptionsData read(Connection dbc, int id) throws Exception
    {
        PreparedStatement ps = dbc.prepareStatement("SELECT OPTIONS FROM T_SRA_MIGRATION WHERE SCHEDULE_ID = ?");
        try
        {
            ps.setInt(1, id);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            // The column holds the Java-serialized object written by save.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(rs.getBytes(1)));
            SraMigrationOptionsData data = (SraMigrationOptionsData) in.readObject();
            // The ID is taken from the key column rather than from the stored object.
            data.ID = id;
            return data;
        }
        finally
        {
            ps.close();
        }
    }

    private static int save(Connection dbc, SraMigrationOptionsData data) throws Exception
    {
        // Auto-commit is off so the ID lookup and the insert or update form one transaction.
        // Commit happens only after the write succeeds.
        dbc.setAutoCommit(false);
        int id = data.ID;
        PreparedStatement ps;
        if (id == 0)
        {
            // A new job gets one more than the highest SCHEDULE_ID, or 1 for an empty table; with
            // IDs 3 and 7 present, the new ID is 8.
            ps = dbc.prepareStatement("SELECT COALESCE(MAX(SCHEDULE_ID), 0) + 1 FROM T_SRA_MIGRATION");
            ResultSet rs = ps.executeQuery();
            rs.next();
            id = rs.getInt(1);
            ps.close();
            // INSERT and UPDATE bind the same seven parameters in the same order, with SCHEDULE_ID
            // last, so one set of setter calls below serves both.
            ps = dbc.prepareStatement("INSERT INTO T_SRA_MIGRATION (NAME, CREATOR, JOB_TYPE, RXA_USER,"
                + " MIGRATION_PATH, OPTIONS, SCHEDULE_ID) VALUES (?, ?, ?, ?, ?, ?, ?)");
        }
        else
            ps = dbc.prepareStatement("UPDATE T_SRA_MIGRATION SET NAME = ?, CREATOR = ?, JOB_TYPE = ?,"
                + " RXA_USER = ?, MIGRATION_PATH = ?, OPTIONS = ? WHERE SCHEDULE_ID = ?");
        try
        {
            // The ID is set before serialization so the stored bytes carry the same id as the key
            // column.
            data.ID = id;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(data);
            out.close();
            ps.setString(1, data.getName());
            ps.setString(2, data.creator);
            ps.setShort(3, data.jobType);
            ps.setString(4, data.getUser());
            ps.setString(5, data.getMigrationPath());
            ps.setBytes(6, bytes.toByteArray());
            ps.setInt(7, id);
            // Exactly one row must change. An UPDATE of an unknown id changes none and throws,
            // which handle reports as SRV085400E.
            if (ps.executeUpdate() != 1)
                throw new IllegalArgumentException(String.valueOf(id));
        }
        finally
        {
            ps.close();
        }
        dbc.commit();
        return id;
    }
}
