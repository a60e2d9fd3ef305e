/*
 * Declares the steps of one operation: read its parameters from the properties of a numbered task,
 * hold them, build the command line from them, and run that command with connection and command
 * failures as checked exceptions.
 */
package com.ibm.tpc.ep.common.command;

import com.ibm.tpc.common.ep.svc.connect.CommandFailedException;
import com.ibm.tpc.ep.base.EPHdlrRunException;
import com.ibm.tpc.ep.common.model.INapiData;
import com.ibm.tpc.napi.migration.common.NAPIConnectionException;

import java.util.Properties;

/**
 * One device operation: parsed from a sub-job's task properties, turned into a CLI command and run.
 */
public interface INAPICommand {

	INapiData parseInputParameter(Properties props, int taskIndex) throws EPHdlrRunException;

	void setParameter(INapiData param);

	INapiData getParameter(INapiData param);

	String generateCliCmd();

	String execute() throws NAPIConnectionException, CommandFailedException;
}
