/*
 * Adds enumeration handling on top of Restrictions for values compared by equality. The
 * enumeration facet lives in the inherited restrictions table under the key "enumeration" as one
 * EnumerationItem, created when the first value is added. addEqualityEnumeration inserts a value
 * only when no stored value equals it. isEqualityValid accepts a candidate when no enumeration
 * exists, or when its string form matches that of a stored value.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;

import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;

public abstract class EqualityRestrictions extends Restrictions
{
    static final String COPYRIGHT_NOTICE_EqualityRestrictions =
         "(C) Copyright IBM Corp. 2004, 2005" ;
    static final String CMVC_ID_EqualityRestrictions =
         "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/EqualityRestrictions.java,v 1.3 2005/08/17 14:36:27 devuser2 Exp $";
    static final String VERSION_EqualityRestrictions =
         "File version $Revision: 1.3 $, last changed $Date: 2005/08/17 14:36:27 $";

   // init method for trace and logger support
    static final String _className = EqualityRestrictions.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();


    /**
     * Constructor
     * @param restrictions The xerces simple type from which the restrictions are evaluated
     * @param typeOf The restriction type
     */
    public EqualityRestrictions(XSSimpleTypeDecl restrictions,int typeOf) throws IncompatibleRestrictionException
    {
        super(restrictions,typeOf);
    }

    /**
     * Adds an enumeration of the appropriate type
     * @param enumv The value that is the additional enumeration
     * @param externalEntry Is the enumeration entered externally
     */
    protected void addEqualityEnumeration(Object enumv,boolean externalEntry)
    {
        // The item is created lazily, so its own native flag comes from whichever call adds the
        // first value. Later calls with a different flag set it only on their own
        // EnumerationValue.
        EnumerationItem item = (EnumerationItem)restrictions.get("enumeration");
        if (item == null)
        {
            item = new EnumerationItem(externalEntry,this);
            restrictions.put("enumeration",item);
        }
        Enumeration values = item.getValues();
        boolean found = false;
        while (values.hasMoreElements())
        {
            Object ovalue = ((EnumerationValue)values.nextElement()).getValue();
            // Duplicates are detected with equals, so adding Double 2.0 twice keeps one entry,
            // while the String "2.0" and Double 2.0 are both kept.
            if (ovalue.equals(enumv))
            {
                found = true;
                break;
            }
        }
        if (!found)
        {
            item.addValue(enumv,externalEntry);
        }
    }

    public boolean isEqualityValid(Object min)
    {
        String _methodName = "isEqualityValid(Object)";
        logger.entry(_className,_methodName,new Object[]{min});

        // With no enumeration facet every value passes; the loop runs only when an item exists.
        boolean rc = true;
        EnumerationItem item = (EnumerationItem)restrictions.get("enumeration");
        if (item != null)
        {
            Enumeration values = item.getValues();
            boolean found = false;
            while (values.hasMoreElements())
            {
                Object bvalue = values.nextElement();
                // Compares string forms. EnumerationValue.toString returns its value's string, so
                // a Double 2.0 candidate matches a stored 2.0 because both print as "2.0".
                if ((min.toString()).equals(bvalue.toString()))
                {
                    found = true;
                    break;
                }
            }
            if (!found)
            {
                rc = false;
            }
        }
        logger.exit(_className,_methodName);
        return rc;
    }

}
