package com.ibm.autonomic.policy.pod.policyobjects;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * public class PolicyActiveTimePeriod
 * 
 */
public class PolicyActiveTimePeriod extends TimePeriod implements
		Serializable {
	static final String COPYRIGHT_NOTICE_PolicyActiveTimePeriod = "(C) Copyright Sample Systems 2004, 2005";
	static final String CMVC_ID_PolicyActiveTimePeriod = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/PolicyActiveTimePeriod.java,v 1.2 2005/05/13 18:47:16 devuser Exp $";
	static final String VERSION_PolicyActiveTimePeriod = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

	/**
	 * Default serial version id
	 */
	private static final long serialVersionUID = 3974095070194732883L;

	/** ACPL logger */
	private static final IPolicyLogger logger = PODLogger
			.getLogger();
	private static final String CLASSNAME = PolicyActiveTimePeriod.class
			.getSimpleName();
	private static final String className = PolicyActiveTimePeriod.class
			.getName();

	/**
	 * The default time zone value for this active time period. It is taken
	 * from the "TimeZone" element of the PATP xml, if one exists.
	 */
	private String defaultTimeZone = "utc";

	/** TimeOfDay instance variable */
	private TimeOfDay timeOfDay;

	/** The ACPL prefix */
	private String acplPrefix;

	/** Instance variable for the XML document */
	private Document document;

	/** the isNew state variable for the PATP */
	private boolean isNew;

	public static final String ALWAYS_ACTIVE = "ALWAYS_ACTIVE"; //$NON-NLS-1$
	public static final String START_WITHOUT_END = "START_WITHOUT_END"; //$NON-NLS-1$
	public static final String START_WITH_END = "START_WITH_END"; //$NON-NLS-1$

	/**
	 * Default Constructor
	 * <p>
	 */
	public PolicyActiveTimePeriod() {

		// Only the new-state flag is set here. The document, xml fragment and ACPL prefix stay
		// unset until assemblePolicyActiveTimePeriod builds them.
		isNew = true;
	}

	/**
	 * Creates a new, empty PATP using the given ACPL prefix.
	 * <p>
	 * 
	 * @param acplpre
	 * @throws PolicyException
	 */
	public PolicyActiveTimePeriod(String acplpre) throws PolicyException {

		// The prefix must be stored before createPatpStub runs, because the stub takes its prefix
		// from this field.
		acplPrefix = acplpre;

		// needed to create tree elements
		initDocument();

		// create the stub for a valid PATP xml
		xmlFragment = createPatpStub();

		// set state of this PATP as a "new" atp definition
		isNew = true;

	} // end PolicyActiveTimePeriod()

	/**
	 * Creates a PATP wrapping the given xml element, without processing its
	 * contents.
	 * <p>
	 */
	PolicyActiveTimePeriod(Element patp) throws PolicyException {

		// This constructor keeps the element as it is and does not call process, so the time zone,
		// intervals and masks are not read from it.
		super(patp);

		xmlFragment = patp;

		// set state of this PATP as a new atp definition
		isNew = true;

	} // end PolicyActiveTimePeriod()

	/**
	 * Creates a PATP from the given xml element and processes its contents.
	 * <p>
	 * 
	 * @param acplpre
	 * @param patpXml
	 * @throws PolicyException
	 */
	PolicyActiveTimePeriod(String acplpre, Element patpXml)
			throws PolicyException {

		super(patpXml);

		acplPrefix = acplpre;

		// define the time period type
		defineTimePeriodType();
		// process replaces the "utc" initial time zone with the first TimeZone child's value. It
		// sets null when there is none, and assemble then writes no TimeZone element.
		process();

		// set state of this PATP as a new atp definition
		isNew = true;

	} // end PolicyActiveTimePeriod()

	/**
	 * This method gets all of the components within the PATP and processes
	 * them.
	 * 
	 */
	private void process() throws PolicyException {

		final String methodName = "-process()";
		logger.entry(className, methodName );

		// parse the DefaultTimeZone and set it
		defaultTimeZone = getDefaultTimeZoneValue();

		// define the active time period type
		defineTimePeriodType();

		// As the trace below states, type stays null when no TimePeriod is defined. In that case
		// both the interval and the mask elements are skipped.
		if (type != null) {

			// get and process all time period interval defintions
			NodeList nl = xmlFragment.getChildNodes();

			for (int i = 0; i < nl.getLength(); ++i) {

				Node node = nl.item(i);
				// The element check comes first so that text and comment children, such as
				// whitespace between tags, are passed over.
				if (node.getNodeType() == Node.ELEMENT_NODE
						&& node.getLocalName().equals("TimePeriod")) {

					setTimePeriodInterval((Element) node);

				} // end if

			} // end for

			// process dateTime or time masks
			processDateTimeMasks();

		} else {

			logger
					.trace(
							Severity.TRACE_LEVEL3,
							className,
							methodName,
							"\nThe PATP did not have a type associated with it, since it had no TimePeriod defined.");

		} // end if

		// set the active time period type to use
		if (type != null && type.equals("END_WITHOUT_START")) {
			// An end-only period is reported under the START_WITH_END type. Code that branches on
			// type never sees END_WITHOUT_START after processing.
			type = START_WITH_END;
		}

		logger.exit(className, methodName  );

	} // end process()

	/**
	 * Get and return the value for the DefaultTimeZone.
	 * <p>
	 * 
	 * @return String value of the active time period default time zone
	 */
	protected String getDefaultTimeZoneValue() throws PolicyException {

		final String methodName = "-getTimeZoneValue()";
		logger.entry(className, methodName );

		String tzvalue = null;

		NodeList childNL = xmlFragment.getChildNodes();

		// loop over children elements of the patp xml
		for (int i = 0; i < childNL.getLength(); ++i) {

			Node tmptz = childNL.item(i);

			if (tmptz.getNodeType() == Node.ELEMENT_NODE
					&& tmptz.getLocalName().equals("TimeZone")) {

				// Only the first TimeZone child counts. The break means any later ones are
				// ignored.
				tzvalue = getTimeZoneValue((Element) tmptz);

				logger
						.trace(
								Severity.TRACE_LEVEL3,
								className,
								methodName,
								"\nFound a TimeZone element in the PATP with value of: "
										+ tzvalue);

				// stop checking for the time zone
				break;

			} // end if

		} // end for

		logger.exit(className, methodName  );

		// This is null when the fragment has no TimeZone child element.
		return tzvalue;

	} // end getDefaultTimeZoneValue()

	/**
	 * This method processes the day of week mask, day of month mask, month of
	 * year mask, and the structure containing the time elements.
	 * 
	 * @throws PolicyException
	 */
	private void processDateTimeMasks() throws PolicyException {

		final String methodName = "-processAlwaysActiveType"; //$NON-NLS-1$
		logger.entry(className, methodName );

		// read the PATP dateTime or time mask element(s)
		NodeList activeNL = xmlFragment.getChildNodes();

		for (int i = 0; i < activeNL.getLength(); ++i) {

			Node node = activeNL.item(i);
			// Each matching child overwrites its field, so when a mask element repeats, the last
			// one wins. A repeated TimeOfDayMask likewise replaces the earlier TimeOfDay.
			if (node.getNodeType() == Node.ELEMENT_NODE
					&& !node.getLocalName().equals("TimeZone")) {

				if (node.getLocalName()
						.equals("DayOfMonthMask")) {

					dayOfMonthMask = PolicyUtility.getChildNodeTextValue(node);

				} // end if

				if (node.getLocalName().equals("DayOfWeekMask")) {

					dayOfWeekMask = PolicyUtility.getChildNodeTextValue(node);

				} // end if

				if (node.getLocalName()
						.equals("MonthOfYearMask")) {

					monthOfYearMask = PolicyUtility.getChildNodeTextValue(node);

				} // end if

				if (node.getLocalName().equals("TimeOfDayMask")) {

					processTimeOfDay((Element) node);

				} // end if

			} // end if

		} // end for

		logger.exit(className, methodName  );

	} // end processDateTimeMasks()

	/**
	 * Creates the TimeOfDay from the given TimeOfDayMask element.
	 * <p>
	 * 
	 * @throws PolicyException
	 */
	private void processTimeOfDay(Element element) throws PolicyException {

		final String methodName = "-processTimeOfDay"; //$NON-NLS-1$
		logger.entry(className, methodName );

		// This replaces any TimeOfDay built from an earlier mask element.
		timeOfDay = new TimeOfDay(element);

		logger.exit(className, methodName  );

	} // end processTimeOfDay()

	// ************************************************************************
	// *** Getters and Setters
	// ************************************************************************

	public String getDefaultTimeZone() {
		return defaultTimeZone;
	} // end getDefaultTimeZone()

	public void setDefaultTimeZone(String defaultTZ) {
		defaultTimeZone = defaultTZ;
	} // end setDefaultTimeZone()

	public TimeOfDay getTimeOfDay() {
		return timeOfDay;
	} // end getTimeOfDay()

	public void setTimeOfDay(TimeOfDay tod) {
		timeOfDay = tod;
	} // end setTimeOfDay()

	// ************************************************************************
	// *** Object Utility Methods
	// ************************************************************************

	public String toString() {

		// This shows the xml as last built or read. Values changed through the setters do not
		// appear until assemblePolicyActiveTimePeriod runs again.
		return PolicyUtility.DOMNodeToString(xmlFragment);

	} // end toString()

	// ************************************************************************
	// *** Conversion/Assembly Methods
	// ************************************************************************

	/**
	 * assemblePolicyActiveTimePeriod
	 * <p>
	 * This method creates a PATP xml fragment from the object model's content,
	 * replacing any existing one.
	 * 
	 * @throws PolicyException
	 */
	void assemblePolicyActiveTimePeriod() throws PolicyException {

		// A fresh document and stub come first because every element below is created from that
		// document. The old fragment is dropped, so repeated calls do not pile up children.
		final String methodName = "assemblePolicyActiveTimePeriod()"; //$NON-NLS-1$
		logger.entry(className, methodName );

		// needed to create tree elements
		initDocument();

		// create the stub for a valid PATP xml
		xmlFragment = createPatpStub();

		// assemble the object model into the xml tree
		assemble();

		logger.exit(className, methodName ,
				new Object[] { PolicyUtility.DOMNodeToString(xmlFragment) });

	} // end assemblePolicyActiveTimePeriod()

	/**
	 * Create the elements that make up this active time period
	 * <p>
	 * 
	 * @throws PolicyException
	 */
	private void assemble() throws PolicyException {

		final String methodName = "createPatpStructure()";
		logger.entry(className, methodName );

		// The output order is the TimeZone element, then the TimePeriod element, then the masks.
		Element dtz = null, masks = null, tpe = null;

		// -------------------------------------------
		// --- create the defaultTimeZone element
		// -------------------------------------------
		if (defaultTimeZone != null) {

			// create and populate the element to hold the default time zone
			// value
			dtz = createTimeZoneElement(defaultTimeZone);
			xmlFragment.appendChild( dtz );  
		}

		// -------------------------------------------
		// --- create the TimePeriod element
		// -------------------------------------------
		// the TimePeriod element is only created if a start or end
		// date/time exists

		// if a start date/time exists, add it as the first part of the dateTime
		// constructor (the StartTime element)
		if (globalDateTimeStartString != null) {

			// StartTime always comes before EndTime. With a start only, TimePeriod holds just
			// StartTime. With an end only, it holds just EndTime. With both, it holds StartTime
			// then EndTime. With neither, no TimePeriod element is written.
			tpe = createTimePeriodElementStub();
			tpe.appendChild(createStartElement()); 

		} // end if

		// if a stop date/time exists, add it into the dateTime structure ...
		if (tpe == null && globalDateTimeEndString != null) {

			tpe = createTimePeriodElementStub();
			tpe.appendChild(createEndElement()); // this is an EndTime element
													// (since null start)

		} else {

			if (tpe != null && globalDateTimeEndString != null) {

				// then add an EndTime element to the TimePeriod element stub
				tpe.appendChild(createEndElement());

			} // end if

		} // end if (after this, either have no TimePeriod node, or it is
			// populated with start and/or end elements)

		// now append the tpe to the PATP (if it has anything in it already)
		if ( tpe != null) {
			// At this point tpe is non-null only when it already holds a StartTime or EndTime
			// child.
			xmlFragment.appendChild(tpe);
		}
		
		// -------------------------------------------
		// --- create the mask element(s)
		// -------------------------------------------
		createMaskElements();

		logger.exit(className, methodName  );

	} // end assemble()

	/**
	 * Create a StartTime element holding the current date/time, and record it
	 * as the global start date/time.
	 * <p>
	 * 
	 * @return the StartTime element
	 * @throws PolicyException
	 */
	private Node createNewStartElement() throws PolicyException {

		final String methodName = "createNewStartElement()";
		logger.entry(className, methodName );

		Element strtElement = document.createElement("StartTime");

		if (globalTimeZoneStart != null) {
			Node tzelement = document.importNode(
					createTimeZoneElement(globalTimeZoneStart), true);
			strtElement.appendChild(tzelement);
		}

		Date d = new Date();
		d.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ss");
		globalDateTimeStartString = formatter.format(d).toString();

		Node valuenode = document.importNode(PolicyUtility
				.createGenericTextNode("Value", globalDateTimeStartString,
						null), true);
		strtElement.appendChild(valuenode);

		return strtElement;

	} // end createNewStartElement()

	/**
	 * Create the StartTime element from the global start date/time.
	 * <p>
	 * 
	 * @return the StartTime element
	 * @throws PolicyException
	 */
	private Element createStartElement() throws PolicyException {

		Element strtElement = document.createElement("StartTime");

		if (globalTimeZoneStart != null) {
			Node tzelement = document.importNode(
					createTimeZoneElement(globalTimeZoneStart), true);
			strtElement.appendChild(tzelement);
		}

		// This is called only when globalDateTimeStartString is non-null, so the Value element
		// always has text.
		Node valuenode = document.importNode(PolicyUtility
				.createGenericTextNode("Value", globalDateTimeStartString,
						null), true);
		strtElement.appendChild(valuenode);

		return strtElement;

	} // end createStartElement()

	/**
	 * Create the EndTime element from the global end date/time.
	 * <p>
	 * 
	 * @return the EndTime element
	 * @throws PolicyException
	 */
	private Node createEndElement() throws PolicyException {

		// This is called only when globalDateTimeEndString is non-null.
		Element endElement = document.createElement("EndTime");

		if (globalTimeZoneEnd != null) {
			Node tzelement = document.importNode(
					createTimeZoneElement(globalTimeZoneEnd), true);
			endElement.appendChild(tzelement);
		}

		Node valuenode = document.importNode(PolicyUtility
				.createGenericTextNode("Value", globalDateTimeEndString, null),
				true);
		endElement.appendChild(valuenode);

		return endElement;

	} // end createEndElement()

	private Element createTimePeriodElementStub() {

		return document.createElement("TimePeriod");

	} // end createTimePeriodElementStub()

	/**
	 * Create the mask elements and append them to the PATP xml.
	 * <p>
	 * 
	 * @throws PolicyException
	 */
	private void createMaskElements() throws PolicyException {

		final String methodName = "createMaskElements()";
		logger.entry(className, methodName );

		// This is the same document that created the stub. The TimeOfDayMask comes from a separate
		// document and must be imported into this one before appending, since DOM rejects a node
		// owned by another document.
		Document doc = xmlFragment.getOwnerDocument();

		// Masks are written in this order: month of year, day of month, day of week, time of day.
		// Reading them back does not depend on this order.
		if (monthOfYearMask != null) {
			Node moy = document.importNode(PolicyUtility
					.createGenericTextNode("MonthOfYearMask", monthOfYearMask,
							null), true);
			xmlFragment.appendChild(moy);
		}

		if (dayOfMonthMask != null) {
			Node dom = document.importNode(PolicyUtility
					.createGenericTextNode("DayOfMonthMask", dayOfMonthMask,
							null), true);
			xmlFragment.appendChild(dom);
		}

		if (dayOfWeekMask != null) {
			Node dow = document.importNode(PolicyUtility
					.createGenericTextNode("DayOfWeekMask", dayOfWeekMask,
							null), true);
			xmlFragment.appendChild(dow);
		}

		if (timeOfDay != null) {
			// rebuild the TimeOfDayMask fragment before importing it
			createTimeOfDayElement();
			xmlFragment.appendChild(doc.importNode(timeOfDay.xmlFragment,
					true));
		}

		logger.exit(className, methodName );

	} // end createMaskElements()

	/**
	 * Build the TimeOfDayMask element from the TimeOfDay values and store it
	 * in the TimeOfDay.
	 * <p>
	 * 
	 * @throws PolicyException
	 */
	private void createTimeOfDayElement() throws PolicyException {

		// This is a separate document. The finished TimeOfDayMask is imported into the PATP
		// document by createMaskElements.
		Document doc = PolicyUtility.getGenericDocument();

		Element todmElement = doc.createElement("TimeOfDayMask");

		Element todse = doc.createElement("StartTime");

		// A zone is attached to StartTime, but StartTime is only added when a start time exists. A
		// zone without a time is therefore dropped.
		if (timeOfDay.getTimeOfDayTimeZoneStart() != null) {
			Element todtzs = createTimeZoneElement(timeOfDay
					.getTimeOfDayTimeZoneStart());
			todse.appendChild(doc.importNode(todtzs, true));
		}

		// the StartTime element is only added when a start time exists
		if (timeOfDay.getTimeOfDayTimeStart() != null) {
			// The date part is dropped and the time is printed in the JVM default time zone. An
			// afternoon time half past two comes out as 14:30:00.
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			String todTimeStartString = formatter.format(timeOfDay
					.getTimeOfDayTimeStart());
			Element val = PolicyUtility.createGenericTextNode("Value",
					todTimeStartString, null, doc);
			todse.appendChild(val);
			todmElement.appendChild(doc.importNode(todse, true));
		}

		Element todee = doc.createElement("EndTime");

		if (timeOfDay.getTimeOfDayTimeZoneEnd() != null) {
			Element todtze = createTimeZoneElement(timeOfDay
					.getTimeOfDayTimeZoneEnd());
			todee.appendChild(doc.importNode(todtze, true));
		}

		// the EndTime element is only added when an end time exists
		if (timeOfDay.getTimeOfDayTimeEnd() != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			String todTimeEndString = formatter.format(timeOfDay
					.getTimeOfDayTimeEnd());
			Element val = PolicyUtility.createGenericTextNode("Value",
					todTimeEndString, null, doc);
			todee.appendChild(val);
			todmElement.appendChild(doc.importNode(todee, true));
		}

		// With neither a start nor an end time, the stored mask is an empty TimeOfDayMask element.
		timeOfDay.setXmlFragment(todmElement);

	} // end createTimeOfDayElement()

	/**
	 * Create a TimeZone element holding the given time zone id.
	 * <p>
	 * 
	 * @param tzvalue
	 * @return the TimeZone element
	 * @throws PolicyException
	 */
	private Element createTimeZoneElement(String tzvalue)
			throws PolicyException {

		final String methodName = "createDefTimeZoneElement()";
		logger.entry(className, methodName );

		// The document field must already be set by initDocument. Every caller runs after
		// initDocument in either the assembly path or the prefix constructor.
		Element dtzElement = document.createElement("TimeZone");
		Node tzidElement = document.importNode(PolicyUtility
				.createGenericTextNode("tzID", tzvalue, null), true);
		dtzElement.appendChild(tzidElement);

		logger.exit(className, methodName );

		return dtzElement;

	} // end createTimeZoneElement()

	/**
	 * This method inits the Document varaiable
	 */
	private void initDocument() throws PolicyException {

		final String methodName = "initDocument()";

		// needed to create tree elements
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {

			DocumentBuilder db = dbf.newDocumentBuilder();
			document = db.newDocument();

		} catch (ParserConfigurationException pce) {
			logger.exitError(className, methodName, pce);
			// The parser configuration failure is logged, then rethrown as a PolicyException with
			// a message key so callers handle a single exception type.
			throw new PolicyException("JAVA_XML_PARSECONFIG");
		} // end 

	} // end initDocument()

	
	/**
	 * Create and return the stub of the Policy Active Time Period. This is
	 * also used by assemblePolicyActiveTimePeriod() to begin a newly
	 * constructed PATP.
	 * <p>
	 * 
	 * @return the stub of the PATP defintion
	 */
	private Element createPatpStub() {

		// The namespace is fixed; only the prefix varies, taken from acplPrefix.
		final String methodName = "createPatpStub()";
		logger.entry(className, methodName );

		// create the PATP stub mark up
		Element stub = document.createElementNS(
				"http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
				"PolicyActiveTimePeriod" );

		// use the ACPL prefix for the element
		stub.setPrefix(acplPrefix);

		logger.exit(className, methodName );

		return stub;

	} // end createPatpStub()

	/**
	 * Every constructor sets this to true; only setIsNew changes it.
	 */
	boolean isNew() {
		return isNew;
	} // end isNew()

	void setIsNew(boolean b) {
		isNew = b;
	} // end setIsNew()

} // end PolicyActiveTimePeriod
