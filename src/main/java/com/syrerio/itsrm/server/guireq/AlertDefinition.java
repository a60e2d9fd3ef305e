/*
 * Serializable, cloneable description of one alert definition. All fields are public except the
 * name, which has a getter and setter, and a static method compares the fields that decide when
 * the alert fires.
 */
package com.syrerio.itsrm.server.guireq;

import java.io.Serializable;

/**
 * What raises an alert and how: the condition, its threshold and the definition (schedule,
 * policy or quota) it belongs to, by the same ID.
 */
public class AlertDefinition implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1L;

	public int aldAlertID;
	public String aldCreator;
	private String aldName;
	public String aldDescription;
	public byte aldProductID;
	public short aldType;
	public int aldCondition;
	public byte aldThresholdType;
	public long aldThresholdValue;
	public String aldNotifyOnLogin;
	public int aldScriptComputerID = -1;
	public String aldScriptName;

	public String getAldName()
	{
		return aldName;
	}

	public void setAldName(String aldName)
	{
		this.aldName = aldName;
	}

	public Object clone()
	{
		try {
			// Field-by-field copy; every field is a primitive or an immutable String, so the copy
			// shares nothing that can change.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	/** Whether both are null, or hold the same alert (id, type, condition and threshold). */
	public static boolean alertDefsEqual(AlertDefinition a, AlertDefinition b)
	{
		// Two nulls are equal and one null is not. Name, creator, description, notify and script
		// fields are ignored, so two definitions that differ only in description compare equal.
		if (a == null || b == null)
			return a == b;
		return a.aldAlertID == b.aldAlertID && a.aldType == b.aldType && a.aldCondition == b.aldCondition
			&& a.aldThresholdType == b.aldThresholdType && a.aldThresholdValue == b.aldThresholdValue;
	}
}
