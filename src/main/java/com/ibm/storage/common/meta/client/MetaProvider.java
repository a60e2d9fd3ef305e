package com.ibm.storage.common.meta.client;

import com.ibm.storage.common.IBMErrorString;
import com.ibm.storage.common.cli.CLIEnvironment;
import com.ibm.storage.common.cli.CLIProviderClient;
import com.syrerio.srm.util.SRMCrypto;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 *
 * <p>
 * The MetaProvider class is the entry point into the meta provider. It loads
 * the resource files and parses the meta data files to build the meta
 * classes, and parses the commands handed to it by its client.
 * <p>
 *
 */

public class MetaProvider extends MetaElement
{

	// file extension for the help man page files
	private static final String MANPAGE_EXT = ".txt";

	// always use this as the base directory for localization
	private static final String BASE_LOCALE = "com/ibm/storage";

	// location of files common to all applications and framework components
	private static final String COMMON_BASE_LOCALE = BASE_LOCALE + "/common";

	public static final String COMMON_META_LOCALE = COMMON_BASE_LOCALE + "/meta";
	public static final String COMMON_PROTOCOL_LOCALE = COMMON_BASE_LOCALE + "/protocol";
	public static final String TPC_HELP_LOCATION = "device/tpccli/tpccli/meta";

	// options accepted by help commands
	private static final String[] HELPARGS = {"-r", "-p", "-l", "-s"};

	private static final int ROWARG = 0;
	private static final int PAGEARG = 1;

	private static final String DEFAULT_CONFIG_FILE = System.getProperty("user.home") + File.separator + "tpccli.conf";

	// Some aliases can come from the command line or the config file,
	// define the list of acceptable aliases here
	private static String[][] defParams = {
			{"-user","user"},
			{"-pwd","password"},
			{"-url","url"},
			{"-tztype","tztype"},
			{"-fs","field-separator"},
			{"-silent","supress-output"},
			{"-header","show-header"},
			{"-l","long"},
			{"-dev","subsystem"},
			{"-fabric","fabric"},
			{"-svr","server"},
			{"-qs","qs"}
	};

	// true when every flag (CLI name) is one of the options above, which any command may carry
	static boolean onlyDefParams(Hashtable flags) {
		for (Enumeration e = flags.keys(); e.hasMoreElements();) {
			String flag = "-" + e.nextElement();
			int i = 0;
			while (i < defParams.length && !defParams[i][0].equals(flag))
				i++;
			if (i == defParams.length)
				return false;
		}
		return true;
	}

	// command line launcher will populate this for use by replaceAliases
	private static String[][] builtinAliases = new String[0][];
	private static Properties commandLineOverrides = new Properties();

	// shortcuts to the most recent of these objects
	// created so we don't have to keep going back to the vectors
	BitValueArray m_bitValueArray;
	ExclusiveParamSet m_exclusiveParamSet;
	Hashtable m_cliCmdTbl; // CLI command
	MetaMethod m_processingMethod = null;
	Locale m_locale;
	MetaClass m_class;
	MetaElement m_this;
	MetaFunction m_function;
	MetaInitInfo m_metaEnv;
	MetaMethod m_method;
	MetaParameter m_parameter;
	MetaProperty m_property;

	// client of this provider, null if there is none
	MetaProviderClient m_metaClient = null;

	Properties m_appProperties;
	Properties m_errorProperties;

	// commands mapped to their help texts, merged from the command.properties files
	Properties m_commandProperties;

	ValueArray m_valueArray;
	ValueArrayItem m_valueArrayItem;
	Vector m_classes;

	// SAX Parser
	XMLReader m_xr = null;
	// are we loading all the files
	boolean m_allLoaded = false;
	boolean m_isInitializing = true; 

	Properties defProp = null;

	/**
	 * create a metadata provider with no client. Good if being used as a meta
	 * file builder rather than an executable
	 *
	 * @param metaEnv the environment this provider will operate in
	 * @param locale the locale to use when calling resource bundles
	 */
	public MetaProvider(MetaInitInfo metaEnv, Locale locale) {
		super("MetaProvider", null);
		clientInit(metaEnv, locale, null);
	}

	/**
	 * create a metadata provider
	 *
	 * @param metaEnv the environment this provider will operate in
	 * @param locale the locale to use when calling resource bundles
	 * @param client the client this metaprovider is being utilized for
	 */
	public MetaProvider(MetaInitInfo metaEnv, Locale locale, MetaProviderClient client) {
		super("MetaProvider", null);
		clientInit(metaEnv, locale, client);
	}

	public MetaProvider() {
		super("MetaProvider", null);
		m_cliCmdTbl = new Hashtable();
	}


	/**
	 * finds the meta class based on the given name, returns null if not found
	 *
	 * @param name the name of the class
	 * @return the MetaClass object if found null otherwise
	 */
	public MetaClass getClassByName(String name) {
		return (MetaClass) MetaElement.getElementByName(name, m_classes);
	}

	/**
	 * get all the loaded class names
	 *
	 * @return array of class names
	 */
	public String[] getClassNames() {
		return MetaElement.getNames(m_classes);
	}

	/**
	 * get all the loaded classes
	 *
	 * @return array of MetaClass objects
	 */
	public MetaClass[] getClasses() {
		return (MetaClass[]) m_classes.toArray(
			new MetaClass[m_classes.size()]);
	}

	/**
	 * <p>Retrieves a particular help string using information held in the
	 * merged command.properties files.</p>
	 * @param command name of the command
	 * @return the help string of the command
	 */
	public String getDeviceCmdDescription(String command){
		String sDesc=new String();

		if (m_commandProperties!=null){
			try{
				sDesc=m_commandProperties.getProperty(command);
			}catch(MissingResourceException mre){
				throw new RuntimeException("Command: "+command
					+" does not have an entry in the help.properties file");
			}
		}
		return sDesc;
	}


	/**
	 *<p>Retrieves the Command List</p>
	 * @return <code>Vector</code> of <code>String</code> i.e. [Cmd]
	 */
	public  Vector getDeviceCmdList(){
		Vector vRet=new Vector();
		if (m_commandProperties!=null){
			for(Enumeration e=m_commandProperties.keys();e.hasMoreElements();)
				vRet.add(e.nextElement());
		}

		return vRet;
	}


	/**
	 * Used to access the merged error properties. For non-CLI
	 * applications this method must be used instead of
	 * getResourceBundle(ResourceBundle.getBundle) since the errors do not
	 * exist in application resource bundles.
	 *
	 * @return <code>Properties</code> containing error resources
	 */
	public Properties getErrorProperties() {
		return m_errorProperties;
	}


	/**
	 * <p>Reads in the Man Page for a command</p>
	 *
	 * @param command name of the command to get the manpage for
	 * @return (<code>String</code>) manpage text
	*/
	public String getHelpManPage(String command)
		throws MetaProcessException
	{
		StringBuffer strbuffRet = new StringBuffer();

		if (! (m_metaClient instanceof CLIProviderClient))
		{
			throw new RuntimeException("MetaProvider.getHelpManPage\nThis handler only supports CLIProviderClient based clients");
		}
		// this handler is based on the CLI format of pathname
		// find out the base for the man pages
		CLIEnvironment cliEnv = (CLIEnvironment) m_metaClient.getMetaEnv();
		String clientsHelpLocation = cliEnv.getBaseHelpLocale();

		BufferedReader bReader = null;
		try {
			String[] pathOptions = getHelpPathOptions(command, clientsHelpLocation);
			InputStream is = null;

			for (int i = 0; i < pathOptions.length; i++)
			{
				is = ClassLoader.getSystemResourceAsStream(pathOptions[i]);
				if (is != null)
				{
				  break;
				}
			}
			if (is == null)
			{
				throw new Exception();
			}

			bReader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			String line;
			while ((line = bReader.readLine()) != null) {
				strbuffRet.append(line + '\n');
			}
		}
		catch (Exception ex) {
			throw new MetaProcessException("syntax.manpagenotexist",
										   new Object[] {command},
										   getErrorProperties());
		}
		finally {
			if (bReader != null) {
				try {
					bReader.close();
				}
				catch (Exception ignored) {}
			}
		}
		return strbuffRet.toString();
	}

	/**
	 * get the provider's client if it exists
	 *
	 * @return MetaProviderClient object if exists null otherwise
	 */
	public MetaProviderClient getMetaClient() {
		return m_metaClient;
	}

	/**
	 * Returns a method based on the CLI command name
	 */
	public MetaMethod getMethodFromCLICmdName(String cliName){
		return (MetaMethod)m_cliCmdTbl.get(cliName);
	}

	/**
	 * Retrieves the requested ResourceBundle.
	 *
	 * @param name (<code>String</code>) suffix to upend to the base name to
	 *             query the ResourceBundle
	 * @param locale java.util.Locale (<code>Locale</code>) to use for the
	 *               localization request. Null for default (English)
	 * @param basePackageName (<code>String</code>) package name for the base
	 *             resource bundle to retrieve
	 * @return requested ResourceBundle (<code>ResourceBundle</code>)
	 */
	public static ResourceBundle getResourceBundle(String name, Locale locale, String basePackageName) {
		ResourceBundle rb = null;
		if (locale == null) {
			locale = Locale.ENGLISH;
		}
		rb = ResourceBundle.getBundle(basePackageName+name, locale);
		return rb;
	}

	/**
		 * Retrieves an IBMErrorString object associated with the passed
		 * error information.
		 *
		 * @param info (<code>DeviceErrorInfo</code>) DeviceErrorInfo
		 *             string which is the IBMMsgID
		 * @param xtraInfo (<code>Object[]</code>) extra pertinent information to
		 *            associate with the error
		 * @return (<code>IBMErrorString</code>) the IBMErrorString object
		 *            associated with errorID
		 */
		public IBMErrorString getSystemError(DeviceErrorInfo info, Object[] xtraInfo) {
			IBMErrorString ibmRet = null;
			// try several lookups
			String[] options = new String[] {
				info.toString(), "common." + info.getErrorID(), "unknown"};

			int ops = 0;
			while (ops < options.length) {
				try {
					ibmRet = new IBMErrorString(options[ops], getErrorProperties());
					ibmRet.formatError(xtraInfo);
					break;
				}
				catch (MissingResourceException res) {
					++ops;
					continue;
				}
			}
			if (ibmRet == null) {
				throw new RuntimeException("MetaProvider.getSystemError: Failed to get error string");
			}
			return ibmRet;
		}

	/**
	 * parse the given command string
	 *
	 * @param command String containing the command
	 *
	 * @throws MetaProcessException on any command related error
	 */
	public void parseCommand(String command) throws MetaProcessException
	{
		command = command.trim();
		boolean isAlias = false;
		if (System.getProperty("CLIDEBUG") != null) {
			System.err.println("User entered command: " + maskPassword(command));
		}

		// Check for the alias command; it's handled differently
		try {
			isAlias = checkForAliases(command);
		} catch (FileNotFoundException fe) {
			throw new MetaProcessException("syntax.configfilemissing", null, m_errorProperties);
		} catch (IOException ie) {
			throw new MetaProcessException("syntax.configfilemissing", null, m_errorProperties);
		} catch (Exception e) {		
			throw new MetaProcessException("app.method.returnvalueunknown",
        		  new Object[] {null, command},
        		  m_errorProperties);
		}

		if (isAlias) {
			return; // Nothing more to do for aliases
		}

		// Perform any user defined string substitutions
		try {
			command = replaceAliases(command);
		} catch (MetaProcessException me) {
			throw me;
		} catch (Exception e) {
			throw new MetaProcessException("app.method.returnvalueunknown",
                new Object[] {null, command},
                m_errorProperties);
		}

		if (System.getProperty("CLIDEBUG") != null) {
			System.err.println("After alias substitution: " + maskPassword(command));
		}

		// Before asking special properties to break things
		// find out if the command is in the command property file
		// if its not there but is a command in the framework
		// then we have a problem that we don't have a manpage for
		// this. Let's fail since something is broken.
		try {
			String name = new StringTokenizer(command).nextToken();
			if (null==m_commandProperties.getProperty(name.toLowerCase())){
				throw new MissingResourceException(null,null,null);
			}

			// the application's own name cannot be run as a command
			String appName = ((CLIProviderClient)getMetaClient()).getAppName();
			if (name.compareToIgnoreCase(appName)==0){
			  throw new MetaProcessException(
			      "syntax.cannotrunappnameascommand",
			      new Object[] {appName, appName, appName},
			      m_errorProperties);
			}
		} catch (MissingResourceException mre){
          throw new MetaProcessException("syntax.commandnotfound",
				new Object[] { new StringTokenizer(command).nextToken()},
    			  m_errorProperties);
		}

		MetaMethod mm = null;

		try {
			// Put the command line back together as a help command if needed
			// then look up the MetaMethod for it
			if (isHelpCommand(command)) {
				command = normalizeHelpCommand(command);
			}

			String commandName = new StringTokenizer(
				command).nextToken().toLowerCase();

			try {
				if ( m_cliCmdTbl.get(commandName)==null){
					addMetaFile(m_metaEnv.getBaseAppLocale() + "/meta/classes/" +
				            commandName);
				}
			}
			catch (IOException io) {
				loadAllClasses();
			}

			mm = (MetaMethod)m_cliCmdTbl.get(new StringTokenizer(
				command).nextToken().toLowerCase());
		} catch (Exception ex) {
			// an error of something missing in this case would be a
			// a "can't find command" so this is a serious internal error
			throw new RuntimeException(ex.getMessage());
		}

		command = replaceDefaults(command);

		if (System.getProperty("CLIDEBUG") != null) {
			System.err.println("After param substitution: " + command.replaceFirst("-pwd[ ]*[^ ]*[ ]*", "-pwd x_obfuscated_x "));
		}

		String processedCmd = MetaMethod.preprocessCmd(mm, command);
		StringTokenizer strtok = new StringTokenizer(processedCmd);
		strtok.nextToken();
		setProcessingMethod(mm);

		try {

			// Fire Banner unless the method's display scope is 5
			if(mm.getDisplayScope() != 5) {
				if (((CLIProviderClient) getMetaClient()).getCurrentOutputFormat()
						.showBanner()) {
					((CLIProviderClient) getMetaClient()).fireBanner(mm.getCLIName());
				}
			}

			mm.validateparams(strtok, processedCmd);
		}
		catch (Exception e) {
			if (e instanceof MetaProcessException) {
				throw (MetaProcessException) e;
			}
			e.printStackTrace();
			throw new RuntimeException("Unknown Error during MetaProvider.parseCommand:\n" + e.getMessage());
		}
		finally {
			if (mm != null) {
				mm.reset();
			}
			setProcessingMethod(null);
		}
	}

	// hide password values before a command is written to the debug output
	private static String maskPassword(String cmd) {
		return cmd.replaceFirst("-pwd[ ]*[^ ]*[ ]*", "-pwd x_obfuscated_x ")
				.replaceFirst("^(pwd|password)[ \t]*=.*$", "$1=x_obfuscated_x");
	}

	// If this command is an attempt to add an alias handle it and return true
	boolean checkForAliases(String inpCmd) throws Exception {
		// Heuristics to determine if incoming String is a user attempt to add an alias
		// Look for an '=' sign and make sure the stuff to the left of it looks
		// like a property name. Bail otherwise
		int in = inpCmd.indexOf('=');
		if (in == -1 || in == 0) { // not an alias
			return false;
		}

		String prop = inpCmd.substring(0,in).trim();
		if (prop.length() == 0 || prop.indexOf(' ') != -1 || prop.indexOf('\t') != -1) { // not an alias
			return false;
		}

		// Seems to be an alias add request
		String value = inpCmd.substring(in+1).trim();

		// An empty string after the '=' is a request to remove the alias

		if (prop.equals("pwd"))
			prop = "password";

		String fileName = System.getProperty("confFile", DEFAULT_CONFIG_FILE);
		File pFile = new File(fileName);
		if (!pFile.exists()) {
			// File does not yet exist; try creating one
			File parentDir = pFile.getParentFile();
			if (parentDir != null && !parentDir.exists())
				parentDir.mkdirs();
			pFile.createNewFile();
			// the file holds credentials, keep it private to the owner
			pFile.setReadable(false, false);
			pFile.setReadable(true, true);
			pFile.setWritable(false, false);
			pFile.setWritable(true, true);
		}

		FileInputStream fis = null;
		Properties propSet = new Properties();
		try {
			fis = new FileInputStream(pFile);
			propSet.load(fis);
		} catch (Exception e) {
			throw e;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {}
			}
		}

		if (value.length() == 0) {
			if (prop.equals("qs") && value.startsWith("\"") && value.endsWith("\"")) {
				// a quoted qs value is left in place
			} else {
				propSet.remove(prop);
				commandLineOverrides.remove(prop);
			}
		} else {
			if (prop.equals("password"))
				value = SRMCrypto.encrypt(value);
			propSet.setProperty(prop,value);

			// user, password and url also replace the command line overrides
			if ("user".equals(prop) || "password".equals(prop) || "url".equals(prop)) {
				commandLineOverrides.setProperty(prop, value);
			}
		}

		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(pFile);
			propSet.store(fos, "TPC Cli configuration property file DO NOT EDIT");
		} catch (Exception e) {
			throw e;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception e) {}
			}
		}

		return true;
	}


	// Perform string substitution on the input command.
	// Builtin aliases are loaded first, the config file entries override them.
	String replaceAliases(String inpCmd) throws Exception {
		// Load the config file only if it's found. If it's not present
		// (which is nominal) we won't create it

		String fileName = System.getProperty("confFile", DEFAULT_CONFIG_FILE);
		Properties propSet = new Properties();

		for (int i = 0; i < builtinAliases.length; i++) {
			propSet.setProperty(builtinAliases[i][0], builtinAliases[i][1]);
		}

		FileInputStream fis = null;
		try {
			File pFile = new File(fileName);
			if (pFile.exists()) {
				fis = new FileInputStream(pFile);
				propSet.load(fis);
			}
		} catch (FileNotFoundException ie) {
			// Not an error; the file just isn't here
		} catch (IOException fe) {
			// read errors are ignored; processing goes on without the file
		} finally {
			if (fis != null) {
				try {fis.close();} catch (Exception e) {}
			}
		}


		// Collect the default parameter values. Command line overrides
		// take precedence over the config file.
		defProp = new Properties();
		boolean anyDefaults = false;
		for (int i = 0; i < defParams.length; i++) {
			String propVal;
			if ((propVal = commandLineOverrides.getProperty(defParams[i][1])) != null
				|| (propVal = propSet.getProperty(defParams[i][1])) != null) {
				defProp.setProperty(defParams[i][1], propVal);
				// Defaults are not aliases, so take them out of the property set
				propSet.remove(defParams[i][1]);
				anyDefaults = true;
			}
		}

		// Looks like we have a password default. Decrypt it for real world use
		String pwdVal;
		if ((pwdVal = defProp.getProperty("password")) != null) {
			try {
				defProp.setProperty("password", SRMCrypto.decrypt(pwdVal));
			}
			catch(Exception e1) {
				// the stored value is kept as it is
			}
		}

		if (!anyDefaults) {
			defProp = null;
		}

		if (propSet == null) {
			return inpCmd;
		}
		//------------------------------------------------
		// Main body of immediate alias expansion
		//------------------------------------------------

		Enumeration nen = propSet.propertyNames();
		while(nen.hasMoreElements()) {
			String key = (String)nen.nextElement();
			String val = propSet.getProperty(key);

			StringTokenizer strTok = new StringTokenizer(val);
			while(strTok.hasMoreElements()) {
				String sStr = strTok.nextToken();
				String pval;
				if ((pval = propSet.getProperty(sStr)) != null) {
					val = (" " + val + " ").replaceAll(" " + sStr + " ", " " + pval + " ");
					val = val.substring(1, val.length()-1); // Remove the added spaces
					propSet.setProperty(key, val);
				}
			}
		}

		Enumeration en = propSet.propertyNames();
		String inputString = new String(inpCmd);
		// Find instances of " <someprop> " and replace them with the contents of
		// the properties file.

		inputString = " " + inputString + " ";
		while(en.hasMoreElements()) {
			String key = (String)en.nextElement();
			String val = propSet.getProperty(key);

			Vector cmVec = getFlagsFromString(inputString);
			Vector alVec = getFlagsFromString(val);

			// If the flags used in the command conflict with the flags used in the alias,
			// then don't do the alias. (e.g alias def'd "qs off" and "-qs" is used in the input)
			if(!commonFlagsInVector(cmVec, alVec)) {
				inputString = inputString.replaceAll(" " + key + " ",
													 " " + val + " ");
			}
		}
		//---------------------------------------------------------------

		return inputString.trim();
	}

	// true if any flag appears in both vectors
	private static boolean commonFlagsInVector(Vector cVec, Vector aVec) {

		for (int i = 0; i < cVec.size(); i++) {
			for(int j = 0; j <aVec.size(); j++) {
				if (((String)cVec.get(i)).equals((String)aVec.get(j))) {
					return true;
				}
			}
		}

		return false;
	}
	// Insert the default values for the parameters the user left out of the command
	String replaceDefaults(String inpCmd) {

		String inputString = new String(inpCmd);

		MetaParameter[] metaParams = null;

		String cmdName = new StringTokenizer(inputString).nextToken().toLowerCase();
		MetaMethod mm = (MetaMethod)m_cliCmdTbl.get(cmdName);

		if (defProp == null) {
			return inpCmd;
		}

		metaParams = mm.getParameters();
		if (metaParams == null)
			return inpCmd;

		String [] metaParamsCLIName = new String[metaParams.length];

		// flags of the method's parameters that the command doesn't contain
		Vector missingFlags = new Vector();

		// flags match their parameters in any case, as the command line parser does
		Vector cmdFlags = getFlagsFromString(inputString.toLowerCase());

		// Get the flags that the command uses and mark the missing parameters
		for (int i = 0; i < metaParams.length; i++) {
			metaParamsCLIName[i] = "-" + metaParams[i].getCLIName();
			if (cmdFlags.indexOf(metaParamsCLIName[i].toLowerCase()) == -1) { // Doesn't exist, add to missing
				missingFlags.add(metaParamsCLIName[i]);
				metaParams[i].m_IsMissing = true;
			} else {
				metaParams[i].m_IsMissing = false;
			}
		}

		String missingFlagsCmd = new String("");
		for(int i = 0; i < defParams.length; i++) {
			String thisFlag = defParams[i][0];
			String flagVal = null;
			if ((flagVal = defProp.getProperty(defParams[i][1])) != null) {
				if ("-user".equalsIgnoreCase(thisFlag)) {
					if (flagVal.indexOf(" ") != -1) {
						flagVal = "\"" + flagVal + "\"";
					}
				}

				if (missingFlags.indexOf(defParams[i][0]) != -1) {// Missing element? Add default value to the command
					missingFlagsCmd = missingFlagsCmd + " " + defParams[i][0] + " " + flagVal;
				}
			}
		}

		int loc = inputString.indexOf(' ');
		// If the command is just the command verb, there won't be any spaces in the inpCmd
		// Just tack on the params on the end.
		if (loc == -1) {
			inputString = inputString + " " + missingFlagsCmd;
		}
		else {
			// put the params between command verb and first param
			inputString = inputString.substring(0, loc) + " " + missingFlagsCmd + inputString.substring(loc);
		}

		return inputString;
	}

	// Given a string, return all flags (-\w) used in the string (whether they have values
	// or not) using StringTokenizer
	static Vector getFlagsFromString(String flagString)
	{
		StringTokenizer sTok = new StringTokenizer(flagString, " ");
		Vector flags = new Vector();

		while(sTok.hasMoreTokens()) {
			String tok = sTok.nextToken();
			if (tok.startsWith("-")) {
				flags.add(tok);
			}
		}

		return flags;
	}

	/**
	 * add a meta file to the current MetaProvider instance
	 *
	 * @param xmlFile String indicating the location of the file to load
	 *
	 * @throws IOException if the metaFile location cannot be read
	 */
	protected void addMetaFile(String xmlFile)
		throws IOException, RuntimeException
	{
		try {
			m_isInitializing = true;
			InputStream stream = ClassLoader.getSystemResourceAsStream(xmlFile);
			if (stream == null) {
				throw new IOException("MetaProvider.addMetaFile: Apparently " +
									  xmlFile + " does not exist");
			}
			m_xr.parse(new InputSource(stream));
			stream.close();

			if (m_metaClient != null) {
				addMessage("meta.load", new Object[] {xmlFile}, MetaMessage.PRIORITY_LOW);
			}
		}
		catch (Exception ex) {
			if (ex instanceof IOException) {
				throw (IOException) ex;
			}
			else {
				throw new RuntimeException("MetaProvider.addMetaFile: " +
											   (ex.getLocalizedMessage() == null ?
											   "cannot locate file - " + xmlFile :
											   ex.getLocalizedMessage()));
			}
		}
		finally {
			m_isInitializing = false;
		}
	}

	Properties getAppResources() {
		return m_appProperties;
	}

	Properties getDeviceCmds(){
		return m_commandProperties;
	}

	/**
	 * look at the command String to discover whether this is a help command
	 *
	 * @param command String containing the command to look for help in
	 *
	 * @return boolean indicated whether a help command is found
	 */
	boolean isHelpCommand(String command) {
		boolean isHelp = false;
		// check for a help command; needed for when getting manpages
		StringTokenizer strtok = new StringTokenizer(command);
		if (strtok.nextToken().compareTo("help") == 0) {
			isHelp = true;
		}
		else {
			while (strtok.hasMoreTokens()) {
				String item = strtok.nextToken();
				if (inArray(item, MetaMethod.HELP_OPTIONS)) {
					isHelp = true;
					break;
				}
			}
		}
		return isHelp;
	}

	boolean isInitializing() {
		return m_isInitializing;
	}

	void addClass(MetaClass metaClass) {
		m_classes.add(metaClass);
	}

	/**
	 * add a ResourceBundle of error resources to this object's properties
	 *
	 * @param resBundle the ResourceBundle to load
	 *
	 * @throws RuntimeException if the resource already exists or
	 * an unhandled exception occurs (With expanded output)
	 */
	void addErrorResources(ResourceBundle resBundle) {
		Enumeration e = resBundle.getKeys();
		while (e.hasMoreElements()) {
			String realKeyName = (String) e.nextElement();
			// make sure every error ends up with the standard error prefix
			String addKeyName = realKeyName.startsWith("common.") ?
								realKeyName : "common." + realKeyName;
			try {
				// these error properties MUST be unique so if the fist one
				// is null or empty it's an error to add a second
				if (m_errorProperties.getProperty(addKeyName) != null) {
					throw new RuntimeException("MetaProviderClient.addErrorResources() - duplicate error resource: " + addKeyName);
				}
				m_errorProperties.setProperty(addKeyName, resBundle.getString(realKeyName));
			}
			catch (Exception ex) {
				throw new RuntimeException(ex.getMessage());
			}
		}
	}

	// passes the message on to the client, always with high priority
	void addMessage(String key, Object[] params, int priority) {

		m_metaClient.addMessage(key, params, MetaMessage.PRIORITY_HIGH);
	}

	void setProcessingMethod(MetaMethod mm) {
		m_processingMethod = mm;
	}

	/**
	 * Returns the method currently being executed.
	 */
	public MetaMethod getProcessingMethod(){
		return m_processingMethod;
	}

	/**
	 * not used for MetaProvider
	 *
	 * @return an empty String
	 */
	@Override
	public String getSyntax() {
		return "";
	}

	/**
	 * this is used to create a hierarchical resource file that is used to set
	 * the implementation details for a given implementation
	 *
	 * @param resFileName the name of the file to generate
	 *
	 * @throws IOException if the file cannot be created
	 */
	void generateAppResources(String resFileName)
		throws IOException
	{
		BufferedWriter bw = new BufferedWriter(new FileWriter(resFileName));
		Vector vUnits = new Vector();

		Enumeration enumeration = m_classes.elements();
		while (enumeration.hasMoreElements()) {
			((MetaClass) enumeration.nextElement()).dumpAppResources(bw, vUnits);
		}
		enumeration = vUnits.elements();
		while (enumeration.hasMoreElements()) {
			bw.write((String) enumeration.nextElement());
			bw.newLine();
		}
		bw.flush();
		bw.close();
	}

	/**
	 * Loads the error, command and meta resources, creates the SAX parser
	 * and loads the meta files.
	 */
	void run() {
		// keep these object variables set to null while parsing the xml file
		// please don't set them to anything else except null
		m_classes = null;
		m_class = null;
		m_property = null;
		m_method = null;
		m_parameter = null;
		m_valueArray = null;
		m_bitValueArray = null;
		m_valueArrayItem = null;
		m_exclusiveParamSet = null;

		// this is the message that gets displayed in the event that
		// system resources are not located
		String devMissingRes = "WARNING: The system level resource file \"{0}\" not found.\nThe application will attempt to run without it but will possibly result in some unexpected behavior.";
		ResourceBundle[] errorresources = new ResourceBundle[3];
		ResourceBundle[] commandresources = new ResourceBundle[2];
		ResourceBundle[] metaresources = new ResourceBundle[2];

		// load the error resources
		// each protocol has its own errors
		String protocolName;

		if (m_metaClient != null) {
			CLIProviderClient cliClient = null;
			if (m_metaClient instanceof CLIProviderClient) {
				cliClient = (CLIProviderClient) m_metaClient;
			}

			// first get the framework errors
			try {
				errorresources[0] = getResourceBundle("/errors",
					m_locale, COMMON_META_LOCALE);
			}
			catch (Exception e) {
				System.err.println(MessageFormat.format(devMissingRes,
					"common/errors.properties"));
			}
			// add protocol specific errors stored in the protocol directory
			try {
				// if in common, use that one else use the application's protocol error file
				protocolName = "/" + m_metaEnv.getProtocol() + "/errors";
				try {
					errorresources[1] = getResourceBundle(protocolName, m_locale, COMMON_PROTOCOL_LOCALE);
				}
				catch (MissingResourceException mre) {
					errorresources[1] = getResourceBundle(protocolName, m_locale,
														  m_metaEnv.getBaseAppLocale()+"/protocol");
				}
			}
			catch (Exception e) {
				System.err.println(MessageFormat.format(devMissingRes, "protocol/" +
					m_metaEnv.getProtocol() + "/errors.properties"));
			}
			// the framework's copy of the command.properties file
			try{
				commandresources[0]=getResourceBundle("/help/command",
					m_locale,"com/ibm/storage/common");
			}catch(Exception e){
				throw new RuntimeException("Cannot locate the ssg frameworks copy of the command.properties file."+
											"\nBe sure you are including the ssgclihelp.jar binary in the classpath"+
											"\nof this application");
			}

			// the application's own command.properties file
			if (cliClient!=null){
				String helpBase=((CLIEnvironment)m_metaClient.getMetaEnv()).getBaseHelpLocale();
				try{
					commandresources[1]=getResourceBundle("/command",m_locale,helpBase);
				}catch(Exception e){
					System.err.println(MessageFormat.format(devMissingRes,helpBase+"/command.properties"));
				}
			}

			// merge the contents of all the resource files into a single
			// Properties object
			m_commandProperties=mergeResourceFiles(commandresources);
		}

		// the subsystem errors are in the application localization directory
		try {
			errorresources[2] = getResourceBundle("/meta/deviceerrors",
				m_locale, m_metaEnv.getBaseAppLocale());
		}
		catch (Exception e) {
			System.err.println(MessageFormat.format(devMissingRes,
				m_metaEnv.getBaseAppLocale() + "/deviceerrors.properties"));
		}

		m_errorProperties = mergeResourceFiles(errorresources);

		if (m_metaClient != null) {
			// load the general resources
			try {
				metaresources[0] = getResourceBundle("/sclif", m_locale,
			        COMMON_META_LOCALE);
			} catch (MissingResourceException mre) {
				throw new RuntimeException(
				"MetaProvider.run() - can't find sclif.properties at: " + COMMON_META_LOCALE);
			}
		}
		// load the application specific resources
		try {
			metaresources[1] = getResourceBundle(
				"/meta/meta", m_locale, m_metaEnv.getBaseAppLocale());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// merge the contents of all the resource files into a single
		// Properties object
		m_appProperties = mergeResourceFiles(metaresources);

		try {
			m_xr = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
			MetaParser handler = new MetaParser();
			m_xr.setContentHandler(handler);
			m_xr.setErrorHandler(handler);
		}
		catch (SAXException e) {
			throw new RuntimeException("MetaProvider.run: " +
				e.getLocalizedMessage());
		}

		m_classes = new Vector();

		// load only sclif.xml if client stuff is used, otherwise
		// load all the metafiles
		if (m_metaClient != null) {
			try {
			    addMetaFile(COMMON_META_LOCALE + "/sclif.xml");
			}
			catch (IOException io) {
				addMessage("meta.load.failed", new Object[] {
						   COMMON_META_LOCALE + "/sclif.xml"},
						   MetaMessage.PRIORITY_MED);
				throw new RuntimeException("MetaProvider.run: " +
					io.getMessage());
			}
		}
		else { // no client, process all of the metafiles
			loadAllClasses();
		}
	}

	// 'Constructor' workhorse
	private void clientInit(MetaInitInfo metaEnv, Locale locale, MetaProviderClient client)
	{
		m_metaEnv = metaEnv;
		m_locale = locale;
		m_cliCmdTbl = new Hashtable();
		m_this = this;
		m_metaClient = client;
		run();

		if (m_metaClient != null) {
			MetaMethod sysMethod = getMethodFromCLICmdName("sclifsys");
			if (sysMethod != null)
			{
				String version = "";
				String prompt = "";
				String date = "";
				MetaParameter mP = sysMethod.getParamByName("Version");
				if (mP == null)
				{
					throw new RuntimeException("MetaProvider: version Information not available");
				}
				version = mP.getDefault();
				mP = sysMethod.getParamByName("Prompt");
				if (mP == null)
				{
					throw new RuntimeException("MetaProvider: prompt Information not available");
				}
				prompt = mP.getDefault();
				m_metaClient.initAppData(new MetaInitData(version, prompt, date));

				// now get output format defaults
				sysMethod = getMethodFromCLICmdName("outputflags");
				if (sysMethod != null) {
					MetaOutputFormat formats = new MetaOutputFormat();
					MetaParameter mP1 = sysMethod.getParamByName("OutputFormat");
					String defaultSetting = mP1.getDefault();
					for (int x = 0; x <= 2; x++) {
						if (MetaOutputFormat.FORMAT_TYPES[x].compareTo(defaultSetting) == 0) {
							formats.setFormatType(x);
							break;
						}
					}
					formats.setDelimChars(sysMethod.getParamByName("Delimiter_Character").getDefault());
					mP1 = sysMethod.getParamByName("pager");
					formats.setPager(mP1.getDefault());
					mP1 = sysMethod.getParamByName("Rows");
					try {
						formats.setPagerRows(mP1.getDefault());
					}
					catch (NumberFormatException nfe) {
						throw new RuntimeException("rows default is bad: " + nfe.getMessage());
					}
					// bool
					mP1 = sysMethod.getParamByName("TableHeaders");
					formats.setHeader(mP1.getDefault());
					// bool
					mP1 = sysMethod.getParamByName("verbose");
					formats.setVerbose(mP1.getDefault());
					// bool
					mP1 = sysMethod.getParamByName("quiet");
					formats.setQuiet("false");
					((CLIProviderClient) m_metaClient).setBaseOutputFormats(formats);
					((CLIProviderClient) m_metaClient).setCurrentOutputFormat(formats);
				}
				else {
					throw new RuntimeException("MetaProvider: outputflags method not found.");
				}
			}
			else {
				throw new RuntimeException("MetaProvider: sclifsys method not found.");
			}
		}
	}

	// find out whether an item is an item in an array
	private boolean inArray(String item, String[] arr) {
		boolean bIn = false;

		for (int x = 0; x < arr.length; x++) {
			if (item.compareTo(arr[x]) == 0) {
				bIn = true;
				break;
			}
		}
		return bIn;
	}


	// Load the application's complete meta file, only once
	private void loadAllClasses() {
		if (!m_allLoaded) {
			try {
				addMetaFile(m_metaEnv.getBaseAppLocale() + "/meta/meta.xml");
				m_allLoaded = true;
			}
			catch (IOException io) {
				throw new RuntimeException("MetaProvider.run: " + io.getMessage());
			}
		}
	}

	// rearrange a help command into the expected cli format
	private String normalizeHelpCommand(String command) throws IOException {
		String strRet = command;
		if (command.equals("help") || command.startsWith("help ")) {}
		else { // we need to do some fancy rearranging of the command
			StringTokenizer commandTok = new StringTokenizer(command);

			String targetCommand = commandTok.nextToken();
			StringBuffer commandBuff = new StringBuffer("help ");

			while (commandTok.hasMoreElements()) {
				String tok = commandTok.nextToken();
				if (! (inArray(tok, MetaMethod.HELP_OPTIONS))) {
					// this could be a command or a parm
					if (inArray(tok, HELPARGS)) {
						commandBuff.append(" " + tok);
						if ( (tok.equals(HELPARGS[PAGEARG]) || tok.equals(HELPARGS[ROWARG])) &&
							commandTok.hasMoreElements()) {
							// this one has a value which is the next argument
							commandBuff.append(" " + commandTok.nextToken());
						}
					}
				}
			}
			// now stuff the command we're seeking help on
			commandBuff.append(" " + targetCommand);
			strRet = commandBuff.toString();
		}
		loadAllClasses();
		return strRet;
	}

	// get an array of paths to search for help files
	private String[] getHelpPathOptions(String commandName, String clientHelpBase) {
		/*
			return file candidates in the following order

			device/tpccli/tpccli/meta/help/<lang>/<cmd>.txt
			device/tpccli/tpccli/meta/help/<lang>_<country>/<cmd>.txt
			com/ibm/storage/common/help/msg/<lang>/<country>/<cmd>.txt
			com/ibm/storage/common/help/msg/<lang>/<cmd>.txt
			com/ibm/storage/common/help/msg/<cmd>.txt
			<help base>/msg/<lang>/<country>/<cmd>.txt
			<help base>/msg/<lang>/<cmd>.txt
			<help base>/msg/<cmd>.txt
		 */

		String localMsgFormatSpec = COMMON_BASE_LOCALE + "/help/msg" +"{0}";
		String appMsgFormatSpec = clientHelpBase + "/msg" +"{0}";
		String tpcFormatSpec = TPC_HELP_LOCATION + "/help" +"{0}";

		String namePart =  "/" + commandName + MANPAGE_EXT;

		String[] arrRet = null;

		arrRet = new String[] {
			MessageFormat.format(tpcFormatSpec, "/" + m_locale.getLanguage() + namePart),
			MessageFormat.format(tpcFormatSpec, "/" + m_locale.getLanguage()+"_"+m_locale.getCountry() + namePart),
			// local metas files
			MessageFormat.format(localMsgFormatSpec, "/" + m_locale.getLanguage() + "/" + m_locale.getCountry() + namePart),
			MessageFormat.format(localMsgFormatSpec, "/" + m_locale.getLanguage() + namePart),
			MessageFormat.format(localMsgFormatSpec,  namePart),

			// application metas files
			MessageFormat.format(appMsgFormatSpec, "/" + m_locale.getLanguage() + "/" + m_locale.getCountry() + namePart),
			MessageFormat.format(appMsgFormatSpec, "/" + m_locale.getLanguage() +  namePart),
			MessageFormat.format(appMsgFormatSpec,  namePart)
		};
		return arrRet;
	}

	/**
	 * Used to merge the contents of ResourceBundle objects into a Properties
	 * object. Each ResourceFile takes care of a different resource type i.e.
	 * error resources, string resources, etc. Null entries are skipped.
	 * A key found in more than one bundle is an error.
	 *
	 * @param resources (<code>ResourceBundle[]</code>) resource files to retrieve
	 *        data from
	 * @return <code>Properties</code> object
	 */
	public static Properties mergeResourceFiles(ResourceBundle[] resources) {
		Properties retProps = new Properties();
		String key;
		Enumeration e;
		if (resources != null) {
			for (int x = 0; x < resources.length; x++) {
				if (resources[x] != null) {
					e = resources[x].getKeys();
					while (e.hasMoreElements()) {
						key = (String) e.nextElement();
						try {
							if (retProps.getProperty(key) != null) {
								throw new RuntimeException("MetaProvider.mergeResourceFiles() - duplicate string resource: "+key);
							}
							retProps.setProperty(key, resources[x].getString(key));
						}
						catch (Exception ex) {
							throw new RuntimeException(ex.getMessage());
						}
					}
				}
			}
		}
		return retProps;
	}

	/**
	 * MetaParser acts as a call back mechanism to the SAX parser and
	 * gets all the XML tags and attribute/value data for generation
	 * of the internal data structures that maintain the meta data
	 * layer.
	 */
	class MetaParser
		extends DefaultHandler
	{

		static final String ELEMENT_CLASS = "CLASS";
		static final String ELEMENT_PROPERTY = "PROPERTY";
		static final String ELEMENT_VALUEARRAY = "VALUEARRAY";
		static final String ELEMENT_BITVALUEARRAY = "BITVALUEARRAY";
		static final String ELEMENT_EXCLUSIVEPARAMSET =
			"EXCLUSIVEPARAMSET";
		static final String ELEMENT_VALUE = "VALUE";
		static final String ELEMENT_METHOD = "METHOD";
		static final String ELEMENT_PARAMETER = "PARAMETER";
		static final String ELEMENT_FUNCTION = "FUNCTION";

		String m_currentParentElement;
		boolean inExclusiveParamSet = false;

		public MetaParser() {
			m_currentParentElement = "";
		}

		@Override
		public void endElement(String uri, String name, String qName)
			{
			if (name.compareToIgnoreCase(ELEMENT_CLASS) == 0) {
				// add the class to the metaprovider
				if (null == getClassByName(m_class.getName())) {
					addClass(m_class);
				}
			}
			else if (name.compareToIgnoreCase(ELEMENT_PROPERTY) == 0) {
				m_class.addProperty(m_property);
				// this is for convenient lookup later
				if (m_property.isExternal()) {
					m_class.setExternalPropertyFlag();
				}
			}
			else if (name.compareToIgnoreCase(ELEMENT_EXCLUSIVEPARAMSET) == 0) {
				m_method.addExclusiveParamSet(m_exclusiveParamSet);
				inExclusiveParamSet = false;
			}
			else if (name.compareToIgnoreCase(ELEMENT_PARAMETER) == 0) {
				// Parameters compose a method, a function or an exclusive set
				if (inExclusiveParamSet) {
					m_exclusiveParamSet.addParameter(m_parameter);
				}
				else if (m_currentParentElement.compareTo(ELEMENT_FUNCTION) == 0) {
					m_function.addParameter(m_parameter);
				}
				else {
					m_method.addParameter(m_parameter);
					if (m_parameter.getRule() != RULE_NONE) {
						m_method.addRule(m_parameter.getPropertySibling());
					}
				}
			}
			else if (name.compareToIgnoreCase(ELEMENT_VALUE) == 0) {
				// values go onto the open value array, otherwise onto the bit value array
				if (m_valueArray!=null){
				  m_valueArray.addValue(m_valueArrayItem);
				}else m_bitValueArray.addValue(m_valueArrayItem);

			}
			else if (name.compareToIgnoreCase(ELEMENT_VALUEARRAY) == 0) {
				if (m_currentParentElement.compareTo(ELEMENT_PROPERTY) == 0 ||
				m_currentParentElement.compareTo(ELEMENT_FUNCTION) == 0) {
					m_property.setValueArray(m_valueArray);
				}
				else if (m_currentParentElement.
						   compareTo(ELEMENT_METHOD) == 0) {
					m_method.setValueArray(m_valueArray);
				}
				else if (m_currentParentElement.
						   compareTo(ELEMENT_PARAMETER) == 0) {
					m_parameter.setValueArray(m_valueArray);
				}
				m_valueArray = null;
			}
			else if (name.compareToIgnoreCase(ELEMENT_BITVALUEARRAY) == 0) {
				// there will only be a bit value array inside the property
				m_property.setValueArray(m_bitValueArray);
				m_bitValueArray = null;
			}
			else if (name.compareToIgnoreCase(ELEMENT_METHOD) == 0) {
				// only add it once since the classes can get reopened
				if (getMethodFromCLICmdName(m_method.getCLIName())==null){
					MetaClass metaClass = getClassByName(m_class.getName());
					metaClass = metaClass == null ? m_class : metaClass;
					metaClass.addMethod(m_method);
				}
			}
			else if (name.compareToIgnoreCase(ELEMENT_FUNCTION) == 0) {
				m_property.addFunction(m_function);
			}
		}

		@Override
		public void startElement(String uri, String name, String qName,
								 Attributes atts) {
			if (name.compareToIgnoreCase(ELEMENT_CLASS) == 0) {
				processClass(atts);
			}
			else if (name.
					   compareToIgnoreCase(ELEMENT_PROPERTY) == 0) {
				m_currentParentElement = ELEMENT_PROPERTY;
				processProperty(atts);
			}
			else if (name.
					   compareToIgnoreCase(ELEMENT_VALUEARRAY) == 0) {
				processValueArray(atts);
			}
			else if (name.
					   compareToIgnoreCase(ELEMENT_BITVALUEARRAY) == 0) {
				processBitValueArray(atts);
			}
			else if (name.
					   compareToIgnoreCase(ELEMENT_EXCLUSIVEPARAMSET) == 0) {
				processExclusiveParamSet(atts);
			}
			else if (name.
					   compareToIgnoreCase(ELEMENT_VALUE) == 0) {
				processValueArrayItem(atts);
			}
			else if (name.
					   compareToIgnoreCase(ELEMENT_METHOD) == 0) {
				m_currentParentElement = ELEMENT_METHOD;
				processMethod(atts);
			}
			else if (name.compareToIgnoreCase(ELEMENT_PARAMETER) == 0) {
				// Function parameters are contained by
				// a function that is currently on the stack
				// otherwise is it regular method parameter
				if (m_currentParentElement.compareTo(ELEMENT_FUNCTION) !=
					0) {
					m_currentParentElement = ELEMENT_PARAMETER;
				}
				processParameter(atts);
			}
			else if (name.compareToIgnoreCase(ELEMENT_FUNCTION) == 0) {
				m_currentParentElement = ELEMENT_FUNCTION;
				processFunction(atts);
			}
		}

		void addBaseAttributes(MetaElement element, Attributes atts) {
			if (atts.getIndex("TYPE") != -1) {
				element.setDataType(atts.getValue(atts.getIndex("TYPE")));
			}
			if (atts.getIndex("MAXVALUE") != -1) {
				element.setMaxValue(atts.
									getValue(atts.getIndex("MAXVALUE")));
			}
			if (atts.getIndex("MINVALUE") != -1) {
				element.setMinValue(atts.getValue(atts.getIndex("MINVALUE")));
			}
			if (atts.getIndex("MAXLEN") != -1) {
				element.setMaxLen(MetaElement.getIntFromString(atts.
					getValue(atts.getIndex("MAXLEN"))));
			}
			if (atts.getIndex("CLINAME") != -1) {
				element.setCLIName(atts.getValue(atts.getIndex("CLINAME")));
			}
			if (atts.getIndex("UNITS") != -1) {
				element.setUnits(atts.getValue(atts.getIndex("UNITS")));
			}
			if (atts.getIndex("DISPLAYNAME") != -1) {
				element.setDisplayName(atts.
									   getValue(atts.getIndex("DISPLAYNAME")));
			}
			if (atts.getIndex("ALLOWHITESPACE") != -1) {
				element.setWhitespace();
			}
			if (atts.getIndex("STATIC") != -1) {
				element.setStatic(atts.getValue(atts.getIndex("STATIC")));
			}
			if (atts.getIndex("SUPPORTONLY") != -1) {
				element.setSupportOnly();
			}
			if (atts.getIndex("DEFAULT") != -1) {
				element.setDefault(atts.getValue(atts.getIndex("DEFAULT")));
			}
			if (atts.getIndex("DISPLAYSCOPE") != -1) {
				// for display scope elements
				if (atts.getValue(atts.
								  getIndex("DISPLAYSCOPE")).compareToIgnoreCase("alternate") == 0) {
					if (atts.getIndex("PRIMARY") == -1) {
						throw new RuntimeException("MetaProvider.addBaseAttributes: alternate type was stated but no primary was given for element: " +
												   element.getName());
					}
					(( (MetaParameter) element)).setPrimary(atts.
						 getValue(atts.getIndex("PRIMARY")));
				}
				element.setDisplayScope(atts.
										getValue(atts.getIndex("DISPLAYSCOPE")));
			}
		}

		void processBitValueArray(Attributes atts) {
			m_bitValueArray = new BitValueArray(m_property);
			addBaseAttributes(m_bitValueArray, atts);
		}

		void processClass(Attributes atts) {

			if (m_metaClient != null)
			  m_class = m_metaClient.createMetaClass(atts.getValue(atts.getIndex("NAME")), m_this);
			else m_class = new MetaClass(atts.getValue(atts.getIndex("NAME")), m_this);

      if (atts.getIndex("SINGULAR") != -1) {
				m_class.setSingular();
			}
			addBaseAttributes(m_class, atts);
		}

		void processExclusiveParamSet(Attributes atts) {
			inExclusiveParamSet = true;
			m_exclusiveParamSet = new ExclusiveParamSet(
			  atts.getValue(atts.getIndex("NAME")), m_method);
			addBaseAttributes(m_exclusiveParamSet, atts);
			if (atts.getIndex("OPTIONAL") != -1) {
				m_exclusiveParamSet.setOptional(atts.
											getValue(atts.getIndex("OPTIONAL")));
			}
		}

		void processFunction(Attributes atts) {
			m_function = new MetaFunction(atts.
										  getValue(atts.getIndex("NAME")), m_property);
		}

		void processMethod(Attributes atts) {
			// use the already loaded class of the same name if there is one
			MetaClass metaClass = getClassByName(m_class.getName());
			metaClass = metaClass == null ? m_class : metaClass;

			if (m_metaClient != null)
			  m_method = m_metaClient.createMetaMethod(atts.getValue(atts.getIndex("NAME")), metaClass);
			else m_method = new MetaMethod(atts.getValue(atts.getIndex("NAME")), metaClass);

			if (atts.getIndex("INTRINSIC") != -1) {
				m_method.setIntrinsic(atts.getValue(atts.getIndex("INTRINSIC")));
			}
			if (atts.getIndex("CONFIRM") != -1) {
				m_method.setConfirm();
			}
			if (atts.getIndex("RAWOUTPUT") != -1) {
				m_method.setRawOutput();
			}
			if (atts.getIndex("CUSTOMHANDLER") != -1) {
				String handlerName = atts.getValue(
					atts.getIndex("CUSTOMHANDLER"));
				if (handlerName.length() > 0) {
					m_method.setCustomHandler(handlerName);
				} else {
					m_method.setCustomHandler();
				}
			}
			if (atts.getIndex("ALLOWMULTIPLETARGETS") != -1) {
				m_method.setMultipleTargets(atts.getValue(atts.getIndex("ALLOWMULTIPLETARGETS")));
			}
			if (atts.getIndex("EXCLUDEDPROPERTIES") != -1) {
				m_method.excludedProperties(atts.getValue(atts.getIndex("EXCLUDEDPROPERTIES")));
			}
			if (atts.getIndex("USEFORMATOPTIONS") != -1) {
				m_method.setUseFormatOptions();
			}
			if (atts.getIndex("UNSUPPORTED") != -1)
				m_method.setUnsupported();
			if (atts.getIndex("EXTRAVALIDATION") != -1)
				m_method.setExtraValidation();
			if (atts.getIndex("CUSTOMERRORHANDLER") != -1)
				m_method.setCustomErrorHandler();

			addBaseAttributes(m_method, atts);
        }

		void processParameter(Attributes atts) {

			if (inExclusiveParamSet) {
				m_parameter = new MetaParameter(
				  atts.getValue(atts.getIndex("NAME")), m_exclusiveParamSet);
			}
			else {
				m_parameter = new MetaParameter(
				  atts.getValue(atts.getIndex("NAME")), m_method);
			}
			addBaseAttributes(m_parameter, atts);
			if (atts.getIndex("CLASSTYPE") != -1) {
				m_parameter.setClassType(atts.
										 getValue(atts.getIndex("CLASSTYPE")));
			}
			if (atts.getIndex("OPTIONAL") != -1) {
				m_parameter.setOptional(atts.
										getValue(atts.getIndex("OPTIONAL")));
			}
			if (atts.getIndex("OUT") != -1) {
				m_parameter.setOut(atts.getValue(atts.getIndex("OUT")));
			}
			if (atts.getIndex("IN") != -1) {
				m_parameter.setIn(atts.getValue(atts.getIndex("IN")));
			}
			if (atts.getIndex("CLISYNTAX") != -1) {
				m_parameter.setCLISyntax(atts.
										 getValue(atts.getIndex("CLISYNTAX")));
			}
			if (atts.getIndex("ALLOWHITESPACE") != -1) {
				m_parameter.setWhitespace();
			}
			if (atts.getIndex("DEPENDENCY") != -1) {
				m_parameter.
				  setDependency(atts.getValue(atts.getIndex("DEPENDENCY")));
			}
			// for abstract parameter sets
			if (atts.getIndex("ALTERNATE") != -1) {
				m_parameter.
				  setAlternate(atts.getValue(atts.getIndex("ALTERNATE")));
			}
			if (atts.getIndex("ISARRAY") != -1) {
				m_parameter.
				  setIsArray();
			}
			if (atts.getIndex("PROMPTCONTEXT") != -1) {
				m_parameter.
				  setPromptContext(atts.getValue(atts.getIndex("PROMPTCONTEXT")));
			}
		}

		void processProperty(Attributes atts) {
			m_property = new MetaProperty(atts.getValue(atts.getIndex("NAME")), m_class);
			addBaseAttributes(m_property, atts);
			if (atts.getIndex("DISPLAYNAME") != -1) {
				m_property.setDisplayName(atts.getValue(atts.getIndex("DISPLAYNAME")));
			}
			if (atts.getIndex("KEY") != -1) {
				m_property.setKey(atts.getValue(atts.getIndex("KEY")));
			}
			if (atts.getIndex("WRITEABLE") != -1) {
				m_property.setWriteable(atts.getValue(atts.getIndex("WRITEABLE")));
			}
			if (atts.getIndex("EXTERNAL") != -1) {
				m_property.setExternalName(atts.getValue(atts.getIndex("EXTERNAL")));
			}
			if (atts.getIndex("RULE") != -1) {
				m_property.setRule(atts.getValue(atts.getIndex("RULE")));
			}
			if (atts.getIndex("DELIMITER") != -1) {
				m_property.setDelimiter(atts.getValue(atts.getIndex("DELIMITER")));
			}
			if (atts.getIndex("ALLSUPPORTED") != -1) {
				m_property.setAllSupported();
			}
		}

		void processValueArray(Attributes atts) {
			MetaElement parent = null;
			if (m_currentParentElement.compareTo(ELEMENT_PROPERTY) == 0 ||
			m_currentParentElement.compareTo(ELEMENT_FUNCTION) == 0) {
				parent = m_property;
			}
			else if (m_currentParentElement.
						 compareTo(ELEMENT_METHOD) == 0) {
				parent = m_method;
			}
			else if (m_currentParentElement.
						 compareTo(ELEMENT_PARAMETER) == 0) {
				parent = m_parameter;
			}
			m_valueArray = new ValueArray(parent);
			addBaseAttributes(m_valueArray, atts);
		}

		void processValueArrayItem(Attributes atts) {
			m_valueArrayItem = new ValueArrayItem(atts.
												  getValue(atts.getIndex("NAME")),
												  (m_valueArray==null?
												   m_bitValueArray:
												   m_valueArray
												   )
												  );
			addBaseAttributes(m_valueArrayItem, atts);
		}
	}

	/***
		Used only in loading from the command line,
		this stores the built-in aliases and the command line overrides
	*/
	public static void createBuiltinAliases(String[][] aliases, String[] args) {
		if (aliases == null) {
			aliases = new String[0][];
		}
		builtinAliases = new String[aliases.length][2];
		for (int i = 0; i < aliases.length; i++) {
			builtinAliases[i][0] = aliases[i][0];
			builtinAliases[i][1] = aliases[i][1];
		}

		// Add command line parms to the commandLineOverrides properties
		for (int i = 0; i + 1 < args.length; i++) {
			if ("-url".equals(args[i].toLowerCase())) {
				commandLineOverrides.setProperty("url", args[++i]);
			}
			else if ("-user".equals(args[i].toLowerCase())) {
				commandLineOverrides.setProperty("user", args[++i]);
			}
			else if ("-pwd".equals(args[i].toLowerCase())) {
				try {
					commandLineOverrides.setProperty("password", fold(args[++i]));
				}
				catch(Exception e) {
				}
			}
		}
	}

	// Encrypt a password; it is returned unchanged if encryption fails
	private static String fold(String password) {
		try {
			password = SRMCrypto.encrypt(password);
		} catch (Exception e) {
		}
		return password;
	}
}
