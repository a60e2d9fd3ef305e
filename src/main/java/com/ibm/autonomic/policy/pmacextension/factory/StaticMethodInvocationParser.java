/*
 * Builds a StaticMethodInvocationExpression from an XML element by walking its element children in
 * order and reading them as a target expression, a method name and an argument list. getExpression
 * uses a small counter-driven switch over the element children. The target can be a property
 * sensor, a nested instance invocation, a nested static invocation (handled recursively through
 * the shared singleton), or any other expression the general creator accepts. getMethodName pulls
 * the text of the Value descendant out of the StringConstant child. All parse state is held in
 * locals, so the singleton can be reused and reentered.
 */
package com.ibm.autonomic.policy.pmacextension.factory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.acplfactory.SpecialCaseElementParser;
import com.ibm.autonomic.policy.expression.acplfactory.XMLParserUtilities;
import com.ibm.autonomic.policy.pmacextension.PMACExtensionException;
import com.ibm.autonomic.policy.pmacextension.StaticMethodInvocationExpression;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parses an XML element with a tag name specified in the factory map   
 * to find the child element that is an Expression and create 
 * the Expression(if a valid expression is contained in the child element).
 * Expressions can be constant strings, static sensors, or instance sensors
 * 
 */
public class StaticMethodInvocationParser implements SpecialCaseElementParser {
    
static final String COPYRIGHT_NOTICE_StaticMethodInvocationParser  = "(C) Copyright Example Software 2004, 2005";
static final String CMVC_ID_StaticMethodInvocationParser  = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/factory/StaticMethodInvocationParser.java,v 1.2 2005/05/13 18:16:27 jdoe Exp $";
static final String VERSION_StaticMethodInvocationParser  = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:27 $";
	
    /**
     * Tag that makes the first child be read as a property sensor through the general expression
     * creator.
     */
    public static final String SENSOR_ELEMENT = "PropertySensor";

    public static final String INSTANCE_METHOD_INVOCATION   = "ObjectInstanceMethodInvocation";
    public static final String STATIC_METHOD_INVOCATION     = "StaticMethodInvocation";
    /**
     * Tag required on the second element child, which carries the method name in a Value
     * descendant.
     */
    public static final String METHOD_NAME_ELEMENT          = "StringConstant";
    public static final String ARGUMENT_LIST                = "ArgumentList";
    
    // parse states for the child elements
    private static final int PARSE_CLASS_NAME      = 0;
    /**
     * Parse states are positions among element children only, so 1 means the second element child,
     * not the second DOM node.
     */
    private static final int PARSE_METHOD_NAME     = 1;
    private static final int PARSE_ARGUMENT_LIST   = 2;

    /**
     * Shared by all instances and by the singleton; each log call passes className as its source.
     */
    protected static final IPolicyLogger logger = ExpressionLogger.getLogger();
    protected final static String className = StaticMethodInvocationParser.class.getName();
  
    /**
     * Provides the 'initialization on demand holder' Singleton pattern
     */
    private static class Instantiator {
      /**
       * Created when getInstance first loads the holder class, so no explicit locking is needed
       * for a single shared parser.
       */
      static StaticMethodInvocationParser instance = new StaticMethodInvocationParser();
    }
      
    public static StaticMethodInvocationParser getInstance() {
      return Instantiator.instance;
    }
    
    public Expression getExpression(Element element)
            throws ExpressionException {        
        // A label for entry, trace and exit logging only, not the method name being parsed, which
        // goes into staticMethodName.
        String methodName = "getExpression(Element)";
        logger.entry(className, methodName, new Object[]{element});       
        Expression objectClassName = null;
        String staticMethodName = null;
        Expression argumentListExpression = null;
        
        // gets a list of  nodes to parse
        int iteration = 0;
        // iteration counts only element children, while i walks every DOM node. With indented XML
        // such as whitespace, PropertySensor, whitespace, StringConstant, the sensor sits at i=1
        // with iteration 0 and the StringConstant at i=3 with iteration 1.
        NodeList childNodes = element.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node child = childNodes.item(i);
            // only element nodes are parsed
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Creating Expression from child element node #" + iteration +
                      ". Child =" + child.toString());
                // Each case advances iteration only after its child is accepted; a rejected child
                // throws instead, so the state never stalls on a bad element.
                switch (iteration) {
                  case PARSE_CLASS_NAME:
                    try {
                        // Tags are tested in a fixed order, and the final else sends any other
                        // element to the general creator rather than rejecting it.
                        if(XMLParserUtilities.nodeHasName(child, SENSOR_ELEMENT)){
                            objectClassName = ExpressionCreator.createExpression((Element)child);
                            logger.trace(Severity.TRACE_LEVEL3, className, methodName, 
                                    "Created the following Static Expression of type PropertySensor: " + objectClassName + " for the StaticMethodInvocationExpression.");   
                        } else if (XMLParserUtilities.nodeHasName(child, INSTANCE_METHOD_INVOCATION)){
                            objectClassName = ObjectInstanceMethodInvocationParser.getInstance().getExpression((Element)child);
                            logger.trace(Severity.TRACE_LEVEL3, className, methodName, 
                                    "Created the following ObjectInstance Expression of type StaticMethodInvocation: " + objectClassName + " for the StaticMethodInvocationExpression.");   
                        } else if (XMLParserUtilities.nodeHasName(child, STATIC_METHOD_INVOCATION)){
                            // Recursion for nested static invocations; this is safe to reenter
                            // because getExpression keeps no instance state.
                            objectClassName = StaticMethodInvocationParser.getInstance().getExpression((Element)child);
                            logger.trace(Severity.TRACE_LEVEL3, className, methodName, 
                                    "Created the following StaticInstance Expression of type StaticMethodInvocation: " + objectClassName + " for the StaticMethodInvocationExpression.");       
                        } else {
                            // The trace below calls objectClassName.getClass(), so a null result
                            // from the creator would raise an exception that the catch then wraps.
                            objectClassName = ExpressionCreator.createExpression((Element)child);
                            logger.trace(Severity.TRACE_LEVEL3, className, methodName, 
                                    "Created the following Expression of type " + objectClassName.getClass().getName() + ": " + objectClassName + " for the StaticMethodInvocationExpression.\n" +
                                    " This was an unexpected type that may need to be added to the known object instance types for StaticMethodInvocation.");       
                        }                        
                   } catch (Exception ex) {
                        logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                                "Encountered an error while creating the Object expression for the node=" + child + " for the StaticMethodInvocationExpression.");
                        // Every failure in the first child is rewrapped here, including
                        // PMACExtensionExceptions thrown by the nested parsers, so callers see the
                        // general creation error with the original as the cause.
                        throw new PMACExtensionException("ERROR_EXPRESSION_CREATION_GENERAL", 
                                new Object[]{STATIC_METHOD_INVOCATION}, ex);
                   }                	
                   // Reached only when the target expression was built without an exception.
                   iteration++; // increment iteration for next parse option
                   break;
                   case PARSE_METHOD_NAME:             
                        // Only the tag name is checked here; getMethodName then checks the tag
                        // prefix again and reads the Value text.
                        if(XMLParserUtilities.nodeHasName(child, METHOD_NAME_ELEMENT)){
                            staticMethodName = getMethodName((Element)child);
                            logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Found the following methodName=" + staticMethodName + " for the StaticMethodInvocationExpression.");
                            iteration++; // increment iteration for next parse option
                        } else {
                            // the second element was not the method name, throw an exception
                            Object[] args = {STATIC_METHOD_INVOCATION, child.getLocalName()};
                            logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                                    "An error occurred parsing the methodName for the StaticMethodInvocation. " +
                                    "  The 2nd Element was expected to be of type " + METHOD_NAME_ELEMENT + ", but was of type: " + child.getLocalName() +
                                    ".  The order of the elements in the StaticMethodInvocation may be incorrect or the methodName element " +
                                    "may be of the wrong Element type.");                            
                            // A missing or misplaced method name is fatal, unlike extra trailing
                            // elements, which the default case only logs.
                            PMACExtensionException e =  new PMACExtensionException("OBJECTEXPRESSION_ERROR_METHODNAME_MISSING", args);
                            logger.exitError(className, methodName, e);
                            throw e;                            
                        }
                    break;
                    case PARSE_ARGUMENT_LIST:
                        if(XMLParserUtilities.nodeHasName(child, ARGUMENT_LIST)){
                            // The argument list is parsed by its own singleton parser; this
                            // element must be the third element child.
                            argumentListExpression = ArgumentListParser.getInstance().getExpression((Element)child);
                            iteration++; // increment iteration for next parse option
                        } else {
                            Object[] args = {STATIC_METHOD_INVOCATION, child.getLocalName()};
                            // the argumentList wasn't found, throw an exception                            
                            logger.error(className, methodName, "OBJECTEXPRESSION_ERROR_UNEXPECTED_ELEMENT", args);
                            logger.trace(Severity.TRACE_LEVEL1, className, methodName, 
                                    "An error occurred parsing the argumentList element for the StaticMethodInvocation. " +
                                    "  The 3nd Element was expected to be of type " + ARGUMENT_LIST + ", but was of type: " + child.getLocalName() +
                                    ".  The order of the elements in the StaticMethodInvocation may be incorrect or the argumentList element " +
                                    "may be of the wrong Element type.");   
                            
                            // Logged as an error and also thrown, so the caller gets the same key
                            // that was written to the error log.
                            PMACExtensionException e =  new PMACExtensionException("OBJECTEXPRESSION_ERROR_UNEXPECTED_ELEMENT", args);
                            logger.exitError(className, methodName, e);
                            throw e;                            
                        }                            
                    break;                                        
                    // Element children past the third are logged as errors and skipped, not
                    // thrown, so the expression is still built from the first three.
                    default: 
                        // ignore elements after the 3rd element
                        Object[] args = {STATIC_METHOD_INVOCATION};
                        logger.error(className, methodName, "ERROR_EXPRESSION_CREATION_TOO_MANY_SUBEXPRESSIONS", args);
                        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Too many elements: " + iteration + ", specified for the StaticMethodInvocation.  " +
                        		"Only 3 elements are expected.");
                    // Kept counting so the trace above reports each extra element's position.
                    iteration++;
                    break;
                } // end switch                    
            }      
        }
          
        logger.exit(className, methodName);
        // Fields are never checked for null here. An element with only a target and a method name
        // yields an expression whose argument list is null, and an element with no element
        // children yields all three as null.
        return new StaticMethodInvocationExpression(objectClassName, staticMethodName, argumentListExpression);
    }
    
    /**
     * Returns the method name from a StringConstant element
     * @param element
     * @return the methodName
     * @throws PMACExtensionException
     */
    protected String getMethodName(Element element) throws PMACExtensionException {
        String methodName = "getMethodName(Element element)";
        logger.entry(className, methodName, new Object[]{element});
        String stringValue = null;
        try {
            // Any exception thrown inside this try, including one from a null tag or a missing
            // Value, is turned into a PMACExtensionException by the catch below.
            String elementTag = element.getLocalName(); 
                    
            // getElementsByTagName searches all descendants in document order, so the first Value
            // found at any depth is used, not just a direct child.
            Element value = (Element)element.getElementsByTagName("Value").item(0); 
            stringValue = XMLParserUtilities.getChildNodeTextValue(value);
            
            // Only the first two characters of the tag are checked. StringConstant gives 'S' then
            // 't' and returns the text, while a tag such as Sensor falls through to the error
            // path.
            switch (elementTag.charAt(0)) {     
                case 'S':                	
                	if (elementTag.charAt(1) == 't')  {
			            logger.exit(className, methodName, stringValue);
			            return stringValue; 
                	} // else do default, exit with error
            }
            
            logger.trace(
                Severity.TRACE_LEVEL1,
                className,
                methodName,
                "Could not create an expression with a special case parser for element "
                    + elementTag + " and class SimpleConstantElementParser");

            logger.exitError(className, methodName);
            // Not seen by callers directly: the catch below turns it into a
            // PMACExtensionException.
            throw new IllegalArgumentException();
        }
        catch(Exception e) {
            logger.trace(
                Severity.TRACE_LEVEL1,
                className,
                "getMethodName()",
                "Could not create an expression with a special case parser for element "
                    + element
                    + " and class StaticMethodInvocationParser"
                    + " because of an internal exception.",        
                    e);
            logger.exitError(className, methodName, e);
            // The message argument uses the element's qualified node name rather than its local
            // name.
            throw new PMACExtensionException("ERROR_EXPRESSION_CREATION_GENERAL",
        	new Object[]{element.getNodeName()},e);
        }

    }      
}
