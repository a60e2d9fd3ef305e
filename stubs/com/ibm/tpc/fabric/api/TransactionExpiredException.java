package com.ibm.tpc.fabric.api;

/**
 * Stand-in (device server API): a zoning change of a fabric whose transaction has expired.
 */
public class TransactionExpiredException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
