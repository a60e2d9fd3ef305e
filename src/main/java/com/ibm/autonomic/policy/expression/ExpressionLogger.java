/*
 * Builds and caches one shared policy logger for the expression components: the static getter
 * creates it from the log manager factory on its first call and returns the same cached instance
 * on every later call, so callers never construct their own logger.
 */
package com.ibm.autonomic.policy.expression;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.PolicyLogMgrFactory;

/** 
 * Provides logging capabilities to the expression
 * components. 
 */
public final class ExpressionLogger {
	static final String COPYRIGHT_NOTICE_ExpressionLogger = 
		"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ExpressionLogger =
		"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/ExpressionLogger.java,v 1.2 2005/05/13 18:16:30 asmith Exp $";
	static final String VERSION_ExpressionLogger =
		"File version " + "$Revision: 1.2 $" +
		", last changed " + "$Date: 2005/05/13 18:16:30 $";

	/** 
	 * A private logger referencing the PolicyLogger
	 */
	private static IPolicyLogger logger = null;

	/**
	 * Get the PolicyLogger instance
	 * @return PolicyLogger
	 */
	public static IPolicyLogger getLogger() {
		if (logger==null) {
			// The logger is bound to this class, the component name and the same message bundle
			// that ExpressionException uses, so logged messages and exception messages resolve
			// keys from one resource.
			logger = PolicyLogMgrFactory.getLogManager().getLogger(ExpressionLogger.class, "PMACPolicyExpressions", "com.ibm.autonomic.policy.expression.ciqex_msg");
		}
		return logger;
	}
	
}
