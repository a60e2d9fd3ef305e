package com.ibm.autonomic.policy.pod.advancedschema.utils;

import java.util.Hashtable;

import org.w3c.dom.Element;

/**
 * This object is used for passing parameter between different analyzers
 */

public class MessageTable extends Hashtable {

    static final String COPYRIGHT_NOTICE_MessageTable=
	"(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_MessageTable="$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/utils/MessageTable.java,v 1.2 2005/05/13 18:47:29 devuser Exp $";
    static final String VERSION_MessageTable="File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:29 $";
    static final String CLASSNAME = MessageTable.class.getName();

    /**
     * Creates a new <code>MessageTable</code> instance.
     *
     */
    public MessageTable()
    {
    }


    /**
     * return the base element representing the root element of the DOM tree
     *
     * @return base element
     */
    public Element getBaseElement() {
	// This is null until setBaseElement is called.
	return baseElement;
    }

    /**
     * set the base element representing the root element of the DOM tree
     *
     * @param rootNode: base element
     */
    public void setBaseElement(Element rootNode) {
	baseElement = rootNode;
    }    

    /**
     * This is kept outside the map entries, so Hashtable equals, hashCode and clear ignore it.
     */
    private Element baseElement;
}
