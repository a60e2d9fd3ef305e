package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.CaptionException;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.TemplateException;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.PSVIAttrNSImpl;
import org.apache.xerces.dom.PSVIElementNSImpl;
import org.apache.xerces.impl.dv.xs.XSSimpleTypeDecl;
import org.apache.xerces.impl.xs.XSComplexTypeDecl;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSTypeDefinition;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class implements a parameter in a Autonomic Computing Template.
 *
 */
public class TemplateVariableImpl implements TemplateVariable
{
	static final String COPYRIGHT_NOTICE_TemplateVariableImpl = "(C) Copyright Example Holdings 2004, 2005";
	static final String CMVC_ID_TemplateVariableImpl = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/TemplateVariableImpl.java,v 1.4 2005/06/20 13:36:15 jdoe Exp $";
	static final String VERSION_TemplateVariableImpl = "File version $Revision: 1.4 $, last changed $Date: 2005/06/20 13:36:15 $";
	/**
	 * Passed as the source class name to every logger entry and exit call in this class.
	 */
	static final String _className = TemplateVariableImpl.class.getName();
	
	private IPolicyLogger logger;

	/** The unique name for the variable */
	private String name;

	/** list of restrictions. note in theory we can codify these as restrictions on
	 *  an XSD target element.
	 */
	private Vector restrictions;

	/** The localized caption for the variable, if there is one. */
	private PolicyNLSCaption caption;

	/** The data type of this variable */
	private String type;

	/** 
	* The location that lead to this variable being suggested.
	* There is 1 primary, and any number of secondary locations 
	* (when the same definition can be found in multiple locations).
	*/
	private Vector locations;

	/** A description about this template variable */
	private String description;

	/**
	 * The ACTemplate that this variable forms part of.
	 */
	private ACTemplate acTemplate;

	/**
	 * Constructor for a TemplateVariable.
	 * The supplied name must be unique within the template.
	 * @param template The template to which this variable belongs
	 * @param name Unique name for the variable
	 */
	public TemplateVariableImpl(ACTemplate template, String name)
	{
		// Locations start empty, so until addLocation is called every location-driven getter
		// returns its default and setDefaultValue does nothing.
		this.name = name;
		this.logger = PODLogger.getLogger();
		this.restrictions = new Vector();
		this.locations = new Vector();
		this.acTemplate = template;
	}
 
	/**
	 * Constructor from a DOM representation of a Parameter
	 * @param template The template for which this is a parameter
	 * @param root The root (TemplateVariable) of the variable
	 * @throws CaptionException
	 */
	public TemplateVariableImpl(ACTemplate template, Element root) throws CaptionException
	{
		// Fields are set up before anything is read from the element, so a CaptionException from
		// the caption leaves no half-initialised collections behind.
		this.acTemplate = template;
		logger = PODLogger.getLogger();
		restrictions = new Vector();
		locations = new Vector();
		
		// the name of the variable
		name = root.getAttribute("name");

		// Get the description string for this variable.
		List elements = ACTemplate.getChildByName(root, "http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "Description");
		// Only the first Description child is read; any further ones are ignored.
		if (elements.size() > 0)
			description = ACTemplateConstants.getText((Element)elements.get(0));

		// Get the NLSCaption (if there is one) for this variable
		elements = ACTemplate.getChildByName(root, "http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "ExtendedDescription");
		if (elements.size() > 0)
		{
			Element extendedDescriptionElement = (Element)elements.get(0);
			// The caption is looked for only inside the first ExtendedDescription, and only its
			// first NLSCaption is used.
			elements = ACTemplate.getChildByName(extendedDescriptionElement, "http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2", "NLSCaption");
			if (elements.size() > 0)
				this.caption = new PolicyNLSCaption((Element)elements.get(0));
		}

		// Get the locations implied by this variable (typically 1, but could be more).
		elements = ACTemplate.getChildByName(root, null, "Location");
		// Locations are kept in document order. The first becomes the primary location that every
		// getter and setDefaultValue uses, and generateTemplateVariable writes them back in the
		// same order.
		Iterator ilocations = elements.iterator();
		while (ilocations.hasNext())
		{
			Element location = (Element)ilocations.next();
			locations.add(ACTemplateConstants.getText(location));
		}

		// Get any further restrictions over and above those implied by restrictions
		// in the document model.
		elements = ACTemplate.getChildByName(root, "http://www.w3.org/2001/XMLSchema", null);
		// This local iterator shadows the restrictions field; addRestriction still appends to the
		// field.
		Iterator restrictions = elements.iterator();
		while (restrictions.hasNext())
		{
			Element restRestrictionElement = (Element)restrictions.next();
			// The element's local name becomes the restriction name. For example, an xs:maxLength
			// element with value "10" is stored as {"maxLength", "10"}, the same form
			// generateTemplateVariable writes back.
			String restrictionName = restRestrictionElement.getLocalName();
			String restrictionValue = restRestrictionElement.getAttribute("value");
			addRestriction(restrictionName, restrictionValue);
		}
	}

	/**
	 * Get the name of this TemplateVariable
	 * @return the unique name of this Variable
	 */
	public String getName()
	{
		final String _methodName = "getName()";
		logger.entry(_className, _methodName, new Object[0]);

		logger.exit(_className, _methodName);
		return name;
	}

	/**
	 * Add a restriction to be applied to this template variable.
	 * @param restrictionName the name of the restriction (minInclusive, maxInclusive, etc)
	 * @param restrictionValue The value of the restriction.
	 */
	public void addRestriction(String restrictionName, String restrictionValue)
	{
		final String _methodName = "addRestriction(String, String)";
		logger.entry(_className, _methodName, new Object[] { restrictionName, restrictionValue });

		// Stored as a two-element array of {name, value}. Duplicates are not merged; entries keep
		// insertion order and are applied in that order by createRestrictionsItem.
		restrictions.add(new String[] { restrictionName, restrictionValue });

		logger.exit(_className, _methodName);
	}    

	/**
	 * Set the PolicyNLSCaption for this variable.
	 * Note - there may already of been one set (from the loaded template). If a
	 * new caption is provided, it will replace the old one.
	 * @param caption The Policy NLSCaption for this variable
	 */
	public void setCaption(PolicyNLSCaption caption)
	{
		final String _methodName = "setCaption(PolicyNLSCaption)";
		logger.entry(_className, _methodName, new Object[] { caption });

		// Replaces any caption read from the template; passing null removes it, so
		// generateTemplateVariable then writes no caption.
		this.caption = caption;

		logger.exit(_className, _methodName);
	}

	/**
	 * Obtain the PolicyNLSCaption for this variable.
	 */
	public PolicyNLSCaption getCaption()
	{
		final String _methodName = "getCaption()";
		logger.entry(_className, _methodName, new Object[0]);

		logger.exit(_className, _methodName);
		return caption;
	}

	/**
	 * Set the default value for this TemplateVariable.
	 * If the variable is "bound" to a location in a template instance, then
	 * the value will be set into the template.
	 * @param defaultValue the value that this variable should take
	 */
	public void setDefaultValue(String defaultValue)
	{    
		final String _methodName = "setDefaultValue(String)";
		logger.entry(_className, _methodName, new Object[] { defaultValue });

		// Writes only when there is at least one location and acTemplate.checkFlags(4) holds.
		// Otherwise, or when the location matches no node, the call silently does nothing.
		List locations = getLocations();
		// If we are in a template after load or create then there will be a node
		// that matches the specified location.
		if (locations.size() > 0 && acTemplate.checkFlags(4))
		{
			String location = (String)locations.get(0);

			List nodeList = 
					ACTemplateConstants.locateNode(acTemplate, location);
			// set value on the first node 
			if (nodeList != null && nodeList.size() > 0)
			{
				// Only the first node matched by the first location is updated; secondary
				// locations are never written.
				Node node = (Node) nodeList.get(0);
				ACTemplateConstants.setText(node, defaultValue);
			}// end if nodelist != null
		}// end if location != null && templateflags = validated

		logger.exit(_className, _methodName); 
	}

	/**
	 * Get the value to default this variable to.
	 * If the variable is bound to a target or parameter location within a template
	 * instance then the default value will be extracted. 
	 * @return The default value for this Variable, or null if there isn't one.
	 */
	public String getDefaultValue()
	{    
		final String _methodName = "getDefaultValue()";
		logger.entry(_className, _methodName, new Object[0]); 

		String rc = null;

		List locations = getLocations();
		//	If we are in a template after load or create then there will be a node
		// that matches the specified location.
		if (locations.size() > 0 && acTemplate.checkFlags(4))
		{
			// only the first location is used
			String location = (String)locations.get(0);
			List nodeList = 
	                ACTemplateConstants.locateNode(acTemplate, location);
	        if (nodeList != null && nodeList.size() > 0)
	        {
	            Node node = (Node)nodeList.get(0);
	            // An element with no children yields null, so an empty element reads as having no
	            // default rather than as an empty string.
	            if ((node instanceof Element) && (!node.hasChildNodes()))
	            	rc = null;
	            else
	            	rc = ACTemplateConstants.getText(node);
	        }
		}

		logger.exit(_className, _methodName);  
		return rc;
	}

	/**
	 * Set the data type of this template variable.
	 * @param type The data type of this variable
	 */
	public void setType(String type) 
	{
		final String _methodName = "setType(String)";
		logger.entry(_className, _methodName, new Object[] { type });

		this.type = type;

		logger.exit(_className, _methodName);        
	}

	/**
	 * Add another location to this variable
	 * @param xpath The new location to apply. This must be an XPath relative to
	 *     the outer most XML Element 
	 */
	public void addLocation(String xpath)
	{
		final String _methodName = "addLocation(String)";
		logger.entry(_className, _methodName, new Object[] { xpath });

		locations.add(xpath);

		logger.exit(_className, _methodName);    
	}

	/**
	 * Get the xpaths that this variable applies to.
	 */
	public List getLocations()
	{
		final String _methodName = "getLocations()";
		logger.entry(_className, _methodName, new Object[0]);    

		logger.exit(_className, _methodName);
		// Returns the live Vector, not a copy. A caller that modifies it changes this variable,
		// including which location is primary.
		return locations;
	}

	/**
	 * Sets the description describing characteristics of this variable
	 * @param desc the description for this variable
	 */
	public void setDescription(String desc)
	{
		final String _methodName = "setDescription(String)";
		logger.entry(_className, _methodName, new Object[] { desc });

		this.description = desc;

		logger.exit(_className, _methodName);
	}

	/**
	 * Get the description 
	 */
	public String getDescription()
	{
		final String _methodName = "getDescription()";
		logger.entry(_className, _methodName, new Object[0]);

		logger.exit(_className, _methodName);
		return description;
	}


	//////////////////////////////////////////////////////////////////////////////
	// ACTemplate generation (save) methods
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Generate the XML Representation of the this TemplateVariable.
	 * 
	 * @param document the Document associated with this Instance
	 * @return the XML Element representing this TemplateVariable
	 */
	public org.w3c.dom.Element generateTemplateVariable(org.w3c.dom.Document document)
	{
		final String _methodName = "generateTemplateVariable(Document)";
		logger.entry(_className, _methodName, new Object[] { document });  
		
		Element el;

		//Set the name on the outmost element
		Element element = document.createElement("TemplateVariable");
		element.setAttribute("name", name);

		// Write all the locations in order (first location is the default  binding location for this variable)
		Iterator values = locations.iterator();
		while (values.hasNext())
		{
			String value = (String)values.next();
			// Location elements are created without a namespace, matching the constructor's lookup
			// with a null namespace.
			Element locationElement = document.createElement("Location");
			element.appendChild(locationElement);
			locationElement.appendChild(document.createTextNode(value));
		}

		// Write the description for this variable
		if (description != null)
		{
			Element descriptionElement = document.createElementNS("http://www.ibm.com/namespaces/autonomic/policy/language/1.2", "acpl:Description");
			element.appendChild(descriptionElement);
			descriptionElement.appendChild(document.createTextNode(description));
		}

		// Write the nl caption if there is one. Note - will need to clone it in order to 
		// avoid letting a single DOM node belong to multiple template instances
		if (caption != null)
		{
			//	Create a deep clone of the caption element.
			Element captionElement = caption.getXmlElement();
			// The caption is deep-cloned and then adopted. The clone keeps the caption's own
			// element out of this document, and adoption is needed because DOM rejects appending a
			// node owned by another document. The document must be a Xerces DocumentImpl,
			// otherwise the cast fails.
			Element clone = (Element)captionElement.cloneNode(true);

			// adopt the clone into the target document
			Element adoptee = (Element)((DocumentImpl)document).adoptNode(clone);
			element.appendChild(adoptee);
		}

		// Write out each of the restrictions associated with this variable.
		// Simply write out the restriction name and value.
		// these will be treated as simple indicator to validate any value
		// that is assigned to this variable.
		Iterator iter = restrictions.iterator();
		while (iter.hasNext())
		{					
			String[] rr = (String[])iter.next();

			// The restriction name becomes the local part after "xs:". For example,
			// {"minInclusive", "0"} becomes an xs:minInclusive element with value "0", which the
			// DOM constructor reads back.
			el = document.createElementNS("http://www.w3.org/2001/XMLSchema", "xs:"+rr[0]);
			element.appendChild(el);
			el.setAttribute("value", rr[1]);                         
		}

		// Note - the type is implied by the PSVI in the document model
		// cannot output an explicit type, by schema defn, must use xs:<type> style construct

		logger.exit(_className, _methodName);
		return element;
	}

	
	 ////////////////////////////////////////////////////////////////////////////
	 // Validation methods
	 ////////////////////////////////////////////////////////////////////////////


	/**
	 * Returns the datatype for this variable (if it is determinable) based on the
	 * first location that was specified for this variable.
	 * @return type The string encoding the datatype (or "string" if this cannot be determined).
	 * @throws TemplateException if the location refers to an element without simple content
	 */
	public String getType() throws TemplateException
	{	    
		final String _methodName = "getType()";
		logger.entry(_className, _methodName, new Object[0]);     

		// "string" is returned when there is no location, the flag is not set, nothing matches,
		// the node carries no PSVI, or the node is neither an element nor an attribute.
		String rc = "string";

		List locations = getLocations();       
		
		// If we are in a template after load or create then there will be a node
		// that matches the specified location.
		if (locations.size() > 0 && acTemplate.checkFlags(4))
		{
			String location = (String)locations.get(0);
			
			List nodeList = ACTemplateConstants.locateNode(acTemplate, location);
			if (nodeList != null && nodeList.size() > 0)
			{
				Node node = (Node)nodeList.get(0);

				switch (node.getNodeType())
				{
					case Node.ELEMENT_NODE:
					{
						if (node instanceof PSVIElementNSImpl)
						{
							PSVIElementNSImpl element = (PSVIElementNSImpl)node;
							XSTypeDefinition typeDef = element.getTypeDefinition();
							short typeCategory = typeDef.getTypeCategory();
							if (typeCategory == XSTypeDefinition.SIMPLE_TYPE)
							{
								XSSimpleTypeDecl simpleType = (XSSimpleTypeDecl)typeDef;
								rc = Restrictions.getSimpleName(simpleType);
							}
							else if (typeCategory == XSTypeDefinition.COMPLEX_TYPE)
							{
								// There will only be template variables for location
								// results which are simple content types.
								XSComplexTypeDecl complexType = (XSComplexTypeDecl)typeDef;
								// For a complex type with simple content, the simple base type
								// names the datatype. Any other content throws TemplateException
								// naming the location and this variable.
								if (complexType.getContentType() == XSComplexTypeDefinition.CONTENTTYPE_SIMPLE)
								{
								    XSSimpleTypeDecl simpleType = (XSSimpleTypeDecl)complexType.getBaseType();
									rc = Restrictions.getSimpleName(simpleType);
								}
								else
									throw new TemplateException(1, "TEMPLATE_COMPLEX_TARGET", new Object[] { location, getName() });
							}
						}
						break;
					}
					case Node.ATTRIBUTE_NODE:
					{
						// Only simple attribute types are mapped; anything else leaves the result
						// as "string".
						if (node instanceof PSVIAttrNSImpl)
						{
							PSVIAttrNSImpl attr = (PSVIAttrNSImpl)node;
							XSTypeDefinition typeDef = attr.getTypeDefinition();
							short typeCategory = typeDef.getTypeCategory();
							if (typeCategory == XSTypeDefinition.SIMPLE_TYPE)
							{
								XSSimpleTypeDecl simpleType = (XSSimpleTypeDecl)typeDef;
								rc = Restrictions.getSimpleName(simpleType);
							}
						}
						break;
					}
				}
			} // end if nodelist not null nor 0 length
		} // end if locations != null && flag validated

		logger.exit(_className, _methodName);
		return rc;
	}	
	

	/**
	 * Returns the restrictions applying to this variable (based on the first location in the
	 *  list of possible locations).
	 * The map is a set of XSSimpleTypeDecl encoded restrictions implied by the 
	 * destination location.
	 * Note that this implies that these are simple type restrictions.
	 * @return the simplified map of restrictions (empty if none can be determined).
	 */
	public Map getRestrictions()  throws IncompatibleRestrictionException, TemplateException
	{
		final String _methodName = "getRestrictions()";
		logger.entry(_className, _methodName, new Object[0]);

		Map encodedRestrictions = Collections.EMPTY_MAP;


		List locations = getLocations();
		// If we are in a template after load or create then there will be a node
		// that matches the specified location.
		if (locations.size() > 0 && acTemplate.checkFlags(4))
		{
			String location = (String)locations.get(0);
			
			List nodeList = ACTemplateConstants.locateNode(acTemplate, location);
			if (nodeList != null && nodeList.size() > 0)
			{
				Node node = (Node)nodeList.get(0);

				// Based on restrictions, then we need to get the restrictions that are
				// implied by the location/template variable
				Restrictions rr = createRestrictionsItem(node);

				// rr is null when no simple type can be found for the node. The empty map then
				// still goes through simplifyRestrictions.
				if (rr != null)
					encodedRestrictions = rr.getRestrictions();

			} // end if nodelist != null
		} // end if locations != null && flag validated

		logger.exit(_className, _methodName);
		return Restrictions.simplifyRestrictions(encodedRestrictions);
	}	
	
	/**
	 * Validates the supplied string value to check whether it can be assigned
	 * to this variable against the restricions that have been specified
	 * and implied.
	 * @return true if the value is assignable to this variable, false otherwise.
	 */
	public boolean validateValue(String value) throws IncompatibleRestrictionException, TemplateException
	{
		final String _methodName = "validateValue(String)";
		logger.entry(_className, _methodName, new Object[] { value });
	        
		// Defaults to true, so a value is accepted whenever no type can be determined for the
		// first location.
		boolean rc = true;
		
		// only the first location is used
		List locations = getLocations();
		// If we are in a template after load or create then there will be a node
		// that matches the specified location.
		if (locations.size() > 0 && acTemplate.checkFlags(4))
		{
	
			String location = (String)locations.get(0);
			List nodeList =  
	                ACTemplateConstants.locateNode(acTemplate, location);
			if (nodeList != null && nodeList.size() > 0)
			{
				Node node = (Node)nodeList.get(0);

				// Exceptions raised while building the restrictions propagate to the caller rather
				// than making the result false.
				Restrictions rr = createRestrictionsItem(node);
				if (rr != null)
					rc = rr.isValid(value);
			} // end if nodelist != null
		} // end if locations != null && flag validated

		logger.exit(_className, _methodName);
		return rc;
	}

	/**
	 * Creates a restrictions object from the node supplied.
	 * Assumes a document model and a valid PSVI.
	 * This assumes that template variables only occur for simple datatypes,
	 * or at leatst datatypes for which there is validation restrictions
	 * (which will always be represented by a XSSimpleTypeDecl object)
	 * @param node the node with PSVI (element node or attribute node) (only element and attribute due to
	 * the fact that we will always process template variable locations using PSVI APIs which are not
	 * available on other nodes)
	 */
	private Restrictions createRestrictionsItem(Node node) throws IncompatibleRestrictionException, TemplateException
	{
		// Returns null for nodes other than elements and attributes, for nodes without PSVI, and
		// for complex types without simple content. In that last case getType throws instead.
		Restrictions rc = null;

		switch (node.getNodeType())
			{
				case Node.ELEMENT_NODE:
				{
					if (node instanceof PSVIElementNSImpl)
					{
						PSVIElementNSImpl element = (PSVIElementNSImpl)node;
						XSTypeDefinition typeDef = element.getTypeDefinition();
						short typeCategory = typeDef.getTypeCategory();
						if (typeCategory == XSTypeDefinition.SIMPLE_TYPE)
						{
							XSSimpleTypeDecl simpleType = (XSSimpleTypeDecl)typeDef;
							// Schema-derived restrictions are built first, and this variable's own
							// restrictions are then applied on top in insertion order. Any
							// restriction the type rejects throws
							// IncompatibleRestrictionException.
							rc = Restrictions.getInstance(simpleType);

							// Now we also need to apply any restrictions that this variable does specify.
							Iterator xr = restrictions.iterator();
							while (xr.hasNext())
							{
								String [] restriction = (String [])xr.next();
								rc.setRestriction(restriction[0], restriction[1]);
							}
						}
						else if (typeCategory == XSTypeDefinition.COMPLEX_TYPE)
						{
							XSComplexTypeDecl complexType = (XSComplexTypeDecl)typeDef;
							// There will only be template variables for location
							// results which are simple content types.
							if (complexType.getContentType() == XSComplexTypeDefinition.CONTENTTYPE_SIMPLE)
							{
							    XSSimpleTypeDecl simpleType = (XSSimpleTypeDecl)complexType.getBaseType();
								rc = Restrictions.getInstance(simpleType);
							
								// Now we also need to apply any restrictions that this variable does specify.
								Iterator xr = restrictions.iterator();
								while (xr.hasNext())
								{
									String [] restriction = (String [])xr.next();
									rc.setRestriction(restriction[0], restriction[1]);
								}
							}
						}
					}
					break;
				}
				case Node.ATTRIBUTE_NODE:
				{
					if (node instanceof PSVIAttrNSImpl)
					{
						PSVIAttrNSImpl attr = (PSVIAttrNSImpl)node;
						XSTypeDefinition typeDef = attr.getTypeDefinition();
						short typeCategory = typeDef.getTypeCategory();
						if (typeCategory == XSTypeDefinition.SIMPLE_TYPE)
						{
							XSSimpleTypeDecl simpleType = (XSSimpleTypeDecl)typeDef;
							rc = Restrictions.getInstance(simpleType);
							       
							// Now we also need to apply any restrictions that this variable does specify.
							Iterator xr = restrictions.iterator();
							while (xr.hasNext())
							{
								String [] restriction = (String [])xr.next();
								rc.setRestriction(restriction[0], restriction[1]);
							}
						}
					}
					break;
				}
			}
			return rc;
	}
	
	
	//////////////////////////////////////////////////////////////////////////////
	// overriden methods
	//////////////////////////////////////////////////////////////////////////////


	/**
	 * Compares two TemplateVariables for equality.
	 * @param obj The Object to compare to
	 * return true if the objects are equal, false otherwise
	 */
	public boolean equals(Object obj)
	{
		// Equality depends only on the name. Any TemplateVariable with the same name is equal,
		// whatever its locations or restrictions, so name must be non-null.
		if (obj instanceof TemplateVariable)
		{
			TemplateVariable that = (TemplateVariable)obj;
			return this.name.equals(that.getName());
		}
		return false;
	}

	/**
	 * Return a hashcode on this object
	 * Calculated on the name of this variable
	 * return an int.
	 */
	public int hashCode()
	{
		// Hashes the name alone, to stay consistent with equals.
		return name.hashCode();
	}

	/**
	 * Return a string representation of this TemplateVariable
	 * @return a string representation of this object
	 */
	public String toString()
	{
		return "[TemplateVariable: " + name + "]";
	}

}
