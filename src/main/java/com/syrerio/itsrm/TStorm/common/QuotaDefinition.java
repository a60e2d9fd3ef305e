/*
 * A stored quota together with its alert, kept as a singly linked chain: each definition points to
 * the next through qdNext, and a walk along the chain stops where qdNext is null.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

import com.syrerio.itsrm.server.guireq.AlertDefinition;

/**
 * A stored quota (T_QUOTA_DEFINITION) with the alert definition it is checked with; definitions
 * are linked through qdNext.
 */
public class QuotaDefinition implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int qdQuotaID;
	public String qdCreator;
	public String qdName;
	public int qdAlertID;
	public int qdStatisticID;
	public boolean qdUserQuota;
	public short qdType;
	public long qdSpaceLimit;
	public AlertDefinition qdAlert;
	public QuotaDefinition qdNext;
}
