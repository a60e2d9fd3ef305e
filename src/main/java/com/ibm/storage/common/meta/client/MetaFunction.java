package com.ibm.storage.common.meta.client;

import java.util.Vector;

/**
 * A class that can be used to perform common internal operations
 * for contained utility classes and Internally defined functions
 * defined in the base meta.xml file. The usage is mainly as a
 * controller within MetaElement.process.
 *
 */
public class MetaFunction extends MetaElement {
	/**
	 * The result stays null until setResult is called. Parameters keep the order they were added
	 * in.
	 */
	private Object m_result = null;
	private Vector m_params = null;
	public MetaFunction(String name, MetaElement parent) {
		super(name, parent);
		m_params = new Vector();
	}

	/**
	 * Simple override to follow MetaElement's abstract nature.
	 */
	public String getSyntax() {
		return "";
	}

	/**
	 * Will retrieve the MetaParameters for the Function.
	 * @return the MetaParameters array associated with the Function
	 */
	public MetaParameter[] getParameters() {
		// A new array is returned on each call, so changing it does not change the parameter list.
		// With no parameters the array has length zero.
		return (MetaParameter[])m_params.toArray(new MetaParameter[0]);
	}

	/**
	 * Will save the results of a Functional operation.
	 * @param o the Object of a function's output.
	 */
	public void setResult(Object o) {
		m_result = o;
	}

	/**
	 * Will retrieve the Result Object of a Function
	 * @return the internal results Object.
	 */
	public Object getResult() {
		return m_result;
	}

	/**
	 * Will add a MetaParameter to this function. Only recommended by
	 * MetaElement.processFunctions to emulate embedded MetaMethod functionality.
	 * @param mp a MetaParameter to add to this Function's internal param list.
	 */
	public void addParameter(MetaParameter mp) {
		m_params.add(mp);
	}
}
