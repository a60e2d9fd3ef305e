/*
 * Serializable row of T_RES_ATTRIBUTE; rows form a singly linked chain through raNext.
 */
package com.syrerio.itsrm.server.guireq;

import java.io.Serializable;

/**
 * A row of T_RES_ATTRIBUTE: a resource (ID and type) that an object (attribute ID and type,
 * e.g. a quota, 19) names, included or excluded. Rows are linked through raNext.
 */
public class ResourceAttribute implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int raAttributeID;
	public short raAttributeType;
	public int raResourceID;
	public short raResourceType;
	public boolean raExclude;
	public ResourceAttribute raNext;
}
