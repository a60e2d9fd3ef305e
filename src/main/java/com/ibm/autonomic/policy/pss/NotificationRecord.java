package com.ibm.autonomic.policy.pss;

import java.util.Date;
import java.util.HashMap;

/**
 * Interface for notification records. Notification records are used to inform the listeners about the
 * set of policies/NPOs that completed an operation.
 * 
 */
public interface NotificationRecord {
    /**
     * Copyright notice.
     */
    String COPYRIGHT_NOTICE_NotificationRecord = "(C) Copyright IBM Corp. 2004, 2005";

    /**
     * CVMC ID.
     */
    String CMVC_ID_NotificationRecord =
        "$Header: /cvsroot/pmac/psscom/src/com/ibm/autonomic/policy/pss/NotificationRecord.java,v 1.2 2005/05/13 18:16:48 devuser Exp $";

    /**
     * Version ID
     */
    String VERSION_NotificationRecord = "File version " +
                                           "$Revision: 1.2 $" +
                                           ", last changed " +
                                           "$Date: 2005/05/13 18:16:48 $";
    /**
     * Identifier for invalid notification record message.
     */
    String INVALID_NOTIFICATION_RECORD = "INVALID_NOTIFICATION_RECORD";

    /**
     * Get the change records.
     * 
     * @return a map containing the change records.
     */
    HashMap getRecords();
    
    /**
     * Get the scope for this notification record.
     * 
     * @return the scope name
     */
    String getScope();

    /**
     * Get the operation time for this notification record.
     * 
     * @return the operation time
     */
    Date getOperationTime();
}
