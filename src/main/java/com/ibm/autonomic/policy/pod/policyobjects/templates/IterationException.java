/*
 * Exception that carries a Guide, one of the REPEAT, PUSH or END_REPEAT codes and a branch name.
 * Code that catches it can learn which guide raised it, what kind of iteration step was signalled
 * and on which branch. The fields are set once in the constructor and only read back through the
 * getters.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

public class IterationException extends Exception
{
    static final String COPYRIGHT_NOTICE_IterationException = "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_IterationException = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/IterationException.java,v 1.2 2005/05/13 18:47:13 jdoe Exp $";

    static final String VERSION_IterationException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    static final String _className = IterationException.class.getName();

    private IPolicyLogger logger = PODLogger.getLogger();

    /**
     * Codes for the type argument. The constructor stores any int without checking that it is one
     * of these.
     */
    public static final int REPEAT      = 1;
    public static final int PUSH        = 2;
    public static final int END_REPEAT  = 3;

    private Guide        guide;
    private int          type;
    private String       branchName;

    public IterationException( Guide guide, int type, String branchName )
    {
        this.guide = guide;
        this.type = type;
        this.branchName = branchName;
    }

    /**
     * Logs entry but no matching exit before returning the branch name given to the constructor,
     * which may be null.
     */
    public String getBranchName()
    {
        final String _methodName = "getBranchName()";
        logger.entry( _className, _methodName, new Object[0] );
        return branchName;
    }

    public int getType()
    {
        final String _methodName = "getType()";
        logger.entry( _className, _methodName, new Object[0] );
        return type;
    }

    public Guide getGuide()
    {
        final String _methodName = "getGuide()";
        logger.entry( _className, _methodName, new Object[0] );
        return guide;
    }
}
