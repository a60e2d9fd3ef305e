/*
 * Handles an extended description element whose only recognised child is an NLSCaption in one
 * fixed namespace. When such a child starts, a CaptionContentHandler is pushed onto the shared
 * handler stack with the same TemplateVariableImpl. That handler attaches a new caption to the
 * variable in its constructor. This class adds no handling for text or other children, and end-tag
 * work is left to BaseContentHandler apart from trace calls.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.TemplateVariableImpl;

import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.xml.sax.SAXException;

public class ExtendedDescriptionContentHandler extends BaseContentHandler {

	static final String COPYRIGHT_NOTICE_ExtendedDescriptionContentHandler = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ExtendedDescriptionContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/ExtendedDescriptionContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_ExtendedDescriptionContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";	

    static final String _className = ExtendedDescriptionContentHandler.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();
    /**
     * Passed unchanged to each CaptionContentHandler pushed from startElement, which is how the
     * caption reaches the variable.
     */
    private TemplateVariableImpl templateVariable;
    
    public ExtendedDescriptionContentHandler(ACTemplateParser parser, QName element, Stack contentHandlerStack, TemplateVariableImpl var) {
        super(parser,element,contentHandlerStack);
        this.templateVariable = var;
    }

    public void startElement(QName element, XMLAttributes attributes, Augmentations augs) {
        String _methodName = "startElement(QName, Augmentations)"; 
        logger.entry(_className,_methodName,new Object[] {element,augs});
        // The uri null check comes first, so an element without a namespace is skipped instead of
        // throwing a NullPointerException in equals. A matching local name in any other namespace
        // is also skipped.
        if (element.uri != null && element.uri.equals("http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2") && element.localpart.equals("NLSCaption")) {
                contentHandlerStack.push(new CaptionContentHandler(parser,element,contentHandlerStack,templateVariable));
        }
        logger.exit(_className,_methodName);
    }
        
    /**
     * Only wraps the base end-tag handling in entry and exit tracing.
     */
    public void endElement(QName element, Augmentations augs) throws SAXException {
        String _methodName = "endElement(QName, Augmentations)"; 
        logger.entry(_className,_methodName,new Object[] {element,augs});
        super.endElement(element,augs);
        logger.exit(_className,_methodName);
    }
}
