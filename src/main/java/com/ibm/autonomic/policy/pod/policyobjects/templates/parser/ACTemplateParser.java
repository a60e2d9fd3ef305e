/*
 * Parses an XML template document with Xerces, filling in a given ACTemplate and recording the
 * template's name and version. The constructor turns on namespace-aware DTD and XML Schema
 * validation, turns off expansion of external entities, and points every known schema namespace at
 * a location that the entity resolver can map. During parsing, each start, text, end and
 * end-of-document event goes first to the superclass and then to whichever content handler is on
 * top of a shared stack. The root handler at the bottom of the stack waits for the Template
 * element and then pushes a TemplateContentHandler to take the nested events. Once parse returns,
 * the getters expose what the handlers collected.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.PSVIParser;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyException;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyUtility;
import com.ibm.autonomic.policy.pod.policyobjects.ValidationEntityResolver;
import com.ibm.autonomic.policy.pod.policyobjects.ValidationErrorHandler;
import com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplate;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import org.apache.xerces.dom.ElementNSImpl;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class ACTemplateParser extends PSVIParser
{
    // Variable for source control
    static final String COPYRIGHT_NOTICE_ACTemplateParser      = "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_ACTemplateParser =
            "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/ACTemplateParser.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
    
    static final String VERSION_ACTemplateParser =
    	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";

    // Variable for logging
    static final String _className = "com.ibm.autonomic.policy.pod.policyobjects.templates.parser.ACTemplateParser";
    private IPolicyLogger logger = PODLogger.getLogger();

    /**
     * Passed in by the caller and filled in by the root handler through assignTemplate when the
     * Template element starts; getTemplate returns this same object.
     */
    private ACTemplate template;

    /**
     * Created empty here and handed by reference to the TemplateContentHandler, so whatever that
     * handler records is what getTemplateVariables returns.
     */
    private HashMap templateVariables;

    /**
     * Taken from the Template element's templateName attribute; stays null until that element is
     * seen, or if the attribute is absent.
     */
    private String templateName;

    /**
     * Taken from the Template element's version attribute, with the same null cases as
     * templateName.
     */
    private String templateVersion;

    /**
     * The handler on top of this stack receives every callback. Handlers push their children and
     * pop themselves when their own element ends.
     */
    private Stack contentHandlerStack;

    public ACTemplateParser(ACTemplate template) throws TemplateException, PolicyException {
        this.template = template;
        this.templateVariables = new HashMap();
        
        // All features and properties must be set here, before parse is called, for them to take
        // effect on the document.
        try {
			// setup validation
			setFeature("http://xml.org/sax/features/validation", true);
			// With entity reference nodes off, entity references are replaced in the DOM by their
			// content.
			setFeature("http://apache.org/xml/features/dom/create-entity-ref-nodes", false);
			setFeature("http://apache.org/xml/features/validation/schema", true);
			// Deferred expansion is off so that a real DOM node exists as each element arrives;
			// the handlers read the parser's current node during callbacks.
			setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
			// Whitespace that validation marks as ignorable is left out of the built DOM.
			setFeature("http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
			
			// don't expand external entities
			setFeature("http://xml.org/sax/features/external-general-entities", false);
			// External parameter entities are also left unexpanded, together with the external
			// general entities above.
			setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			
			// setup namespaces
			setFeature("http://xml.org/sax/features/namespaces", true);

			// set up map of XML Schema entities to their physical locations
			ValidationEntityResolver ver = new ValidationEntityResolver(PolicyUtility.getSchemaFileList());
			// Each key of this table is used below as a schema namespace.
			HashMap resolver = ver.getResolverTable();

			Iterator iter;

			// create string of namespace + " " + resolved uri 
			// that maps the namespace of the element to the physical uri
			StringBuffer sb = new StringBuffer();
			// Each key is written twice, as a namespace and its location hint, because
			// external-schemaLocation expects space-separated pairs; keys A and B give "A A B B ".
			// HashMap order is not fixed, but each pair stays together.
			iter = resolver.keySet().iterator();
			while (iter.hasNext()) {
				String currentUri = (String)iter.next();
			
				sb.append(currentUri);
				sb.append(" ");
				sb.append(currentUri);
				sb.append(" ");
			}		
			String uriString = sb.toString();
			
			// set the property
			setProperty("http://apache.org/xml/properties/schema/external-schemaLocation"
					, uriString);

			//setup error handler
			ValidationErrorHandler veh = new ValidationErrorHandler();
			// The handler is set after the schema location property, and the entity resolver after
			// that; both must be in place before parsing.
			setErrorHandler(veh);		
			
			//setup entity resolver
			setEntityResolver(ver);

		} catch (SAXNotRecognizedException e) {
			// Only SAX feature and property setup errors are caught; they become a
			// TemplateException with message type 1 and the original as cause.
			throw new TemplateException(1, 
				"TEMPLATE_PARSER_INIT_ERROR", e);
		} catch (SAXNotSupportedException e) {
			throw new TemplateException(1, 
				"TEMPLATE_PARSER_INIT_ERROR", e);
		}

        // The root handler is pushed first and stays at the bottom, because it is built without an
        // element name and so never matches an end tag that would pop it.
        this.contentHandlerStack = new Stack();
        contentHandlerStack.push(new RootContentHandler(this, contentHandlerStack));
    }

    /**
     * Every callback below is driven from inside this call; the template and its name and version
     * are ready only after it returns.
     */
    public void parse(InputSource inputSource) throws IOException, SAXException {
        String _methodName = "parse(InputSource)";
        logger.entry(_className, _methodName, new Object[] {  inputSource });

        super.parse(inputSource);
        logger.exit(_className, _methodName);
    }

    public ACTemplate getTemplate() {
        String _methodName = "getTemplate()";
        logger.entry(_className, _methodName, new Object[] {  });

        logger.exit(_className, _methodName);
        return template;
    }

    /**
     * Only logs; the mapping is passed neither to the superclass nor to the content handlers.
     */
    public void startPrefixMapping(String prefix, String uri, Augmentations augmentations)  throws XNIException {        
        String _methodName = "startPrefixMapping(String, Augmentations)";
        logger.entry(_className, _methodName, new Object[] {prefix, augmentations} );

        // don't do nothin', just log

        logger.exit(_className, _methodName);
    }
    
    /**
     * The superclass runs first so that the DOM node for this element is current before the
     * handler looks at it.
     */
    public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations) throws XNIException 
    {
        String _methodName = "startElement(QName, Augmentations)";
        logger.entry(_className, _methodName, new Object[] {element, augmentations} );

        super.startElement(element, attributes, augmentations);

        try {
            // Only the handler on top at this moment gets the event; a handler it pushes receives
            // events from the next callback on.
            BaseContentHandler contentHandler = (BaseContentHandler) contentHandlerStack.peek();
            contentHandler.startElement(element, attributes, augmentations);
        } catch (TemplateException e) {
            // A TemplateException is checked and the XNI callback cannot declare it, so it is
            // wrapped in an XNIException to abort the parse.
            throw new XNIException(e);
        }

        logger.exit(_className, _methodName);
    }

    public void characters(XMLString text, Augmentations augmentations) 
    {
        String _methodName = "characters(XMLString, Augmentations)";
        logger.entry(_className, _methodName, new Object[] {text, augmentations} );

        // Text events are passed on unwrapped, since the handler's characters method declares no
        // checked exception.
        super.characters(text, augmentations);

        BaseContentHandler contentHandler = (BaseContentHandler) contentHandlerStack.peek();
        contentHandler.characters(text, augmentations);

        logger.exit(_className, _methodName);
    }

    public void endElement(QName element, Augmentations augmentations) throws XNIException 
    {
        String _methodName = "endElement(QName, Augmentations)";
        logger.entry(_className, _methodName, new Object[] {element, augmentations} );

        super.endElement(element, augmentations);
        
        try {
            // If the top handler was created for this element it pops itself, so later events go
            // to the handler below it.
            BaseContentHandler contentHandler = (BaseContentHandler) contentHandlerStack.peek();
            contentHandler.endElement(element, augmentations);
        } catch (SAXException e) {
            // SAXException is wrapped for the same reason as in startElement.
            throw new XNIException(e);
        }

        logger.exit(_className, _methodName);
    }

    public void endDocument(Augmentations augmentations) 
    {
        String _methodName = "endDocument(Augmentations)";
        logger.entry(_className, _methodName, new Object[] {augmentations} );

        super.endDocument(augmentations);

        BaseContentHandler contentHandler = (BaseContentHandler) contentHandlerStack.peek();
        contentHandler.endDocument(augmentations);

        logger.exit(_className, _methodName);
    }
    
    /**
     * An inner class, so it writes the outer parser's templateName and templateVersion fields
     * directly.
     */
    private class RootContentHandler extends BaseContentHandler 
    {
        public RootContentHandler(ACTemplateParser parser, Stack contentHandlerStack)
        {
            super(parser, contentHandlerStack);
        }
        
        public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations) 
        {
            String _methodName = "startElement(QName, Augmentations)";
            logger.entry(PODLogger.getLogger(), _methodName, new Object[] {element, augmentations} );
            
            // Both the exact namespace and the local name "Template" must match; any other element
            // is ignored while this handler is on top.
            if ("http://www.ibm.com/namespaces/autonomic/policy/template/1.0".equals(element.uri) 
                    && element.localpart.equals("Template"))
            {
                // Right after the superclass's startElement, the current node is the Template
                // element itself, which is cast to Element and given to the template.
                parser.getTemplate().assignTemplate((Element)parser.getCurrentNode());
                templateName = attributes.getValue("templateName");
                templateVersion =  attributes.getValue("version");
            
                // The new handler shares the parser's variable map and takes all events nested in
                // Template until it pops itself at Template's end tag.
                contentHandlerStack.push(new TemplateContentHandler(parser, element, contentHandlerStack, 
                        templateVariables));                                            
            }                            

            logger.exit(this.getClass().getName(), _methodName);
        }
        
        public void endElement(QName element, Augmentations augmentations) throws SAXException 
        {
            String _methodName = "endElement(QName, Augmentations)";
            logger.entry(PODLogger.getLogger(), _methodName, new Object[] {element, augmentations} );

            // The base check never pops this handler, because its localpart is null.
            super.endElement(element, augmentations);
            ElementNSImpl currentElement = (ElementNSImpl) parser.getCurrentNode();
            NodeList children = currentElement.getChildNodes();
            for (int counter=0; counter < children.getLength(); counter++) {
                Node currentChild = children.item(counter);
                switch(currentChild.getNodeType()) {
                    case Node.TEXT_NODE:
                        
                        break;
                    case Node.ELEMENT_NODE:
                        break;
                    default:
                        
                }
            }
        }

        /**
         * Passes the end of the document to the base handler, which only logs it.
         */
        public void endDocument(Augmentations augmentations) 
        {
            String _methodName = "endDocument(Augmentations)";
            logger.entry(PODLogger.getLogger(), _methodName, new Object[] {augmentations} );

            super.endDocument(augmentations);            

            logger.exit(this.getClass().getName(), _methodName);
        }                
    }

    /**
     * Exposes the superclass's current DOM node so that the handlers, which are separate classes,
     * can read it during callbacks.
     */
    public Node getCurrentNode() 
    {
        String _methodName = "getCurrentNode()"; 
        logger.entry(_className, _methodName, new Object[] {  });
                
        logger.exit(_className, _methodName);
        return fCurrentNode;
    }    
    
    /**
     * Returns the same map the handlers filled, not a copy.
     */
    public HashMap getTemplateVariables() {
        String _methodName = "getTemplateVariables()";
        logger.entry(_className, _methodName, new Object[] {  });

        logger.exit(_className, _methodName);
        return templateVariables;
    }

    /**
     * Null until the Template element has started.
     */
    public String getTemplateName() {
        String _methodName = "getTemplateName()";
        logger.entry(_className, _methodName, new Object[] {  });

        logger.exit(_className, _methodName);
        return templateName;
    }

    /**
     * Null until the Template element has started.
     */
    public String getTemplateVersion() {
        String _methodName = "getTemplateVersion()";
        logger.entry(_className, _methodName, new Object[] {  });

        logger.exit(_className, _methodName);
        return templateVersion;
    }
}
