/*
 * Holds only the ID of one zone data source row, fixed at construction.
 */
package com.ibm.tpc.infrastructure.database.objects;

/**
 * The data source (CIM agent) through which a fabric's zone sets are read and changed
 * (T_RES_ZONE_DATASOURCE).
 */
public class ZoneDatasource
{
	private final int dataSourceId;

	public ZoneDatasource(int dataSourceId)
	{
		this.dataSourceId = dataSourceId;
	}

	public int getDataSourceId()
	{
		return dataSourceId;
	}
}
