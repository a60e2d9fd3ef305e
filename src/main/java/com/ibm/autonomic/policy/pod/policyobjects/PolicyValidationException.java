package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.xml.sax.SAXException;

/**
 * An exception raised if the policy document is invalid.
 */
public class PolicyValidationException extends SAXException {

    static final String CMVC_ID_PolicyValidationException = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/PolicyValidationException.java,v 1.2 2005/05/13 18:47:16 devuser Exp $";
    static final String VERSION_PolicyValidationException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

    /**
     * Java logger.
     * 
     */
    private static final IPolicyLogger logger = PODLogger.getLogger();


    /** the class name used in log entries */
    private static final String className = "com.ibm.autonomic.policy.common.policydocument.PolicyValidationException";

    /**
     * Create a new PolicyValidationException that wraps an exception raised by the parser
     * 
     * @param text
     *            a text message describing the exception
     */
    public PolicyValidationException(String text) {
        super(text);

        // Setup the method name.
        final String methodName = "PolicyValidationException(String)";

        // For the Exception constructor, SAXException falls back to the wrapped exception's
        // message. Null is turned into "" so the log arguments never hold null.
        String localMessage = getLocalizedMessage();
        if (localMessage == null)
            localMessage = "";

        // Log the exception.
        logger.error(this, methodName, "INVALID_POLICY_DOCUMENT", Situation.CREATE, new Object[] { text, localMessage });
    }

    /**
     * Create a new PolicyValidationException that wraps an exception raised by the parser
     * 
     * @param exception
     *            the exception raised by the parser.
     */
    public PolicyValidationException(Exception exception) {
        // Every construction writes an error log entry, even when the exception is caught and
        // handled later.
        super(exception);

        // Setup the method name.
        final String methodName = "PolicyValidationException(Exception)";

        String localMessage = getLocalizedMessage();
        if (localMessage == null)
            localMessage = "";

        // Log the exception.
        logger.error(this, methodName, "INVALID_POLICY_DOCUMENT", Situation.CREATE, new Object[] { localMessage });
    }

    /**
     * Create a new PolicyValidationException that wraps an exception raised by the parser
     * 
     * @param text
     *            a text message describing the exception
     * @param exception
     *            the exception raised by the parser.
     */
    public PolicyValidationException(String text, Exception exception) {
        // The text is not passed to super. It shows up only in the entry trace and never in
        // getMessage() or the error log arguments.
        super(exception);

        // Setup the method name.
        final String methodName = "PolicyValidationException(String, Exception)";

        // Log the entry method
        logger.entry(className, methodName, new Object[] { text });

        String localMessage = getLocalizedMessage();
        if (localMessage == null)
            localMessage = "";

        logger.error(this, methodName, "INVALID_POLICY_DOCUMENT", Situation.CREATE, new Object[] { localMessage });
    }

}
