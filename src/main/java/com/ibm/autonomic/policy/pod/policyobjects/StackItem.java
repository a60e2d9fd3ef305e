package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.pod.advancedschema.utils.VersionResolver;

import org.apache.xerces.impl.xs.ElementPSVImpl;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.xni.Augmentations;
import org.w3c.dom.Element;

/**
 * An item in the stack of contexts
 * 
 */
class StackItem {

    static final String CMVC_ID_StackItem = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/StackItem.java,v 1.2 2005/05/13 18:47:16 devuser Exp $";
    static final String VERSION_StackItem = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

    /** The fully qualified name of this class */
    static final String CLASSNAME = StackItem.class.getName();

    private Element element;
    private int count;
    private XSElementDecl elementDecl;

    /**
     * The count starts at 1, so the element this item is built for is already counted.
     */
    public StackItem(Element domElement, Augmentations augmentations) {

        this.element = domElement;
        this.count = 1;
        // get the element declaration
        ElementPSVImpl elementPSV = (ElementPSVImpl) augmentations.getItem("ELEMENT_PSVI");
        this.elementDecl = VersionResolver.getElementDecl(elementPSV);
    }

    /**
     * @return the context's DOM Element.
     */
    public Element getElement() {
        return element;
    }

    /**
     * @return Returns the counter.
     */
    public int getCount() {
        return count;
    }

    /**
     * Increments the counter.
     */
    public void incrementCount() {
        this.count = this.count + 1;
    }

    /**
     * @return Returns the element declaration.
     */
    public XSElementDecl getElementDecl() {
        return elementDecl;
    }
}
