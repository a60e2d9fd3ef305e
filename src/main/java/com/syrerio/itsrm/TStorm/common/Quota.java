/*
 * A quota record: the product it belongs to, who last changed it, whether it is enabled, its type,
 * whether it applies to users or groups, its profile, alert, filer and space limit. Only
 * description is private, reached through its getter and setter; productID is set once by the
 * constructor.
 */
package com.syrerio.itsrm.TStorm.common;

import com.syrerio.itsrm.common.CreateHeader;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.server.guireq.AlertDefinition;

/**
 * A quota: a space limit for users (qUserQuota) or groups, measured by the statistic of its
 * profile, with its alert; a NetApp quota (qType 3) belongs to the filer qFilerID.
 */
public class Quota extends CreateHeader
{
	private static final long serialVersionUID = 1L;

	public short productID;
	public String lastModUser;
	public boolean enabled;
	public short qType;
	public boolean qUserQuota;
	public NameList qProfile;
	public AlertDefinition qAlert;
	public int qFilerID;
	public long qSpaceLimit;
	private String description;

	public Quota(short productID)
	{
		this.productID = productID;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
