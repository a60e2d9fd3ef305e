package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * A base class for anchors and pointers
 */
public abstract class PointerBase extends PointerNode implements Cloneable {
	static final String COPYRIGHT_NOTICE_PointerBase = "(C) Copyright Acme Widgets 2004, 2005";
	static final String CMVC_ID_PointerBase = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/PointerBase.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_PointerBase = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

	/** Name of the class */
	static final String _className = PointerBase.class.getName();
	private IPolicyLogger logger = PODLogger.getLogger();
	/**
	 * A list of the nodes within the schema associated with this anchor
	 */
	protected List targetNodes;
	/**
	 * Restrictions associated with this anchor
	 */
	protected Restrictions restrictions;

	/**
	 * Anchor's pre-restrictions as defined by the user
	 */
	protected Hashtable preRestrictions;

	/**
	 * The ID for the EMF Form objects
	 */
	protected String id;
	protected String formId;
	/**
	 * A list of all GuideSets within the anchor
	 */
	protected Vector guides = new Vector();
	protected String fileURL;

	protected String name;
	/**
	 * The xpointer that points to the declaration of the anchor in the AC
	 * Descriptor;
	 */
	protected Vector xpaths = new Vector();
	
	protected PolicyNLSCaption caption;
	
	 public void setCaption(PolicyNLSCaption caption) {
		 final String _methodName = "setCaption(PolicyNLSCaption)";
		logger.entry(_className, _methodName,new Object[] {caption});
		this.caption = caption;
		logger.exit(_className,_methodName);
	}
	
	 public PolicyNLSCaption getCaption() {
		 final String _methodName = "getCaption()";
		logger.entry(_className, _methodName,new Object[] {});
		logger.exit(_className,_methodName);
		return this.caption;
	}

	/**
	 * Create an Anchor
	 * 
	 * @param name
	 *            the name of the anchor the selected text within the schema
	 */
	public PointerBase(String name) {
		this();
		logger = PODLogger.getLogger();
		this.name = name;
		this.preRestrictions = new Hashtable();
		// Each instance gets its own newly generated form ID. setId can replace it later.
		this.id = ACTemplateHelperTools.generateUniqueFormId();
	 
	}

	/**
	 * Create a pointer
	 * 
	 * @param name
	 *            the symbolic name of the pointer
	 * @param location
	 *            the location, an XPath
	 */
	public PointerBase(String name, String location) {
		// Runs the name constructor first, so preRestrictions and id are set before the location
		// is parsed.
		this(name);
		logger = PODLogger.getLogger();
		// Splits at the first '#'. For "a.xml#xpointer(/x/y)", formId and fileURL become "a.xml"
		// and addXPath stores "/x/y". Without a '#', both stay null.
		int lbx = location.indexOf('#');
		if (lbx != -1) {
			String fileOrId = location.substring(0, lbx);
			setFormId(fileOrId);
			fileURL = fileOrId;
		}
		addXPath(location);
	}

	/**
	 * Create an Anchor
	 */
	public PointerBase() {
		// Used alone, this constructor leaves name, id and preRestrictions null. Only targetNodes,
		// guides and xpaths are created.
		super(POINTER);
		this.targetNodes = new Vector();
	}

	/**
	 * Number of Pointers referencing this Anchor
	 * 
	 * @return integer - count of references
	 */
	public int getReferenceCount() {
		final String _methodName = "getReferenceCount()";
		logger.entry(_className, _methodName,new Object[] {});
		logger.exit(_className,_methodName);
		// Counts the entries in guides, so a guide set added twice is counted twice.
		return guides.size();
	}

	/**
	 * Get the ID for the EMF form object
	 * 
	 * @return String the ID
	 */
	public String getId() {
		final String _methodName = "getId()";
		logger.entry(_className, _methodName,new Object[] {});
		return id;
	}

	/**
	 * Set the form ID
	 * 
	 * @param id
	 *            the ID to be set
	 */
	public void setId(String id) {
		final String _methodName = "setId(String)";
		logger.entry(_className, _methodName,new Object[] {id});
		this.id = id;
		logger.exit(_className,_methodName);
	}

	/**
	 * Set the form id referred Form
	 * 
	 * @param formId
	 *            the URL to the corresponding Form object
	 */
	public void setFormId(String formId) {
		final String _methodName = "setFormId(String)";
		logger.entry(_className, _methodName,new Object[] {formId});
		this.formId = formId;
		logger.exit(_className,_methodName);
	}

	/**
	 * Get the target nodes pointed to by a pointer
	 * 
	 * @return a list of nodes
	 */
	public List getTargetNodes() {
		final String _methodName = "getTargetNodes()";
		logger.entry(_className, _methodName,new Object[] {});
		// Returns the live list; nodes added later through addTargetNode appear in it.
		return targetNodes;
	}

	/**
	 * Get the XPath references embedded in the anchor
	 * 
	 * @return a list of XPaths
	 */
	public List getXPaths() {
		final String _methodName = "getXPaths()";
		logger.entry(_className, _methodName,new Object[] {});
		List rc = Collections.EMPTY_LIST;
		// The result is always the live xpaths Vector, never a copy.
		rc = (List) xpaths;
		logger.exit(_className,_methodName);
		return rc;
	}

	/**
	 * Get the name
	 * 
	 * @return String - the name
	 */
	public String getName() {
		final String _methodName = "getName()";
		logger.entry(_className, _methodName,new Object[] {});
		logger.exit(_className,_methodName);
		return name;
	}

	/**
	 * Reset the name associated with this anchor
	 * 
	 * @param newName
	 *            The name to be associated with this anchor
	 */
	public void setName(String newName) {
		final String _methodName = "setName(String)";
		logger.entry(_className, _methodName,new Object[] {newName});
		name = newName;
		logger.exit(_className,_methodName);
	}

	/**
	 * Add an XPath reference to what this Anchor represents
	 * 
	 * @param xpath
	 *            an XPath
	 */
	public void addXPath(String xpath) {
		final String _methodName = "addXPath(String)";
		logger.entry(_className, _methodName,new Object[] {xpath});
		// A string without "#xpointer" is stored unchanged. Otherwise one character after the
		// marker and the last character are dropped. For "f#xpointer(/a)", ix is 1 and the
		// substring runs from 11 to 13, giving "/a".
		int ix = xpath.indexOf("#xpointer");
		if (ix == -1) {
			xpaths.add(xpath);
		} else {
			// strip "#xpointer(" and the closing ")"
			xpaths.add(xpath.substring(ix + "#xpointer".length() + 1, xpath.length() - 1));
		}
		logger.exit(_className,_methodName);
	}

	/**
	 * Determine if a value conforms to this pointer's anchor
	 * 
	 * @param text
	 *            the value
	 * @return a boolean which is true if the value is valid
	 */
	public boolean isValid(String text) {
		final String _methodName = "isValid(String)";
		logger.entry(_className, _methodName,new Object[] {text});
		logger.exit(_className,_methodName);
		// Precondition: addTargetNode must already have set restrictions, otherwise this throws
		// NullPointerException.
		return this.restrictions.isValid(text);
	}

	/**
	 * Return the anchor's restrictions as defined by the schema
	 * 
	 * @return restrictions
	 */
	public Restrictions getRestrictions() {
		final String _methodName = "getRestrictions()";
		logger.entry(_className, _methodName,new Object[] {});
		logger.exit(_className,_methodName);
		return restrictions;
	}

	/**
	 * Return a hash table of the pre-restrictions for this anchor
	 * 
	 * @return the hash table
	 */
	public Hashtable getPreRestrictions() {
		final String _methodName = "getPreRestrictions()";
		logger.entry(_className, _methodName,new Object[] {});
		logger.exit(_className,_methodName);
		return preRestrictions;
	}

	/**
	 * Add a set of guides for this anchor
	 * 
	 * @param guideSet
	 *            The guide set to be added
	 */
	public void addGuideSet(GuideSet guideSet) {
		final String _methodName = "addGuideSet(GuideSet)";
		logger.entry(_className, _methodName,new Object[] {guideSet});
		// The set is stored before the cast below, so it stays in guides even if the cast fails.
		guides.addElement(guideSet);
		// The cast succeeds only when this object is a Pointer; any other subclass throws
		// ClassCastException.
		guideSet.setPointer((Pointer) this);
		logger.exit(_className,_methodName);
	}

	/**
	 * Get all of the guide sets for this anchor
	 * 
	 * @return an enumeration of guide sets
	 */
	public Enumeration getGuideSets() {
		final String _methodName = "getGuideSets()";
		logger.entry(_className, _methodName,new Object[] {});
		logger.exit(_className,_methodName);
		return guides.elements();
	}

	/**
	 * Get the first guide set for this anchor
	 * 
	 * @return GuideSet the first guide set
	 */
	public GuideSet getGuideSet() {
		final String _methodName = "getGuideSet()";
		logger.entry(_className, _methodName,new Object[] {});
		logger.exit(_className,_methodName);
		// A null name returns the first guide set. With no guide sets, nextElement throws
		// NoSuchElementException.
		return getGuideSet(null);
	}

	/**
	 * Get a particular guide set for this anchor
	 * 
	 * @param name
	 *            the guide set name
	 * @return the guide set
	 */
	public GuideSet getGuideSet(String name) {
		final String _methodName = "getGuideSet(String)";
		logger.entry(_className, _methodName,new Object[] {name});
		GuideSet rc = null;
		Enumeration guideSets = getGuideSets();
		if (name != null) {
			while (guideSets.hasMoreElements()) {
				GuideSet gs = (GuideSet) guideSets.nextElement();
				// The first set with a matching name wins. A set whose name is null throws
				// NullPointerException here, and no match returns null.
				if (gs.getName().equals(name)) {
					rc = gs;
					break;
				}
			}
		} else
			rc = (GuideSet) guideSets.nextElement();
		logger.exit(_className,_methodName);
		return rc;
	}

	/**
	 * Remove the guide set from the anchor
	 * 
	 * @param guideSet
	 *            the guide set to be removed
	 */
	public void removeGuide(GuideSet guideSet) {
		final String _methodName = "removeGuide(GuideSet)";
		logger.entry(_className, _methodName,new Object[] {guideSet});
		// Removes only the first equal occurrence; a set added twice stays once.
		guides.removeElement(guideSet);
		logger.exit(_className,_methodName);
	}

	/**
	 * Add a target node
	 * 
	 * @param targetNode
	 *            The target node to be added
	 */
	public abstract void addTargetNode(Node targetNode) throws IncompatibleRestrictionException, TemplateException;

	
}
