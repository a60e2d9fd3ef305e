/*
 * Holds one provisioning profile's settings as plain fields, each with a getter and a setter, with
 * no checks and no derived values. The class is Serializable, so an instance can be serialized
 * whole. The boxed Short and Integer fields are null until set. profileId, excludeSolidStateDisks
 * and virtualizedStorage are primitives that start at 0 or false, so they cannot show an unset
 * value.
 */
package com.ibm.tpc.gui.provisioning;

import java.io.Serializable;

/**
 * A provisioning profile as the console and the server exchange it: the volume, multipath and
 * zoning settings that a planner run starts from. A value that is not set is null.
 */
public class ProvisioningProfileData implements Serializable
{
	/**
	 * Kept fixed so that an instance serialized by one side deserializes on the other; a mismatch
	 * makes deserialization fail with InvalidClassException, so change it only together with an
	 * incompatible change to the fields.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until setProfileId is called; the constructor does not set it.
	 */
	private int profileId;
	private String name;
	private String description;
	/**
	 * java.sql.Timestamp is mutable and is stored and returned as the same object, so a caller
	 * that changes the returned value changes this profile.
	 */
	private java.sql.Timestamp updateTimestamp;
	/**
	 * Short flags and codes are boxed so that null can mean not set; no range of values is
	 * enforced here.
	 */
	private Short activateVolumeSettings;
	private Short activateMultipathSettings;
	private Short activateSecuritySettings;
	/**
	 * Capacity values are kept exactly as given; nothing here relates the total capacity to the
	 * start and end of the division.
	 */
	private Integer totalCapacity;
	private Short capacityDivision;
	private Integer capacityDivisionStart;
	private Integer capacityDivisionEnd;
	private String workloadProfileName;
	private Short raidLevel;
	private String volumeNamePrefix;
	private Short activateUseExistingVols;
	private Short multipathingPolicy;
	private Short numberOfPaths;
	private Short activateUseRedundantPaths;
	/**
	 * Zoning limits and flags are stored as given; maxNumZones and maxNumZoneMem are not compared
	 * here.
	 */
	private Short createZoneFor;
	private Short maxNumZones;
	private Short maxNumZoneMem;
	private Short activateUseActiveZoneset;
	private Short activateMultiTypeCntrlr;
	private String zoneNamePrefix;
	/**
	 * A primitive, so it reads false until set and cannot be null like the boxed settings.
	 */
	private boolean excludeSolidStateDisks;
	private String encryptionGroup;
	/**
	 * Refers to a thin provisioning profile by its name only, as a string.
	 */
	private String thinProvisionProfileName;
	private boolean virtualizedStorage;
	/**
	 * Boxed like the other numbers, so null means no value; its accessors are named
	 * getPMCollectionDays and setPMCollectionDays.
	 */
	private Integer pmCollectionDays;

	/**
	 * Only the name is set; every other field keeps its default of null, 0 or false.
	 */
	public ProvisioningProfileData(String name)
	{
		this.name = name;
	}

	/** The ID of the profile in the repository. */
	public int getProfileIdFromDB()
	{
		// Returns the same field as getProfileId.
		return profileId;
	}

	/**
	 * The accessors below read and write their fields directly, with no checks, copies or
	 * notifications.
	 */
	public int getProfileId() { return profileId; }
	public void setProfileId(int profileId) { this.profileId = profileId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public java.sql.Timestamp getUpdateTimestamp() { return updateTimestamp; }
	public void setUpdateTimestamp(java.sql.Timestamp updateTimestamp) { this.updateTimestamp = updateTimestamp; }
	public Short getActivateVolumeSettings() { return activateVolumeSettings; }
	public void setActivateVolumeSettings(Short activateVolumeSettings) { this.activateVolumeSettings = activateVolumeSettings; }
	public Short getActivateMultipathSettings() { return activateMultipathSettings; }
	public void setActivateMultipathSettings(Short activateMultipathSettings) { this.activateMultipathSettings = activateMultipathSettings; }
	public Short getActivateSecuritySettings() { return activateSecuritySettings; }
	public void setActivateSecuritySettings(Short activateSecuritySettings) { this.activateSecuritySettings = activateSecuritySettings; }
	public Integer getTotalCapacity() { return totalCapacity; }
	public void setTotalCapacity(Integer totalCapacity) { this.totalCapacity = totalCapacity; }
	public Short getCapacityDivision() { return capacityDivision; }
	public void setCapacityDivision(Short capacityDivision) { this.capacityDivision = capacityDivision; }
	public Integer getCapacityDivisionStart() { return capacityDivisionStart; }
	public void setCapacityDivisionStart(Integer capacityDivisionStart) { this.capacityDivisionStart = capacityDivisionStart; }
	public Integer getCapacityDivisionEnd() { return capacityDivisionEnd; }
	public void setCapacityDivisionEnd(Integer capacityDivisionEnd) { this.capacityDivisionEnd = capacityDivisionEnd; }
	public String getWorkloadProfileName() { return workloadProfileName; }
	public void setWorkloadProfileName(String workloadProfileName) { this.workloadProfileName = workloadProfileName; }
	public Short getRaidLevel() { return raidLevel; }
	public void setRaidLevel(Short raidLevel) { this.raidLevel = raidLevel; }
	public String getVolumeNamePrefix() { return volumeNamePrefix; }
	public void setVolumeNamePrefix(String volumeNamePrefix) { this.volumeNamePrefix = volumeNamePrefix; }
	public Short getActivateUseExistingVols() { return activateUseExistingVols; }
	public void setActivateUseExistingVols(Short activateUseExistingVols) { this.activateUseExistingVols = activateUseExistingVols; }
	public Short getMultipathingPolicy() { return multipathingPolicy; }
	public void setMultipathingPolicy(Short multipathingPolicy) { this.multipathingPolicy = multipathingPolicy; }
	public Short getNumberOfPaths() { return numberOfPaths; }
	public void setNumberOfPaths(Short numberOfPaths) { this.numberOfPaths = numberOfPaths; }
	public Short getActivateUseRedundantPaths() { return activateUseRedundantPaths; }
	public void setActivateUseRedundantPaths(Short activateUseRedundantPaths) { this.activateUseRedundantPaths = activateUseRedundantPaths; }
	public Short getCreateZoneFor() { return createZoneFor; }
	public void setCreateZoneFor(Short createZoneFor) { this.createZoneFor = createZoneFor; }
	public Short getMaxNumZones() { return maxNumZones; }
	public void setMaxNumZones(Short maxNumZones) { this.maxNumZones = maxNumZones; }
	public Short getMaxNumZoneMem() { return maxNumZoneMem; }
	public void setMaxNumZoneMem(Short maxNumZoneMem) { this.maxNumZoneMem = maxNumZoneMem; }
	public Short getActivateUseActiveZoneset() { return activateUseActiveZoneset; }
	public void setActivateUseActiveZoneset(Short activateUseActiveZoneset) { this.activateUseActiveZoneset = activateUseActiveZoneset; }
	public Short getActivateMultiTypeCntrlr() { return activateMultiTypeCntrlr; }
	public void setActivateMultiTypeCntrlr(Short activateMultiTypeCntrlr) { this.activateMultiTypeCntrlr = activateMultiTypeCntrlr; }
	public String getZoneNamePrefix() { return zoneNamePrefix; }
	public void setZoneNamePrefix(String zoneNamePrefix) { this.zoneNamePrefix = zoneNamePrefix; }
	public boolean getExcludeSolidStateDisks() { return excludeSolidStateDisks; }
	public void setExcludeSolidStateDisks(boolean excludeSolidStateDisks) { this.excludeSolidStateDisks = excludeSolidStateDisks; }
	public String getEncryptionGroup() { return encryptionGroup; }
	public void setEncryptionGroup(String encryptionGroup) { this.encryptionGroup = encryptionGroup; }
	public String getThinProvisionProfileName() { return thinProvisionProfileName; }
	public void setThinProvisionProfileName(String thinProvisionProfileName) { this.thinProvisionProfileName = thinProvisionProfileName; }
	public boolean getVirtualizedStorage() { return virtualizedStorage; }
	public void setVirtualizedStorage(boolean virtualizedStorage) { this.virtualizedStorage = virtualizedStorage; }
	public Integer getPMCollectionDays() { return pmCollectionDays; }
	public void setPMCollectionDays(Integer pmCollectionDays) { this.pmCollectionDays = pmCollectionDays; }
}
