package com.ibm.storage.common.cli;

import com.ibm.storage.common.meta.client.CustomHandler;
import com.ibm.storage.common.meta.client.MetaClass;
import com.ibm.storage.common.meta.client.MetaHelpElement;
import com.ibm.storage.common.meta.client.MetaInstance;
import com.ibm.storage.common.meta.client.MetaMethod;
import com.ibm.storage.common.meta.client.MetaOutputFormat;
import com.ibm.storage.common.meta.client.MetaProcessException;
import com.ibm.storage.common.meta.client.MetaProvider;
import com.ibm.storage.common.meta.client.MetaProviderClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Abstract base for a command-line client: picks a run mode from the arguments, runs commands
 * through the provider, queues their results in a Formatter and turns the collected return codes
 * into the process exit code.
 */
public abstract class CLIProviderClient extends MetaProviderClient
{
	private static CLIProviderClient clientInstance = null;
	public static CLIProviderClient getInstance(){return clientInstance;}

	protected boolean m_connected=false;

	MetaOutputFormat m_baseFormats; // Class defaults for Searchable Formatters
	MetaOutputFormat m_currentFormats; // Command-changeable formats

	/** If in Script Mode, this is the defined script to run */ 
	String m_scriptFile;	// runn in script-mode

	int m_currentMode; // 0=Singleshot, 1=Interactive, 2=Script, 3=Version, 4=Overview, 5=Usage,6=Help

	private CLICommand m_lastCommandExecuted;
	/** Environment for this CLI, gathered from Properties and others when source */
	private CLIEnvironment m_env;

	/** Class which formats data for output to the screen */
	private Formatter m_formatter=null;

	/** Method pointer to MISC--USAGE method to minimize lookups */
	private MetaMethod m_systemMethod=null;

	/** Command history */
	private Vector m_history = new Vector();

	/** If StateParser supports return codes, this is used */
	private Vector m_returnCodes  = new Vector(); 

	/** Display command successful text after executing command */
	private boolean m_allowFeedback = true;

	private boolean m_processingCustom;

	private int m_returnCodesIndex = 0; 

	//for runcommand and runscript
	private static final String CONN_P = "-url|-user|-pwd";
	private static final String HELP_P = "-help|-h|-\\?";
	private static final String VERS_P = "-ver";
	private static final String OVRV_P = "-overview";
	private static final String SCRP_P = "-script";

	public static final int MODE_SINGLESHOT = 0;
	public static final int MODE_INTERACTIVE = 1;
	public static final int MODE_SCRIPT = 2;
	public static final int MODE_VERSION = 3;
	public static final int MODE_OVERVIEW = 4;
	public static final int MODE_USAGE = 5;
	public static final int MODE_HELP = 6;

	/** Simple flag used for profiling code */
	private static final boolean PROFILE = false;

	private static final String SCRIPT_COMMENT = "#";
	private long m_clientTime = 0;
	private long m_timeLast = 0;

	private boolean m_retryLogin = false;
	private boolean m_encrypted = true;
	
	/**
	 * Creates the client, registers it as the shared instance and installs
	 * a shutdown hook that flushes the output streams.
	 * @param env CLIEnvironment
	 */
	public CLIProviderClient(CLIEnvironment env)
	{
		super(env);
		// The last client constructed replaces any earlier one as the instance returned by
		// getInstance().
		clientInstance = this;
		
		// cliMain always ends in System.exit, so buffered output is flushed here, on the way out.
		Runtime.getRuntime().addShutdownHook( new Thread()
		{
			public void run()
			{
				Formatter.outputStream.flush();
				System.out.flush();
			} // end run
		}); // end thread

		// Runs after super(env), which sets up the provider that the "usage" lookup needs. The
		// method found is used by createUsageError to build usage text.
		setSystemMethod();
		m_env = env;
		setListener(new CLIListener());

		m_formatter = new Formatter(m_currentFormats,m_env);
	}

	//----------------------------------------------
	//Overwrites, optionals
	//----------------------------------------------
	/**
	 * Returns the application name and prompt, to be used for several outputs.
	 * Note: if the prompt ends with "> ", the prompt without the
	 * tailing "> " characters is returned.
	 * @return String The Application Name and Prompt
	 */
	public String getAppName()
	{	
		// A prompt ending in "> " loses those two characters, so "app> " gives "app". Any other
		// prompt is returned unchanged, and null stays null.
		String appName = m_env.getPrompt();
		if(appName!=null && appName.endsWith("> "))
		{
			appName=appName.substring(0,appName.length()-"> ".length());
		}

		return appName;
	}

	//----
	/**
	 * Returns true if paging should be done on embedded CMPs; otherwise false.
	 * @return boolean True if paging should be done on embedded CMPs
	 */
	public boolean getPaging()
	{
		return true;
	}

	//----
	/**
	 * Sets the base output formats. All changes by the End User using the
	 * setoutput command will create a working copy of these data and be
	 * retained untiol NEXT reset.
	 * @param formats MetaOutputFormat
	 */
	public void setBaseOutputFormats(MetaOutputFormat formats)
	{
		m_baseFormats=formats;
	}

	//------------------------------------------------------------------------
	/**
	 * Returns the base output formats used by the CMP.
	 * @return MetaOutputFormat
	 */
	public MetaOutputFormat getBaseOutputFormats()
	{
		return m_baseFormats;
	}

	//------------------------------------------------------------------------
	/**
	 * Returns true is connected to the back-end management application, else false
	 * @return boolean true is connected, else false
	 */
	public boolean isConnected()
	{
		return m_connected;
	}

	//------------------------------------------------------------------------
	/**
	 * Sets the current output formats which the user has specified via the
	 * setoutput command. This will stay in force until the next reset of the CMP.
	 * @param formats MetaOutputFormat
	 */
	public void setCurrentOutputFormat(MetaOutputFormat formats)
	{
		m_currentFormats=formats;
	}

	//------------------------------------------------------------------------
	/**
	 * Returns the message text for the given key
	 * @return String
	 */
	public String getMessage(String key){return m_env.getMessages().getString(key);}
	public MetaOutputFormat getCurrentOutputFormat()
	{
		return m_currentFormats;
	}

	//------------------------------------------------------------------------
	/**
	 * Returns the current user command execution mode
	 * @return int 0=single-shot,1=interactive,2=script,3=version,4=overview,5=usage,6=help 
	 */
	public int getExectutionMode()
	{
		return m_currentMode;
	}

	//------------------------------------------------------------------------
	/**
	 * Returns the current output format which is in use for the current or last
	 * command run by the user.This is the same data as returned by <code>
	 * getCurrentOutputFormat()</code>
	 * @return MetaOutputFormat Currently active output formats.
	 */
	public MetaOutputFormat getOutputFormat()
	{
		return m_currentFormats;
	}

	//------------------------------------------------------------------------
	/**
	 * Returns the <B>DYNAMIC</B> prompt information for the one of the embedded CMPs.
	 * Note: This value can and will change based upon the CMPs connection state,
	 * ie if connected to a server, and this server has a name, it can become the
	 * prompt name.
	 *
	 * String Prompt String which is appeared on the command-line.
	 */
	public String getPrompt()
	{
		String prompt = m_env.getPrompt();
		return prompt;
	}

	public boolean isM_encrypted()
	{
		return m_encrypted;
	}

	public void setM_retryLogin(boolean login)
	{
		m_retryLogin = login;
	} 

	//----------------------------------------------
	// Overrides
	//----------------------------------------------

	/**
	 * This method converts the Hashtable of attributes,
	 * the selected MetaClass, and other information into a subclass of the
	 * underlying management application's specific data. This specific data
	 * is then used in executeQueryCommand.
	 * @param mm Target MetaMethod
	 * @param paramHash Hashtable of qualifier attributes
	 * @param objNames Array of object names
	 * @return Object[] Object array is base on 0-based array of 1)Query object, 2) MetaMethod, 3) MetaClass, 4) associations, 5) showAll? T/F 6) query args
	 * @throws MetaProcessException
	 */
	public Object[] buildQueryObject(MetaMethod mm, Hashtable paramHash, String[] objNames)throws MetaProcessException
	{
		// Marker result. The default executeQueryCommand rejects it, so a subclass that supports
		// queries overrides both methods.
		Object[] objArray = {new NoQuerySupport()};
		return objArray;
	}

	/**
	 * Implement in CMP to display banner when executing commands matching this name. 
	 * @param commandName String Name of command being executed.
	 */
	public void fireBanner(String commandName)
	{
	}
	
	protected class NoQuerySupport
	{
		public NoQuerySupport(){}
	}

	/**
	 * Returns the application's CLI Environment.
	 * @return CLIEnvironment
	 */
	public CLIEnvironment getEnvironment()
	{
		return m_env;
	}
	//----
	//------------------------------------------------------------------------
	/**
	 * CLI entry point: picks the execution mode from the arguments, runs it
	 * and exits with the resulting return code.
	 * @param args String[] Command-Line Arguments
	 */
	public void cliMain(String[] args)
	{
		try
		{
			// setMode throws CLIException for any argument pattern it does not accept. That
			// exception is caught below.
			setMode(args);

			switch(m_currentMode)
			{
				case MODE_SINGLESHOT: doSingleShot(args);break;
				case MODE_INTERACTIVE: doInteractive(args);break;
				case MODE_SCRIPT: doScript();break;
				case MODE_VERSION: doVersion();break;
				case MODE_OVERVIEW: doOverview();break;
				case MODE_USAGE: doUsage();break;
				case MODE_HELP: doHelp();break;
				default: // Do nothing
			} // end switch
		} // end try
		catch(CLIException cliex)
		{
			System.err.println(cliex.getMessage());
			// 14 is the newest code added, so getReturnCode returns it and it becomes the exit
			// status.
			addReturnCode(14);  	
			System.exit(getReturnCode());
		} // end catch
		
		System.exit(getReturnCode());
		
	} // end main

	//------------------------------------------------------------------------
	public boolean confirm(String message)
	{
		print(System.out,message,false);
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String line;
			
			// Anything other than the localized yes or no words prompts again. Both end of input
			// and a read error count as "no".
			while((line = in.readLine())!=null)
			{
				line = line.trim().toUpperCase();
				if(line.compareToIgnoreCase(Util.getString(m_env.getPromptMessages(),"LONG_YES")) == 0 || line.compareToIgnoreCase(Util.getString(m_env.getPromptMessages(),"SHORT_YES")) ==0)
				{
					return true;
				} // end if
				else if(line.compareToIgnoreCase(Util.getString(m_env.getPromptMessages(),"LONG_NO")) == 0 || line.compareToIgnoreCase(Util.getString(m_env.getPromptMessages(),"SHORT_NO")) ==0)
				{
					return false;
				} // end else
				else
				{
					print(System.out,message,false);
				} // end else
				
			} // end while
		} // end try
		catch(IOException e)
		{
			println(System.err,Util.getString(m_env.getMessages(),"IO_EXCEPTION_INPUT"),true);
			e.printStackTrace(System.err);
		} // end catch
		return false;
	} // end confirm

	//----
	/**
	 * implementation of helper for displaying help to the user.
	 * This code does happen with "help", or "help helpName", or
	 * "helpName ?"
	 * @param mHelp MetaMethod, it will be ignored if the helpName is not available/empty.
	 * @throws MetaProcessException
	 */
	public void executeHelpCommand (MetaMethod mHelp)throws MetaProcessException
	{
		//----------------------------
		// Get HelpName
		//----------------------------
		String helpCommand=mHelp.getParamByName("CommandName").getValue();
		//----------------------------
		// If the helpName is not available
		// List all the helpNames followed with their one line descriptions
		//----------------------------
		String helpCommandDescription="";
		String usage = "";
		MetaProvider cmp = getProvider();

		// An empty command name lists every device command. A name shows help for that one
		// command.
		if(helpCommand.compareTo("")== 0)
		{
			// A single HelpFormater will hold al information
			Vector commands = cmp.getDeviceCmdList();
			commands.trimToSize();
	
			// Get all helpCommand with their appDef HelpFormater
			for (int i = 0; i < commands.size(); i++)
			{
				try
				{
					helpCommand = ((String)commands.get(i));
					// Summarize
					helpCommandDescription=cmp.getDeviceCmdDescription(helpCommand);
					MetaMethod method = cmp.getMethodFromCLICmdName(helpCommand);
					// Methods flagged support-only are left out of the list. A command with no
					// method still gets listed, with its own name as the usage text.
					if(method==null || !method.isSupportOnly())
					{
						if(method==null)
						{
							usage=helpCommand;
						}
						else
						{
							usage=method.getUsage();
						}
						m_formatter.addItem(new MetaHelpElement(helpCommand, cmp.getHelpManPage(helpCommand), usage, helpCommandDescription));
					}
				}
				catch (Exception mpe)
				{
					// If it is a MetaProcessException already, pass it up
					if(mpe instanceof MetaProcessException)
					{
						// A MetaProcessException ends the listing as it is. Any other failure is
						// wrapped in a RuntimeException that names the command being listed.
						throw((MetaProcessException)mpe);
					}
					else 
					{
						throw new RuntimeException("Error finding help for "+ helpCommand+"\nUnknown error: "+mpe.toString());
					}
				}
			}
		} // end if
		//--------------------------
		// If a helpCommand is given,
		// display the syntax of this helpCommand
		//--------------------------
		else
		{
			try
			{
				helpCommandDescription=cmp.getDeviceCmdDescription(helpCommand);
			} // end try
			catch(Exception e)
			{
				// Any failure to find a description is reported as "command not found" for the
				// given name.
				throw new MetaProcessException("syntax.commandnotfound", new Object[] { helpCommand }, getProvider().getErrorProperties()); 
			} // end catch

			// See if this is a system method by name and findout which helpMethod to be used
			mHelp=cmp.getMethodFromCLICmdName(helpCommand.compareTo(getAppName())==0?"usage" :helpCommand);
			// Add to the queue
			m_formatter.addItem(new MetaHelpElement(helpCommand, cmp.getHelpManPage(helpCommand),mHelp==null?helpCommand:mHelp.getUsage(), helpCommandDescription));
		} // end else
	}

	//------------------------------------------------------------------------
	public Object[] executeQueryCommand(Object[] queryData,MetaClass mc) throws MetaProcessException
	{
		// Only the NoQuerySupport marker is rejected. Any other query data yields a single empty
		// string.
		if(queryData[0] instanceof NoQuerySupport)
		{
			throw new RuntimeException("CLIProviderClient.executeQueryCommand: The derived CIMProviderClient client needs to override this method with implemation specific code.");
		}
		else
		{
			return new Object[] { "" }; // Return empty string
		}
	}

	//------------------------------------------------------------------------
	/**
	 * Runs the custom handler class named by the method.
	 */
	public void executeCustomHandler(MetaMethod mm)throws MetaProcessException
	{
		// The handler class needs a public no-argument constructor and must implement
		// CustomHandler. Each failure is rethrown as a RuntimeException that names its cause.
		String handlerClass = mm.getHandlerClass();
		if(handlerClass.length()> 0)
		{
			try
			{
				// Get the overriding class
				Class dynClass = Class.forName(handlerClass);
				
				// Instance this class
				CustomHandler custHandler= (CustomHandler)dynClass.newInstance();
				
				custHandler.execute(mm);
			} // end try
			// Implement exceptions handler
			catch(ClassNotFoundException cnfex)
			{
				throw new RuntimeException("CLIProviderClient.executeCustomHandler\nClass specified not found: "+cnfex.getLocalizedMessage());
			} // end catch
			catch(IllegalAccessException iaex)
			{
				throw new RuntimeException("CLIProviderClient.executeCustomHandler\nApparently access to the method specified is unavailable: "+iaex.getLocalizedMessage());
			} // end catch
			catch(InstantiationException iex)
			{
				throw new RuntimeException("CLIProviderClient.executeCustomHandler\nThe method specified is uninstantiatable: "+iex.getLocalizedMessage());
			} // end catch
			catch(ClassCastException cce)
			{
				throw new RuntimeException("CLIProviderClient.executeCustomHandler\nThe specified target handler: "+handlerClass+", does not implement the CustomHandler interface.");
			} // end catch
		} // end if
		else
		{
			throw new RuntimeException("CLIProviderClient.executeCustomHandler\nThis default implementation does nothing with empty CUSTOMHANDLER\nattribute values. Either state a valid class to call, or provide a customized\nexecuteCustomHandler command in your client implementation to perform the proper behavior.");
		} // end else
	} // end executeCustomHandler

	//------------------------------------------------------------------------
	public void handleCommandException(MetaProcessException errorMsg)
	{
		// Only severity 2 records the category as a return code. Other severities record 0, which
		// never hides an earlier non-zero code.
		addReturnCode(errorMsg.getSeverity()==2?errorMsg.getCategory():0);
		doOutputMsg(errorMsg);
		// An explicit return code is added after the category, so when it is non-zero
		// getReturnCode reports it.
		if(MetaProcessException.UNDEFINED_RETURN_CODE!=errorMsg.getReturnCode())
		{
			addReturnCode(errorMsg.getReturnCode());
		}
	}

	//------------------------------------------------------------------------
	public void handleFeedback(MetaProcessException msg)
	{
		// Turning off feedback hides the message, but its return code is still recorded.
		if(m_allowFeedback) doOutputMsg(msg);
		addReturnCode(msg.getSeverity()==2?msg.getCategory():0);
	}

	//------------------------------------------------------------------------
	/**
	 * Outputs the entire contents of the queue of items to supported formatters.
	 */
	public void output()
	{
		MetaClass mc=null;
		// The column layout comes from the class of the method being processed. For MetaInstance
		// items it comes from the first queued item instead.
		if(getProvider().getProcessingMethod()!=null)
		{
			mc=(MetaClass)getProvider().getProcessingMethod().getParent();
		}
		m_formatter.setMetaOutputFormat(m_currentFormats);
		if (m_formatter.hasItems())
		{
			// Once data rows are printed, the success message that would follow is suppressed.
			setShowSuccess(false);
			if(m_formatter.getFormatterClassType().toString().endsWith("MetaInstance"))
			{
				MetaInstance cme = (MetaInstance)m_formatter.getItem(0);
				mc=cme.getMetaClass();
			}
			if(mc!=null) setFormatter(mc);
			if(m_currentMode==MODE_OVERVIEW || m_currentMode==MODE_VERSION)
			{
				// Overview and version output use a fixed output type
				m_formatter.setOutputType(5);
			} // end if
			if(m_formatter.isPaging())
			{
				// Prints one page at a time and waits for a line of input before each further
				// page. The input itself is ignored.
				do
				{
					m_formatter.printNext();
					if(m_formatter.printMore())
					{
						System.out.println(Util.getString(m_env.getPromptMessages(),"PAGING_CONTINUE"));
						try
						{
							BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
							in.readLine();
						} // end try
						catch(IOException e)
						{
							e.printStackTrace(System.err);
						} // end catch
					} // end if
				}
				while(m_formatter.printMore());
			} // end if
			else
			{
				m_formatter.print();
			} // end else
			addReturnCode(m_formatter.getPrintReturnCode());
		} // end if
		else
		{
			// Force formatter header, if no MIs printeds
			m_formatter.setFormatter(getOutputFormat(),mc,m_env.getDefaultColumnWidth());
		} // end else
		// A new Formatter after every output keeps queued items and settings from carrying over to
		// the next command. It uses the current formats.
		m_formatter.resetFormatter();
		m_formatter = new Formatter(getCurrentOutputFormat(),m_env);
	}

	//------------------------------------------------------------------------
	/**
	 * Passes a command to the provider, or prints the formatter state for
	 * SETOUTPUT. Retries once without encryption if the provider asks for it.
	 * @param command String Command to parse and run.
	 */
	public void parse(String command)
	{
		// Each command starts over in encrypted mode with no retry allowed. A provider can set
		// m_retryLogin through setM_retryLogin during the command.
		m_retryLogin = false;
		m_encrypted = true;
		// i counts the retries left, so the command runs at most twice.
		int i = 1;
		// Allow 1 repeat if the user doesn't want to use the encrypted password
		while (i >= 0) 
		{
			try
			{
				m_lastCommandExecuted = new CLICommand(command);
				// Only the exact SETOUTPUT text skips the provider and prints the formatter state.
				// That path does not clear return codes.
				if(command.compareTo(Util.getString(m_env.getMessages(),"SETOUTPUT"))!=0)
				{
					// Clears the previous command's return codes and queued items first, so
					// getReturnCode afterwards reflects only this command.
					reset();
					long t = System.currentTimeMillis();
					getProvider().parseCommand(command);
					t = System.currentTimeMillis()-t;
					m_lastCommandExecuted.setTime(m_clientTime);
					m_lastCommandExecuted.setExecutionTime(t);
					return;
				} // end if 
				else
				{
					printFormatter();
					return;
				} // end else
			} // end try
			catch(MetaProcessException ex)
			{
				// Action requires decryption, and the user wants to retry
				if ((ex.getReturnCode() == 9) && (m_retryLogin) && (i != 0)) 
				{
					// Allow a retry, and set the flag to work outside encryption
					m_encrypted = false;
					// Return code 9 with a retry allowed runs the same command again with
					// m_encrypted false. A second code 9 goes to handleCommandException.
					--i;
				} // end if 
				else
				{
					handleCommandException(ex);
					return;
				}
			} // end catch()
			catch (RuntimeException rt)
			{
				System.err.println("A RuntimeException has occurred:");
				rt.printStackTrace();
				// A RuntimeException records return code 6. Other checked exceptions are only
				// printed and record no code.
				addReturnCode(6);
				return;
			} // End Catch() 
			catch (Exception ex)
			{
				System.err.println("DynamicCommandLine.parse: An uncaught Exception has occurred:");
				ex.printStackTrace(System.err);
				return;
			} // End Catch()
			
		} // end while
		
	} // end parse

	//------------------------------------------------------------------------
	/**
	 * Prints data out via an OutputMechanism, Object and boolean.
	 * Only a PrintStream with String output is supported.
	 * @param outputMechanism Object
	 * @param output Object
	 * @param format boolean
	 * @throws RuntimeException
	 */
	public void print(Object outputMechanism, Object output,boolean format) throws RuntimeException
	{
		// Only a PrintStream with a String is printed. The format flag is ignored and anything
		// else throws.
		if( outputMechanism instanceof PrintStream && output instanceof String)
		{
		 ((PrintStream)outputMechanism).print((String)output);
		} // end if
		else
		{
			throw new RuntimeException(getClass().getName()+".print() : Invalid attempt to print.");
		} // end else
	} // end print

	//------------------------------------------------------------------------
	/**
	 * Prints data out via an OutputMechanism, String and boolean.
	 * @param outputMechanism Object
	 * @param output java.lang.String
	 * @param format boolean
	 * @throws RuntimeException
	 */
	public void println(Object outputMechanism,java.lang.String output,boolean format)
	{
		String lineFeed=System.getProperty("line.separator");
		// OpenVMS gets "\n\r" instead of the platform line separator.
		if (System.getProperty("os.name").equals("OpenVMS"))
		{
			lineFeed="\n\r";
		} // end if

		// Append the line separator
		output=output+lineFeed;
		print(outputMechanism,output,format);

	} // end println

	public boolean isFeedbackAllowed()
	{
		return m_allowFeedback;
	}

	//------------------------------------------------------------------------
	public void setShowSuccess(boolean bShow)
	{
		m_allowFeedback=bShow;
	} // end setShowSuccess

	//------------------------------------------------------------------------
	protected static final void throwNoObjectMessage(MetaMethod mm) throws MetaProcessException
	{
		throw new MetaProcessException("app.common.ls.noneexist",new Object[]{mm.getParent().getDisplayName()},mm.getMotherProvider().getErrorProperties());
	} // end throwNoObjectMessage

	//------------------------------------------------------------------------		
	protected Formatter getFormatter() { return m_formatter; }
	public Formatter getFormatterObject() { return m_formatter; }

	//------------------------------------------------------------------------
	/**
	 * Outputs a MetaProcessException message
	 * @param cmdException MetaProcessException
	 */
	void doOutputMsg(MetaProcessException cmdException)
	{
		PrintStream pStream=new PrintStream(System.err);
		CLIProcessException cliEX = null;
		cliEX=new CLIProcessException(cmdException);
		// Severity 0 and 1 messages go to standard output, all others to standard error.
		if(cliEX.getSeverity()==0 || cliEX.getSeverity()==1)
		{
			pStream=new PrintStream(System.out);
		} // end if

		// CMP is external, it has its own prefix in the error messages already included
		// --> no need to include the CLI errorId prefixes
		if(cliEX.getErrorID().startsWith("{"))
		{
			println(pStream,cliEX.getLocalizedMessage(),true);
		} // end if
		else
		{
			println(pStream,cliEX.getErrorID()+" "+cliEX.getLocalizedMessage(),true);
		} // end else
    pStream.flush();
		String usage = cliEX.getUsage();
		if(usage.compareTo("")!=0)
		{
			println(pStream,usage,true);
		}
    pStream.flush();
		String tip = cliEX.getTip();
		if(tip.length()>0)
		{
			println(pStream,tip,true);
		} // end if
    pStream.flush();
	} // end doOutputMsg

	//------------------------------------------------------------------------
	/**
	 * Joins the command-line arguments into one command, keeping quoted
	 * arguments together, and runs it.
	 * @param m_args String[] Command-Line Arguments
	 */
	void doSingleShot(String[] m_args)
	{
		m_currentMode=MODE_SINGLESHOT;
		String command="";
		setShowSuccess(true);

		 // Concat String
		 if (m_args.length ==0)
		 {
		 return;
		 } // end if
		// When the first argument does not start with a quote, arguments are joined with single
		// spaces. Any argument containing a space after its first character is wrapped in quotes,
		// so {"ls", "a b"} gives: ls "a b".
		if(!(m_args[0].startsWith("\"")))
		{
			 for (int i=0;i < m_args.length;i++)
			  {
				// Retain quotes though
				 if (m_args[i].indexOf(" ") > 0)
					{
					  // If there are spaces in this arg, use quotes
					  command+="\""+m_args[i]+"\"";
					  if (i!=m_args.length-1)
					  {
					  command+=" ";
					  }
				} // end if
				else
				{
					  // Regular obj
					  command+=m_args[i];
					  if (i!=m_args.length-1)
					  {
					  command+=" ";
					  }
				} // end else
			 } // end for()
		} // end if
	  else    //There are spaces surrounded with quotes
		 {
		 String[] tokens = new String[m_args.length];
		 // dealing with the argument that may contain spaces surrounded with double quotes
		 int index = 0;
		 for (int i=0;i<m_args.length;i++)
			 { 
			// An argument that both starts and ends with an unescaped quote is one token. An empty
			// pair "" is wrapped again as """" so that it survives the stripping below.
			if (m_args[i].startsWith("\"") && m_args[i].endsWith("\"") && !m_args[i].endsWith("\\\""))    // the whole token is in the double quotes
			 {  
				  if (m_args[i].length()==2)
				  {
				  tokens[index++]="\"" + m_args[i] +"\"";
				  } // end if
				  else
				  {
				  tokens[index++] = m_args[i];
				  } // end else
			 } // end if
			 else    // compound token is in the double quotes
				 { 
			  // Otherwise arguments are joined with spaces, up to and including the next one
			  // ending in an unescaped quote, into one token.
			  String compoundToken = m_args[i++];
				for(;i<m_args.length && (!m_args[i].endsWith("\"") || m_args[i].endsWith("\\\""));i++)    // we need to collapse the compound token into one string token for it enclosed with double quote
				 {
				compoundToken+=" "+m_args[i];
			 } // end for()
			    if (i<m_args.length) compoundToken+=" "+m_args[i];
			  tokens[index++] = compoundToken;
			 } // end else
			 } // end for()
		 // Concat the tokens
			 for (int i=0;i<tokens.length;i++)
			 {
			// Unused slots at the end of tokens stay null and end the join.
			if (tokens[i]==null)
			 {
			  break;
			 } // end if
			 // Tokens with no space lose their first and last characters: "lsvol" gives lsvol, and
			 // """" gives "". Tokens with spaces keep their quotes.
			 if (tokens[i].indexOf(" ")<0)
			 {
			  command+=tokens[i].substring(1,tokens[i].length()-1);
			  if ((i+1 < tokens.length) && (tokens[i+1]!=null))
				{
				command+=" ";
				} // end if
			 } // end if
			 else
			 {
			  command+=tokens[i];
			  if ((i+1 < tokens.length) && (tokens[i+1]!=null))
				{
				command+=" ";
				} // end if
			 } // end else
		  } // end for
	   } // end else
		 parse(command);
	}

	//------------------------------------------------------------------------
	/**
	 * Configures the formatter for the MetaClass and the current output formats.
	 * @param mc MetaClass
	 */
	private void setFormatter(MetaClass mc)
	{
		// For now, assume the setoutput has been executed, and that
		// it perfectly satisfies the qualifiers for the method.
		m_formatter.setFormatter(getOutputFormat(),mc,m_env.getDefaultColumnWidth());
	}

	//----------------------------------------------
	// Private Methods
	//----------------------------------------------
	//------------------------------------------------------------------------
	/**
	 * Gets the string of command history#num.
	 * @param index int
	 * @return String 
	 */
	private String getHistory(int index)
	{
		return ((CLICommand)m_history.get(index)).getCommand();
	} // end getHistory

	//------------------------------------------------------------------------
	/**
	 * Sets the commandline mode type of execution.
	 * @param args String[]
	 * @throws CLIException if a problem is found
	 */
	private void setMode(String[] args) throws CLIException
	{
		// Accepted forms are: no arguments (interactive), a first argument without a dash (single
		// shot), one option, or 2, 4 or 6 arguments made of option/value pairs. Any other count is
		// a usage error.
		if(args.length==0) // Interactive
		{
			m_currentMode=MODE_INTERACTIVE;
		} // end if
		else // if(args.length>0)
		{
			// if 1st token is not a '-' option, we can take w/o much validation
			String arg0=Util.stripEscapeCharacters(args[0]).toLowerCase();
			if(!arg0.startsWith("-"))
			{
				m_currentMode=MODE_SINGLESHOT;
			} // end if
			else // is <xxx -blah>
			{
				// if for sure not CONN_P (but is a dash option)
				if(args.length==1)
				{
					if(arg0.matches(HELP_P)) m_currentMode=MODE_HELP;
					else if(arg0.equals(VERS_P)) m_currentMode=MODE_VERSION;
					else if(arg0.equals(OVRV_P)) m_currentMode=MODE_OVERVIEW;
					else throw createUsageError(2,true);
				} // end if
				else if(args.length==2) // <-xxx -yyy zzz>
				{
					// CONN_P is a regular expression used with matches(). A connection option
					// alone, such as "-url x", still starts interactive mode.
					if(arg0.matches(CONN_P)) m_currentMode=MODE_INTERACTIVE;
					else if(arg0.equals(SCRP_P)) m_currentMode=MODE_SCRIPT;
					else throw createUsageError(2,true);

					// Filled for both the script and the connection form. A value starting with
					// "-" means a value is missing.
					m_scriptFile=Util.stripEscapeCharacters(args[1]);

					// Final check, "-blah blah -blah"
					if(m_scriptFile.startsWith("-")) throw createUsageError(2,true);
				} // if(args.length==2)
				else if(args.length==4) // <-xxx -yyy zzz -aaa bbb>
				{
					String arg2=Util.stripEscapeCharacters(args[2]).toLowerCase();

					if(!arg0.matches(CONN_P)) throw createUsageError(2,true);
					if(!arg2.matches(CONN_P)) throw createUsageError(2,true);
					// Each of -url, -user and -pwd may appear only once.
					if(arg0.equals(arg2)) throw createUsageError(2,true);

					m_currentMode=MODE_INTERACTIVE;

					String arg1=Util.stripEscapeCharacters(args[1]).toLowerCase();
					String arg3=Util.stripEscapeCharacters(args[3]).toLowerCase();
					
					// At this point, -url -user -pwd has got to be -url -user -pwd
					if(arg1.startsWith("-") || arg3.startsWith("-"))
					{
						throw createUsageError(2,true);
					} // end if
				} // end else if(args.length == 4)
				else if (args.length == 6) // <-yyy zzz -aaa bbb -ccc ddd>
				{
					String arg2=Util.stripEscapeCharacters(args[2]).toLowerCase();
					String arg4=Util.stripEscapeCharacters(args[4]).toLowerCase();

					if(!arg0.matches(CONN_P)) throw createUsageError(2,true);
					if(!arg2.matches(CONN_P)) throw createUsageError(2,true);
					if(!arg4.matches(CONN_P)) throw createUsageError(2,true);
					if(arg0.equals(arg2) ||arg0.equals(arg4) || arg2.equals(arg4))
					{
						throw createUsageError(2,true);
					} // end if

					m_currentMode=MODE_INTERACTIVE;

					String arg1=Util.stripEscapeCharacters(args[1]).toLowerCase();
					String arg3=Util.stripEscapeCharacters(args[3]).toLowerCase();
					String arg5=Util.stripEscapeCharacters(args[5]).toLowerCase();
					
					if(arg1.startsWith("-") || arg3.startsWith("-") || arg5.startsWith("-"))
						throw createUsageError(2,true);
				} // end else if (args.length == 6)
				else
					throw createUsageError(2,true);
			} // end else
		} // end else if(args.length>0)

		return;
	} // end setMode

	//------------------------------------------------------------------------
	/**
	 * Gets the last return code in the queue -- but get one that represents
	 * ERROR, if there is one in the queue. Otherwise, they can all be NO_ERROR(0)
	 * @return int The 0-based return code
	 */
	private int getReturnCode()
	{
		// Walks from the newest code back and returns the first non-zero one. If none is non-zero
		// the result is 0, so [0, 3, 0] gives 3 and [] gives 0.
		int ret=0;
		int size=m_returnCodes.size();
		if(size < 1) return ret;

		for(int i=m_returnCodes.size()-1;i>=0;i--)
		{
			ret=((Integer)m_returnCodes.get(i)).intValue();
			if(ret != 0)  break;
		} // end for(int i=m_returnCodes.size()-1;i>=0;i--)

		return ret;
	} // end getReturnCode

	//------------------------------------------------------------------------
	private void setSystemMethod()
	{
		m_systemMethod=getProvider().getMethodFromCLICmdName("usage");
	} // end setSystemMethod

	public void addReturnCode(int value)
	{
		m_returnCodes.add(new Integer(value));
	}

	//------------------------------------------------------------------------
	/**
	 * Clears all return codes.
	 */
	private void clearReturnCodes()
	{
		m_returnCodes.clear();
	} // end clearReturnCodes

	//------------------------------------------------------------------------
	private CLIException createUsageError(int exitCode,boolean isFatal)
	{
		Properties rb=getProvider().getErrorProperties();
		String usageErrorKey="app.usage";
		// The exit code and fatal flag go into the CLIException. The text is the "app.usage"
		// message followed by the usage of the "usage" method.
		CLIException ex=new CLIException(rb.getProperty(usageErrorKey)+" "+CLIProcessException.getUsage(m_systemMethod),exitCode,isFatal);
		return ex;
	} // end createUsageError

	//------------------------------------------------------------------------
	/**
	 * Displays help for the application. Passes "help" and the application
	 * name to doSingleShot to run the help command.
	 * @throws CLIException
	 */
	private void doHelp()throws CLIException
	{
		m_currentMode=MODE_SINGLESHOT;
		// Runs "help <app name>", which executeHelpCommand maps to the "usage" method.
		doSingleShot(new String[] {"help",getAppName()});
	}

	//------------------------------------------------------------------------
	/**
	 * Lists the command history.
	 * Called when in interactive mode and encounter a ! followed
	 * by no number indicating they want to see history list
	 */
	private void doHistory()
	{
		String line="";
		String time="";
		String string="";

		// Index 0 holds the newest command, so the list prints oldest first and ends with [1].
		// That numbering matches "!n".
		for (int i = m_history.size() - 1; i >= 0; i--)
		{
			CLICommand command=(CLICommand)m_history.get(i);

			string = "["+(i + 1)+time+"] "+command.getCommand();

			println(System.out,string,false);
		} // end for
	} // end doHistory

	//------------------------------------------------------------------------
	public void throwMethodException(String err) throws MetaProcessException
	{
		MetaMethod theMethod = getProvider().getProcessingMethod();
		// The message key is built as "<class name>.<method name>.<err>".
		throw new MetaProcessException(theMethod,theMethod.getParent().getName()+"."+theMethod.getName()+"."+err,null);
	} // end throwMethodException

	//------------------------------------------------------------------------
	/**
	 * Reads and runs commands from standard input until end of input or exit/quit.
	 * @param args String[]
	 * @throws CLIException
	 */
	private void doInteractive(String[] args) throws CLIException
	{
		boolean continueOn = true;
		// Paging is set on the base formats before the first prompt.
		m_baseFormats.setPager(getPaging());
		print(System.out,m_env.getPrompt(),false);
		try
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			String line;
			while(continueOn && (line = in.readLine())!=null)
			{
				setShowSuccess(true);
				line = line.trim();
				// Determine if the line searched for is a special
				// character.
				if(line.compareTo(Util.getString(m_env.getMessages(),"EXIT").toLowerCase())==0 || line.compareTo(Util.getString(m_env.getMessages(),"QUIT").toLowerCase())==0)
				{
					return;
				} // end if
				// Empty line was passed
				else if (line.compareTo("") == 0)
				{
					// A null line skips command handling and only prints the prompt again.
					line = null;
				} // end else if
				else if (line.compareToIgnoreCase(Util.getString(m_env.getMessages(),"SETOUTPUT")) == 0)
				{
					// Reset the SetOutput Formatter
					m_formatter.setFormatter(getOutputFormat(),null,m_env.getDefaultColumnWidth());
					println(System.out,m_formatter.getCurrentState(),false);

					m_lastCommandExecuted = new CLICommand(Util.getString(m_env.getMessages(),"SETOUTPUT"));
					// SETOUTPUT is handled here without the provider, but is still recorded in
					// history.
					pushHistory(m_lastCommandExecuted);

					line = null;
				} // end else if
				// Is a redo command of specific command.
				else if (line.startsWith("!"))
				{
					if (line.length() == 1)
					{
						doHistory();
						line = null;
					} // end if
					else
					{
						try
						{
							// "!n" re-runs the n-th history entry, where 1 is the most recent. A
							// bad number or index prints an error followed by the history.
							int num =Integer.parseInt(line.substring(1));
							line=getHistory(num - 1);
						} // end try
						catch(Exception e)
						{
							CLIException ce=new CLIException("HISTORYNUMBERFORMAT",m_env.getMessages(),new String[]{line.substring(1)},false,e);
							print(System.err,ce.getMessage(),true);
							line=null;
							doHistory();
						} // end catch
					} // end else
				} // end if
				if(line!=null)
				{
					// Check for incomplete command
					if(line.endsWith("-"))
					{
						MetaProcessException mpe=new MetaProcessException("syntax.dashininteractivemode",null, getProvider().getErrorProperties());
						handleCommandException(mpe);
					} // end if
					else
					{
						parse(line);
						// The command is recorded even when it failed. A re-run from "!n" is
						// recorded again as a new entry.
						pushHistory(m_lastCommandExecuted);
					} // end else
				} // end if
				print(System.out,continueOn?m_env.getPrompt():"\n",false);
			} // end while
		} // end try
		catch(IOException e)
		{
			throw new CLIException("IO_EXCEPTION_INPUT",m_env.getMessages(),null,false,e);
		} // end catch()
	} // end doInteractive

	//------------------------------------------------------------------------
	private void doOverview() throws CLIException
	{
		try
		{
			m_formatter.addItem((getProvider().getHelpManPage("overview")));
			output();
			addReturnCode(0);
		} // end try
		catch(MetaProcessException mpe)
		{
			throw new CLIException(mpe,true);
		} // end catch
	} // end doOverview

	//------------------------------------------------------------------------
	/**
	 * Runs commands contained in script until end of file
	 * or until a command fails.
	 * @throws CLIException
	 */
	private void doScript() throws CLIException
	{
		String line = "";
		String fileName = m_scriptFile;
		BufferedReader propReader = null;

		try
		{
			// Find script file
			File properties = new File(fileName);

			propReader=new BufferedReader(new FileReader(properties));

			while((line = propReader.readLine()) != null)
			{
				// parse clears return codes at its start, so this check sees only the previous
				// line's result. The script stops after the first failing command.
				if(this.getReturnCode()!=0)
					break;
				setShowSuccess(true);
				line = line.trim();
				// Lines starting with "#" are comments. Blank lines are skipped as well.
				if (line.startsWith(SCRIPT_COMMENT))
				{
					line = "";
				}
				if (line.compareTo("") != 0)
				{
					parse(line);
				}
			}
		} // end try
		catch(FileNotFoundException e)
		{
			throw new CLIException("SCRIPT_FILE_NOT_FOUND",m_env.getMessages(),new String[]{fileName},true,e);
		} // end catch
		catch(IOException e)
		{
			throw new CLIException("IO_EXCEPTION_INPUT",m_env.getMessages(),null,true,e);
		} // end catch
		finally
		{
			if (propReader!=null)
			{
				try
				{
					// Errors while closing are ignored so they cannot replace an exception from
					// the read.
					propReader.close();
				}
				catch(Exception e)
				{
				}
			} // end if
		} // end finally
	}

	//------------------------------------------------------------------------
	private void doUsage() throws CLIException
	{
		// Not fatal. cliMain still prints the message and exits with 14.
		throw createUsageError(0,false);
	}

	//------------------------------------------------------------------------
	/**
	 * Displays version information: queues the "ver" man page and outputs it.
	 */
	public void doVersion() throws CLIException
	{
	  try
	  {
			m_formatter.addItem((getProvider().getHelpManPage("ver")));
		  output();
		  addReturnCode(0);
		}
		catch(MetaProcessException mpe)
		{
			throw new CLIException(mpe,true);
		}
	}

	//------------------------------------------------------------------------
	/**
	 * Prints the current state from the output formatter.
	 */
	private void printFormatter()
	{
		println(System.out,m_formatter.getCurrentState(),false);
	} // end printFormatter

	//------------------------------------------------------------------------
	/**
	 * Pushes command onto the front of the history vector.
	 * @param command CLICommand 
	 */
	private void pushHistory(CLICommand command)
	{
		// Commands with null text are not recorded. New entries go to the front, keeping index 0
		// the newest.
		if(command.getCommand()!= null)
			m_history.add(0,command);
	}

	//------------------------------------------------------------------------
	/**
	 * Clears the per-command state: timers, return codes and queued
	 * formatter items.
	 */
	private void reset()
	{
		m_processingCustom=false;
		m_timeLast = 0;
		m_clientTime = 0;

		clearReturnCodes();
		// Guarded because the constructor can reach reset before m_formatter is assigned.
		if(m_formatter!=null)
		{
			m_formatter.clearItems();
		}
	} // end reset
}
