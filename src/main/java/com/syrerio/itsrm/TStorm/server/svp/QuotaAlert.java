/*
 * An alert for a user or group that passed a directory quota. It adds the directory, the user or
 * group and the settings to the data of the base Alert. The constructor forwards the rest to Alert
 * and supplies fixed values 0 and -1.0 in two positions.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.TStorm.common.Settings;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.server.Alert;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

/**
 * An alert that a user or group passed a quota on a directory.
 */
public class QuotaAlert extends Alert
{
	private static final long serialVersionUID = 1L;

	public String dirName;
	public UserOrGroup ug;
	public Settings settings;

	public QuotaAlert(int computerID, int resourceID, short resourceType, AlertDefinition alertDef, String[] parms,
			int[][] snmpOIDs, String[] tecSlotNames, int violatingValue, String dirName, UserOrGroup ug,
			int violatorID, short violatorType, Settings settings, byte dbmsType, int parentID)
	{
		super(computerID, resourceID, resourceType, alertDef, parms, 0, snmpOIDs, tecSlotNames, violatingValue,
			-1.0, violatorID, violatorType, dbmsType, parentID);
		this.dirName = dirName;
		this.ug = ug;
		this.settings = settings;
	}
}
