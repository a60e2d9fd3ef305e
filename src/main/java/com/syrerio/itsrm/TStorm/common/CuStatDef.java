/*
 * Pairs a consumer statistic definition's numeric ID with its name, as a plain serializable
 * record.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A statistic definition of space consumers (users or groups): its ID and name
 * (T_STAT_DEFINITION).
 */
public class CuStatDef implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int sdID;
	public String sdName;
}
