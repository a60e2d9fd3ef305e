/*
 * Pointer completes PointerBase by binding schema nodes to itself. addTargetNode records a DOM
 * node, tags it with this pointer, and rebuilds restrictions from the node's schema type together
 * with the preRestrictions that PointerBase creates. Each call replaces restrictions, so the type
 * of the most recently added node decides them.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import org.apache.xerces.dom.PSVIAttrNSImpl;
import org.apache.xerces.dom.PSVIElementNSImpl;
import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;
import org.apache.xerces.xs.XSTypeDefinition;
import org.w3c.dom.Node;

/**
 * The user view of a Pointer
 */
public class Pointer extends PointerBase implements Cloneable {
	static final String COPYRIGHT_NOTICE_Pointer = "(C) Copyright Acme Widgets 2004, 2005";
	static final String CMVC_ID_Pointer = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/Pointer.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_Pointer = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

    /** Name of the class */
	 static final String _className = Pointer.class.getName();
	 private IPolicyLogger logger = PODLogger.getLogger();
	/**
	 * Create a pointer with a name and a reference
	 * 
	 * @param name
	 *            the symbolic name
	 * @param location
	 *            the location
	 */
	public Pointer(String name, String location) {
		// PointerBase takes any text before '#' in location as the form id and file URL, then
		// records location as an XPath.
		super(name, location);
	}

	/**
	 * Create anchor
	 * 
	 * @param name
	 *            the anchor name
	 */
	public Pointer(String name) {
		// No location is given, so no XPath, form id or file URL is recorded.
		super(name);
	}

	/**
	 * Add target node
	 * 
	 * @param targetNode
	 *            a target node
	 */
	public void addTargetNode(Node targetNode) throws IncompatibleRestrictionException, TemplateException {
		final String _methodName = "addTargetNode(Node)";
		logger.entry(_className, _methodName,new Object[] {targetNode});
		// The node is listed before its type is examined, so it stays in targetNodes even if a
		// later step throws.
		targetNodes.add(targetNode);
		XSTypeDefinition typeDecl = null;

		switch (targetNode.getNodeType()) {
		case Node.ELEMENT_NODE:
			// Attaching this pointer as user data lets code that holds only the DOM node find its
			// pointer again.
			typeDecl = ((PSVIElementNSImpl) targetNode).getTypeDefinition();
			((PSVIElementNSImpl) targetNode).setUserData(this);
			break;
		case Node.ATTRIBUTE_NODE:
			typeDecl = ((PSVIAttrNSImpl) targetNode).getTypeDefinition();
			((PSVIAttrNSImpl) targetNode).setUserData(this);
			break;
		default:
			break;
		}

		// Simple types pass their declaration to Restrictions.getInstance, while complex types
		// pass null with the same pre-restrictions.
		if (typeDecl.getTypeCategory() == XSTypeDefinition.SIMPLE_TYPE) {
			XSSimpleTypeDecl simpleType = (XSSimpleTypeDecl) typeDecl;
			restrictions = Restrictions.getInstance(simpleType, preRestrictions);
		} else {
			if (typeDecl.getTypeCategory() == XSTypeDefinition.COMPLEX_TYPE) {
				restrictions = Restrictions.getInstance((XSSimpleTypeDecl) null, preRestrictions);
			}
		}
		logger.exit(_className,_methodName);
	}
}
