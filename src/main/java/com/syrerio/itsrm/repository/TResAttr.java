package com.syrerio.itsrm.repository;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.server.guireq.ResourceAttribute;

/**
 * The resources that objects name (T_RES_ATTRIBUTE: attribute ID and type, resource ID and
 * type, EXCLUDE 1 for a resource the object leaves out). Changes are committed by commit().
 */
public class TResAttr extends RepositoryAccessor
{
	private PreparedStatement insertStmt;
	private PreparedStatement deleteStmt;
	private short deleteAttrType;
	private int insertAttrID;
	private short insertAttrType;

	public TResAttr(Connection dbc)
	{
		super(dbc);
		tableName = "t_res_attribute";
	}

	public void prepQueryByAttr() throws GeneralException
	{
		try {
			stmtType = 0;
			selectStmt = prepareStmt("SELECT RESOURCE_ID, EXCLUDE FROM T_RES_ATTRIBUTE WHERE ATTRIBUTE_ID = ?"
				+ " AND ATTRIBUTE_TYPE = ? AND RESOURCE_TYPE = ?");
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	/** Runs the query for the attribute ID and type and the resource type of ra. */
	public void setQueryByAttr(ResourceAttribute ra) throws GeneralException
	{
		try {
			stmtPhase = 0;
			selectStmt.setInt(1, ra.raAttributeID);
			selectStmt.setString(2, String.valueOf(ra.raAttributeType));
			selectStmt.setShort(3, ra.raResourceType);
			stmtPhase = 3;
			resultSet = selectStmt.executeQuery();
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	/** The next row of the query into ra (resource ID, exclude); false when there is none. */
	public boolean fetch(ResourceAttribute ra) throws GeneralException
	{
		try {
			if (!nextResult())
				return false;
			ra.raResourceID = getInt(resultSet);
			ra.raExclude = getShort(resultSet) != 0;
			return true;
		} catch (SQLException e) {
			sqlError(e);
			return false;
		}
	}

	/** Prepares delete for the resources of objects of the attribute type. */
	public void prepDeleteByResAttr(short attributeType) throws GeneralException
	{
		deleteAttrType = attributeType;
		try {
			stmtType = 3;
			deleteStmt = prepareStmt("DELETE FROM T_RES_ATTRIBUTE WHERE ATTRIBUTE_ID = ? AND ATTRIBUTE_TYPE = ?"
				+ " AND RESOURCE_ID = ? AND RESOURCE_TYPE = ? AND EXCLUDE = ?");
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	public void delete(int attributeID, int resourceID, short resourceType, boolean exclude) throws GeneralException
	{
		try {
			stmtType = 3;
			stmtPhase = 0;
			deleteStmt.setInt(1, attributeID);
			deleteStmt.setString(2, String.valueOf(deleteAttrType));
			deleteStmt.setInt(3, resourceID);
			deleteStmt.setShort(4, resourceType);
			deleteStmt.setShort(5, (short) (exclude ? 1 : 0));
			executeUpdate(deleteStmt);
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	public void closeDelete()
	{
		deleteStmt = close(deleteStmt);
	}

	/** Prepares insert for the resources of the attribute ID and type. */
	public void prepInsert(int attributeID, short attributeType) throws GeneralException
	{
		insertAttrID = attributeID;
		insertAttrType = attributeType;
		try {
			stmtType = 1;
			insertStmt = prepareStmt("INSERT INTO T_RES_ATTRIBUTE (ATTRIBUTE_ID, ATTRIBUTE_TYPE, RESOURCE_ID, RESOURCE_TYPE,"
				+ " EXCLUDE) VALUES (?, ?, ?, ?, ?)");
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	public void insert(int resourceID, short resourceType, boolean exclude) throws GeneralException
	{
		try {
			stmtType = 1;
			stmtPhase = 0;
			insertStmt.setInt(1, insertAttrID);
			insertStmt.setString(2, String.valueOf(insertAttrType));
			insertStmt.setInt(3, resourceID);
			insertStmt.setShort(4, resourceType);
			insertStmt.setShort(5, (short) (exclude ? 1 : 0));
			executeUpdate(insertStmt);
		} catch (SQLException e) {
			sqlError(e);
		}
	}

	public void closeInsert()
	{
		insertStmt = close(insertStmt);
	}

	public void commit() throws GeneralException
	{
		try {
			if (!dbc.getAutoCommit())
				dbc.commit();
		} catch (SQLException e) {
			sqlError(e);
		}
	}
}
