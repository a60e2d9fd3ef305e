/*
 * Serves load and save requests for the unit-test properties over one pooled connection that is
 * returned on every path. handle checks a save's data, then dispatches: save updates or inserts
 * each name, and any other subType loads every stored pair. Failures of either become an error on
 * the response instead of an exception.
 */
package com.ibm.tpc.server.guireq.unittests;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * The properties of the console's unit-test panel (EditableDDITest2), kept in
 * T_GUI_TEST_PROPERTY: subType 64 answers them all as a Properties set, subType 65 stores the
 * Properties set it is sent.
 */
public class UnitTestPropertiesHndlr implements RequestHandler, ThreadSafe
{
    public static final short LOAD = 64;
    public static final short SAVE = 65;

    public Response handle(Request request, Transceiver transceiver)
    {
        Response response = new Response((short) 0, null);
        // Only a save is checked: its data must be a Properties set, else GEN0022E names the data
        // before a connection is taken.
        if (request.subType == SAVE && !(request.requestData instanceof Properties))
        {
            Server.setResponseError(response, "GEN0022E", Properties.class.getName(),
                String.valueOf(request.requestData));
            return response;
        }
        Connection dbc = Server.getConnection();
        try
        {
            // Any subType other than SAVE, not only LOAD, loads the properties.
            if (request.subType == SAVE)
                save(dbc, (Properties) request.requestData);
            else
                response.responseData = load(dbc);
        }
        catch (Exception e)
        {
            Server.setResponseError(response, e);
        }
        finally
        {
            Server.returnConnection(dbc);
        }
        return response;
    }

    private static Properties load(Connection dbc) throws Exception
    {
        Properties props = new Properties();
        PreparedStatement ps = dbc.prepareStatement("SELECT PROP_NAME, PROP_VALUE FROM T_GUI_TEST_PROPERTY");
        try
        {
            ResultSet rs = ps.executeQuery();
            while (rs.next())
                props.setProperty(rs.getString(1), rs.getString(2) == null ? "" : rs.getString(2));
        }
        finally
        {
            ps.close();
        }
        return props;
    }

    private static void save(Connection dbc, Properties props) throws Exception
    {
        PreparedStatement update = dbc.prepareStatement(
            "UPDATE T_GUI_TEST_PROPERTY SET PROP_VALUE = ? WHERE PROP_NAME = ?");
        PreparedStatement insert = dbc.prepareStatement(
            "INSERT INTO T_GUI_TEST_PROPERTY (PROP_NAME, PROP_VALUE) VALUES (?, ?)");
        try
        {
            // stringPropertyNames includes the set's defaults, so those are saved too; stored
            // names absent from the set are left as they are.
            for (String name : props.stringPropertyNames())
            {
                update.setString(1, props.getProperty(name));
                update.setString(2, name);
                // Update first and insert only when no row has the name, e.g. saving a=1 where
                // only b is stored updates nothing and inserts a.
                if (update.executeUpdate() == 0)
                {
                    insert.setString(1, name);
                    insert.setString(2, props.getProperty(name));
                    insert.executeUpdate();
                }
            }
        }
        finally
        {
            update.close();
            insert.close();
        }
    }
}
