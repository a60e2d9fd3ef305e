/*
 * Runs an external program through Runtime.exec, optionally in a chosen working directory. When
 * waiting is on, two StreamEater threads report the program's error and output lines back through
 * streamInputReceived, and the exit code and collected lines are then exposed. On Windows a failed
 * launch is retried through cmd.exe /C, and an interrupted run is settled by polling an install
 * status file instead of the process exit. Callers set command, parameters, curdir and
 * waitForCompletion, call executeCommand, then read getReturnCode and getOutputLines.
 */
package com.ibm.director.storage.storagecontrol;

import com.ibm.sysmgmt.utils.Copyright;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class will run an executable code in shell or in windows NT.
 * It will return return_code and also the output lines from that command into
 * a vector.
 */
@Copyright("\n\nLicensed Materials - Property of IBM\n\n(C) Copyright IBM Corp. 2011 All Rights Reserved.\n\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.\n\n\n")
public class SCBetterExec implements StreamListener {

	/**
	 * Becomes argv[0] of the launched process.
	 */
	private String 	     			 command		 		   	  = "";
	private String[]     			 parameters			 		  = new String[0];
	/**
	 * When false, executeCommand returns right after launch: no streams are read, and returnCode
	 * and outputLines keep their earlier values.
	 */
	private boolean      		  	 waitForCompletion		 	  = true;
	/**
	 * Null means the child inherits the JVM's working directory.
	 */
	private File         			 curdir         			  = null;
	private static final String      LOGGER_NAME              = "com.ibm.director.storage.storagecontrol";
	private static final Logger      logger                   = Logger.getLogger(LOGGER_NAME);
	private static final String      CLASSNAME                = "SCBetterExec";
	private StreamEater  			 stderr						  = null;
	/**
	 * Reads the process's standard output (getInputStream), not its input.
	 */
	private StreamEater				 stdin						  = null;
	/**
	 * Starts at 1 and is only changed by a finished wait or by a status file reporting success.
	 */
	private	int		 				 returnCode					  = 1;
	private String[]                 outputLines                  = new String[0];
	/**
	 * Shared by both reader threads through streamInputReceived; how stderr and stdout lines
	 * interleave depends on thread timing.
	 */
	private Vector<String>                outputFromCommand;
	
	
	public void executeCommand() 
		throws IOException 
	{
		final String METHOD="executeCommand";
		try
		{
			// Reset on every run so lines from an earlier command are not mixed in.
			outputFromCommand = new Vector<String>();
			outputLines = new String[0];
			// Example: command "ls" with parameters {"-l","/tmp"} gives {"ls","-l","/tmp"}.
			String[] commandArray = new String[parameters.length + 1];
			commandArray[0] = command;
			for (int i = 0; i < parameters.length; i++) {
				commandArray[i+1] = parameters[i];
			}
			
			Runtime rt = Runtime.getRuntime();
			Process p = null;
			boolean isWindows = System.getProperty("os.name").toUpperCase(Locale.ENGLISH).contains("WINDOWS");
			
			try {
				//try to run the command
				for (int j=0; j<commandArray.length; j++) {
					logger.logp(Level.FINER, CLASSNAME, METHOD, "Running - "+commandArray[j]);
				}
				// A null environment argument makes the child inherit this process's environment.
				if (curdir == null)
					p = rt.exec(commandArray);
				else
					p = rt.exec(commandArray, null, curdir);
			}
			catch (IOException ioe) {
				logger.logp(Level.FINER, CLASSNAME, METHOD, "Got IO exception.", ioe);
				// This rethrow is caught by the IOException handler below, which closes streams
				// and rethrows it unchanged.
				if (!isWindows) {
					// if we were not suppose to be on Windows, just throw the IOException as we don't have anything
					// else to try
					throw ioe;
				}
				
				//on Windows retry through cmd.exe, e.g. for batch files
				Vector<String> commandVector = new Vector<String>();
				// Example: {"setup.bat","-x"} becomes {"cmd.exe","/C","setup.bat","-x"}.
				commandVector.add("cmd.exe");
				commandVector.add("/C");
				for (int j = 0; j < commandArray.length; j++) {
					commandVector.add(commandArray[j]);
				}
				String[] commandArrayToUse = new String[commandVector.size()];
				
				for (int j = 0; j < commandVector.size(); j++) {
					commandArrayToUse[j] = commandVector.elementAt(j);
				}
			
				// try again with the new command line
				if (curdir == null)
					p = rt.exec(commandArrayToUse);
				else
					p = rt.exec(commandArrayToUse, null, curdir);
			}
		
			logger.logp(Level.FINER, CLASSNAME, METHOD, "Completed run");
			
			if (waitForCompletion) {
				logger.logp(Level.FINER, CLASSNAME, METHOD, "Waiting to complete");
				// Both pipes are drained on separate threads while waitFor blocks, so the child
				// cannot stall on a full pipe buffer.
				stderr = new StreamEater(p.getErrorStream(), this);
				stdin = new StreamEater(p.getInputStream(), this);
				stderr.start();
				stdin.start();
				
	            // An interrupt here raises InterruptedException, handled in the first catch below.
	            returnCode = p.waitFor();
	            
	            logger.logp(Level.FINER, CLASSNAME, METHOD, "Returned from wait");
				//make sure there are no more input and output lines
	            stderr.beDone();
	            stdin.beDone();
            
	            int cnt = 0;
	            // give the command time to collect output that might not have been consumed since the process has just 
	            // expired but the streams are still occupied
	            while (cnt++ < 5 && (stderr.isAlive() || stdin.isAlive())) {
	            	Thread.sleep(1000);
	            }
				
				outputLines = new String[outputFromCommand.size()];
				for (int i=0; i<outputLines.length; i++) {
					outputLines[i] = outputFromCommand.elementAt(i);
				}
				
			}
		}
		catch (InterruptedException ie) {
			// waitForInstall either returns after the status file reports success (returnCode 0)
			// or throws; on non-Windows it rethrows at once, so the run ends in an IOException
			// wrapping the interrupt.
			logger.logp(Level.SEVERE,CLASSNAME, METHOD,"Command execution failed interruped.", ie);
			try
			{
				waitForInstall(ie);
				closeStreams();
				logger.logp(Level.FINER,CLASSNAME, METHOD,"Successfully Finised");
			}
			catch (Throwable t)
			{
				logger.logp(Level.SEVERE,CLASSNAME, METHOD,"Exception while closing streams.", t);
				IOException e = new IOException(ie.getLocalizedMessage());
				e.initCause(ie);
				closeStreams();
				throw e;
			}
		
		} catch (IOException ioe) {
			logger.logp(Level.SEVERE,CLASSNAME, METHOD,"Command execution failed 1.", ioe);
			
			// Only an IOException caused by an interrupt gets the status-file wait; any other is
			// rethrown after closing streams.
			if (ioe.getCause() instanceof InterruptedException) {
				logger.logp(Level.FINER,CLASSNAME, METHOD,"This is interrupted Exception");
				try
				{
					waitForInstall(ioe);
					closeStreams();
				}
				catch (Throwable t)
				{
					throw ioe;
				}
			}
			else
			{
				closeStreams();
				throw ioe;
			}
		}
		catch (Throwable e) {
			// Walks the cause chain looking for an InterruptedException. Example: a
			// RuntimeException whose cause is an IOException with no cause leaves e as that
			// IOException, which is then wrapped and thrown.
			Throwable t = e;
			closeStreams();
			logger.logp(Level.SEVERE,CLASSNAME, METHOD,"Command execution failed here.", t);
			do {
				logger.logp(Level.SEVERE,CLASSNAME, METHOD,"Looping to check interrupted exception");
				t = t.getCause();
				if (t == null) {
					break;
				}
				
				logger.logp(Level.SEVERE,CLASSNAME, METHOD,"Exception is "+t, t);
				if (t instanceof InterruptedException) {
					
					logger.logp(Level.FINER,CLASSNAME, METHOD,"This is interrupted Exception -2 ");
					try
					{
						// If the status file reports success, the run is treated as complete and
						// no exception escapes.
						waitForInstall(e);
						closeStreams();
						return;
					}
					catch (Throwable th)
					{
						logger.logp(Level.SEVERE,CLASSNAME, METHOD,"Exception while closing streams.", th);
						// Leaves e as the throwable whose cause is the interrupt, so that one is
						// wrapped below.
						break;
					}
					
				}
				e = t;
			} while (!(t == null));
			
			IOException ioEx = new IOException(e.getLocalizedMessage());
			ioEx.initCause(e);
			closeStreams();
			throw ioEx;
		}
	}

	/**
	 * Outside Windows the throwable is rethrown unchanged. On Windows it sleeps five minutes, then
	 * reads the status file up to 30 times, one minute apart, so the wait lasts at most about 35
	 * minutes.
	 */
	private void waitForInstall(Throwable ioe) throws Throwable
	{
		final String METHOD="waitForInstall";
		boolean isWindows = System.getProperty("os.name").toUpperCase(Locale.ENGLISH).contains("WINDOWS");
		
		if (!isWindows) {
			// if we are not suppose to be on Windows, just throw the Throwable as we don't have anything
			// else to check the status.
			throw ioe;
		}
	
		try
		{
			//give 5 minutes for sleep
			logger.logp(Level.FINER,CLASSNAME, METHOD,"In sleep for 5 minutes");
			// Interrupted sleeps are swallowed so the wait keeps going.
			Thread.sleep(300000);
		}
		catch (Exception e)
		{
			logger.logp(Level.FINER,CLASSNAME, METHOD,"Sleep is interrupted - 1");
		}
		
		boolean checkStatus = false;
		// 30 checks, one minute apart
		int counter = 0;
		while (counter++ < 30)
		{
			logger.logp(Level.FINER,CLASSNAME, METHOD,"Waiting for install to complete");
			//sleep and read the status file		
			checkStatus = readStatusFromFile(ioe);
			
			// False means the status file reported success; a failed or missing status makes
			// readStatusFromFile throw, ending the wait.
			if (!checkStatus)
				return;
			
			try
			{
				logger.logp(Level.FINER,CLASSNAME, METHOD,"In sleep");
				Thread.sleep(60000);
			}
			catch (Exception ex)
			{
				logger.logp(Level.FINER,CLASSNAME, METHOD,"Sleep is interrupted");
				//eat it up. 
			}
		}
		// Reached after 30 reads that all showed the install still running.
		throw ioe;
	}
	
	/**
	 * Uses the first line containing "InstallStatus" and its text after the first "=".
	 * "InstallStatus=0" sets returnCode to 0 and returns false, "=-1" or no value throws, and any
	 * other value such as "50" returns true to keep polling.
	 */
	private boolean readStatusFromFile(Throwable ioEx) throws Throwable {
		final String METHOD="readStatusFromFile";
		String statusFilePath = "C:\\"+"Program Files"+"\\IBM\\TPC\\log\\install\\installeTPC.status";
		logger.logp(Level.FINER,CLASSNAME, METHOD,"Reading status file");
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new FileReader(statusFilePath));
			String line = "";
			line = br.readLine();
			while (line != null) {
				if (line.indexOf("InstallStatus") != -1) {
					String[] temp = line.split("=");
					logger.logp(Level.FINER,CLASSNAME, METHOD,"Reading property "+line);
					if (temp.length < 2) {
						logger.logp(Level.FINER,CLASSNAME, METHOD,"InstallStatus property not correct");
						throw ioEx;
					}
					else if (temp[1].equals("0")){
						logger.logp(Level.FINER,CLASSNAME, METHOD,"Installed Successfully");
						setReturnCode(0);
						return false;
					}
					else if (temp[1].equals("-1")) {
						// install failed
						logger.logp(Level.FINER,CLASSNAME, METHOD,"Install status failed");
						throw ioEx;
					}
					else {
						logger.logp(Level.FINER,CLASSNAME, METHOD,"Installation is going on "+temp[1]);
						return true;
					}
				}
				line = br.readLine();
			}
			logger.logp(Level.FINER,CLASSNAME, METHOD,"Completed Reading file");
		}
		catch (FileNotFoundException fe)
		{
			logger.logp(Level.FINER,CLASSNAME, METHOD,"File Not found exception", fe);
			throw ioEx;
		}
		finally
		{
			// The reader is closed even when the method throws.
			if (br != null)
				br.close();
		}
		// Reached when the file has no InstallStatus line.
		throw ioEx;
	}
	


	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returncode) {
		this.returnCode = returncode;
	}

	/**
	 * A copy is returned, so callers cannot change the stored lines.
	 */
	public String[] getOutputLines() {
		return outputLines.clone();
	}

	/**
	 * Called from the reader threads, not the thread running executeCommand.
	 */
	public void streamInputReceived(String input) {
		outputFromCommand.add(input);
		
	}

	public void catchException(Exception e) {
		logger.logp(Level.SEVERE,CLASSNAME,"catchException", "Caught Exception in catchException.", e);
		throw new RuntimeException(e);
	}

	public String getCommand() {
		return command;
	}


	public boolean isWaitForCompletion() {
		return waitForCompletion;
	}


	public void setCommand(String command) {
		this.command = command;
	}


	public void setWaitForCompletion(boolean waitForCompletion) {
		this.waitForCompletion = waitForCompletion;
	}


	public void setCurdir(File curdir) {
		this.curdir = curdir;
	}


	public String[] getParameters() {
		return parameters.clone();
	}


	/**
	 * Cloned so later changes to the caller's array do not alter the argv; a null array throws
	 * NullPointerException.
	 */
	public void setParameters(String[] parameters) {
		this.parameters = parameters.clone();
	}
	
	/**
	 * Waits at most about five seconds for the reader threads, then copies the collected lines
	 * into outputLines and logs each one at FINER. Output from a failed or interrupted run
	 * therefore stays available through getOutputLines.
	 */
	public void closeStreams()
	{
		final String METHOD="closeStreams";
		if (stderr != null)
		{
			//make sure there are no more input and output lines
			stderr.beDone();
		}
		if (stdin != null)
		{
			stdin.beDone();
		}
		    
		try
		{
			int cnt = 0;
			while (cnt++ < 5 && ((stderr != null && stderr.isAlive()) || (stdin != null && stdin.isAlive()))) 
			{
				Thread.sleep(1000);
			}
		}
		catch (InterruptedException ex)
		{
			logger.logp(Level.SEVERE,CLASSNAME, METHOD,"Exception while thread was sleeping.", ex);
			// eat it up
		}


		logger.logp(Level.FINER, CLASSNAME, METHOD, "GOING TO LOG");
		outputLines = new String[outputFromCommand.size()];
		for (int i=0; i<outputLines.length; i++) 
		{
			outputLines[i] = outputFromCommand.elementAt(i);
			logger.logp(Level.FINER, CLASSNAME, METHOD, "OUTPUT - "+outputLines[i]);
		}
		    
	}
	    


	/** Just for simple tests*/
	public static void main(String[] args) {
		final String METHOD = "main";
		SCBetterExec best = new SCBetterExec();
		
		StringBuffer sb = new StringBuffer();
		
		logger.logp(Level.FINER, CLASSNAME, METHOD, "Running in Java ");
		
		// The joined string is only used for logging.
		if( args.length > 0) {
			sb.append(args[0]);
			for( int i1 = 1; i1 < args.length; i1++) {
				sb.append(' ');
				sb.append(args[i1]);
			}
		}
		
		// The program and its arguments go as separate argv entries, as executeCommand runs them.
		best.setCommand(args.length > 0 ? args[0] : "");
		
		logger.logp(Level.FINER, CLASSNAME, METHOD, "Command is "+sb.toString());

		// Example: args {"echo","a","b"} run "echo" with parameters {"a","b"}.
		best.setParameters(args.length > 0 ? Arrays.copyOfRange(args, 1, args.length) : new String[0]);
		
		try {
			best.executeCommand();
		} catch (Exception e1) {
			
			logger.logp(Level.SEVERE, CLASSNAME, METHOD, "Exception while executing command.", e1);
		}
		String[] output = best.getOutputLines();
		for( int i = 0; i < output.length ; i++) {
			System.out.println(output[i]);
		}
		System.out.println("Finished");

	}

}
