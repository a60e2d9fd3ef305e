/*
 * Interface for components that report their version, release and modification level as bytes.
 */
package com.syrerio.itsrm.common;

/**
 * Gives the version, release and modification level of a component.
 */
public interface ReturnsVRM {
    byte[] getVRM();
}
