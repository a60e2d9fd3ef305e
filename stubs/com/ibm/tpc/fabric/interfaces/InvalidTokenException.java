package com.ibm.tpc.fabric.interfaces;

/**
 * Stand-in (device server API): the token does not hold the resource (any more).
 */
public class InvalidTokenException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidTokenException(String tokenId) {
        super("invalid token " + tokenId);
    }
}
