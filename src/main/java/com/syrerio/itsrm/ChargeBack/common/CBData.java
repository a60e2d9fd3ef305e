/*
 * Serializable chargeback row; groupCreator and groupName together form the key, creator.name,
 * that the invoice groups items by.
 */
package com.syrerio.itsrm.ChargeBack.common;

import java.io.Serializable;

/**
 * One chargeback item: a user, computer or tablespace of a group (its creator and name) and the
 * space it takes, in KB.
 */
public class CBData implements Serializable {

    private static final long serialVersionUID = 1L;

    public String groupCreator;
    private String groupName;
    public String name;
    /**
     * The invoice divides this by 1024 once for each unit step above KB.
     */
    public long size;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
