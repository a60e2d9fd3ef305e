/*
 * Plain serializable record of one filer with no behaviour of its own. A job passes several filers
 * as one chain, reached from the first through nfNext.
 */
package com.syrerio.itsrm.Nas.common;

import java.io.Serializable;

import com.syrerio.itsrm.TStorm.common.Domain;
import com.syrerio.itsrm.common.NameList;

/**
 * A NAS filer (a computer of the repository) as a NetApp quota job hands it to an agent: its
 * computer ID, name, Windows domain and the SNMP communities to read it with. Filers are linked
 * through nfNext.
 */
public class NasFiler implements Serializable
{
	private static final long serialVersionUID = 1L;

	public int nfComputerID;
	public String nfName;
	public Domain nfDomain;
	public NameList nfSnmpCommunity;
	public NasFiler nfNext;
}
