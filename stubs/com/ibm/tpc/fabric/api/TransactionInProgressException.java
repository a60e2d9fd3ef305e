package com.ibm.tpc.fabric.api;

/**
 * Stand-in (device server API): a zoning change of a fabric whose transaction another user holds.
 */
public class TransactionInProgressException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
