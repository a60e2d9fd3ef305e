/*
 * Serializable holder of a batch run's settings, here the process manager's working folder.
 */
package com.syrerio.itsrm.BatchReporting;

import java.io.Serializable;

/**
 * The settings of a batch report run that BRExternalProcess writes as the input file of its external
 * process, with the process manager's working folder of the run.
 */
public class BRConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * null until setEPMworkingDir is called.
	 */
	private String epmWorkingDir;

	public void setEPMworkingDir(String dir) {
		epmWorkingDir = dir;
	}

	public String getEPMworkingDir() {
		return epmWorkingDir;
	}
}
