/*
 * Builds a PolicyNLSCaption for a template variable from an NLSCaption element. The constructor
 * makes a fresh caption and attaches it to the variable at once. startElement then pushes a text
 * handler for each Bundle, Key or MessageInsert child, and each of those handlers writes its text
 * into this same caption object when its own element ends. ExtendedDescriptionContentHandler is
 * the shown creator of this handler.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.PolicyNLSCaption;
import com.ibm.autonomic.policy.pod.policyobjects.templates.TemplateVariableImpl;

import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.xml.sax.SAXException;

public class CaptionContentHandler extends BaseContentHandler {
	static final String COPYRIGHT_NOTICE_CaptionContentHandler = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_CaptionContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/CaptionContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_CaptionContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";	

    static final String _className = CaptionContentHandler.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();
    private TemplateVariableImpl templateVariable;
    /**
     * Shared by reference with every child handler pushed from startElement and with the template
     * variable, so no copy step is needed when the caption element finishes.
     */
    private PolicyNLSCaption caption;
    
    public CaptionContentHandler(ACTemplateParser parser, QName element, Stack contentHandlerStack, TemplateVariableImpl var) {
        super(parser,element,contentHandlerStack);
        this.templateVariable = var;
        // Each handler gets a new caption, so each NLSCaption element fills its own object, and
        // the object is attached to the variable before any child has been read.
        this.caption = new PolicyNLSCaption();
        this.templateVariable.setCaption(this.caption);
    }
    
    public void startElement(QName element, XMLAttributes attributes,
            Augmentations augs) {
        String _methodName = "startElement(QName, Augmentations)"; 
        logger.entry(_className,_methodName,new Object[] {element,augs});
        
        // Child elements without a namespace each fill one part of the caption
        if (element.uri == null && element.localpart.equals("Bundle"))
            contentHandlerStack.push(new BundleContentHandler(parser,element,contentHandlerStack,caption));
        else if (element.uri == null && element.localpart.equals("Key"))
            contentHandlerStack.push(new KeyContentHandler(parser,element,contentHandlerStack,caption));
        else if (element.uri == null && element.localpart.equals("MessageInsert")) {
            // XMLAttributes.getValue returns null when the messageInsertName attribute is absent,
            // and that null is passed on as the insert name.
            String miName = attributes.getValue("messageInsertName");
            contentHandlerStack.push(new MessageInsertContentHandler(parser,element,contentHandlerStack,caption,miName));
        }
        // Any other child, and any of these three names inside a namespace, pushes no handler
        // here.
        logger.exit(_className,_methodName);
    }    

    public void endElement(QName element, Augmentations augs) throws SAXException {
        String _methodName = "endElement(QName, Augmentations)"; 
        logger.entry(_className,_methodName,new Object[] {element,augs});
        super.endElement(element,augs);
        logger.exit(_className,_methodName);
    }
}
