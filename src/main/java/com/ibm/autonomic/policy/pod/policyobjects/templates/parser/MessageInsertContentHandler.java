/*
 * Gathers the text of a MessageInsert child of an NLSCaption element and records it in the
 * caption's message-insert map. The map key is the name taken from the element's messageInsertName
 * attribute. CaptionContentHandler reads that attribute and passes it in along with the shared
 * caption.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.PolicyNLSCaption;

import java.util.Map;
import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.xml.sax.SAXException;

public class MessageInsertContentHandler extends TextContentHandler {

	static final String COPYRIGHT_NOTICE_MessageInsertContentHandler = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_MessageInsertContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/MessageInsertContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_MessageInsertContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";	
	static final String _className = MessageInsertContentHandler.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();
    private PolicyNLSCaption caption;
    /**
     * The key for the map entry. It is null when the element had no messageInsertName attribute.
     */
    private String miName;
    
    public MessageInsertContentHandler(ACTemplateParser parser, QName element, Stack contentHandlerStack, PolicyNLSCaption caption, String miName) {
        super(parser,element,contentHandlerStack);
        this.caption = caption;
        this.miName = miName;
    }
    
    public void endElement(QName element, Augmentations augs) throws SAXException {
        String _methodName = "endElement(QName, Augmentations)"; 
        logger.entry(_className,_methodName,new Object[] {element,augs});
        super.endElement(element,augs);
        // Puts the entry into the map that getMessageInserts returns, rather than calling a
        // caption setter. By Map.put's contract, a second insert with the same name replaces the
        // earlier text: two inserts named n leave only the second one's text under n.
        Map map = caption.getMessageInserts(); 
        map.put(miName,this.getText());
        logger.exit(_className,_methodName);
    }
}
