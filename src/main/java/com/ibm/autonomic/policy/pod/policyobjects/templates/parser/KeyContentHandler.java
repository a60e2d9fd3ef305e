/*
 * Gathers the text of a Key child of an NLSCaption element and stores it as the caption's key when
 * that element ends. CaptionContentHandler creates one per Key child that has no namespace and
 * passes in the caption it has already attached to the template variable.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.PolicyNLSCaption;

import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.xml.sax.SAXException;

public class KeyContentHandler extends TextContentHandler {

	static final String COPYRIGHT_NOTICE_KeyContentHandler = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_KeyContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/KeyContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_KeyContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";	

    static final String _className = KeyContentHandler.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();
    private PolicyNLSCaption caption;
    
    public KeyContentHandler(ACTemplateParser parser, QName element, Stack contentHandlerStack, PolicyNLSCaption caption) {
        super(parser,element,contentHandlerStack);
        this.caption = caption;
    }
    
    /**
     * The key is taken from getText after the base end-tag handling. A second Key child in the
     * same caption calls setKey again with its own text.
     */
    public void endElement(QName element, Augmentations augs) throws SAXException {
        String _methodName = "endElement(QName, Augmentations)"; 
        logger.entry(_className,_methodName,new Object[] {element,augs});
        super.endElement(element,augs);
        caption.setKey(this.getText());
        logger.exit(_className,_methodName);
    }
}
