/*
 * The default content handler for the template parser's handler stack. Its start, text and
 * end-of-document callbacks only log, so subclasses override the ones they need. Its end callback
 * removes the handler from the shared stack when the closing element has the same namespace and
 * local name that the handler was built with. Subclasses use push to hand nested elements to a
 * child handler.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class BaseContentHandler
{
    // Variable for source control
    static final String COPYRIGHT_NOTICE_BaseContentHandler      = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_BaseContentHandler =
            "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/BaseContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
    
    static final String VERSION_BaseContentHandler =
    	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";

    protected ACTemplateParser parser;

    // Variable for logging
    static final String _className = "com.ibm.autonomic.policy.pod.policyobjects.templates.parser.BaseContentHandler";
    private IPolicyLogger logger;

    /**
     * The local name of the element that created this handler; it stays null with the two-argument
     * constructor, so such a handler is never popped.
     */
    private String localpart;

    /**
     * The namespace of that element; null means the element had no namespace.
     */
    private String uri;

    /**
     * The stack is shared with the parser; the handler on top receives the callbacks.
     */
    protected Stack contentHandlerStack;

    public BaseContentHandler(ACTemplateParser parser, QName element, Stack contentHandlerStack)
    {
        this.parser = parser;
        this.logger = PODLogger.getLogger();
        
        this.localpart = element.localpart;
        this.uri = element.uri;
        
        this.contentHandlerStack = contentHandlerStack;
    }

    /**
     * Builds a handler tied to no element, as used for the bottom of the stack.
     */
    public BaseContentHandler(ACTemplateParser parser, Stack contentHandlerStack)
    {
        this.contentHandlerStack = contentHandlerStack;
        this.logger = PODLogger.getLogger();
        this.parser = parser;

    }

    public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations) throws TemplateException 
    {
        String _methodName = "startElement(QName, Augmentations)";
        logger.entry(_className, _methodName, new Object[] {element, augmentations} );
        
        logger.exit(_className, _methodName);
    }

    /**
     * A handler built for {ns}Template pops on {ns}Template but not on {ns}Other, or on a Template
     * end tag with no namespace. The namespaces must be both null or both non-null and equal, and
     * the local names must be equal and non-null.
     */
    public void endElement(QName element, Augmentations augmentations) throws SAXException 
    {
        String _methodName = "endElement(QName, Augmentations)";
        logger.entry(_className, _methodName, new Object[] {element, augmentations} );

        // pop this handler when its own element ends
        if( (( this.uri==null && element.uri==null) || 
            (this.uri!=null && element.uri!=null)) &&               
            (this.uri==null && element.uri==null || this.uri.equals(element.uri)) &&
            this.localpart!=null && this.localpart.equals(element.localpart)) {
            
            // This removes the top entry, which is this handler, because the parser dispatches
            // only to the handler on top.
            contentHandlerStack.pop();
        }

        logger.exit(_className, _methodName);
    }

    public void characters(XMLString text, Augmentations augmentations) 
    {
        String _methodName = "characters(XMLString, Augmentations)";
        logger.entry(_className, _methodName, new Object[] {text, augmentations} );
        
        logger.exit(_className, _methodName);
    }

    public void endDocument(Augmentations augmentations) 
    {
        String _methodName = "endDocument(Augmentations)";
        logger.entry(_className, _methodName, new Object[] {augmentations} );

        logger.exit(_className, _methodName);
    }    

    protected Node getCurrentNode()
    {
        return parser.getCurrentNode();
    }

    /**
     * Returns its argument, so a caller can push a new handler and keep a reference to it in one
     * expression.
     */
    protected BaseContentHandler push(BaseContentHandler contentHandler)
    {
        contentHandlerStack.push(contentHandler);
        return contentHandler;
    }
}
