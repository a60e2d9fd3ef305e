/*
 * Stores and fetches the data manager's definitions. handle checks the data's class against the
 * subType, derives the object type, then calls create for ID 0 or read otherwise. create refuses a
 * duplicate, takes the next ID from the maximum over both tables, and inserts a T_GROUP row or a
 * serialized object. read rebuilds a group from its columns or deserializes the stored object. One
 * pooled connection serves the whole request.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import com.syrerio.itsrm.TStorm.common.Constraint;
import com.syrerio.itsrm.TStorm.common.GroupDefinition;
import com.syrerio.itsrm.TStorm.common.Profile;
import com.syrerio.itsrm.TStorm.common.Report;
import com.syrerio.itsrm.common.CreateHeader;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.request.Request;
import com.syrerio.itsrm.request.Response;
import com.syrerio.itsrm.request.Transceiver;
import com.syrerio.itsrm.server.RequestHandler;
import com.syrerio.itsrm.server.Server;
import com.syrerio.itsrm.server.ThreadSafe;

/**
 * The data manager's definitions (GUI subTypes 6 and 41 profiles, 7 constraints, 9 groups, 27
 * reports): a definition with ID 0 is created under a new ID and answered with it, any other ID is
 * read and answered. Groups are kept in T_GROUP, the others serialized in T_STORM_DEFINITION under
 * their object type (18 profiles, 41 share profiles, 23 constraints, 36 and 37 reports). IDs of
 * user definitions start at 400 and are unique over both tables; a new definition whose creator
 * already has one of that name and type is refused.
 */
public class DefinitionHndlr implements RequestHandler, ThreadSafe
{
    private static final String MAX_ID =
        "SELECT MAX(ID) FROM (SELECT GROUP_ID AS ID FROM T_GROUP UNION ALL SELECT ID FROM T_STORM_DEFINITION) IDS";
    private static final String SELECT_GROUP =
        "SELECT CREATOR, NAME, GROUP_TYPE, DESCRIPTION FROM T_GROUP WHERE GROUP_ID = ?";
    private static final String GROUP_EXISTS =
        "SELECT GROUP_ID FROM T_GROUP WHERE CREATOR = ? AND NAME = ? AND GROUP_TYPE = ?";
    private static final String INSERT_GROUP =
        "INSERT INTO T_GROUP (GROUP_ID, CREATOR, NAME, GROUP_TYPE, DESCRIPTION) VALUES (?, ?, ?, ?, ?)";
    private static final String SELECT_DEFINITION =
        "SELECT DEFINITION FROM T_STORM_DEFINITION WHERE ID = ? AND OBJECT_TYPE = ?";
    private static final String DEFINITION_EXISTS =
        "SELECT ID FROM T_STORM_DEFINITION WHERE CREATOR = ? AND NAME = ? AND OBJECT_TYPE = ?";
    private static final String INSERT_DEFINITION =
        "INSERT INTO T_STORM_DEFINITION (ID, OBJECT_TYPE, CREATOR, NAME, DEFINITION) VALUES (?, ?, ?, ?, ?)";

    /**
     * synchronized so that two creates through this handler cannot read the same maximum ID and
     * both insert under it; it orders only callers of this instance.
     */
    public synchronized Response handle(Request request, Transceiver transceiver)
    {
        Response response = new Response((short) 0, null);
        // Subtypes 6 and 41, and any subtype not named here, expect a Profile.
        Class<?> expected = request.subType == 9 ? GroupDefinition.class : request.subType == 7 ? Constraint.class
            : request.subType == 27 ? Report.class : Profile.class;
        if (!expected.isInstance(request.requestData))
        {
            Server.setResponseError(response, "GEN0022E", expected.getName(), String.valueOf(request.requestData));
            return response;
        }
        CreateHeader header = (CreateHeader) request.requestData;
        // For groups the stored type is the group's own groupType, and for reports it is the
        // report's reportType. The same ID read under another type is therefore not found.
        int objectType = request.subType == 9 ? ((GroupDefinition) header).groupType : request.subType == 7 ? 23
            : request.subType == 27 ? ((Report) header).reportType : request.subType == 41 ? 41 : 18;
        Connection dbc = Server.getConnection();
        if (dbc == null)
        {
            Server.setResponseError(response, "SRV0002E", "");
            return response;
        }
        try
        {
            CreateHeader answer = header.ID == 0 ? create(dbc, header, objectType) : read(dbc, header, objectType);
            // A null answer means a duplicate name on create or no row on read. The error is set,
            // and responseData stays null.
            if (answer == null)
                Server.setResponseError(response, header.ID == 0 ? "GEN1030E" : "GEN1031E", header.creator,
                                        header.getName(), String.valueOf(header.ID));
            response.responseData = answer;
        }
        catch (Exception e)
        {
            TraceLogger.exception(DefinitionHndlr.class.getName(), "handle", e);
            Server.setResponseError(response, "SRV085400E", String.valueOf(e));
        }
        finally
        {
            Server.returnConnection(dbc);
        }
        return response;
    }

    /** The stored definition, or null when there is none of that ID and type. */
    private CreateHeader read(Connection dbc, CreateHeader header, int objectType) throws Exception
    {
        // Groups are looked up by ID alone, other definitions by ID and object type, so only the
        // latter bind the second parameter.
        PreparedStatement ps = dbc.prepareStatement(header instanceof GroupDefinition ? SELECT_GROUP : SELECT_DEFINITION);
        try
        {
            ps.setInt(1, header.ID);
            if (!(header instanceof GroupDefinition))
                ps.setInt(2, objectType);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                return null;
            if (!(header instanceof GroupDefinition))
                return (CreateHeader) new ObjectInputStream(new ByteArrayInputStream(rs.getBytes(1))).readObject();
            // Groups are rebuilt field by field from the columns, and the ID comes from the
            // request, not the row.
            GroupDefinition group = new GroupDefinition();
            group.ID = header.ID;
            group.creator = rs.getString(1);
            group.setName(rs.getString(2));
            group.groupType = rs.getShort(3);
            group.description = rs.getString(4);
            return group;
        }
        finally
        {
            ps.close();
        }
    }

    /** Stores the definition under a new ID; null when its creator has one of that name and type. */
    private CreateHeader create(Connection dbc, CreateHeader header, int objectType) throws Exception
    {
        boolean group = header instanceof GroupDefinition;
        PreparedStatement ps = dbc.prepareStatement(group ? GROUP_EXISTS : DEFINITION_EXISTS);
        try
        {
            ps.setString(1, header.creator);
            ps.setString(2, header.getName());
            // For groups objectType is the groupType, so a name may exist once per creator and
            // group type.
            ps.setInt(3, objectType);
            if (ps.executeQuery().next())
                return null;
        }
        finally
        {
            ps.close();
        }
        ps = dbc.prepareStatement(MAX_ID);
        try
        {
            ResultSet rs = ps.executeQuery();
            rs.next();
            // IDs start at 400. With both tables empty, MAX is SQL NULL, getInt returns 0, and the
            // ID becomes max(399, 0) + 1 = 400. With a highest ID of 512 it becomes 513.
            header.ID = Math.max(399, rs.getInt(1)) + 1;
        }
        finally
        {
            ps.close();
        }
        ps = dbc.prepareStatement(group ? INSERT_GROUP : INSERT_DEFINITION);
        try
        {
            ps.setInt(1, header.ID);
            if (group)
            {
                ps.setString(2, header.creator);
                ps.setString(3, header.getName());
                ps.setInt(4, objectType);
                ps.setString(5, ((GroupDefinition) header).description);
            }
            else
            {
                // The ID is set on header before it is serialized, so the stored object carries
                // its new ID.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(header);
                out.close();
                ps.setInt(2, objectType);
                ps.setString(3, header.creator);
                ps.setString(4, header.getName());
                ps.setBytes(5, bytes.toByteArray());
            }
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
        // Returns the caller's own object, which now holds the new ID.
        return header;
    }
}
