package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionLogger;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class contains a number of utility methods that are of use in deriving
 * implementations for various Autonomic Computing Policy Language specific
 * expressions
 * 
 */
final public class ACPLExpressionUtilities {

	static final String COPYRIGHT_NOTICE_ACPLExpressionUtilities = "(C) Copyright IBM Corp. 2004, 2005";

	static final String CMVC_ID_ACPLExpressionUtilities = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/ACPLExpressionUtilities.java,v 1.2 2005/05/13 18:16:25 jdoe Exp $";

	static final String VERSION_ACPLExpressionUtilities = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:25 $";

	private static IPolicyLogger logger = ExpressionLogger.getLogger();

	private static final String className = ACPLExpressionUtilities.class.getName();
	
    /**
     * Creates a new <em>Expression</em> that represents its input
     * <em>constantValue</em> as a constant value expression. This
     * implementation supports ACPL specific types ({@link Boolean}, {@link String},
     * {@link Integer}, {@link Double}, {@link Float}, {@link Short},
     * {@link Long}, {@link Calendar}). An <em>IllegalArgumentException</em> is thrown if
     * <em>constantValue</em> is of any other type.
     * 
     * @param constantValue
     *            the constant value to be transformed into an
     *            <em>Expression</em>
     * 
     * @return an <em>Expression</em> that represents <em>constantValue</em> as a
     *         constant value expression.
     */
    public static Expression createConstantExpression(Object constantValue) {
        // The accepted types are disjoint, so the order of these tests does not change the result.
        if (constantValue instanceof Boolean) {
            return new BooleanConstant((Boolean) constantValue);
        } else if (constantValue instanceof String) {
            return new StringConstant((String) constantValue);
        } else if (constantValue instanceof Integer) {
            return new IntConstant((Integer) constantValue);
        } else if (constantValue instanceof Double) {
            return new DoubleConstant((Double) constantValue);
        } else if (constantValue instanceof Float) {
            return new FloatConstant((Float) constantValue);
        } else if (constantValue instanceof Short) {
            return new ShortConstant((Short) constantValue);
        } else if (constantValue instanceof Long) {
            return new LongConstant((Long) constantValue);
        } else if (constantValue instanceof Calendar) {
            return new DateTimeConstant((Calendar) constantValue);
        } else {
			// Any type not listed, such as Element or Vector, is rejected even though
			// simplifyExpression can fold those.
			logger.trace(Severity.TRACE_LEVEL1, className,
					"createConstantExpression(Object)",
					"createConstantExpression called with object of unknown class type: "
							+ constantValue.getClass());
            throw new IllegalArgumentException();
        }
    }

    /**
     * If the input Expression <em>expression</em> is defined solely in terms of
     * other <em>Constant</em>s and is not a constant itself, then the
     * <em>Expression</em> that represents its evaluation is returned.
     * Otherwise, <em>expression</em> is returned. This implementation
     * supports ACPL specific types ({@link Boolean}, {@link String},
     * {@link Integer}, {@link Double}, {@link Float}, {@link Short},
     * {@link Long}).
     * 
     * @param expression
     *            the <em>Expression</em> to be simplified, if possible
     * 
     * @return an Expression or constant representing a simplification of
     *         <em>expression</em>, if possible. Otherwise, <em>expression</em>
     *         is returned.
     */
    public static Expression simplifyExpression(Expression expression) {
        // A value that depends on sensors cannot be known ahead of time, so only sensor-free
        // expressions are folded into constants.
        try {
            if (expression.getRequiredSensorProperties().length > 0
                    || expression.getRequiredSensorOperations().length > 0) {
                return expression;
            }
            // A TimeConstant is kept as the expression itself rather than replaced by its
            // evaluated value.
            if (expression instanceof TimeConstant) {
                return expression;
            }

            // An empty lookup is enough because the check above guarantees no sensor is needed.
            Object constantValue = expression
                    .evaluate(new EmptySensorLookup());
            if (constantValue instanceof Boolean) {
                return new BooleanConstant((Boolean) constantValue);
            } else if (constantValue instanceof String) {
                return new StringConstant((String) constantValue);
            } else if (constantValue instanceof Integer) {
                return new IntConstant((Integer) constantValue);
            } else if (constantValue instanceof Double) {
                return new DoubleConstant((Double) constantValue);
            } else if (constantValue instanceof Float) {
                return new FloatConstant((Float) constantValue);
            } else if (constantValue instanceof Short) {
                return new ShortConstant((Short) constantValue);
            } else if (constantValue instanceof Long) {
                return new LongConstant((Long) constantValue);
            } else if (constantValue instanceof Calendar) {
                return new DateTimeConstant((Calendar) constantValue);
            } else if (constantValue instanceof Element) {
                return new CompositeDataConstant((Element) constantValue);
            } else if (constantValue instanceof Vector) {
                // Each member goes through createConstantExpression, which only takes scalar
                // types. A Vector holding an Element or another Vector throws
                // IllegalArgumentException, and the catch below then returns the original
                // expression.
                Vector elements = new Vector();
                Iterator iter = ((Vector) constantValue).iterator();
                while (iter.hasNext()) {
                    Object element = iter.next();
                    Expression constant = createConstantExpression(element);
                    elements.add(constant);
                }
                return new CollectionConstant(elements);
            } else {
    			logger.trace(Severity.TRACE_LEVEL1, className,
    					"simplifyExpression(Expression)",
    					"simplifyExpression called with object of unknown class type "+
    					constantValue.getClass()+" so simplification will not be performed");
                return expression;
            }
        } catch (Exception e) {
			logger
					.trace(
							Severity.TRACE_LEVEL1,
							className,
							"simplifyExpression(Expression)",
							"simplifyExpression encountered an error while simplifying an expression. The expression will be returned unmodified.",
							e);
            return expression;
        }
    }

    /**
     * A utility method for determining if the <em>Expression</em>
     * <em>expression</em> contains any Sensor Properties or Sensor
     * Operations. It does so by invoking
     * <em>expression.getRequiredSensorProperties().length > 0 || 
     * expression.getRequiredSensorOperations().length > 0</em>.
     * 
     * @param expression
     *            the <em>Expression</em> to inspect
     * 
     * @return <em>true</em> if <em>expression</em> contains Sensor
     *         Properties or Sensor Operations of some kind. In other words, return 
     *         <em>true</em> if <em>expression</em> is not a constant expression.
     *         Otherwise, return <em>false</em>.
     */
    public static boolean requiresSensorElements(Expression expression) throws EvaluationException {
        return (expression.getRequiredSensorProperties().length != 0 || expression
                .getRequiredSensorOperations().length != 0);
    }

    /**
     * Compares two non-null values and returns negative, zero or positive, like Comparable. A null
     * argument throws EvaluationException code -3.
     */
    public static int compare(Object o1, Object o2)
            throws EvaluationException {
        if ((o1 == null) || (o2 == null)) {
			logger.trace(
					Severity.TRACE_LEVEL1,
					className,
					"compare(Object, Object)",
					"One or both arguments supplied for comparison were null. Argument One:"
							+ o1 + ". Argument Two:" + o2 + ".");
			throw new EvaluationException(
					-3,
					"com.ibm.autonomic.policy.expression.ciqex_msg", "ERROR_EVALUATING_POLICY");
        }
        if (o1 instanceof String) {
            return ((Comparable) o1).compareTo(o2);
        } else if (o1 instanceof Calendar) {
            Calendar o1cal = (Calendar) o1;
            Calendar o2cal = (Calendar) o2;
            if (o1cal.after(o2cal)) {
                return 1;
            }
            if (o2cal.after(o1cal)) {
                return -1;
            }
            return 0;
        } else if (o1 instanceof Boolean || o1 instanceof Element) {
            if (o1.equals(o2)) {
                return 0;
            } else {
                return -1;
            }
        } else {
            boolean isFirstObjectInteger = false;
            boolean isSecondObjectInteger = false;

            if ( (o1 instanceof Byte) || (o1 instanceof Short)
                    || (o1 instanceof Integer) || (o1 instanceof Long) ) {
                isFirstObjectInteger = true;
            }

            if ( (o2 instanceof Byte) || (o2 instanceof Short)
                    || (o2 instanceof Integer) || (o2 instanceof Long) ) {
                isSecondObjectInteger = true;
            }

            if (isFirstObjectInteger) {
                if (isSecondObjectInteger) {
                    long firstValue = ( (Number) o1).longValue();
                    long secondValue = ( (Number) o2).longValue();

                    return new Long(firstValue).compareTo(new Long(secondValue));
                } else {
                    long firstValue = ( (Number) o1).longValue();
                    double secondValue = ( (Number) o2).doubleValue();

                    if (firstValue > secondValue) {
                        return 1;
                    } else if (firstValue < secondValue) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            } else if (isSecondObjectInteger) {
                double firstValue = ( (Number) o1).doubleValue();
                long secondValue = ( (Number) o2).longValue();

                if (firstValue > secondValue) {
                    return 1;
                } else if (firstValue < secondValue) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                double firstValue = ( (Number) o1).doubleValue();
                double secondValue = ( (Number) o2).doubleValue();

                return new Double(firstValue).compareTo(new Double(secondValue));
            }
        }
    }

    /**
     * Creates a new <em>Calendar</em> based on its input parameters.
	 * The parameters may be localized to the time zone <em>timeZoneID</em>
	 * and are otherwise interpreted with respect to the parameters
	 * <em>isLenientValue</em>, <em>preferStandardTimeValue</em>, and 
	 * <em>isodate</em>.
     * 
     * @param isLenientValue
     *            Specifies leniency in interpreting the <em>isodate</em>. See the
     *            {@link Calendar} Javadoc for details.
     * @param preferStandardTimeValue
     *            Prefer standard time when the <em>isodate</em> is ambiguous.
     * @param isodate
     *            A {@link DateTime} identifying a given moment in time according to the ISO8601 standard.
     * @param timeZoneID
     *            The String identifying a {@link TimeZone} in which to localize the <em>isodate</em>. 
     *            If <em>timeZoneID</em> is <em>null</em> or "utc", then UTC is used; if it is
     *            "local", then the default time zone is used.
     * 
     * @return a new <em>Calendar</em> with the specified attributes
     */
    public static Calendar computeCalendarValue(boolean isLenientValue,
            boolean preferStandardTimeValue, DateTime isodate,
            String timeZoneID) {

        String methodName = "computeCalendarValue";
        
        // Get the timezone; UTC is default
        TimeZone tz = null;
		if (timeZoneID == null || timeZoneID.equalsIgnoreCase("utc")) {
			tz = TimeZone.getTimeZone("UTC");
		} else if (timeZoneID.equalsIgnoreCase("local")) {
			tz = TimeZone.getDefault();
		} else {
			// An ID that TimeZone does not recognise yields the GMT zone rather than an error.
			tz = TimeZone.getTimeZone(timeZoneID);
		}

		// Get base "now" calendar value
        Calendar now = new GregorianCalendar(tz);
        // Without this read, the later now.get calls would work from fields that have not been
        // computed yet.
        Date nowDate = now.getTime(); // Forces the calendar fields to be computed
        
		// Create the output calendar
		Calendar calendar = new GregorianCalendar(tz);
        // When lenient, out-of-range fields roll over into the next unit. When not lenient, they
        // throw IllegalArgumentException once the calendar is computed.
        calendar.setLenient(isLenientValue);
        
		// Make the calendar for the given time-epoch; fields missing (-1) in isodate are taken from "now"
        if ( isodate.isEraAD() ) {
        	calendar.set(Calendar.ERA, GregorianCalendar.AD );
        } else {
            calendar.set(Calendar.ERA, GregorianCalendar.BC );
        }        
        if (isodate.getYear() == -1) {
            calendar.set(Calendar.YEAR, now.get(Calendar.YEAR));
        } else {
            calendar.set(Calendar.YEAR, isodate.getYear());
        }
        if (isodate.getMonth() == -1) {
            calendar.set(Calendar.MONTH, now.get(Calendar.MONTH));
        } else {
            calendar.set(Calendar.MONTH, isodate.getMonth());
        }
        if (isodate.getDay() == -1) {
            calendar.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, isodate.getDay());
        }
        if (isodate.getHour() == -1) {
            calendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY));
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, isodate.getHour());
        }
        if (isodate.getMinute() == -1) {
            calendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE));
        } else {
            calendar.set(Calendar.MINUTE, isodate.getMinute());
        }
        if (isodate.getSecond() == -1) {
            calendar.set(Calendar.SECOND, now.get(Calendar.SECOND));
        } else {
            calendar.set(Calendar.SECOND, isodate.getSecond());
        }
        if (isodate.getMillis() == -1) {
            calendar.set(Calendar.MILLISECOND, now.get(Calendar.MILLISECOND));
        } else {
            calendar.set(Calendar.MILLISECOND, isodate.getMillis());
        }

		// Adjust for DST
		if (!preferStandardTimeValue && tz.useDaylightTime()) {
			int dstoffsetMillis = calendar.getActualMaximum(Calendar.DST_OFFSET);
			// Reading the instant makes the calendar resolve its fields. A non-lenient calendar
			// throws IllegalArgumentException here if any field is out of range.
			Date calendarDate = calendar.getTime();
			if (!tz.inDaylightTime( calendarDate )) {						
				Date dateMinusDSTOffset = new Date( calendarDate.getTime()-dstoffsetMillis );
				if (tz.inDaylightTime( dateMinusDSTOffset ))
					calendar.setTime(dateMinusDSTOffset);
			}
		}
		
		return calendar;

    }

    
	/**
	 * Extracts a String from a NodeList. The String is built using the
	 * following rules:
	 * <ol>
	 * <li> The values of TextNodes in <em>nodeList</em> are concatenated.
	 * <li> If <em>nodeList</em> contains an ElementNode whose children are
	 * only TextNodes, then the concatenated values of those children are
	 * returned.
	 * <li> If <em>nodeList</em> contains an ElementNode with Element children
	 * or without children, then that ElementNode is serialized into the String.
	 * </ol>
	 * A NodeList that contains more than one ElementNode, or both ElementNodes
	 * and TextNodes, causes an <em>EvaluationException</em>.
	 * 
	 * @param nodeList
	 *            the NodeList to extract the String from
	 * @return the String value of the Nodes contained in <em>nodeList</em>
	 * @throws EvaluationException
	 *             if the String could not be extracted
	 */
	public static String getStringFromNodeList(NodeList nodeList) 
    	throws EvaluationException {
        // Only TEXT_NODE and ELEMENT_NODE are looked at; comments, CDATA sections and other node
        // types are skipped. There may be at most one Element, and no Text node may follow it. An
        // empty list gives "".
        boolean sawElement = false;
        try {
            StringBuffer resultString = new StringBuffer("");
            StringWriter sw = new StringWriter();
            for (int i = 0; i < nodeList.getLength(); i++) {
                if (nodeList.item(i).getNodeType() == Node.TEXT_NODE) {
                    if (sawElement) {
						logger
								.trace(
										Severity.TRACE_LEVEL1,
										ACPLExpressionUtilities.class,
										"getStringFromNodeList()",
										"An error occurred while extracting a string for an XPath expression. The NodeList has both Element and TextNode children.");
						throw new EvaluationException(
								-2,
								"com.ibm.autonomic.policy.expression.ciqex_msg",
								"ERROR_EVALUATING_POLICY");
                    } 
                    resultString.append(nodeList.item(i).getNodeValue());
                } else if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    if (sawElement) {
						logger
								.trace(
										Severity.TRACE_LEVEL1,
										ACPLExpressionUtilities.class,
										"getStringFromNodeList()",
										"An error occurred while extracting a string for an XPath expression. The NodeList has multiple Elements when only one is allowed.");
						throw new EvaluationException(
								-2,
								"com.ibm.autonomic.policy.expression.ciqex_msg",
								"ERROR_EVALUATING_POLICY");
                    }
                    sawElement = true;
                    try {
	                    boolean sawChildElement = false;
	                    // The check against earlier text only applies to an Element that has
	                    // children.
	                    if ( nodeList.item(i).hasChildNodes() ) {
	                    	NodeList children = nodeList.item(i).getChildNodes();
	                    	if (resultString.length() > 0) {
								logger
										.trace(
												Severity.TRACE_LEVEL1,
												ACPLExpressionUtilities.class,
												"getStringFromNodeList()",
												"An error occurred while extracting a string for an XPath expression. The NodeList has both Element and TextNode children.");
								throw new EvaluationException(
										-2,
										"com.ibm.autonomic.policy.expression.ciqex_msg",
										"ERROR_EVALUATING_POLICY");
	                    	}
	                    	
	                    	for ( int j = 0; j < children.getLength(); j++ ) {
		                        if (children.item(j).getNodeType() == Node.TEXT_NODE) {
		                            resultString.append(children.item(j).getNodeValue());
		                        } else if (children.item(j).getNodeType() == Node.ELEMENT_NODE) {
			                    	sawChildElement = true;
			                    	resultString.setLength(0);
			                    	break;
		                        }	                        
	                    	}
	                    	// Returns at once, so nodes after this Element are never examined.
	                    	if (!sawChildElement)
	                    		return(resultString.toString());
	                    }
	                    // The output has no indentation and no XML declaration, so only the
	                    // element markup is appended. sw is written at most once, because a second
	                    // Element throws before reaching this point.
	                    OutputFormat outFormat = new OutputFormat();
	                    outFormat.setIndenting(false);
	                    outFormat.setEncoding("UTF-8");
	                    outFormat.setOmitXMLDeclaration(true);
	                    XMLSerializer serial = new XMLSerializer();
	                    serial.setOutputCharStream(sw);
	                    serial.setOutputFormat(outFormat);
	                    serial.asDOMSerializer();
	                    serial.serialize( (Element) nodeList.item(i));
                    } catch (IOException ioe) {
						logger
								.trace(
										Severity.TRACE_LEVEL1,
										ACPLExpressionUtilities.class,
										"getStringFromNodeList()",
										"An error occurred while extracting a string for an XPath expression. The node could not be serialized.",
										ioe);
						throw new EvaluationException(
								-2,
								"com.ibm.autonomic.policy.expression.ciqex_msg",
								"ERROR_EVALUATING_POLICY");
                    }
                    resultString.append( sw.toString() );
                }
            }
            return (resultString.toString());
        } catch (Exception e) {
			logger
					.trace(
							Severity.TRACE_LEVEL1,
							ACPLExpressionUtilities.class,
							"getStringFromNodeList()",
							"An error occurred while extracting a string for an XPath expression.",
							e);
            throw new EvaluationException(-2, "com.ibm.autonomic.policy.expression.ciqex_msg",
                    "ERROR_EVALUATING_POLICY");
        }
    }


	/**
	 * This method is like getStringFromNodeList, except that an Element node
	 * may only have TextNodes as children. An Element node with Element
	 * children causes an <em>EvaluationException</em>, and the Element is
	 * never serialized.
	 * @param nodeList
	 *            the NodeList to extract the String from
	 * @return the String value of the Nodes contained in <em>nodeList</em>
	 * @throws EvaluationException
	 *             if the String could not be extracted
	 */
	public static String getSingletonStringFromNodeList(NodeList nodeList)
			throws EvaluationException {
		boolean sawElement = false;
		try {
			StringBuffer resultString = new StringBuffer("");
			StringWriter sw = new StringWriter();
			for (int i = 0; i < nodeList.getLength(); i++) {
				if (nodeList.item(i).getNodeType() == Node.TEXT_NODE) {
					if (sawElement) {
						logger
								.trace(
										Severity.TRACE_LEVEL1,
										ACPLExpressionUtilities.class,
										"getSingletonStringFromNodeList()",
										"An error occurred while extracting a string for an XPath expression. The NodeList has both Element and TextNode children.");
						throw new EvaluationException(
								-2,
								"com.ibm.autonomic.policy.expression.ciqex_msg",
								"ERROR_EVALUATING_POLICY");
					}
					resultString.append(nodeList.item(i).getNodeValue());
				} else if (nodeList.item(i).getNodeType() == Node.ELEMENT_NODE) {
					if (sawElement) {
						logger
								.trace(
										Severity.TRACE_LEVEL1,
										ACPLExpressionUtilities.class,
										"getSingletonStringFromNodeList()",
										"An error occurred while extracting a string for an XPath expression. The NodeList has multiple Elements when only one is allowed.");
						throw new EvaluationException(
								-2,
								"com.ibm.autonomic.policy.expression.ciqex_msg",
								"ERROR_EVALUATING_POLICY");
					}
					sawElement = true;
					// An Element without children leaves sw unwritten and so adds nothing to the
					// result.
					if ( nodeList.item(i).hasChildNodes() ) {
						NodeList children = nodeList.item(i).getChildNodes();
						if (resultString.length() > 0) {
							logger
									.trace(
											Severity.TRACE_LEVEL1,
											ACPLExpressionUtilities.class,
											"getSingletonStringFromNodeList()",
											"An error occurred while extracting a string for an XPath expression. The NodeList has both Element and TextNode children.");
							throw new EvaluationException(
									-2,
									"com.ibm.autonomic.policy.expression.ciqex_msg",
									"ERROR_EVALUATING_POLICY");
						}
						
						for (int j = 0; j < children.getLength(); j++) {
							if (children.item(j).getNodeType() == Node.TEXT_NODE) {
								resultString.append(children.item(j).getNodeValue());
							} else if (children.item(j).getNodeType() == Node.ELEMENT_NODE) {
								logger
										.trace(
												Severity.TRACE_LEVEL1,
												ACPLExpressionUtilities.class,
												"getSingletonStringFromNodeList()",
												"An error occurred while extracting a string for an XPath expression. The NodeList has an Element with an Element child.");
								throw new EvaluationException(
										-2,
										"com.ibm.autonomic.policy.expression.ciqex_msg",
										"ERROR_EVALUATING_POLICY");
							}
						}
						// Returns at once, so nodes after this Element are never examined.
						return (resultString.toString());
					}
					resultString.append(sw.toString());
				}
			}
			return (resultString.toString());
		} catch (Exception e) {
			logger
					.trace(
							Severity.TRACE_LEVEL1,
							ACPLExpressionUtilities.class,
							"getSingletonStringFromNodeList()",
							"An error occurred while extracting a string for an XPath expression.",
							e);
			throw new EvaluationException(
					-2,
					"com.ibm.autonomic.policy.expression.ciqex_msg",
					"ERROR_EVALUATING_POLICY");
		}
	}
}
