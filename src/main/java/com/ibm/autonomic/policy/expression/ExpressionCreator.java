package com.ibm.autonomic.policy.expression;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.acplfactory.ACPLExpressionFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * ExpressionCreator creates parse tree objects out of
 * a w3c DOM representation of an expression, which are
 * capable of being evaluated.  This class delegates
 * the work of constructing the parse tree to an expression
 * factory, depending on the namespace of the root node
 * of the expression.  Typically, the one known as the ACPL
 * Expression Factory will be used.  If the expression is
 * an extended expression, however, the configuration of
 * this class will be examined, and the factory class for
 * the given type of extended expression will be determined
 * in order to parse it.
 */
public class ExpressionCreator
{
	static final String COPYRIGHT_NOTICE_ExpressionCreator =
		"(C) Copyright Example Vendor Inc. 2004, 2005";

	// CMVC information
	static final String CMVC_ID_ExpressionCreator =
	"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/ExpressionCreator.java,v 1.2 2005/05/13 18:16:30 devuser Exp $";
	static final String VERSION_ExpressionCreator =
	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:30 $";

	/********************************************************************************
	* The expression logger.
	********************************************************************************/
	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	// The class name used in log records.
	private static final String className = "com.ibm.autonomic.policy.expression.ExpressionCreator";

	// Extended expressions XML parsing
	public static final String NAMESPACE_URI = "namespaceURI";
	/**
	 * Element names expected in the EXTENDED_EXPRESSIONS configuration string; only NAMESPACE_URI,
	 * FACTORY_CLASS and EXTENDED_EXPRESSIONS are compared while parsing.
	 */
	public static final String FACTORY_CLASS = "factoryClass";
	public static final String EXTENDED_EXPRESSIONS = "extendedExpressions";
	public static final String EXTENDED_EXPRESSION = "extendedExpression";

	/** A static map of namespace URI to extended expression factory class names. **/
	static Map extendedExpressionsConfig = new HashMap();

	/** A static map of namespace URI to extended expression factory classes. **/
	static Map extendedExpressionFactoryClasses;

	/** The ACPL expression factory. **/
	static ExpressionFactory acplFactory;

	static	{
		// Configure the extended expressions from
		// the ConfigInfo object.
		setExtendedExpressionsConfig();

		// Cache of instantiated factories by namespace URI, filled on first use.
		extendedExpressionFactoryClasses = new HashMap();

		// Set up the ACPL factory expression.
		acplFactory = new ACPLExpressionFactory();
	}

	/** Creates an expression from an element of a DOM document tree.
	* It is expected that this element is the root of an expression,
	* and all of its children are nested expressions. **/
	public synchronized static Expression createExpression(Element e)
		throws ExpressionException
	{
		// Synchronized on the class, so lookups and inserts into the unsynchronized factory cache
		// happen one thread at a time, and so do factory calls.
		String methodName = "createExpression";
		logger.entry(className, methodName);

		Expression expression = null;
		ExpressionFactory expressionFactory = null;

		// Determine from the namespace what kind of expression this is.
		// If the expression is an extended expression (one not in the ACPL
		// namespaces) then we must have an initialized namespace URI to factory
		// expression class map.
		String namespaceURI = e.getNamespaceURI();
		logger.trace(Severity.TRACE_LEVEL2, className, methodName, "Namespace URI=" + namespaceURI);

		// Exact string comparison; both built-in namespaces share the single ACPL factory and
		// never consult the extended configuration.
		if (namespaceURI.equals("http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2")
			|| namespaceURI.equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2"))
		{
			// Expressions in the ACPL namespaces use the ACPL factory.
			expressionFactory = acplFactory;
		} 
		else
		{
			// Try retrieving for a given URI factory class...
			expressionFactory = (ExpressionFactory) extendedExpressionFactoryClasses.get(namespaceURI);

			// On a cache miss the factory is built once and cached. Once a namespace is cached,
			// later changes to its configured class name have no effect on it.
			if (expressionFactory == null)
			{
				// Load an extended expression factory and add it to the map of extended expression factories.
				// Get the name of the factory class to use for the given namespace URI.
				String factoryClassName = (String) extendedExpressionsConfig.get(namespaceURI);

				// Error checking for a valid class name condition.
				//
				// Ensure that the factory class was specified for the given namespace URI.
				if ((factoryClassName == null) || (factoryClassName.length() == 0))
				{
					// An empty class name is treated the same as a missing one.
					Object[] args = { e.getNodeName(), namespaceURI, factoryClassName };
					logger.error(

						className,
						methodName,
						"ERROR_FACTORY_NOT_FOUND_CLASSPATH",
						Situation.AVAILABLE,
						args);
					logger.trace(
						Severity.TRACE_LEVEL1,
						className,
						methodName,
						"Error loading the expression factory class=" + factoryClassName);
						throw new ExpressionException(
							"ERROR_FACTORY_NOT_FOUND_CLASSPATH",
							args);
				}

			    // Cause the class to be loaded by the class loader...
			    Class factoryClassObject = null;
			    Object instanceOfFactoryClass = null;

				try {
					// Class.forName resolves through this class's own loader, so the factory class
					// must be visible to it.
					factoryClassObject = Class.forName(factoryClassName);
				} catch(ClassNotFoundException ex) {
				    Object[] args = { e.getNodeName(), namespaceURI, factoryClassName };
				    logger.error(
				            className, 
				            methodName,  
				            "ERROR_FACTORY_NOT_FOUND_CLASSPATH", 
				            Situation.AVAILABLE, 
				            args);
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Error loading the expression factory class=" + factoryClassName, ex);
					throw new ExpressionException (
								"com.ibm.autonomic.policy.expression.ciqex_msg", 
								"ERROR_FACTORY_NOT_FOUND_CLASSPATH", 
								args,
								ex);
				}

			    try {
			            // Requires an accessible no-argument constructor; a missing one surfaces
			            // as InstantiationException, an inaccessible one as
			            // IllegalAccessException.
			            instanceOfFactoryClass = factoryClassObject.newInstance();
				} catch (InstantiationException ex) {
					Object[] args = { e.getNodeName(), factoryClassName };
					logger.error(className, methodName, "ERROR_FACTORY_INSTANTIATION", args);
					logger.trace(
						Severity.TRACE_LEVEL1,
						className,
						methodName,
						"Error instantiating the factory class=" + factoryClassName,
						ex);
					throw new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_FACTORY_INSTANTIATION", args, ex);
				} catch (IllegalAccessException iae) {
				    Object[] args = { e.getNodeName(), factoryClassName };
					logger.error(className, methodName, "ERROR_FACTORY_ACCESS", args);
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Error instantiating the factory class=" + factoryClassName, iae);
					throw new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_FACTORY_ACCESS", args, iae);
				}

				try {
					// A class that loads but does not implement ExpressionFactory fails here and
					// is reported separately from load errors.
					expressionFactory = (ExpressionFactory)instanceOfFactoryClass;
				} catch (ClassCastException ex) {
					Object[] args = { e.getNodeName(), factoryClassName };
					logger.error(className, methodName, "ERROR_FACTORY_CLASSCAST", args);
					logger.trace(
						Severity.TRACE_LEVEL1,
						className,
						methodName,
						"Error casting the factory class=" + factoryClassName,
						ex);
					throw new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_FACTORY_CLASSCAST", args, ex);
				}

				// Store the instantiated factory class to ensure that it is only instantiated once.
				extendedExpressionFactoryClasses.put(namespaceURI, expressionFactory);
			}
		}

	    try
	    {
	        // ExpressionExceptions from the factory, which may come from nested expressions, pass
	        // through unchanged so their own message survives. Any other exception is wrapped
	        // under ERROR_EXPRESSION_CREATION_GENERAL.
	        expression = expressionFactory.createExpression(e);
	    }
	    catch (Exception exception)
	    {
	        if (exception instanceof ExpressionException) 
	        {
	            // probably an exception from sub expression: throw it directly
	            throw (ExpressionException) exception;
	        }
	        else
	        {
		        String nodeName;
		        if (e == null)
			        nodeName = "NullNode";
		        else
			        nodeName = e.getNodeName();

		        logger.error(className, "createExpression(Element)", "ERROR_EXPRESSION_CREATION_GENERAL", Situation.CREATE, new Object[] { nodeName }, exception);
		        logger.trace(Severity.TRACE_LEVEL1, null, "createExpression(Element)", "Could not construct an expression of element with name "
	                + nodeName);
	            throw new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EXPRESSION_CREATION_GENERAL", new Object[] { e.getNodeName() }, exception);
	        }
	    }

		logger.exit(className, methodName, expression);
	    return expression;
	}

	/** Sets a mapping of namespace URI to factory class name (e.g. to extend the built-in expressions.)
	* Note that any previously registered mapping will be replaced when overridden by another call to this method.
	* **/
	public static boolean setNamespaceURIToFactoryClassNameMapping(String namespaceURI, String factoryClassName)
	{
		// Null arguments are rejected with false, but an empty class name is accepted here and
		// only fails later in createExpression. A new mapping replaces an old one, whereas the
		// configuration string keeps the first entry. Mappings for the two ACPL namespaces are
		// never used.
		String methodName = "setNamespaceURIToFactoryClassNameMapping(String, String)";
		if (namespaceURI == null)	
		{
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "namespace URI is null.");
			return false;
		}
		if (factoryClassName == null)
		{
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "factory class is null.");
			return false;
		}
		
		// The check and its log happen outside the lock, so the logged old value is informational
		// only.
		if (extendedExpressionsConfig.containsKey(namespaceURI))
			logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Throwing out an older extended expression mapping.  Namespace URI= " + namespaceURI + " Factory Class=" + extendedExpressionsConfig.get(namespaceURI));
		synchronized(extendedExpressionsConfig)
		{
			extendedExpressionsConfig.put(namespaceURI, factoryClassName);
		}
		return true;
	}

	/** Populates the extended expressions configuration map using the
	* ConfigInfo object.  The ConfigInfo object should set a string
	* for key "EXTENDED_EXPRESSIONS" using the following format:
	*
	* <extendedExpressions>
	*   <extendedExpression>
	*     <namespaceURI>http://new.namespace.example</namespaceURI>
	*     <factoryClass>com.example.NewFactoryClass</factoryClass>
	*   </extendedExpression>
	* </extendedExpressions>
	*
	*/
	private static void setExtendedExpressionsConfig()
	{
		// Retrieve and parse the extended expressions configuration string using
		// the DOM parser for Expressions.
		String methodName = "initExtendedExpressions";
		// Called from the static initializer. This works only because the logger field is
		// declared, and so initialized, before the static block.
		logger.entry(className, methodName);

		String _extendedExpressions = null;
		try
		{
			// A ConfigInfoException is only traced; the value stays null and the class starts with
			// no extended expressions rather than failing to load.
			_extendedExpressions = ConfigInfo.getInstance().getProperty("EXTENDED_EXPRESSIONS");
		}
		catch (ConfigInfoException cie)
		{
			logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Caught ConfigInfoException reading extended expression config" + cie);
		}

		// Create a new mapping
		extendedExpressionsConfig = new HashMap();

		if (_extendedExpressions != null && _extendedExpressions.length() > 0)
		{
			logger.trace(Severity.TRACE_LEVEL3, className, methodName, "About to obtain the DOM parser..");
			DOMParser parser = new DOMParser();
			logger.trace(Severity.TRACE_LEVEL3, className, methodName, "DOM parser obtained successfully.");
		
			StringReader strReader = null;
			try
			{
				// Do not resolve external entities or DTDs from the configuration string.
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				// Both feature settings, together with the entity setting above, must precede
				// parse, since they only affect later parses.
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

				strReader = new StringReader(_extendedExpressions);
				InputSource extendedExpressionsSource = new InputSource(strReader);
				parser.parse(extendedExpressionsSource);
			
				logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Parsed successfully");
				Document document = parser.getDocument();
				document.getDocumentElement();
				// Only document-level children named extendedExpressions are read; any other
				// top-level node just logs the "No root" trace.
				NodeList documentChildren = document.getChildNodes();
				int documentIndex;
				for (documentIndex = 0; documentIndex < documentChildren.getLength(); documentIndex++)
				{
					Node documentChild = documentChildren.item(documentIndex);
					if (documentChild.getNodeName().equals(EXTENDED_EXPRESSIONS)) 
					{
						NodeList extendedExpressionsChildren = documentChild.getChildNodes();
						int extendedExpressionIndex;
						for (extendedExpressionIndex = 0; extendedExpressionIndex < extendedExpressionsChildren.getLength(); extendedExpressionIndex++)
						{
							Node extendedExpressionNode = extendedExpressionsChildren.item(extendedExpressionIndex);
							// The child's name is not checked against EXTENDED_EXPRESSION.
							// Whitespace text nodes are visited too; having no children, they end
							// with a null namespace URI and log that trace.
							NodeList extendedExpressionChildren = extendedExpressionNode.getChildNodes();

							String namespaceURI = null;
							String factoryClass = null;
							int childIndex;
							for (childIndex = 0; childIndex < extendedExpressionChildren.getLength(); childIndex++)
							{
								Node currentChildNode = extendedExpressionChildren.item(childIndex);
								if (currentChildNode.getNodeName().equals(NAMESPACE_URI))
								{
									// Only the first child node's text is taken, untrimmed. If an
									// entry repeats a tag, the last occurrence wins.
									namespaceURI = (currentChildNode.getFirstChild() == null) ? null : currentChildNode.getFirstChild().getNodeValue();
								}
								if (currentChildNode.getNodeName().equals(FACTORY_CLASS))
								{
									factoryClass = (currentChildNode.getFirstChild() == null) ? null : currentChildNode.getFirstChild().getNodeValue();
								}
							}
							
							// After the loop childIndex equals the child count, so zero means an
							// empty element.
							if(childIndex == 0){
								//there is no extended expression under <extendedExpressions>.
								logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No extended expression children.");
							}
							if(namespaceURI == null){
								logger.trace(Severity.TRACE_LEVEL1, className, methodName, "namespace URI is null.");
							}
							else if(factoryClass == null){
								logger.trace(Severity.TRACE_LEVEL1, className, methodName, "factory class is null.");
							}
							else
							{
								// Within the configuration string the first mapping for a
								// namespace wins; later duplicates are dropped and logged as
								// errors.
								if (!extendedExpressionsConfig.containsKey(namespaceURI))
								{
									extendedExpressionsConfig.put(namespaceURI, factoryClass);
								}
								else
								{
									logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Throwing out a duplicate extended expression.  Namespace URI= " + namespaceURI + " Factory Class=" + factoryClass);

									Object[] args = { namespaceURI };
									logger.error(className, methodName, "DUPLICATE_EXTENDED_EXP",Situation.START,args);
								}
							}
						}
						if(extendedExpressionIndex == 0){
							//there are no expression children under <extendedExpressions>
							logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No <extendedExpression> element.");
						}
					}
					else
					{
						//this is not <extendedExpressions>  element
						logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No root <extendedExpressions> element.");
					}
				}
				if(documentIndex == 0){
					//document has no child - pathological case.
					logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No root element.");
				}
			}
			catch (SAXException saxe)
			{
				// Traversal starts only after a complete parse, so a malformed string adds no
				// entries and the map stays empty; class initialization still succeeds.
				logger.error(className, methodName, "ERROR_EXTENDED_EXPRESSION_VALUE",Situation.CONFIGURE);
				logger.trace(Severity.TRACE_LEVEL1, className, methodName, "SAXException occured when parsing extended expression configuration." + saxe);
			}
			catch (IOException ioe)
			{
				logger.error(className, methodName, "ERROR_EXTENDED_EXPRESSION_VALUE",Situation.CONFIGURE);
				logger.trace(Severity.TRACE_LEVEL1, className, methodName, "IOException occured when parsing extended expression configuration." + ioe);
			}
			finally
			{
				// Closed on every path, including parse failures.
				if (strReader != null)
					strReader.close();
			}
		}
		if (extendedExpressionsConfig != null && extendedExpressionsConfig.isEmpty() == false)
		{
			logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Initialized the extended expressions successfully, _extendedExpressionsByURI=" + extendedExpressionsConfig);
		}
		else
		{
			logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No extended expressions were configured");
		}
		logger.exit(className, methodName);
	}
}
