package com.ibm.storage.common.meta.client;

import com.ibm.storage.common.cli.CLIErrorString;
import com.ibm.storage.common.cli.CLIProviderClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/** The MetaMethod class extends the MetaElement class. It car-
 * ries the meat and bones of the user interface interpretation
 * functionality.
 */
public class MetaMethod extends MetaElement
{
	/** Value indicating that the method has no nameless parameter defined.
	  */
	private static final int NAMELESS_PARAM_NO = 0;

	/** Value indicating that the method has a required nameless parameter defined.
	  */
	private static final int NAMELESS_PARAM_REQUIRED = 1;

	/** Value indicating that the method has an optional nameless parameter defined.
	  */
	private static final int NAMELESS_PARAM_OPTIONAL = 2;

	/** Replacement strings for quote characters that are to be used by users as escaped
	  * values.
	  */
	private static final String []ESCAPED_QUOTE_REPLACEMENTS = {"##q", "##dq"};
	// Indices for the replacement array
	private static int ESCAPED_SINGLE_QUOTE = 0;
	/**
	 * These indices, and those of QUOTES below, must keep the same order: 0 for single, 1 for
	 * double. preprocessCmd and transposeDecoratedString pair ESCAPED_QUOTE_REPLACEMENTS[n] with
	 * the quote at the same index.
	 */
	private static int ESCAPED_DOUBLE_QUOTE = 1;

	/** Default quote character definitions for definition or undefinition of strings and strings
	  * containing whitespace.
	  */
	private static final String []QUOTES = {"'", "\""};
	// Indicies for the quotes array.
	private static int SINGLE_QUOTE = 0;
	private static int DOUBLE_QUOTE = 1;

	/** Flag specifying the order of parameter substitutions for a decorated command.
	  */
	private static int LOCALHASH = 0;

	/** Flag specifying the order of parameter substitutions for a decorated command.
	  */
	private static int GLOBALHASH = 1;

	/** break line (command line)delimiter character.
	*/
	private static final String FLAG_SPECIFIER="-";
	/** help flags
	*/
	static final String[] HELP_OPTIONS = {"-help", "-h", "-?"};
	/** help command
	*/
	static final String STR_HELP_CMD="help";
	/** The command name moniker for an object.
	  */
	public static final String MONIKER_CLINAME = "name";

	private String m_classOriginalName = "";
	/**
	 * Set lazily by getParameters and cleared by reset.
	 */
	MetaMethod m_outputflags;
	/**
	 * null means the method has no exclusive sets. hasExclusiveParamSets tests for null, not for
	 * emptiness.
	 */
	Vector m_exlusiveParamSets = null;
	Vector m_parameters;
	boolean m_allowMultipleTargets = true;
	boolean m_confirm = false;
	boolean m_intrinsic;
	private MetaMethod m_baseMethod = null;
	private boolean m_customHandler = false;
	private String m_handlerClass = "";
	private Vector m_rules = new Vector();
	private String[] m_propExclusions = null;
	private boolean m_extravalidation = false;
	private boolean m_rawOutput = false;
	private boolean m_supported = true;
	private boolean m_useFormatOptions = false;
	private boolean m_customErrorHandler = false;
	/**
	 * Replaced at the start of each validateparams call.
	 */
	private Vector m_objectNames = null;

	/** Constructor.
	  * @param name The name of the method
	  * @param parent The parent MetaClass in the product hierarchy.
	  */
	public MetaMethod(String name, MetaClass parent)
	{
		super(name, parent);
		m_parameters = new Vector();
		m_intrinsic = false;
	}

	public void setBaseMethod(MetaMethod mm)
	{
		m_baseMethod = mm;
	}

	public MetaMethod getBaseMethod()
	{
		return m_baseMethod;
	}

	public String getCLIName()
	{
		// While the provider is initializing, the plain CLI name is returned, so a Move method is
		// registered under its own name.
		if(getMotherProvider().isInitializing())
		{
			return super.getCLIName();
		}

		// A method named Move is exposed as "ch" plus the parent's CLI name. validateparams
		// therefore sends it down the change path, which handles names starting with "ch".
		if(getName().compareTo("Move")==0)
		{
			return "ch" + getParent().getCLIName();
		}
		else
		{
			return super.getCLIName();
		}
	}

	/** Returns the get confirm prompt property for the method.
	  * @return The prompt as specified in the MetaSchema.
	  */
	public String getConfirmPrompt()
	{
		String sRet = "";
		if(confirm())
		{
			// The prompt text comes from the error properties under Parent.Method.confirm.
			String res = getParent().getName() + "." + getName() + "." + "confirm";
			String format = getMotherProvider().getErrorProperties().getProperty(res);
			if(format != null)
			{
				sRet = (CLIErrorString.formatError(this, format));
			}
			if(sRet == null || sRet.length() == 0)
			{
				// Every method flagged for confirmation must have a non-empty prompt entry; a
				// missing one fails at run time.
				throw new RuntimeException("MetaMethod.getConfirmPrompt:\nYou need to add a confirm prompt to the " + res + " entry in the deviceerrors.properties file.");
			}
		}
		return sRet;
	}

	/** Returns an exclusion list (if it exists) or null if there are no
	  * excluded names.
	  * @return An array of string values specifying the excluded properties to the class.
	  */
	public String[] getExcludedProperties()
	{
		return m_propExclusions;
	}

	/** Returns the exclusive parameter set(s) defined for a method.
	  * @return A <code>Vector</code> of <code>ExclusiveParamSet</code> objects.
	  */
	public Vector getExclusiveParamSets()
	{
		return m_exlusiveParamSets;
	}

	/** Returns the exclusive parameter set(s) available for a method
	  * with the <code>displayscope</code> attribute not set to <code>7</code>.
	  * @return A <code>Vector</code> of <code>ExclusiveParamSet</code> objects.
	  */
	public Vector getLocalExclusiveParamSets()
	{
		Vector vRet = null;
		if(m_exlusiveParamSets != null)
		{
			boolean hasPublic = false;
			Enumeration e = m_exlusiveParamSets.elements();
			while(e.hasMoreElements())
			{
				ExclusiveParamSet exclusive = (ExclusiveParamSet)e.nextElement();
				// These helpers return null, not an empty Vector, when no set matches. Display
				// scope 7 marks a global set.
				if(exclusive.getDisplayScope()!=7)
				{
					hasPublic = true;
					break;
				}
			}

			if(hasPublic)
			{
				vRet = new Vector();
				e = m_exlusiveParamSets.elements();
				while(e.hasMoreElements())
				{
					ExclusiveParamSet exclusive = (ExclusiveParamSet)e.nextElement();
					if(exclusive.getDisplayScope()!=7)
					{
						vRet.add(exclusive);
					}
				}
			}
			return vRet;
		}
		return vRet;
	}

	/** Returns the exclusive parameter set(s) available for a method
	  * with the <code>displayscope</code> attribute set to <code>7</code>.
	  * @return A <code>Vector</code> of <code>ExclusiveParamSet</code> objects.
	  */
	public Vector getGlobalExclusiveParamSets()
	{
		Vector vRet = null;
		if(m_exlusiveParamSets != null)
		{
			boolean hasGlobal = false;
			Enumeration e = m_exlusiveParamSets.elements();
			while(e.hasMoreElements())
			{
				ExclusiveParamSet exclusive = (ExclusiveParamSet)e.nextElement();
				if(exclusive.getDisplayScope()==7)
				{
					hasGlobal = true;
					break;
				}
			}

			if(hasGlobal)
			{
				vRet = new Vector();
				e = m_exlusiveParamSets.elements();
				while(e.hasMoreElements())
				{
					ExclusiveParamSet exclusive = (ExclusiveParamSet)e.nextElement();
					if(exclusive.getDisplayScope()==7)
					{
						vRet.add(exclusive);
					}
				}
			}
			return vRet;
		}
		return vRet;
	}

	/** Returns the list of objects (nameless parameter( value(s) entered on a command line. Setting the
	  * clearval attribute to a <code>true</code> state will dump all names in the this list.
	  * @param clearval A boolean value specifying if this list should be cleared upon access or not.
	  * @return An array of string values containing all instances explicitly passed into to a class method on delete or list.
	  */
	public String[] getTargetNames(boolean clearval)
	{
		// Returns null when there are no names. With clearval set, the names are removed after
		// they are copied.
		String[] strRet = null;
		if(m_objectNames!=null)
		{
			if(!m_objectNames.isEmpty())
			{
				strRet = (String[])m_objectNames.toArray(new String[m_objectNames.size()]);
				if(clearval)
				{
					m_objectNames.clear();
				}
			}
		}
		return strRet;
	}

	/** Returns a boolean indicating that the method is extrinsic or intrinsic.
	  * Methods that do not have the <code>intrinsic</code> attribute are extrinsic.
	  * @return <code>true</code> if the method is intrinsic, <code>false</code> otherwise.
	  */
	public boolean isIntrinsic()
	{
		return m_intrinsic;
	}

	/** Determines if any parameters have been associated with a instance property.
	  * @return A list of parameters with a <tt>displayscope</tt> of eight (8).
	  */
	public MetaParameter[] getKeys()
	{
		Vector vect = new Vector();
		MetaParameter[] params = getParameters();
		for(int x=0;x<params.length;x++)
		{
			// Only parameters whose property sibling has display scope 8 count as keys.
			if(params[x].getPropertySibling()!=null)
			{
				if(params[x].getPropertySibling().getDisplayScope()==8)
				{
					vect.add(params[x]);
				}
			}
		}
		return (MetaParameter[])vect.toArray(new MetaParameter[vect.size()]);
	}

	/** Returns a pointer to the nameless <code>MetaParameter</code>
	  * @return A <code>MetaParameter</code> value.
	  */
	public MetaParameter getNamelessParameter()
	{
		MetaParameter[] params = getParameters();
		MetaParameter mp = null;
		for(int x=0;x<params.length;x++)
		{
			// The first parameter with display scope 4 is the nameless one. null means the method
			// takes none.
			if(params[x].getDisplayScope()==4)
			{
				mp = params[x];
				break;
			}
		}
		return mp;
	}

	/** Returns a pointer to a parameter based on its CLI invocation name.
	  * @param name String name of the parameter
	  * @return A <code>MetaParameter</code> object matching passed in string name.
	  */
	public MetaParameter getParamByCLIName(String name)
	{
		MetaParameter metaParamRet = null;

		// Lookup order is: the method's own parameters, then the output flags, then each exclusive
		// set. The first match wins.
		metaParamRet = (MetaParameter)MetaElement.getElementByCLIName(name, m_parameters);

		// check the output flags
		if(metaParamRet == null && m_outputflags != null)
		{
			metaParamRet = (MetaParameter)MetaElement.getElementByCLIName(name, m_outputflags.getParameters());
		}

		// check exclusive parameter arrays
		if(metaParamRet == null && hasExclusiveParamSets())
		{
			Enumeration e = m_exlusiveParamSets.elements();
			while(e.hasMoreElements())
			{
				ExclusiveParamSet epSet = (ExclusiveParamSet)e.nextElement();
				if(null!=(metaParamRet = epSet.getParamByCLIName(name)))
				{
					break;
				}
			}
		}
		return metaParamRet;
	}

	/** Returns a pointer to a parameter based on its name.
	  * @param name String name of the parameter
	  * @return A <code>MetaParameter</code> object matching passed in string name.
	  */
	public MetaParameter getParamByName(String name)
	{
		MetaParameter metaParamRet = null;

		metaParamRet = (MetaParameter)MetaElement.getElementByName(name, m_parameters);

		// check the output flags
		if(metaParamRet == null && m_outputflags != null)
		{
			metaParamRet = (MetaParameter)MetaElement.getElementByName(name, m_outputflags.getParameters());
		}

		if(metaParamRet == null && hasExclusiveParamSets())
		{
			Enumeration e = m_exlusiveParamSets.elements();
			while(e.hasMoreElements())
			{
				ExclusiveParamSet epSet = (ExclusiveParamSet)e.nextElement();
				if(null!=(metaParamRet = epSet.getParamByName(name)))
				{
					break;
				}
			}

		}

		return metaParamRet;
	}

	/** Return the names of the parameters accepted by the method.
	  * @return An array of string values containing the names of each parameter available to the class
	  */
	public String[] getParameterNames()
	{
		return MetaElement.getNames(m_parameters);
	}

	/** Return the parameters specified for the method.
	  * @return An array of <code>MetaParameter</code> objects, one for each parameter defined for the class.
	  */
	public MetaParameter[] getParameters()
	{
		Vector vRet = new Vector();
		// For a display scope 1 method that uses format options, the outputflags method is looked
		// up on first use and kept until reset clears it.
		if(getDisplayScope() == 1 && useFormatOptions())
		{
			if(hasExclusiveParamSets())
			{
				Enumeration e = getExclusiveParamSets().elements();
				while(e.hasMoreElements())
				{
					ExclusiveParamSet paramSet = (ExclusiveParamSet)e.nextElement();
					if(!paramSet.getName().startsWith(getName()))
					{
						getExclusiveParamSets().remove(paramSet);
					}
				}
			}
			if(m_outputflags == null)
			{
				m_outputflags = getMotherProvider().getMethodFromCLICmdName("outputflags");
			}
		}

		// the method's own parameters
		vRet.addAll(m_parameters);

		// exclusive parameter arrays
		if(hasExclusiveParamSets())
		{
			Enumeration e = getExclusiveParamSets().elements();
			while(e.hasMoreElements())
			{
				ExclusiveParamSet exParams = (ExclusiveParamSet)e.nextElement();
				Enumeration innerElems = exParams.enumParams();
				while(innerElems.hasMoreElements())
				{
					vRet.add((MetaParameter)innerElems.nextElement());
				}
			}
		}

		if(hasExclusiveParamSets())
		{
		}
		// allow help options to be specified as exclusive params
		MetaMethod helpOptions = getMotherProvider().getMethodFromCLICmdName("helpoptions");
		// The help options' exclusive sets, and below those of the output flags, are merged into
		// this method's own sets. This happens after the sets were copied into vRet above, so
		// their parameters show up in the returned array only from the next call. reset removes
		// these merged sets again by name prefix.
		if(helpOptions != null)
		{
			if(helpOptions.hasExclusiveParamSets())
			{
				Enumeration e = helpOptions.getExclusiveParamSets().elements();
				while(e.hasMoreElements())
				{
					ExclusiveParamSet exParams = (ExclusiveParamSet)e.nextElement();
					addExclusiveParamSet(exParams);
				}
			}
		}

		// put these at the end if we have a bunch of formatoptions
		if(m_outputflags != null)
		{
			// Output flag parameters are placed after the method's own parameters and exclusive
			// sets.
			vRet.addAll(m_outputflags.m_parameters);
			if(m_outputflags.hasExclusiveParamSets())
			{
				Enumeration e = m_outputflags.getExclusiveParamSets().elements();
				while(e.hasMoreElements())
				{
					ExclusiveParamSet exParams = (ExclusiveParamSet)e.nextElement();
					addExclusiveParamSet(exParams);
				}
			}
		}

		return (MetaParameter[])vRet.toArray(new MetaParameter[vRet.size()]);
	}

	/** A method to query the properties that have defined rules.
	  * @return A <code>MetaProperty</code> array containing all the properties that have special defined rules.
	  */
	public MetaProperty[] getPropertiesWithRules()
	{
		if(!hasRule())
		{
			return null;
		}
		return (MetaProperty[])m_rules.toArray(new MetaProperty[0]);
	}

	/** Returns a boolean indicating whether the defined method is a supported implementation for the target
	  * DS provider.
	  * @return A boolean value.
	  */
	public boolean isSupported()
	{
		return m_supported;
	}

	/** Generate usage information.
	  * @return An DS device specific command error string.
	  */
	public String getUsage()
	{
		return getParamHelpTable().getSyntax();
	}

	/** Adds a property rule to the MetaClass.
	  * @param property <code>MetaParameter</code> object that represents a class variable.
	  */
	public void addRule(MetaProperty property)
	{
		m_rules.add(property);
	}

	/** Return an indication of whether or not this method can be executed against an instance property
	  * of multiple targets.
	  * @return A boolean value defining whether multiple matches are allowed or not.
	  */
	public boolean allowsMultipleTargets()
	{
		return m_allowMultipleTargets;
	}

	/** Returns a deep clone of the method.
	  * @return <code>MetaMethod</code> object.
	  * @exception CloneNotSupportedException.
	  */
	public Object clone() throws CloneNotSupportedException
	{
		MetaMethod mmCpy = (MetaMethod)super.clone();

		// parameters
		mmCpy.m_parameters = new Vector();
		Enumeration e = m_parameters.elements();
		while(e.hasMoreElements())
		{
			// Only the parameter list and the exclusive sets are rebuilt for the copy, each
			// holding cloned elements.
			mmCpy.m_parameters.add(((MetaParameter)e.nextElement()).clone());
		}

		if(hasExclusiveParamSets())
		{
			mmCpy.m_exlusiveParamSets = new Vector();
			e = m_exlusiveParamSets.elements();
			while(e.hasMoreElements())
			{
				mmCpy.m_exlusiveParamSets.add(((ExclusiveParamSet)e.nextElement()).clone());
			}
		}
		return mmCpy;
	}

	/** Returns a boolean indicating that the method extends a base method
	  * @return A boolean value defining whether the method extended another instance
	  */
	public boolean hasBaseMethod()
	{
		return m_baseMethod != null;
	}

	/** Returns a boolean value indicating whether a custom error handler has been defined for this method
	  * @return A boolean value defining whether or not a custom handler has been defined for this method.
	  */
	public boolean hasCustomErrorHandler()
	{
		return m_customErrorHandler;
	}

	/** Returns a boolean value indicating whether a custom handler has been defined for this method
	  * @return A boolean value defining whether or not a custom handler has been defined for this method.
	  */
	public boolean hasCustomHandler()
	{
		return m_customHandler;
	}

	/** Returns the name of the Java class that contains the execution logic for the customhandler.
	  * @return A string name of the classname.
	  */
	public String getHandlerClass()
	{
		return m_handlerClass;
	}

	/** Returns a boolean indicating whether the method has one or more exclusive parameter sets defined for it.
	  * @return A boolean value defining whether or not one of more exclusive parameter sets have been defined
	  * for the method.
	  */
	public boolean hasExclusiveParamSets()
	{
		return m_exlusiveParamSets != null;
	}

	/** A method to determine if any property for the class has a special rule assoicated with it.
	  * @return A <code>boolean</code> result set <code>true</code> if one or more properties have rules, <code>false</code> otherwise.
	  */
	public boolean hasRule()
	{
		return (m_rules.size() > 0);
	}

	/** A method to determine if the method qualifies for a custom error handling implementation.
	  * @exception <code>MetaProcessException</code>
	  */
	public void performCustomErrorHandler(Object returnval, Object args) throws MetaProcessException
	{
		if(hasCustomErrorHandler())
		{
			try
			{
				String baseAppLocale = getMotherProvider().getMetaClient().getMetaEnv().getBaseMetaLocale();

				// dots for classes
				baseAppLocale = baseAppLocale.replace('/', '.');

				// The handler class is the base locale, with slashes turned into dots, followed by
				// .meta.ErrorHandlers. For example, com/x/y gives com.x.y.meta.ErrorHandlers.
				String strClassPath = baseAppLocale + ".meta.ErrorHandlers";

				Class dynClass = Class.forName(strClassPath);

				// just create to use to call the method
				Method mValMethod = dynClass.getMethod((getParent().getName() + "_" + getName()), Class.forName("com.ibm.storage.common.meta.client.MetaMethod"), Class.forName("java.lang.Object"), Class.forName("java.lang.Object"));
				// The handler method is named Parent_Method and takes (MetaMethod, Object,
				// Object). A missing class or method means no handler, and nothing is done.
				mValMethod.invoke(dynClass.newInstance(), this, returnval, args);
			}
			catch(ClassNotFoundException cnfex)
			{
				// no class defined
			}
			catch(NoSuchMethodException nsmex)
			{
				// no handler defined
			}
			catch(IllegalAccessException iaex)
			{
				iaex.printStackTrace();
			}
			catch(InvocationTargetException itex)
			{
				// A handler may signal failure only through MetaProcessException. That exception
				// is unwrapped from the reflection wrapper and rethrown as is.
				throw (MetaProcessException)itex.getTargetException();
			}
			catch(InstantiationException iex)
			{
				// reflection pass through
			}
		}
	}

	void setBaseOutputFormat(Hashtable theParams) throws MetaProcessException
	{
		// Unlike setCurrentOutputFormat, this changes the base format in place. setoutput settings
		// therefore outlast the current command.
		MetaProviderClient mpc = getMotherProvider().getMetaClient();
		MetaOutputFormat format = ((CLIProviderClient)mpc).getBaseOutputFormats();
		buildOutputFormat(format, theParams);
		((CLIProviderClient)mpc).setBaseOutputFormats(format);
		((CLIProviderClient)mpc).setCurrentOutputFormat(format);
	}
	/** Setting the confirm value.
	*/
	void setConfirm()
	{
		m_confirm = true;
	}

	void setCurrentOutputFormat(Hashtable theParams) throws MetaProcessException
	{
		MetaProviderClient mpc = getMotherProvider().getMetaClient();
		MetaOutputFormat format = null;

		try
		{
			// The format is built on a clone, so the base format stays unchanged and
			// resetOutputFormat can restore it after the command.
			format = (MetaOutputFormat)((CLIProviderClient)mpc).getBaseOutputFormats().clone();
		}
		catch(CloneNotSupportedException cnse)
		{
			cnse.printStackTrace();
			throw new RuntimeException(cnse.getMessage());
		}

		buildOutputFormat(format, theParams);
		((CLIProviderClient)mpc).setCurrentOutputFormat(format);
	}

	void setCustomHandler()
	{
		m_customHandler = true;
	}

	void setCustomHandler(String className)
	{
		m_customHandler = true;
		m_handlerClass = className;
	}

	/** Obtains the global parameters for a method.
	  * @return An array of <code>MetaParameter</code> objects.
	  */
	MetaParameter[] getGlobalParams()
	{
		MetaParameter[] mParmsArray = null;
		if(getGlobalMethod() != null)
		{
			return getGlobalMethod().getParameters();
		}
		return null;
	}

	void setIntrinsic(boolean fIntrinsic)
	{
		m_intrinsic = fIntrinsic;
	}

	void setIntrinsic(String sIntrinsic)
	{
		setIntrinsic(MetaElement.getBoolean(sIntrinsic));
	}

	/** Method to set multiple targeting
	  * @param bSet <code>true</code> allows multiple destination targets for the instance being modified, <code>false</code> otherwise.
	  */
	void setMultipleTargets(boolean bSet)
	{
		m_allowMultipleTargets = bSet;
	}

	/** Method to set multiple targeting
	  * @param sSet <code>string</code> True allows multiple destination targets for the instance being modified, <code>false</code> otherwise, the string can be either true or false.
	  */
	void setMultipleTargets(String sSet)
	{
		setMultipleTargets(MetaElement.getBoolean(sSet));
	}

	// return MetaMethod.NAMELESS_PARAM_OPTIONAL, MetaMethod.NAMELESS_PARAM_REQUIRED, MetaMethod.NAMELESS_PARAM_NO
	int getNamelessRule(MetaParameter[] params)
	{
		// The first display scope 4 parameter decides the rule. Being optional makes the rule
		// OPTIONAL; otherwise it is REQUIRED.
		int nRet = NAMELESS_PARAM_NO;

		for(int x=0;x<params.length;x++)
		{
			if(params[x].getDisplayScope()==4)
			{
				if(!params[x].isOptional())
				{
					nRet = NAMELESS_PARAM_REQUIRED;
				}
				else
				{
					nRet = NAMELESS_PARAM_OPTIONAL;
				}
				break;
			}
		}
		return nRet;
	}

	void getNamesFromStdin(Vector names)
	{
		try
		{
			// Reads standard input to the end. Lines are trimmed, and blank lines are skipped.
			BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
			String theCmdArgs;
			while((null != (theCmdArgs = br.readLine())))
			{
				theCmdArgs = theCmdArgs.trim();
				if(theCmdArgs.compareTo("") != 0)
				{
					names.add(theCmdArgs);
				}
			}
		}
		catch(IOException ioe)
		{
			throw new RuntimeException("getNamesFromStdin: java.io.IOException");
		}
	}

	/** Package Level method built for convience to differentiate between classes that use sub-entries and one
	  * that is basic in structure (non-embedded).
	  * @return <code>ParamHelpTable</code> object.
	  */
	ParamHelpTable getParamHelpTable()
	{
		Vector vect = new Vector();
		MetaParameter []params = getParameters();
		for(int x=0;x<params.length;x++)
		{
			vect.add(params[x]);
		}
		return new ParamHelpTable(this, vect.elements());
	}

	/** Used to build a custom method that spews out the contents of a file to the screen.
	  */
	void setRawOutput()
	{
		m_rawOutput = true;
	}

	/** Returns an indication of whether the output should not be formatted but simply thrown out raw. This is set
	  * for instance when the help commands outputs the help text for command information.
	  * @return A <code>boolean</code> value set <code>true</code> indicating the text should be output raw, <code>false</code> otherwise.
	  */
	boolean isRawOutput()
	{
		return m_rawOutput;
	}

	/** Returns the non-optional input parameters of the method, or null if there are none.
	  */
	MetaParameter[] getRequiredParams()
	{
		// Only the method's own input parameters are checked. Exclusive sets and output flags
		// never count as required.
		Vector vect = new Vector();
		MetaParameter mpRet[] = null;
		Enumeration elems = m_parameters.elements();

		while(elems.hasMoreElements())
		{
			MetaParameter mP = (MetaParameter)elems.nextElement();
			if(!mP.isOptional() && mP.isIn())
			{
				vect.add(mP);
			}
		}

		if(vect.size() >0)
		{
			// The array is sized by the Vector's capacity, not by its size. With the default
			// capacity of 10 and two required parameters, the result has 10 slots, and the last 8
			// are null. Callers must skip the null entries.
			return (MetaParameter[])vect.toArray(new MetaParameter[vect.capacity()]);
		}
		return mpRet;
	}

	/** Used by the validation process to identify target DS Providers for which the API is not yet supported. Used
	  * to prevent typing of parameters that are aligned with unsupported APIs.
	  */
	void setUnsupported()
	{
		m_supported = false;
	}

	/** Specifies whether the command specifies format options.
	  */
	void setUseFormatOptions()
	{
		m_useFormatOptions = true;
	}

	/** Returns the CLI names of the items of a value array.
	  * @param va Value array representing a list of string values.
	  */
	private static String []getValues(ValueArray va)
	{
		Vector vItems = new Vector();
		Enumeration e = va.enumValueArray().elements();
		while(e.hasMoreElements())
		{
			vItems.add(((ValueArrayItem)e.nextElement()).getCLIName());
		}
		return (String[])vItems.toArray(new String[vItems.size()]);
	}

	/** This is an internal method used by the MetaSchema architecture to
	  * specify that for the method, a custom handler has been defined to check for the results
	  * of the DS Provided layer. This method in turn specifies that there is additional code
	  *  within the ErrorHandlers.java file for the package in which the DS Provider
	  * implementation resides.
	  */
	void setCustomErrorHandler()
	{
		m_customErrorHandler = true;
	}

	/** Used to flag a method to validate and test parameter values to determine if they are legal. If
	  * the device has specific requirements, support for the validation is included in the Validations.java
	  * file located within the DS Provider package for the specific implementation.
	  */
	void setExtraValidation()
	{
		m_extravalidation = true;
	}

	/** Returns the parameter that morphs the parent class, if one is defined.
	  * @return A <code>MetaParameter</code> object, or null.
	  */
	MetaParameter getMorphingParam()
	{
		MetaParameter mp = null;
		MetaParameter[] params = getParameters();
		for(int x=0;x<params.length;x++)
		{
			// Data type 17 marks the parameter that morphs the parent class.
			if(params[x].getDataType()==17)
			{
				mp = params[x];
				break;
			}
		}
		return mp;
	}

	/** A method specially provided for the meta.jar file builder. It is used to loop across the messages for commands
	  * and any enumerables specified inside of command properties.
	  * @param ow A <code>BufferedWriter</code> for the properties file into which the application string will eventually be written.
	  * @param vUnits The <code>Vector</code> of strings already added to the list file
	  */
	void addAppResources(BufferedWriter ow, Vector vUnits) throws IOException
	{
		super.addAppResources(ow, vUnits);

		Enumeration elems = m_parameters.elements();
		while(elems.hasMoreElements())
		{
			MetaElement me = (MetaElement)elems.nextElement();
			me.addAppResources(ow, vUnits);
		}
	}

	/** Adds error elements to the DS CLI error properties file.
	  * @param errors A <code>Vector</code> containing all formatted strings that need to be added to the error properties file.
	  */
	void addErrorResources(Vector errors)
	{
		if(hasValueArray())
		{
			getValueArray().addErrorResources(errors);
		}
	}

	void addExclusiveParamSet(ExclusiveParamSet set)
	{
		if(m_exlusiveParamSets == null)
		{
			m_exlusiveParamSets = new Vector();
		}

		// A set whose CLI name is already present is ignored. This keeps repeated merges from
		// getParameters from adding duplicates.
		if(MetaElement.getElementByCLIName(set.getCLIName(), m_exlusiveParamSets) == null)
		{
			m_exlusiveParamSets.add(set);
		}
	}

	/** Adds a <code>MetaParameter</code> object to the <code>MetaMethod</code> list.
	  * @param param Parameter to be added to the list.
	  */
	void addParameter(MetaParameter param)
	{
		// Parameter names must be unique within a method. A duplicate fails here instead of being
		// silently replaced.
		if(getElementByName(param.getName(), m_parameters)!=null)
		{
			throw new RuntimeException("Parameter " + param.getName() + " already defined");
		}
		else
		{
			m_parameters.add(param);
		}
	}

	void buildOutputFormat(MetaOutputFormat format, Hashtable theParams) throws MetaProcessException
	{
		if(theParams != null)
		{
			MetaParameter mP;
			if(null != (mP = (MetaParameter)theParams.get("fmt")))
			{
				format.setFormatType(mP.getValue());
			}
			if(null != (mP = (MetaParameter)theParams.get("delim")))
			{
				format.setDelimChars(mP.getValue());
			}
			if(null != (mP = (MetaParameter)theParams.get("p")))
			{
				format.setPager(mP.getValue());
			}
			if(null != (mP = (MetaParameter)theParams.get("hdr")))
			{
				format.setHeader(mP.getValue());
			}
			if(null != (mP = (MetaParameter)theParams.get("r")))
			{
				format.setPagerRows(mP.getValue());
			}
			if(null != (mP = (MetaParameter)theParams.get("bnr")))
			{
				format.setBanner(mP.getValue());
			}
			if(null != (mP = (MetaParameter)theParams.get("v")))
			{
				format.setVerbose(mP.getValue());
			}
			if(null != (mP = (MetaParameter)theParams.get("s")))
			{
				format.setdepth("s");
			}
			// When both -s and -l are given, -l is applied second and wins.
			if(null != (mP = (MetaParameter)theParams.get("l")))
			{
				format.setdepth("l");
			}
			if(null != (mP = (MetaParameter)theParams.get("quiet")))
			{
				format.setQuiet(mP.getValue());
			}
		}

		// help and raw output each use a fixed format type
		if(getCLIName().compareTo("help")==0)
		{
			// This runs after the -fmt flag has been applied, so help always ends with format type
			// 5 and raw output with type 4, whatever the user asked for.
			format.setFormatType(5);
		}
		else if(isRawOutput())
		{
			format.setFormatType(4);
		}
	}

	/** Returns an indication of whether or not a confirmation prompt has been defined before the application of the command.
	  * @return A boolean value defining whether the <code>confirm</code> tag was specified in the command definition.
	  */
	boolean confirm()
	{
		return m_confirm;
	}

	/** Used purely for parsing in the interstitum, a method to pull strings off the command line. This will retrieve any string values
	  * specified after a quoted string occuring within a command string.
	  * @param key The value to find within the command string.
	  * @param orgCommandLine String containing the command itself.
	  * @return A string built from the completed command.
	  */
	static String constructString(String key, String orgCommandLine)
	{
		// The key must occur in orgCommandLine and be followed by a space. Otherwise substring is
		// given -1 and throws. Leading spaces after the key are skipped. For key -desc in mk -desc
		// "a b" x, this returns a b. An unquoted value returns an empty string.
		String sRet = "";
		String strArg = orgCommandLine.substring(orgCommandLine.indexOf(key));
		strArg = strArg.substring(strArg.indexOf(" "));
		while(strArg.substring(0,1).compareTo(" ")==0)
		{
			strArg = strArg.substring(1);
		}
		if(strArg.startsWith(QUOTES[DOUBLE_QUOTE]) || strArg.startsWith(QUOTES[SINGLE_QUOTE]))
		{
			// don't have to worry about quote pairing because they have to have been checked already
			sRet = strArg.substring(1, strArg.indexOf(strArg.substring(0,1), 1));
		}
		return sRet;
	}

	/**
	 * Specifies properties that are to be excluded from use in output operations.
	 * @param excludes string list of comma separated values.
	 */
	void excludedProperties(String excludes)
	{
		m_propExclusions = MetaElement.breakString(excludes, ",");
	}

	/** Used to sort the entries to set the global output options locally.
	  * @param acceptedFlags A <code>HashTable</code> of parameters specified on a command line.
	  * @param namelessRule Used to validate that the method has a nameless parameter defined or not.
	  * @exception <code>MetaProcessException</code>
	  */
	Hashtable []preSetAndValidate(Hashtable acceptedFlags, int namelessRule, String[] objectNames) throws MetaProcessException
	{
		MetaElement mParent = null;
		Hashtable[] hashes = new Hashtable[2];
		Enumeration e = acceptedFlags.elements();
		while(e.hasMoreElements())
		{
			MetaParameter mp = (MetaParameter)e.nextElement();
			// A parameter owned by a native (display scope 5) method is classified by its own
			// display scope. Any other parameter is classified by the scope of the method that
			// owns it. Scope 7 goes to the global hash, and everything else goes to the local
			// hash.
			if(mp.getMethodParent().getDisplayScope() == 5)
			{
				mParent = mp;
			}
			else
			{
				mParent = mp.getMethodParent();
			}

			if(mParent.getDisplayScope()==7)
			{
				if(hashes[GLOBALHASH] == null)
				{
					hashes[GLOBALHASH] = new Hashtable();
				}
				hashes[GLOBALHASH].put(mp.getCLIName(),mp);
			}
			else
			{
				if(hashes[LOCALHASH] == null)
				{
					hashes[LOCALHASH] = new Hashtable();
				}
				hashes[LOCALHASH].put(mp.getCLIName(),mp);
			}
		}

		// Either hash stays null when no parameter falls into it. setCurrentOutputFormat and
		// validateParamSet both accept null. Global flags are applied to the output format before
		// the local set is validated.
		setCurrentOutputFormat(hashes[GLOBALHASH]);
		validateParamSet(hashes[LOCALHASH], namelessRule, objectNames);
		return hashes;
	}

	/** After parsing of the command string is complete. Quotes should be aligned with replacement strings for processing and embedded strings should be removed and collected before the tokenizer is set loose upon the string.
	  * @param originalcommand Command string to be processed.
	  * @exception MetaProcessException if a quote is encountered without a matching.
	  */
	static String preprocessCmd(MetaMethod mm, String originalcommand) throws MetaProcessException
	{
		// First, each escaped quote is swapped for a placeholder: \' becomes ##q and \" becomes
		// ##dq. Only then are the remaining quotes counted, so escaped quotes never take part in
		// pairing. For example, ab\"c becomes ab##dqc.
		String testString = originalcommand;
		String []escapedQuotes = {"\\" + QUOTES[SINGLE_QUOTE], "\\" + QUOTES[DOUBLE_QUOTE]};
		String []quotes = {QUOTES[SINGLE_QUOTE], QUOTES[DOUBLE_QUOTE]};
		int index = 0;

		// replace all expected characters
		for(int n=0;n<escapedQuotes.length;n++)
		{
			index = 0;
			while(-1 != (index = testString.indexOf(escapedQuotes[n])))
			{
				testString = testString.substring(0,index) + ESCAPED_QUOTE_REPLACEMENTS[n] + testString.substring(index + escapedQuotes[n].length());
			}
		}

		// find any unmatched quote pairings
		for(int n=0;n<quotes.length;n++)
		{
			index = 0;
			int quoteCount = 0;
			int position = 0;
			// Single and double quotes are counted separately. The string 'a"b' has two single
			// quotes and one double quote, so it fails on the double quote. Any odd count throws
			// syntax.unmatchedquotes.
			while(-1 != (index = testString.indexOf(quotes[n], position)))
			{
				quoteCount++;
				position = index + 1;
			}
			if(quoteCount > 0 && !((quoteCount%2)==0))
			{
				throw new MetaProcessException(mm, "syntax.unmatchedquotes", new Object[]{quotes[n]});
			}
		}
		return testString;
	}

	/** This is an internal method used by the MetaSchema architecture to
	  * specify that for the method, additional validation has been defined to test the results
	  * of the value input for the method parameters.  This method in turn specifies that there is additional
	  * defined code within the Validations.java file for the package in which the DS Provider implementation
	  * resides.
	  */
	void executeExtraValidation() throws MetaProcessException
	{
		// if they have an extra validation method defined.
		if(m_extravalidation)
		{
			try
			{
				String baseAppLocale = getMotherProvider().getMetaClient().getMetaEnv().getBaseMetaLocale();

				// dots for classes
				baseAppLocale = baseAppLocale.replace('/', '.');

				// Same lookup scheme as performCustomErrorHandler: the class is <base
				// locale>.meta.Validations, and the method is Parent_Method(MetaMethod).
				String strClassPath = baseAppLocale + ".meta.Validations";

				Class dynClass = Class.forName(strClassPath);

                // just create to use to call the method
                Method mValMethod = dynClass.getMethod((getParent().getName() + "_" + getName()), Class.forName("com.ibm.storage.common.meta.client.MetaMethod"));
                mValMethod.invoke(dynClass.newInstance(), this);
			}
			catch(ClassNotFoundException cnfex)
			{
				// no class defined
			}
			catch(NoSuchMethodException nsmex)
			{
				// no validation to perform
			}
			catch(IllegalAccessException iaex)
			{
				// ignored
			}
			catch(InvocationTargetException itex)
			{
				throw (MetaProcessException)itex.getTargetException();
			}
			catch(InstantiationException iex)
			{
				// reflection pass through
			}
		}
	}

	/** Builds the exception thrown when a query with parameters or object names
	  * finds no instances.
	  * @param paramHash A <code>Hashtable</code> containing all parameters specified for a method
	  * on the command line.
	  * @exception <code>MetaProcessException</code>
	  */
	void formtQueryException(Hashtable paramHash, String[] objNames) throws MetaProcessException
	{
		// Always ends by throwing app.common.ls.wql.noinstances. The message describes the
		// arguments and object names that matched nothing. The words for and, or and named come
		// from the error properties. For three parameters the argument part reads "a = 1, b = 2
		// and c = 3", in the Hashtable's enumeration order. For names x, y, z the object part
		// reads " named x, y or z". Two names give "x or y". objNames must not be null.
		String and = getMotherProvider().getErrorProperties().getProperty("app.wql.and");
		String or = getMotherProvider().getErrorProperties().getProperty("app.wql.or");
		String named = getMotherProvider().getErrorProperties().getProperty("app.wql.named");
		StringBuffer argPart = new StringBuffer("");
		StringBuffer objectPart = new StringBuffer("");
		int counter = 0;

		// no parameters may have been given alongside the object names
		int nParams = (paramHash == null) ? 0 : paramHash.size();
		Enumeration elems = (paramHash == null) ? new Hashtable().elements() : paramHash.elements();
		while(elems.hasMoreElements())
		{
			MetaParameter mp = (MetaParameter)elems.nextElement();

			if(counter == (nParams-1) && nParams > 1)
			{
				argPart.append( " " + and + " ");
			}
			// For a parameter with a value array, the stored value is an item name, and it is
			// shown by the item's CLI name instead.
			String value = (mp.hasValueArray())?(mp.getValueArray().getItemFromName(mp.getValue()).getCLIName()):(mp.getValue());
			argPart.append(mp.getCLIName() + " = " + value );
			if(!(counter == nParams-1) && nParams > 1)
			{
				if(counter != nParams-2)
				{
					argPart.append(", ");
				}
			}
			counter++;
		}

		counter = 0;
		int nObjNames = objNames.length;
		if(nObjNames > 0)
		{
			objectPart.append(" " + named + " ");
		}
		for(int x=0;x<nObjNames;x++)
		{
			if(counter == nObjNames-1 && nObjNames > 1)
			{
				objectPart.append( " " + or + " ");
			}

			objectPart.append(objNames[x]);

			if(!(counter == nObjNames-1) && nObjNames > 2)
			{
				if(counter != nObjNames-2)
				{
					objectPart.append(", ");
				}
			}
			counter++;
		}


		throw new MetaProcessException("app.common.ls.wql.noinstances", new Object[]{getParent().getDisplayName(), objectPart.toString(), argPart.toString()}, getMotherProvider().getErrorProperties());
	}

	/** Returns a flag indicating whether or not a Java extra validation
	  * was specified for the method.
	  * @return A boolean value defining whether the <code>extravalidation</code> tag was specified in the command definition.
	  */
	boolean hasExtraValidation()
	{
		return m_extravalidation;
	}

	/** Morphs the parent <code>MetaClass</code> when its morphing parameter
	  * holds its default value, remembering the original class name.
	  */
	void morphClass()
	{
		// The name is cleared first, so the finally block in validateparams restores the class
		// name only when this call actually morphed it.
		m_classOriginalName = "";
		if(((MetaClass)getParent()).getDataType()==17)
		{
			MetaParameter mpMorph = getMorphingParam();
			if(mpMorph==null)
			{
				throw new RuntimeException("MetaMethod.morphClass: Apparently the morphing MetaParameter hasn't been defined for the " + ((MetaClass)getParent()).getName() + " class.");
			}
			// The class is morphed only when the morphing parameter still holds its default value.
			// The original name is recorded before morph changes the parent.
			if(mpMorph.getValue().compareTo(mpMorph.getDefault()) == 0)
			{
				m_classOriginalName = getParent().getName();
				((MetaClass)getParent()).morph(mpMorph.getValue());
			}
		}
	}

	/** Processes a flag parameter of the command line; anything starting with - is considered a parameter specifier.
		The value following the flag, if any, is read from the tokenizer.
		@param mm <code>MetaMethod</code> object to be processed
		@param flag Parameter for which the method is to be executed
		@param acceptedFlags The flags accepted so far, keyed by CLI name
		@param tokenizedCommands Command to be executed
		@param originalcommand original command string
	*/
	void processFlagParam(MetaMethod mm, String flag, Hashtable acceptedFlags, StringTokenizer tokenizedCommands, String originalcommand) throws MetaProcessException
	{
		MetaParameter[] allParams = mm.getParameters();
		Vector parameterList = new Vector();

		String strParsed = "";

		// do they have a command line format error
		if (!flag.startsWith(FLAG_SPECIFIER))
			throw new MetaProcessException(this, "syntax.unknownparameterspecifier", new Object[] {flag});

		if(flag.substring(1).length()<=0)
		{
			throw new MetaProcessException(mm, "syntax.missingparameterspecifier", null);
		}

		for(int x=0;x<allParams.length;x++)
		{
			parameterList.add(allParams[x]);
		}

		// determine the flag is valid for the method
		MetaParameter mP = (MetaParameter)MetaElement.getElementByCLIName(flag.substring(1), parameterList);

		// A nameless parameter (display scope 4) may not be given as a -flag.
		if(mP!=null && mP.getDisplayScope()==4)
		{
			// bad command line format
			throw new MetaProcessException(mm, "syntax.commandformattedincorrectly", new Object[]{mm.getCLIName()});
		}
		else if (mP == null)
		{
			// Output flags are tried only when the method's own parameter list has no match.
			if(mm.m_outputflags != null)
			{
				mP = mm.m_outputflags.getParamByCLIName(flag.substring(1));
			}
			// parameter isn't valid for method
			if(mP==null)
				throw new MetaProcessException(mm, "syntax.unknownparameterspecifier", new Object[] {flag.substring(1)});
		}

		// Each flag is accepted once, keyed by its CLI name, whatever its case on the command line.
		if(acceptedFlags.get(mP.getCLIName()) != null)
		{
			throw new MetaProcessException(mm, "syntax.flagalreadyspecified", new Object[]{flag});
		}


		if(mP.hasValueArray())
		{
			ValueArray va = mP.getValueArray();

			// find token length value. if this is null thrown an invalid number of parameters exception
			try
			{
				strParsed  = tokenizedCommands.nextToken();
			}
			catch(Exception e)
			{
				throw new MetaProcessException(mm, "syntax.flagmissingvalue", new Object[] {FLAG_SPECIFIER + mP.getCLIName()});
			}

			if(va instanceof BitValueArray)
			{
				mP.setValue(strParsed);
			}
			else
			{
				ValueArrayItem vaI = (ValueArrayItem)MetaElement.getElementByCLIName(strParsed, va.enumValueArray());

				// entered value isn't a valid value arrry member
				if(vaI == null)
				{
					// The valid items are split for the message as "all but the last" plus "the
					// last". For items a, b, c this gives "a, b" and "c". For a single item it
					// gives "" and the item.
					String[] validVals = getValues(va);
					StringBuffer strVals = new StringBuffer("");
					for(int x=0;x<validVals.length-1;x++)
					{
						strVals.append(validVals[x]);
						if(x != validVals.length-2)
						{
							strVals.append(", ");
						}
					}
					throw new MetaProcessException(mm, "syntax.notvaluearrayitem", new Object[] {FLAG_SPECIFIER + mP.getCLIName(),strVals.toString(), validVals[validVals.length-1]});
				}
				// valid ValueArrayItem so add it to the hash table
				mP.setValue(strParsed);
			}
		}
		else if(mP.getDataType()!=10 && mP.getDataType()!=20)
		{
			// find token length value. if this is null throw an invalid number of parameters exception
			try
			{
				strParsed  = tokenizedCommands.nextToken();
			}
			catch(Exception e)
			{
				throw new MetaProcessException(mm, "syntax.flagmissingvalue", new Object[] {FLAG_SPECIFIER + mP.getCLIName()});
			}

			// A value token that begins with "-" is taken as a misplaced flag, so flag values can
			// never start with a dash.
			if(strParsed.startsWith(FLAG_SPECIFIER))
			{
				// bad parameter format
				throw new MetaProcessException(mm, "syntax.badparameterformat", new Object[] {strParsed, mP.getCLIName()});
			}

			if (mP.getDataType() == 19) // check for invalid format
				if (strParsed.endsWith(mP.getDelimiter())) // can't end with the delimiter
					throw new MetaProcessException(mm, "syntax.badparameterformat", new Object[] {strParsed, mP.getCLIName()});

			if(strParsed.startsWith(QUOTES[DOUBLE_QUOTE]) || strParsed.startsWith(QUOTES[SINGLE_QUOTE])) // begin a string
			{
				// For qs, a token of exactly two characters is an empty quoted string. It is
				// marked as present so that the empty value still counts as given.
				if ("qs".equals(mP.getCLIName())) // need to check for empty string
				{
					if (strParsed.length() == 2)
						mP.m_IsMissing = false;
				}
				strParsed = parseQuotedValue(tokenizedCommands, strParsed);
			}

			// check for valid whitespace
			if (!mP.allowWhitespace())
			{
				if(-1!=strParsed.indexOf(" "))
				{
					// check for invalid whitespace
					throw new MetaProcessException(this, "syntax.unsupportedcharacters", new Object[]{mP.getCLIName(), strParsed});
				}
			}

			// add the value to the hash table
			mP.setValue(strParsed);
		}
		else if (mP.getDataType() == 10)
		{
			// A data type 10 flag takes no value token; its presence means true.
			mP.setValue("true"); // default to true and there is a flag
		}
		else
		{
			// A data type 20 flag takes no value token and is stored with an empty value.
			mP.setValue("");
		}

		// Flags are stored under the parameter's CLI name, the same key used by the duplicate
		// check above.
		acceptedFlags.put(mP.getCLIName(), mP);
	}

	void processNativeCommand(MetaMethod method, StringTokenizer tokenizedCommands, String originalcommand) throws MetaProcessException
	{
		getMotherProvider().getErrorProperties();
		Vector parameterList = method.m_parameters;
		MetaProviderClient mpc = getMotherProvider().getMetaClient();

		Hashtable acceptedFlags = new Hashtable();

		try
		{
			if(method.getCLIName().compareTo("setoutput")==0)
			{
				// setoutput with no arguments prints its own help. Afterwards the base format is
				// still rebuilt from the empty flag table.
				if(tokenizedCommands.countTokens()==0)
				{
					MetaMethod help = getMotherProvider().getMethodFromCLICmdName("help");
					help.getParamByName("CommandName").setValue("setoutput");
					mpc.executeHelpCommand(help);
					mpc.output();
					mpc.processCompleted();
				}
				else
				{
					while(tokenizedCommands.hasMoreTokens())
					{
						String strParsed  = tokenizedCommands.nextToken();
						processFlagParam(method, strParsed, acceptedFlags, tokenizedCommands, originalcommand);
					}
				}
				// sets base output formatting
				setBaseOutputFormat(acceptedFlags);
			}
			else if(method.getCLIName().compareTo("help")==0)
			{
				// help re-tokenizes the original command line and skips its first token, help. The
				// shared tokenizer is not used here.
				StringTokenizer strTok = new StringTokenizer(originalcommand);
				// get "help" out of it
				strTok.nextToken();
				while(strTok.hasMoreTokens())
				{
					String strParsed  = strTok.nextToken();

					if(strParsed.compareTo("help") == 0)
					{
						strParsed = "";
					}
					else if(strParsed.startsWith(FLAG_SPECIFIER))
					{
						processFlagParam(method, strParsed, acceptedFlags, strTok, originalcommand);
					}
					else if(strTok.countTokens() == 0)
					{
						try
						{
							// Only the last bare token may be a command name, and it is looked up
							// in lower case. Throwing MissingResourceException sends an unknown
							// name through the same catch as a missing resource.
							if(null == getMotherProvider().getDeviceCmds().getProperty(strParsed.toLowerCase()))
							{
								// cheap way to do it
								throw new MissingResourceException(null, null, null);
							}
						}
						catch(MissingResourceException mre)
						{
							throw new MetaProcessException(this, "syntax.commandnotfound", new Object[] { strParsed });
						}

						method.getNamelessParameter().setValue(strParsed);
						acceptedFlags.put(method.getNamelessParameter().getName(), method.getNamelessParameter());
					}
					else // bad command line format
					{
						throw new MetaProcessException(method, "syntax.commandformattedincorrectly", new Object[]{method.getCLIName()});
					}
				}
				Vector names = new Vector();
				// The help target's command name stands in as the single object name during
				// validation.
				names.add(method.getParamByName("CommandName").getValue());
				method.preSetAndValidate(acceptedFlags, getNamelessRule(method.getParameters()), (String[])names.toArray(new String[names.size()]));
				try
				{
					mpc.executeHelpCommand(method);
				}
				catch(RuntimeException ex)
				{
					throw ex;
				}
				finally
				{
					mpc.output();
					resetOutputFormat();
					mpc.processCompleted();
				}
			}
		}
		catch(NoSuchElementException nonsuch)
		{
			throw new MetaProcessException(this, "syntax.commandformattedincorrectly", new Object[] { method.getCLIName()});
		}
	}

	/** A block of resetting logic that is in place to prvent multiple
	  * parsings and processing of the same command line from thrashing
	  * between entry and exit from the doOutput method within the
	  * <code>ProviderClient</code>
	  */
	void reset()
	{
		Enumeration e = m_parameters.elements();
		while(e.hasMoreElements())
		{
			((MetaParameter)e.nextElement()).reset();
		}

		if(m_outputflags != null)
		{
			e = m_outputflags.m_parameters.elements();
			while(e.hasMoreElements())
			{
				((MetaParameter)e.nextElement()).reset();
			}
			if(m_outputflags.hasExclusiveParamSets())
			{
				e = (m_outputflags.getExclusiveParamSets()).elements();
				while(e.hasMoreElements())
				{
					((ExclusiveParamSet)e.nextElement()).reset();
				}
			}
		}

		if(hasExclusiveParamSets())
		{
			// Except for help, exclusive sets whose name does not start with this method's name
			// are dropped. These are the sets merged in from help options and output flags.
			if(getCLIName().compareTo("help")!=0)
			{
				e = getExclusiveParamSets().elements();
				while(e.hasMoreElements())
				{
					ExclusiveParamSet paramSet = (ExclusiveParamSet)e.nextElement();
					if(!paramSet.getName().startsWith(getName()))
					{
						getExclusiveParamSets().remove(paramSet);
					}
				}
			}
			e = getExclusiveParamSets().elements();
			while(e.hasMoreElements())
			{
				((ExclusiveParamSet)e.nextElement()).reset();
			}
		}


		// reset object's properties
		MetaProperty []mprops = ((MetaClass)getParent()).getProperties();
		// The parent class's property values are also cleared, so nothing from this command
		// carries over to the next.
		for (int i = 0; i < mprops.length; i++)
		{
			mprops[i].reset();
		}

		// Cleared so that getParameters resolves the output flags again on the next command.
		m_outputflags = null;
	}

	void resetOutputFormat() throws RuntimeException
	{
		MetaProviderClient mpc = getMotherProvider().getMetaClient();
		MetaOutputFormat format = null;
		try
		{
			format = (MetaOutputFormat)((CLIProviderClient)mpc).getBaseOutputFormats().clone();
		}
		catch(CloneNotSupportedException cnse)
		{
			cnse.printStackTrace();
			throw new RuntimeException(cnse.getMessage());
		}
		if(format != null)
		{
			((CLIProviderClient)mpc).setCurrentOutputFormat(format);
		}
	}

	/** Replaces the escaped quote placeholders in a value with the quote characters they stand for.
	  * @param value String to be processed.
	  * @return The processed string, or an empty string for null.
	  */
	public static String transposeDecoratedString(String value)
	{
		// This reverses the placeholders that preprocessCmd inserted: ##q becomes ' and ##dq
		// becomes ".
		String[] quotes = {QUOTES[SINGLE_QUOTE], QUOTES[DOUBLE_QUOTE]};
		String sRet = (value==null)?(""):(value);
		int index = 0;

		// replace all expected characters
		for(int n=0;n<ESCAPED_QUOTE_REPLACEMENTS.length;n++)
		{
			index = 0;
			while(-1 != (index = sRet.indexOf(ESCAPED_QUOTE_REPLACEMENTS[n])))
			{
				sRet = sRet.substring(0,index) + quotes[n] + sRet.substring(index + ESCAPED_QUOTE_REPLACEMENTS[n].length());
			}
		}

		return sRet;
	}

	/** Returns whether the method uses the format options.
	*/
	boolean useFormatOptions()
	{
		return m_useFormatOptions;
	}

	/** Iterates over the objects and returns the ones that exist, reporting the others.
	  */
	String[] validateObjects(MetaProviderClient mpc, String[] objNames)
	{
		Vector vRet = new Vector();
		for(int x=0;x<objNames.length;x++)
		{
			String objectName = objNames[x];
			// A return of 0 means the instance exists. A missing one is reported through the
			// client and not thrown, so the remaining names are still checked.
			if(0 == mpc.validateInstance(this, objectName))
			{
				vRet.add(objectName);
			}
			else // object doesn't exist
			{
				mpc.handleCommandException(new MetaProcessException("syntax.objectnotexist", new Object[]{getParent().getDisplayName(), objectName}, getMotherProvider().getErrorProperties()));
			}
		}
		return (String[])vRet.toArray(new String[vRet.size()]);
	}

	/** Used to validate a complete parameter set, the liberal use of Enumerations in
	  * the MetaSchema design requires that a check for complete enumerations be in place.
	  * @param params A <code>Hashtable</code> of method parameters identified for the method.
	  * @param namelessRule An integer value defining if the parameter is a nameless or default parameter.
	  * @param objectNames An array of values that have been specified in addition to the command on the command line.
	  */
	void validateParamSet(Hashtable params, int namelessRule, String[] objectNames) throws MetaProcessException
	{
		getMotherProvider().getErrorProperties();
		MetaParameter[] reqParams = getRequiredParams();

		if(params != null)
		{
			// do a test that to ensure that when a dependent parameter is specified its independent counterpart has been specified.
			Enumeration e = params.elements();
			while(e.hasMoreElements())
			{
				MetaParameter mpTest = (MetaParameter)e.nextElement();
				if(mpTest.hasDependency())
				{
					// The dependency is looked up by name among this method's own parameters only.
					// Whether it was given is then checked by its CLI name in the supplied
					// parameters.
					if(params.get(getElementByName(mpTest.getDependency(), m_parameters).getCLIName())==null)
					{
						throw new MetaProcessException(this, "syntax.missingdependency", new Object[]{mpTest.getCLIName(), getElementByName(mpTest.getDependency(), m_parameters).getCLIName()});
					}
				}
			}
		}

		// do a test that to ensure that when REQUIRED parameters are specified they are also factored into the paramHash.
		if(reqParams!=null && reqParams.length > 0)
		{
			for(int n=0;n<reqParams.length;n++)
			{
				// Skips the null padding that getRequiredParams leaves after the real entries.
				if(reqParams[n]!=null)
				{
					// a required nameless parameter given through object names on the command line is satisfied
					if(reqParams[n].getDisplayScope()==4 && namelessRule==NAMELESS_PARAM_REQUIRED && objectNames != null)
					{
						continue;
					}
					if(params==null)
					{
						throw new MetaProcessException(this, "syntax.missingreqiredparameter", new Object[]{(reqParams[n].getDisplayScope()==4)?(reqParams[n].getCLISyntax()):(FLAG_SPECIFIER + reqParams[n].getCLIName())});
					}

					if(params != null || (params !=null && params.get(reqParams[n].getCLIName())==null))
					{
						if(params.get(reqParams[n].getCLIName()) == null)
						{
							if(!reqParams[n].hasAlternate() || params.get(reqParams[n].getAlternate().getCLIName())==null)
							{
								throw new MetaProcessException(this, "syntax.missingreqiredparameter", new Object[]{(reqParams[n].getDisplayScope()==4)?(reqParams[n].getCLISyntax()):(reqParams[n].getCLIName())});
							}

							// use the alternate in place of the primary
							MetaParameter mpAlt = (MetaParameter)params.get(reqParams[n].getAlternate().getCLIName());
							MetaParameter mpPrimary = reqParams[n];
							int orgDataType = mpPrimary.getDataType();
							// The alternate's value is copied while the primary temporarily holds
							// the alternate's data type, so setValue reads the value the way the
							// alternate was typed. The primary's own type is then restored. The
							// primary replaces the alternate in the hash under its own CLI name.
							mpPrimary.setDataType(mpAlt.getDataType());
							mpPrimary.setValue(mpAlt.getValue());
							mpPrimary.setDataType(orgDataType);

							// put the mp into the params hash to be output
							params.put(mpPrimary.getCLIName(), mpPrimary);
							params.remove(reqParams[n].getAlternate().getCLIName());
						}
						// if they've specified both sides of an either/or then don't allow it
						else if((reqParams[n].hasAlternate() || reqParams[n].hasPrimary()))
						{
							String primaryObj = "";
							String alternateObj = "";
							if(reqParams[n].hasAlternate())
							{
								primaryObj = reqParams[n].getCLIName();
								alternateObj = reqParams[n].getAlternate().getCLIName();
							}
							else
							{
								primaryObj = reqParams[n].getPrimary().getCLIName();
								alternateObj = reqParams[n].getCLIName();
							}

							// Supplying both the primary and its alternate on one command line is
							// rejected.
							if(params.get(primaryObj)!=null && params.get(alternateObj)!=null)
							{
								throw new MetaProcessException(this, "syntax.illegalalternatespecifier", new Object[]{primaryObj,alternateObj});
							}
						}
					}
				}
			}
		}

		// they required some argumentation but didn't offer it up
		if(namelessRule==NAMELESS_PARAM_REQUIRED && objectNames==null)
		{
			throw new MetaProcessException(this, "syntax.commandformattedincorrectly", new Object[]{getCLIName()});
		}
	}

	/**
		Processes a command line; anything starting with - is considered a parameter specifier.
		All other values are variable data presented to the command line
		implementation.
		@params tokenizedCommands A <code>StringTokenizer</code> representation of the command string specified on the command line.
		@params originalcommand A <code>String</code> representation of the command string specified on the command line.
	*/
	void validateparams(StringTokenizer tokenizedCommands, String originalcommand) throws MetaProcessException
	{
		getMotherProvider().getErrorProperties();
		MetaParameter metParamNameless = null;
		String strParsed = "";
		Vector vCachedMessages = new Vector();
		String targetInstance = "";
		Hashtable acceptedFlags = new Hashtable();
		MetaParameter mP = null;
		MetaParameter[] parameterList = getParameters();
		Vector outputFlagParams = null;
		boolean namelessFromStdin = false;
		int paramState = 0;
		int namelessParamRule = NAMELESS_PARAM_NO;

		// specifying objects on the command line as any addional command line arguments.
		m_objectNames = new Vector();

		try
		{
			if(getDisplayScope() == 5) // it's one of the internal ones
			{
				processNativeCommand(this, tokenizedCommands, originalcommand);
				return;
			}

			namelessParamRule = getNamelessRule(parameterList);


			if(m_outputflags != null)
			{
				outputFlagParams = m_outputflags.m_parameters;
			}

			// A command line that ends in "-" means the object names are read from standard input.
			// This is allowed only when the method defines a nameless parameter; otherwise the
			// command is rejected.
			if(originalcommand.endsWith(FLAG_SPECIFIER)) // process objects from std in
			{
				if(namelessParamRule == NAMELESS_PARAM_REQUIRED || namelessParamRule == NAMELESS_PARAM_OPTIONAL)
				{
					getNamesFromStdin(m_objectNames);
					namelessFromStdin = true;
					StringBuffer strBuff = new StringBuffer();
					while(tokenizedCommands.hasMoreTokens())
					{
						strBuff.append(tokenizedCommands.nextToken() + " ");
					}
					// cut off the " -"
					String newCommand = "";
					// Rebuilds the token stream without the trailing dash. For the remaining
					// tokens -force -, the buffer is "-force - ", and cutting at " - " leaves
					// "-force". When the dash is the only token, the buffer is "- ", the cut at "-
					// " falls at 0, and no tokens are left.
					if (strBuff.toString().indexOf(" - ")!=-1)
					{
						newCommand = strBuff.toString().substring(0,strBuff.toString().indexOf(" - "));
					}
					else
					{
						newCommand = strBuff.toString().substring(0,strBuff.toString().indexOf("- "));
					}

					tokenizedCommands = new StringTokenizer(newCommand);
				}
				else // the method takes no nameless parameter
				{
					throw new MetaProcessException(this, "syntax.commandformattedincorrectly", new Object[]{getCLIName()});
				}
			}

			while(tokenizedCommands.hasMoreTokens())
			{
				// The delimiter is named explicitly because parseQuotedValue may have switched
				// this tokenizer to a quote delimiter. Passing " " restores space-only splitting
				// for the next token.
				strParsed  = tokenizedCommands.nextToken(" ");
				// processes the command line assuming that non-flagged parameters are only expected to occur before
				// flagError
				if(strParsed.startsWith(FLAG_SPECIFIER))
				{
					// Flags must come before object names on the command line. Names read from
					// standard input are exempt from this rule.
					if(m_objectNames.size() > 0 && !namelessFromStdin)
					{
						throw new MetaProcessException(this, "syntax.commandformattedincorrectly", new Object[]{getCLIName()});
					}
					processFlagParam(this, strParsed, acceptedFlags, tokenizedCommands, originalcommand);
				}
				// set the invocation parameter, if one is used.
				else
				{
					// Once names have come from standard input, a bare word on the line is
					// rejected.
					if(namelessParamRule == NAMELESS_PARAM_NO || namelessFromStdin) // they specified a nameless parameter even though they aren't allowed to use them.
					{
						throw new MetaProcessException(this, "syntax.commandformattedincorrectly", new Object[]{getCLIName()});
					}
					else if(!namelessFromStdin) // they specified one
					{
						if(strParsed.startsWith(QUOTES[SINGLE_QUOTE]) || strParsed.startsWith(QUOTES[DOUBLE_QUOTE])) // begin a string
						{
							strParsed = parseQuotedValue(tokenizedCommands, strParsed);
						}

						m_objectNames.add(strParsed);
					}
				}
			}

			// throw it in here regardless of the returnval, the keys may
			// end up getting reset in the program
			if(m_objectNames.size()>0)
			{
				// Only the first object name is stored in the nameless parameter here.
				// doChangeMethod and doExplicitMethod assign each further name in turn.
				getNamelessParameter().setValue((String)m_objectNames.elementAt(0));
			}
		}
		catch(NoSuchElementException nonsuch)
		{
			throw new MetaProcessException(this, "syntax.criticalerror", new Object[]{getCLIName()});
		}
		catch(MetaProcessException cmce) // just pass it along
		{
			throw cmce;
		}
		catch(RuntimeException rt) // just pass it along
		{
			throw rt;
		}
		catch(Exception ex)
		{
			throw new RuntimeException(ex.getMessage());
		}

		// reject the command if a required nameless parameter has no value
		if(namelessParamRule == NAMELESS_PARAM_REQUIRED)
		{
			// A required nameless parameter must end up with a non-empty value, whether it came
			// from the line or from standard input.
			if(getNamelessParameter().getValue() == null || getNamelessParameter().getValue().length()==0)
			{
				throw new MetaProcessException(this, "syntax.missingreqiredparameter", new Object[]{getNamelessParameter().getCLIName()});
			}
		}

		// there could be the case where the method doesn't allow multiple targets
		CLIProviderClient mpc = null;


		try
		{
			mpc = (CLIProviderClient)getMotherProvider().getMetaClient();
			if(mpc == null)
			{
				throw new RuntimeException("MetaMethod.validateParams: Not sure how you got this far, but the CLIProviderClient was not specified. Try again");
			}

			mpc.preEvaluateMethod(this);

			// This check runs only after the client's preEvaluateMethod.
			if(!allowsMultipleTargets() && m_objectNames.size() > 1)
			{
				throw new MetaProcessException(this, "syntax.method.nomultipletargets", new Object[]{getCLIName()});
			}

			// sort the entries to set the global output options locally
			Hashtable []hashes = preSetAndValidate(acceptedFlags, namelessParamRule, (String[])m_objectNames.toArray(new String[m_objectNames.size()]));

			// if defined, execute extra validation
			if(hasExtraValidation())
			{
				executeExtraValidation();
			}

			// if defined morph the class
			morphClass();


			if(!mpc.isConnected())
			{
				mpc.triggerConnection();
			}

			// handle the host if they defined their own customhandler.
			if(hasCustomHandler())
			{
				mpc.executeCustomHandler(this);
				if(mpc.isFeedbackAllowed())
				{
					vCachedMessages.add(getSuccessMessage(this)); // cache success
				}
			}
			else
			{
				if(getCLIName().startsWith("ch"))
				{
					doChangeMethod(hashes, m_objectNames, vCachedMessages);
				}
				else if(getCLIName().startsWith("ls"))
				{
					boolean bHadNames = false;
					String[] processNames = null;
					if(m_objectNames.size()>0)
					{
						bHadNames = true;
						// keep only the objects that exist
						processNames = validateObjects(mpc, (String[])m_objectNames.toArray(new String[m_objectNames.size()]));
					}
					boolean doProcess = true;
					// When names were given but none of them exist, the listing is skipped. Each
					// missing name has already been reported by validateObjects.
					if(bHadNames && (processNames==null || processNames.length==0))
					{
						doProcess = false;
					}

					if(doProcess )
					{
						// Without object names, the query receives an empty array, never null.
						if(processNames==null)
						{
						    processNames = new String[0];
						}
						doListMethod(hashes, processNames);
					}
				}
				else
				{
					// extrinsic methods
					doExplicitMethod(m_objectNames, vCachedMessages);
				}
			}
		}
		catch(Exception ex)
		{
			if(ex instanceof MetaProcessException)
			{
				throw (MetaProcessException)ex;
			}
			else if(ex instanceof RuntimeException)
			{
				throw (RuntimeException)ex;
			}
			else
			{
				throw new RuntimeException("MetaMethod.validateparams an unknown exception was caught: " + ex.toString());
			}
		}
		finally // return it to normal
		{
			// Runs whether or not the command succeeded. It prints the output, then reports the
			// cached success messages, then restores the base output format and any morphed class
			// name, and finally marks the process completed.
			mpc.output();
			Enumeration eCached = vCachedMessages.elements();
			while(eCached.hasMoreElements())
			{
				mpc.handleFeedback((MetaProcessException)eCached.nextElement());
			}

			resetOutputFormat();
			if(getParent().getDataType()==17 && m_classOriginalName.length() > 0)
			{
				getParent().setName(m_classOriginalName);
			}
			mpc.processCompleted();
		}
	}


	String getSyntax()
	{
		return "";
	}

	/** Returns the global method of the native class, if there is one.
	  * @return A <code>MetaMethod</code> object reference, or null.
	  */
	private MetaMethod getGlobalMethod()
	{
		MetaClass mcNative = null;
		MetaMethod mmRet = null;

		// Uses the first native class (display scope 5) and, within it, the first method with
		// display scope 7.
		MetaClass[] metaClasses =  getMotherProvider().getClasses();
		for(int x=0;x<metaClasses.length;x++)
		{
			if(metaClasses[x].getDisplayScope()==5)
			{
				mcNative = metaClasses[x];
				break;
			}
		}

		if(mcNative != null)
		{
			MetaMethod[] metaMethods = mcNative.getMethods();
			for(int x=0;x<metaMethods.length;x++)
			{
				if(metaMethods[x].getDisplayScope()==7)
				{
					mmRet = metaMethods[x];
					break;
				}
			}
		}
		return mmRet;
	}

	/** Returns a <code>MetaProcessException</code> indicating that the method executed succesfully.
	  * @param mm A <code>MetaMethod</code> to be used to generate the success message.
	  * @exception MetaProcessException containing the cached success message.
	  */
	private MetaProcessException getSuccessMessage(MetaMethod mm)
	{
		if(mm.isSupported())
		{
			// The success text comes from the key Parent.Method.0. Unsupported methods use a
			// shared message instead.
			return new MetaProcessException(mm, mm.getParent().getName() + "." + mm.getName() + "." + "0", null);
		}
		else
		{
			return new MetaProcessException(mm, "app.unsupported.success", new Object[]{mm.getCLIName()});
		}
	}

	/** Returns a <code>MetaProcessException</code> indicating that the method executed succesfully.
	  *  @exception MetaProcessException containing the cached success message.
	  */
	public MetaProcessException getSuccessMessage()
	{
		if(isSupported())
		{
			return new MetaProcessException(this, getParent().getName() + "." + getName() + "." + "0", null);
		}
		else
		{
			return new MetaProcessException(this, "app.unsupported.success", new Object[]{getCLIName()});
		}
	}

	/** Throws a prompt to stdIn.
	  * @param mm <code>MetaMethod</code> this is the Method to be prompted for on the command line.
	  * @exception MetaProcessException a confirmation prompt has kicked back a false.
	  */
	private void checkConfirm(MetaMethod mm) throws MetaProcessException
	{
		CLIProviderClient cliPC = (CLIProviderClient)mm.getMotherProvider().getMetaClient();
		// When quiet output is set, the prompt is skipped and the command goes ahead. Declining
		// the prompt throws app.prompt.msg.aborted.
		if(mm.confirm() && (!cliPC.getCurrentOutputFormat().getQuiet()))
		{
			if(!cliPC.confirm(mm.getConfirmPrompt()))
			{
				throw new MetaProcessException(mm, "app.prompt.msg.aborted", new Object[]{mm.getCLIName()});
			}
		}
	}

	/** Executes a change command.
	  * @param hashes The local and global parameters specified on the command line.
	  * @param objectNames A <code>Vector</code> of object names to be used in the generation of output messages for the command.
	  * @param vCachedMessages A <code>Vector</code> of messages stored to the command application to be displayed on success or failure of the command implementation.
	  * @exception MetaProcessException ditched trying to execute this method against its target.
	  */
	private void doChangeMethod(Hashtable []hashes, Vector objectNames, Vector vCachedMessages) throws MetaProcessException
	{
		MetaProviderClient mpc = getMotherProvider().getMetaClient();

		// The client options (-user, -pwd, -url, ...) change nothing.
		if(hashes[LOCALHASH] != null && !MetaProvider.onlyDefParams(hashes[LOCALHASH]))
		{
			// -name renames one object, so it may not be combined with several object names.
			boolean keyChangeRequest = hashes[LOCALHASH].get(MONIKER_CLINAME)!=null;
			// sanity check for multiple object specifications
			if(keyChangeRequest && objectNames.size() > 1)
			{
				throw new MetaProcessException(this, "syntax.parameter.nomultipletargets", new Object[]{getParent().getDisplayName(),"-name"});
			}

			// find the key, in this case there should only be one
			MetaProperty[] keys = ((MetaClass)getParent()).getKeys();
			try
			{
				// if they get here, they actually want to change
				if(objectNames.size()==0)
				{
					try
					{
						// Confirmation is asked once per object. A failure on one object is
						// reported, and the loop goes on to the next.
						checkConfirm(this);
						mpc.executeChangeCommand(hashes[LOCALHASH], (MetaClass)getParent(), this, null);
						vCachedMessages.add(getSuccessMessage(this));
					}
					catch(MetaProcessException ex)
					{
						mpc.handleCommandException(ex);
					}
				}
				else
				{
					for(int x=0;x<objectNames.size();x++)
					{
						try
						{
							checkConfirm(this);
							// The first key of the parent class receives each object name in turn
							// before that object is changed.
							getParamByName(keys[0].getName()).setValue((String)objectNames.elementAt(x));
							mpc.executeChangeCommand(hashes[LOCALHASH], (MetaClass)getParent(), this, (String)objectNames.elementAt(x));
							vCachedMessages.add(getSuccessMessage(this));
						}
						catch(MetaProcessException ex)
						{
							mpc.handleCommandException(ex);
						}
					}
				}
			}
			catch(RuntimeException rte)
			{
				throw rte;
			}
		}
		else // they didn't specify any changes so don't do it.
		{
			throw new MetaProcessException("app.common.ch.noop", null , getMotherProvider().getErrorProperties());
		}
	}


	/** Executes an extrinsic command.
	  * @param objectNames A <code>Vector</code> of object names to be used in the generation of output messages for the command.
	  * @param vCachedMessages A <code>Vector</code> of messages stored to the command application to be displayed on success or failure of the command implementation.
	  * @exception MetaProcessException ditched trying to execute this method against its target.
	  */
	private void doExplicitMethod(Vector objectNames, Vector vCachedMessages) throws MetaProcessException
	{
		MetaProviderClient mpc = getMotherProvider().getMetaClient();

		// handle the metaparam once
		MetaParameter mpNameless = getNamelessParameter();
		// The per-name loop runs only when the nameless parameter already holds a value. Otherwise
		// the method runs once with no target.
		if(mpNameless!=null && mpNameless.getValue().length() > 0) // the method takes a nameless parameter
		{
			Enumeration e = objectNames.elements();
			while(e.hasMoreElements())
			{
				String name = (String)e.nextElement();
				// A name with a space is rejected outside the per-name try block, so it stops the
				// remaining names instead of being reported and skipped.
				if(!mpNameless.allowWhitespace())
				{
					if(-1!=name.indexOf(" "))
					{
						throw new MetaProcessException(this, "syntax.illegalobjectname", new Object[]{getParent().getCLIName(), name});
					}
				}
				mpNameless.setValue(name);
				try
				{
					checkConfirm(this);
					mpc.executeExtrinsicCommand(this, (MetaClass)getParent());
					vCachedMessages.add(getSuccessMessage(this));
				}
				catch(MetaProcessException mpexe)
				{
					mpc.handleCommandException(mpexe);
				}
			}
		}
		else // don't have to worry about multiple targets
		{
			checkConfirm(this);
			mpc.executeExtrinsicCommand(this, (MetaClass)getParent());
			vCachedMessages.add(getSuccessMessage(this));
		}
	}

	/** Executes a list command, reporting the given parameters and object names if the query fails.
	  */
	private void doListMethod(Hashtable []hashes, String[] objectNames) throws MetaProcessException
	{
		MetaProviderClient mpc = getMotherProvider().getMetaClient();

		Object[] command = mpc.buildQueryObject(this, hashes[LOCALHASH], objectNames);
		try
		{
			mpc.executeQueryCommand(command, (MetaClass)getParent());
		}
		catch(MetaProcessException ex)
		{
			// if they are doing queries go find the params they sent.
			if (((hashes[LOCALHASH] != null) && (hashes[LOCALHASH].size()!=0)) || ((objectNames != null) && (objectNames.length!=0)))
			{
				// formtQueryException always throws. The original exception is rethrown only when
				// no parameters and no names were given.
				formtQueryException(hashes[LOCALHASH], objectNames);
			}
			throw ex;
		}
	}

	/**
	 * Turns a head token that starts with a quote into the unquoted value, pulling in more tokens
	 * as needed. Examples: "" or '' gives an empty string; "abc" gives abc without reading more
	 * tokens; "a followed by b" gives a b. A null head token is treated as empty.
	 */
	private String parseQuotedValue(StringTokenizer tokens, String headTok)
	{
		String strRet = (headTok==null)?(""):(headTok);

		if(strRet.startsWith(QUOTES[DOUBLE_QUOTE] + QUOTES[DOUBLE_QUOTE]) ||
		strRet.startsWith(QUOTES[SINGLE_QUOTE] + QUOTES[SINGLE_QUOTE]))
		{
			strRet = ""; // an empty quoted string
		}
		// they want a string
		else if(strRet.startsWith(QUOTES[DOUBLE_QUOTE]) || strRet.startsWith(QUOTES[SINGLE_QUOTE])) // begin a string
		{
			// pull the rest of the quoted text up to the next opening-quote character
			if((!strRet.endsWith(QUOTES[DOUBLE_QUOTE]) && !strRet.endsWith(QUOTES[SINGLE_QUOTE])) || strRet.length()==1 )
			{
				// Joins the rest of a quoted value that spans several tokens. Passing the opening
				// quote as the delimiter set reads everything up to the next quote of the same
				// kind. For the input -desc "a b" -x with head token "a, this returns " b", giving
				// "a b.
				strRet = strRet + tokens.nextToken(strRet.substring(0,1));
			}
			// strip the leading quote
			strRet = strRet.substring(1);
			// if it doesn't end with a quote, skip the closing quote in the tokens
			if(!(strRet.endsWith(QUOTES[DOUBLE_QUOTE]) || strRet.endsWith(QUOTES[SINGLE_QUOTE])))
			{
				// The closing quote is still in the tokenizer. Reading with a space delimiter
				// consumes it as its own token ("), and this also puts the delimiter set back to a
				// single space. When the value was the last thing on the line, there is nothing
				// left to consume.
				try
				{
					// push the " off the tokens
					tokens.nextToken(" ");
				}
				catch(Exception ex)
				{
					// no more tokens to skip
				}
			}
			else
			{
				// strip the ending quote
				strRet = strRet.substring(0, strRet.length()-1);
			}
		}
		return strRet;
	}
}
