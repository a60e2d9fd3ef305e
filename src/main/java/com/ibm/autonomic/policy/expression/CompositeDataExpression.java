/*
 * Marks an Expression as a composite-data kind; it adds no methods, only constant strings.
 */
package com.ibm.autonomic.policy.expression;

/**
 * Declares no methods, so implementers provide just evaluate and the two sensor-requirement
 * methods inherited from Expression.
 */
public interface CompositeDataExpression extends Expression {
    static final String COPYRIGHT_NOTICE_CompositeDataExpression =
            "(C) Copyright Example Vendor Inc. 2004, 2005";
       
    //  CMVC information 
    static final String CMVC_ID_CompositeDataExpression =
            "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/CompositeDataExpression.java,v 1.2 2005/05/13 18:16:30 devuser Exp $";
    static final String VERSION_CompositeDataExpression =
    "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:30 $";
}
