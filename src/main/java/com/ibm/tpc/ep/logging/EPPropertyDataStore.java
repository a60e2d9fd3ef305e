/*
 * Wraps the logging property file named by fileName. The constructor only passes the name to
 * PropertyFileDataStore and lets its IOException through.
 */
package com.ibm.tpc.ep.logging;

import com.ibm.log.mgr.PropertyFileDataStore;

import java.io.IOException;

/**
 * The logging configuration of the external processes: a property file (see LoggingUtil).
 */
public class EPPropertyDataStore extends PropertyFileDataStore {

	public EPPropertyDataStore(String fileName) throws IOException {
		super(fileName);
	}
}
