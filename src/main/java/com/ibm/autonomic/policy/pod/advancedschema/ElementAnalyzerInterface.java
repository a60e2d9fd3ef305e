package com.ibm.autonomic.policy.pod.advancedschema;

import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

/**
 * Callbacks an analyzer receives while a document is parsed: startElement and endElement for each
 * element, characters for element content, and endDocument at the end of the file. startElement
 * also gets the current top-level table and DOM node, which the base class keeps for reporting
 * failures.
 */
public interface ElementAnalyzerInterface {

    static final String COPYRIGHT_NOTICE_ElementAnalyzerInterface = "(C) Copyright Acme Inc. 2004, 2005";
    static final String CMVC_ID_ElementAnalyzerInterface = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/ElementAnalyzerInterface.java,v 1.2 2005/05/13 18:47:23 jdoe Exp $";
    static final String VERSION_ElementAnalyzerInterface = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";

	/**
	 * This method is invoked at the start of an element.  It allows
	 * the analyzer to implement custom processing if desired.
	 */
	public void startElement(TopLevelTable topLevelTable, Node currentNode, QName element, XMLAttributes attributes, Augmentations augs);

    /**
     * This method is invoked at the end of an element.  It allows
     * the analyzer to implement custom processing if desired.
     */
    public void endElement(QName element, Augmentations augs);

	/**
	 * This method is invoked on the contents of the element.
	 */
	public void characters(XMLString text, Augmentations augs);

	/**
	 * This method is invoked at the end of the xml file.
	 * It allows the analyzer to wrap things up.
	 */
	public void endDocument(Augmentations augs);
}
