package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.TemplateVariableImpl;

import java.util.HashMap;
import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.xml.sax.SAXException;

/**
 * This class implements XNI FilterContentHandler. It handles the
 * sub-elements of tmep:TemplateVariables
 * 
 */
public class TemplateVariablesContentHandler extends BaseContentHandler {
	static final String COPYRIGHT_NOTICE_TemplateVariablesContentHandler = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_TemplateVariablesContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/TemplateVariablesContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_TemplateVariablesContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";

	static final String _className = TemplateVariablesContentHandler.class.getName();
	private IPolicyLogger logger = PODLogger.getLogger();

	private HashMap templateVariables;
	
	/**
	 * Constructs the TemplateVariables element handler.
	 * 
	 * @param	parser	The template parser instance
	 * @param	element	The XML element qualifier
	 * @param	stack	The XNI Container stack
	 * @param	tvars	A HashMap to store all the template variables parsed
	 */
	public TemplateVariablesContentHandler(ACTemplateParser parser, QName element,
			Stack stack, HashMap tvars) {
		super(parser, element, stack);

		templateVariables = tvars;
	}

	/**
	 * At start of the element, according to the supplied element name, process
	 * and store the information encapsulated inside the element into the
	 * template. Also apply the appropriate element handler for current element
	 * if any.
	 * 
	 * @param element	The XML element qualifier
	 * @param attributes	Attributes of the element
	 * @param augs Additional information that may include infoset augmentation
	 */
	public void startElement(QName element, XMLAttributes attributes,
			Augmentations augs) {

		String _methodName = "startElement(QName, Augmentations)";
		logger.entry(_className, _methodName, new Object[] {element, augs});

		// Children other than TemplateVariable get no handler and raise no error here.
		if ((element.uri == null || element.uri.equals("http://www.ibm.com/namespaces/autonomic/policy/template/1.0"))
				&& element.localpart.equals("TemplateVariable")) {
			// A TemplateVariable without a name attribute gets a null name, and HashMap accepts
			// null as a key.
			String name = attributes.getValue("name");
			TemplateVariableImpl tv = new TemplateVariableImpl(
					parser.getTemplate(), name);
			// If two variables share a name, the later one replaces the earlier one in the map.
			templateVariables.put(name, tv);
			// The child handler gets the same instance that is already in the map, so its changes
			// show through the map.
			contentHandlerStack.push(new TemplateVariableContentHandler(parser, element,
					contentHandlerStack, name, tv));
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

		super.endElement(element, augs);
		
		logger.exit(_className, _methodName);
	}
}
