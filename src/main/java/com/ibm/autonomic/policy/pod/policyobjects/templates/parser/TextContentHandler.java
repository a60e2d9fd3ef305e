package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.ACTemplateConstants;

import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLString;

/**
 * Instances of this class can be used to handle content that occurs immediately
 * within a parent element. It ignores whitespace, and presents any
 * non-whitespace text through getText.
 * 
 */
public class TextContentHandler extends BaseContentHandler {
	static final String COPYRIGHT_NOTICE_TextContentHandler = "(C) Copyright Example Corp. 2004, 2005";
	static final String CMVC_ID_TextContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/TextContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_TextContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";

	static final String _className = TextContentHandler.class.getName();
	private IPolicyLogger logger = PODLogger.getLogger();

	/**
	 * Text can reach characters in several chunks for one element, so the chunks are joined here.
	 * The buffer is never cleared.
	 */
	private StringBuffer buffer = new StringBuffer();

	/**
	 * Constructs the text content handler, a child of the supplied parser.
	 * Its element qualifier is supplied, as is the element by which it is 
	 * being invoked. The contentHandlerStack field is used to push any new
	 * element handlers.
	 * 
	 * @param	parser       The template parser instance
	 * @param	element      The XML element qualifier
	 * @param	contentHandlerStack The XNI Container stack
	 */
	public TextContentHandler(ACTemplateParser parser, QName element,
			Stack contentHandlerStack) {
		super(parser, element, contentHandlerStack);
	}

	/**
	 * This method receives string values for elements.
	 * 
	 * @param content String of the characters
	 * @param augs Additional information that may include infoset augmentation
	 */
	public void characters(XMLString content, Augmentations augs) {

		String _methodName = "characters(XMLString, Augmentations)";
		logger.entry(_className, _methodName, new Object[] {content, augs});

		// ignore just whitespace chunks
		if (!ACTemplateConstants.isWhitespace(content))
			buffer.append(content.ch, content.offset, content.length);
		
		logger.exit(_className, _methodName);
	}

	/**
	 * Returns the accumulated text received so far.
	 * 
	 * @return The accumulated text, empty if nothing has been appended to the buffer.
	 */
	public String getText() {	
		
		String _methodName = "getText()";
		logger.entry(_className, _methodName, new Object[0]);

		// This returns everything appended so far. It is an empty string if every chunk was
		// whitespace, and repeated calls never return less text.
		String textStr = buffer.toString();
		
		logger.exit(_className, _methodName);
		
		return textStr;
	}
}
