/*
 * Holds one class of the metadata model: its properties, its methods, and the properties that
 * carry a function, each kept in definition order in a Vector. addProperty and addMethod build
 * these lists while the model loads; addMethod also registers methods in the mother provider's CLI
 * command table and gives confirm-flagged methods an extra quiet parameter. The getters expose
 * keys, names and arrays built from these lists. dumpAppResources and dumpErrorResources walk the
 * same lists to write resource entries.
 */
package com.ibm.storage.common.meta.client;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class MetaClass extends MetaElement
{
	/**
	 * Set only through setSingular, and nothing here clears it.
	 */
	boolean m_singular = false;
	Vector m_properties;
	Vector m_methods;
	Vector m_functionProperties;
	/**
	 * Set by setExternalPropertyFlag, independently of whether any property reports isExternal.
	 */
	private boolean m_externalProperties = false;
	/**
	 * Set by addProperty when a property with a function is added, and never cleared.
	 */
	private boolean m_hasFunctionProperties = false;

	MetaClass(String name, MetaElement parent)
	{
		super(name, parent);
		m_properties = new Vector();
		m_methods = new Vector();
		m_functionProperties = new Vector();
	}

	@Override
	String getSyntax()
	{
		return "";
	}

	/**
	 * Returns all key properties for an object
	 * 
	 * @return array of MetaProperty class entries that are key properties
	 */
	public MetaProperty[] getKeys()
	{
		// Filters m_properties in definition order, so keys come out in the order they were added;
		// a class with no key properties gives an empty array.
		Vector v = new Vector();
		Enumeration e = m_properties.elements();
		while (e.hasMoreElements())
		{
			MetaProperty mpTest = (MetaProperty) e.nextElement();
			if (mpTest.isKey())
			{
				v.add(mpTest);
			}
		}
		return (MetaProperty[]) v.toArray(new MetaProperty[v.size()]);
	}

	/**
	 * Returns the names of the key properties of this class
	 * 
	 * @return array of strings listing the key elements in the class
	 */
	public String[] getKeyNames()
	{
		MetaProperty[] props = getKeys();
		String[] names = new String[props.length];
		for (int i = 0; i < props.length; i++)
		{
			names[i] = props[i].getName();
		}
		return names;
	}

	/**
	 * This method is used for setting up a default attribute view order.
	 * <p>
	 * The default implementation here returns the attributes in their object definition order. Could be overridden to make any particular customisations
	 * 
	 * @return String[]
	 */
	protected String[] getViewOrder()
	{
		MetaProperty[] propArray = (MetaProperty[]) m_properties.toArray(new MetaProperty[m_properties.size()]);
		Vector names = new Vector();
		int x = 0;
		for (x = 0; x < propArray.length; x++)
		{
			if (propArray[x].getDisplayScope() != 3)
				names.add(propArray[x].getName());
		}
		//names that have a displayscope of om are left out.
		return (String[]) names.toArray(new String[names.size()]);
	}

	/**
	 * Method getExternalProperties
	 * 
	 * @return Vector
	 */
	public Vector getExternalProperties()
	{
		Vector vec = new Vector();
		MetaProperty mp = null;
		// Each call returns a new Vector in definition order, built from isExternal and not from
		// the hasExternalProperty flag.
		for (int i = 0; i < m_properties.size(); i++)
		{
			mp = (MetaProperty) m_properties.get(i);
			if (mp.isExternal())
			{
				vec.add(mp);
			}
		}
		return vec;
	}

	/**
	 * Marks this class as having an external property.
	 */
	public void setExternalPropertyFlag()
	{
		m_externalProperties = true;
	}

	/**
	 * Returns the function properties of this class. If none
	 * can be found the return will be an empty array
	 * 
	 * @return MetaProperty[]
	 */
	public MetaProperty[] getFunctionProperties()
	{
		return (MetaProperty[]) m_functionProperties.toArray(new MetaProperty[m_functionProperties.size()]);
	}

	/**
	 * Returns the method with the given name, as registered under its CLI command name.
	 * 
	 * @return MetaMethod - a reference to a method.
	 */
	public MetaMethod getMethodByName(String name)
	{
		// The method found here is used only for its CLI name, and the object returned is whatever
		// the provider registered under that name. addMethod keeps the first registration, so this
		// can be another class's MetaMethod with the same CLI name. An unknown name gives null
		// here, and the getCLIName call then throws NullPointerException.
		MetaElement method = getElementByName(name, m_methods);
		return getMotherProvider().getMethodFromCLICmdName(method.getCLIName());
	}

	public MetaProperty getPropertyByName(String name)
	{
		return (MetaProperty) getElementByName(name, m_properties);
	}

	public boolean isSingular()
	{
		return m_singular;
	}

	/**
	 * returns the list of names of all methods for an object
	 * 
	 * @return array of string method names
	 */
	public String[] getMethodNames()
	{
		return getNames(m_methods);
	}

	public MetaMethod[] getMethods()
	{
		return (MetaMethod[]) m_methods.toArray(new MetaMethod[m_methods.size()]);
	}

	/**
	 * return all properties in this class
	 * 
	 * @return array of all properties in this object
	 */
	public MetaProperty[] getProperties()
	{
		return (MetaProperty[]) m_properties.toArray(new MetaProperty[m_properties.size()]);
	}

	public String[] getPropertyNames()
	{
		return getNames(m_properties);
	}

	/**
	 * Indicates whether this object has any attributes which are obtained from an external source
	 * 
	 * @return returns the value of the private flag that indicates whether this object has at attribute that is retrieved by different means.
	 */
	public boolean hasExternalProperty()
	{
		return m_externalProperties;
	}

	/**
	 * Returns the status of the has function properties. True indicates that this object has at least one function property
	 * 
	 * @return returns the value of the private flag that indicates a function property
	 */
	public boolean hasFunctionProperties()
	{
		return m_hasFunctionProperties;
	}

	void setSingular()
	{
		m_singular = true;
	}

	void addMethod(MetaMethod method)
	{
		if (null == method)
			throw new RuntimeException("MetaClass:addProperty method is null");
		// A method whose name is already in this class is silently ignored, whereas addProperty
		// throws on a duplicate name.
		if (null == getElementByName(method.getName(), m_methods))
		{
			if (method.m_confirm) //if the method has the confirm attribute then add the quiet parameter to 
			{
				//the list of parameters
				MetaClass mcSystem = null;
				// The quiet parameter is added only if a class named sclifapp is already loaded,
				// so a confirm-flagged method added earlier gets none.
				if (null != (mcSystem = getMotherProvider().getClassByName("sclifapp")))
				{
					MetaMethod mmMisc = mcSystem.getMethodByName("misc");
					method.addParameter(mmMisc.getParamByName("quiet"));
				}
			}
			// The first method registered under a CLI name stays in the table; a later method with
			// the same CLI name is still added to this class but not to the table.
			if (!getMotherProvider().m_cliCmdTbl.containsKey(method.getCLIName()))
				getMotherProvider().m_cliCmdTbl.put(method.getCLIName(), method);
			m_methods.add(method);
		}
	}

	void addProperty(MetaProperty prop)
	{
		if (null == prop)
			throw new RuntimeException("MetaClass:addProperty prop is null");
		if (null != getElementByName(prop.getName(), m_properties))
		{
			throw new RuntimeException("Property " + prop.getName() + " already defined");
		}

		// Function properties go into both lists, so getProperties and getFunctionProperties
		// overlap.
		if (prop.hasFunction())
		{
			m_hasFunctionProperties = true;
			m_functionProperties.add(prop);
		}

		m_properties.add(prop);
	}

	void dumpAppResources(BufferedWriter bw, Vector vUnits) throws IOException
	{

		// Writes the class's own entry and its value array first, then each property with its
		// value array, then each method, so the output follows definition order.
		addAppResources(bw, vUnits);
		if (hasValueArray())
			getValueArray().addAppResources(bw, vUnits);
		/**
		 * Put the properties and all of their value array members into the app resource bundle
		 */
		MetaElement me;
		Enumeration enumeration = m_properties.elements();
		while (enumeration.hasMoreElements())
		{
			me = (MetaElement) enumeration.nextElement();
			me.addAppResources(bw, vUnits);
			if (me.hasValueArray())
				me.getValueArray().addAppResources(bw, vUnits);
		}

		enumeration = m_methods.elements();
		while (enumeration.hasMoreElements())
		{
			((MetaMethod) enumeration.nextElement()).addAppResources(bw, vUnits);
		}
	}

	void dumpErrorResources(Vector errors)
	{
		// Only methods contribute error resources; properties add none.
		Enumeration enumeration = m_methods.elements();
		while (enumeration.hasMoreElements())
		{
			((MetaMethod) enumeration.nextElement()).addErrorResources(errors);
		}
	}

	void morph(String name)
	{
		// Only the name changes; properties, methods and the CLI command table entries made by
		// addMethod stay as they are.
		setName(name);
	}
}
