package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

/**
 * Pairs an enumeration value with the flag saying whether it is native. Both are fixed at
 * construction and have no setters.
 */
public class EnumerationValue
{
    static final String COPYRIGHT_NOTICE_EnumerationValue =
         "(C) Copyright IBM Corp. 2004, 2005" ;
    static final String CMVC_ID_EnumerationValue =
         "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/EnumerationValue.java,v 1.2 2005/05/13 18:47:13 devuser1 Exp $";
    static final String VERSION_EnumerationValue =
         "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

   // init method for trace and logger support
    static final String _className = EnumerationValue.class.getName();
    private IPolicyLogger logger;
    private Object value;
    private boolean isNative;
    /**
     * Constructs the enumeration value from the information supplied
     * @param value The value of the enumeration
     * @param isNative Whether the value is native
     */
    public EnumerationValue(Object value,boolean isNative)
    {
        this.value = value;
        logger = PODLogger.getLogger();
        this.isNative = isNative;
    }

    /**
     * Is the entry native to this object
     */

    public boolean isNative()
    {
        String _methodName = "isNative()";
        logger.entry(_className,_methodName,new Object[]{});
        logger.exit(_className,_methodName);
        return isNative;
    }
    /**
     * Returns the value of the enumeration
     */

    public Object getValue()
    {
        String _methodName = "getValue()";
        logger.entry(_className,_methodName,new Object[]{});
        logger.exit(_className,_methodName);
	return value;
    }

    /**
     * Delegates to the wrapped value, so a null value makes this throw NullPointerException.
     * EqualityRestrictions.isEqualityValid compares entries through this text.
     */
    public String toString()
    {
        String _methodName = "toString()";
        logger.entry(_className,_methodName,new Object[]{});
        logger.exit(_className,_methodName);
	return value.toString();
    }
}
