/*
 * Looks up physical volumes in t_res_physical_volume. Two existence checks classify a disk.
 * getDevByID loads one disk into a Disk once prepGetDevByID has prepared the select.
 * getGeneratedSerialNumber builds a serial string from a Disk and one host path without touching
 * the database.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.Disk;
import com.syrerio.itsrm.TStorm.common.Share;
import com.syrerio.itsrm.common.GeneralException;

/**
 * The disks (physical volumes) of the repository (t_res_physical_volume).
 */
public class TResDevice extends RepositoryAccess {

    /** storage_system_type of the virtualizing subsystems, whose disks are managed disks. */
    private static final String SVC_TYPES = "(14, 21, 38, 44)";

    public TResDevice(Connection dbc) {
        super(dbc);
        tableName = "t_res_physical_volume";
    }

    /** True when the disk is a volume of a storage subsystem. */
    public boolean isStorageSubsystemDisk(int diskID) throws GeneralException {
        // A subsystem_id above zero marks the disk as belonging to a storage subsystem; a missing
        // row also gives false.
        return exists("select 1 from t_res_physical_volume where physical_volume_id = ? and subsystem_id > 0", diskID);
    }

    /** True when the disk is a managed disk of a virtualizing subsystem. */
    public boolean isSVCMDisk(int diskID) throws GeneralException {
        return exists("select 1 from t_res_physical_volume where physical_volume_id = ? and storage_system_type in "
            + SVC_TYPES, diskID);
    }

    /**
     * Prepares the given single-parameter query, runs it for the id and reports whether any row
     * came back. The select is closed in every case, and if sqlError returns rather than throwing,
     * the answer is false.
     */
    private boolean exists(String sql, int id) throws GeneralException {
        try {
            selectStmt = prepareStmt(sql);
            execQueryByID(id);
            return nextResult();
        } catch (SQLException se) {
            stmtType = 0;
            sqlError(se);
            return false;
        } finally {
            closeSelect();
        }
    }

    /** Prepares getDevByID (the same select for managed disks and other disks). */
    public void prepGetDevByID(boolean isSVCMdisk) throws GeneralException {
        try {
            selectStmt = prepareStmt("select physical_volume_id, display_name, serial_number, subsystem_serial_number,"
                + " subsystem_id, capacity from t_res_physical_volume where physical_volume_id = ?");
        } catch (SQLException se) {
            stmtType = 0;
            sqlError(se);
        }
    }

    /** The disk of that id (a Disk), read with the statement of prepGetDevByID; null when none. */
    public Object getDevByID(int diskID) throws GeneralException {
        try {
            // Uses the statement left by prepGetDevByID, so that must run first. Only the result
            // set is closed, which keeps the statement for further IDs.
            execQueryByID(diskID);
            if (!nextResult())
                return null;
            Disk d = new Disk();
            // Columns are read in select order: id, display name, serial, subsystem serial,
            // subsystem ID, capacity.
            d.id = getInt(resultSet);
            d.name = getString(resultSet);
            d.serialNumber = getString(resultSet);
            d.subsystemSerialNumber = getString(resultSet);
            d.subsystemID = getInt(resultSet);
            d.capacity = getLong(resultSet);
            return d;
        } catch (SQLException se) {
            stmtType = 0;
            sqlError(se);
            return null;
        } finally {
            closeResultSet();
        }
    }

    /**
     * A serial number for a subsystem disk that has none: its name (or id) on the subsystem,
     * followed by the first host path to it.
     */
    public static String getGeneratedSerialNumber(Disk d, Share share) {
        if (d == null)
            return null;
        // Example: name null, id 7, subsystem serial S1 and path /dev/hd1 give S1-7:/dev/hd1. With
        // no share or a null path, the result stays S1-7.
        String serial = d.name != null ? d.name : String.valueOf(d.id);
        if (d.subsystemSerialNumber != null)
            serial = d.subsystemSerialNumber + "-" + serial;
        return share != null && share.path != null ? serial + ":" + share.path : serial;
    }
}
