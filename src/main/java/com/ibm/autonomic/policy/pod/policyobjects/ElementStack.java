package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Stack;

import org.apache.xerces.xni.Augmentations;
import org.w3c.dom.Element;

/**
 * The ElementStack extends the stack object and is used to obtain the path to the current
 * XML element being processed.
 */
public class ElementStack extends Stack {
	
	/**
	 * Elements outside the domain root are never pushed. Pops outside the domain are ignored, so
	 * the stack holds only the path inside the domain.
	 */
	static final String COPYRIGHT_NOTICE_ElementStack = "(C) Copyright IBM Corp. 2004, 2005" ;

    static final String CMVC_ID_ElementStack = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ElementStack.java,v 1.2 2005/05/13 18:47:16 parthu Exp $" ;

    static final String VERSION_ElementStack = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $" ;

	static final String CLASSNAME = ElementStack.class.getName();
	
	private StackItem previousItem;
	private boolean inDomain;
	private String domainLocalName;
	
	private IPolicyLogger logger = PODLogger.getLogger();
	
	/**
	 * Constructor
	 * 
	 * @param aDomainLocalName The local name of the root element in the document that is to be deployed.
	 */
	public ElementStack(String aDomainLocalName) {
		domainLocalName = aDomainLocalName;
	}
	
	/**
	 * Pushes an element onto the stack once the domain element has been reached.
	 * 
	 * @param element the element being processed
	 * @param augs the augmentations associated with the element
	 */
	public void pushElement(Element element, Augmentations augs) {
		String methodName = "pushElement(Element, Augmentations)";
		logger.entry(CLASSNAME, methodName, new Object[]{element, augs});
		
		// - check if we are starting to process the domain element
		if (!inDomain) {
			// Entering and leaving the domain both match on local name only, ignoring the
			// namespace.
			if (domainLocalName.equals(element.getLocalName()))
				inDomain = true;
		}
		
		if (inDomain) {
			// - are we processing an element after another similar element (same namespace and local
			//   name)? If so, we need to increment the count.
			if (previousItem != null) {
				Element previousElement = previousItem.getElement();
				String namespaceURI = element.getNamespaceURI();
				if ((namespaceURI == null ? previousElement.getNamespaceURI() == null
						: namespaceURI.equals(previousElement.getNamespaceURI())) && 
					element.getLocalName().equals(previousElement.getLocalName())) {
					previousItem.incrementCount();
					push(previousItem);
				} else {
					push(new StackItem(element, augs));
				}
			} else {
				push(new StackItem(element, augs));
			}
			
			// Cleared so that a child pushed under this element is not compared with an earlier
			// closed sibling.
			previousItem = null;
		}
		
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * Pops the current element, leaving the domain when its root element is popped.
	 */
	public void popElement() {
		String methodName = "popElement()";
		logger.entry(CLASSNAME, methodName, new Object[0]);
		
		if (inDomain) {
			previousItem = (StackItem)pop();
			Element element = previousItem.getElement();
			if (domainLocalName.equals(element.getLocalName()))
				inDomain = false;
		}
		
		logger.exit(CLASSNAME, methodName);
	}
	
	/**
	 * Returns the path to the current XML element.
	 * 
	 * @return String representing the path in the form <pre>/x:a/y:b/z:c</pre> etc.
	 */
	public String getPath() {
		String methodName = "getPath()";
		logger.entry(CLASSNAME, methodName, new Object[0]);
		
		StringBuffer buffer = new StringBuffer();
		
		// - loop through all the elements on the stack
		for (Enumeration elements = elements(); elements.hasMoreElements();) {
			StackItem item = (StackItem)elements.nextElement();
			buffer.append('/');
			
			// - append the prefix (if there is one)
			Element element = item.getElement();
			String prefix = element.getPrefix();
			if (prefix != null && prefix.length() > 0) {
				buffer.append(prefix);
				buffer.append(':');
			}
			
			// - append local name and count (if > 1)
			buffer.append(element.getLocalName());
			int count = item.getCount();
			// A count of 1 is left out. Prefix "p", local name "item" and count 3 give
			// "/p:item(3)".
			if (count > 1) {
				buffer.append('(');
				buffer.append(count);
				buffer.append(')');
			}
		}
		
		logger.exit(CLASSNAME, methodName);
		return(buffer.toString());
	}
}
