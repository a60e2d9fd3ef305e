/*
 * Extends DataModel with one setter that replaces the inherited pointerRoot with a given
 * PointerSet, wrapping the assignment in entry and exit trace calls to the POD logger.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

public class ACTemplateDataModel extends DataModel {
    private IPolicyLogger logger = PODLogger.getLogger();
	/**
	 * Sets the PointerSet for the data model
	 */
	public void setPointerSet(PointerSet p) {
        final String _methodName = "setPointerSet(PointerSet)";
        logger.entry(_className, _methodName, new Object[] {p});

		// There is no null check, so passing null sets pointerRoot to null, and any earlier
		// PointerSet is simply replaced.
		pointerRoot = p;

        logger.exit(_className, _methodName);
    }
    static final String
		COPYRIGHT_NOTICE_ACTemplateDataModel =
		"(C) Copyright Sample Vendor 2004, 2005"
	,
		CMVC_ID_ACTemplateDataModel =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ACTemplateDataModel.java,v 1.2 2005/05/13 18:47:13 devuser Exp $"
	,
		VERSION_ACTemplateDataModel =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $"
	;
    /**
     * This is the class tag passed to the entry and exit trace calls above.
     */
    static final String _className = com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplateDataModel.class.getName();
}
