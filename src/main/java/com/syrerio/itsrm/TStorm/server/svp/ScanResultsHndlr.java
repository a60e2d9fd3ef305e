/*
 * Collects the distinct domain names of a linked list of users or groups into a linked list of
 * Domain entries, putting each unseen name at the head.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.TStorm.common.Domain;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.common.Util;

/**
 * What the server does with the results of agents' scans: the domains of the users and groups
 * found.
 */
public class ScanResultsHndlr
{
	/** Adds the domains of the users or groups of ugList that domList does not hold; the new head. */
	public static Domain addToDomList(UserOrGroup ugList, Domain domList)
	{
		for (; ugList != null; ugList = ugList.ugNext) {
			// Null or blank domains are skipped and never produce an entry.
			if (ugList.ugDomain == null || ugList.ugDomain.trim().length() == 0)
				continue;
			Domain dom = domList;
			// The search also covers domains added earlier in this loop, so a domain repeated in
			// ugList is added once.
			while (dom != null && !Util.stringsEqual(dom.domName, ugList.ugDomain))
				dom = dom.domNext;
			if (dom == null) {
				dom = new Domain();
				dom.domName = ugList.ugDomain;
				dom.domNext = domList;
				domList = dom;
			}
		}
		return domList;
	}
}
