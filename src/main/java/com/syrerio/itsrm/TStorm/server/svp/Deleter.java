/*
 * Lets a job remove what it stored for one computer once no schedule of that job covers the
 * computer.
 */
package com.syrerio.itsrm.TStorm.server.svp;

import com.syrerio.itsrm.common.GeneralException;

/**
 * Deletes what a job stored of a computer, when a Groundskeeper finds that no schedule of the
 * job covers the computer anymore.
 */
public interface Deleter
{
	void delete(int computerID) throws GeneralException;
}
