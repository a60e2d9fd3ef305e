package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.io.Serializable;
import java.util.Date;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * TimeOfDay
 * 
 * A time period with a start time and an optional end time, each with a time zone.
 */

public class TimeOfDay extends TimePeriod implements Serializable {

    static final String CMVC_ID_TimeOfDay = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/TimeOfDay.java,v 1.2 2005/05/13 18:47:16 devuser Exp $";
    static final String VERSION_TimeOfDay = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

    /**
     * SerialVersionUID serial version unique id
     */
    private final static long serialVersionUID = 2033698431385415851L;

    /**
     * Java logger.
     */
    private static final IPolicyLogger logger = PODLogger.getLogger();

    /** The short name of this class */
    private static final String CLASSNAME = TimeOfDay.class.getName().substring(TimeOfDay.class.getName().lastIndexOf('.') + 1);

    /** the fully qualified name of this class */
    private static final String className = TimeOfDay.class.getName();

    /** Time of Day Start TimeZone field */
    private String timeOfDayTimeZoneStart;

    /** Time of Day Start Time field */
    private Date timeOfDayTimeStart;

    /** Time of Day End TimeZone field */
    private String timeOfDayTimeZoneEnd;

    /** Time of Day End Time field */
    private Date timeOfDayTimeEnd;

    /**
     * Default constructor with all attributes null
     */
    public TimeOfDay() {
        // All time and zone fields stay null here, and process() is not run.
        super();
    }

    /**
     * Constructor; Builds a TimeOfDay object from a time of day XML element.
     * 
     * @param todElement
     *            Element input XML time of day element
     * @throws PolicyException
     *             is thrown if there is an error creating Element
     */
    public TimeOfDay(Element todElement) throws PolicyException {
        super(todElement);
        // process() reads the inherited xmlFragment, so it can only run after the superclass
        // constructor has returned.
        this.process();
    }

    /**
     * Processing for the TimeOfDay elements
     * 
     * @throws PolicyException
     *             is thrown if there is an error creating Element
     */
    private void process() throws PolicyException {

        // Setup the method name
        final String methodName = "-process()";
        logger.entry(className, methodName);

        // The type is set from the element structure before any values are read, so it does not
        // depend on whether the start and end values parse.
        this.defineTimeOfDayType();

        setTimeOfDayInterval(xmlFragment);

        logger.exit(className, methodName);
    }

    /**
     * Reads the start and end time and time zone from the Time Of Day interval
     * 
     * @param todInterval
     *            Time of Day interval element to be read
     * @throws PolicyException
     *             is thrown if there is an error creating Element
     */
    void setTimeOfDayInterval(Element todInterval) throws PolicyException {

        final String methodName = "#setTimePeriodInterval()";
        logger.entry(className, methodName, new Object[] { PolicyUtility.DOMNodeToString(todInterval) });

        Node node;
        // only the first StartTime element is used
        NodeList startNL = todInterval.getElementsByTagName("StartTime");
        if (startNL.getLength() > 0) {
            NodeList childNL = startNL.item(0).getChildNodes();
            // Only direct children of StartTime are scanned. A repeated TimeZone or Value
            // overwrites the earlier one, and a missing one leaves its field unchanged.
            for (int i = 0; i < childNL.getLength(); i++) {
                node = childNL.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    // Child names are compared by local name, unlike the tag lookup above, so
                    // prefixes are ignored at this level.
                    if (node.getLocalName().equals("TimeZone")) {
                        this.timeOfDayTimeZoneStart = getTimeZoneValue((Element) node);
                    } else if (node.getLocalName().equals("Value")) {
                        this.timeOfDayTimeStart = TimePeriod.setGlobalTime(PolicyUtility.getChildNodeTextValue(node));
                    }
                }
            }
        }

        // With no EndTime element, both end fields keep their previous values, which are null for
        // a newly built object.
        NodeList endNL = todInterval.getElementsByTagName("EndTime");
        if (endNL.getLength() > 0) {
            NodeList childNL = endNL.item(0).getChildNodes();
            for (int i = 0; i < childNL.getLength(); i++) {
                node = childNL.item(i);
                if (node.getNodeType() == Node.ELEMENT_NODE) {
                    if (node.getLocalName().equals("TimeZone")) {
                        this.timeOfDayTimeZoneEnd = getTimeZoneValue((Element) node);
                    } else if (node.getLocalName().equals("Value")) {
                        this.timeOfDayTimeEnd = TimePeriod.setGlobalTime(PolicyUtility.getChildNodeTextValue(node));
                    }
                }
            }
        }

        logger.exit(className, methodName);
    }

    /**
     * Sets the type depending on whether the element has an end time
     */
    private void defineTimeOfDayType() {

        // Setup the method name
        final String methodName = "-defineTimeOfDayType()";
        logger.entry(className, methodName);

        if (isStartWithEnd(xmlFragment)) {
            // The type field is inherited, and these two literals are the only values this class
            // assigns to it.
            this.type = "START_WITH_END";
        } else {
            this.type = "START_WITHOUT_END";
        }
        logger.exit(className, methodName, new Object[] { this.type });
    }

    /**
     * @return Returns the timeOfDayTimeEnd
     */
    public Date getTimeOfDayTimeEnd() {
        return timeOfDayTimeEnd;
    }

    /**
     * @return Returns the timeOfDayTimeStart
     */
    public Date getTimeOfDayTimeStart() {
        return timeOfDayTimeStart;
    }

    /**
     * @return Returns the timeOfDayTimeZoneEnd
     */
    public String getTimeOfDayTimeZoneEnd() {
        return timeOfDayTimeZoneEnd;
    }

    /**
     * @return Returns the timeOfDayTimeZoneStart
     */
    public String getTimeOfDayTimeZoneStart() {
        return timeOfDayTimeZoneStart;
    }

    /**
     * @param todTimeEnd
     *            Sets the timeOfdayTimeEnd
     */
    public void setTimeOfDayTimeEnd(Date todTimeEnd) {
        this.timeOfDayTimeEnd = todTimeEnd;
    }

    /**
     * @param todTimeStart
     *            Sets the timeOfDayTimeStart
     */
    public void setTimeOfDayTimeStart(Date todTimeStart) {
        this.timeOfDayTimeStart = todTimeStart;
    }

    /**
     * @param todTimeZoneEnd
     *            Sets the timeOfDayTimeZoneEnd
     */
    public void setTimeOfDayTimeZoneEnd(String todTimeZoneEnd) {
        this.timeOfDayTimeZoneEnd = todTimeZoneEnd;
    }

    /**
     * @param todTimeZoneStart
     *            Sets the timeOfDayTimeZoneStart
     */
    public void setTimeOfDayTimeZoneStart(String todTimeZoneStart) {
        this.timeOfDayTimeZoneStart = todTimeZoneStart;
    }

    /**
     * @return String summary of the top level element containing all attributes in the fragment
     */
    public String toString() {

        // This serialises the current DOM on every call instead of returning a stored string.
        return PolicyUtility.DOMNodeToString(xmlFragment);
    }
}
