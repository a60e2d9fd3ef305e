/*
 * Unchecked exception for an unreachable repository, so callers do not have to declare it.
 */
package com.syrerio.itsrm.repository;

/**
 * The repository cannot be reached.
 */
public class DBConnectRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 1L;
}
