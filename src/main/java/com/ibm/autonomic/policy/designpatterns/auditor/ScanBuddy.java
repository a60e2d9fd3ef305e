package com.ibm.autonomic.policy.designpatterns.auditor;

import java.util.Map;
import java.util.Vector;

/**
 * A ScanBuddy retrieves raw data values from an instrumented application to 
 * the Auditor.
 * 
 * A ScanBuddy retrieves raw data values, representing the Auditor's view of
 * the current measured state of an application, to the Auditor for further 
 * analysis.
 * 
 * A ScanBuddy may retrieve values from the JVM or system level operating systems by 
 * using Java 2 APIs, JMX, or some other protocol (e.g. WMI).  ScanBuddies may be 
 * NOT be stateful.  They must be able to return complete data sets efficiently for 
 * each invocation of their method getData(Vector).
 * 
 * To understand the concrete interactions between a ScanBuddy and a subject of management, 
 * you must possess an understanding of the subject.
 */
public interface ScanBuddy {

    /**
     * Scanner builds each implementation reflectively through a public constructor taking exactly
     * one Map. It calls getData at most once per collection, passing the full vector of requested
     * names, and merges every name in the answer, including names not requested. Each value in the
     * returned Map must be an Iterator or null, and null values are skipped. getDecisionNames must
     * not return null, since its result is iterated when the ScanBuddy is registered.
     */
    public static final String COPYRIGHT_NOTICE_ScanBuddy = "(C) Copyright Example Corp. 2004, 2005";
    public static final String CMVC_ID_ScanBuddy = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/ScanBuddy.java,v 1.2.4.1 2005/07/28 12:57:50 devuser Exp $";
    public static final String VERSION_ScanBuddy = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/07/28 12:57:50 $";

    /*
     * A ScanBuddy must be instantiated via one of its public
     * constructors that takes a Map reference as a parameter.
     * The Map contains any parameters required to setup the ScanBuddy.
     */

    /**
     * @param decisionNames the Decision Names to collect data for.
     * @return If a ScanBuddy is able to handle multiple Decisions, then 
     * the ScanBuddy will return the data for all of them in one 
     * Map, as in the example below
     * <p><BLOCKQUOTE><PRE>
     *    DecisionName#1, Map thisDecisionName = getData(Vector with DecisionName#1)
     *    DecisionName#2, Map thisDecisionName = getData(Vector with DecisionName#2)
     *    DecisionName#3, Map thisDecisionName = getData(Vector with DecisionName#3)
     *    DecisionName#1, DecisionName#2, DecisionName#3, Map all = getData(Vector with both all 3 Decisions)
     * 
     * </PRE></BLOCKQUOTE>
     * Returns a Map which may contain data for one 
     * or more Decision Names.
     * For each DecisionName key in the Map, there 
     * is an Iterator of Maps, or an Iterator returning
     * an Iterator of Maps.
     * @throws AuditorException If there is a blocking error communicating
     * with the managed resource.
     */
    public Map getData(Vector decisionNames) throws AuditorException;
  
    /**
     * @return Returns a vector of Decision Names this ScanBuddy
     * can handle.
     */
    public Vector getDecisionNames();
  
    /**
     * This method will be invoked by the Scanner.  The Scanner
     * will pass in a reference to the setup Map.  This Map
     * tells the ScanBuddy who to actually interact 
     * with.
     */
    public void setUp( Map moreInfo );
    
    /**
     * Will be invoked by the Scanner.  An implementation 
     * should perform whatever operations are needed to 
     * servicability.
     */
    public void cleanUp();
}
