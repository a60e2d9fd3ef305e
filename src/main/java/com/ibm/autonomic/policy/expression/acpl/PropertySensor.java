package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.ExpressionLogger;
import com.ibm.autonomic.policy.expression.SensorElement;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Vector;

/**
 * Used by the expression creation logic to mark a name to sensor
 * translation in an expression tree.
 */
public class PropertySensor implements SensorElement, CoreExpression {
    
    static final String COPYRIGHT_NOTICE_PropertySensor = "(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_PropertySensor = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/PropertySensor.java,v 1.2.4.3 2005/11/18 14:43:57 devthree Exp $";

    static final String VERSION_PropertySensor= "File version $Revision: 1.2.4.3 $, last changed $Date: 2005/11/18 14:43:57 $";
    
    private static IPolicyLogger logger = ExpressionLogger.getLogger();
    
    /**
     * The name of the OperationSensor class is used as the logging source. The class is loaded
     * reflectively once and kept in operationSensorClass. If loading fails, class initialization
     * fails.
     */
    private final static String className = PropertySensor.operationSensorClass != null ? PropertySensor.operationSensorClass
            .getName()
            : (PropertySensor.operationSensorClass = loadClass("com.ibm.autonomic.policy.expression.acpl.OperationSensor"))
                    .getName();

    private String propertyName;
    
    
    /**
     * Points to the instance of <tt>Class</tt> represent the OperationSensor class. Is null if reference is not yet resolved.
     */
    static Class operationSensorClass;

    /**
     * Constructs property sensor element.
     * @param name <tt>String</tt> property
     */
    public PropertySensor(String name) {
        this.propertyName = name;
    }

    /**
     * See {@link com.ibm.autonomic.policy.expression.Expression#evaluate(com.ibm.autonomic.policy.expression.SensorLookup)}
     */
    public Object evaluate(SensorLookup s) throws EvaluationException 
    {
    	Object result = s.getSensorValue(propertyName);
    	// A missing property is an evaluation error with code -1, not a null result.
    	if(result == null){
    		String methodName = "evaluate";
    		logger.trace(
    				Severity.TRACE_LEVEL1,
    				className,
    				methodName,
                    "Value of PropertySensor with propertyName " + propertyName +
    				" returned null."
    		);
    		throw new EvaluationException(
    				-1,
    				"com.ibm.autonomic.policy.expression.ciqex_msg", 
    				"ERROR_EVALUATION_SENSOR_PROPERTY_EMPTY", 
    				new Object[]{ propertyName } );
    	}
		return result;
    }

    /**
     * Returns all external property names needed from sensor lookups for the
     * contained Expressions. See
     * {@link com.ibm.autonomic.policy.expression.EvaluatableExpressionNode#getRequiredSensorProperties()}
     */
    public String[] getRequiredSensorProperties() throws EvaluationException {
        // The one property this sensor reads.
        return new String[] { propertyName };
    }

    /**
     * Returns an empty array of required operations.
     * 
     * @return <tt>SensorOperation[]</tt> zero length array
     */
    public SensorOperation [] getRequiredSensorOperations() throws EvaluationException {
        return new SensorOperation[0];
    }
    /**
     * See {@link com.ibm.autonomic.policy.expression.Expression#getSubexpressions()}
     */	
    public Vector getSubexpressions(){
        return new Vector(0);	
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object arg0) {
        // Equality and hash code depend only on the property name, so a null name makes both throw
        // NullPointerException.
        if (arg0 instanceof PropertySensor) {
            return propertyName.equals(((PropertySensor) arg0).propertyName);
        } else return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return propertyName.hashCode();
    }

	/**
	 * Returns the property name
	 */
	public String toString()
	{
		return propertyName;
	}
	
    static Class loadClass(String name) {
        try
        {
            try
            {
                // A missing class surfaces as NoClassDefFoundError, keeping the
                // ClassNotFoundException as its cause.
                return Class.forName(name);
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError().initCause( e );
            }
        }
        catch (Throwable throwable)
        {
            // Rethrows the Throwable without wrapping it.
            throw rethrow( throwable );
        }
    }
    
    /**
     * Because of erasure, the cast to E is unchecked. Any Throwable, including a checked
     * exception, is thrown without being declared. The return type lets callers write "throw
     * rethrow(...)".
     */
    private static <E extends Throwable> RuntimeException rethrow(Throwable throwable)
    throws E
                {
            throw (E) throwable;
    }	
}
