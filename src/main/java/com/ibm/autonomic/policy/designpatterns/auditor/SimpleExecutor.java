/*
 * Prints the outcome of each decision output to standard output. actionResult goes through the
 * outputs in array order. A zero return code prints the input and that output; any other code
 * prints the input, the code and a message from returnCodetoString. Nothing is kept between calls,
 * and the constructor, setUp and cleanUp do nothing.
 */
package com.ibm.autonomic.policy.designpatterns.auditor;

import com.ibm.autonomic.policy.am.AMDecisionInput;
import com.ibm.autonomic.policy.am.AMDecisionOutput;

import java.util.Map;

/**
 * SimpleExecutor is a simple Executor which 
 * simply prints the results of the evaluation to the console.
 * 
 * SimpleExecutor's Unique Design Objectives:
 * <ul>
 * <li>Record the results of the evaluation to the console.</li>
 * </ul>
 * 
 */
public class SimpleExecutor implements Executor {

    static final String COPYRIGHT_NOTICE_SimpleExecutor = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_SimpleExecutor = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/SimpleExecutor.java,v 1.2.4.1 2005/07/28 12:57:50 devuser Exp $";
    static final String VERSION_SimpleExecutor = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/07/28 12:57:50 $";
    
    /**
     * Gives fixed messages for 0, -1 through -5 and -7 through -12. The codes -6, any positive
     * code and any other value fall through to "Unknown!". Only 0 counts as success, while -1 is
     * worded as no policy selected rather than an error.
     */
    private String returnCodetoString( int rc ) {
        String sinterpretation = "Unknown!";
        if (rc == 0) {
            sinterpretation = "Evaluation successful!";
        } else if (rc == -1) {
            sinterpretation = "Not an Error!  No policy was selected!";
        } else if (rc == -2) {
            sinterpretation = "Error!  Invalid Scope, because it contain blanks or illegal characters, or was null!";
        } else if (rc == -3) {
            sinterpretation = "Error!  Invalid DecisionName, because it contain blanks or illegal characters, or was null!";
        } else if (rc == -4) {
            sinterpretation = "Error!  Missing sensor value from the Decision Inputs!";
        } else if (rc == -5) {
            sinterpretation = "Error!  Invalid invalid sensor value from the Decision Inputs!  Check the MRD!";
        } else if (rc == -7) {
            sinterpretation = "Error!  Internal Error in the Autonomic Manager!";
        } else if (rc == -8) {
            sinterpretation = "Error!  Unknown Scope, check the MRD!";
        } else if (rc == -9) {
            sinterpretation = "Error!  Unknown DecisionName, check the MRD!";
        } else if (rc == -10) {
            sinterpretation = "Error!  Null Input!";
        } else if (rc == -11) {
            sinterpretation = "Error!  No policies deployed for specified scope!";
        } else if (rc == -12) {
            sinterpretation = "Error!  A runtime error occurred in the Autonomic Manager!";
        }
        return sinterpretation;
    }

    /**
     * The parameter map is ignored.
     */
    public SimpleExecutor(Map parameters) {}
    
    /**
     * @see com.ibm.autonomic.policy.designpatterns.auditor.Executor#actionResult( AMDecisionInput, AMDecisionOutput[] )
     */
    public void actionResult(AMDecisionInput di, AMDecisionOutput[] dr) {
        // An empty array prints nothing. The input is printed again for every output, so an input
        // with three outputs appears three times.
        for( int i=0; i<dr.length; i++ ) {
            // Example: return code -9 prints "No Guidance, return code -> -9" followed by the
            // unknown DecisionName message.
            if (0 != dr[i].getReturnCode()) {
                System.out.println("For input:\n"+di.toString()+": No Guidance, return code -> "+dr[i].getReturnCode()+":\n"+
                                   returnCodetoString(dr[i].getReturnCode()));
            } else {
                System.out.println("Successful: \n Inputs:"+di.toString()+"\nOutputs:\n"+dr[i].toString());
            }
        }
    }
    
    /**
     * @see com.ibm.autonomic.policy.designpatterns.auditor.Executor#setUp(java.util.Map)
     */
    public void setUp(Map mappedInfo) {}
    
    /**
     * @see com.ibm.autonomic.policy.designpatterns.auditor.Executor#cleanUp()
     */
    public void cleanUp() {}

}
