package com.ibm.autonomic.policy.pss;

import java.util.Map;

/**
 * The TemplateChangeListener interface is the
 * interface implemented by objects that can listen
 * to template repository changes.
 * @version $Revision: 1.2 $
 */
public interface TemplateChangeListener
{
    /**
     * Define the String value for added template change type.
     */
    String CHANGE_ADDED = "added";

    /**
     * Define the String value for updated template change type.
     */
    String CHANGE_UPDATED = "updated";

    /**
     * Define the String value for deleted template change type.
     */
    String CHANGE_DELETED = "deleted";

    /**
     * Define the String Value for locked template change type.
     */
    String CHANGE_LOCKED = "locked";

    /**
     * Define the String value for unlocked template change type.
     */
    String CHANGE_UNLOCKED = "unlocked";

    /**
     * This method is called when a template is
     * changed in the repository.
     *
     * @param templateHandles The map describing the templates that
     * have changed.  The type of change is one of the values
     * defined in this interface.
     *
     */
    void templateChange(Map templateHandles);
}
