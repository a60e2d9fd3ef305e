/*
 * Reads and writes exports and their protocols across three tables: t_res_export,
 * t_res_export_protocol and t_res_protocol_options. Exports travel as a singly linked list of
 * Export objects chained through xpNext. Selects build the list from result rows, while insert,
 * update and delete walk it several times, once per table. Statements, bind positions and result
 * sets live in fields of the RepositoryAccess base class, so each operation prepares, binds,
 * executes and closes in strict order. The constructor reads one database timestamp that every
 * later insert reuses as the discovered time.
 */
package com.syrerio.itsrm.TStorm.repository;

import com.syrerio.itsrm.TStorm.common.Export;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.SQLUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Repository access class for the t_res_export table.
 *
 */
public class TResExport
        extends RepositoryAccess
{

    /**
     * Database time in milliseconds, read once in the constructor; it stays 0 if that read fails.
     */
    private long currentTime = 0L;

    /**
     * Joins each export to its protocol rows on export_id, so an export with several protocol rows
     * comes back once per protocol. The trailing space lets the filter and order fragments below
     * be appended directly.
     */
    private static final String SELECT =
            "select ex.export_id, computer_id, protocol_type, path, export_name, discovered_time from t_res_export ex, t_res_export_protocol p where ex.export_id = p.export_id ";
    /**
     * Fragments appended to SELECT in selectByComputer; the protocol filter is only used after the
     * computer filter.
     */
    private static final String BY_COMPUTER =
            "and computer_id = ?";
    private static final String BY_PROTOCOL =
            " and protocol_type = ?";
    private static final String ORDER_BY_NAME =
            " order by export_name desc";
    private static final String ORDER_BY_COMPUTER =
            "order by computer_id desc, export_name desc";

    /**
     * Six placeholders, bound in this column order by insert: id, computer, name, path, time and a
     * fixed state.
     */
    private static final String INSERT_EXPORT =
            "insert into t_res_export ( export_id, computer_id, export_name, path, discovered_time, state) " +
            " values (?,?,?,?,?,?)";

    private static final String INSERT_PROTOCOL =
            "insert into t_res_export_protocol ( export_protocol_id, export_id, " +
            " protocol_type) values (?,?,?)";
    
    private static final String INSERT_PROTOCOL_OPTIONS =
            "insert into t_res_protocol_options ( protocol_options_id," +
            "export_protocol_id, client_name, protocol_options) values " +
            "(?,?,?,?)";

    private static final String UPDATE_EXPORT =
            "update t_res_export set export_name = ? where export_id = ?";

    private static final String UPDATE_PROTOCOL =
            "update t_res_export_protocol set protocol_type = ? where export_id " +
            "= ?";

    private static final String DELETE_EXPORT =
            "delete from t_res_export where export_id = ?";
    private static final String DELETE_PROTOCOL =
            "delete from t_res_export_protocol where export_id = ?";
    /**
     * Finds option rows through a join of export and protocol on the given export_id, so it only
     * matches while both rows still exist.
     */
    private static final String DELETE_PROTOCOL_OPTIONS =
            "delete from t_res_protocol_options  where export_protocol_id" +
            " in  (select export_protocol_id from t_res_export exp,  " +
            " t_res_export_protocol prot where exp.export_id = prot.export_id  " +
            " and exp.export_id = ?)";

    /*
     * constructor using the given connection
     */
    public TResExport(Connection dbc)
    {
        super(dbc);

        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(TResExport.class.getName(), "TResExport", "dbc");
        }

        try
        {
            // Taken from the database connection rather than the local clock, so every export
            // inserted through this instance gets the same discovered time.
            currentTime = SQLUtil.getTimestamp(dbc).getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(TResExport.class.getName(), "TResExport", e);
            }

            // On failure the object is still returned to the caller, but tableName is left unset
            // and currentTime stays 0.
            return;
        }
        tableName = "t_res_export";

        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(TResExport.class.getName(), "TResExport");
        }
    }

    /*
     * fetch Export by computer ID
     */
    public Export selectByComputer(int computerID)
            throws GeneralException
    {
        // A protocol of -1 fails the protocol >= 0 test, so no protocol filter is added and every
        // protocol of the computer is returned.
        return selectByComputer(computerID, (byte) -1);
    }

    /*
     * fetch Export by computer ID and protocol
     */
    public Export selectByComputer(int computerID, byte protocol)
            throws GeneralException
    {

        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(TResExport.class.getName(), "selectByComputer", "computerID, protocol");
        }

        try
        {
            // -2 selects the exports of all computers
            if (computerID == -2)
            {
                // The all-computers query has no placeholders, so nothing is bound before
                // executing.
                selectStmt = prepareStmt(
                        SELECT + ORDER_BY_COMPUTER);
            }
            else
            {
                StringBuffer buffer = new StringBuffer(128);
                buffer.append(SELECT);

                // specific computer
                buffer.append(BY_COMPUTER);

                // protocol is optional
                if (protocol >= 0)
                {
                    // Any protocol from 0 to 127 adds the filter; negative byte values mean any
                    // protocol.
                    buffer.append(BY_PROTOCOL);
                }

                buffer.append(ORDER_BY_NAME);
                selectStmt = prepareStmt(buffer.toString());

                // Parameters are bound from position 1 in placeholder order: the computer id
                // first, then the protocol when it was appended.
                stmtPhase = 1;
                colIndex = 1;
                setInt(selectStmt, computerID);

                if (protocol >= 0)
                {
                    setShort(selectStmt, (short) protocol);
                }
            }

            // Executes selectStmt and returns the head of the linked list, or null when no row
            // matched.
            Export exportList = getResultSet();

            closeSelect();
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exit(TResExport.class.getName(), "selectByComputer", exportList);
            }
            return exportList;
        }
        catch (SQLException e)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(TResExport.class.getName(), "selectByComputer", e);
            }
            // Marks the failed statement as a select (insert, update and delete use 1, 2 and 3)
            // before handing the exception to sqlError.
            stmtType = 0;
            sqlError(e);
        }

        // Reached only if sqlError returns instead of throwing; the caller then gets null.
        Export exportList = null;
        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(TResExport.class.getName(), "selectByComputer", exportList);
        }
        return exportList;
    }

    /*
     * Get the Export result set
     */
    private Export getResultSet()
            throws SQLException, GeneralException
    {
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(TResExport.class.getName(), "getResultSet", "");
        }

        Export exportList = null;
        Export export;

        // get the result set
        stmtPhase = 3;
        // stmtPhase is set to 3 for the execute step and back to 1 for each row's column reads.
        resultSet = selectStmt.executeQuery();

        // process each row in the result set
        while (resultSet.next())
        {
            export = new Export();

            stmtPhase = 1;
            colIndex = 1;
            // Columns are read in the order of the SELECT list, starting again at column 1 for
            // each row.
            export.xpExportID = getInt(resultSet);
            export.xpComputerID = getInt(resultSet);
            // protocol_type is stored as a short, but Export keeps it as a byte.
            export.xpProtocol = (byte) getShort(resultSet);
            export.xpPath = getString(resultSet);
            export.xpExportName = getString(resultSet);
            export.xpDiscoveredTime = getTimestamp(resultSet);

            // add the instance to the list
            export.xpNext = exportList;
            // Each row is pushed onto the front, which reverses query order. For example, rows
            // returned as "b", "a" by the descending name order give the list a -> b.
            exportList = export;
        }

        closeResultSet();
        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(TResExport.class.getName(), "getResultSet", exportList);
        }
        return exportList;
    }

    /*
     * insert Export(s)
     */
    public void insert(Export exportList)
            throws GeneralException
    {
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(TResExport.class.getName(), "insert", "exportList");
        }

        Export export;
        // generate primary keys for each Export
        int xporcount = 0;
        // Counts the list so that one block of identifiers can be requested for all exports.
        for (export = exportList; export != null; export = export.xpNext)
        {
            xporcount++;
        }
        // Identifiers for the exports are taken consecutively from this value. An empty list gives
        // a count of 0, and none of the loops below run.
        int identifier = getIdentifier(1, xporcount, dbc);

        try
        {
            // add the exports
            insertStmt = prepareStmt(INSERT_EXPORT);
            for (export = exportList; export != null; export = export.xpNext)
            {
                stmtPhase = 0;
                // The generated id is written back into each Export, so the caller's objects carry
                // their new keys and the protocol insert below can reference them.
                export.xpExportID = identifier++;
                colIndex = 1;
                setInt(insertStmt, export.xpExportID);
                setInt(insertStmt, export.xpComputerID);
                setString(insertStmt, export.xpExportName);
                setString(insertStmt, export.xpPath);
                setTimestamp(insertStmt, currentTime);
                // Every new export gets state -1.
                setShort(insertStmt, (short) -1);

                executeUpdate(insertStmt);

                // commit the updates
                dbc.commit();
            }
            closeInsert();

            // protocol options as a bit mask
            int options = new Double(java.lang.Math.pow(2, 0)).intValue(); 
        
            // keep the export_protocol_ids for the protocol options
            List<Integer> protocolIdList = new ArrayList<Integer>();
            // now add the protocol export transactions
            insertStmt = prepareStmt(INSERT_PROTOCOL);
            // A second block of identifiers, of the same size, is used for the protocol rows' own
            // keys.
            identifier = getIdentifier(1, xporcount, dbc);
            for (export = exportList; export != null; export = export.xpNext)
            {
                stmtPhase = 0;
                colIndex = 1;
                // Keeps each protocol row's key in list order, so the options loop can attach to
                // it by position.
                protocolIdList.add(identifier);
                setInt(insertStmt, identifier++);
                setInt(insertStmt, export.xpExportID);
                setShort(insertStmt, (short) export.xpProtocol);

                executeUpdate(insertStmt);

                // commit the updates
                dbc.commit();
            }
            closeInsert();

            // now add the protocol options
            insertStmt = prepareStmt(INSERT_PROTOCOL_OPTIONS);
            // A third block of identifiers, one per export, is used for the option rows.
            identifier = getIdentifier(1, xporcount, dbc);
            
            int i = 0;
            for (export = exportList; export != null; export = export.xpNext, i++)
            {
                stmtPhase = 0;
                colIndex = 1;
                setInt(insertStmt, identifier++);
                // Index i advances with the list walk, pairing the i-th export with the i-th
                // protocol key recorded above.
                setInt(insertStmt, protocolIdList.get(i));
                // Each export gets a single option row with client name "*". Its options value is
                // pow(2, 0) = 1.0, cast to the int 1.
                setString(insertStmt, "*");
                setInt(insertStmt, options);
                executeUpdate(insertStmt);

                dbc.commit();
            }
            closeInsert();
		
        }
        catch (SQLException e)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(TResExport.class.getName(), "insert", e);
            }
            stmtType = 1;
            sqlError(e);
        }
        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(TResExport.class.getName(), "insert");
        }
    }

    /*
     * update Export(s)
     */
    public void update(Export exportList)
            throws GeneralException
    {
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(TResExport.class.getName(), "update", "exportList");
        }

        Export export;
        try
        {
            // first update the export name in t_res_export
            updateStmt = prepareStmt(UPDATE_EXPORT);
            // Renames each export by id; the path, computer and discovered time are left
            // unchanged.
            for (export = exportList; export != null; export = export.xpNext)
            {
                stmtPhase = 0;
                colIndex = 1;
                setString(updateStmt, export.xpExportName);
                setInt(updateStmt, export.xpExportID);

                executeUpdate(updateStmt);

                dbc.commit();
            }
            closeUpdate();

            // next update the protocol type in t_res_export_protocol
            updateStmt = prepareStmt(UPDATE_PROTOCOL);
            // Sets the protocol type on every protocol row of the export, since the match is by
            // export_id.
            for (export = exportList; export != null; export = export.xpNext)
            {
                stmtPhase = 0;
                colIndex = 1;
                setShort(updateStmt, (short) export.xpProtocol);
                setInt(updateStmt, export.xpExportID);

                executeUpdate(updateStmt);

                dbc.commit();
            }
            closeUpdate();
        }
        catch (SQLException e)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(TResExport.class.getName(), "update", e);
            }
            stmtType = 2;
            sqlError(e);
        }

        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(TResExport.class.getName(), "update");
        }
    }

    //	 delete Export(s)
    public void delete(Export exportList)
            throws GeneralException
    {
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(TResExport.class.getName(), "delete", "exportList");
        }

        // remove EXPORTING instances
        Export export;


        try
        {
            // remove options
            deleteStmt = prepareStmt(DELETE_PROTOCOL_OPTIONS);
            // Options must go first because their subquery needs both the export row and the
            // protocol row to find the matching export_protocol_id values.
            for (export = exportList; export != null; export = export.xpNext)
            {
                stmtPhase = 0;
                colIndex = 1;
                setInt(deleteStmt, export.xpExportID);
                executeUpdate(deleteStmt);
                dbc.commit();
               
            }
            closeDelete();
            
            // then remove the export
            deleteStmt = prepareStmt(DELETE_EXPORT);
            // Rows are committed one at a time, so an error partway through leaves earlier
            // deletions in place.
            for (export = exportList; export != null; export = export.xpNext)
            {
                stmtPhase = 0;
                colIndex = 1;
                setInt(deleteStmt, export.xpExportID);
                executeUpdate(deleteStmt);
                dbc.commit();
               
            }
            closeDelete();

            // next remove the export protocol(s)
            deleteStmt = prepareStmt(DELETE_PROTOCOL);
            // Matched by export_id alone, so this still works after the export row itself has been
            // removed.
            for (export = exportList; export != null; export = export.xpNext)
            {
                stmtPhase = 0;
                colIndex = 1;
                setInt(deleteStmt, export.xpExportID);
                executeUpdate(deleteStmt);
                dbc.commit();
                
            }
            closeDelete();


        }
        catch (SQLException e)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(TResExport.class.getName(), "delete", e);
            }
            // Marks the failed statement as a delete before passing the exception to sqlError.
            stmtType = 3;
            sqlError(e);
        }
        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(TResExport.class.getName(), "delete");
        }
    }
}
