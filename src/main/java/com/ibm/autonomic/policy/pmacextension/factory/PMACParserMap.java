/*
 * Keeps a static registry that maps element local names to parser class names. It resolves those
 * names to Class objects with Class.forName. Two Properties maps are held: known types, filled
 * once by the static initializer, and user-defined types, which can be added to or replaced
 * wholesale. A lookup that finds no mapping falls back to treating the local name itself as a
 * class name. The maps are static and shared by every caller in the process, with no locking
 * beyond what Hashtable provides.
 */
package com.ibm.autonomic.policy.pmacextension.factory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;

import java.util.Properties;

/**
 * <p/>The <code>PMACParserMap</code> class maps the local names of the PMAC extension elements
 * to the fully qualified names of the parser classes that handle them.</p>
 * <p>
 * The known element types are registered when the class is initialized.   User defined 
 * mappings are kept in a separate map.
 * </p>
 *
 */

public class PMACParserMap {
	
	/**
 	 * Copyright notice. 
 	 */
	final static String  COPYRIGHT_NOTICE_PMACParserMap =
		"(C) Copyright Example Corp. 2004, 2005";
	/**
	 * Current Version of file CMVC ID 
     */
	final static String CMVC_ID_PMACParserMap =
		  "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/factory/PMACParserMap.java,v 1.2 2005/05/13 18:16:27 devuser Exp $" ;      //CMVCID
     /**
     * Current version.
     */
	final static String VERSION_PMACParserMap =
			"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:27 $";  //CMVCVERSION

	/**
	 * Instance of the logger for this class.
	 */
	private static final IPolicyLogger logger = ExpressionLogger.getLogger();
    /**
     * Used as the source class in every log entry written by this map.
     */
    private static final String className = PMACParserMap.class.getName();

    /**
	 * Map of the PMAC namespace element's literal local name type to the name of the handler class used to 
	 * implement its contextual expression.
	 */
	static Properties knownPropertyMap = new Properties();	   
    /**
	 * Map of user defined element local names to the class names of the parsers which will build 
	 * the expression for that element type.
	 */
	static Properties userDefinedPropertyMap = new Properties();	   
	    
	
	/**
	 * Sets a mapping between the specified localname of the xml element and the fully
	 * qualified name of the java class that will handle the specified element type.  
	 * This is used generally for the delegate methods of the ExpressionFactory to 
	 * determine which delegate to call from the factory provider.  The class map is added
	 * to the currernt map, overriding the existing association.
	 * @param elementLocalName for which the handler is to be used.
	 * @param classType specifies the fully qualified java classname for the class that will
	 * best handle creating an expression from the specified element. 
	 */
	protected static void addKnownType(String elementLocalName, String classType) 
	throws IllegalArgumentException 
	{
		// A later put for the same name silently overrides the earlier one. A null name or class
		// name makes Hashtable.put throw NullPointerException.
		knownPropertyMap.put(elementLocalName, classType );
	}//end addKnownType
	
	/**
	 * Sets a mapping between the specified localname of the xml element and the fully
	 * qualified name of the java class that will handle the specified element type.  
	 * This is used generally for the delegate methods of the ExpressionFactory to 
	 * determine which delegate to call from the factory provider.  The class map is added
	 * to the currernt map, overriding the existing association.
	 * @param elementLocalName for which the handler is to be used.
	 * @param classType specifies the class that will best handle creating an expression 
	 * from the specified element. 
	 * @throws ExpressionException if either argument is null.
	 */
	protected static void addKnownType(String elementLocalName, Class classType) 
	throws ExpressionException
	{
		final String method = "addKnownType(String, Class)"; 
		logger.entry(className, method, new Object[] {elementLocalName, classType});
		
		// Nulls are checked first so the failure is reported as an ExpressionException with a
		// message key, instead of a NullPointerException from Hashtable.
		if (classType == null || elementLocalName == null)
		{
			Object [] args = new Object[]{elementLocalName, classType }; 
			logger.error(className, method, "ERROR_FACTORY_CONFIGURING_ARGS_NULL", args);
			ExpressionException e = new ExpressionException(
												"ERROR_FACTORY_CONFIGURING_ARGS_NULL",args);
			logger.exitError(className,method,e);
			throw e;
		}
		// Only the name is stored, so the mapping survives as text and is resolved again on each
		// lookup.
		knownPropertyMap.put(elementLocalName, classType.getName());
		logger.exit(className,method);
	}//end addKnownType(String, Class)
	
	/**
	 * Sets a mapping between the specified element local name and the class name of the 
	 * implementing parser.
	 * @param elementLocalName for which the parser is to be used.
	 * @param classType the fully qualified class name of the parser.
	 */
	static void setUserDefinedClassMap(String elementLocalName, String classType) 
	throws IllegalArgumentException 
	{
		userDefinedPropertyMap.put(elementLocalName, classType );
	}//end setUserDefinedClassMap
	
	/**
	 * Replaces the user defined mapping between the elements and their associated 
	 * handler classes.
	 * This is typically used for extension parsers which are 
	 * not part of the known types.
	 * @param extensionMappings element names mapped to the class names of the parser 
	 * implementations.
	 */
	static void setUserDefinedClassMap(Properties extensionMappings) 
	{
		// The reference is stored, not copied. Later changes the caller makes to extensionMappings
		// therefore alter lookups, and earlier user-defined entries are discarded.
		userDefinedPropertyMap = extensionMappings; 
	}//end setUserDefinedClassMap
	
	/**
	 * Gets the user defined class name of the parser for the specified element.
	 * This is used generally for the delegate methods of the ExpressionFactory to 
	 * determine which delegate to call from the factory provider.
	 * @param elementLocalName for which the handler is to be returned.
	 * @return a string with the fully qualified java classname for the class that will best 
	 * handle the specified elementLocalName.  If a handler has not been define for this 
	 * element, null will be returned.
	 */
	public static String getUserDefinedClassMap(String elementLocalName) 
	{
		try 
		{
			// Returns null when the name has no user mapping, which getClassForType treats as the
			// signal to load the name itself.
			return (String)userDefinedPropertyMap.get(elementLocalName);
		}
		catch (IllegalArgumentException ex)
		{
			ex.toString();
		}
		return null;
	}//end getUserDefinedClassMap(String)
	
	/**
	 * <p>This method return the element type handler class which is used to process the XML 
	 * expression.  The known types are checked first, then the user defined types; otherwise
	 * the element name itself is loaded as a class name.</p>
	 * @param elementLocalName for which the handler is to be used.
	 * @return a java Class Object to be used as the XML element parser for the applicable
	 * expression.
	 * @throws ClassNotFoundException if the handler class cannot be loaded.
	 */
	public static Class getClassForType(String elementLocalName) throws ClassNotFoundException
	{
		Class returnedClass = null; 
		
		try 
		{
			// getClassForKnownType either returns a loaded class or throws, so returnedClass stays
			// null only when it threw.
			returnedClass = getClassForKnownType(elementLocalName);
		}
		catch (Exception ex)
		{
			
			ex.toString();
		}
		
		// For example, suppose "Foo" is neither a known type nor a loadable class, so the known
		// lookup throws. If the user map holds Foo mapped to a.b.FooParser, that class is loaded.
		// If it holds nothing, Class.forName("Foo") is tried again and its ClassNotFoundException
		// reaches the caller.
		if (returnedClass == null)
		{
			String userClass = getUserDefinedClassMap(elementLocalName);
			if (userClass == null)
			{
					// Trimming removes whitespace around the name, so " a.b.X " and "a.b.X" load
					// the same class.
					returnedClass = Class.forName(elementLocalName.trim());
			}
			else
			{
				returnedClass = Class.forName(userClass.trim());
			}

		}
		return returnedClass;
	}//end getClassForType(String)
	
	/**
	 * <p>This method return the known element type handler class which is used to process the XML 
	 * expression.  If the type is not known, the element name itself is loaded as a class name.</p>
	 * @param elementLocalName for which the handler is to be returned.
	 * @return a java Class Object to be used as the XML element parser for the applicable
	 * expression.
	 * @throws ClassNotFoundException if the handler class cannot be loaded.
	 */
	public static Class getClassForKnownType(String elementLocalName) throws ClassNotFoundException
	{
		final String method = "getClassForKnownType(String, String)";

		Class returnedClass = null; 
		
		if (returnedClass == null)
		{
			String classType = null;
			try {
				
				// An exact, case-sensitive match on the local name; the stored value is a class
				// name.
				classType = (String)knownPropertyMap.get(elementLocalName);
				
			} catch (IllegalArgumentException iae)  {
				Object[] args = new Object[] {
						elementLocalName
				};
				logger.trace(Severity.TRACE_LEVEL1, className, method, 
						"Caught exception while locating the expression handler case for expression type = " + 
						elementLocalName, iae);		
				ExpressionException new_e = new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg",
					"ERROR_HANDLER_NOT_FOUND_CLASSPATH",	args, iae);
				// Converts the lookup failure into ClassNotFoundException so callers handle a
				// single checked type. The ExpressionException that carries the message key is
				// kept as the cause.
				throw new ClassNotFoundException(new_e.getMessage(), new_e);
			}
			// With no mapping, the local name is loaded as a class name. Names like
			// "StaticMethodInvocation" only resolve because the static initializer has registered
			// them.
			if (classType == null)
			{
					returnedClass = Class.forName(elementLocalName.trim());
			}
			else
			{
				returnedClass = Class.forName(classType.trim());
			}
		}
		return returnedClass;
	}//end getClassForKnownType(String)
	
	/**
	 * <p>This method returns a boolean which reflects the known status of the specified
	 * type.   The method addKnownType can 
	 * be used to add a type to the factory</p>
	 * @param elementLocalName expression type name which is to be checked.
	 * @return true if a handler class can be loaded for the element; otherwise false.
	 */
	public static boolean isKnownType(String elementLocalName)
	{
		try {
			// getClassForType returns a class or throws, so in practice the answer depends only on
			// whether loading succeeds. One-argument Class.forName also initializes the loaded
			// class as a side effect.
			Class classType = getClassForType(elementLocalName);
			
			if (classType == null)
			{
				return false; 
			}
			else
			{
				return true;
			}
		}
		catch (ClassNotFoundException cnfe) {
			cnfe.toString();
			
			return false; 
		}
	}//end isKnownType(String)
		
	/**
	 * Registers the default mappings of the known PMAC elements to their parser classes.
	 */
	static {
		// Runs once at class initialization, so both default parsers are registered before any
		// lookup or factory call can reach the maps.
		final String method = "static";
		logger.entry(className, method);
		try 
		{
			// These keys match the local names the factory documents as supported. Both parser
			// classes implement getInstance, which the factory looks up reflectively.
			addKnownType(	"ObjectInstanceMethodInvocation", 
					ObjectInstanceMethodInvocationParser.class);
			addKnownType(	"StaticMethodInvocation", 
					StaticMethodInvocationParser.class);

		}
		catch (ExpressionException e)
		{
			// The failure is logged, not rethrown, so class initialization still completes. Any
			// entry not added then falls back to being loaded by its own local name.
			logger.error(className,"PMACParserMap", "INTERNAL_ERROR_CONFIGURING", Situation.CREATE);
			logger.trace(Severity.TRACE_LEVEL1, className, method,
					"Caught exception while adding handler class to element associations to "
							+ "the PMAC Parser Map", e);
		}
		logger.exit(className,method);
	}//end static
}//end class
