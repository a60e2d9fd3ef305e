package com.ibm.autonomic.policy.pod.advancedschema.utils;

import java.util.Hashtable;

/**
 * TopLevelTable packages data for the first level of
 * the constraint rules, the rule analyzers
 */

public class TopLevelTable extends Hashtable
{

    static final String COPYRIGHT_NOTICE_TopLevelTable=
            "(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_TopLevelTable=
            "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/utils/TopLevelTable.java,v 1.2 2005/05/13 18:47:29 devuser Exp $";
    static final String VERSION_TopLevelTable=
            "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:29 $";

    /**
     * part is not a map entry, so Hashtable equals and hashCode ignore it.
     */
    private int part;

    /**
     * Creates a new <code>TopLevelTable</code> instance.
     *
     */
    public TopLevelTable(int apart)
    {
        this.part = apart;
    }



    /**
     * return the part member
     *
     * @return the value of part
     */
    public int getPart()
    {
        return this.part;
    }


    public Object clone()
    {
        // Hashtable.clone is shallow: the copy shares keys and values with this table.
        TopLevelTable tlt =  (TopLevelTable) super.clone();
        tlt.part = this.part;

        return tlt;
    }

}
