/*
 * Carries everything about one raised alert to Alerter.queueAlert, which stores and logs it. The
 * overloaded constructors all end in the first one and then fill the optional fields. Fields left
 * unset keep -1, or 0 for dbmsType, to mean not given.
 */
package com.syrerio.itsrm.server;

import java.io.Serializable;

import com.syrerio.itsrm.server.guireq.AlertDefinition;

/**
 * One alert raised against a resource: the definition it comes from, the message inserts and
 * values that describe it, and the SNMP OIDs and event slots they are sent under.
 */
public class Alert implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int computerID;
	public int resourceID;
	public short resourceType;
	public AlertDefinition alertDef;
	public String[] parms;
	public int trapType;
	public int[][] snmpOIDs;
	public String[] tecSlotNames;
	public int violatingValue;
	public double oldValue;
	/**
	 * -1 marks each of these as not set. queueAlert stores violatorID and violatorType as they
	 * are, -1 included.
	 */
	public int targetValue = -1;
	public int violatorID = -1;
	public short violatorType = -1;
	public byte dbmsType;
	public int parentID = -1;
	public Serializable jobData;

	/**
	 * The int oldValue is widened into the double field.
	 */
	public Alert(int computerID, int resourceID, short resourceType, AlertDefinition alertDef, String[] parms,
			int trapType, int[][] snmpOIDs, String[] tecSlotNames, int violatingValue, int oldValue)
	{
		this.computerID = computerID;
		this.resourceID = resourceID;
		this.resourceType = resourceType;
		this.alertDef = alertDef;
		this.parms = parms;
		this.trapType = trapType;
		this.snmpOIDs = snmpOIDs;
		this.tecSlotNames = tecSlotNames;
		this.violatingValue = violatingValue;
		this.oldValue = oldValue;
	}

	/** An alert with a target value (violatorType -1), or against a violator (oldValue -1). */
	public Alert(int computerID, int resourceID, short resourceType, AlertDefinition alertDef, String[] parms,
			int trapType, int[][] snmpOIDs, String[] tecSlotNames, int violatingValue, double oldValue,
			int targetValueOrViolatorID, short violatorType)
	{
		// Chains with -1 as oldValue and then stores the real double, which the first constructor
		// cannot take.
		this(computerID, resourceID, resourceType, alertDef, parms, trapType, snmpOIDs, tecSlotNames,
			violatingValue, -1);
		this.oldValue = oldValue;
		// violatorType decides what the shared argument means. With -1 and 90, targetValue becomes
		// 90 and violatorID stays -1. With 2 and 90, violatorID becomes 90 and targetValue stays
		// -1.
		if (violatorType == -1)
			targetValue = targetValueOrViolatorID;
		else
			violatorID = targetValueOrViolatorID;
		this.violatorType = violatorType;
	}

	/** An alert on a database of a DBMS type, under its parent resource. */
	public Alert(int computerID, int resourceID, short resourceType, AlertDefinition alertDef, String[] parms,
			int trapType, int[][] snmpOIDs, String[] tecSlotNames, int violatingValue, double oldValue,
			byte dbmsType, int parentID)
	{
		this(computerID, resourceID, resourceType, alertDef, parms, trapType, snmpOIDs, tecSlotNames,
			violatingValue, -1);
		this.oldValue = oldValue;
		this.dbmsType = dbmsType;
		this.parentID = parentID;
	}

	public Alert(int computerID, int resourceID, short resourceType, AlertDefinition alertDef, String[] parms,
			int trapType, int[][] snmpOIDs, String[] tecSlotNames, int violatingValue, double oldValue,
			int violatorID, short violatorType, byte dbmsType, int parentID)
	{
		// Goes through the DBMS constructor and then sets the violator directly, so targetValue
		// always stays -1 here.
		this(computerID, resourceID, resourceType, alertDef, parms, trapType, snmpOIDs, tecSlotNames,
			violatingValue, oldValue, dbmsType, parentID);
		this.violatorID = violatorID;
		this.violatorType = violatorType;
	}
}
