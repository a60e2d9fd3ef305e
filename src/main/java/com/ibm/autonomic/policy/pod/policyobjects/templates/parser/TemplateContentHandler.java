package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.HashMap;
import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * This class implements XNI FilterContentHandler. It handles the content of
 * the PolicyTemplate element of namespace
 * http://www.ibm.com/namespaces/autonomic/policy/template/1.0
 * 
 */
public class TemplateContentHandler extends BaseContentHandler {
	static final String COPYRIGHT_NOTICE_TemplateContentHandler = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_TemplateContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/TemplateContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_TemplateContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";

	static final String _className = TemplateContentHandler.class.getName();
	private IPolicyLogger logger = PODLogger.getLogger();

	private HashMap templateVariables;
	
	/**
	* Constructs the PolicyTemplate element handler and initialize its states.
	* 
	* @param	parser	The template parser instance
	* @param	element	The XML element qualifier
	* @param	stack	The XNIContainer stack
	* @param	tvars	A HashMap to store the template variables parsed
	*/
	public TemplateContentHandler(ACTemplateParser parser, QName element, Stack stack,
			HashMap tvars) {
		super(parser, element, stack);
		templateVariables = tvars;
	}

	/**
	 * At start of the element, according to the supplied element name,
	 * processes and stores the information encapsulated inside the element into
	 * the template. Also applies the appropriate element handlers for child
	 * elements if any.
	 * 
	 * @param element	The XML element qualifier
	 * @param attributes	Attributes of the element
	 * @param augs Additional information that may include infoset augmentation
	 */
	public void startElement(QName element, XMLAttributes attributes,
			Augmentations augs) {
		
		// The trace name leaves out the attributes parameter, and the attributes are not logged.
		String _methodName = "startElement(QName, Augmentations)";
		logger.entry(_className, _methodName, new Object[] {element, augs});

		// A Policy element must be in the language namespace; a missing namespace does not match.
		// TemplateVariables below also accepts a missing namespace. Any other child gets no
		// handler and no error here.
		if ((element.uri != null && element.uri.equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2"))
				&& element.localpart.equals("Policy")) {
			// The policy is taken from the parser's current DOM node, not built from the event.
			// The cast fails with ClassCastException if that node is not an Element.
			this.parser.getTemplate().assignPolicy((Element) this.parser.getCurrentNode());
			// Content nested inside Policy goes to a NullContentHandler on the shared stack, not
			// to this handler.
			contentHandlerStack.push(new NullContentHandler(parser, element, contentHandlerStack));
		} else if ((element.uri == null || element.uri.equals("http://www.ibm.com/namespaces/autonomic/policy/template/1.0"))
				&& element.localpart.equals("TemplateVariables")) {
			// The map given to this handler is passed on, so every variable parsed lands in the
			// caller's map.
			contentHandlerStack.push(new TemplateVariablesContentHandler(parser, element, contentHandlerStack,
					templateVariables));
		}

		logger.exit(_className, _methodName);
	}

	/**
	 * At end of the element, invokes the base class's processing of end
	 * element.
	 * 
	 * @param element	The XML element qualifier
	 * @param augs Additional information that may include infoset augmentation
	 * 
	 * @throws SAXException 
	 */
	public void endElement(QName element, Augmentations augs)
			throws SAXException {

		String _methodName = "endElement(QName, Augmentations)";
		logger.entry(_className, _methodName, new Object[]{element, augs});

		super.endElement(element, augs);
		
		logger.exit(_className, _methodName);
	}

	/**
	 * This element should not contain content. However, this method may receive
	 * character calls from whitespace. Since that is a normal occurrence, it is
	 * allowed (by invoking the base class and ignoring the information).
	 * 
	 * @param text	String of the characters
	 * @param augs Additional information that may include infoset augmentation
	 */
	public void characters(XMLString text, Augmentations augs) {
		String _methodName = "characters(XMLString, Augmentations)";
		logger.entry(_className, _methodName, new Object[] {text, augs});

		// Whitespace between child elements arrives here and is handed to the base class
		// unchanged.
		super.characters(text, augs);
		
		logger.exit(_className, _methodName);
	}

}
