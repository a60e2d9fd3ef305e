package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.acpl.PropertySensor;

import org.w3c.dom.Element;

/**
 * A special case parser for PropertySensor element instances. 
 * This parser should be used via the singleton instance
 * retrieved via a call to 
 * {@link PropertySensorParser#getInstance()}.<br><br>
 * This parser does not do any logging.
 */
public class PropertySensorParser implements SpecialCaseElementParser {
		
	/**
	 * The copyright notice in every file.
	 */
	static final String COPYRIGHT_NOTICE_PropertySensorParser = "(C) Copyright IBM Corp. 2004, 2005";

	/**
	 * The revision tag in every file.
	 */
	static final String CMVC_ID_PropertySensorParser = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/PropertySensorParser.java,v 1.2 2005/05/13 18:16:28 devuser Exp $";

	/**
	 * The version stamp in every file.
	 */
	static final String VERSION_PropertySensorParser = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";
	
	/**
	 * Constructor
	 */
	private PropertySensorParser() {
	}

	/**
	 * Instantiator for the singleton (done when 
	 * getInstance is called).  Done this way so that it is thread-safe.
	 */
	private static class Instantiator
	{
		/**
		 * The holder class is initialized on the first getInstance call, and the JVM does this
		 * once, so every caller shares one instance.
		 */
		static PropertySensorParser instance = new PropertySensorParser();
	}

	/**
	 * Accessor for the singleton
	 * PropertySensorParser instance.
	 */
	public static PropertySensorParser getInstance() {
		return Instantiator.instance;
	}
	
	
    /**
     * Implementation of the getExpression method, in SpecialCaseElementParser,
     * which returns an Expression when invoked with an element that this parser
     * was created to handle. 
     * @param element the element that should be a <code>PropertySensor</code> element according to the schema
     * @return the corresponding Expression instance
     */
    public Expression getExpression(Element element) throws NullPointerException {
        // DOM getAttribute returns an empty string when the attribute is absent, so PropertySensor
        // then gets an empty name rather than null. A null element throws NullPointerException.
        return new PropertySensor(element.getAttribute("propertyName"));
    }
}
