package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Vector;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

/**
 * Reports a policy-language element that holds a second Scope element.
 */
public class ScopeAnalyzer extends ElementAnalyzer {
	
	static final String COPYRIGHT_NOTICE_ScopeAnalyzer =
		"(C) Copyright Example Corp. 2004, 2005";

	static final String CMVC_ID_ScopeAnalyzer =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/ScopeAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";

	static final String VERSION_ScopeAnalyzer =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

	static final String CLASSNAME =
		ScopeAnalyzer.class.getName();

	private static final String scopeName = "Scope";

	private IPolicyLogger logger = PODLogger.getLogger();

	/**
	 * Kept as a field so reset can clear its Scope count between documents.
	 */
	private RootContentHandler rootContentHandler = new RootContentHandler(this);
	
	
	public void reset(Vector delegateAnalyzerVector) {
		super.reset(delegateAnalyzerVector);
		rootContentHandler.reset();
	}
	
	public void startElement(TopLevelTable topLevelTable, Node currentNode, QName element, XMLAttributes attributes, Augmentations augmentations) {
		super.startElement(topLevelTable, currentNode, element, attributes, augmentations);
		contentHandler.startElement(element, attributes, augmentations);
	}
	
	public void endElement(QName element, Augmentations augmentations) {
		contentHandler.endElement(element, augmentations);
	}
	
	public void characters(XMLString text, Augmentations augs) {
		contentHandler.characters(text, augs);
	}
	
	public void endDocument(Augmentations augs) {
		
	}
	
	/*
	 * This is the RootContentHandler.  It counts the Scope elements in the policy language
	 * namespace and skips their children.  When an element ends and two Scope elements have
	 * been seen, the last Scope element is reported as a failure.
	 */
		private class RootContentHandler extends BaseContentHandler {
		
		private Node currentElement;
		
		/**
		 * Counts matching Scope elements across the whole document until reset.
		 */
		private int scopeCount = 0;
		public RootContentHandler(ElementAnalyzer analyzer) {
			super(analyzer);
		}
		
		public void reset() {
			scopeCount = 0;
		}
		
		public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations) {
			String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
			logger.entry(CLASSNAME, methodName, new Object[] {topLevelTable, currentNode, element, attributes, augmentations});
			
			if (element.prefix != null && currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2") && 
					 element.localpart.equals(scopeName)) {
				scopeCount++;
				// Holds the latest Scope, so a report names a Scope element after the first.
				currentElement = analyzer.getCurrentNode();
				// Children of a Scope are skipped and never counted as Scope elements.
				NullContentHandler nch = new NullContentHandler(analyzer);
				logger.exit(CLASSNAME, methodName);
			}
			else {
				logger.exit(CLASSNAME, methodName);
			}
		}
		
		public void endElement(QName element, Augmentations augmentations) {
			String methodName = "endElement(QName, Augmentations)";
			logger.entry(CLASSNAME, methodName, new Object[] {element, augmentations});
			// At least, not equality. Failure text is set at every element end once two or more
			// Scopes have been seen, so a third one counted still gets reported.
			if (scopeCount >= 2) {
				analyzer.setFailureText(currentElement);
			}
			
			logger.exit(CLASSNAME, methodName);		
		}
	}
		
	
}
