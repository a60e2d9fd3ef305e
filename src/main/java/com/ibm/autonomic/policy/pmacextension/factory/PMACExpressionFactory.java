/*
 * Turns a DOM element from the PMAC extension namespace into an Expression. The element is
 * accepted if its namespace is null or the PMAC one. Its local name is then resolved through
 * PMACParserMap to a handler class, which must be a SpecialCaseElementParser. The factory gets
 * that parser by reflectively calling the handler's public no-argument static getInstance, and
 * returns whatever the parser's getExpression builds. Every failure path logs an error and a
 * level-1 trace, then throws PMACExtensionException carrying a message key and an argument array.
 * The only shared state is the static logger and class name.
 */
package com.ibm.autonomic.policy.pmacextension.factory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionFactory;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acplfactory.SpecialCaseElementParser;
import com.ibm.autonomic.policy.pmacextension.PMACExtensionException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.w3c.dom.Element;

/**
 * <p>This class implements the interface com.ibm.autonomic.policy.expression.ExpressionFactory.   The class provides
 * methods for creating the concrete implementations of expressions.   The class delegates to the special case
 * parser that {@link PMACParserMap} associates with the local name of the element.
 * </p>
 * <p>The PMACExpressionFactory class currently supports the following elements from the PMAC extension
 * namespace:</p>
 * 
 * <ul>
 * 	<li>StaticMethodInvocation</li>
 *  <li>ObjectInstanceMethodInvocation</li>
 * </ul>
 *
 * <p>
 * Example Use:
 * <code>
 * <pre>
 * 		PMACExpressionFactory expressionFactory = new PMACExpressionFactory();
 * 		expressionFactory.createExpression(myXMLElement);
 * </pre>
 * </code>
 * </p>
 */
public class PMACExpressionFactory implements ExpressionFactory  {
	
	/**
 	 * Copyright notice. 
 	 */
	final static String  COPYRIGHT_NOTICE_PMACExpressionFactory =
		"(C) Copyright Example Corp. 2004, 2005";
	/**
	 * Current Version of file CMVC ID 
     */
	final static String CMVC_ID_PMACExpressionFactory =
		  "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/factory/PMACExpressionFactory.java,v 1.2 2005/05/13 18:16:27 devuser Exp $" ;      //CMVCID
     /**
     * Current version.
     */
	final static String VERSION_PMACExpressionFactory =
			"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:27 $";  //CMVCVERSION

	/**
	 * Namespace for the schema that this factory support.  
	 */
	private static final String PMAC_EXTENSION_NAMESPACE = 
		"http://www.ibm.com/namespaces/autonomic/policy/pmacextensions/1.2"; 

	/**
	 * Instance of the logger for this class.
	 */
	private static final IPolicyLogger logger = ExpressionLogger.getLogger();
    /**
     * Passed as the source class to every logger call, so all entries from this factory carry the
     * same name.
     */
    private static final String className = PMACExpressionFactory.class.getName();

	/**
	 * <p>Constructor for the factory that creates PMAC extension
	 * expressions from an XML element.</p>
	 */
	public PMACExpressionFactory() {
		super();
	}
		
	/**
	 * <p>Method createExpression (Element element) throws ExpressionException</p>
	 * <p>Generates an expression object from and XML document object.  A domain specific
	 * exception will be thrown if the schema being used is not supported by the factory.</p>
	 *
	 * @param element XML document object containing the expression.
	 * @return an object that is an implementation of an expression. 
	 * @throws ExpressionException if the XML document cannot 
	 * be unmarshalled into an expression.   
	 */
	public Expression createExpression(Element element) throws ExpressionException 
	{
			final String method="createExpression(Element element)";
			// On success the exit is logged just before delegating to the parser, so an
			// ExpressionException thrown by getExpression propagates unchanged and without an
			// exitError entry.
			logger.entry(className, method, new Object[] {element});
			
			// The element must not be null. For elements built without namespace awareness, DOM
			// returns null here and also null for the local name.
			String namespaceUri = element.getNamespaceURI();
			String elementName = element.getLocalName();
			//if the the namespace is null, assume is not required and take the element itself.
			if (namespaceUri!= null && (!namespaceUri.equals(PMAC_EXTENSION_NAMESPACE) ) )
			{
					// Argument order is actual local name, actual namespace, then expected
					// namespace, which the ERROR_FACTORY_WRONG_NAMESPACE message is formatted
					// from.
					Object[] args = new Object[] { elementName, 
							  								namespaceUri,
												            PMAC_EXTENSION_NAMESPACE
							  							}; 
				 logger.error(className, method, "ERROR_FACTORY_WRONG_NAMESPACE",
						 				Situation.CREATE, args); 
				 logger.trace(Severity.TRACE_LEVEL1, className, method, 
						 "Could not create an expression for  the element " + elementName + 
						" as it contains the namespace '" + namespaceUri + "' which is not supported" +
						" by the PMACExpressionFactory.   The namespace '" + PMAC_EXTENSION_NAMESPACE + 
						"' is the only namepace supported by the PMACExpression factory.   The code execution " +
						"may have wrongly entered this factory.");  
				 throw new PMACExtensionException("ERROR_FACTORY_WRONG_NAMESPACE",args);
			}
			
			//Map the local element name to its handler class.
			Class handlerClass = null;
			try { 
				// Uses the known-type lookup only, not getClassForType, so the user-defined map is
				// never consulted here. An unmapped name is loaded as a class name itself; for
				// example, a local name "a.b.MyParser" loads that class.
				handlerClass = 
					PMACParserMap.getClassForKnownType(elementName);	
				logger.trace(Severity.TRACE_LEVEL3, className, method, 
						"Obtained Hander Class = '" + handlerClass + "' for the known element type = '" + 
						elementName + "'."); 
			} catch (java.lang.ClassNotFoundException e) {
				// Only ClassNotFoundException is caught. The map also converts its own lookup
				// failures into this type, so both cases end up under
				// ERROR_HANDLER_NOT_FOUND_CLASSPATH.
				Object[] args = new Object[] { elementName.toString() };
				logger.error(className, method, "ERROR_HANDLER_NOT_FOUND_CLASSPATH", args, e);
				logger.trace(Severity.TRACE_LEVEL1, className, method, 
						"Could not find expression handler for element with name " + 
						elementName + 
						" The handler class may not exist on the classpath.", 
						e);
				logger.exitError(className,method,e);
				throw new PMACExtensionException("ERROR_HANDLER_NOT_FOUND_CLASSPATH", args, e);
			} 
			//otherwise, use the handler class to create the expression
			Class acpl_specialCaseClass = SpecialCaseElementParser.class ;
			// A class that loads but is not a SpecialCaseElementParser, such as one loaded
			// directly from the local name, goes to the else branch and is reported as unknown for
			// this factory.
			if (acpl_specialCaseClass.isAssignableFrom(handlerClass) )
			{
				SpecialCaseElementParser parser;
					try { 
						// A null parameter-type array means getMethod finds only a public
						// getInstance with no arguments, including an inherited one.
						Method getInstnceMethod = handlerClass.getMethod("getInstance", null);
				        // The null target works because getInstance is expected to be static; the
				        // returned object is cast to the parser interface before use.
				        parser = (SpecialCaseElementParser) getInstnceMethod.invoke(null, null);
				        // Logged before getExpression runs, so the exit entry appears even if
				        // parsing then fails.
				        logger.exit(className,method);
				        return parser.getExpression(element);
						
					} catch (SecurityException se) {
						// All handler failures use the same argument pair: element local name and
						// handler Class object.
						Object[] args = 
							new Object[] { elementName,
										handlerClass
								};
						logger.error(className, 
									method, 
									"ERROR_HANDLER_SECURITY", 
									args, 
									se); 
						logger.trace(Severity.TRACE_LEVEL1, className, method, 
								"Could not create an expression with a special case parser for element " + 
								elementName + 
								" and class " + handlerClass + 
								" because the security exception occurred:" +
								se.toString(), se);	
						logger.exitError(className, method, se);
						throw new PMACExtensionException("ERROR_HANDLER_SECURITY", args, se);
							
					} catch (NoSuchMethodException nsme) {
						Object[] args = 
							new Object[] { elementName,
										handlerClass
								};
						logger.error(className, 
									method, 
									"ERROR_HANDLER_NO_SUCH_METHOD", 
									args, 
									nsme);
						logger.trace(Severity.TRACE_LEVEL1, className, method, 
								"Could not create an expression with a special case parser for element " + 
									elementName + 
									" and class " + handlerClass + 
									" because the handler class does not implement the method 'getInstance'." +
									"  The following error occurred: " +
										nsme.toString(), 
										nsme);
						logger.exitError(className, method, nsme);
						throw new PMACExtensionException("ERROR_HANDLER_NO_SUCH_METHOD", args, nsme);
					} catch (IllegalArgumentException iae) {
						Object[] args = 
							new Object[] { elementName,
										handlerClass
								};
						logger.error(className, 
									method, 
									"ERROR_HANDLER_ILLEGAL_ARG", 
									args, 
									iae);
						logger.trace(Severity.TRACE_LEVEL1, className, method, 
								"Could not create an expression with a special case parser for element " + 
								elementName + 
								" and class " + handlerClass + 
								" because an exception was encountered invoking the handler class " +
								"method 'getInstance'" + 
								"  The following error occurred: " +
									iae.toString(), 
									iae);	
						logger.exitError(className, method, iae);
						throw new PMACExtensionException("ERROR_HANDLER_ILLEGAL_ARG", args, iae);
					} catch (IllegalAccessException iacce) {
						Object[] args = 
							new Object[] { elementName,
										handlerClass
								};
						logger.error(className, 
									method, 
									"ERROR_HANDLER_ACCESS", 
									args, 
									iacce);
						logger.trace(Severity.TRACE_LEVEL1, className, method, 
								"Could not create an expression with a special case parser for element " + 
									elementName + 
									" and class " + handlerClass + 
									" because an exception was encountered invoking the handler class " +
									"method 'getInstance'." +
									"  The method or handler class may not be have public access." + 
									"   The following error occurred: " +
									iacce.toString(), 
									iacce);	
						logger.exitError(className, method, iacce);
						throw new PMACExtensionException("ERROR_HANDLER_ACCESS", args, iacce);
					} catch (InvocationTargetException ite) {
						Object[] args = 
							new Object[] { elementName,
										handlerClass
								};
						logger.error(className, 
									method, 
									"ERROR_HANDLER_INVOCATION", 
									args, 
									ite);
						logger.trace(Severity.TRACE_LEVEL1, className, method, 
							"Could not create an expression with a special case parser for element " + 
							elementName + 
							" and class " + handlerClass + 
							" because an exception was encountered invoking the handler class " +
							"method 'getInstance'." +
							"  The following error occurred within the handler class: " +
							ite.toString(), 
							ite);
						logger.exitError(className,method,ite);
						throw new PMACExtensionException("ERROR_HANDLER_INVOCATION", args, ite);
						
					} //end catch
					
			}//end special case handler logic
			else 
			{
				// Unlike the reflective failures, this path passes the class name string rather
				// than the Class object as the second argument.
				Object[] args = 
					new Object[] { elementName,
								handlerClass.getName()
						};
				logger.error(className, 
							method, 
							"ERROR_HANDLER_UNKNOWN_FOR_FACTORY", 
							args);
				logger.trace(Severity.TRACE_LEVEL1, className, method, 
						"Could not create an expression with a special case parser for element " + 
						elementName + 
						" and class " + handlerClass + 
						" because the handlerclass is not currently supported by the PMACExpressionFactory." 
						);	
				// This overload of exitError takes no exception, since nothing was caught on this
				// path.
				logger.exitError(className,method);
				throw new PMACExtensionException("ERROR_HANDLER_UNKNOWN_FOR_FACTORY", args);
		}  //end invalid handler class clause
	}

}//end class
