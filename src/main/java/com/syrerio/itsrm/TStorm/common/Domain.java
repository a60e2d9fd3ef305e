/*
 * Holds a domain's ID and name as a node of a linked list; domID starts at -1, not 0.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A Windows domain of users and groups (T_RES_DOMAIN); domains are linked through domNext.
 */
public class Domain implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int domID = -1;
	public String domName;
	public Domain domNext;
}
