/*
 * Plain serializable record of one quota with no behaviour of its own.
 */
package com.syrerio.itsrm.Nas.common;

import java.io.Serializable;

import com.syrerio.itsrm.TStorm.common.QuotaDefinition;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.common.NameList;

/**
 * A quota of a NetApp filer: its space limit on its volumes (or QTrees) for its consumers (users
 * or groups), with the repository ID and definition once it is stored. Quotas are linked through
 * naqNext.
 */
public class NetAppQuota implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int naqID;
	public long naqSpaceLimit;
	/**
	 * QuotaMatcher compares quotas by the sorted IDs of naqVolumes and naqConsumers, so element
	 * order does not matter and a null array counts as empty.
	 */
	public NameList[] naqVolumes;
	public UserOrGroup[] naqConsumers;
	public QuotaDefinition naqDefinition;
	public NetAppQuota naqNext;
}
