/*
 * Registry of ModeSet objects keyed by their names, under the fixed display name "Authoring Sets".
 * addModeSet stores a set only if no set with the same name is present, and getMode looks one up
 * by name. getModeSets and getCount expose the stored sets. The key is read when a set is added,
 * so renaming a ModeSet afterwards does not re-key it here.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Hashtable;

public class ModeSets extends GuideNode
{
    static final String COPYRIGHT_NOTICE_ModeSets = "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_ModeSets = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ModeSets.java,v 1.2 2005/05/13 18:47:13 jdoe Exp $";

    static final String VERSION_ModeSets = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    static final String _className = ModeSets.class.getName();

    private IPolicyLogger logger = PODLogger.getLogger();

    public static final boolean replace = true;
    public static final boolean append = false;

    private static final String name = "Authoring Sets";

    /**
     * Because this is a Hashtable, getModeSets returns sets in hash order rather than insertion
     * order, and null names cannot be keys.
     */
    private Hashtable modes = new Hashtable();

    public ModeSets()
    {
        super( 2 );
    }

    /**
     * Returns null when no set has that name. A null name makes the Hashtable throw
     * NullPointerException.
     */
    public ModeSet getMode( String name )
    {
        final String _methodName = "getMode(String)";
        logger.entry( _className, _methodName, new Object[]{ name } );
        logger.exit( _className, _methodName );
        return (ModeSet)modes.get(name);
    }

    /**
     * Adding a second set named "A" throws DuplicateModeSetException and leaves the first in
     * place. A set whose name is null makes the Hashtable lookup throw NullPointerException.
     */
    public void addModeSet( ModeSet modeSet ) throws DuplicateModeSetException
    {
        final String _methodName = "addModeSet(ModeSet)";
        logger.entry( _className, _methodName, new Object[]{ modeSet.getName() } );

        Object v = modes.get(modeSet.getName());

        if (v == null)
        {
            modes.put( modeSet.getName(), modeSet );
            logger.exit( _className, _methodName );
        }
        else
        {
            throw new DuplicateModeSetException( "Mode Set \"" + modeSet.getName() + "\" already exists" );
        }
    }

    public String getName()
    {
        final String _methodName = "getName()";
        logger.entry( _className, _methodName, new Object[0] );
        logger.exit( _className, _methodName );

        return name;
    }

    public java.util.Enumeration getModeSets()
    {
        final String _methodName = "getModeSets()";
        logger.entry( _className, _methodName, new Object[0] );
        logger.exit( _className, _methodName );
        return modes.elements();
    }

    public int getCount()
    {
        final String _methodName = "getCount()";
        logger.entry( _className, _methodName, new Object[0] );
        logger.exit( _className, _methodName );
        return modes.size();
    }
}
