/*
 * Callback contract for handing one error message string to whatever object collects or shows
 * errors; the constants carry only identification text.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

public interface ErrorReporterInterface
{
    static final String COPYRIGHT_NOTICE_ErrorReporterInterface =
         "(C) Copyright IBM Corp. 2004, 2005" ;
    static final String CMVC_ID_ErrorReporterInterface =
         "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ErrorReporterInterface.java,v 1.2 2005/05/13 18:47:13 devuser1 Exp $";
    static final String VERSION_ErrorReporterInterface =
         "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

   // init method for trace and logger support
    static final String _className = ErrorReporterInterface.class.getName();

    /**
     * Receives the text of one error. No return value or checked exception is declared, so a
     * reporter cannot signal failure back.
     */
    void sendErrorMessage(String message);
}
