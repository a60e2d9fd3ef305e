/*
 * Turns a DOM element into an Expression by looking up a handler class for the element's local
 * name in ACPLParserMap. If the handler implements SpecialCaseElementParser, its static
 * getInstance method is called by reflection and the whole element is handed to that parser.
 * Otherwise each element child is first built into a subexpression through
 * ExpressionCreator.createExpression, and the resulting Vector, in document order, is passed to
 * the handler's public constructor taking a Vector. Each failure is logged and rethrown as an
 * ExpressionException whose message key from the ciqex_msg bundle names the kind of failure.
 */
package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.ExpressionFactory;
import com.ibm.autonomic.policy.expression.ExpressionLogger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Constructs expressions from DOM elements using the handler classes known to <code>ACPLParserMap</code>.
 */
public class ACPLExpressionFactory implements ExpressionFactory {

    // File version Identification
    static final String COPYRIGHT_NOTICE_ACPLExpressionFactory = "(C) Copyright IBM Corp. " + 2004 + ", " + 2005;
    static final String CMVC_ID_ACPLExpressionFactory          = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/ACPLExpressionFactory.java,v 1.2 2005/05/13 18:16:28 devuser Exp $";
    static final String VERSION_ACPLExpressionFactory          = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";

    /**
     * One logger shared by every factory instance, used for entry, error, trace and exitError
     * records.
     */
    private static final IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Fully qualified class name, passed as the source of most log records in this class.
     */
    private static final String className = ACPLExpressionFactory.class.getName();

    /**
     * Constructs the expression represented by the supplied <code>Element</code>.
     * @param element The <code>Element</code> representing the expression.
     * @return The expression represented by the supplied <code>Element</code>.
     * @throws ExpressionException If the expression cannot be constructed from the supplied element;
     * this is an unrecoverable error and should prevent the system from performing the action set
     * of this expression.
     */
    public Expression createExpression(Element element) throws ExpressionException
    {

        // Label for this method in the entry, trace and exitError records; the two general catch
        // blocks pass the literal "createExpression" instead.
        final String methodName = "createExpression(Element)";

        logger.entry( className, methodName, new Object [] {element} );

        // The local name leaves out any namespace prefix, so the handler is chosen by the bare
        // element name alone.
        String elementName = element.getLocalName();

        Class handlerClass = null;
        // 1. find the class that is to create the element.
        try
        {
            // Only ClassNotFoundException is caught here, and it ends the method; a class returned
            // from this call is used directly below.
            handlerClass = ACPLParserMap.getClassForKnownType(elementName);
            
            // Level 3 trace, so the chosen handler can be checked when mapping problems are
            // investigated.
            logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Obtained Hander Class = '" + handlerClass + "' for the known element type = '" + elementName + "'." );
        }
        catch (ClassNotFoundException e)
        {
            // if the class was not found on the path
            Object [] args = {elementName.toString()};

            // The same message key and args are used for the logged error and for the thrown
            // exception, so the log entry and the caller's message match.
            logger.error(className, methodName,
                "ERROR_HANDLER_NOT_FOUND_CLASSPATH",
                args,
                e);

            logger.trace(Severity.TRACE_LEVEL1,
                className,
                methodName,
                "Could not find expression handler for element with name " + elementName
                + " The handler class may not exist on the classpath.",
                e);

            // Records the failing exit that pairs with the entry record written at the start of
            // the method.
            logger.exitError( className, methodName, e );


            // throw an exception
            ExpressionException efe = new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg",
                                          "ERROR_HANDLER_NOT_FOUND_CLASSPATH",
                                          args,
                                          e);
            // The original ClassNotFoundException is kept as the cause.
            throw efe;
        }

        // if the class is a special case parser.
        // allow it to parse the element.

        if (SpecialCaseElementParser.class.isAssignableFrom(handlerClass))
        {
            // The handler class comes from a lookup table, so it is only known at run time, and
            // getInstance can only be reached through reflection.
            try
            {
                // A null parameter-type array is treated as an empty one, so this finds the public
                // getInstance that takes no arguments, including an inherited one.
                Method getInstance = handlerClass.getMethod("getInstance", null);
                // The target is null because getInstance is static; the cast assumes it returns a
                // SpecialCaseElementParser, which the isAssignableFrom check above makes likely
                // but does not enforce.
                SpecialCaseElementParser parser = (SpecialCaseElementParser) getInstance.invoke(null, null);

                // The parser receives the raw element with its children unparsed, so no
                // subexpressions are built for special-case elements; its result is returned
                // without the constructor step below.
                return parser.getExpression(element);
            }
            catch (SecurityException e1)
            {
                // The specific reflection exceptions are caught before the general Exception, so
                // each gets its own message key; the args pair the element name with the handler
                // class.
                Object [] args = {elementName, handlerClass};
                // expressionfactory error
                logger.error(className, methodName,
                    "ERROR_HANDLER_SECURITY",
                    args,
                    e1);
                // trace at level 1
                logger.trace(Severity.TRACE_LEVEL1,
                    className,
                    methodName,
                    "Could not create an expression with a special case parser for element " +
                    elementName + " and class " + handlerClass + " because the security exception occurred:" + e1.toString(),
                    e1);

                // Each specific catch block logs an error, a level 1 trace and an exitError before
                // throwing.
                logger.exitError( className, methodName, e1 );
                
                // create and throw
                ExpressionException efe = new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg",
                                              "ERROR_HANDLER_SECURITY",
                                              args,
                                              e1);
                throw efe;

            }
            catch (NoSuchMethodException e1)
            {
                // Reached when the handler class has no public getInstance method that takes no
                // parameters.
                Object [] args = {elementName, handlerClass};
                // expressionfactory error
                logger.error(className, methodName,
                    "ERROR_HANDLER_NO_SUCH_METHOD",
                    args,
                    e1);

                // trace at level 1
                logger.trace(Severity.TRACE_LEVEL1,
                    className,
                    methodName,
                    "Could not create an expression with a special case parser for element " +
                    elementName + " and class " + handlerClass + " because the handler class does not implement the method 'getInstance'. " +
                    " The following error occurred: " + e1.toString(),
                    e1);

                logger.exitError( className, methodName, e1 );

                // create and throw
                ExpressionException efe = new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg",
                                              "ERROR_HANDLER_NO_SUCH_METHOD",
                                              args,
                                              e1);

                throw efe;

            }
            catch (IllegalArgumentException e)
            {
                // Caught for any IllegalArgumentException raised inside this try, whether from the
                // reflective call or from the parser itself.
                Object [] args = {elementName, handlerClass};
                // expressionfactory error
                logger.error(className, methodName,
                    "ERROR_HANDLER_ILLEGAL_ARG",
                    args,
                    e);
                // trace at level 1
                logger.trace(Severity.TRACE_LEVEL1,
                    className,
                    methodName,
                    "Could not create an expression with a special case parser for element " +
                    elementName + " and class " + handlerClass + " because an exception was encountered invoking " +
                    "the handler class method 'getInstance'" +
                    "  The following error occurred: " + e.toString(),
                    e);

                logger.exitError( className, methodName, e );

                // create and throw
                ExpressionException efe = new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg",
                                              "ERROR_HANDLER_ILLEGAL_ARG",
                                              args,
                                              e);
                throw efe;

            }
            catch (IllegalAccessException e)
            {
                // Reached when getInstance exists but reflection is not allowed to call it, for
                // example when it or its class is not public.
                Object [] args = {elementName, handlerClass};
                // expressionfactory error
                logger.error(className, methodName,
                    "ERROR_HANDLER_ACCESS",
                    args,
                    e);
                // trace at level 1
                logger.trace(Severity.TRACE_LEVEL1,
                    className,
                    methodName,
                    "Could not create an expression with a special case parser for element " +
                    elementName + " and class " + handlerClass + " because an exception was encountered invoking " +
                    "the handler class method 'getInstance'.  The method or handler class may not be have public " +
                    "access.   The following error occurred: " + e.toString(),
                    e);

                logger.exitError( className, methodName, e );

                // create and throw
                ExpressionException efe = new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg",
                                              "ERROR_HANDLER_ACCESS",
                                              args,
                                              e);
                throw efe;

            }
            catch (InvocationTargetException e)
            {
                // An exception thrown inside getInstance itself arrives wrapped in
                // InvocationTargetException; the wrapper is kept as the cause.
                Object [] args = {elementName, handlerClass};
                // expressionfactory error
                logger.error(className, methodName,
                    "ERROR_HANDLER_INVOCATION",
                    args,
                    e);
                // trace at level 1
                logger.trace(Severity.TRACE_LEVEL1,
                    className,
                    methodName,
                    "Could not create an expression with a special case parser for element " +
                    elementName + " and class " + handlerClass + " because an exception was encountered invoking " +
                    "the handler class method 'getInstance'." +
                    "  The following error occurred within the handler class: " + e.toString(),
                    e);

                logger.exitError( className, methodName, e );

                // create and throw
                ExpressionException efe = new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg",
                                              "ERROR_HANDLER_INVOCATION",
                                              args,
                                              e);
                throw efe;

            }
            catch (Exception e1)
            {
                // Catches anything the blocks above did not, including an ExpressionException from
                // parser.getExpression, which is wrapped again under the general creation key.
                Object [] elementArg = {elementName, handlerClass};
                // This overload also tags the record with Situation.CREATE.
                logger.error(className,
                             "createExpression",
                             "ERROR_EXPRESSION_CREATION_ELEMENT_AND_HANDLER",
                             Situation.CREATE,
                             elementArg,
                             e1);

                logger.trace(Severity.TRACE_LEVEL1,
                             this,
                             "createExpression",
                             "Could not create an expression with a special case parser for element " +
                             elementName + " and class " + handlerClass);

                ExpressionException efe = new ExpressionException(
                                                        "com.ibm.autonomic.policy.expression.ciqex_msg",
                                                        "ERROR_EXPRESSION_CREATION_ELEMENT_AND_HANDLER",
                                                        elementArg,
                                                        e1);
                                                                         
                throw efe;
            }



        }

        // get the children
        NodeList children = element.getChildNodes();
        // Starts empty and grows as needed; an element with no element children gives the handler
        // an empty Vector.
        Vector arguments = new Vector(0);

        // getLength is read on each pass; the live NodeList is not changed inside the loop.
        for (int i = 0; i <children.getLength(); i++)
        {
            // Text, comment and whitespace nodes are skipped, so <and> <a/> text <b/> </and>
            // yields a Vector of two subexpressions, a then b.
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
            {
                // Called outside any try block, so an ExpressionException from a child reaches the
                // caller unchanged and the remaining children are not built.
                arguments.add(ExpressionCreator.createExpression((Element)children.item(i)));
            }
        }
        
        // Level 2 trace listing the subexpressions before construction, which shows the handler's
        // input if the constructor rejects it.
        logger.trace(Severity.TRACE_LEVEL2,
                     className,
                     methodName,
                     "Expression Factory " + className + " attempting to construct expression for element " + elementName +
                     " with expression handler " + handlerClass + " and subexpressions=" + arguments.toString());

        // create an expression
        Expression expressionObject = null;

        // if the Class found was not the special case parser, try to construct the class
        try
        {
            // getConstructor finds only public constructors, so the handler must declare a public
            // constructor with exactly one Vector parameter, as the XPath expression classes do.
            Constructor expressionConstructor = handlerClass.getConstructor(new Class[] { Vector.class });
            // An exception thrown by the handler constructor arrives wrapped in
            // InvocationTargetException, and a handler that is not an Expression fails the cast;
            // both are caught below.
            expressionObject = (Expression) expressionConstructor.newInstance(new Object[] { arguments });
        }
        catch (Exception e1)
        {
            // Every constructor failure, such as a missing constructor, no access, a constructor
            // error or a bad cast, shares this one message key.
            Object [] elementArg = {elementName, handlerClass};
            logger.error(className,
                         "createExpression",
                         "ERROR_EXPRESSION_CREATION_ELEMENT_AND_HANDLER",
                         Situation.CREATE,
                         elementArg,
                         e1);

            logger.trace(Severity.TRACE_LEVEL1,
                         this,
                         "createExpression",
                         "Could not create a regular expression " +
                         elementName + " and class " + handlerClass);

            // The reflective exception is kept as the cause, so an ExpressionException thrown by
            // the handler's constructor can still be found through the cause chain.
            throw new ExpressionException("com.ibm.autonomic.policy.expression.ciqex_msg",
                                                  "ERROR_EXPRESSION_CREATION_ELEMENT_AND_HANDLER",
                                                  elementArg,
                                                  e1);

        }

        // Only reached once construction succeeded, so the result here is never null.
        return expressionObject;
    }

}
