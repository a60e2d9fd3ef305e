package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Defines an active time period object to be evaluated with the Policy.
 * 
 */
class TimePeriod implements Serializable {
  static final String COPYRIGHT_NOTICE_TimePeriod = 
			        "(C) Copyright IBM Corp. 2004, 2005";
			
			static final String CMVC_ID_TimePeriod = 
			        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/TimePeriod.java,v 1.2 2005/05/13 18:47:16 devuser1 Exp $";
			
			static final String VERSION_TimePeriod = 
			        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";
			/**
			 * Serialization version id
			 */
			private static final long serialVersionUID = 393519261266822871L;
			/**
			 * Constant representing the logger for the component
			 */
			  private static final IPolicyLogger logger = PODLogger.getLogger();


			  /**
			   * Constant representing the class name
			   */
			  private static final String CLASSNAME = "PolicyActiveTimePeriod";


			  /**
			   * Constant representing the class name
			   */
			  private static final String className = 
			    "com.ibm.autonomic.policy.pod.policyobjects.PolicyActiveTimePeriod";



  /**
   * The time zone associated with the start time.
   */
  protected String globalTimeZoneStart;

  /**
   * The time zone associated with the end time.
   */
  protected String globalTimeZoneEnd;

  /**
   * The global start date.
   */
  protected Date globalDateTimeStart;

  /**
   * The global end date.
   */
  protected Date globalDateTimeEnd;

  /**
   * The day of the month mask.
   */
  protected String dayOfMonthMask;

  /**
   * The day of the week mask.
   */
  protected String dayOfWeekMask;

  /**
   * The month of the year mask.
   */
  protected String monthOfYearMask;

  /**
   * The time of day mask.
   */
  protected String timeOfDayMask;

  /**
   * The type of the active time period.
   */
  protected String type;

  /**
   * The XML fragment that represents the time period.
   */
  protected Element xmlFragment;

  /**
   * The global start date, formatted.
   */
  protected String globalDateTimeStartString;

  /**
   * The global end date, formatted.
   */
  protected String globalDateTimeEndString;
  
  /**
   * Has start boolean
   */
  private boolean hasStart = false;

  /**
   * Default constructor.
   */
  public TimePeriod() {
    // All fields stay null and hasStart stays false until the setters or the parsing methods fill
    // them.
    final String methodName = "+TimePeriod()";

    logger.entry(className, methodName);

   

    logger.exit(className, methodName);
  }

  /**
   * Create a new TimePeriod
   * 
   * @param tpElement
   *          the XML TimePeriod structure
   */
  public TimePeriod(Element tpElement) throws PolicyException {
    final String methodName = "+PolicyActiveTimePeriod(Element";

    logger
        .entry(className, methodName, new Object[] { PolicyUtility
          .DOMNodeToString(tpElement) });

    if (tpElement == null) {
      logger.error(className, methodName, 
          "PATP_NOT_FOUND", Situation.CREATE);
      throw new PolicyException("PATP_NOT_FOUND");
    }

    
    // Only the element is kept here. The type, dates and time zones stay null until
    // defineTimePeriodType and setTimePeriodInterval are called.
    this.xmlFragment = tpElement;

    

    logger.exit(className, methodName);

  }

  /**
   * retrieve the text value of the tzID node of the TimeZone element
   * corresponding to this TimePeriod
   * 
   * @param tzelement
   *          the parent TimeZone element
   * @return the text corresponding to the TimeZone value
   */
  protected String getTimeZoneValue(Element tzelement) {
    final String methodName = "#getTimeZoneValue";

    logger.entry(className, methodName);

    String tzval = null; // return value

    // This matches tzID at any depth. Each match must have at least one child node. If there are
    // several, the last one with a text first child wins. If none has one, the result is null.
    NodeList tznl = tzelement.getElementsByTagName("tzID"); // get
    // tz
    // node

    for (int i = 0; i < tznl.getLength(); i++) { // should
      // really
      // only
      // have 1
      // of
      // these
      Node node = tznl.item(i);
      // Only a text first child counts. A tzID whose first child is a comment or an element is
      // skipped.
      if (node.getFirstChild().getNodeType() == Node.TEXT_NODE)
        tzval = node.getFirstChild().getNodeValue();

    }
    logger.exit(className, methodName);
    return tzval;
  }

  /**
   * Determine the type of this Time Period.
   */
  protected void defineTimePeriodType() {
    final String methodName = "defineTimePeriodType()";

    logger.entry(className, methodName);
    // Only direct children are examined. The first element child that is not a TimeZone decides
    // the type, and the loop then stops. If there is no such child, type keeps its previous value,
    // which is null on a new object.
    NodeList fragmentNL = xmlFragment.getChildNodes();

    // Elements under "TPInterval"

    for (int i = 0; i < fragmentNL.getLength(); i++) {
      Node node = fragmentNL.item(i);

      // getLocalName is null for DOM nodes built without namespaces, so the fragment must come
      // from a namespace-aware parse.
      if ((node.getNodeType() == Node.ELEMENT_NODE)
          && (!(node.getLocalName().equals("TimeZone")))) {
        // only supports TimePeriod not Duration and
        // RecurringTimePeriod
        if (node.getLocalName().equals("TimePeriod")) {
          // isStartWithEnd has to run before hasStart is read, because it is what sets hasStart.
          // hasStart is only ever set to true, so a repeat call on the same object keeps a
          // StartTime seen earlier.
          if (isStartWithEnd(node)) {
            if (hasStart)
              type = "START_WITH_END";
            else
              type = "END_WITHOUT_START";
          } else
            type = "START_WITHOUT_END";
        } else
          type = "ALWAYS_ACTIVE";
        break;
      }
    }
    // type can still be null here when no qualifying child was found.
    logger.trace(Severity.TRACE_LEVEL3, className, methodName, 
        "\nTimePeriod type set to " + type);
    logger.exit(className, methodName, new Object[]{type});
  }

  /**
   * Determines if the time period has an end time; records whether a start
   * time was seen before it.
   * 
   * @param timePeriod
   *          - the TimePeriod from the schedule document
   * @return boolean - true if an EndTime element is present else false.
   */
  protected boolean isStartWithEnd(Node timePeriod) {
    final String methodName = "isStartWithEnd(Node)";

    logger.entry(className, methodName);

    NodeList tpNL = timePeriod.getChildNodes();
    
    for (int i = 0; i < tpNL.getLength(); i++) {
      Node node = tpNL.item(i);

      if (node.getNodeType() == Node.ELEMENT_NODE) {
        // The scan stops at the first EndTime. A StartTime counts only if it comes before EndTime
        // in document order, so EndTime followed by StartTime gives END_WITHOUT_START.
        if (node.getLocalName().equals("StartTime"))
          hasStart = true;
        if (node.getLocalName().equals("EndTime"))
          return true;
      }
    }

    logger.exit(className, methodName);
    return false;
  }

  /**
   * parse a TPInterval to get the TimeZone and the date-time Value of its
   * StartTime and EndTime. The Value is a string like "2002-02-02T15:30:00".
   * Then set globalTimeZoneStart, globalTimeZoneEnd, globalDateTimeStart,
   * globalDateTimeEnd and their formatted strings.
   * 
   * @param tpInterval
   *          the XML TPInterval element
   */
  protected void setTimePeriodInterval(Element tpInterval) throws PolicyException {
    final String methodName = "#setTimePeriodInterval()";

    logger
        .entry(className, methodName, new Object[] { PolicyUtility
          .DOMNodeToString(tpInterval) });

    String globalDateTimeString;

    // getElementsByTagName searches all descendants by tag name, and only the first StartTime is
    // used. If there is none, the start fields are left unchanged.
    NodeList startNL = tpInterval.getElementsByTagName("StartTime");

    if (startNL.getLength() > 0) {
      NodeList childNL = (startNL.item(0)).getChildNodes();
      for (int i = 0; i < childNL.getLength(); i++) {
        Node node = childNL.item(i);
        if (node.getNodeType() == Node.ELEMENT_NODE) {

          if (node.getLocalName().equals("TimeZone"))
            globalTimeZoneStart = getTimeZoneValue((Element) node);
          else if (node.getLocalName().equals("Value")) {
            globalDateTimeString = PolicyUtility
                .getChildNodeTextValue(node);
            // If the value does not parse, a PolicyException is thrown. Any start fields already
            // set remain, and the EndTime block is not reached.
            globalDateTimeStart = setGlobalDateTime(globalDateTimeString);
            // The string is re-formatted from the parsed Date, so it is normalised.
            // SimpleDateFormat is lenient by default, so day 30 of a 28-day February comes back as
            // the 2nd of March. Parsing uses the JVM default time zone. The TimeZone text is only
            // stored, not applied.
            SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");
            
            globalDateTimeStartString = formatter.format(globalDateTimeStart); 

          }
        }
      }
    }

    // This block mirrors the StartTime block and runs whether or not a StartTime was present.
    NodeList endNL = tpInterval.getElementsByTagName("EndTime");

    if (endNL.getLength() > 0) {
      NodeList childNL = (endNL.item(0)).getChildNodes();
      for (int i = 0; i < childNL.getLength(); i++) {
        Node node = childNL.item(i);
        if (node.getNodeType() == Node.ELEMENT_NODE) {

          if (node.getLocalName().equals("TimeZone"))
            globalTimeZoneEnd = getTimeZoneValue((Element) node);
          else if (node.getLocalName().equals("Value")) {
            globalDateTimeString = PolicyUtility
                .getChildNodeTextValue(node);
            globalDateTimeEnd = setGlobalDateTime(globalDateTimeString);
            SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");
            
            globalDateTimeEndString = formatter.format(globalDateTimeEnd);
          }
        }
      }
    }

    logger.exit(className, methodName);
  }

  /**
   * Getter for the time zone end for an active time period.
   * 
   * @return the time zone end for an active time period
   */
  public String getGlobalTimeZoneEnd() {
    return (globalTimeZoneEnd);
  }

  /**
   * Getter for the time zone start for an active time period.
   * 
   * @return the time zone start for an active time period
   */
  public String getGlobalTimeZoneStart() {
    return (globalTimeZoneStart);
  }

  /**
   * Setter for the time zone end for an active time period.
   * 
   * @param globalTZEnd
   *          the time zone end for an active time period
   */
  public void setGlobalTimeZoneEnd(String globalTZEnd) {
    this.globalTimeZoneEnd = globalTZEnd;
  }

  /**
   * Setter for the time zone start for an active time period.
   * 
   * @param globalTZStart
   *          the time zone start for an active time period
   */
  public void setGlobalTimeZoneStart(String globalTZStart) {
    this.globalTimeZoneStart = globalTZStart;
  }

  /**
   * Setter for the XML fragment that represents this active time period.
   * 
   * @param xmlFrag
   *          the XML fragment that represents this active time period
   */
  public void setXmlFragment(Element xmlFrag) {
    this.xmlFragment = xmlFrag;
  }

  /**
   * Getter for the day of the month mask of an active time period.
   * 
   * @return the day of the month mask of an active time period
   */
  public String getDayOfMonthMask() {
    return dayOfMonthMask;
  }

  /**
   * Getter for the day of the week mask of an active time period.
   * 
   * @return the day of the week mask of an active time period
   */
  public String getDayOfWeekMask() {
    return dayOfWeekMask;
  }

  /**
   * Getter for the month of the year mask of an active time period.
   * 
   * @return the month of the year mask of an active time period
   */
  public String getMonthOfYearMask() {
    return monthOfYearMask;
  }

  /**
   * Getter for the time of day mask of an active time period.
   * 
   * @return the time of day mask of an active time period
   */
  public String getTimeOfDayMask() {
    return timeOfDayMask;
  }

  /**
   * Setter for the day of the month mask of an active time period.
   * 
   * @param domMask
   *          the day of the month mask of an active time period
   */
  public void setDayOfMonthMask(String domMask) {
    this.dayOfMonthMask = domMask;
  }

  /**
   * Setter for the day of the week mask of an active time period.
   * 
   * @param dowMask
   *          the day of the week mask of an active time period
   */
  public void setDayOfWeekMask(String dowMask) {
    this.dayOfWeekMask = dowMask;
  }

  /**
   * Setter for the month of the year mask of an active time period.
   * 
   * @param moyMask
   *          the month of the year mask of an active time period
   */
  public void setMonthOfYearMask(String moyMask) {
    this.monthOfYearMask = moyMask;
  }

  /**
   * Setter for the time of day mask of an active time period.
   * 
   * @param todMask
   *          the time of day mask of an active time period
   */
  public void setTimeOfDayMask(String todMask) {
    this.timeOfDayMask = todMask;
  }

  /**
   * Getter for the XML fragment that represents this active time period.
   * 
   * @return the XML fragment that represents this active time period
   */
  public Element getXmlFragment() {
    return xmlFragment;
  }

  /**
   * Getter for the active time period type.
   * 
   * @return the active time period type
   */
  public String getType() {
    return type;
  }

  /**
   * Setter for the active time period type.
   * 
   * @param todtype
   *          the active time period type
   */
  public void setType(String todtype) {
    this.type = todtype;
  }

  /**
   * Getter for the global end date.
   * 
   * @return the global end time (date)
   */
  public java.util.Date getGlobalDateTimeEnd() {
    return globalDateTimeEnd;
  }

  /**
   * Setter for the global end time (date).
   * 
   * @param date
   *          the global end date
   * @param time
   *          the time
   */
  public void setGlobalDateTimeEnd(String date, String time) {
    final String methodName = "setGlobalTimeEnd(String ,String)";

    // The date and time are joined with a literal T, e.g. "YYYY-MM-DD" and "hh:mm:ss" become
    // "YYYY-MM-DDThh:mm:ss", to match the formatter pattern.
    String dateTime = date + "T" + time;
    String tmpstr = null;

    try {
      SimpleDateFormat formatter = new SimpleDateFormat(
          "yyyy-MM-dd'T'HH:mm:ss");
      // A parse failure here is logged but not thrown, so the previous end date and end string
      // stay in place. setGlobalDateTimeStart throws instead.
      this.globalDateTimeEnd = formatter.parse(dateTime);
      globalDateTimeEndString = formatter.format(globalDateTimeEnd);
    } catch (ParseException e) {
      logger.trace(Severity.TRACE_LEVEL1, className, 
          methodName, e.getMessage());
      logger.error(className, methodName, 
          "INVALID_POLICY_DATE_TIME", Situation.CREATE);

    }
  }

  /**
   * Getter for the global start date.
   * 
   * @return the global start time (date)
   */
  public java.util.Date getGlobalDateTimeStart() {
    return globalDateTimeStart;
  }

  /**
   * Setter for the global start time (date).
   * 
   * @param date
   *          the global start date
   * @param time
   *          the time
   */
  public void setGlobalDateTimeStart(String date, String time) throws PolicyException {
    final String methodName = "setGlobalTimeStart(String ,String)";

    // assume the schema is correct: YYYY-MM-DDThh:mm:ss
    String dateTime = date + "T" + time;
    String tmpstr = null;

    try {
      SimpleDateFormat formatter = new SimpleDateFormat(
          "yyyy-MM-dd'T'HH:mm:ss");
      // On failure a PolicyException carrying the joined string is thrown, and the start fields
      // are left as they were.
      this.globalDateTimeStart = formatter.parse(dateTime);
      globalDateTimeStartString = formatter.format(globalDateTimeStart);
    } catch (ParseException e) {
      logger.trace(Severity.TRACE_LEVEL1, className, 
          methodName, e.getMessage());
      logger.error(className, methodName, 
          "INVALID_POLICY_DATE_TIME", Situation.CREATE, new Object[]{dateTime});
      throw new PolicyException ("INVALID_POLICY_DATE_TIME", new Object[]{dateTime});
    }
  }

  /**
   * Getter for the global start date and time formatted.
   * 
   * @return the global start time (date)
   */
  public String getGlobalDateTimeStartString() {
    return globalDateTimeStartString;
  }

  /**
   * Getter for the global end date and time formatted.
   * 
   * @return the global end time (date)
   */
  public String getGlobalDateTimeEndString() {
    return globalDateTimeEndString;
  }

  /**
   * Setter for the global time (date).
   * 
   * @param dateTime
   *          date and time
   * @throws PolicyException 
   */
  protected static Date setGlobalDateTime(String dateTime) throws PolicyException {
    final String methodName = "setGlobalDateTime(String)";

    String tmpstr = null;
    try {
      // A new formatter is made on every call because a SimpleDateFormat instance must not be
      // shared between threads. parse(String) ignores any text after the seconds, so a trailing
      // zone suffix is accepted and dropped.
      SimpleDateFormat formatter = new SimpleDateFormat(
          "yyyy-MM-dd'T'HH:mm:ss");
      Date globalTimeDate = formatter.parse(dateTime);
      return globalTimeDate;
    } catch (ParseException e) {
      logger.trace(Severity.TRACE_LEVEL1, className, 
          methodName, e.getMessage());
      logger.error(className, methodName, 
          "INVALID_POLICY_DATE_TIME", Situation.CREATE, new Object[]{dateTime});
      throw new PolicyException ("INVALID_POLICY_DATE_TIME", new Object[]{dateTime});
    }
  }

  /**
   * Setter for the global time (time).
   * 
   * @param dateTime
   *          the time
   * @throws PolicyException 
   */
  protected static Date setGlobalTime(String dateTime) throws PolicyException {
    final String methodName = "setGlobalTime(String)";

    String tmpstr = null;
    try {
      // Only the time of day is parsed. The date part defaults to the epoch date in the JVM
      // default time zone, so the result is only meaningful as a time of day.
      SimpleDateFormat formatter = new SimpleDateFormat(
          "HH:mm:ss");
      Date globalTimeDate = formatter.parse(dateTime);
      return globalTimeDate;
    } catch (ParseException e) {
      logger.trace(Severity.TRACE_LEVEL1, className, 
          methodName, e.getMessage());
      logger.error(className, methodName, 
          "INVALID_POLICY_DATE_TIME", Situation.CREATE, new Object[]{dateTime});
      throw new PolicyException ("INVALID_POLICY_DATE_TIME", new Object[]{dateTime});
    }
  }
}
