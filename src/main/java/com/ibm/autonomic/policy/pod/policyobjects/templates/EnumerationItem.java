/*
 * Holds the enumeration values for one restriction set as an ordered Vector of EnumerationValue
 * wrappers, each pairing a value with its native flag. It registers with RestrictionItem under the
 * name "enumeration" and keeps its own reference to the owning IRestrictions for getRestrictions.
 * Callers add values with addValue, read them back through getValues and drop one with
 * removeEnumeration. Nothing here checks for duplicates, so callers that need distinct values must
 * test before adding.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Vector;

public class EnumerationItem extends RestrictionItem
{
    static final String COPYRIGHT_NOTICE_EnumerationItem =
         "(C) Copyright IBM Corp. 2004, 2005" ;
    static final String CMVC_ID_EnumerationItem =
         "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/EnumerationItem.java,v 1.2 2005/05/13 18:47:13 devuser1 Exp $";
    static final String VERSION_EnumerationItem =
         "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

   // init method for trace and logger support
    static final String _className = EnumerationItem.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();


    private IRestrictions restrictions = null;
    /**
     * Insertion-ordered list of EnumerationValue objects, not raw values; getValues and
     * getEnumerationCount read it directly.
     */
    private Vector values = new Vector();

    /**
     * Constructs the enumeration item from the information supplied
     * @param sourceIsNative Whether the enumeration is native to the restrictions
     * @param restr The object that manages the restriction
     */
    public EnumerationItem(boolean sourceIsNative,IRestrictions restr)
    {
        super(1,"enumeration",sourceIsNative,restr);
        this.restrictions = restr;
    }

    public int getEnumerationCount()
    {
        String _methodName = "getEnumerationCount()";
        logger.entry(_className,_methodName,new Object[]{});
        logger.exit(_className,_methodName);
        return values.size();
    }

    public Enumeration getValues()
    {
        String _methodName = "getValues()";
        logger.entry(_className,_methodName,new Object[]{});
        logger.exit(_className,_methodName);
        // Returns a live Enumeration over the Vector, so values added or removed while a caller is
        // still walking it change what that caller sees.
        return values.elements();
    }

    public void addValue(Object value,boolean valueIsNative)
    {
        String _methodName = "addValue(Object, boolean)";
        logger.entry(_className,_methodName,new Object[]{value,new Boolean(valueIsNative)});
        values.addElement(new EnumerationValue(value,valueIsNative));
        logger.exit(_className,_methodName);
    }

    public void removeEnumeration(Object value)
    {
        String _methodName = "removeEnumeration(Object)";
        logger.entry(_className,_methodName,new Object[]{value});
        Enumeration enumeration = values.elements();
        while (enumeration.hasMoreElements())
        {
            EnumerationValue evalue = (EnumerationValue)enumeration.nextElement();
            // Matches by reference identity, not equals, so only the very object that was added is
            // removed. An equal but distinct Double stays in place, and only the first match is
            // dropped.
            if (value == evalue.getValue())
            {
                values.removeElement(evalue);
                break;
            }
        }
        logger.exit(_className,_methodName);
    }

    public IRestrictions getRestrictions()
    {
        String _methodName = "getRestrictions()";
        logger.entry(_className,_methodName,new Object[]{});
        logger.exit(_className,_methodName);
        return restrictions;
    }
}
