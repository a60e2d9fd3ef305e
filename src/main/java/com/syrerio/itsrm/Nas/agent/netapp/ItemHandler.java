package com.syrerio.itsrm.Nas.agent.netapp;

import java.io.Serializable;

/**
 * Handler of one value that the NetApp filer probe reads for its current object.
 */
interface ItemHandler
{
	/**
	 * @param parent is the probe, holding the current object
	 * @param value is the value read
	 * @return false when the value is not of the type expected
	 */
	boolean handle(ProbeNetAppFiler parent, Serializable value);
}
