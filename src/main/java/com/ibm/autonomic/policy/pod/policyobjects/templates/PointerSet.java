/*
 * Holds an ordered Vector of Pointer objects, read by index or by enumeration. Removing a Pointer
 * also detaches it: each of its guide sets is removed from the mode set that guide set reports,
 * and the user data on each element or attribute node it targets is cleared.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.apache.xerces.dom.AttrNSImpl;
import org.apache.xerces.dom.ElementNSImpl;
import org.w3c.dom.Node;

public class PointerSet
{

	static final String COPYRIGHT_NOTICE_PointerSet = "(C) Copyright Sample Vendor 2004, 2005";

	static final String CMVC_ID_PointerSet =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/PointerSet.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_PointerSet = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

	static final String _className = PointerSet.class.getName();

	private IPolicyLogger logger = PODLogger.getLogger();
	/**
	 * Kept in insertion order, and duplicates are allowed because addPointer does not check for
	 * them.
	 */
	private Vector pointers = new Vector();

	/**
	 * Returns an enumeration of the <code>Pointer</code> objects in this set.
	 */
	public Enumeration getPointers()
	{
		final String _methodName = "getPointers()";
		logger.entry(_className, _methodName, new Object[0] );
		logger.exit(_className, _methodName);
		return (this.pointers.elements());
	}

	/**
	 * ix must be in 0 to getPointerCount()-1; elementAt throws ArrayIndexOutOfBoundsException
	 * otherwise.
	 */
	public Pointer getPointer(int ix)
	{
		final String _methodName = "getPointer(int)";
		logger.entry(_className, _methodName, new Object[]{new Integer(ix)});
		logger.exit(_className, _methodName);
		return ((Pointer)this.pointers.elementAt(ix));
	}

	public int getPointerCount()
	{
		final String _methodName = "getPointerCount()";
		logger.entry(_className, _methodName, new Object[0] );
		logger.exit(_className, _methodName);
		return (this.pointers.size());
	}

	public void addPointer(Pointer pointer)
	{
		final String _methodName = "addPointer(Pointer)";
		logger.entry(_className, _methodName, new Object[]{pointer});
		this.pointers.addElement(pointer);
		logger.exit(_className, _methodName);
	}

	/**
	 * removeElement drops only the first equal entry. The detaching steps after it run even if the
	 * pointer was not in this set.
	 */
	public void removePointer(Pointer pointer)
	{
		final String _methodName = "removePointer(Pointer)";
		logger.entry(_className, _methodName, new Object[]{pointer});
		this.pointers.removeElement(pointer);
		// Each guide set is taken out of the ModeSet it reports, so those mode sets stop listing
		// this pointer's guide sets.
		Enumeration guideSets = pointer.getGuideSets();
		while (guideSets.hasMoreElements())
		{
			GuideSet guideSet = (GuideSet)guideSets.nextElement();
			ModeSet ms = guideSet.getModeSet();
			ms.removeGuideSet(guideSet);
		}
		Iterator nodes = pointer.getTargetNodes().iterator();
		while (nodes.hasNext())
		{
			Node node = (Node)nodes.next();
			// Only element and attribute nodes are cleared; any other node type is skipped. The
			// casts need Xerces DOM nodes and throw ClassCastException for other implementations.
			switch (node.getNodeType())
			{
				case Node.ELEMENT_NODE:
					ElementNSImpl elementImpl = (ElementNSImpl)node;
					// Clearing the Xerces user data removes the value this node held for the
					// pointer.
					elementImpl.setUserData(null);
					break;
				case Node.ATTRIBUTE_NODE:
					AttrNSImpl attr = (AttrNSImpl)node;
					attr.setUserData(null);
					break;
			}
		}
		logger.exit(_className, _methodName);
	}

}
