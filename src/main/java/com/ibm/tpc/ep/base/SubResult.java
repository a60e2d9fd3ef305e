/*
 * Holds one volume's result code and its list of ports. toString gives the line that the
 * sub-results file stores.
 */
package com.ibm.tpc.ep.base;

import java.util.ArrayList;
import java.util.List;

/**
 * The outcome of one provisioning step for one volume (or host/port pair): 0 on success, -1 on
 * failure, with the host ports it concerned.
 */
public class SubResult {

	private final String volumeID;
	private int result;
	/**
	 * Starts empty; addPort appends ports in order.
	 */
	private final List<String> ports = new ArrayList<String>();

	public SubResult(String volumeID, int result) {
		this.volumeID = volumeID;
		this.result = result;
	}

	public String getVolumeID() {
		return volumeID;
	}

	public int getResult() {
		return result;
	}

	/**
	 * Lets a step mark a result as failed after it was first recorded.
	 */
	public void setResult(int result) {
		this.result = result;
	}

	public void addPort(String port) {
		ports.add(port);
	}

	public List<String> getPorts() {
		// Returns the list itself, so changes made through it show up in toString.
		return ports;
	}

	/** The line written to the sub-results file: volume id, result and the ports joined by colons. */
	@Override
	public String toString() {
		// Volume "v1" with result 0 and ports p1 and p2 gives "v1,0,p1:p2". With no ports, the
		// line ends in a comma, as in "v1,-1,".
		return volumeID + "," + result + "," + String.join(":", ports);
	}
}
