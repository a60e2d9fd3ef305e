/*
 * Reads storage-pool rows from the repository and turns each into a StoragePoolObject. Callers
 * build an instance with an open Connection, then call getStoragePoolBySubsystemId for every pool
 * of one subsystem (the bVirtual flag picks one of two SQL texts), getStoragePoolById for a single
 * pool, or getStoragePoolExtentInfo to mark an object already built as virtual or hybrid. Each
 * select prepares into the inherited selectStmt and executes into the inherited resultSet. It then
 * hands the current row to populateStoragePool, which converts the size and flag columns and
 * merges in per-pool tiering info and backend attributes. Statement, result set and progress
 * markers are instance fields, so calls on one instance must not overlap, and each method closes
 * its result set before returning.
 */
package com.syrerio.itsrm.TStorm.repository;

import com.ibm.tpc.ServiceUtils;
import com.ibm.tpc.common.api.InvalidParameterException;
import com.ibm.tpc.common.api.MissingParameterException;
import com.ibm.tpc.common.api.TPCServerException;
import com.ibm.tpc.disk.api.impl.DiskReportingOperationsBase;
import com.ibm.tpc.disk.common.log.LogTraceHelper;
import com.ibm.tpc.disk.common.util.DiskMessageHelper;
import com.ibm.tpc.gui.disk.common.model.GUIEntityFactory;
import com.ibm.tpc.gui.disk.storagepool.StoragePoolObject;
import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.server.guireq.topology.views.ViewerConstants;
import com.ibm.tpc.server.guireq.topology.views.ViewerSanL1;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.repository.RepositoryAccessor;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Represents the T_RES_STORAGE_POOL table.
 */
public class TResStoragePool extends RepositoryAccessor
{
    // trace
    private String className = TResStoragePool.class.getName();

    // sql
    public static final String SELECT_STORAGEPOOLS_FROM_VIRTUALIZER =
                                      "SELECT distinct " +
                                      "  CASE WHEN T_RES_STORAGE_POOL.DISPLAY_NAME IS NOT NULL "+
                                      " and RTRIM(T_RES_STORAGE_POOL.DISPLAY_NAME) != '' THEN " +
                                      "T_RES_STORAGE_POOL.DISPLAY_NAME   " +
                                      "\t\tWHEN T_RES_STORAGE_POOL.POOL_ID IS NOT NULL THEN CAST(T_RES_STORAGE_POOL.POOL_ID as CHAR(4)) "+
                                      " END DISPLAY_NAME, " +
                                      "T_RES_STORAGE_POOL.POOL_ID POOL_ID, " +
                                      "CAST((T_RES_STORAGE_POOL.CAPACITY*512) AS BIGINT) " +
                                      "TOTAL_MANAGED_SPACE, " +
                                      "(T_RES_STORAGE_POOL.TOTAL_AVAILABLE_SPACE*512) " +
                                      "REMAINING_MANAGED_SPACE, " +
                                      "CAST((T_RES_STORAGE_POOL.CONFIGURED_SPACE*512) AS BIGINT) " +
                                      "CONFIGURED_SPACE, " +
                                      "CAST((T_RES_STORAGE_POOL.FREE_SPACE*512) AS BIGINT) FREE_SPACE, " +
                                      "T_RES_STORAGE_POOL.PRIMORDIAL PRIMORDIAL, " +
                                      "T_RES_STORAGE_POOL.SUBSYSTEM_ID SUBSYSTEM_ID, " +
                                      "CASE WHEN " +
                                      "T_RES_STORAGE_POOL.NUMBER_OF_STORAGE_VOLUMES IS NULL " +
                                      "     THEN POOL2DISK.NUMBER_OF_STORAGE_VOLUMES " +
                                      "     WHEN T_RES_STORAGE_POOL.NUMBER_OF_STORAGE_VOLUMES = 0 " +
                                      "     THEN POOL2DISK.NUMBER_OF_STORAGE_VOLUMES " +
                                      "     ELSE T_RES_STORAGE_POOL.NUMBER_OF_STORAGE_VOLUMES END " +
                                      "NUMBER_OF_STORAGE_VOLUMES, " +
                                      "T_RES_STORAGE_POOL.RAID_LEVEL RAID_LEVEL, " +
                                      "T_RES_STORAGE_POOL.FORMAT FORMAT, " +
                                      "T_RES_STORAGE_POOL.DETECTABLE DETECTABLE, " +
                                      "POOL2DISK.TOTAL_DISKS TOTAL_DISKS, " +
                                      "T_RES_STORAGE_POOL.OPERATIONAL_STATUS OPERATIONAL_STATUS, " +
                                      "T_RES_STORAGE_POOL.CONSOLIDATED_STATUS CONSOLIDATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.PROPAGATED_STATUS PROPAGATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.IS_SE_POOL IS_SE_POOL, " +
                                      "T_RES_STORAGE_POOL.IS_SOLID_STATE IS_SOLID_STATE, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB1 USER_ATTRIB1, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB2 USER_ATTRIB2, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB3 USER_ATTRIB3, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTABLE IS_ENCRYPTABLE, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTED   IS_ENCRYPTED, "  +
                                      "T_RES_STORAGE_POOL.THEORETICAL_IO_CAPABILITY THEORETICAL_IO_CAPABILITY" +
                             "   ,ISVIRTUAL2POOL.LOCAL_BACKEND_POOL " +
                    "   ,ISVIRTUAL2POOL.IS_VIRTUAL " +

          "\t,CAST(NULL AS INTEGER) PERF_STATUS " +
                                      "FROM " +
                                      "   T_RES_STORAGE_POOL left outer join " +
                                  "\t(SELECT distinct " +
                                  "   \tCOUNT(EXTENT.STORAGE_EXTENT_ID) TOTAL_DISKS, " +
                                  "       VOLUME2POOL.NUMBER_OF_STORAGE_VOLUMES NUMBER_OF_STORAGE_VOLUMES, " +
                                  "   \tPOOL.POOL_ID POOL_ID " +  
                                  "\tFROM " +
                                  "       T_RES_STORAGE_EXTENT  EXTENT, " +
                                  "       T_RES_STORAGE_POOL POOL, " +  
                                  "        (SELECT distinct " +
                                  "           COUNT(VOLUME.SVID) NUMBER_OF_STORAGE_VOLUMES, " +
                                  "           POOL.POOL_ID POOL_ID " +
                                  "       FROM " +
                                  "          T_RES_STORAGE_POOL POOL, " +
                                  "          T_RES_STORAGE_VOLUME VOLUME " +
                                  "       WHERE " +
                                  "           VOLUME.POOL_ID = POOL.POOL_ID "+
                                  "       GROUP BY POOL.POOL_ID " +
                                  "       ) VOLUME2POOL " +
                                  "   WHERE " +
                                  "    \tEXTENT.POOL_ID = POOL.POOL_ID "+
                                  "       AND VOLUME2POOL.POOL_ID = POOL.POOL_ID "+
                                  "   GROUP BY POOL.POOL_ID, " +
                                  "       VOLUME2POOL.NUMBER_OF_STORAGE_VOLUMES" +
                                  "\t) POOL2DISK on T_RES_STORAGE_POOL.POOL_ID = POOL2DISK.POOL_ID " +
                                  "\tleft outer join " +
                                  "\t(SELECT DISTINCT COUNT(VIRTUAL.DISTINCT_IS_VIRTUAL) LOCAL_BACKEND_POOL, " + 
                                  "VIRTUAL.POOL_ID, VIRTUAL.IS_VIRTUAL IS_VIRTUAL " + 
                                  " \t FROM " +
                                  " \t\t(SELECT distinct EXTENT.IS_VIRTUAL DISTINCT_IS_VIRTUAL, " +
                                  "EXTENT.IS_VIRTUAL IS_VIRTUAL, EXTENT.POOL_ID POOL_ID " + 
                                  " \t\t FROM T_RES_STORAGE_EXTENT EXTENT " +
                                  " \t\t GROUP BY POOL_ID, IS_VIRTUAL" +
                                  "        ) VIRTUAL " +
                                  "\tGROUP BY VIRTUAL.POOL_ID, IS_VIRTUAL ) ISVIRTUAL2POOL " + 
                                  " on T_RES_STORAGE_POOL.POOL_ID = ISVIRTUAL2POOL.POOL_ID" +
                                      " WHERE " +
                                      "    T_RES_STORAGE_POOL.SUBSYSTEM_ID = ?";

    /**
     * Lists every pool in the repository with no filter. Block-count columns are multiplied by 512
     * cast as DECIMAL(20,0), so a CAPACITY of 2,097,152 gives a TOTAL_MANAGED_SPACE of
     * 1,073,741,824. DISPLAY_NAME falls back to the pool id cast to CHAR(4) when the stored name
     * is null or only blanks. The three left outer joins keep pools that have no disks, volumes or
     * extents, and for those pools TOTAL_DISKS, NUMBER_OF_STORAGE_VOLUMES and LOCAL_BACKEND_POOL
     * come back NULL.
     */
    public static final String SELECT_STORAGEPOOLS =
                                      " SELECT distinct " +
                                      "  CASE WHEN T_RES_STORAGE_POOL.DISPLAY_NAME IS NOT NULL "+
                                      " and RTRIM(T_RES_STORAGE_POOL.DISPLAY_NAME) != '' THEN " +
                                      "T_RES_STORAGE_POOL.DISPLAY_NAME  " +
                                      "       WHEN T_RES_STORAGE_POOL.POOL_ID IS NOT NULL THEN CAST(T_RES_STORAGE_POOL.POOL_ID as CHAR(4)) "+
                                      " END DISPLAY_NAME, " +
                                      "T_RES_STORAGE_POOL.POOL_ID POOL_ID, " +
                                      "(T_RES_STORAGE_POOL.CAPACITY*cast(512 as decimal(20,0))) " +
                                      "TOTAL_MANAGED_SPACE, " +
                                      "(T_RES_STORAGE_POOL.CONFIGURED_SPACE*cast(512 as decimal(20,0))) " +
                                      "CONFIGURED_SPACE, " +
                                      "(T_RES_STORAGE_POOL.FREE_SPACE*cast(512 as decimal(20,0))) " +
                                      "FREE_SPACE, " + "(T_RES_STORAGE_POOL.TOTAL_AVAILABLE_SPACE*cast(512 as decimal(20,0))) " +
                                      "REMAINING_MANAGED_SPACE, " +
                                      "T_RES_STORAGE_POOL.PRIMORDIAL PRIMORDIAL, " +
                                      "T_RES_STORAGE_POOL.SUBSYSTEM_ID SUBSYSTEM_ID, " +
                                      "POOL2VOL.NUMBER_OF_STORAGE_VOLUMES NUMBER_OF_STORAGE_VOLUMES, " +
                                      "T_RES_STORAGE_POOL.RAID_LEVEL RAID_LEVEL, " +
                                      "T_RES_STORAGE_POOL.FORMAT FORMAT, " +
                                      "T_RES_STORAGE_POOL.DETECTABLE DETECTABLE, " +
                                      "POOL2DISK.TOTAL_DISKS TOTAL_DISKS, " +
                                      "T_RES_STORAGE_POOL.OPERATIONAL_STATUS OPERATIONAL_STATUS, " +
                                      "T_RES_STORAGE_POOL.CONSOLIDATED_STATUS CONSOLIDATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.PROPAGATED_STATUS PROPAGATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.IS_SE_POOL IS_SE_POOL, " +
                                      "T_RES_STORAGE_POOL.IS_SOLID_STATE IS_SOLID_STATE, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB1 USER_ATTRIB1, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB2 USER_ATTRIB2, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB3 USER_ATTRIB3, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTABLE IS_ENCRYPTABLE, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTED   IS_ENCRYPTED, "  +
                                      "T_RES_STORAGE_POOL.THEORETICAL_IO_CAPABILITY THEORETICAL_IO_CAPABILITY," +
                                      "    ISVIRTUAL2POOL.LOCAL_BACKEND_POOL  " +
                                      "FROM " +
                                      "   T_RES_STORAGE_POOL T_RES_STORAGE_POOL  left outer join " +
                                  "\t(SELECT distinct " +
                                  "   \tCOUNT(DISTINCT DISK.PHYSICAL_VOLUME_ID) TOTAL_DISKS, " +
                                  "   \tPOOL.POOL_ID POOL_ID " +
                                  "\t FROM " +
                                  "      T_RES_PHYSICAL_VOLUME DISK, " +
                                  "      T_RES_STORAGE_EXTENT EXTENT, " +
                                  "      T_RES_STORAGE_POOL POOL, " +
                                  "      T_RES_PHYSICALVOLUME2EXTENT DISK2EXTENT " +
                                  "    WHERE " +
                                  "      DISK.PHYSICAL_VOLUME_ID = DISK2EXTENT.PHYSICAL_VOLUME_ID and " +
                                  "      DISK2EXTENT.STORAGE_EXTENT_ID = EXTENT.STORAGE_EXTENT_ID and " +
                                  "      EXTENT.POOL_ID = POOL.POOL_ID " +
                                  "    GROUP BY POOL.POOL_ID " +
                                  "   ) POOL2DISK on T_RES_STORAGE_POOL.POOL_ID = POOL2DISK.POOL_ID " +
                                  " left outer join " +
                                  " (SELECT     COUNT(VOLUME.SVID) NUMBER_OF_STORAGE_VOLUMES, POOL.POOL_ID POOL_ID" +
                                  "   FROM T_RES_STORAGE_POOL POOL, T_RES_STORAGE_VOLUME VOLUME" +
                                  "   WHERE VOLUME.POOL_ID = POOL.POOL_ID" +
                                  "   GROUP BY POOL.POOL_ID" +
                                  " ) POOL2VOL on T_RES_STORAGE_POOL.POOL_ID = POOL2VOL.POOL_ID " +
                                  " left outer join " +
                                  " (SELECT DISTINCT COUNT(VIRTUAL.IS_VIRTUAL) LOCAL_BACKEND_POOL, " +
		    "VIRTUAL.POOL_ID " + 
		    " \t FROM " +
		    " \t\t(SELECT distinct EXTENT.IS_VIRTUAL IS_VIRTUAL, EXTENT.POOL_ID POOL_ID " + 
		    "\t     FROM T_RES_STORAGE_EXTENT EXTENT " +
		    " \t     GROUP BY POOL_ID, IS_VIRTUAL" +
		    "        ) VIRTUAL " +
		    "\tGROUP BY VIRTUAL.POOL_ID ) ISVIRTUAL2POOL " + 
		    "on T_RES_STORAGE_POOL.POOL_ID = ISVIRTUAL2POOL.POOL_ID ";

    // sql
    public static final String SELECT_SVC_POOLS =
                                      " SELECT distinct " +
                                      "  CASE WHEN T_RES_STORAGE_POOL.DISPLAY_NAME IS NOT NULL "+
                                      " and RTRIM(T_RES_STORAGE_POOL.DISPLAY_NAME) != '' THEN " +
                                      "T_RES_STORAGE_POOL.DISPLAY_NAME   " +
                                      "\t\tWHEN T_RES_STORAGE_POOL.POOL_ID IS NOT NULL THEN CAST(T_RES_STORAGE_POOL.POOL_ID as CHAR(4)) "+
                                      " END DISPLAY_NAME, " +
                                      "T_RES_STORAGE_POOL.POOL_ID POOL_ID, " +
                                      "CAST((T_RES_STORAGE_POOL.CAPACITY*512) AS BIGINT) " +
                                      "TOTAL_MANAGED_SPACE, " +
                                      "(T_RES_STORAGE_POOL.TOTAL_AVAILABLE_SPACE*512) " +
                                      "REMAINING_MANAGED_SPACE, " +
                                      "CAST((T_RES_STORAGE_POOL.CONFIGURED_SPACE*512) AS BIGINT) " +
                                      "CONFIGURED_SPACE, " +
                                      "CAST((T_RES_STORAGE_POOL.FREE_SPACE*512) AS BIGINT) FREE_SPACE, " +
                                      "T_RES_STORAGE_POOL.PRIMORDIAL PRIMORDIAL, " +
                                      "T_RES_STORAGE_POOL.SUBSYSTEM_ID SUBSYSTEM_ID, " +
                                      "CASE WHEN " +
                                      "T_RES_STORAGE_POOL.NUMBER_OF_STORAGE_VOLUMES IS NULL " +
                                      "     THEN POOL2VOL.NUMBER_OF_STORAGE_VOLUMES " +
                                      "     WHEN T_RES_STORAGE_POOL.NUMBER_OF_STORAGE_VOLUMES = 0 " +
                                      "     THEN POOL2VOL.NUMBER_OF_STORAGE_VOLUMES " +
                                      "     ELSE T_RES_STORAGE_POOL.NUMBER_OF_STORAGE_VOLUMES END " +
                                      "NUMBER_OF_STORAGE_VOLUMES, " +
                                      "T_RES_STORAGE_POOL.RAID_LEVEL RAID_LEVEL, " +
                                      "T_RES_STORAGE_POOL.FORMAT FORMAT, " +
                                      "T_RES_STORAGE_POOL.DETECTABLE DETECTABLE, " +
                                      "POOL2DISK.TOTAL_DISKS TOTAL_DISKS, " +
                                      "T_RES_STORAGE_POOL.OPERATIONAL_STATUS OPERATIONAL_STATUS, " +
                                      "T_RES_STORAGE_POOL.CONSOLIDATED_STATUS CONSOLIDATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.PROPAGATED_STATUS PROPAGATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.IS_SE_POOL IS_SE_POOL, " +
                                      "T_RES_STORAGE_POOL.IS_SOLID_STATE IS_SOLID_STATE, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB1 USER_ATTRIB1, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB2 USER_ATTRIB2, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB3 USER_ATTRIB3, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTABLE IS_ENCRYPTABLE, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTED   IS_ENCRYPTED, "  +
                                      "T_RES_STORAGE_POOL.THEORETICAL_IO_CAPABILITY THEORETICAL_IO_CAPABILITY," +
                                      "    ISVIRTUAL2POOL.LOCAL_BACKEND_POOL  " +
                                      "FROM " +
                                      "   T_RES_STORAGE_POOL T_RES_STORAGE_POOL  left outer join " +
                                  "\t(SELECT distinct " +
                                  "   \tCOUNT(DISTINCT DISK.PHYSICAL_VOLUME_ID) TOTAL_DISKS, " +
                                  "   \tPOOL.POOL_ID POOL_ID " +
                                  "\t FROM " +
                                  "      T_RES_PHYSICAL_VOLUME DISK, " +
                                  "      T_RES_STORAGE_EXTENT EXTENT, " +
                                  "      T_RES_STORAGE_POOL POOL, " +
                                  "      T_RES_PHYSICALVOLUME2EXTENT DISK2EXTENT " +
                                  "    WHERE " +
                                  "      DISK.PHYSICAL_VOLUME_ID = DISK2EXTENT.PHYSICAL_VOLUME_ID and " +
                                  "      DISK2EXTENT.STORAGE_EXTENT_ID = EXTENT.STORAGE_EXTENT_ID and " +
                                  "      EXTENT.POOL_ID = POOL.POOL_ID " +
                                  "    GROUP BY POOL.POOL_ID " +
                                  "   ) POOL2DISK on T_RES_STORAGE_POOL.POOL_ID = POOL2DISK.POOL_ID " +
                                  " left outer join " +
                                  " (SELECT     COUNT(VOLUME.SVID) NUMBER_OF_STORAGE_VOLUMES, POOL.POOL_ID POOL_ID" +
                                  "   FROM T_RES_STORAGE_POOL POOL, T_RES_STORAGE_VOLUME VOLUME" +
                                  "   WHERE VOLUME.POOL_ID = POOL.POOL_ID" +
                                  "   GROUP BY POOL.POOL_ID" +
                                  " ) POOL2VOL on T_RES_STORAGE_POOL.POOL_ID = POOL2VOL.POOL_ID " +
                                  " left outer join " +
                                  " (SELECT DISTINCT COUNT(VIRTUAL.IS_VIRTUAL) LOCAL_BACKEND_POOL, " +
		    "VIRTUAL.POOL_ID " + 
		    " \t FROM " +
		    " \t\t(SELECT distinct EXTENT.IS_VIRTUAL IS_VIRTUAL, EXTENT.POOL_ID POOL_ID " + 
		    "\t     FROM T_RES_STORAGE_EXTENT EXTENT " +
		    " \t     GROUP BY POOL_ID, IS_VIRTUAL" +
		    "        ) VIRTUAL " +
		    "\tGROUP BY VIRTUAL.POOL_ID ) ISVIRTUAL2POOL " +
	    "on T_RES_STORAGE_POOL.POOL_ID = ISVIRTUAL2POOL.POOL_ID ";

    /**
     * Same select list and joins as SELECT_STORAGEPOOLS, restricted by a single ? to one
     * subsystem; getStoragePoolBySubsystemId uses it when bVirtual is false. POOL2DISK counts
     * distinct physical volumes reached from the pool's extents through
     * T_RES_PHYSICALVOLUME2EXTENT, so a disk holding three extents of one pool counts once.
     * POOL2VOL counts the pool's volumes by non-null SVID. ISVIRTUAL2POOL counts the distinct
     * non-null IS_VIRTUAL values of the pool's extents: flags 0, 0, 1 give 2, and flags 1, 1 give
     * 1.
     */
    public static final String SELECT_STORAGEPOOL_BY_SUBSYSTEM_ID =
                                      " SELECT distinct " +
                                      "  CASE WHEN T_RES_STORAGE_POOL.DISPLAY_NAME IS NOT NULL "+
                                      " and RTRIM(T_RES_STORAGE_POOL.DISPLAY_NAME) != '' THEN " +
                                      "T_RES_STORAGE_POOL.DISPLAY_NAME  " +
                                      "       WHEN T_RES_STORAGE_POOL.POOL_ID IS NOT NULL THEN CAST(T_RES_STORAGE_POOL.POOL_ID as CHAR(4)) "+
                                      " END DISPLAY_NAME, " +
                                      "T_RES_STORAGE_POOL.POOL_ID POOL_ID, " +
                                      "(T_RES_STORAGE_POOL.CAPACITY*cast(512 as decimal(20,0))) " +
                                      "TOTAL_MANAGED_SPACE, " +
                                      "(T_RES_STORAGE_POOL.CONFIGURED_SPACE*cast(512 as decimal(20,0))) " +
                                      "CONFIGURED_SPACE, " +
                                      "(T_RES_STORAGE_POOL.FREE_SPACE*cast(512 as decimal(20,0))) " +
                                      "FREE_SPACE, " + "(T_RES_STORAGE_POOL.TOTAL_AVAILABLE_SPACE*cast(512 as decimal(20,0))) " +
                                      "REMAINING_MANAGED_SPACE, " +
                                      "T_RES_STORAGE_POOL.PRIMORDIAL PRIMORDIAL, " +
                                      "T_RES_STORAGE_POOL.SUBSYSTEM_ID SUBSYSTEM_ID, " +
                                      "POOL2VOL.NUMBER_OF_STORAGE_VOLUMES NUMBER_OF_STORAGE_VOLUMES, " +
                                      "T_RES_STORAGE_POOL.RAID_LEVEL RAID_LEVEL, " +
                                      "T_RES_STORAGE_POOL.FORMAT FORMAT, " +
                                      "T_RES_STORAGE_POOL.DETECTABLE DETECTABLE, " +
                                      "POOL2DISK.TOTAL_DISKS TOTAL_DISKS, " +
                                      "T_RES_STORAGE_POOL.OPERATIONAL_STATUS OPERATIONAL_STATUS, " +
                                      "T_RES_STORAGE_POOL.CONSOLIDATED_STATUS CONSOLIDATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.PROPAGATED_STATUS PROPAGATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.IS_SE_POOL IS_SE_POOL, " +
                                      "T_RES_STORAGE_POOL.IS_SOLID_STATE IS_SOLID_STATE, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB1 USER_ATTRIB1, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB2 USER_ATTRIB2, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB3 USER_ATTRIB3, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTABLE IS_ENCRYPTABLE, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTED   IS_ENCRYPTED, "  +
                                      "T_RES_STORAGE_POOL.THEORETICAL_IO_CAPABILITY THEORETICAL_IO_CAPABILITY," +
                                      "    ISVIRTUAL2POOL.LOCAL_BACKEND_POOL  " +
                                      "FROM " +
                                      "   T_RES_STORAGE_POOL T_RES_STORAGE_POOL  left outer join " +
                                  "\t(SELECT distinct " +
                                  "   \tCOUNT(DISTINCT DISK.PHYSICAL_VOLUME_ID) TOTAL_DISKS, " +
                                  "   \tPOOL.POOL_ID POOL_ID " +
                                  "\t FROM " +
                                  "      T_RES_PHYSICAL_VOLUME DISK, " +
                                  "      T_RES_STORAGE_EXTENT EXTENT, " +
                                  "      T_RES_STORAGE_POOL POOL, " +
                                  "      T_RES_PHYSICALVOLUME2EXTENT DISK2EXTENT " +
                                  "    WHERE " +
                                  "      DISK.PHYSICAL_VOLUME_ID = DISK2EXTENT.PHYSICAL_VOLUME_ID and " +
                                  "      DISK2EXTENT.STORAGE_EXTENT_ID = EXTENT.STORAGE_EXTENT_ID and " +
                                  "      EXTENT.POOL_ID = POOL.POOL_ID " +
                                  "    GROUP BY POOL.POOL_ID " +
                                  "   ) POOL2DISK on T_RES_STORAGE_POOL.POOL_ID = POOL2DISK.POOL_ID " +
                                  " left outer join " +
                                  " (SELECT     COUNT(VOLUME.SVID) NUMBER_OF_STORAGE_VOLUMES, POOL.POOL_ID POOL_ID" +
                                  "   FROM T_RES_STORAGE_POOL POOL, T_RES_STORAGE_VOLUME VOLUME" +
                                  "   WHERE VOLUME.POOL_ID = POOL.POOL_ID" +
                                  "   GROUP BY POOL.POOL_ID" +
                                  " ) POOL2VOL on T_RES_STORAGE_POOL.POOL_ID = POOL2VOL.POOL_ID " +
                                  " left outer join " +
                                  " (SELECT DISTINCT COUNT(VIRTUAL.IS_VIRTUAL) LOCAL_BACKEND_POOL, " +
		    "VIRTUAL.POOL_ID " + 
		    " \t FROM " +
		    " \t\t(SELECT distinct EXTENT.IS_VIRTUAL IS_VIRTUAL, EXTENT.POOL_ID POOL_ID " + 
		    "\t     FROM T_RES_STORAGE_EXTENT EXTENT " +
		    " \t     GROUP BY POOL_ID, IS_VIRTUAL" +
		    "        ) VIRTUAL " +
		    "\tGROUP BY VIRTUAL.POOL_ID ) ISVIRTUAL2POOL " +
	    "on T_RES_STORAGE_POOL.POOL_ID = ISVIRTUAL2POOL.POOL_ID " +
                                      " WHERE " +
                                      "T_RES_STORAGE_POOL.SUBSYSTEM_ID = ?";

    /**
     * Identical to SELECT_STORAGEPOOL_BY_SUBSYSTEM_ID except that its single ? filters on POOL_ID,
     * so it selects the row of one pool; getStoragePoolById binds that id and reads only the first
     * row. Each joined subquery is grouped by pool id, so each adds at most one row per pool, and
     * a pool without disks, volumes or extents still yields a row with NULL counts.
     */
    public static final String SELECT_STORAGEPOOL_DETAILS =
                                      " SELECT distinct " +
                                      "  CASE WHEN T_RES_STORAGE_POOL.DISPLAY_NAME IS NOT NULL "+
                                      " and RTRIM(T_RES_STORAGE_POOL.DISPLAY_NAME) != '' THEN " +
                                      "T_RES_STORAGE_POOL.DISPLAY_NAME  " +
                                      "       WHEN T_RES_STORAGE_POOL.POOL_ID IS NOT NULL THEN CAST(T_RES_STORAGE_POOL.POOL_ID as CHAR(4)) "+
                                      " END DISPLAY_NAME, " +
                                      "T_RES_STORAGE_POOL.POOL_ID POOL_ID, " +
                                      "(T_RES_STORAGE_POOL.CAPACITY*cast(512 as decimal(20,0))) " +
                                      "TOTAL_MANAGED_SPACE, " +
                                      "(T_RES_STORAGE_POOL.CONFIGURED_SPACE*cast(512 as decimal(20,0))) " +
                                      "CONFIGURED_SPACE, " +
                                      "(T_RES_STORAGE_POOL.FREE_SPACE*cast(512 as decimal(20,0))) " +
                                      "FREE_SPACE, " + "(T_RES_STORAGE_POOL.TOTAL_AVAILABLE_SPACE*cast(512 as decimal(20,0))) " +
                                      "REMAINING_MANAGED_SPACE, " +
                                      "T_RES_STORAGE_POOL.PRIMORDIAL PRIMORDIAL, " +
                                      "T_RES_STORAGE_POOL.SUBSYSTEM_ID SUBSYSTEM_ID, " +
                                      "POOL2VOL.NUMBER_OF_STORAGE_VOLUMES NUMBER_OF_STORAGE_VOLUMES, " +
                                      "T_RES_STORAGE_POOL.RAID_LEVEL RAID_LEVEL, " +
                                      "T_RES_STORAGE_POOL.FORMAT FORMAT, " +
                                      "T_RES_STORAGE_POOL.DETECTABLE DETECTABLE, " +
                                      "POOL2DISK.TOTAL_DISKS TOTAL_DISKS, " +
                                      "T_RES_STORAGE_POOL.OPERATIONAL_STATUS OPERATIONAL_STATUS, " +
                                      "T_RES_STORAGE_POOL.CONSOLIDATED_STATUS CONSOLIDATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.PROPAGATED_STATUS PROPAGATED_STATUS, " +
                                      "T_RES_STORAGE_POOL.IS_SE_POOL IS_SE_POOL, " +
                                      "T_RES_STORAGE_POOL.IS_SOLID_STATE IS_SOLID_STATE, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB1 USER_ATTRIB1, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB2 USER_ATTRIB2, " +
                                      "T_RES_STORAGE_POOL.USER_ATTRIB3 USER_ATTRIB3, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTABLE IS_ENCRYPTABLE, " +
                                      "T_RES_STORAGE_POOL.IS_ENCRYPTED   IS_ENCRYPTED, "  +
                                      "T_RES_STORAGE_POOL.THEORETICAL_IO_CAPABILITY THEORETICAL_IO_CAPABILITY," +
                                      "    ISVIRTUAL2POOL.LOCAL_BACKEND_POOL  " +
                                      "FROM " +
                                      "   T_RES_STORAGE_POOL T_RES_STORAGE_POOL  left outer join " +
                                  "\t(SELECT distinct " +
                                  "   \tCOUNT(DISTINCT DISK.PHYSICAL_VOLUME_ID) TOTAL_DISKS, " +
                                  "   \tPOOL.POOL_ID POOL_ID " +
                                  "\t FROM " +
                                  "      T_RES_PHYSICAL_VOLUME DISK, " +
                                  "      T_RES_STORAGE_EXTENT EXTENT, " +
                                  "      T_RES_STORAGE_POOL POOL, " +
                                  "      T_RES_PHYSICALVOLUME2EXTENT DISK2EXTENT " +
                                  "    WHERE " +
                                  "      DISK.PHYSICAL_VOLUME_ID = DISK2EXTENT.PHYSICAL_VOLUME_ID and " +
                                  "      DISK2EXTENT.STORAGE_EXTENT_ID = EXTENT.STORAGE_EXTENT_ID and " +
                                  "      EXTENT.POOL_ID = POOL.POOL_ID " +
                                  "    GROUP BY POOL.POOL_ID " +
                                  "   ) POOL2DISK on T_RES_STORAGE_POOL.POOL_ID = POOL2DISK.POOL_ID " +
                                  " left outer join " +
                                  " (SELECT     COUNT(VOLUME.SVID) NUMBER_OF_STORAGE_VOLUMES, POOL.POOL_ID POOL_ID" +
                                  "   FROM T_RES_STORAGE_POOL POOL, T_RES_STORAGE_VOLUME VOLUME" +
                                  "   WHERE VOLUME.POOL_ID = POOL.POOL_ID" +
                                  "   GROUP BY POOL.POOL_ID" +
                                  " ) POOL2VOL on T_RES_STORAGE_POOL.POOL_ID = POOL2VOL.POOL_ID " +
                                  " left outer join " +
                                  " (SELECT DISTINCT COUNT(VIRTUAL.IS_VIRTUAL) LOCAL_BACKEND_POOL, " +
		    "VIRTUAL.POOL_ID " + 
		    " \t FROM " +
		    " \t\t(SELECT distinct EXTENT.IS_VIRTUAL IS_VIRTUAL, EXTENT.POOL_ID POOL_ID " + 
		    "\t     FROM T_RES_STORAGE_EXTENT EXTENT " +
		    " \t     GROUP BY POOL_ID, IS_VIRTUAL" +
		    "        ) VIRTUAL " +
		    "\tGROUP BY VIRTUAL.POOL_ID ) ISVIRTUAL2POOL " +
	    "on T_RES_STORAGE_POOL.POOL_ID = ISVIRTUAL2POOL.POOL_ID " +
                                      " WHERE " +
                                      "T_RES_STORAGE_POOL.POOL_ID = ?";

    // backend attributes of a pool
    private static final String SELECT_STAR_STORAGE_POOL_ATTR =
                                       "SELECT T_RES_STAR_STORAGE_POOL.POOL_ID POOL_ID, " +
                                       "       T_RES_STAR_STORAGE_POOL.BACKEND_TYPE BACKEND_TYPE, " +
                                       "       T_RES_STAR_STORAGE_POOL.BACKEND_RAID_TYPE BACKEND_RAID_TYPE, " +
                                       "       T_RES_STAR_STORAGE_POOL.BACKEND_DISK_TYPE BACKEND_DISK_TYPE, " +
                                       "       T_RES_STAR_STORAGE_POOL.BACKEND_DISK_COUNT BACKEND_DISK_COUNT " +
                                       " FROM T_RES_STAR_STORAGE_POOL " +
                                       " WHERE POOL_ID = ?";

    // virtual flags of the extents in a pool
    private static final String SELECT_IS_VIRTUAL_FOR_STORAGE_POOL =
                                       "SELECT distinct EXTENT.IS_VIRTUAL IS_VIRTUAL, " +
                                       "EXTENT.POOL_ID POOL_ID" +
                                       " FROM T_RES_STORAGE_EXTENT EXTENT WHERE POOL_ID = ?";

                                      

    // constructor
    public TResStoragePool(Connection dbc)
    {
        // The connection is handed to RepositoryAccessor; the methods below reach it through
        // prepareStmt and, for tiering info, through dbc.
        super(dbc);
        // trace
        if (TraceLogger.enableTrace)
        {
            // Every TraceLogger call in this class sits behind the enableTrace check, so no trace
            // strings are built or logged when tracing is off.
            TraceLogger.entry(className, "TResStoragePool", "dbc");
        }
        // table
        tableName = "T_RES_STORAGE_POOL";
        // trace
        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(className, "TResStoragePool");
        }
    }


    /**
     * Select all storage pools for the specified storage subsystem.
     *
     * @param subsystemId
     * @param bVirtual
     * @return A non-<code>null</code> value of a HashMap of KVP of Input [PoolId: StoragePoolObject]
     * @throws GeneralException
     * @throws Exception
     */
    public HashMap getStoragePoolBySubsystemId(int subsystemId, boolean bVirtual)
    throws GeneralException, Exception
    {
        // trace
        String methodName = "getStoragePoolBySubsystemId";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(className, methodName, "subsystemId");
        }

        // select
        if (bVirtual)
            selectStmt = prepareStmt(SELECT_STORAGEPOOLS_FROM_VIRTUALIZER);
        else
            selectStmt = prepareStmt(SELECT_STORAGEPOOL_BY_SUBSYSTEM_ID);

        // Keyed by poolObj.getPoolId(), so a later row with the same pool id replaces the earlier
        // object. It stays empty, not null, when the subsystem has no pools or the query fails
        // before any row is read.
        HashMap poolHashMap = new HashMap();
        // A new object is assigned on each pass of the loop, so entries in the map never share an
        // instance.
        StoragePoolObject poolObj = null;

        // execute
        stmtPhase = 0;
        // Parameter position for the inherited setInt helper, which takes no index argument; both
        // SQL texts chosen above contain a single ? for the subsystem id.
        colIndex = 1;

        // prepareStmt runs above, outside this try, so a SQLException from preparing goes straight
        // to the caller instead of being traced and passed to sqlError.
        try
        {
            setInt(selectStmt, subsystemId);
            // stmtPhase moves from 0 to 3 to 1 as binding, execution and row reading begin, so its
            // value when an exception is raised shows how far the method got.
            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
            // nextResult is the inherited cursor step; each true result leaves resultSet on a row
            // that populateStoragePool reads below.
            while (nextResult())
            {
                stmtPhase = 1;
                // create new pool
                poolObj = new StoragePoolObject();
                // Read from the row before populateStoragePool runs, because the per-pool tiering
                // and backend lookups below need the id first.
                Integer poolId = (Integer)resultSet.getObject("POOL_ID");

                // get tiering info
                HashMap<String, String> tiers = ViewerSanL1.
                getTieringInfo(dbc,
                               poolId,
                               subsystemId,
                               ViewerConstants.INVALID_SNAPSHOT_ID);

                // Runs on its own connection, which getStoragePoolSTARAttributes opens and closes
                // itself, so it leaves this instance's selectStmt and resultSet alone while the
                // loop is still reading rows.
                HashMap<String, Integer> STARAttributesMap = getStoragePoolSTARAttributes(poolId);
            
                // Must run while resultSet is still on this row: it reads every column by name
                // from the current row and then merges in the tiers map and the backend attribute
                // map.
                populateStoragePool(poolObj, tiers, STARAttributesMap);

                GUIEntityFactory entityFactory = GUIEntityFactory.getInstance();
                // Built from the ids that populateStoragePool has just stored on poolObj, so this
                // call has to come after it; each id is wrapped again with new Integer before the
                // factory lookup.
                poolObj.setTieringInfo(
                    entityFactory.getTieringInfo(
                        new Integer(poolObj.getPoolId()),
                        new Integer(poolObj.getSubsystemId())));

                // The object is put into the map only after it is fully built, so a pool whose
                // population threw a SQLException is not added.
                poolHashMap.put(poolObj.getPoolId(), poolObj);
            } // end while more rows
        } // end try
        catch (SQLException e)
        {
            // trace
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(className, methodName, e);
            }
            // process exception
            stmtType = 0;
            // If sqlError returns instead of throwing, execution falls through to closeResultSet,
            // and the pools gathered before the failure are returned.
            sqlError(e);
        }

        // close resultset
        closeResultSet();
        // trace
        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(className, methodName, "subsystemId");
        }
        return poolHashMap;
    } // end getStoragePoolBySubsystemId


    /**
     * Gets the storage pool by pool id
     *
     * @param poolId
     * @return the storage pool, or <code>null</code> if none was found
     * @throws GeneralException
     */
    public StoragePoolObject getStoragePoolById(int poolId)
    throws GeneralException
    {
        // trace
        String methodName = "getStoragePoolById";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(className, methodName, "poolID");
        }

        // declare
        StoragePoolObject poolObj = null;

        // execute
        stmtPhase = 0;
        // SELECT_STORAGEPOOL_DETAILS has a single ?, bound at position 1 through the inherited
        // setInt.
        colIndex = 1;
        // Unlike getStoragePoolBySubsystemId, prepareStmt runs inside this try, so a SQLException
        // from preparing is also traced and passed to sqlError.
        try
        {
            // select
            selectStmt = prepareStmt(SELECT_STORAGEPOOL_DETAILS);
            setInt(selectStmt, poolId);
            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
            // move to first row
            if (nextResult())
            {
                stmtPhase = 1;
                // Created only when a row exists, so for a pool id with no row poolObj stays null
                // and null is returned.
                poolObj = new StoragePoolObject();
                // Uses the method argument rather than the POOL_ID column; both hold the same
                // value because the query filters on it.
                HashMap<String, Integer> STARAttributesMap = getStoragePoolSTARAttributes(poolId);
                // No tiering lookup happens on this path: with an empty map every tiers.get
                // returns null, so all tier fields of the returned object are set to null.
                HashMap<String, String> tiers = new HashMap<String, String>();
                // Only the first row is read; any further rows are ignored.
                populateStoragePool(poolObj, tiers, STARAttributesMap);
            } // end if more rows
        } // end try
        catch (SQLException e)
        {
            // trace
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(className, methodName, e);
            }
            // process exception
            stmtType = 0;
            // If sqlError returns, poolObj is whatever existed when the exception was raised:
            // null, or an object only partly populated.
            sqlError(e);
        }

        // close resultset
        closeResultSet();
        // trace
        if (TraceLogger.enableTrace)
        {
            // String.valueOf makes the trace read "null" when no pool was found.
            TraceLogger.exit(className, methodName, String.valueOf(poolObj));
        }
        return poolObj;
    } // end getStoragePoolById



    // backend attributes of the pool, read on a separate connection
    private HashMap<String, Integer> getStoragePoolSTARAttributes(int poolId)
                throws TPCServerException,
                       InvalidParameterException,
                       MissingParameterException
    {
        String methodName = "getStoragePoolSTARAttributes";
        // The entry is recorded with the pool id boxed as its single argument; the matching exit
        // is written in the finally block.
        LogTraceHelper mLTH =
            LogTraceHelper.entry(className,
                                 methodName,
                                 new Object[] { Integer.valueOf(poolId) });

        // Stays null unless the lookup returns, and that value is what the finally block passes to
        // mLTH.exit.
        HashMap mPortArray = null;
        DBConnection mConn;
        // A fresh connection, separate from the accessor's dbc; the finally block closes it on
        // every path, including when the lookup throws.
        mConn = ServiceUtils.getConnection();
        try
        {
            // The pool id is passed as its decimal text, so 42 becomes "42". The map that comes
            // back is read in populateStoragePool under the keys BACKEND_TYPE, BACKEND_RAID_TYPE,
            // BACKEND_DISK_TYPE and BACKEND_DISK_COUNT.
            mPortArray =
                    DiskReportingOperationsBase.
                    getStoragePoolSTARAttributes
                    (new Integer(poolId).toString(), mLTH, mConn);

            // The finally block still runs after this return and closes mConn before the caller
            // receives the map.
            return mPortArray;
        }
        catch (SQLException pEx)
        {
            // The SQL failure is rethrown as a TPCServerException carrying message HWN021503E and
            // the driver's message, so callers see a server exception rather than a SQLException.
            throw DiskMessageHelper.getTPCServerException("HWN021503E",
                                                          pEx.getMessage(),
                                                          mLTH);
        }
        finally
        {
            try
            {
                // Runs on success and on failure alike, so the connection from ServiceUtils is
                // never left open by this method.
                mConn.close();
            }
            catch (SQLException pEx)
            {
                // A failure to close is only traced; it neither replaces the returned map nor the
                // exception already propagating.
                mLTH.traceError(pEx.getMessage(), pEx);
            }
            // Logs the map obtained, or null when the lookup threw.
            mLTH.exit(mPortArray);
        }
    } 
    
    // get the extent information from the 
    // database and verify whether this is a mixed pool or not
    public StoragePoolObject getStoragePoolExtentInfo(StoragePoolObject poolObj)
    throws GeneralException, Exception
    {
        String methodName = "getStoragePoolExtentInfo";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(className, methodName, "poolObj");
        }

        // The pool id held by poolObj, converted to Integer for binding; this method changes only
        // the virtual and hybrid flags of poolObj.
        Integer iPoolId = new Integer(poolObj.getPoolId());
        // Ends as the number of distinct IS_VIRTUAL values among the pool's extents, because the
        // query selects distinct flag and pool id for one pool.
        int rowCount = 0;
        // Only a default: every row read overwrites it, and it is used only when exactly one row
        // came back.
        boolean isVirtual = true;

        try
        {
            // select
            selectStmt = prepareStmt(SELECT_IS_VIRTUAL_FOR_STORAGE_POOL);
            // Unlike the other selects, the parameter is bound directly at index 1 on selectStmt
            // rather than through colIndex and setInt.
            stmtPhase = 0;
            selectStmt.setInt(1, iPoolId);

            stmtPhase = 3;
            resultSet = selectStmt.executeQuery();
        
            // Advances with resultSet.next() directly; each row is one distinct IS_VIRTUAL value
            // for this pool.
            while (resultSet.next())
            {
                // Checking whether the pool is virtual
                Integer iIsVirtual = (Integer)resultSet.getObject("IS_VIRTUAL");
                // Only the value 1 counts as virtual, while 0 or any other value gives false. With
                // two rows this ends holding the last row's flag, which the two-row branch does
                // not read.
                isVirtual = (iIsVirtual.intValue() == 1);
                rowCount++;
            }

            // One distinct flag means the extents are all virtual or all not virtual. Flags {1}
            // set isVirtual true and flags {0} set it false; both cases clear isHybrid.
            if (rowCount == 1)
            {
                poolObj.setIsVirtual(isVirtual);
                poolObj.setIsHybrid(false);
            }
            else if (rowCount == 2)
            {
                // Two distinct flags, for example {0, 1}, mean the pool mixes both kinds, so it is
                // marked hybrid and not virtual. With no extent rows neither branch runs, and the
                // object keeps the flags it already had.
                poolObj.setIsVirtual(false);
                poolObj.setIsHybrid(true);
            }
        }
        catch (SQLException e)
        {
            if (TraceLogger.enableTrace)
            {
                TraceLogger.exception(className, methodName, e);
            }
            // process exception
            stmtType = 0;
            // If sqlError returns, the object is returned with whatever flags it had when the
            // exception was raised.
            sqlError(e);
        }

        // close resultset
        closeResultSet();

        if (TraceLogger.enableTrace)
        {
            TraceLogger.exit(className, methodName, "poolId");
        }
        
        // The same object passed in is returned, updated in place.
        return poolObj;
    }

    
    
    /**
     * Sets the data for a StoragePoolObject.
     *
     * @param poolObj
     * @throws SQLException
     */
    private void populateStoragePool(StoragePoolObject poolObj, HashMap<String, String> tiers, HashMap<String, Integer> backendSSInfo)
    throws SQLException
    {
        // trace
        String methodName = "populateStoragePool";
        if (TraceLogger.enableTrace)
        {
            TraceLogger.entry(className, methodName, "poolObj, tiers, backend subsystem pool info");
        }

        // Sizes are read as plain Objects because their Java type depends on the column types and
        // on the query that produced the row: the by-subsystem and details queries multiply by a
        // DECIMAL(20,0) literal, while the virtualizer query casts most products to BIGINT.
        Object totalManagedSpaceObject = resultSet.getObject("TOTAL_MANAGED_SPACE");
        Object configuredSpaceObject =  resultSet.getObject("CONFIGURED_SPACE");
        Object freeSpaceObject =  resultSet.getObject("FREE_SPACE");
        Object remaningManagedSpaceObject = resultSet.getObject("REMAINING_MANAGED_SPACE");
        Long totalManagedSpace;
        try
        {
            // Tries Double first; longValue truncates toward zero. A null column passes the cast
            // as null, then throws NullPointerException on longValue, and the generic catch below
            // maps that to null.
            totalManagedSpace = new Long(((Double)totalManagedSpaceObject).longValue());
        } 
        // value is of another numeric type; parse its text
        catch (ClassCastException cce)
        {
            // A BigDecimal or Long holding 1073741824 gives the text "1073741824", which parses to
            // the same Long value.
            totalManagedSpace = new Long(totalManagedSpaceObject.toString());            
        }
        catch (Exception e)
        {
            // Reached when the column is null, through the NullPointerException described above.
            totalManagedSpace = null;
        }
        Long configuredSpace;
        try
        {
            // Same pattern as the total space: try Double, parse the text for other numeric types,
            // and use null for a null column.
            configuredSpace = new Long(((Double)configuredSpaceObject).longValue());
        } 
        // value is of another numeric type; parse its text
        catch (ClassCastException cce)
        {
            configuredSpace = new Long(configuredSpaceObject.toString());            
        }
        catch (Exception e)
        {
            configuredSpace = null;
        }
        Long freeSpace;
        try
        {
            // Tries BigDecimal first, unlike the two values above; longValue drops any fractional
            // part, so 1536.75 becomes 1536.
            freeSpace = new Long(((BigDecimal)freeSpaceObject).longValue());
        } 
        // value is of another numeric type; parse its text
        catch (ClassCastException cce)
        {
            // Reached, for example, when the virtualizer query's BIGINT cast comes back as a Long,
            // which JDBC uses for BIGINT columns.
            freeSpace = new Long(freeSpaceObject.toString());            
        }
        catch (Exception e)
        {
            // A null FREE_SPACE ends here, through the NullPointerException from longValue on the
            // null BigDecimal.
            freeSpace = null;
        }
        Long remaningManagedSpace;
        try
        {
            // Same BigDecimal-first pattern as free space. The virtualizer query does not cast
            // this product to BIGINT, so there its type follows TOTAL_AVAILABLE_SPACE multiplied
            // by 512.
            remaningManagedSpace = new Long(((BigDecimal)remaningManagedSpaceObject).longValue());
        } 
        // value is of another numeric type; parse its text
        catch (ClassCastException cce)
        {
            remaningManagedSpace = new Long(remaningManagedSpaceObject.toString());            
        }
        catch (Exception e)
        {
            // A null REMAINING_MANAGED_SPACE column leaves the value null.
            remaningManagedSpace = null;
        }

        // get fields from result set
        String RAIDLevel = (String)resultSet.getObject("RAID_LEVEL");
        // Only the value 1 maps to TRUE; null, 0 or any other value maps to FALSE, so the
        // primordial flag passed on is never null.
        Integer primordialVal = (Integer)resultSet.getObject("PRIMORDIAL");
        Boolean primordial = null;
        if (primordialVal != null && primordialVal.intValue() == 1)
        {
            primordial = Boolean.TRUE;
        }
        else
        {
            primordial = Boolean.FALSE;
        }
        // The typed getObject has the driver convert the COUNT and CASE results to Integer,
        // instead of casting whatever type the driver returns.
        Integer numOfStorageVolumes =
            resultSet.getObject("NUMBER_OF_STORAGE_VOLUMES", Integer.class);
        Integer totalDisks = resultSet.getObject("TOTAL_DISKS", Integer.class);
        // In SELECT_STORAGEPOOL_BY_SUBSYSTEM_ID and SELECT_STORAGEPOOL_DETAILS this is the number
        // of distinct IS_VIRTUAL values among the pool's extents: 1 for a uniform pool, 2 for a
        // mixed one.
        Integer localBackendPool = resultSet.getObject("LOCAL_BACKEND_POOL", Integer.class);
        // The SQL already substitutes the pool id text for a blank or null name, so this is null
        // only when both the name and the pool id are null.
        String displayName = (String)resultSet.getObject("DISPLAY_NAME");
        // The three counts are null when the left outer joins found no matching disks, volumes or
        // extents; they are reported as 0 instead of null.
        if (numOfStorageVolumes == null)
        {
            numOfStorageVolumes = new Integer(0);
        }
        if (totalDisks == null)
        {
            totalDisks = new Integer(0);
        }
        if (localBackendPool == null)
        {
            localBackendPool = new Integer(0);
        }

        // populate data
        poolObj.setNumOfDisks(totalDisks);


        // POOL_ID is stored as text; getStoragePoolBySubsystemId then uses getPoolId as its map
        // key and wraps it with new Integer for the tiering lookup.
        Integer poolId = (Integer)resultSet.getObject("POOL_ID");
        poolObj.setPoolId(poolId.toString());

        // Converted to text the same way as the pool id; the cast requires the driver to return
        // this column as an Integer.
        poolObj.setSubsystemId(((Integer)resultSet.getObject("SUBSYSTEM_ID")).toString());
        poolObj.setName(displayName);
        poolObj.setNumOfDisks(totalDisks);
        // Each size passed here is the stored column multiplied by 512 in SQL, or null when that
        // column was null.
        poolObj.setTotalPoolSpaceGB(totalManagedSpace);
        poolObj.setConfigRealSpaceGB(configuredSpace);
        poolObj.setAvailableSpaceGB(freeSpace);
        poolObj.setAvialableRealSpaceGB(remaningManagedSpace);
        poolObj.setRAIDLevel(RAIDLevel);
        poolObj.setIsPrimordial(primordial);
        poolObj.setNumOfVolumes(numOfStorageVolumes);
    
        Integer consolidateStatus =
            (Integer)resultSet.getObject("CONSOLIDATED_STATUS");
        Integer detectable = (Integer)resultSet.getObject("DETECTABLE");
        Integer operationalStatus =
            (Integer)resultSet.getObject("OPERATIONAL_STATUS");

        // Passed on as read, null included.
        poolObj.setOperationalStatus(operationalStatus);

        Integer propagatedStatus = (Integer)resultSet.
                                   getObject("PROPAGATED_STATUS");


        // the following values are only set if not null
        Integer isEncryptable =
            (Integer)resultSet.getObject("IS_ENCRYPTABLE");
        // A null column leaves the object's encryptable flag untouched; 0 gives FALSE, and any
        // other value, such as 1 or 2, gives TRUE.
        if (isEncryptable != null)
        {
            poolObj.setIsEncryptable(isEncryptable.intValue() == 0 ? Boolean.FALSE:Boolean.TRUE);
        }
        Integer isEncrypted =
            (Integer)resultSet.getObject("IS_ENCRYPTED");
        // Same mapping as for encryptable: null leaves the flag unset, 0 is FALSE, and any other
        // value is TRUE.
        if (isEncrypted != null)
        {
            poolObj.setIsEncrypted(isEncrypted.intValue() == 0 ? Boolean.FALSE:Boolean.TRUE);
        }
        Integer solidState =
            (Integer)resultSet.getObject("IS_SOLID_STATE");
        // Passed as the raw Integer, not converted to Boolean like the encryption flags, and only
        // when the column is not null.
        if (solidState != null)
        {
            poolObj.setIsSolidState(solidState);
        }

        // tiering info
        poolObj.setEasyTier(tiers.get("EASYTIER"));
        // A key missing from the map sets null. On the getStoragePoolById path the map is always
        // empty, so all six tier values become null.
        poolObj.setEasyTierStatus(tiers.get("EASYTIERSTATUS"));
        poolObj.setTiers(tiers.get("TIERS"));
        poolObj.setTierDiskCounts(tiers.get("TIERDISKCOUNTS"));
        poolObj.setTierCapacities(tiers.get("TIERCAPACITIES"));
        poolObj.setTierFreeCapacities(tiers.get("TIERFREECAPACITIES"));

        // backend subsystem info
        poolObj.setBackendType(backendSSInfo.get("BACKEND_TYPE"));
        // Values come from the map that getStoragePoolSTARAttributes returned for this pool; a key
        // that is absent sets null.
        poolObj.setBackendRAIDType(backendSSInfo.get("BACKEND_RAID_TYPE"));
        poolObj.setBackendDiskType(backendSSInfo.get("BACKEND_DISK_TYPE"));
        poolObj.setBackendDiskCount(backendSSInfo.get("BACKEND_DISK_COUNT"));
        
        // THEORETICAL_IO_CAPABILITY is passed as its raw Integer, null when the column is null.
        poolObj.setBackendTheoIOCapabilities((Integer)resultSet.getObject("THEORETICAL_IO_CAPABILITY"));
    }
} // end TResStoragePool
