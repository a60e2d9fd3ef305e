/*
 * Event that pairs a source object with a single boolean state, in the form
 * ModificationListener.modified receives. The state is fixed in the constructor and read back
 * through getState; the meaning of true or false is left to the code that builds the event.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.EventObject;

public class ModificationEvent extends EventObject
{
    static final String COPYRIGHT_NOTICE_ModificationEvent = "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_ModificationEvent = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ModificationEvent.java,v 1.2 2005/05/13 18:47:13 jdoe Exp $";

    static final String VERSION_ModificationEvent = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    static final String _className = ModificationEvent.class.getName();

    private IPolicyLogger logger = PODLogger.getLogger();

    private boolean state;

    public ModificationEvent( Object source, boolean state )
    {
        // EventObject rejects a null source with IllegalArgumentException, so an event always has
        // a source.
        super(source);
        this.state = state;
    }

    public boolean getState()
    {
        final String _methodName = "getState()";
        logger.entry( _className, _methodName, new Object[0] );
        logger.exit( _className, _methodName );
        return state;
    }
}
