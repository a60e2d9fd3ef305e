/*
 * Loads ScanBuddy implementations by class name, indexes them by the decision names each one
 * reports, and merges their data for each decision name. The constructor splits the
 * "ScanBuddyClasses" parameter on whitespace and creates each class through its public Map
 * constructor. It records each instance in two maps: one from class name to instance, and one from
 * decision name to the class names that serve it. collectData walks the requested decision names,
 * calls each matching ScanBuddy at most once with the whole request, and joins the iterators
 * returned for the same decision name into one ConsolidatedIterator. setUp and cleanUp forward to
 * every registered instance.
 */
package com.ibm.autonomic.policy.designpatterns.auditor;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.designpatterns.DesignPatternsLogger;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Scanner dynamically instantiates and then
 * delegates work to one or more ScanBuddys whose class names
 * are found in the Map passed to its constructor using key/value
 * ScanBuddyClasses/OneOrMoreClassNames.
 */

public class Scanner {

    static final String COPYRIGHT_NOTICE_Scanner = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_Scanner = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/auditor/Scanner.java,v 1.2.4.1 2005/07/28 12:57:50 devuser Exp $";
    static final String VERSION_Scanner = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/07/28 12:57:50 $";

    /**
     * Each Scanner has its own maps, filled at construction with the ScanBuddies it loads.
     */
    private Map scanbuddies;     // ScanBuddy class name -> instance of ScanBuddy
    /**
     * Filled only by registerScanBuddy; collectData reads it to pick which ScanBuddies to call,
     * and a decision name absent here is logged rather than treated as a failure.
     */
    private Map dnToScanBuddys;  // DecisionName -> Vector of ScanBuddy class name
    /**
     * One logger is shared by all Scanner instances.
     */
    private static IPolicyLogger logger = DesignPatternsLogger.getLogger();

    /**
     * A null map, or a "ScanBuddyClasses" value that is missing or not a String, ends in an
     * AuditorException with code -21 and key NULL_ARGUMENT. An empty or blank value yields a
     * Scanner with no ScanBuddies.
     */
    public Scanner(Map parameters) throws AuditorException {
    
        boolean foundNull = null==parameters;
        String methodName = "Scanner(Properties)";
    
        if (!foundNull) {
            scanbuddies = new HashMap();
            dnToScanBuddys = new HashMap();
            StringTokenizer scanBuddyClassNamesToLoad = null;
            try {
                // new StringTokenizer(null) throws NullPointerException and a non-String value
                // throws ClassCastException; both are caught and routed to the NULL_ARGUMENT
                // failure below. Tokens split on default whitespace, so "a.X  b.Y" loads a.X, then
                // b.Y.
                scanBuddyClassNamesToLoad = new StringTokenizer((String) parameters.get("ScanBuddyClasses"));
            } catch (Exception e) {
                foundNull = true;
            }

            if (!foundNull) {
                while ((scanBuddyClassNamesToLoad.hasMoreTokens()) ) {
                    String nextScanBuddyClassName = scanBuddyClassNamesToLoad.nextToken();
                    // A load failure propagates and aborts construction, leaving any ScanBuddies
                    // already registered in this Scanner's maps.
                    ScanBuddy aSB = factoryScanBuddy(nextScanBuddyClassName, parameters);

                    registerScanBuddy(aSB);
                   
                }
            }
        }
    
        if (foundNull) {
            logger.error(this,methodName,"NULL_ARGUMENT",Situation.REPORT,
                     new Object[]{ getClass().getName() });
            logger.trace(Severity.TRACE_LEVEL1, this,methodName,
                         "An error was found while attempting to load ScanBuddy(s)");
            throw new AuditorException(-21,
                                       "NULL_ARGUMENT", new Object[]{ getClass().getName()});
        }
    }

    /**
     * @return Map of decision name to an iterator consolidating the data of all ScanBuddys for that decision name
     */
    public Map collectData(Vector decisionNames ) throws AuditorException {
    
        String methodName = "collectData";
        /* Decision Name -> Vector of Iterators */
        Map dNToIteratorsVector = new Hashtable();
        // Each ScanBuddy receives the entire decisionNames vector, so one call returns data for
        // every name it handles. This list stops it being called again when a later name maps to
        // it.
        List calledSB = new ArrayList();  // A list of scanBuddyClassNames 
    
        Iterator iDN = decisionNames.iterator();
        while (iDN.hasNext()) {
            String sCurrentDecisionName = (String) iDN.next();
            Vector theClassNames = (Vector) dnToScanBuddys.get(sCurrentDecisionName);
            if (null != theClassNames)  {
                Iterator iSBCN = theClassNames.iterator();
                while (iSBCN.hasNext()) {
                    String sbCN = (String) iSBCN.next();
                    if (!calledSB.contains(sbCN))  {
                        /* If the ScanBuddy has not already been run */
                        ScanBuddy aSB = (ScanBuddy) scanbuddies.get(sbCN);
                        try {
                            // Example with names [A, B], where X serves A and B and Y serves B: at
                            // A, X returns {A: i1, B: i2}; at B, X is skipped and Y returns {B:
                            // i3}. The result maps A to [i1] and B to [i2, i3], consumed in that
                            // order.
                            Map dNToIterator = aSB.getData(decisionNames);
                            Iterator iter = dNToIterator.keySet().iterator();
                            while(iter.hasNext()) {
                                String decisionName = (String)iter.next();
                                Iterator anIterator = (Iterator) dNToIterator.get(decisionName);
                                // Null iterators are skipped, so a decision name enters the result
                                // only when some ScanBuddy returned a non-null iterator for it,
                                // and each Vector stored holds at least one iterator.
                                if( anIterator == null ) {
                                    continue;
                                }
                                if( dNToIteratorsVector.containsKey(decisionName) ) {
                                    ((Vector)dNToIteratorsVector.get(decisionName)).add(anIterator);
                                } else {
                                    Vector iterators = new Vector();
                                    iterators.add(anIterator);
                                    dNToIteratorsVector.put(decisionName, iterators);
                                }
                            }
                            // Recorded only after the whole returned map has been merged; a
                            // failure leaves the method through the exception below.
                            calledSB.add(sbCN);
                        } catch (AuditorException e) {
                            logger.error(this,methodName,"FAILED_IN_COLLECTDATA",Situation.REPORT,
                                     new Object[]{ getClass().getName() }, e);
                            logger.trace(Severity.TRACE_LEVEL1, this,methodName,
                                         "A call by the Auditor to the Analyzer was thrown an exception.");
                            // Only AuditorException is wrapped here. Runtime exceptions from a
                            // ScanBuddy pass out unwrapped, such as a ClassCastException when a
                            // value is not an Iterator. Data gathered so far is discarded in
                            // either case.
                            throw new AuditorException(-21,
                                                       "FAILED_IN_COLLECTDATA",
                                                       new Object[]{ getClass().getName()},
                                                       e);
                        }
                    }
                }
            } else {
                // An unknown decision name is only logged; the loop goes on with the remaining
                // names, and the result simply lacks that key.
                logger.error(this,methodName,"NO_SCANBUDDY_FOR_DECISION_NAME",Situation.REPORT,
                         new Object[]{ sCurrentDecisionName});
                logger.trace(Severity.TRACE_LEVEL1, this,methodName,
                             "No ScanBuddy was found available for a Decision Name");
            }
        }
        // Every key here has a non-empty Vector, which ConsolidatedIterator relies on.
        Hashtable decisionNameToConsolidatedIterator = new Hashtable();
        Iterator iter = dNToIteratorsVector.keySet().iterator();
        while( iter.hasNext() ) {
            String decisionName = (String)iter.next();
            Vector iterators = (Vector)dNToIteratorsVector.get(decisionName);
            decisionNameToConsolidatedIterator.put(decisionName, new ConsolidatedIterator(iterators) );
        }
        return decisionNameToConsolidatedIterator;
    }

    /**
     * Passes the setup Map to every registered ScanBuddy.
     */
    public void setUp( Map moreInfo ) {
        // HashMap key order, so ScanBuddies are set up in no fixed order; an exception from one
        // stops the loop before the rest are reached.
        Set keys = scanbuddies.keySet();
        Iterator iKeys = keys.iterator();
        while( iKeys.hasNext() ) {
            ScanBuddy buddyInstance = (ScanBuddy)scanbuddies.get( iKeys.next() );
            buddyInstance.setUp( moreInfo );
        }
    }

    /**
     * Cleans up every registered ScanBuddy.
     */
    public void cleanUp() {
        // Same order and failure behaviour as setUp.
        Set keys = scanbuddies.keySet();
        Iterator iKeys = keys.iterator();
        while( iKeys.hasNext() ) {
            ScanBuddy buddyInstance = (ScanBuddy)scanbuddies.get( iKeys.next() );
            buddyInstance.cleanUp();
        }
    }

    private ScanBuddy factoryScanBuddy(String scanBuddyClassName, Map parameters ) throws AuditorException { 
    
        String methodName = "Scanner.factoryScanBuddy()";
        ScanBuddy aSB = null;
        try {
            /* The ScanBuddy class is loaded now, without being initialized  */
            Class classOfaSB = java.lang.Class.forName(scanBuddyClassName, false, getClass().getClassLoader());
            // Only a public constructor whose single parameter is exactly Map is found. mapClass
            // is resolved once and then reused from the static field. A missing class or
            // constructor lands in the outer catch.
            Constructor cnst = classOfaSB.getConstructor( new Class[]{ mapClass==null? (mapClass=classForName("java.util.Map")):mapClass } );
           
            // Failures from newInstance are logged with the ScanBuddy class name and rethrown as
            // AuditorException. This includes a ClassCastException when the class does not
            // implement ScanBuddy.
            try {
                /* A new instance of a ScanBuddy is created now  */
                aSB = (ScanBuddy) 
                    cnst.newInstance( new Object[]{parameters} );
            } catch( Exception instantiationException ) {
                logger.error(this,methodName,"FAILED_TO_LOAD_CLASS",Situation.REPORT,
                             new Object[]{scanBuddyClassName},instantiationException);
                logger.trace(Severity.TRACE_LEVEL1, this,methodName,
                             "A call by the Scanner to the constructor of a ScanBuddy was thrown an exception.");
                throw new AuditorException( -21,
                                            "FAILED_TO_LOAD_CLASS",
                                            new Object[]{ scanBuddyClassName },
                                            instantiationException); 
            }    
        } catch (Exception e) {
            // This catch also receives the AuditorException thrown by the inner block, so a
            // constructor failure is logged again here and wrapped a second time under the
            // Scanner's own class name.
            logger.error(this,methodName,"FAILED_TO_LOAD_CLASS",Situation.REPORT,
                     new Object[]{ getClass().getName() }, e);
            logger.trace(Severity.TRACE_LEVEL1, this,methodName,
                         "A call by the Scanner to the class loader of a ScanBuddy was thrown an exception.");
            throw new AuditorException(-21,
                                       "FAILED_TO_LOAD_CLASS",
                                       new Object[]{ getClass().getName()},e);
        } 
        return aSB;
    }

    /**
     * Keys by runtime class name, so a later instance of the same class replaces the earlier one
     * in scanbuddies. Returns false at the first decision name that already lists this class name,
     * leaving any later names of this ScanBuddy unlisted; the constructor ignores the result.
     */
    private boolean registerScanBuddy( ScanBuddy sb ) {
        scanbuddies.put(sb.getClass().getName(), sb );

        Vector theDNs = sb.getDecisionNames();
        Iterator iDNs = theDNs.iterator();

        while (iDNs.hasNext()) {
            String aDN = (String)iDNs.next();
            Vector listedSBs = (Vector) dnToScanBuddys.get(aDN);

            // The first ScanBuddy reporting a decision name creates its Vector and later ones
            // append, so class names are listed in load order.
            if (listedSBs==null)  {
                /* No other Scanbuddies are listed for this DN */
                Vector newSBlist = new Vector();
                newSBlist.add(sb.getClass().getName());
                dnToScanBuddys.put(aDN, newSBlist);
            } else {
                /* One or more other Scanbuddies are listed . Check for duplicate listing */
                if (listedSBs.contains(sb.getClass().getName())) 
                    return false;
                else {
                    listedSBs.add(sb.getClass().getName());
                }
            }
        }
        return true;
    }

    /**
     * Iterates over several iterators, one after the other.
     */
    private static class ConsolidatedIterator implements Iterator {
        /**
         * Cursor into iterators; hasNext moves it past exhausted iterators and never leaves it
         * beyond the last index.
         */
        private Iterator[] iterators;
        private int currentIteratorIndex = 0;
        private int noOfIterators;
    
        /**
         * @param iterators A vector of Iterators that this objectis to be made one consolidated iterator
         */
        public ConsolidatedIterator(Vector iterators) {
            // The Vector must not be empty, because hasNext reads index 0 without checking the
            // count; with an empty Vector that read throws ArrayIndexOutOfBoundsException.
            noOfIterators = iterators.size();
            this.iterators = (Iterator[])iterators.toArray(new Iterator[noOfIterators]);
        }
    
        /**
         * @see java.util.Iterator#hasNext()
         */
        public boolean hasNext() {
            // Example with iterators holding 1, 0 and 2 elements: after the first element is read,
            // index 0 is exhausted, so the cursor moves to 1, finds it empty, moves to 2 and
            // returns true.
            if( iterators[currentIteratorIndex].hasNext() ) {
                return true;
            }
            currentIteratorIndex++;
            if( currentIteratorIndex < noOfIterators ) {
                return hasNext();
            } else {
                // Steps back so the index stays valid; a later next() then delegates to the last,
                // exhausted iterator, whose own contract decides the outcome.
                currentIteratorIndex--;
                return false;
            }
        }
    
        /**
         * @see java.util.Iterator#next()
         */
        public Object next() {
            // Never advances by itself: once the current iterator is used up, hasNext must be
            // called before next to move to the following one.
            return iterators[currentIteratorIndex].next();
        }
    
        /**
         * @see java.util.Iterator#remove()
         */
        public void remove() {
            // Acts on the iterator at the cursor, which is the one that produced the last element
            // only if hasNext has not moved the cursor since.
            iterators[currentIteratorIndex].remove();
        }
    }

    /**
     * Lazily filled cache of the Map class, used by factoryScanBuddy to look up the constructor.
     */
    static Class mapClass;
    static Class classForName(String className) {
        try {
            return java.lang.Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries it
            // as cause, so callers declare nothing.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
