/*
 * Runs a report script from the data server's scripts directory as a child process, and appends
 * its output to a log writer between fixed header and footer lines. `scrArgv[0]` names the script,
 * which `JobUtil` resolves; the remaining entries are its arguments. The Windows path builds one
 * command string with quoted arguments, which `processRunScript(String)` splits back into an
 * array. The Unix path first runs chmod 750 on the script, then builds the array for /bin/sh
 * directly. Both paths return the script's exit code, or 8 when the script cannot be resolved or
 * started. The log writer is closed after one run, so each instance runs one script.
 */
package com.syrerio.itsrm.BatchReporting;

import com.syrerio.itsrm.agent.req.RunScriptReq;
import com.syrerio.itsrm.backend.JobUtil;
import com.syrerio.itsrm.backend.WindowsScript;
import com.syrerio.itsrm.logging.TraceLogger;
import com.syrerio.itsrm.server.NativeAgentUtility;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class BRScriptRunner
{
	/**
	 * May be null when no writer could be obtained for the log file. Every write checks for that,
	 * and `processRunScript` closes the writer after its run.
	 */
	private PrintWriter out;
	
    private RunScriptReq requestData;
    
    /**
     * Computed once at class load, from the data server directory.
     */
    private static final String fullPathScriptsDir = NativeAgentUtility.getDataServerDirectory()
                    + File.separator + JobUtil.scriptsDir;
    
    public static final String HEADER_LINE = "--------------------- BEGIN OUTPUT ---------------------";
    public static final String FOOTER_LINE = "---------------------- END OUTPUT ----------------------";

    
    public BRScriptRunner(RunScriptReq requestData, String logFile)
    {
        if (TraceLogger.enableTrace) {
            TraceLogger.entry(BRScriptRunner.class.getName(), "BRScriptRunner", "requestData");
        }
    
        this.requestData = requestData;
        
        out = BRCommon.getPrintWriter(logFile);
        if(out == null) {
            MessageLog.logMessage("SRV0033I",
                            "Could not get a print writer - script output won't be appended to this log.");
        }

        if (TraceLogger.enableTrace) {
            TraceLogger.exit(BRScriptRunner.class.getName(), "BRScriptRunner");
        }
    }

    
    /**
     * Returns 8 when the script name cannot be resolved; otherwise returns the result of
     * `processRunScript`.
     */
    public int runWindowsScript() {
    	
    	if (TraceLogger.enableTrace) {
			TraceLogger.entry(BRScriptRunner.class.getName(), "runWindowsScript");
		}
		
	    String tmp = null;
	    int rc = -1;

	    int lgth, i;
	    WindowsScript ws;
	    StringBuffer sb;
	
	
	    String displayedName = null;
	    
	    String arg0 = requestData.scrArgv[0];
	
	    ws = JobUtil.resolveWindowsScript(arg0);
	    if (ws != null) {
			displayedName = ws.wsResolvedName;
	    
			sb = new StringBuffer();
	
			final String fqScriptName = "\"" + fullPathScriptsDir + File.separator + ws.wsResolvedName + "\"";
			// The offset at which the logged command starts. It stays 0 for interpreters 0 and 1.
			// For interpreter 2 it becomes 8, the length of "CSCRIPT ", so the log shows "path
			// args" without the prefix.
			lgth = sb.length();
	
		// the logged command line starts after the interpreter prefix
		switch (ws.wsInterpreter) {
		// Interpreter 0 uses the caller's argument as given, unquoted and without the scripts
		// directory. Interpreter 1 uses the quoted full path. Any other value adds no program,
		// leaving only the arguments.
		case 0:
		    sb.append(arg0);
		    break;
		case 1:
		    sb.append(fqScriptName);
		    break;
		case 2:
		    sb.append("CSCRIPT ");
		    lgth = sb.length();
	
		    sb.append(fqScriptName);
			break;
		default:
			break;
	        }
	
			// Arguments containing a space are wrapped in double quotes, so they survive
			// re-splitting. For example, "a b" and "c" append ` "a b" c`. A null argument adds
			// only the separating space.
			for (i = 1; i < requestData.scrArgv.length; i++) {
			    sb.append(' ');
			    tmp = requestData.scrArgv[i];
			    if (tmp != null) {
					boolean hasSpaces = tmp.indexOf(' ') >= 0;
					if (hasSpaces) sb.append('"');
					sb.append(tmp);
					if (hasSpaces) sb.append('"');
			    }
			}
			
			final String commandLine = sb.toString();
		    MessageLog.logMessage("SRV0946I", MessageLog.getMessageNoID("GUI8360L"), commandLine.substring(lgth));
		    rc = processRunScript(commandLine);
	    } else {
			MessageLog.logMessage("AGT0132E", arg0);
			rc = 8;
	    }
	    
	    if(TraceLogger.enableTrace)
	    {
	        TraceLogger.exit(BRScriptRunner.class.getName(),"runWindowsScript");
	    }
	    return rc;
	}

	
	/**
	 * Returns 8 without running anything when the script cannot be resolved. A failed chmod only
	 * logs a warning, and the script still runs.
	 */
	public int runUnixScript()
	{
		if(TraceLogger.enableTrace)
	    {
	        TraceLogger.entry(BRScriptRunner.class.getName(),"runUnixScript");
	    }
	    
	    StringBuffer cmd = null;
	    String tmp = null;
	    int rc;
	    
	    rc = 8;
	    final String arg0 = requestData.scrArgv[0];
	    
	    final String programName = JobUtil.resolveUnixScript(arg0);
	    if (programName ==null) {
	    	MessageLog.logMessage("AGT0132E", arg0);
	    	if(TraceLogger.enableTrace)
	        {
	            TraceLogger.exit(BRScriptRunner.class.getName(),"runUnixScript");
	        }
	    	return 8;
	    }
	    final String mode = "750";
	    

	    int returnCodeChmode = 0;
	    try {
	    	tmp = "chmod " + mode+ " " + fullPathScriptsDir + File.separator + programName;
			Runtime runTime = Runtime.getRuntime();
			Process proc = runTime.exec(tmp, null);
			returnCodeChmode = proc.waitFor();

			BufferedReader stdErrReader = new BufferedReader(new InputStreamReader(proc.getErrorStream()));
			
			// Standard error is inspected only when a log writer exists. A non-blank first line
			// marks the chmod as failed, even if its exit code was 0.
			if (null != out) {
				String errorLine = stdErrReader.readLine();
				if (errorLine != null && !("".equals(errorLine.trim()))) {
					out.println(errorLine);
					while ((errorLine = stdErrReader.readLine()) != null) {
						out.println(errorLine);
				    }
					returnCodeChmode = -1;
				}
			}

		}
		catch (Exception e)
		{
			if(TraceLogger.enableTrace)
			{
		    	TraceLogger.exception(BRScriptRunner.class.getName(),"processRunScript", e);
		    }
		    returnCodeChmode = -1;
		}

		if (returnCodeChmode != 0) {
			MessageLog.logMessage("SRV1008W", mode, programName);
		} 
		
		// Slot 0 holds /bin/sh, slot 1 the script path, and argument i goes to slot i + 1. For
		// example, 3 entries in `scrArgv` give 4 slots.
		final String[] cmdArray = new String[requestData.scrArgv.length + 1];
		cmdArray[0] = "/bin/sh";
		cmdArray[1] = fullPathScriptsDir + File.separator + programName;

		cmd = new StringBuffer();
		cmd.append("/bin/sh ");
	    cmd.append(fullPathScriptsDir + File.separator + programName);
	      		      
		for (int i = 1; i < requestData.scrArgv.length; i++)
		{
	    	cmd.append(' ');
	    
	    	// A null argument becomes a single space, both in the request object and in the array,
	    	// so exec receives no null elements.
	    	if (requestData.scrArgv[i] == null) { 
	    		requestData.scrArgv[i] = " ";
	    	}
	    	
	    cmd.append(requestData.scrArgv[i]);
	    cmdArray[i + 1] = requestData.scrArgv[i];
	    } 
	      
	    final String commandLine = cmd.toString();
	          
	    
	    
	    MessageLog.logMessage("SRV0946I", MessageLog.getMessageNoID("GUI8360L"), commandLine);
	    // The array form passes each argument to the process unsplit, so no quoting is needed
	    // here.
	    rc = processRunScript( cmdArray );

	   
	    if(TraceLogger.enableTrace)
	    {
	        TraceLogger.exit(BRScriptRunner.class.getName(),"runUnixScript");
	    }
	    return rc;
	}
	
	
    /**
     * Splits a command string into arguments. Whitespace outside double quotes ends a token. A
     * quote character toggles quoting and is dropped, but it still starts a token, so "" yields an
     * empty argument. For example, `CSCRIPT "C:\my dir\x.vbs" a` gives [CSCRIPT, C:\my dir\x.vbs,
     * a].
     */
    private int processRunScript(String commandLine) {
        List<String> tokens = new ArrayList<String>();
        StringBuilder token = new StringBuilder();
        boolean inQuotes = false;
        boolean inToken = false;
        for (char c : commandLine.toCharArray()) {
            if (c == '"') {
                inQuotes = !inQuotes;
                inToken = true;
            } else if (!inQuotes && Character.isWhitespace(c)) {
                if (inToken) {
                    tokens.add(token.toString());
                    token.setLength(0);
                    inToken = false;
                }
            } else {
                token.append(c);
                inToken = true;
            }
        }
        if (inToken) {
            tokens.add(token.toString());
        }
        String[] cmdArray = tokens.toArray(new String[tokens.size()]);
        return processRunScript(cmdArray);
    }

    /**
     * Runs the command and returns its exit code, or 8 if starting or reading it throws. On that
     * failure path, the footer is not written and the writer is left open.
     */
    private int processRunScript(String[] cmdArray) {
        if(TraceLogger.enableTrace) {
            TraceLogger.entry(BRScriptRunner.class.getName(),"processRunScript");
        }

        BufferedReader stdOutReader = null;
        BufferedReader stdErrReader = null;
        int returnCode = 8;

        try {
            if (null != out) {
                // The header goes out before exec, so it is logged even if the command cannot
                // start.
                out.println(HEADER_LINE);
            }

            Runtime runTime = Runtime.getRuntime();
            Process proc = runTime.exec(cmdArray, null);

            stdOutReader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            stdErrReader = new BufferedReader(new InputStreamReader(proc.getErrorStream()));

            final BufferedReader errReader = stdErrReader;
            final List<String> errLines = new ArrayList<String>();
            // Standard error is drained on its own thread while standard output is read here. This
            // keeps the child from blocking on a full error pipe while this thread waits on
            // standard output.
            Thread errDrainer = new Thread() {
                public void run() {
                    try {
                        String l;
                        while ((l = errReader.readLine()) != null) {
                            errLines.add(l);
                        }
                    } catch (IOException ex) {
                    }
                }
            };
            errDrainer.start();

            String line = "";
            while ((line = stdOutReader.readLine()) != null) {
                if (null != out) {
                    out.println(line);
                }
            }
            // Joining before `waitFor` and before reading `errLines` guarantees that the list is
            // complete and visible to this thread.
            errDrainer.join();
            returnCode = proc.waitFor();

            if (null != out) {
                // Collected error lines are written after all standard output, and only when the
                // first one is non-blank. The footer is written in both branches.
                if (!errLines.isEmpty() && !("".equals(errLines.get(0).trim()))) {
                    for (String errorLine : errLines) {
                        out.println(errorLine);
                    }
                    out.println(FOOTER_LINE);
                } else {
                   out.println(FOOTER_LINE);
                }
                // Closing the writer here means any later run by this instance writes nothing to
                // the log.
                out.close();
            }

        } catch (Exception e) {
            MessageLog.logException("NAD0082E", e);
            if (TraceLogger.enableTrace) {
                TraceLogger.exception(BRScriptRunner.class.getName(), "processRunScript", e);
            }
            returnCode = 8;
        } finally {
            // The readers are closed on every path, including after an exception.
            if (stdOutReader != null) {
                try {
                    stdOutReader.close();
                } catch (IOException ex) {
                }
            }

            if (stdErrReader != null) {
                try {
                    stdErrReader.close();
                } catch (IOException ex) {
                }
            }
          }

        if (TraceLogger.enableTrace) {
            TraceLogger.exit(BRScriptRunner.class.getName(), "processRunScript", returnCode);
        }

        return returnCode;
    }

}
