/*
 * Maps rows of the provisioning profile table to objects and back. Reading goes through getCursor,
 * which builds a SELECT from a column-to-value table and returns a cursor; the cursor's getObject
 * copies the current row into a new profile. Writing goes through insert, update and delete on an
 * open DBConnection. Insert and update share setValues, which binds the 27 settings from NAME to
 * PM_COLLECT_DAYS in COLUMNS order, and both then bind the profile ID as parameter 28. The update
 * timestamp is only ever written by the database, as CURRENT_TIMESTAMP.
 */
package com.ibm.tpc.infrastructure.database.objects;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Enumeration;
import java.util.Hashtable;

import com.ibm.tpc.infrastructure.database.DBConnection;
import com.ibm.tpc.infrastructure.database.DBPreparedStatement;
import com.ibm.tpc.infrastructure.database.DBResultSet;

/**
 * A provisioning profile of the repository (T_PROVISIONING_PROFILE): the volume, multipath and
 * zoning settings that the SAN planner starts from. A setting that is not set holds -32768
 * (short), Integer.MIN_VALUE (int) or DBConstants.INVALID_STRING_VALUE.
 */
public class ProvisioningProfile
{
	/**
	 * The SELECT reads this whole column list, and insert and update write it from NAME onward;
	 * both build their SQL from it by position, so its order must match setValues. NAME must stay
	 * the first column name containing that text, because indexOf("NAME") marks where the written
	 * columns start.
	 */
	private static final String COLUMNS = "PROFILE_ID, UPDATE_TIMESTAMP, NAME, DESCRIPTION, ACTIVATE_VOLUME_SETTINGS, ACTIVATE_MULTIPATH_SETTINGS,"
		+ " ACTIVATE_SECURITY_SETTINGS, TOTAL_CAPACITY, CAPACITY_DIVISION, CAPACITY_DIVISION_START, CAPACITY_DIVISION_END, WORKLOAD_PROFILE_NAME, RAID_LEVEL, VOLUME_NAME_PREFIX,"
		+ " ACTIVATE_USE_EXISTING_VOLS, MULTIPATHING_POLICY, NUMBER_OF_PATHS, ACTIVATE_USE_REDUNDANT_PATHS, CREATE_ZONE_FOR, MAX_NUM_ZONES, MAX_NUM_ZONE_MEM,"
		+ " ACTIVATE_USE_ACTIVE_ZONESET, ACTIVATE_MULTI_TYPE_CNTRLR, ZONE_NAME_PREFIX, EXCLUDE_SOLID_STATE_DISKS, ENCRYPTION_GROUP_ID, THIN_PROVISIONING_PROFILE_NAME, VIRTUALIZED_STORAGE, PM_COLLECT_DAYS";


	/**
	 * Filled only by getObject; insert and update write CURRENT_TIMESTAMP in the database but
	 * leave this field as it was.
	 */
	private Timestamp updateTimestamp;
	/**
	 * The row key: insert assigns it, and it picks the one row that update and delete act on.
	 */
	private int profileId;
	private String name;
	private String description;
	private short activateVolumeSettings;
	private short activateMultipathSettings;
	private short activateSecuritySettings;
	private int totalCapacity;
	private short capacityDivision;
	private int capacityDivisionStart;
	private int capacityDivisionEnd;
	private String workloadProfileName;
	private short raidLevel;
	private String volumeNamePrefix;
	private short activateUseExistingVols;
	private short multipathingPolicy;
	private short numberOfPaths;
	private short activateUseRedundantPaths;
	private short createZoneFor;
	private short maxNumZones;
	private short maxNumZoneMem;
	private short activateUseActiveZoneset;
	private short activateMultiTypeCntrlr;
	private String zoneNamePrefix;
	private short excludeSolidStateDisks;
	private String encryptionGroupId;
	private String thinProvisioningProfileName;
	private short virtualizedstorage;
	private int pmCollectDays;

	/** The profiles one by one, as getCursor selects them. */
	public static class ProvisioningProfileCursor
	{
		/**
		 * The cursor keeps the statement so it can close it together with the result set; the
		 * cursor owns both.
		 */
		private final DBPreparedStatement ps;
		private final DBResultSet rs;

		/**
		 * Runs the query at once, so an SQL error surfaces in getCursor rather than on the first
		 * next.
		 */
		ProvisioningProfileCursor(DBPreparedStatement ps) throws SQLException
		{
			this.ps = ps;
			this.rs = ps.executeQuery();
		}

		/** Moves to the next profile; false (and the cursor closed) after the last. */
		public boolean next() throws SQLException
		{
			if (rs.next())
				return true;
			// A caller that reads to the end needs no close call, because the result set and its
			// statement are both released here.
			rs.close();
			ps.close();
			return false;
		}

		/** Closes the cursor before the last profile has been read. */
		public void close() throws SQLException
		{
			// The finally block closes the statement even when closing the result set throws.
			try {
				rs.close();
			} finally {
				ps.close();
			}
		}

		/**
		 * Copies every column of the current row into a new profile, so call it only after next
		 * has returned true. A NULL column reads as 0 for the short and int settings and as null
		 * for the text columns and the timestamp, as the JDBC getters give them.
		 */
		public ProvisioningProfile getObject() throws SQLException
		{
			ProvisioningProfile p = new ProvisioningProfile();
			p.profileId = rs.getInt("PROFILE_ID");
			p.updateTimestamp = rs.getTimestamp("UPDATE_TIMESTAMP");
			p.name = rs.getString("NAME");
			p.description = rs.getString("DESCRIPTION");
			p.activateVolumeSettings = rs.getShort("ACTIVATE_VOLUME_SETTINGS");
			p.activateMultipathSettings = rs.getShort("ACTIVATE_MULTIPATH_SETTINGS");
			p.activateSecuritySettings = rs.getShort("ACTIVATE_SECURITY_SETTINGS");
			p.totalCapacity = rs.getInt("TOTAL_CAPACITY");
			p.capacityDivision = rs.getShort("CAPACITY_DIVISION");
			p.capacityDivisionStart = rs.getInt("CAPACITY_DIVISION_START");
			p.capacityDivisionEnd = rs.getInt("CAPACITY_DIVISION_END");
			p.workloadProfileName = rs.getString("WORKLOAD_PROFILE_NAME");
			p.raidLevel = rs.getShort("RAID_LEVEL");
			p.volumeNamePrefix = rs.getString("VOLUME_NAME_PREFIX");
			p.activateUseExistingVols = rs.getShort("ACTIVATE_USE_EXISTING_VOLS");
			p.multipathingPolicy = rs.getShort("MULTIPATHING_POLICY");
			p.numberOfPaths = rs.getShort("NUMBER_OF_PATHS");
			p.activateUseRedundantPaths = rs.getShort("ACTIVATE_USE_REDUNDANT_PATHS");
			p.createZoneFor = rs.getShort("CREATE_ZONE_FOR");
			p.maxNumZones = rs.getShort("MAX_NUM_ZONES");
			p.maxNumZoneMem = rs.getShort("MAX_NUM_ZONE_MEM");
			p.activateUseActiveZoneset = rs.getShort("ACTIVATE_USE_ACTIVE_ZONESET");
			p.activateMultiTypeCntrlr = rs.getShort("ACTIVATE_MULTI_TYPE_CNTRLR");
			p.zoneNamePrefix = rs.getString("ZONE_NAME_PREFIX");
			p.excludeSolidStateDisks = rs.getShort("EXCLUDE_SOLID_STATE_DISKS");
			p.encryptionGroupId = rs.getString("ENCRYPTION_GROUP_ID");
			p.thinProvisioningProfileName = rs.getString("THIN_PROVISIONING_PROFILE_NAME");
			p.virtualizedstorage = rs.getShort("VIRTUALIZED_STORAGE");
			p.pmCollectDays = rs.getInt("PM_COLLECT_DAYS");
			return p;
		}
	}

	/**
	 * The profiles whose columns have the values of whereClause (column name to value), by ID.
	 *
	 * @param orderBy the columns to order by; null orders by ID
	 */
	public static ProvisioningProfileCursor getCursor(DBConnection con, Hashtable whereClause, String orderBy)
		throws SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT " + COLUMNS + " FROM T_PROVISIONING_PROFILE");
		// whereClause must not be null, because its size is read here to make room for one bound
		// value per condition.
		Object[] values = new Object[whereClause.size()];
		int i = 0;
		// Each column name and its value are taken in the same pass over the keys, so the i-th
		// placeholder always matches values[i]. The first condition opens WHERE and each later one
		// adds AND. For example, {NAME=a, RAID_LEVEL=5} gives WHERE NAME = ? AND RAID_LEVEL = ?,
		// with the two in whatever order the Hashtable enumerates them.
		for (Enumeration keys = whereClause.keys(); keys.hasMoreElements(); i++) {
			String column = (String) keys.nextElement();
			sql.append(i == 0 ? " WHERE " : " AND ").append(column).append(" = ?");
			values[i] = whereClause.get(column);
		}
		// orderBy is appended as given, after the conditions; when it is null the profiles come in
		// ID order.
		sql.append(" ORDER BY ").append(orderBy == null ? "PROFILE_ID" : orderBy);
		DBPreparedStatement ps = con.prepareStatement(sql.toString());
		// Every value is bound as text through String.valueOf, whatever the column's type, so an
		// Integer 5 is bound as the string 5.
		for (i = 0; i < values.length; i++)
			ps.setString(i + 1, String.valueOf(values[i]));
		// The cursor runs the query. The caller reads it with next and getObject and must close it
		// unless next has already returned false.
		return new ProvisioningProfileCursor(ps);
	}

	/**
	 * Binds parameters 1 to 27 in COLUMNS order from NAME to PM_COLLECT_DAYS, and insert and
	 * update put PROFILE_ID as parameter 28 after them. A new column therefore goes in here and in
	 * COLUMNS at the same position, and it shifts the ID parameter and adds a placeholder to the
	 * INSERT.
	 */
	private void setValues(DBPreparedStatement ps) throws SQLException
	{
		ps.setString(1, name);
		ps.setString(2, description);
		ps.setShort(3, activateVolumeSettings);
		ps.setShort(4, activateMultipathSettings);
		ps.setShort(5, activateSecuritySettings);
		ps.setInt(6, totalCapacity);
		ps.setShort(7, capacityDivision);
		ps.setInt(8, capacityDivisionStart);
		ps.setInt(9, capacityDivisionEnd);
		ps.setString(10, workloadProfileName);
		ps.setShort(11, raidLevel);
		ps.setString(12, volumeNamePrefix);
		ps.setShort(13, activateUseExistingVols);
		ps.setShort(14, multipathingPolicy);
		ps.setShort(15, numberOfPaths);
		ps.setShort(16, activateUseRedundantPaths);
		ps.setShort(17, createZoneFor);
		ps.setShort(18, maxNumZones);
		ps.setShort(19, maxNumZoneMem);
		ps.setShort(20, activateUseActiveZoneset);
		ps.setShort(21, activateMultiTypeCntrlr);
		ps.setString(22, zoneNamePrefix);
		ps.setShort(23, excludeSolidStateDisks);
		ps.setString(24, encryptionGroupId);
		ps.setString(25, thinProvisioningProfileName);
		ps.setShort(26, virtualizedstorage);
		ps.setInt(27, pmCollectDays);
	}

	/** Inserts the profile under a new ID, which it takes. */
	public void insert(DBConnection con) throws SQLException
	{
		// The new ID is one more than the highest ID in the table, and COALESCE makes it 1 when
		// the table is empty. With IDs 3 and 7 present, the profile gets 8.
		DBPreparedStatement ps = con.prepareStatement("SELECT COALESCE(MAX(PROFILE_ID), 0) + 1 AS PROFILE_ID FROM T_PROVISIONING_PROFILE");
		try {
			DBResultSet rs = ps.executeQuery();
			// The aggregate always returns exactly one row, so the result of next is not checked.
			rs.next();
			profileId = rs.getInt("PROFILE_ID");
		} finally {
			// Closing the statement also closes its result set, as JDBC requires.
			ps.close();
		}
		// The columns are COLUMNS from NAME on, then PROFILE_ID and UPDATE_TIMESTAMP. That is 27
		// settings bound by setValues, the ID as parameter 28, and a timestamp taken from
		// CURRENT_TIMESTAMP rather than bound.
		ps = con.prepareStatement("INSERT INTO T_PROVISIONING_PROFILE (" + COLUMNS.substring(COLUMNS.indexOf("NAME"))
			+ ", PROFILE_ID, UPDATE_TIMESTAMP) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP)");
		try {
			setValues(ps);
			ps.setInt(28, profileId);
			ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/** Writes the profile over the one with its ID. */
	public void update(DBConnection con) throws SQLException
	{
		// The SET list is built from COLUMNS by position: from NAME on, each comma becomes " = ?,"
		// and the last column gets " = ?," appended. So NAME, DESCRIPTION, ... PM_COLLECT_DAYS
		// becomes NAME = ?, DESCRIPTION = ?, ... PM_COLLECT_DAYS = ?, followed by the timestamp
		// and a WHERE on parameter 28.
		DBPreparedStatement ps = con.prepareStatement("UPDATE T_PROVISIONING_PROFILE SET "
			+ COLUMNS.substring(COLUMNS.indexOf("NAME")).replaceAll(",", " = ?,") + " = ?,"
			+ " UPDATE_TIMESTAMP = CURRENT_TIMESTAMP WHERE PROFILE_ID = ?");
		try {
			setValues(ps);
			ps.setInt(28, profileId);
			// No changed row means no profile has this ID. That is reported as an SQLException,
			// and the finally block still closes the statement.
			if (ps.executeUpdate() == 0)
				throw new SQLException("No provisioning profile " + profileId);
		} finally {
			ps.close();
		}
	}

	/**
	 * Removes the row with this object's ID and, like update, throws an SQLException when no row
	 * matched; the object keeps its fields.
	 */
	public void delete(DBConnection con) throws SQLException
	{
		DBPreparedStatement ps = con.prepareStatement("DELETE FROM T_PROVISIONING_PROFILE WHERE PROFILE_ID = ?");
		try {
			ps.setInt(1, profileId);
			if (ps.executeUpdate() == 0)
				throw new SQLException("No provisioning profile " + profileId);
		} finally {
			ps.close();
		}
	}

	public Timestamp getUpdateTimestamp() { return updateTimestamp; }
	public int getProfileId() { return profileId; }
	/**
	 * Sets the ID that update and delete act on; insert overwrites it with the ID it computes.
	 */
	public void setProfileId(int profileId) { this.profileId = profileId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public short getActivateVolumeSettings() { return activateVolumeSettings; }
	public void setActivateVolumeSettings(short activateVolumeSettings) { this.activateVolumeSettings = activateVolumeSettings; }
	public short getActivateMultipathSettings() { return activateMultipathSettings; }
	public void setActivateMultipathSettings(short activateMultipathSettings) { this.activateMultipathSettings = activateMultipathSettings; }
	public short getActivateSecuritySettings() { return activateSecuritySettings; }
	public void setActivateSecuritySettings(short activateSecuritySettings) { this.activateSecuritySettings = activateSecuritySettings; }
	public int getTotalCapacity() { return totalCapacity; }
	public void setTotalCapacity(int totalCapacity) { this.totalCapacity = totalCapacity; }
	public short getCapacityDivision() { return capacityDivision; }
	public void setCapacityDivision(short capacityDivision) { this.capacityDivision = capacityDivision; }
	public int getCapacityDivisionStart() { return capacityDivisionStart; }
	public void setCapacityDivisionStart(int capacityDivisionStart) { this.capacityDivisionStart = capacityDivisionStart; }
	public int getCapacityDivisionEnd() { return capacityDivisionEnd; }
	public void setCapacityDivisionEnd(int capacityDivisionEnd) { this.capacityDivisionEnd = capacityDivisionEnd; }
	public String getWorkloadProfileName() { return workloadProfileName; }
	public void setWorkloadProfileName(String workloadProfileName) { this.workloadProfileName = workloadProfileName; }
	public short getRaidLevel() { return raidLevel; }
	public void setRaidLevel(short raidLevel) { this.raidLevel = raidLevel; }
	public String getVolumeNamePrefix() { return volumeNamePrefix; }
	public void setVolumeNamePrefix(String volumeNamePrefix) { this.volumeNamePrefix = volumeNamePrefix; }
	public short getActivateUseExistingVols() { return activateUseExistingVols; }
	public void setActivateUseExistingVols(short activateUseExistingVols) { this.activateUseExistingVols = activateUseExistingVols; }
	public short getMultipathingPolicy() { return multipathingPolicy; }
	public void setMultipathingPolicy(short multipathingPolicy) { this.multipathingPolicy = multipathingPolicy; }
	public short getNumberOfPaths() { return numberOfPaths; }
	public void setNumberOfPaths(short numberOfPaths) { this.numberOfPaths = numberOfPaths; }
	public short getActivateUseRedundantPaths() { return activateUseRedundantPaths; }
	public void setActivateUseRedundantPaths(short activateUseRedundantPaths) { this.activateUseRedundantPaths = activateUseRedundantPaths; }
	public short getCreateZoneFor() { return createZoneFor; }
	public void setCreateZoneFor(short createZoneFor) { this.createZoneFor = createZoneFor; }
	public short getMaxNumZones() { return maxNumZones; }
	public void setMaxNumZones(short maxNumZones) { this.maxNumZones = maxNumZones; }
	public short getMaxNumZoneMem() { return maxNumZoneMem; }
	public void setMaxNumZoneMem(short maxNumZoneMem) { this.maxNumZoneMem = maxNumZoneMem; }
	public short getActivateUseActiveZoneset() { return activateUseActiveZoneset; }
	public void setActivateUseActiveZoneset(short activateUseActiveZoneset) { this.activateUseActiveZoneset = activateUseActiveZoneset; }
	public short getActivateMultiTypeCntrlr() { return activateMultiTypeCntrlr; }
	public void setActivateMultiTypeCntrlr(short activateMultiTypeCntrlr) { this.activateMultiTypeCntrlr = activateMultiTypeCntrlr; }
	public String getZoneNamePrefix() { return zoneNamePrefix; }
	public void setZoneNamePrefix(String zoneNamePrefix) { this.zoneNamePrefix = zoneNamePrefix; }
	public short getExcludeSolidStateDisks() { return excludeSolidStateDisks; }
	public void setExcludeSolidStateDisks(short excludeSolidStateDisks) { this.excludeSolidStateDisks = excludeSolidStateDisks; }
	public String getEncryptionGroupId() { return encryptionGroupId; }
	public void setEncryptionGroupId(String encryptionGroupId) { this.encryptionGroupId = encryptionGroupId; }
	public String getThinProvisioningProfileName() { return thinProvisioningProfileName; }
	public void setThinProvisioningProfileName(String thinProvisioningProfileName) { this.thinProvisioningProfileName = thinProvisioningProfileName; }
	public short getVirtualizedstorage() { return virtualizedstorage; }
	public void setVirtualizedstorage(short virtualizedstorage) { this.virtualizedstorage = virtualizedstorage; }
	public int getPmCollectDays() { return pmCollectDays; }
	public void setPmCollectDays(int pmCollectDays) { this.pmCollectDays = pmCollectDays; }
}
