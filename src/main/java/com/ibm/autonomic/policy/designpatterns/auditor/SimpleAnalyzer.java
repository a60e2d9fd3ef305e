package com.ibm.autonomic.policy.designpatterns.auditor;

import com.ibm.autonomic.policy.designpatterns.wrappers.JavaObjectWrapper;
import com.ibm.autonomic.policy.designpatterns.wrappers.WrapperException;

import java.util.Map;

/**
 * SimpleAnalyzer is a simple Analyzer that 
 * wraps a user supplied Java bean into a JavaObjectWrapper 
 */

public class SimpleAnalyzer implements Analyzer {

    static final String COPYRIGHT_NOTICE_SimpleAnalyzer = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_SimpleAnalyzer = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/SimpleAnalyzer.java,v 1.2.4.1 2005/07/28 12:57:50 devuser Exp $";
    static final String VERSION_SimpleAnalyzer = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/07/28 12:57:50 $";

    /**
     * The parameters are ignored; this class keeps no state.
     */
    public SimpleAnalyzer(Map parameters) {
    }
    
    /**
     * Wraps the raw data instance; returns null if it cannot be wrapped.
     */
    public Map analyzeData(String decisionName, Object rawDataInstance) {
        try {
            // The wrapper itself is returned as the analyzed Map.
            return new JavaObjectWrapper( rawDataInstance );
        } catch (WrapperException e) {
            // A wrapping failure prints a stack trace to standard error and yields null, so
            // callers must handle a null result.
            e.printStackTrace();
            return null;
        }
    }

    public void setUp( Map mappedInfo ) {}

    public void cleanUp() {}
}
