/*
 * Holds two tiering strings and supports copying.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * The storage tiering (Easy Tier) state of a subsystem volume or pool.
 */
public class TieringInfo implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public String easyTier;
    public String easyTierStatus;

    /**
     * super.clone makes a shallow copy, which is enough here because both fields are immutable
     * Strings; InternalError can't occur because the class implements Cloneable.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
