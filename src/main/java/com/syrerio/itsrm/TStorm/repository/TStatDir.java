/*
 * Records monitored directories found by a scan in T_STAT_DIR and looks up directory owners.
 * saveDirs matches each entry of the smNext list by filesystem and name, inserts or updates it,
 * sets its directory ID and commits the batch once. prepSelectOwnerID must run before
 * fetchOwnerID, which reuses that statement.
 */
package com.syrerio.itsrm.TStorm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.TStorm.common.MonDirSpec;
import com.syrerio.itsrm.TStorm.common.SMonDir;
import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.common.MutableInteger;

/**
 * The monitored directories found on the filesystems (T_STAT_DIR): name, owner, the
 * specification they were found by, their space (TOTAL_SIZE, in bytes, as a scan counts it) and
 * the time of the last scan.
 */
public class TStatDir extends RepositoryAccess
{
	public TStatDir(Connection dbc)
	{
		super(dbc);
		tableName = "t_stat_dir";
	}

	/**
	 * Stores the directories of the list: a directory of the filesystem with the same name gets
	 * the new scan time (smNewDirectory false), another one a new row with its owner
	 * (smNewDirectory true). Each gets its smDirectoryID.
	 *
	 * @param withOwners also write the owner and group of directories already stored
	 */
	public void saveDirs(SMonDir list, boolean withOwners) throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT DIRECTORY_ID FROM T_STAT_DIR WHERE FILESYSTEM_ID = ? AND NAME = ?");
			for (; list != null; list = list.smNext) {
				stmtType = 0;
				selectStmt.setInt(1, list.smFilesystemID);
				selectStmt.setString(2, list.faName);
				resultSet = selectStmt.executeQuery();
				// The result set stays open here because the update branch still reads
				// DIRECTORY_ID from it before closeResultSet.
				list.smNewDirectory = !nextResult();
				// Only the first matching specification counts; an empty or missing list stores
				// SPEC_ID -1.
				int specID = list.smDirSpecs == null || list.smDirSpecs.isEmpty() ? -1
					: ((MonDirSpec) list.smDirSpecs.get(0)).mdsID;
				PreparedStatement ps;
				if (list.smNewDirectory) {
					list.smDirectoryID = getIdentifier(2, 1, dbc);
					stmtType = 1;
					ps = prepareStmt("INSERT INTO T_STAT_DIR (DIRECTORY_ID, COMPUTER_ID, FILESYSTEM_ID, NAME, OWNER_ID,"
						+ " GROUP_ID, SPEC_ID, SCAN_TIME) VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
					ps.setInt(1, list.smDirectoryID);
					// A missing filesystem, owner or group is stored as -1.
					ps.setInt(2, list.smFilesystem == null ? -1 : list.smFilesystem.fsComputerID);
					ps.setInt(3, list.smFilesystemID);
					ps.setString(4, list.faName);
					ps.setInt(5, list.faOwner == null ? -1 : list.faOwner.ugID);
					ps.setInt(6, list.faGroup == null ? -1 : list.faGroup.ugID);
					ps.setInt(7, specID);
					ps.setLong(8, list.smScanTime);
				} else {
					list.smDirectoryID = getInt(resultSet);
					stmtType = 2;
					ps = prepareStmt("UPDATE T_STAT_DIR SET SPEC_ID = ?, SCAN_TIME = ?"
						+ (withOwners ? ", OWNER_ID = ?, GROUP_ID = ?" : "") + " WHERE DIRECTORY_ID = ?");
					// Placeholders are counted so that the optional owner columns shift the key:
					// with owners, DIRECTORY_ID is parameter 5; without them, it is parameter 3.
					int i = 1;
					ps.setInt(i++, specID);
					ps.setLong(i++, list.smScanTime);
					if (withOwners) {
						ps.setInt(i++, list.faOwner == null ? -1 : list.faOwner.ugID);
						ps.setInt(i++, list.faGroup == null ? -1 : list.faGroup.ugID);
					}
					ps.setInt(i, list.smDirectoryID);
				}
				// The lookup result is closed before the write so that the next iteration can
				// rebind and rerun the select.
				closeResultSet();
				executeUpdate(ps);
				ps.close();
			}
			if (!dbc.getAutoCommit())
				dbc.commit();
		} catch (SQLException e) {
			sqlError(e);
		} finally {
			closeSelect();
		}
	}

	public void prepSelectOwnerID() throws GeneralException
	{
		try {
			selectStmt = prepareStmt("SELECT OWNER_ID FROM T_STAT_DIR WHERE DIRECTORY_ID = ?");
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	/** Replaces id (a directory ID) with the directory's owner ID; false when there is no such directory. */
	public boolean fetchOwnerID(MutableInteger id) throws GeneralException
	{
		try {
			// Reads id.value as a directory ID and overwrites it with the OWNER_ID; when no row
			// matches, id keeps its old value.
			execQueryByID(id.value);
			if (!nextResult())
				return false;
			id.value = getInt(resultSet);
			return true;
		} catch (SQLException e) {
			sqlError(e);
			return false;
		} finally {
			closeResultSet();
		}
	}
}
