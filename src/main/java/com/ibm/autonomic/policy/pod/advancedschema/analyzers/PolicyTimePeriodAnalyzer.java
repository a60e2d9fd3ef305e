/*
 * Flags a PolicyTimePeriod element in the policy language 1.2 namespace whose TimeZone or
 * TimePeriod child has no namespace prefix. The analyzer forwards each start, end and character
 * event to its current content handler. A RootContentHandler starts in that role and, on a
 * prefixed PolicyTimePeriod element, creates a PolicyTimePeriodContentHandler to take over. That
 * handler checks each child and skips the child's descendants through a NullContentHandler. At
 * element end it records the PolicyTimePeriod node as failure text if a violation is set.
 */
package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

public class PolicyTimePeriodAnalyzer extends ElementAnalyzer {

	static final String COPYRIGHT_NOTICE_PolicyTimePeriodAnalyzer =
		"(C) Copyright Example Corp. 2004, 2005";

	static final String CMVC_ID_PolicyTimePeriodAnalyzer =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/PolicyTimePeriodAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";

	static final String VERSION_PolicyTimePeriodAnalyzer =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

	static final String CLASSNAME =
		PolicyTimePeriodAnalyzer.class.getName();

	/**
	 * These names are compared against QName.localpart, so they match whatever the prefix is; the
	 * prefix is tested separately.
	 */
	private static final String policyTimePeriodName = "PolicyTimePeriod";
	private static final String timeZoneName = "TimeZone";
	private static final String timePeriodName = "TimePeriod";
	

	private IPolicyLogger logger = PODLogger.getLogger();

	/**
	 * The root handler is not kept in a field. As the nested handlers' comments describe, creating
	 * a handler is what passes the analyzer's events to it, so the root becomes the first target
	 * of contentHandler.
	 */
	public PolicyTimePeriodAnalyzer() {
		RootContentHandler rootContentHandler = new RootContentHandler(this);;
	}
	

	public void startElement(TopLevelTable topLevelTable,
		Node currentNode,
		QName element,
		XMLAttributes attributes,
		Augmentations augmentations) {
		String methodName =
			"startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
		logger.entry(
			CLASSNAME,
			methodName,
			new Object[] {
				topLevelTable,
				currentNode,
				element,
				attributes,
				augmentations });

		// The base call runs before delegation, so whatever it records from the table and node is
		// in place when the handler reads currentNode or analyzer.getCurrentNode().
		super.startElement(topLevelTable, currentNode, element, attributes, augmentations);
		contentHandler.startElement(element, attributes, augmentations);
		logger.exit(CLASSNAME, methodName);
	}

	public void endElement(QName element, Augmentations augmentations) {
		contentHandler.endElement(element, augmentations);
	}

	public void characters(XMLString text, Augmentations augs) {
		contentHandler.characters(text, augs);
	}

	/**
	 * Nothing is forwarded at document end; any failure text has already been set in endElement.
	 */
	public void endDocument(Augmentations augs) {

	}

	/*
	 * This is the root of the analyzer.  It looks for PolicyTimePeriod elements in the correct namespace,
	 * and passes the analyzer state on to a PolicyTimePeriodContentHandler.
	 */
	private class RootContentHandler extends BaseContentHandler {
		private Node currentElement;

		public RootContentHandler(ElementAnalyzer analyzer) {
			super(analyzer);
		}

		public void startElement(
			QName element,
			XMLAttributes attributes,
			Augmentations augmentations) {

			String methodName =
				"startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";

			logger.entry(
				CLASSNAME,
				methodName,
				new Object[] {
					topLevelTable,
					currentNode,
					element,
					attributes,
					augmentations });
			// All three tests must hold. A PolicyTimePeriod with no prefix, or one whose node is
			// in another namespace, leaves the root handler in charge, and nothing is checked.
			if (element.prefix != null && currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2") && element.localpart.equals(policyTimePeriodName)) {
				// The PolicyTimePeriod node is handed over so that a later violation is reported
				// against it rather than against the offending child.
				new PolicyTimePeriodContentHandler(analyzer, analyzer.getCurrentNode());
				currentElement = analyzer.getCurrentNode();
			}	
			logger.exit(CLASSNAME, methodName);	
		}
		public void endElement(QName element, Augmentations augmentations) {
			
		}
	}
	
	/*
	 * This handles the children of a <PolicyTimePeriod> element.  A child <TimeZone> or
	 * <TimePeriod> element without a prefix raises a violation.  The children of every
	 * child element are skipped.
	 */
	
	private class PolicyTimePeriodContentHandler extends BaseContentHandler {
		/**
		 * Because it is declared here, this field hides any inherited field of the same name, so
		 * the log call and setFailureText in this class use the PolicyTimePeriod node.
		 */
		private Node currentNode;
		
		public PolicyTimePeriodContentHandler(ElementAnalyzer analyzer, Node currentNode) { //passes on the current node to keep track of position
			super(analyzer);
			this.currentNode = currentNode;
		}
		
		public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations) {
			super.startElement(element, attributes, augmentations);
			String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
			logger.entry(CLASSNAME, methodName, new Object[] {topLevelTable, currentNode, element, attributes, augmentations});
			
			// Only these two names raise the violation when unprefixed. For example, <TimeZone>
			// under <pl:PolicyTimePeriod> sets it, while <pl:TimeZone> does not, and other
			// unprefixed children are accepted.
			if (element.prefix == null && element.localpart.equals(timeZoneName)) {
				//raise a violation
				analyzer.setViolation(true);
			}
			else if (element.prefix == null && element.localpart.equals(timePeriodName)) {
				//raise a violation
				analyzer.setViolation(true);
			}
			//Start the null content handler so that we don't look at the children of the element.
			NullContentHandler ch = new NullContentHandler(analyzer);
			logger.exit(CLASSNAME, methodName);
		}
		
		public void endElement(QName element, Augmentations augmentations) {
			String methodName = "endElement(QName, Augmentations)";
			logger.entry(CLASSNAME, methodName, new Object[] {element, augmentations});

			super.endElement(element, augmentations);
			
			// The failure text points at the PolicyTimePeriod element, not at the child that
			// raised the violation.
			if (analyzer.isViolation()) {
				analyzer.setFailureText(currentNode);
			}
			logger.exit(CLASSNAME, methodName);
		}
	}
}
