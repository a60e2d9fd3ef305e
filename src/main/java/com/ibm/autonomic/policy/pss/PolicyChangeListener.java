package com.ibm.autonomic.policy.pss;

import java.util.Map;

/**
 * Interface for objects interested in notifications of policy/NPO changes.
 * 
 */
public interface PolicyChangeListener {

    /**
     * Set of possible Value strings specifying what has changed about this policy.<br>
     * <ul>
     * <li> "added"	- A new policy/NPO was added.</li>
     * <li> "updated"	- A policy/NPO was updated.</li>
     * <li> "deleted"	- A policy/NPO was deleted.</li>
     * <li> "deployed"	- A policy/NPO was deployed.</li>
     * <li> "undeployed"	- A policy/NPO was undeployed.</li>
     * <li> "locked"	- A policy/NPO was locked.</li>
     * <li> "unlocked"	- A policy/NPO was unlocked.</li>
     * </ul>
     */
    String CHANGE_ADDED = "added";
    /**
     * The change map passed to policyChange takes its values from these constants. Compare them
     * with equals against the constants, since the strings are lower-case and case-sensitive.
     */
    String CHANGE_UPDATED = "updated";
    String CHANGE_DELETED = "deleted";
    String CHANGE_DEPLOYED = "deployed";
    String CHANGE_UNDEPLOYED = "undeployed";
    String CHANGE_LOCKED = "locked";
    String CHANGE_UNLOCKED = "unlocked";

    /**
     * Notify the listener that a policy has changed.
     * 
     * @param changeRecordMap Map describing the changes, with values taken from the
     * string constants of this interface.
     */
    void policyChange( final Map changeRecordMap );
}
