/*
 * Returns the name given.
 */
package org.sblim.wbem.client;

/**
 * Stand-in for the SBLIM CIM client v1 (no registry serves it): the CIMOM user.
 */
public class UserPrincipal
{
    private final String name;

    public UserPrincipal(String name) { this.name = name; }

    public String getName() { return name; }
}
