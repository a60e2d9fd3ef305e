package com.syrerio.itsrm.Nas.agent;

import com.syrerio.itsrm.common.ReturnsVRM;

/**
 * Object whose job it is to return the current VRM of the NAS Probe
 */

public class VRMforNAS
	implements ReturnsVRM {
		/**
		 * Called by the framework to retrieve the VRM
		 * VRM for this agent is V.R.M 4.2.2 
		 */
	
	public byte[] getVRM() {
		// Three bytes in version, release, modification order, giving 4.2.2.
		byte[] NASVrm = new byte[3];
		NASVrm[0] = 4;
		NASVrm[1] = 2;
		NASVrm[2] = 2;

		return NASVrm;
	}
}
