/*
 * Content handler that passes start and end element events to BaseContentHandler, wrapping each
 * call in logger entry and exit calls. The analyzer given to the constructor goes to the
 * superclass. startElement reads it back through the inherited analyzer field.
 */
package com.ibm.autonomic.policy.pod.advancedschema;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;

/**
 * The NullContentHandler is a placeholder content handler that only logs
 * and delegates to the base handler.
 */
public class NullContentHandler extends BaseContentHandler
{

	static final String COPYRIGHT_NOTICE_NullContentHandler = "(C) Copyright Acme Inc. 2004, 2005";
	static final String CMVC_ID_NullContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/NullContentHandler.java,v 1.2 2005/05/13 18:47:23 jdoe Exp $";
	static final String VERSION_NullContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";
	static final String CLASSNAME = NullContentHandler.class.getName();

	/**
	 * Each instance fetches its logger from PODLogger when it is created.
	 */
	private IPolicyLogger logger = PODLogger.getLogger();

	public NullContentHandler(ElementAnalyzer analyzer)
	{
		super(analyzer);
	}

	public void startElement(QName element, XMLAttributes attributes, Augmentations augs)
	{

		final String methodName = "startElement(QName, XMLAttributes, Augmentations)";
		// The argument array is empty, so the element, attributes and augmentations are not
		// included in the entry log.
		logger.entry(CLASSNAME, methodName, new Object[] {});

		// The superclass call sits between entry and exit, so its work falls within the logged
		// span.
		super.startElement(element, attributes, augs);

		new NullContentHandler(this.analyzer);

		logger.exit(CLASSNAME, methodName);
	}

	public void endElement(QName element, Augmentations augs)
	{

		final String methodName = "endElement(QName, Augmentations)";
		logger.entry(CLASSNAME, methodName, new Object[] {});

		super.endElement(element, augs);

		logger.exit(CLASSNAME, methodName);
	}
}
