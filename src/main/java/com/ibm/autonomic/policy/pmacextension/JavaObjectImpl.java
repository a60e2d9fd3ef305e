/*
 * Wraps either a live object or a class loaded by name, and calls its public methods reflectively
 * so that expression evaluation can reach values of any Java type. Both constructors fix the call
 * target and its class once. invokeMethod then traces the class's declared methods, resolves the
 * named public method by exact parameter types, and invokes it. Each reflection failure becomes a
 * PMACExtensionException that carries a message key and arguments. toString and isEmpty inspect
 * the same class through its public fields and methods, and the constructors and invokeMethod
 * record entry and exit through the shared static expression logger.
 */
package com.ibm.autonomic.policy.pmacextension;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.expression.ExpressionLogger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Wraps a java object (or a class) and uses reflection to call
 * methods on it, so that <pre>ACPL</pre> expressions
 * (e.g. variables) can work with values of
 * types other than the native java objects.
 * This class is risky in that a wrapped object
 * might let you call System exit if one of its methods
 * calls that method.
 */

public class JavaObjectImpl {
	final static String COPYRIGHT_NOTICE_JavaObjectImpl = "(C) Copyright Example Company 2004, 2005";

    final static String CMVC_ID_JavaObjectImpl = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/JavaObjectImpl.java,v 1.2 2005/05/13 18:16:31 jdoe Exp $";

    final static String VERSION_JavaObjectImpl = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:31 $";

    /**
     * One logger is shared by all instances and obtained once, when the class is loaded.
     */
    private static IPolicyLogger logger = ExpressionLogger.getLogger();

    /**
     * Passed as the source class to every logger call, so trace lines name this class rather than
     * the wrapped one.
     */
    private static final String className = JavaObjectImpl.class.getName();

    /**
     * The receiver handed to Method.invoke: the wrapped object, or the Class object itself when
     * the wrapper was built from a class name.
     */
    private final Object _instance;

    /**
     * Methods and fields are looked up on this class; for a wrapped object it is the runtime
     * class, so methods added by a subclass are found.
     */
    private final Class _instanceClass;

    public JavaObjectImpl(Object dataInstance) throws IllegalArgumentException {
        String methodName = "JavaObjectImpl(Object)";
        logger.entry(className, methodName);
        // A null object is rejected because there is no class to resolve methods against;
        // exitError is logged before the throw so the entry trace is closed.
        if (null != dataInstance) {
            _instanceClass = dataInstance.getClass();
            _instance = dataInstance;
            logger.exit(className, methodName);
        } else {
            logger.trace(Severity.TRACE_LEVEL2, className, methodName, "An attempt was made to create a JavaObjectImpl with null arguments.");
            logger.exitError(className, methodName);
            throw new IllegalArgumentException("null");
        }

    }

    /*
     * In this case, we cannot instanciate an interface objectClassName
     */
    public JavaObjectImpl(String objectClassName) throws ClassNotFoundException, IllegalArgumentException, InstantiationException {
        String methodName = "JavaObjectImpl(String)";
        logger.entry(className, methodName);
        if (null != objectClassName) {
            // Class.forName loads and initializes the class; a ClassNotFoundException goes
            // straight to the caller without an exitError trace.
            _instanceClass = Class.forName(objectClassName);
            // No instance is created: the Class object becomes the receiver, and Method.invoke
            // ignores the receiver when the method is static.
            _instance = _instanceClass;
            // Interfaces are rejected only after both fields are set, so the partly built wrapper
            // is dropped by the thrown InstantiationException.
            if (_instanceClass.isInterface()) {
                logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                        "An attempt was made to create a JavaObjectImpl with a interface.");
                logger.exitError(className, methodName);
                throw new InstantiationException("interface cannot be instantiated");
            } else {
                logger.exit(className, methodName);
            }
        } else {
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "An attempt was made to create a JavaObjectImpl with null arguments.");
            logger.exitError(className, methodName);
            throw new IllegalArgumentException("null");
        }
    }

    /**
     * Returns the method's result, or Void.TYPE for a void method, so callers can tell a finished
     * void call from a null return; arguments and argumentClasses are read as parallel arrays.
     */
    public Object invokeMethod(final String invokedMethodName, final Object[] arguments, final Class[] argumentClasses) throws PMACExtensionException {
        String methodName = "invokeMethod(Object, String, Object[], Class[])";

        logger.entry(className, methodName, new Object[] { invokedMethodName, arguments, argumentClasses });
        try {
            // Tracing runs before the lookup and reads both array lengths, so a null array fails
            // here with a NullPointerException that ends in the generic catch as
            // OBJECTEXPRESSION_UNKNOWN_INVOCATION_ERROR.
            traceMethodDetails(invokedMethodName, arguments, argumentClasses);

            // getMethod finds public methods, inherited ones included, whose parameter types equal
            // argumentClasses exactly: a method taking int is not found when Integer.class is
            // passed, which raises NoSuchMethodException.
            Method method = _instanceClass.getMethod(invokedMethodName, argumentClasses);

            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Method found to be invoked: = " + method.getName() + method.getParameterTypes());

            // Primitive results come back boxed, and an exception thrown inside the target arrives
            // wrapped in InvocationTargetException.
            Object answer = method.invoke(_instance, arguments);

            logger
                    .trace(Severity.TRACE_LEVEL1, className, methodName, "The result of invoking the method = " + method.getName() + " is ="
                            + answer);

            Class returnType = method.getReturnType();
            // A void method yields null from invoke, and that null is replaced by the Void.TYPE
            // marker.
            if (returnType.equals(Void.TYPE) && answer == null) {
                // successful void method
                logger.exit(className, methodName, answer);
                return Void.TYPE;
            } else if (answer != null && answer.getClass().equals(returnType)) {
                // successful method returning a value
                logger.exit(className, methodName, answer);
                return answer;
            } else {
                // The check above compares classes exactly, not by assignability: a method
                // declared to return Object that returns a String ends up here, and its value is
                // still returned, with only a warning traced.
                logger.exitError(className, methodName, answer);
                logger.trace(Severity.TRACE_LEVEL1, className, methodName, "WARNING: The return value=" + answer + " from the method= "
                        + method.getName() + " with parameters=" + method.getParameterTypes()
                        + "  did not match the expected returnType in the method definition=" + returnType);

                return answer;
            }
        } catch (NoSuchMethodException e) {
            // Raised by getMethod when no public method has this name and these exact parameter
            // types; every catch logs and throws under the same message key.
            logger.exitError(className, methodName, e);
            logger.error(className, methodName, "OBJECTEXPRESSION_NO_SUCH_METHOD", Situation.REPORT, new Object[] { invokedMethodName,
                   _instanceClass.getName() } );
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Caught exception while trying to obtain method " + invokedMethodName
                    + " from class " +  _instanceClass.getName(), e);
            throw new PMACExtensionException("OBJECTEXPRESSION_NO_SUCH_METHOD",  new Object[] { invokedMethodName,  _instanceClass.getName() } , e);
        } catch (IllegalArgumentException e) {
            // Raised by invoke when the argument count or value types do not fit the parameters,
            // or when the receiver is not an instance of the declaring class.
            logger.exitError(className, methodName, e);
            Object[] args = new Object[] { argumentClasses, invokedMethodName, _instance.toString() };
            logger.error(className, methodName, "OBJECTEXPRESSION_PARAMETER_MISMATCH", Situation.REPORT, args);
            logger.trace(Severity.TRACE_LEVEL1, className, methodName,
                    "Specified parameters did not match the method signature while executing method " + invokedMethodName + " on data _instance "
                            + _instance + "  with arguments of type " + argumentClasses, e);
            throw new PMACExtensionException("OBJECTEXPRESSION_PARAMETER_MISMATCH", args, e);
        } catch (SecurityException e) {
            // Raised when a security manager refuses the reflective lookup.
            logger.exitError(className, methodName, e);
            logger.error(className, methodName, "OBJECTEXPRESSION_SECURITY_DENIED_ACCESS", Situation.REPORT, new Object[] { invokedMethodName,
                     _instanceClass.getName() } );
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Security exception was thrown while trying to get the method "
                    + invokedMethodName + "from class " +  _instanceClass.getName(), e);

            throw new PMACExtensionException("OBJECTEXPRESSION_SECURITY_DENIED_ACCESS", new Object[] { invokedMethodName,
                     _instanceClass.getName() } , e);
        } catch (IllegalAccessException e) {
            // Raised by invoke when the method cannot be reached from here, for example a public
            // method declared in a non-public class.
            logger.exitError(className, methodName, e);
            logger.error(className, methodName, "OBJECTEXPRESSION_METHOD_NOT_PUBLIC", Situation.REPORT, new Object[] { invokedMethodName, _instance  });
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Access was declared illegal while trying to get the value of the method "
                    + invokedMethodName + "from " + _instance, e);
            throw new PMACExtensionException("OBJECTEXPRESSION_METHOD_NOT_PUBLIC", new Object[] { invokedMethodName, _instance } , e);

        } catch (InvocationTargetException e) {
            // The wrapped method itself threw; keeping the InvocationTargetException as the cause
            // leaves the original exception reachable through it.
            logger.exitError(className, methodName, e);
            logger.error(className, methodName, "OBJECTEXPRESSION_INVOCATION_TARGET_ERROR", Situation.REPORT, new Object[] { invokedMethodName, _instance });
            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Underlying method threw an exception while trying to execute the method "
                    + invokedMethodName + "on the data _instance " + _instance, e);
            throw new PMACExtensionException("OBJECTEXPRESSION_INVOCATION_TARGET_ERROR", new Object[] { invokedMethodName, _instance } , e);
        } catch (Exception e) {
            // Any other failure, such as a NullPointerException from a null array, is reported
            // under a generic key.
            logger.exitError(className, methodName, e);
            logger.error(className, methodName, "OBJECTEXPRESSION_UNKNOWN_INVOCATION_ERROR", Situation.REPORT,
                    new Object[] { invokedMethodName, _instance  });

            logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Caught an exception while trying to execute the method " + invokedMethodName
                    + "on the data _instance " + _instance + "with arguments " + arguments + " of type " + argumentClasses, e);
            throw new PMACExtensionException("OBJECTEXPRESSION_UNKNOWN_INVOCATION_ERROR", new Object[] { invokedMethodName, _instance } , e);
        }
    }

    /*
     * For this to return the appropriate string, the class must have public fields
     */
    public String toString() {
        // Lists the wrapped class's public fields, inherited ones included, that hold non-null
        // values; for public fields a=1 and b=null the result is this wrapper's class name, then
        // "[ a:1]" and the platform line separator.
        String result = "";

        Field[] fields =  _instanceClass.getFields();

        result = getClass().getName() + "[";

        for (int i = 0; i < fields.length; i++) {
            String fieldName = fields[i].getName();
            String fieldValue = "<null>";
            // A field that cannot be read, or whose value is null, is left out instead of failing
            // the whole string.
            try {
                Object obj = fields[i].get(_instance);
                if (null != obj) {
                    fieldValue = obj.toString();
                    result = result + " " + fieldName + ":" + fieldValue;
                }
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            }
        }
        result += "]" + System.getProperty("line.separator");
        return result;
    }

    /*
     * A JavaObject is only empty if there are no public fields and
     * no public methods with no parameters
     */
    public boolean isEmpty() {
        // Any public field makes the object non-empty; otherwise getMethods, which includes
        // inherited public methods, is scanned, and the first parameterless method ends the search
        // with false.
        boolean result = true;

        if ( _instanceClass.getFields().length != 0) {
            result = false;
        } else {
            Method[] methods =  _instanceClass.getMethods();
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                Class[] parameterTypes = method.getParameterTypes();
                if (parameterTypes.length == 0) {
                    result = false;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Lists the names and parameter types of the given methods for tracing.
     */
    private String getMethodDetails(Method[] methods) {
        // For methods foo(String) and bar() the result is "\nMETHOD: 0=foo, arg 0 =
        // java.lang.String\nMETHOD: 1=bar"; a null array gives null.
        if (methods == null) return null;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < methods.length; i++) {
            buf.append("\nMETHOD: ");
            buf.append(i);
            buf.append("=");
            buf.append(methods[i].getName());
            Class[] classes = methods[i].getParameterTypes();
            for (int j = 0; j < classes.length; j++) {
                buf.append(", arg ");
                buf.append(j);
                buf.append(" = ");
                buf.append(classes[j].getName());
            }

        }
        return buf.toString();
    }

    /**
     * Traces the declared methods of the wrapped class and the method about to be invoked.
     */
    private void traceMethodDetails(String invokedMethodName, Object[] arguments, Class[] argumentClasses) {
        String methodName = "traceMethodDetails()";

        // getDeclaredMethods lists only methods declared by the class itself, non-public ones
        // included, so an inherited target is missing from this trace even though getMethod can
        // still find it.
        Method[] methods = _instanceClass.getDeclaredMethods();
        String methodDetails = getMethodDetails(methods);
        logger.trace(Severity.TRACE_LEVEL2, className, methodName, methodDetails);

        // The argument classes are listed first and the argument values after them, each value
        // printed with its own toString.
        StringBuffer buff = new StringBuffer("\nMETHOD TO INVOKE = " + invokedMethodName);
        for (int i = 0; i < argumentClasses.length; i++) {
            buff.append("\nArgClass " + i + " =" + argumentClasses[i].getName());
        }
        buff.append("METHOD TO INVOKE = " + invokedMethodName);
        for (int i = 0; i < arguments.length; i++) {
            buff.append("\nArgument " + i + " = " + arguments[i]);
        }
        logger.trace(Severity.TRACE_LEVEL2, className, methodName, buff.toString());
    }

}
