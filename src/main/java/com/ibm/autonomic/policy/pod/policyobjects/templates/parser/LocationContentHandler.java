/*
 * Gathers an element's text through TextContentHandler and, when the element ends, adds it as one
 * location of a TemplateVariableImpl.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.TemplateVariableImpl;

import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.xml.sax.SAXException;

public class LocationContentHandler extends TextContentHandler {

	static final String COPYRIGHT_NOTICE_LocationContentHandler = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_LocationContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/LocationContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_LocationContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";	

    static final String _className = LocationContentHandler.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();
    /**
     * Receives the addLocation call. It is supplied by the handler that pushes this one and is
     * assigned only in the constructor.
     */
    private TemplateVariableImpl templateVariable;
    
    public LocationContentHandler(ACTemplateParser parser, QName element, Stack contentHandlerStack, TemplateVariableImpl templateVariable) {
        super(parser,element,contentHandlerStack);
        this.templateVariable = templateVariable;
    }
    
    /**
     * Unlike the description and key handlers, which call setters, this handler adds to the
     * variable. Each element is handled by its own instance and leads to its own addLocation call,
     * so two location elements produce two calls, one per end tag.
     */
    public void endElement(QName element, Augmentations augs) throws SAXException {
        String _methodName = "endElement(QName, Augmentations)"; 
        logger.entry(_className,_methodName,new Object[] {element,augs});
        super.endElement(element,augs);
        templateVariable.addLocation(this.getText());
        logger.exit(_className,_methodName);
    }        
}
