/*
 * Groups mutually exclusive MetaParameters and records which one a command line actually used.
 * addParameter fills the set while it is defined, and setParam is then called for each option
 * given. The first setParam call locks the set; a second raises a syntax error listing the other
 * members and clears the set through reset. isBlocked, isOptional and getSetParameter let callers
 * check afterwards whether a required set was left unspecified.
 */
package com.ibm.storage.common.meta.client;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>To track one parameter (set its value) from a specified exclusive set (cluster).</b>
 * <p>
 * <code>Example:</code>
 * WWPN and UUID would be contained in an Exclusive Parameter Set.
 * That is; if you know the UUID you don't need the WWPN and vice versa.
 * <p>
 * A set can be marked optional, in which case it may be left unspecified.
 */
public class ExclusiveParamSet extends MetaElement
{

	/**
	 * Holds the member chosen by the first setParam call; it is null before that call and after
	 * reset.
	 */
	MetaParameter m_setParameter = null;
	Vector m_theSet;

	/**
	 * Indicates whether this exclusive set can be left unspecified even though its required.
	 * To indicate required use setOptional(false).
	 */
	boolean m_isOptional = false;

	/**
	 * initialise type and internal table.
	 * 
	 * @param name the name of this parameter
	 * @param parent the parent object of this instance
	 */
	public ExclusiveParamSet(String name, MetaElement parent)
	{
		super(name, parent);
		m_theSet = new Vector();
	}

	/**
	 * Create a copy
	 * 
	 * @return
	 * @exception CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		ExclusiveParamSet epsCpy = (ExclusiveParamSet) super.clone();
		// The member list is a new Vector holding the same MetaParameter objects, and
		// m_setParameter is shared as it is.
		epsCpy.m_theSet = (Vector) m_theSet.clone();
		return epsCpy;
	}

	/**
	 * Indicates whether any of this exclusive sets parameters have been specified
	 * 
	 * @return true if one of the set it set, false otherwise
	 */
	boolean isBlocked()
	{
		return (null != m_setParameter);
	}

	/**
	 * Method setOptional
	 * 
	 * @param fOptional
	 */
	void setOptional(boolean fOptional)
	{
		m_isOptional = fOptional;
	}

	void setOptional(String setting)
	{
		setOptional(MetaElement.getBoolean(setting));
	}

	/**
	 * Indicates whether this set can be omitted from a command line specification
	 * 
	 * @return true is this set is optional, false otherwise
	 */
	boolean isOptional()
	{
		return m_isOptional;
	}

	void setParam(String sParamCLIName) throws MetaProcessException
	{
		// Members are looked up by CLI name; a name not in the set throws RuntimeException rather
		// than MetaProcessException.
		MetaParameter mp = (MetaParameter) getElementByCLIName(sParamCLIName, m_theSet);

		if (null == mp)
		{
			throw new RuntimeException("ExclusiveParamSet.setParmValue\n" + ":" + sParamCLIName + " not in set " + getName() + ".");
		}

		// do once only
		if (!isBlocked())
		{
			m_setParameter = mp;
		}
		else
		{
			StringBuffer otherItems = new StringBuffer("");

			// Lists every member except the chosen one, comma-separated, and the trailing comma is
			// removed below; for a set {wwpn, uuid} with wwpn chosen this gives "uuid".
			int nCount = m_theSet.size();

			for (int x = 0; x < nCount; x++)
			{

				if (((MetaElement) m_theSet.elementAt(x))
				    .getCLIName().compareTo(m_setParameter.getCLIName()) != 0)

				{
					otherItems.append(((MetaElement) m_theSet.elementAt(x)).getCLIName() + ",");
				}
			}

			otherItems.deleteCharAt(otherItems.length() - 1);

			// The exception is built before reset clears m_setParameter, because its arguments
			// read that field.
			MetaProcessException mpProcess = new MetaProcessException(getMotherProvider().getProcessingMethod(), "syntax.exclusiveparameterspecified", new Object[]
			{m_setParameter.getCLIName(), otherItems.toString()});

			// reset clears every member and m_setParameter, so the set is no longer blocked when
			// the exception propagates.
			reset();

			throw mpProcess;
		}
	}

	MetaParameter getParamByCLIName(String name)
	{
		return (MetaParameter) getElementByCLIName(name, m_theSet);
	}

	MetaParameter getParamByName(String name)
	{
		return (MetaParameter) getElementByName(name, m_theSet);
	}

	MetaParameter getSetParameter()
	{
		return m_setParameter;
	}

	/**
	 * Add parameter to exclusive set.
	 * Caller is responsible for ensuring method is not explicitly or implicitly a member of another exclusive parameter set
	 * 
	 * @param mParam a parameter to be mutually exclusive with all other parms in this set
	 */
	void addParameter(MetaParameter mParam)
	{
		// Duplicates are not checked, so a parameter added twice appears twice in the error list
		// that setParam builds.
		m_theSet.add(mParam);
	}

	/**
	 * Enumerates the parameters in this set
	 * 
	 */

	Enumeration enumParams()
	{
		return m_theSet.elements();
	}

	/**
	 * reset the flags 
	 */
	@Override
	void reset()
	{
		// Members are reset first, then the recorded choice is cleared.
		Enumeration enumParams = enumParams();
		while (enumParams.hasMoreElements())
		{
			((MetaParameter) enumParams.nextElement())
			    .reset();
		}
		m_setParameter = null;
	}
}
