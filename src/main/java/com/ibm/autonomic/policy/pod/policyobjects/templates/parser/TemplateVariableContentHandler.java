package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.TemplateVariableImpl;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.xml.sax.SAXException;

/**
 * This class implements XNI FilterContentHandler. It handles the
 * sub-elements of tmep:TemplateVariable
 * 
 */
public class TemplateVariableContentHandler extends BaseContentHandler {
	static final String COPYRIGHT_NOTICE_TemplateVariableContentHandler = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_TemplateVariableContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/TemplateVariableContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_TemplateVariableContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";

	static final String _className = TemplateVariableContentHandler.class.getName();
	private IPolicyLogger logger = PODLogger.getLogger();

	private String pointerName;
	
	private TemplateVariableImpl templateVariable;

	/**
	 * Constructs the TemplateVariable sub-element handler and initialize its
	 * state.
	 * 
	 * @param	parser			The template parser instance
	 * @param	element			The XML element qualifier
	 * @param	stack			The XNI Container stack
	 * @param	xptrValue		The name of the template variable
	 * @param	templateVariable	The template variable instance
	 */
	public TemplateVariableContentHandler(ACTemplateParser parser, QName element,
			Stack stack, String xptrValue, TemplateVariableImpl templateVariable) {
		super(parser, element, stack);

		this.pointerName = xptrValue;
		this.templateVariable = templateVariable;
	}

	/**
	 * At start of the element, according to the supplied element name, process
	 * and store the information. Also apply the appropriate sub-element handler
	 * if any
	 * 
	 * @param element	The XML element qualifier
	 * @param attributes	Attributes of the element
	 * @param augs Additional information that may include infoset augmentation
	 * 
	 * @throws TemplateException
	 */
	public void startElement(QName element, XMLAttributes attributes,
			Augmentations augs) throws TemplateException {

		String _methodName = "startElement(QName, Augmentations)";
		logger.entry(_className, _methodName, new Object[] {element, augs});

		// Location accepts a missing namespace. Description and ExtendedDescription below must be
		// in the language namespace.
		if ((element.uri == null || element.uri.equals("http://www.ibm.com/namespaces/autonomic/policy/template/1.0"))
				&& element.localpart.equals("Location")) {
			// handle the location of the template variable
			push(new LocationContentHandler(parser, element, contentHandlerStack,
					templateVariable));
		} else if (element.uri != null
				&& (element.uri.equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")
						&& element.localpart.equals("Description"))) {
			// create description
			push(new DescriptionContentHandler(parser, element,
					contentHandlerStack, templateVariable));
		} else if (element.uri != null
				&& element.uri.equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")
				&& element.localpart.equals("ExtendedDescription")) {
			// create extended description
			push(new ExtendedDescriptionContentHandler(parser, element,
					contentHandlerStack, templateVariable));
		} else if (element.uri != null
				&& element.uri.equals("http://www.w3.org/2001/XMLSchema")) {
			// Any XML Schema element is stored as a restriction named by its local part, for
			// example maxLength with value 10. If the value attribute is absent, getValue returns
			// null and that null is stored.
			String restrictionValue = attributes.getValue("value"); //$NON-NLS-1$
			templateVariable.addRestriction(element.localpart, restrictionValue);
			// The restriction element's own content goes to a NullContentHandler.
			contentHandlerStack.push(new NullContentHandler(parser, element, contentHandlerStack));
		} else {
			// Any other child aborts the parse. If the element has no prefix, string concatenation
			// puts "null:" before the local part in the message argument.
			throw new TemplateException(1,
					"TEMPLATE_UNEXPECTED_ELEMENT_IN_PARSE",
					new Object[] { element.prefix + ":" + element.localpart });
		}

		logger.exit(_className, _methodName);
	}

	/**
	 * At end of the element, invokes the base class's processing.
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

		// Ending the element is left entirely to the base class.
		super.endElement(element, augs);
		
		logger.exit(_className, _methodName);
	}
}
