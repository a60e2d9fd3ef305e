/*
 * Adds the checked agent's computer id to the fields that every Request carries.
 */
package com.syrerio.itsrm.request;

/**
 * A request from an agent whose identity the server has checked: it carries the agent's
 * computer id.
 */
public class CheckedRequest extends Request {

    private static final long serialVersionUID = 1L;

    public int computerID;
}
