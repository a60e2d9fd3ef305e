/*
 * Declares the fixed status codes 0 to 7 that GraphModelUtilities maps to names and tests for
 * abnormal health.
 */
package com.ibm.tpc.gui.topo.model;

/**
 * Health and change statuses of topology entities. They are Integer objects and are compared with
 * equals.
 */
public interface GraphModelConstant {
    Integer STATUS_NORMAL = Integer.valueOf(0);
    Integer STATUS_WARNING = Integer.valueOf(1);
    Integer STATUS_CRITICAL = Integer.valueOf(2);
    Integer STATUS_UNKNOWN = Integer.valueOf(3);
    /**
     * MISSING is the one code here besides WARNING and CRITICAL that isAbnormal counts. INEXISTENT
     * is the only code isInexistentCRStatus accepts.
     */
    Integer STATUS_MISSING = Integer.valueOf(4);
    Integer STATUS_MODIFIED = Integer.valueOf(5);
    Integer STATUS_REMOVED = Integer.valueOf(6);
    Integer STATUS_INEXISTENT = Integer.valueOf(7);
}
