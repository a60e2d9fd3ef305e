/*
 * Converts decision input and output maps between live Java objects and forms that can be sent
 * over web services, guided by a second map from each key to a class-name string. getTypes builds
 * that type map from a value map. serializeAMDecisionIO uses it to turn DOM elements into XML
 * strings and GregorianCalendars into Dates. deserializeAMDecisionIO reverses both, parsing
 * strings with a builder from getDocumentBuilder. Values of any other type pass through unchanged
 * in both directions.
 */
package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;

import java.io.IOException;
import java.io.StringReader;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class translates the inputs/outputs of decision methods.
 */
public class AMIOTranslator {

    static final String COPYRIGHT_NOTICE_AMIOTranslator =
        "(C) Copyright IBM Corp. 2004, 2005";

    static final String CMVC_ID_AMIOTranslator =
        "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMIOTranslator.java,v 1.2.2.1 2006/05/11 13:13:25 asmith Exp $";

    static final String VERSION_AMIOTranslator =
        "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:13:25 $";

    private static IPolicyLogger logger = AMLogger.getLogger();

    private static final String className = AMIOTranslator.class.getName();

    /**
     * These are compared against the strings in a type map, which getTypes fills with runtime
     * class names, so each must be a fully qualified class name.
     */
    private static final String CALENDAR_TYPE = "java.util.GregorianCalendar";

    /**
     * Matches the concrete class of elements built by the Xerces parser. An element typed by
     * getTypes from its runtime class is therefore still treated as an element, alongside the
     * interface name below.
     */
    private static final String DEF_ELEMENT_TYPE =
        "org.apache.xerces.dom.DeferredElementImpl";

    private static final String ELEMENT_TYPE = "org.w3c.dom.Element";

    /**
     * Serialize the values in the map.
     * @param values The input values.
     * @param typeMappings The types for the values.
     * @return The map whose values have been serialized.
     * 
     */
    public static Map serializeAMDecisionIO(Map values, Map typeMappings) {
        String methodName = "serializeAMDecisionIO";
        logger.entry(className, methodName, new Object[] { values, typeMappings });

        // A new map is always returned and the input map is left untouched; if either argument is
        // null the result is empty.
        Map newMap = new HashMap();
        Set keys = null;
        if (typeMappings != null && values != null) {
            keys = typeMappings.keySet();
        }
        // Iteration follows the type map, not the values. A value whose key has no type entry is
        // left out of the result, and a typed key with no value produces a null entry.
        if (keys != null) {
            for (Iterator i = keys.iterator(); i.hasNext();) {
                Object key = i.next();
                Object type = typeMappings.get(key);
                Object value = values.get(key);

                // For example, type "org.w3c.dom.Element" with a DOM element value becomes that
                // element's XML string; a null value or null type falls to the last branch and is
                // copied as is.
                if ((value != null)
                    && (type != null)
                    && (type.equals(ELEMENT_TYPE) || type
                        .equals(DEF_ELEMENT_TYPE))) {
                    String strvalue = 
                        serializeElement((Element) value);
                    newMap.put(key, strvalue);
                }
                else if ((value != null)
                    && (type != null)
                    && (type.equals(CALENDAR_TYPE))) {
                    // The Date keeps only the instant; the calendar's time zone and other settings
                    // are not carried across.
                    GregorianCalendar cal = (GregorianCalendar) value;
                    newMap.put(key, cal.getTime());
                }
                else {
                    newMap.put(key, value);
                }

            }
        }

        logger.exit(className, methodName, newMap);
        return newMap;
    }

    /**
     * Deserialize the values in the map.
     * @param values The serialized values.
     * @param typeMappings The types for the values.
     * @return The map whose values have been deserialized.
     * 
     */
    public static Map deserializeAMDecisionIO(Map values, Map typeMappings) {
        String methodName = "deserializeAMDecisionIO";
        logger.entry(className, methodName, new Object[] { values, typeMappings });

        // This walks the map the same way as serializeAMDecisionIO: it is driven by the type-map
        // keys, so values with no type entry are dropped.
        Map newMap = new HashMap();
        Set keys = null;
        if (typeMappings != null && values != null) {
            keys = typeMappings.keySet();
        }
        if (keys != null) {
            for (Iterator i = keys.iterator(); i.hasNext();) {
                Object key = i.next();
                Object type = typeMappings.get(key);
                Object value = values.get(key);

                if ((type != null)
                    && (value != null)
                    && (type.equals(ELEMENT_TYPE) || type
                        .equals(DEF_ELEMENT_TYPE))) {
                    // The value must be a String here or the cast throws. Unparseable XML leaves a
                    // null element in the map, because deserializeElement logs the failure and
                    // returns null.
                    Element elem = deserializeElement((String) value);
                    newMap.put(key, elem);
                }
                else if ((type != null)
                    && (value != null)
                    && (type.equals(CALENDAR_TYPE))) {
                    Date date = (Date) value;
                    // The rebuilt calendar takes the default time zone and locale and is set to
                    // the received instant.
                    GregorianCalendar cal = new GregorianCalendar();
                    cal.setTime(date);
                    newMap.put(key, cal);
                }
                else {
                    newMap.put(key, value);
                }
            }
        }

        logger.exit(className, methodName, newMap);
        return newMap;

    }

    private static String serializeElement(Element el) {
        String methodName = "serializeElement";
        logger.entry(className, methodName, new Object[] { el });

        String newValue = null;
        newValue = AMUtils.convertElementToString(el);

        logger.exit(className, methodName, newValue);
        return newValue;
    }

    private static Element deserializeElement(String s) {
        String methodName = "deserializeElement";
        logger.entry(className, methodName, new Object[] { s });

        Element newValue = null;
        // The result is the root element of a freshly parsed document, so each call yields an
        // element owned by its own document.
        StringReader sr = new StringReader(s);
        DocumentBuilder db = getDocumentBuilder();
        try {
            Document d = db.parse(new InputSource(sr));
            newValue = d.getDocumentElement();
        }
        catch (SAXException se) {
            logger.trace(
                Severity.TRACE_LEVEL1,
                className,
                methodName,
                "SAXException during deserialization",
                se);
        }
        catch (IOException ie) {
            logger.trace(
                Severity.TRACE_LEVEL1,
                className,
                methodName,
                "IOException during deserialization",
                ie);
        }

        logger.exit(className, methodName, newValue);
        return newValue;
    }

    private static DocumentBuilder getDocumentBuilder() {
        String methodName = "getDocumentBuilder";
        logger.entry(className, methodName);

        // A new factory and builder are made on every call, so nothing here is shared between
        // calls or threads.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Keep external entities and DTDs from being resolved while parsing
        try {
            // If the parser rejects one of these features, the exception is logged and the
            // remaining settings in this block are skipped, but a builder is still created below.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        }
        catch (ParserConfigurationException pe) {
            logger.trace(
                Severity.TRACE_LEVEL1,
                className,
                methodName,
                "ParserConfigurationException during deserialization",
                pe);
        }
        // Stays null if the factory cannot create a builder, and that null is what the caller
        // receives.
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException pe) {
            logger.trace(
                Severity.TRACE_LEVEL1,
                className,
                methodName,
                "ParserConfigurationException during deserialization",
                pe);
        }
        logger.exit(className, methodName, db);
        return db;

    }

    /**
     * Get the types of the input/output map values
     * @param values The values.
     * @return The map of the class names of the values.
     * 
     */
    public static Map getTypes(Map values) {
        String methodName = "getTypes";
        logger.entry(className, methodName, new Object[] { values });
        logger.trace(Severity.TRACE_LEVEL2, logger, methodName, "Mapping values begin");

        Map types = new HashMap();
        // values and each value in it must be non-null. Each value's runtime class name becomes
        // its type; for example, a GregorianCalendar value maps to "java.util.GregorianCalendar",
        // which matches CALENDAR_TYPE in the serialize methods.
        Set keys = values.keySet();
        if (keys != null) {
            for (Iterator i = keys.iterator(); i.hasNext();) {
                Object key = i.next();
                Object value = values.get(key);

                String type = value.getClass().getName();
                types.put(key, type);
                // Keys are cast to String for this trace text, so keys in the map passed here are
                // expected to be Strings.
                logger.trace(Severity.TRACE_LEVEL2,
                    logger,
                    methodName,
                    new StringBuffer().append("Key = ").append((String) key)
                        .append("Type ")
                        .append(type)
                        .toString());

            }
        }
        logger.trace(Severity.TRACE_LEVEL2, logger, methodName, "Map Values done");
        logger.exit(className, methodName, types);
        return types;

    }

}
