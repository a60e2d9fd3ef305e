package com.ibm.storage.common.meta.client;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

/**
 * A class that represents an instance of a meta class as defined by a MetaClass Object.
 *
 */
public class MetaInstance extends Observable {
	/**
	 * MessageFormat patterns, where {0}, {1} and {2} are argument positions. The pattern text
	 * holds no single quotes, so MessageFormat quoting never applies.
	 */
	private final static String XML_FORMAT_INSTANCE = "<INSTANCE CLASSNAME=\"{0}\">{1}</INSTANCE>";
	private final static String XML_FORMAT_PROPERTY = "<PROPERTY NAME=\"{0}\">{1}{2}</PROPERTY>";
	private final static String XML_FORMAT_VALUE = "<VALUE TYPE=\"{0}\">{1}</VALUE>";
	private final static String XML_FORMAT_DISPLAYVALUE = "<DISPLAY TYPE=\"{0}\">{1}</DISPLAY>";

	/**
	 * These are indices into the vGroup arrays in getProperty and addProperty, and getProperty
	 * searches the lists in this order.
	 */
	private final static int NORMAL_PROPERTIES = 0;
	private final static int SEPARATOR_PROPERTIES = 1;
	private final static int EXCLUDED_PROPERTIES = 2;

	/**
	 * addProperty puts each property into exactly one of these three lists.
	 */
	private Vector m_normalProps = new Vector();
	private Vector m_separatorProps = new Vector(); // internal caches
	private Vector m_excludedProps = new Vector();

	private MetaClass m_mc;
	private Observer m_observer;
	private String[] m_excludedPropertyNames;

	/**
	 * Constructor for a MetaInstance object
	 *
	 * @param mc the MetaClass that describes this instance
	 * @param excludedPropertyNames a String array of Property names that are
	 * to be flagged as exclusive fields of this Object.
	 * @param observer the observer of this Object's state
	 */
	public MetaInstance(MetaClass mc,
			String[] excludedPropertyNames,
			Observer observer) {
		m_observer = observer;
		// Observable.addObserver throws NullPointerException on null, so a null observer makes
		// construction fail.
		this.addObserver(m_observer);
		m_excludedPropertyNames = excludedPropertyNames;
		m_mc = mc;
	}

	/**
	 * Will return the excluded field (property) of the MetaInstance with the given name.
	 * @return a MetaProperty object that matches the parameter name or null if not found
	 */
	public MetaProperty getExcludedPropertyByName(String name) {
		return (MetaProperty)MetaElement.getElementByName(name, m_excludedProps);
	}

	/**
	 * Will return the meta class that this object is an instance of.
	 * @return the MetaClass that describes this Object
	 */
	public MetaClass getMetaClass() {
		return this.m_mc;
	}
	/**
	 * Will return the observer of the Object (if any)
	 * @return the observer (could be applictaion specific).
	 */
	public Observer getObserver() {
		return m_observer;
	}

	/**
	 * Will return a hashtable objet representing the current instance of the Object
	 * that is representing a class (e.g. in Class mode) Only the properties of a
	 * normal type (i.e. not separators or exclude properties) are returned.
	 * @return a hashtable of MetaProperties.
	 */
	public Hashtable getProperties() {
		// The table is keyed by name, so if two normal properties share a name, only the later one
		// is kept.
		Hashtable retHash = new Hashtable();
		Enumeration e = m_normalProps.elements();
		while (e.hasMoreElements()) {
			MetaProperty mAdd = (MetaProperty)e.nextElement();
			retHash.put(mAdd.getName(), mAdd);
		}
		return retHash;
	}

	/**
	 * Will return the normal MetaProperty objects in the view order of the MetaClass,
	 * filtered for the given display scope.
	 * @param displayScope the scope of the view: 0 for default, 1 for short, 2 for long;
	 * any other value gives an empty Vector
	 * @see #getPropertyNames
	 */
	public Vector getProperties(int displayScope) {
		Vector properties = new Vector();
		MetaProperty cmp = null;
		// this will throw a runtime exception if wrong
		orderNormalProperties();
		// Scope 0 keeps display scopes 8 and 0, scope 1 keeps only 8, and scope 2 keeps 8, 0 and
		// 1.
		switch (displayScope) {
			case 0:
				properties = addDefaultProperties();
			break;
			case 1:
				properties = addShortProperties();
			break;
			case 2:
				properties = addLongProperties();
			break;
		}
		return properties;
	}

	// rebuilds the normal properties in the view order of the MetaClass;
	// every property named in the view order is required
	private void orderNormalProperties() {
		String[] order = m_mc.getViewOrder();
		Hashtable proHash = new Hashtable();
		MetaProperty[] propArray = (MetaProperty[])m_normalProps.toArray(new MetaProperty[m_normalProps.size()]);
		for (int i = 0; i < propArray.length; i++) {
			proHash.put(propArray[i].getName(), propArray[i]);
		}
		// Normal properties not named in the view order are dropped from m_normalProps for good. A
		// name repeated in the order adds the same object twice.
		m_normalProps = new Vector();
		for (int x = 0; x < order.length; x++) {
			try {
				MetaProperty mp = (MetaProperty)proHash.get(order[x]);
				// A missing name is raised as NullPointerException so the catch below rewraps it
				// with the property name.
				if (mp == null)
					throw new NullPointerException();
				m_normalProps.add(mp);
			}
			catch (NullPointerException npe) {
				throw new RuntimeException(this.getClass().getName() + ".getProperties\n" +
					" MetaProperty \"" + order[x] + "\" not found. It is required.");
			}
		}
	}

	private Vector addDefaultProperties(){
		Vector vRet = new Vector();
		Enumeration e = m_normalProps.elements();
		while (e.hasMoreElements()) {
			MetaProperty mp = (MetaProperty)e.nextElement();
			if (mp.getDisplayScope() == 8 ||
				mp.getDisplayScope() == 0 )
				vRet.add(mp);
		}
		return vRet;
	}
	private Vector addShortProperties(){
		Vector vRet = new Vector();
		Enumeration e = m_normalProps.elements();
		while (e.hasMoreElements()) {
			MetaProperty mp = (MetaProperty)e.nextElement();
			if (mp.getDisplayScope() == 8)
				vRet.add(mp);
		}
		return vRet;
	}

	private Vector addLongProperties(){
		Vector vRet = new Vector();
		Enumeration e = m_normalProps.elements();
		while (e.hasMoreElements()) {
			MetaProperty mp = (MetaProperty)e.nextElement();
			if ((mp.getDisplayScope() == 8) ||
			    (mp.getDisplayScope() == 0) ||
			    (mp.getDisplayScope() == 1) )
				vRet.add(mp);
		}
		return vRet;
	}

	/**
	 * Will return the desired MetaProperty as per position for specified display scope.
	 * @return the desired (e.g. non-separator) MetaProperty.
	 * @param displayScope the scope of the view, as for {@link #getProperties(int)}
	 */
	public MetaProperty getProperty(int displayScope, int index) {
		Vector properties = getProperties(displayScope);
		// The index counts within the filtered list for displayScope. An index out of range makes
		// Vector.get throw ArrayIndexOutOfBoundsException.
		return (MetaProperty)properties.get(index);
	}

	/**
	 * Will render the Object as XML.
	 * @param propertyNames the properties that define the fields of the XML representation.
	 */
	public String toXML(String[] propertyNames) {
		StringBuffer strProps = new StringBuffer();
		Hashtable prophash = new Hashtable();
		MetaProperty metaProp = null;

		Enumeration e = m_normalProps.elements();
		while (e.hasMoreElements()) {
			metaProp = (MetaProperty)e.nextElement();
			prophash.put(metaProp.getName(), metaProp);
		}

		// Output follows the order of propertyNames, not the view order. Every name must be a
		// normal property or metaProp is null.
		for(int i = 0; i < propertyNames.length; i++) {
			metaProp = (MetaProperty)prophash.get(propertyNames[i]);
			// An empty value is written as "-" in both DISPLAY and VALUE, and a value that is
			// literally "-" takes the same branch.
			String displayName = (metaProp.getValue() == null || metaProp.getValue().length() == 0) ? "-" : metaProp.getValue();
			String displayType = metaProp.getDataTypeString();
			String value;
			if (displayName.equals("-")) {
				value = "-";
			}
			else if (metaProp.hasValueArray()){
				// get the value Type and display from the Array if available.
				ValueArray varr = metaProp.getValueArray();
				// With a value array, the stored value is treated as a display name. VALUE carries
				// the matching item's name, while DISPLAY uses the array's type.
				value = varr.getItemFromDisplayName(metaProp.getValue()).getName();

				displayType = varr.getDataTypeString();
			}
			else {
				value = metaProp.getValue();
			}

			// build value display strings
			String displayValue =
			  MessageFormat.format(XML_FORMAT_DISPLAYVALUE,
			    new String[] { displayType, displayName });

			// VALUE always uses the property's own data type string, even when DISPLAY uses the
			// value array's type.
			String valueString =
			  MessageFormat.format(XML_FORMAT_VALUE,
			    new String[] { metaProp.getDataTypeString(), value });

			strProps.append(
			  MessageFormat.format(
			    XML_FORMAT_PROPERTY,
			    new String[] {
			      metaProp.getName(),
			      displayValue,
			      valueString }));
		}
		// deliver back the XML format around the actual property strings.
		return
		  MessageFormat.format(
		    XML_FORMAT_INSTANCE,
		    new String[] {
		      this.getMetaClass().getName(),
		      strProps.toString()
		    }
		  ) + System.getProperty("line.separator");

	}

	/**
	 * Will retrieve a MetaProperty, searching all MetaProperty lists: regular, separators
	 * and excluded.
	 * @param name the name of the MetaProperty to retrieve
	 * @return the MetaProperty associated with the given name
	 */
	public MetaProperty getProperty(String name) {
		MetaProperty retProp = null;
		Vector vGroup[] = new Vector[3];

		vGroup[NORMAL_PROPERTIES] = m_normalProps;
		vGroup[SEPARATOR_PROPERTIES] = m_separatorProps;
		vGroup[EXCLUDED_PROPERTIES] = m_excludedProps;

		// The first match wins, so a name present in several lists resolves to the normal
		// property.
		for (int x = NORMAL_PROPERTIES; x <= EXCLUDED_PROPERTIES; x++) {
			retProp = (MetaProperty)MetaElement.getElementByName(name, vGroup[x]);
			if (retProp != null) {
				break;
			}
		}
		return retProp;
	}

	/**
	 * Will return the MetaProperty names of all properties that can be visible under
	 * the chosen output depth.
	 * @param displayScope the scope of the view, as for {@link #getProperties(int)}
	 */
	public String[] getPropertyNames(int displayScope) {
		Vector properties = getProperties(displayScope);
		// Names come back in the same filtering and view order as getProperties(int).
		String[] names = new String[properties.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((MetaProperty)properties.get(i)).getName();
		}
		return names;
	}

	/**
	 * Will retrieve a MetaProperty marked as a separator.
	 * @param name the name of the separator MetaProperty.
	 * @return the MetaProperty associated with the given name and marked as a separator.
	 */
	public MetaProperty getSeparatorByName(String name) {
		return (MetaProperty)MetaElement.getElementByName(name, m_separatorProps);
	}

	/**
	 * Will add a copy of the given MetaProperty with the given value to the
	 * normal, separator or excluded properties of this MetaInstance. <br>
	 * @param mp the Property
	 * @param value the value of this Property
	 */
	public void addProperty(MetaProperty mp, String value)
			throws MetaProcessException {
		// choose the correct list and do no validations on object value.
		Vector[] vGroup = new Vector[3];

		vGroup[NORMAL_PROPERTIES] = m_normalProps;
		vGroup[SEPARATOR_PROPERTIES] = m_separatorProps;
		vGroup[EXCLUDED_PROPERTIES] = m_excludedProps;

		// flag 0= default value, 1 = separator, 2 = excluded property
		MetaProperty prop = null;
		try {
			// The value is set on the clone, not on mp.
			prop = (MetaProperty)mp.clone();
		}
		catch (CloneNotSupportedException cnse) { ; }
		int hashtype = NORMAL_PROPERTIES;
		prop.setValue(value);

		// properties of data type 18 are separators
		if (prop.getDataType() == 18) {
			hashtype = SEPARATOR_PROPERTIES;
		}
		else if (m_excludedPropertyNames != null &&
				m_excludedPropertyNames.length > 0) {
			for ( int x = 0; x < m_excludedPropertyNames.length; x ++) {
				// Names must match exactly, including case.
				if (prop.getName().compareTo(m_excludedPropertyNames[x]) == 0) {
					hashtype = EXCLUDED_PROPERTIES;
					break;
				}
			}
		}

		// put the new Property instance into the appropriate list
		vGroup[hashtype].add(prop);
	}
}
