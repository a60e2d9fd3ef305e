/*
 * Named, ordered collection of GuideSet objects. addGuide appends a set and points that set back
 * at this ModeSet. getGuides and getCount read the list, while reorderGuides, removeGuideSet and
 * clearGuides rewrite it. The name is also the toString text.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Vector;

public class ModeSet extends GuideNode
{
    static final String COPYRIGHT_NOTICE_ModeSet = "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID_ModeSet = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ModeSet.java,v 1.4 2005/06/20 13:36:15 asmith Exp $";

    static final String VERSION_ModeSet = "File version $Revision: 1.4 $, last changed %E%";

    static final String _className = ModeSet.class.getName();

    private IPolicyLogger logger = PODLogger.getLogger();

    private String name;
    /**
     * Holds GuideSet entries in insertion order; reorderGuides replaces that order wholesale.
     */
    private Vector  guides = new Vector();

    /**
     * Leaves name null, so getName and toString return null until setName is called.
     */
    public ModeSet()
    {
        super( 1 );
    }

    public ModeSet( String name )
    {
        this();
        logger = PODLogger.getLogger();
        this.name = name;
    }

    public void addGuide( GuideSet guideSet )
    {
        final String _methodName = "addGuide(GuideSet)";
        logger.entry( _className, _methodName, new Object[]{ guideSet } );

        guides.addElement( guideSet );

        // Both sides of the link are updated here, after the set has joined the list.
        guideSet.setModeSet(this);

        logger.exit( _className, _methodName );
    }

    public java.util.Enumeration getGuides()
    {
        final String _methodName = "getGuides()";
        logger.entry( _className, _methodName, new Object[0] );

        java.util.Enumeration rc = guides.elements();

        logger.exit( _className, _methodName );

        return rc;
    }

    public int getCount()
    {
        final String _methodName = "getCount()";
        return guides.size();
    }

    /**
     * Replaces the list with the given elements in their order, without calling setModeSet on
     * them. Because the list is cleared first, the argument must not enumerate this same Vector
     * (such as the result of getGuides); that enumeration would then yield nothing and leave the
     * set empty.
     */
    public void reorderGuides( Enumeration guides )
    {
        final String _methodName = "reorderGuides(Enumeration)";
        logger.entry( _className, _methodName, new Object[]{ guides } );

        this.guides.clear();

        while( guides.hasMoreElements() )
        {
            this.guides.addElement( guides.nextElement() );
        }

        logger.exit( _className, _methodName );
    }

    public void setName( String name )
    {
        final String _methodName = "setName(String)";
        logger.entry( _className, _methodName, new Object[]{ name } );
        this.name = name;
        logger.exit( _className, _methodName );
    }

    public void clearGuides()
    {
        guides.clear();
    }

    public String getName()
    {
        final String _methodName = "getName()";
        return name;
    }

    public String toString()
    {
        final String _methodName = "toString()";
        return name;
    }

    /**
     * Removes the first entry equal to guideSet, or changes nothing if it is absent. The
     * GuideSet's link back to this ModeSet is not touched.
     */
    public void removeGuideSet( GuideSet guideSet )
    {
        final String _methodName = "removeGuideSet(GuideSet)";
        logger.entry( _className, _methodName, new Object[]{ guideSet } );
        guides.removeElement( guideSet );
        logger.exit( _className, _methodName );
    }
}
