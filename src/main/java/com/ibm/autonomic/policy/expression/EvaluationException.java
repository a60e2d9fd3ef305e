package com.ibm.autonomic.policy.expression;

import com.ibm.autonomic.policy.common.ex.TranslatableException;

/**
 * Exception thrown when an error occurs during expression evaluation.
 * This exception contains a return code and a message detailing the
 * error that occurred.  From the return code, the user can determine
 * the error type and from the message, the exact details of the error.
 * 
 * @see com.ibm.autonomic.policy.common.ex.TranslatableException
 */
public class EvaluationException extends TranslatableException {
    /** Boiler plate copyright statement **/
    static final String COPYRIGHT_NOTICE_EvaluationException =
            "(C) Copyright Example Vendor Inc. 2004, 2005";
       
    //  CMVC information 
    static final String CMVC_ID_EvaluationException =
            "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/EvaluationException.java,v 1.2 2005/05/13 18:16:30 devuser Exp $";
    static final String VERSION_EvaluationException =
    "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:30 $";

    /** Default message file which contains the exception texts.  **/
    static final String messageFile = "com.ibm.autonomic.policy.expression.ciqex_msg";
    
    /** The return code of this exception. **/
    private int _rc = 1;

    /** 
     * Return Code indicating that an expression could not be evaluated
     * because a required sensor value was not available.
     */
    public static final int ERROR_MISSING_SENSOR_VALUE = -1;
 
    /**
     * Return Code indicating that an expression is semantically invalid.
     */
    public static final int ERROR_INVALID_EXPRESSION = -2;
    
    /**
     * Return Code indicating that an expression could not be evaluated
     * because an expression was a null expression.
     */
    public static final int ERROR_NULL_OPERAND = -3;
    
    /**
     * Constructor for all EvaluationExceptions
     * 
     * @param rc The return code, rc, to indicate the type of 
     * 			 evaluation exception that occurred.
     * 
     * @param messageFile The message file containing the error text.
     * 
     * @param messageKey The specific message key that should be used to
     * 					 lookup the error text.
     */
    public EvaluationException(int rc, String messageFile, String messageKey) {
        // The superclass always receives 1 whatever rc is; the evaluation-specific code is kept
        // separately in _rc and read through getReturnCode.
        super(1, messageKey);
        // Runs after super so the given file replaces whatever message file the superclass chose;
        // a different file here changes which texts the key resolves against.
        setMessageFile(messageFile);
        _rc = rc;
    }
    
    /**
     * Constructor for all EvaluationExceptions
     * 
     * @param rc The return code, rc, to indicate the type of 
     * 			 evaluation exception that occurred.
     * 
     * @param messageFile The message file containing the error text.
     * 
     * @param messageKey The specific message key that should be used to
     * 					 lookup the error text.
     * 
     * @param cause The Throwable object (or subclass) that is
     * 			   the cause of the thrown exception.
     */
    public EvaluationException(int rc, String messageFile, String messageKey, Throwable cause) {
        super(1, messageKey, cause);
        setMessageFile(messageFile);
        _rc = rc;
    }

    /**
     * Constructor for all EvaluationExceptions
     * 
     * @param rc The return code, rc, to indicate the type of 
     * 			 evaluation exception that occurred.
     * 
     * @param messageFile The message file containing the error text.
     * 
     * @param messageKey The specific message key that should be used to
     * 					 lookup the error text.
     * 
     * @param values The array of values to be used as replaceable values
     * 				 in the message lookup specified by messageKey.
     */
    public EvaluationException(int rc, String messageFile, String messageKey, Object[] values) {
        super(1, messageKey, values);
        setMessageFile(messageFile);
        _rc = rc;
    }
     
    /**
     * Constructor for all EvaluationExceptions
     * 
     * @param rc The return code, rc, to indicate the type of 
     * 			 evaluation exception that occurred.
     * 
     * @param messageFile The message file containing the error text.
     * 
     * @param messageKey The specific message key that should be used to
     * 					 lookup the error text.
     * 
     * @param values The array of values to be used as replaceable values
     * 				 in the message lookup specified by messageKey.
     * 
     * @param cause The Throwable object (or subclass) that is
     * 			   the cause of the thrown exception.
     */
    public EvaluationException(int rc, String messageFile, String messageKey, Object[] values, Throwable cause) {
        super(1, messageKey, values, cause);
        setMessageFile(messageFile);
        _rc = rc;
    }  
    
    /**
     * Constructor for all Simple EvaluationExceptions 
     * (uses the default message file)
     * 
     * @param messageKey The specific message key that should be used to
     * 					 lookup the error text in the default message file.
     */
    public EvaluationException(String messageKey) {
        // This constructor and the others without rc leave _rc at its initial 1. That value
        // matches none of the negative ERROR_ codes, so callers testing for those codes will not
        // match.
        super(1, messageKey);
        // Uses the class default message file, so messageKey must exist in that file.
        setMessageFile(messageFile);
    }
    
    /**
     * Constructor for all Simple EvaluationExceptions 
     * (uses the default message file)
     * 
     * @param messageKey The specific message key that should be used to
     * 					 lookup the error text in the default message file.
     * 
     * @param cause The Throwable object (or subclass) that is
     * 			   the cause of the thrown exception.
     */
    public EvaluationException(String messageKey, Throwable cause) {
        super(1, messageKey, cause);
        setMessageFile(messageFile);
    }
    
    /**
     * Constructor for all EvaluationExceptions not specifying a return code
     * (uses the default message file)
     *
     * @param messageKey The specific message key that should be used to
     * 					 lookup the error text in the default message file.
     * 
     * @param values The array of values to be used as replaceable values
     * 				 in the message lookup specified by messageKey.
     */
    public EvaluationException(String messageKey, Object[] values) {
        super(1, messageKey, values);
        setMessageFile(messageFile);
    }  
    
    /**
     * Constructor for all EvaluationExceptions not specifying a return code
     * (uses the default message file)
     * 
     * @param messageKey The specific message key that should be used to
     * 					 lookup the error text in the default message file.
     * 
     * @param values The array of values to be used as replaceable values
     * 				 in the message lookup specified by messageKey.
     * 
     * @param cause The Throwable object (or subclass) that is
     * 			   the cause of the thrown exception.
     */
    public EvaluationException(String messageKey, Object[] values, Throwable cause) {
        super(1, messageKey, values, cause);
        setMessageFile(messageFile);
    } 
    
    /** Getter for the return code of the EvaluationException.**/
    public int getReturnCode() {
        // Returns the rc given to the constructor, or 1 when none was given; the defined error
        // codes are all negative.
        return _rc;
    }
}
