/*
 * Holds several XML grammar texts as string constants: a guides DTD, a guides document built
 * against it, two template DTDs, and two XML Schema texts for the same target namespace that
 * differ mainly in how obligations and guarantee groups are nested. Each constant is built only
 * from string literals joined with +, so it is a compile-time constant that the compiler inlines
 * into every class that reads it, and those classes must be recompiled after an edit. The texts
 * contain no line breaks between declarations, so each one is a single line. During class
 * initialization the class finds its own Class object through a cached reflective lookup and
 * stores its name. A small command-line entry point can write one template DTD to a file.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static constants plus two static helpers and a command-line entry point; the only instance state
 * is a logger field, so callers use the class almost entirely through its static members. The
 * guides document declares its DTD by a system identifier naming GuidesDocument.dtd rather than
 * embedding it. A parser reading GuidesDocumentXML therefore needs some way to find that name, and
 * the matching grammar text is held here in GuidesDocumentDTD.
 */
public class EntityStrings {

/**
 * Package-private notice text whose six lines are joined with single newline characters, so it
 * prints as six separate lines with no trailing newline. Because it is a constant expression, its
 * value is fixed at compile time and copied into any class in the package that reads it.
 */
static final String COPYRIGHT_NOTICE_PolicyManagerLockUnlockTest = 
	"Licensed Materials - Property of IBM" + 
	"\n" +
	"ACOM-POL" + 
	"\n" +
	"(C) Copyright IBM Corp. 2004, 2005 All Rights Reserved." + 
	"\n" +
	"US Government Users Restricted Rights - Use, duplication or" +
	"\n" +
	"disclosure restricted by GSA ADP Schedule Contract with" + 
	"\n" +
	"IBM Corp.";   


/**
 * Revision-control header held as a constant; the keyword fields inside the dollar signs are
 * filled in by the revision tool, not by code. The trailing marker tells Eclipse externalization
 * checks that the literal is not user-facing text that needs translating.
 */
static final String CMVC_ID_EntityStrings = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/EntityStrings.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";   //$NON-NLS-1$
/**
 * Revision and change-time string, filled in by the revision tool in the same way as the header
 * above and carrying the same non-translation marker. No shown code reads it.
 */
static final String VERSION_EntityStrings = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";   //$NON-NLS-1$
/**
 * Runs during static initialization, in textual order, before any later static field initializer.
 * At this point entityStringsClass still holds its default null, so getEntityStringsClass looks
 * the class up by name and caches the result. Class.forName on a class that the current thread is
 * already initializing returns the Class object without re-running initialization, so there is no
 * recursion. entityStringsClass has no initializer of its own, so the value cached here is not
 * reset when initialization reaches that field. Adding "= null" to it would clear the cache after
 * this line ran, and the next call would repeat the lookup.
 */
static final String _className = getEntityStringsClass().getName(); 
		
	private IPolicyLogger logger;

	// GuidesDocument.dtd
	public static final String GuidesDocumentDTD = 
		  "<!ELEMENT GuidesDocument (Guides, Models)>"
		+ "<!ELEMENT Guides (Guide*)>"
		+ "<!ELEMENT Guide (#PCDATA)>"
		+ "<!ATTLIST Guide type (leaf | nonleaf | unassigned) \"leaf\">"
		+ "<!ELEMENT Models (Model*)>"
		+ "<!ELEMENT Model (#PCDATA)>"
		+ "<!ATTLIST Model name CDATA #REQUIRED>"
		+ "<!ATTLIST Model root CDATA #REQUIRED>";

	// guides document
	public static final String GuidesDocumentXML = 
		  "<?xml version=\"1.0\"?>"
		+ "<!DOCTYPE GuidesDocument SYSTEM \"GuidesDocument.dtd\">"
		+ "<GuidesDocument>"
		+ "<Guides>"
		+ "<Guide type=\"nonleaf\">com.ibm.wsla.authoring.guides.InsertSubtreeGuide</Guide>"
		+ "<Guide>com.ibm.wsla.authoring.guides.RestrictionModificationGuide</Guide>"
		+ "<Guide>com.ibm.wsla.authoring.guides.ConstantValueGuide</Guide>"
		+ "<Guide>com.ibm.wsla.authoring.guides.PointerNameGuide</Guide>"
		+ "<Guide>com.ibm.wsla.authoring.guides.UserEntryGuide</Guide>"
		+ "<Guide>com.ibm.wsla.authoring.guides.ChooseFromRestrictionsListGuide</Guide>"
		+ "<Guide type=\"unassigned\">com.ibm.wsla.authoring.guides.DocumentSaver</Guide>"
		+ "<Guide type=\"unassigned\">com.ibm.wsla.authoring.guides.DocumentExporter</Guide>"
		+ "<Guide type=\"unassigned\">com.ibm.wsla.authoring.guides.IterationGuide</Guide>"
		+ "<Guide type=\"unassigned\">com.ibm.wsla.authoring.guides.ConditionalExecutionGuide</Guide>"
		+ "<Guide type=\"unassigned\">com.ibm.wsla.authoring.guides.TestGuide</Guide>"
		+ "</Guides>"
		+ "<Models>"
		+ "<Model name=\"SLO Availability Sub-Tree\" root=\"operation\">AvailabilitySLOFragment.WST</Model>"
		+ "<Model name=\"SLO AverageResponseTime Sub-Tree\" root=\"operation\">AverageResponseTimeSLOFragment.WST</Model>"
		+ "<Model name=\"SLA AverageResponseTime Sub-Tree\" root=\"operation\">AverageResponseTimeSLAFragment.WST</Model>"
		+ "<Model name=\"Operation Sub-Tree\" root=\"operation\">OperationFragment.WST</Model>"
		+ "<Model name=\"Metric AverageResponseTime Sub-Tree\" root=\"operation\">AverageResponseTimeMetricFragment.WST</Model>"
		+ "</Models>"
		+ "</GuidesDocument>";

	// template dtd
	public static final String SLATemplateDTD = 
		"<!ELEMENT Template (Fields)>" 
		+ "<!ELEMENT Fields (Field, Rule)*>"
		+ "<!ELEMENT Field EMPTY>"
		+ "<!ATTLIST Field name ID #REQUIRED>"
		+ "<!ATTLIST Field location CDATA #REQUIRED>"

		+ "<!ELEMENT Rule (Restrictions?)>"
		+ "<!ATTLIST Rule name IDREF #REQUIRED>"

		+ "<!ELEMENT Restrictions (enumeration*, minLength?, maxLength?, minInclusive?, maxInclusive?,  minExclusive?,"
		+ " maxExclusive?)>"
		+ "<!ELEMENT enumeration EMPTY>"
		+ "<!ELEMENT minLength EMPTY>"
		+ "<!ELEMENT maxLength EMPTY>"
		+ "<!ELEMENT minExclusive EMPTY>"
		+ "<!ELEMENT minInclusive EMPTY>"
		+ "<!ELEMENT maxExclusive EMPTY>"
		+ "<!ELEMENT maxInclusive EMPTY>"
		+ "<!ATTLIST enumeration value CDATA #REQUIRED>"
		+ "<!ATTLIST minLength value CDATA #REQUIRED>"
		+ "<!ATTLIST maxLength value CDATA #REQUIRED>"
		+ "<!ATTLIST minInclusive value CDATA #REQUIRED>"
		+ "<!ATTLIST minExclusive value CDATA #REQUIRED>"
		+ "<!ATTLIST maxInclusive value CDATA #REQUIRED>"
		+ "<!ATTLIST maxExclusive value CDATA #REQUIRED>";

	// WSLA template dtd
	public static final String WSLATemplateDTD = 
		"<!ELEMENT WSLATemplate (Forms, Pointers?, AuthoringModes)>"
		+ "<!ELEMENT Forms ((Form, File)*)>"
		+ "<!ELEMENT File (#PCDATA)>"
		+ "<!ELEMENT Form ANY>"
		+ "<!ATTLIST Form id ID #REQUIRED>"   
		+ "<!ELEMENT Root (#PCDATA)>"
		+ "<!ELEMENT Guides (Guide*)>"
		+ "<!ELEMENT Guide (Class, Parameters?)>"
		+ "<!ATTLIST Guide pointer IDREF #IMPLIED>"
		+ "<!ATTLIST Guide name CDATA #IMPLIED>" 
		+ "<!ATTLIST Guide cloneable CDATA #IMPLIED>" 
		+ "<!ELEMENT Name (#PCDATA)>"
		+ "<!ELEMENT Help ANY>"
		+ "<!ELEMENT Class (#PCDATA)>"
		+ "<!ELEMENT Path (#PCDATA)>"
		+ "<!ELEMENT Parameters (Parameter*)>"
		+ "<!ELEMENT Parameter (Name, Value, Guide?)>"
		+ "<!ELEMENT Value ANY>"
		+ "<!ATTLIST Value Type (Literal | Reference | Property) \"Literal\">"
		+ "<!ELEMENT Pointers (Pointer+)>"
		+ "<!ELEMENT Pointer (Restrictions?)>"
		+ "<!ATTLIST Pointer name CDATA #REQUIRED>"
		+ "<!ATTLIST Pointer xpath CDATA #REQUIRED>"
		+ "<!ATTLIST Pointer form IDREF #REQUIRED>"
		+ "<!ATTLIST Pointer guide IDREF #IMPLIED>"
		+ "<!ATTLIST Pointer id ID #REQUIRED>"
		+ "<!ELEMENT AuthoringModes (Mode*)>"
		+ "<!ELEMENT Mode (Guides?)>"                       
		+ "<!ATTLIST Mode name CDATA #REQUIRED>"

		+ "<!ELEMENT Restrictions (enumeration*, minLength?, maxLength?, minInclusive?, maxInclusive?, minExclusive?, maxExclusive?)>"
		+ "<!ELEMENT enumeration EMPTY>"
		+ "<!ELEMENT minLength EMPTY>"
		+ "<!ELEMENT maxLength EMPTY>"
		+ "<!ELEMENT minExclusive EMPTY>"
		+ "<!ELEMENT minInclusive EMPTY>"
		+ "<!ELEMENT maxExclusive EMPTY>"
		+ "<!ELEMENT maxInclusive EMPTY>"
		+ "<!ATTLIST enumeration value CDATA #REQUIRED>"
		+ "<!ATTLIST minLength value CDATA #REQUIRED>"
		+ "<!ATTLIST maxLength value CDATA #REQUIRED>"
		+ "<!ATTLIST minInclusive value CDATA #REQUIRED>"
		+ "<!ATTLIST minExclusive value CDATA #REQUIRED>"
		+ "<!ATTLIST maxInclusive value CDATA #REQUIRED>"
		+ "<!ATTLIST maxExclusive value CDATA #REQUIRED>";
	
	// WSLA schema
	public static final String WSLAXLS =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
		
		"<xsd:schema " + 
		"\t    xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"            " + 
		"xmlns:wsla=\"http://www.ibm.com/wsla\"             " + 
		"targetNamespace=\"http://www.ibm.com/wsla\"            " + 
		"elementFormDefault=\"qualified\">"+
		
		"<xsd:annotation>" +
		"  <xsd:documentation>" +
		"\tSchema for the WSLA Language. " +
		"     Version: wsla-20020513-1" +
		"\tAuthors:  Jordan Miller (Contact), jmiller@wsla.example" +
		"                  Casey Brown" +
		"                  Taylor Green" +
		"                  Morgan P. White" +
		"                  Riley Black" +
		"\tCopyright 2001, IBM Corp. all rights reserved. " +
		" </xsd:documentation>" +
		"</xsd:annotation>" +
		
		"<!--                       -->"+
		"<!-- Global WSLA structure -->"+
		"<!--                       -->"+
		"<xsd:complexType name=\"WSLAType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"EditorialInformation\"" +
		"                 type=\"wsla:EditorialInformationType\"" +
		"                 minOccurs=\"0\"/>" +
		
		"    <xsd:element ref=\"wsla:Parties\"/>" +
		"    <xsd:element name=\"ServiceDefinition\" type=\"wsla:ServiceDefinitionType\"" +
		"                                          maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:Obligations\"/>"+
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+
		
		"<xsd:element name=\"Obligations\" type=\"wsla:ObligationsType\"/>" +
		"<xsd:element name=\"SLA\" type=\"wsla:WSLAType\"></xsd:element>"+

		"<xsd:complexType name=\"EditorialInformationType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Template\" type=\"xsd:string\"/>" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<!--                   -->"+
		"<!-- Party Definitions -->"+
		"<!--                   -->"+
		"<xsd:complexType name=\"ContactInformationType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Street\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"City\" type=\"xsd:string\"/>"+
		"  </xsd:sequence>" +
		"</xsd:complexType>"+
		
		"<xsd:simpleType name=\"RoleType\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"    <xsd:enumeration value=\"MeasurementService\"/>" +
		"    <xsd:enumeration value=\"ManagementService\"/>" +
		"    <xsd:enumeration value=\"ConditionEvaluationService\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+
		
		"<xsd:complexType name=\"PartyType\" abstract=\"true\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Contact\" type=\"wsla:ContactInformationType\"" +
		"                 minOccurs=\"0\"/>" +
		"    <xsd:element name=\"Action\" type=\"wsla:ActionDescriptionType\"" +
		"                 minOccurs=\"0\" maxOccurs=\"unbounded\">" +
		"    </xsd:element>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"SignatoryPartyType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:PartyType\">" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+
		
		"<xsd:complexType name=\"SupportingPartyType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:PartyType\">" +
		"      <xsd:sequence>" +
		"        <xsd:element name=\"Sponsor\" type=\"xsd:string\" maxOccurs=\"2\"/>" +
		"      </xsd:sequence>" +
		"      <xsd:attribute name=\"role\" type=\"wsla:RoleType\"/>" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+
		
		"<xsd:complexType name=\"PartiesType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"ServiceProvider\" type=\"wsla:SignatoryPartyType\"/>" +
		"    <xsd:element name=\"ServiceConsumer\" type=\"wsla:SignatoryPartyType\"/>" +
		"    <xsd:element name=\"SupportingParty\" type=\"wsla:SupportingPartyType\"" +
		"                                        minOccurs=\"0\"" +
		"\t\t\t\t        maxOccurs=\"unbounded\"/>" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+
		
		"<xsd:element name=\"Parties\" type=\"wsla:PartiesType\"/>"+

		"<!-- Actions -->"+
		"<xsd:complexType name=\"ActionDescriptionType\" abstract=\"true\">" +
		"    <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"    <xsd:attribute name=\"partyName\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+
		
		"<!--                     -->"+
		"<!-- Service Definitions -->"+
		"<!--                     -->"+

		"<xsd:complexType name=\"ServiceDefinitionType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ServiceObjectType\">" +
		"      <xsd:sequence>" +
		"        <xsd:element ref=\"wsla:Operation\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"        <xsd:element ref=\"wsla:OperationGroup\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"        <xsd:element ref=\"wsla:WebHosting\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"+
		"      </xsd:sequence>" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Service Objects -->"+
		"<xsd:complexType name=\"ServiceObjectType\" abstract=\"true\">" +
		"  <xsd:sequence>" +
		"    <xsd:element ref=\"wsla:Schedule\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:Trigger\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:Constant\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:MetricMacroDefinition\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:MetricMacroExpansion\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:SLAParameter\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:Metric\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"Schedule\" type=\"wsla:ScheduleType\"/>"+
		"<xsd:complexType name=\"ScheduleType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Period\" type=\"wsla:PeriodType\"/>" +
		"    <xsd:element name=\"Interval\" type=\"wsla:IntervalType\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"OperationGroup\" type=\"wsla:OperationGroupType\"/>"+
		"<xsd:complexType name=\"OperationGroupType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ServiceObjectType\">" +
		"      <xsd:sequence>" +
		"        <xsd:element ref=\"wsla:Operation\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"+
		"      </xsd:sequence>" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"Operation\" type=\"wsla:OperationDescriptionType\"/>" +
		"<xsd:complexType name=\"OperationDescriptionType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ServiceObjectType\">"+
		"    </xsd:extension>"+
		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:element name=\"WebHosting\" type=\"wsla:WebHostingType\"/>" +
		"<xsd:complexType name=\"WebHostingType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ServiceObjectType\">"+
		"      <xsd:sequence>" +
		"        <xsd:element name=\"Coverage\" type=\"xsd:anyURI\" maxOccurs=\"unbounded\"/>"+
		"      </xsd:sequence>" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Parameters and Metrics -->"+
		"<xsd:element name=\"SLAParameter\" type=\"wsla:SLAParameterType\"/>" +
		"<xsd:complexType name=\"SLAParameterType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
		"      <xsd:element name=\"Communication\"" +
		"\t\t   type=\"wsla:SLAParameterCommunicationType\"" +
		"\t\t   minOccurs=\"0\"/>"+
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"  <xsd:attribute name=\"type\" type=\"wsla:Type\"/>" +
		"  <xsd:attribute name=\"unit\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"SLAParameterCommunicationType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Source\" type=\"xsd:string\"/>" +
		"      <xsd:element name=\"Pull\" type=\"wsla:StringList\" minOccurs=\"0\"/>" +
		"      <xsd:element name=\"Push\" type=\"wsla:StringList\" minOccurs=\"0\"/>" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"MetricType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Source\" type=\"xsd:string\"/>" +
		"      <xsd:element name=\"MetricURI\" type=\"xsd:anyURI\" minOccurs=\"0\"/>" +
		"      <xsd:choice>" +
		"        <xsd:element name=\"MeasurementDirective\"" +
		"                     type=\"wsla:MeasurementDirectiveType\"" +
		"    \t\t     maxOccurs=\"unbounded\"/>" +
		"        <xsd:element name=\"Function\"" +
		"                     type=\"wsla:FunctionType\"/>" +
		"        <xsd:element name=\"MeasurementDirectiveVariable\"" +
		"                     type=\"wsla:MDVariableType\"/>"+
		"      </xsd:choice>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"  <xsd:attribute name=\"type\" type=\"wsla:Type\"/>" +
		"  <xsd:attribute name=\"unit\" type=\"xsd:string\"/>" +
		"  <xsd:attribute name=\"counter\" type=\"xsd:boolean\" use=\"optional\"/>"+
		"</xsd:complexType>"+

		"<xsd:element name=\"Metric\" type=\"wsla:MetricType\"/>"+

		"<!-- Measurement directives -->"+
		"<xsd:complexType name=\"MeasurementDirectiveType\" abstract=\"true\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"ReadingSchedule\" type=\"xsd:string\" minOccurs=\"0\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"resultType\" type=\"wsla:Type\"/>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"MDVariableType\">"+
		"</xsd:complexType>"+

		"<!-- Functions to compute derived metrics -->"+
		"<xsd:complexType name=\"FunctionType\" abstract=\"true\">" +
		"  <xsd:attribute name=\"resultType\" type=\"wsla:Type\"/>"+
		"</xsd:complexType>"+

		"<!-- Metric Macros -->"+
		"<xsd:complexType name=\"MetricMacroDefinitionType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Metric\"" +
		"\t\t   type=\"wsla:MetricType\"" +
		"\t\t   maxOccurs=\"unbounded\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>"+
		"</xsd:complexType>"+

		"<xsd:element name=\"MetricMacroDefinition\" type=\"wsla:MetricMacroDefinitionType\"/>"+

		"<xsd:complexType name=\"MDAssignmentType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"MeasurementDirective\"" +
		"\t\t   type=\"wsla:MeasurementDirectiveType\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"metricName\" type=\"xsd:string\"/>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"MetricMacroExpansionType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"MeasurementDirectiveAssignment\"" +
		"\t\t   type=\"wsla:MDAssignmentType\"" +
		"\t\t   minOccurs=\"0\"" +
		"\t\t   maxOccurs=\"unbounded\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"macroName\" type=\"xsd:string\"/>" +
		"  <xsd:attribute name=\"expansionName\" type=\"xsd:string\"/>"+
		"</xsd:complexType>"+

		"<xsd:element name=\"MetricMacroExpansion\" type=\"wsla:MetricMacroExpansionType\"/>"+

		"<!-- Support Types -->"+
		"<xsd:element name=\"Constant\" type=\"wsla:ConstantType\"/>"+

		"<xsd:complexType name=\"ConstantType\">" +
		"      <xsd:choice>" +
		"        <xsd:element name=\"String\" type=\"xsd:string\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Integer\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Float\" type=\"xsd:float\" minOccurs=\"0\"/>" +
		"      </xsd:choice>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"Trigger\" type=\"wsla:TriggerType\"/>"+

		"<xsd:complexType name=\"TriggerType\">" +
		"      <xsd:choice>" +
		"        <xsd:element name=\"Time\" type=\"xsd:dateTime\"/>"+
		"      </xsd:choice>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:simpleType name=\"Type\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"    <xsd:enumeration value=\"Q\"/>" +
		"    <xsd:enumeration value=\"TS\"/>" +
		"    <xsd:enumeration value=\"integer\"/>" +
		"    <xsd:enumeration value=\"float\"/>" +
		"    <xsd:enumeration value=\"double\"/>" +
		"    <xsd:enumeration value=\"long\"/>" +
		"    <xsd:enumeration value=\"byte\"/>" +
		"    <xsd:enumeration value=\"boolean\"/>" +
		"    <xsd:enumeration value=\"string\"/>" +
		"    <xsd:enumeration value=\"time\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<xsd:simpleType name=\"StringList\">" +
		"  <xsd:list itemType=\"xsd:string\"/>" +
		"</xsd:simpleType>"+

		"<xsd:simpleType name=\"IntegerList\">" +
		"  <xsd:list itemType=\"xsd:integer\"/>" +
		"</xsd:simpleType>"+

		"<xsd:simpleType name=\"FloatList\">" +
		"  <xsd:list itemType=\"xsd:float\"/>" +
		"</xsd:simpleType>"+

		"<xsd:complexType name=\"IntervalType\">" +
		"      <xsd:sequence>" +
		"        <xsd:element name=\"Years\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Months\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Days\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Hours\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Minutes\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Seconds\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"MilliSeconds\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"      </xsd:sequence>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PeriodType\">" +
		"  <xsd:choice>" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Start\" type=\"xsd:dateTime\"/>" +
		"    <xsd:element name=\"End\" type=\"xsd:dateTime\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"ConditionTime\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionMonthOfYearMask\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionDayOfMonthMask\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionDayOfWeekMask\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionTimeOfDayMask\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionTimeZone\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionLocalOrUtcTime\" type=\"xsd:string\"/>" +
		"  </xsd:sequence>" +
		"  </xsd:choice>"+
		"</xsd:complexType>"+

		"<xsd:simpleType name=\"EvaluationEventType\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"    <xsd:enumeration value=\"NewValue\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<xsd:simpleType name=\"ExecutionModalityType\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"    <xsd:enumeration value=\"Always\"/>" +
		"    <xsd:enumeration value=\"OnEnteringCondition\"/>" +
		"    <xsd:enumeration value=\"OnEnteringAndOnLeavingCondition\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<!--            -->"+
		"<!-- Guarantees -->"+
		"<!--            -->"+
		"<xsd:element name=\"ServiceLevelObjective\" type=\"wsla:ServiceLevelObjectiveType\"/>"+

		"<xsd:complexType name=\"ObligationObjectType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element ref=\"wsla:Constant\"" +
		"                 minOccurs=\"0\"" +
		"                 maxOccurs=\"unbounded\"/> " +
		"    <xsd:element name=\"ServiceLevelObjective\"" +
		"                 type=\"wsla:ServiceLevelObjectiveType\"" +
		"                 minOccurs=\"0\"" +
		"                 maxOccurs=\"unbounded\"/> " +
		"    <xsd:element ref=\"wsla:ActionGuarantee\"" +
		"                 minOccurs=\"0\"" +
		"                 maxOccurs=\"unbounded\"/> " +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"ActionGuarantee\" type=\"wsla:ActionGuaranteeType\"/>" +

		"<xsd:complexType name=\"ObligationsType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ObligationObjectType\">" +
		"      <xsd:sequence>" +
		"        <xsd:element ref=\"wsla:ObligationGroup\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"      </xsd:sequence>" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"ObligationGroup\" type=\"wsla:ObligationGroupType\"/>" +
		"<xsd:complexType name=\"ObligationGroupType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ObligationObjectType\">" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"ActionGuaranteeType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Obliged\" type=\"xsd:string\" maxOccurs=\"unbounded\"/> " +
		"    <xsd:element name=\"Expression\" type=\"wsla:LogicExpressionType\"/>" +
		"    <xsd:choice>" +
		"      <xsd:element name=\"EvaluationEvent\" type=\"wsla:EvaluationEventType\"/>" +
		"      <xsd:element name=\"Schedule\" type=\"xsd:string\"/>" +
		"    </xsd:choice>" +
		"    <xsd:element ref=\"wsla:QualifiedAction\" maxOccurs=\"unbounded\"/> " +
		"    <xsd:element name=\"ExecutionModality\" type=\"wsla:ExecutionModalityType\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"ServiceLevelObjectiveType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Obliged\" type=\"xsd:string\" /> " +
		"    <xsd:element name=\"Validity\" type=\"wsla:PeriodType\" maxOccurs=\"unbounded\"/> " +
		"    <xsd:element name=\"Expression\" type=\"wsla:LogicExpressionType\"/>" +
		"    <xsd:choice>" +
		"      <xsd:element name=\"EvaluationEvent\" type=\"wsla:EvaluationEventType\"/>" +
		"      <xsd:element name=\"Schedule\" type=\"xsd:string\"/>" +
		"    </xsd:choice>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"QualifiedAction\" type=\"wsla:QualifiedActionType\"></xsd:element>"+

		"<xsd:complexType name=\"QualifiedActionType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Party\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"Action\" type=\"wsla:ActionInvocationType\"/>" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PredicateType\" abstract=\"true\"/>"+

		"<xsd:complexType name=\"LogicExpressionType\">" +
		"  <xsd:sequence>" +
		"    <xsd:choice>" +
		"      <xsd:element name=\"Predicate\" type=\"wsla:PredicateType\"/> " +
		"      <xsd:element name=\"And\" type=\"wsla:BinaryLogicOperatorType\"/> " +
		"      <xsd:element name=\"Or\" type=\"wsla:BinaryLogicOperatorType\"/> " +
		"      <xsd:element name=\"Not\" type=\"wsla:UnaryLogicOperatorType\"/> " +
		"      <xsd:element name=\"Implies\" type=\"wsla:BinaryLogicOperatorType\"/> " +
		"    </xsd:choice>" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"BinaryLogicOperatorType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Expression\" type=\"wsla:LogicExpressionType\"" +
		"                   minOccurs=\"2\" maxOccurs=\"2\"/> " +
		"   </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"UnaryLogicOperatorType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Expresssion\" type=\"wsla:LogicExpressionType\"/> " +
		"   </xsd:sequence>" +
		"</xsd:complexType>" +
		
		"<!--                     -->"+
		"<!-- Standard Extensions -->"+
		"<!--                     -->"+

		"<!-- Standard Action Types -->"+
		"<xsd:complexType name=\"WSDLSOAPActionDescriptionType\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:ActionDescriptionType\">" +
        	"      <xsd:sequence>" +
      		"        <xsd:element name=\"WSDLFile\" type=\"xsd:anyURI\"/>" +
      		"        <xsd:element name=\"ServiceName\" type=\"xsd:string\" minOccurs=\"0\"/>" +
      	  	"        <xsd:element name=\"SOAPBindingName\" type=\"xsd:string\"/>" +
     	  	"        <xsd:element name=\"SOAPOperationName\" type=\"xsd:string\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+


		"<xsd:complexType name=\"WSDLGetPostActionDescriptionType\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:ActionDescriptionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"ServiceName\" type=\"xsd:string\" minOccurs=\"0\"/>" +
        	"        <xsd:element name=\"Address\" type=\"xsd:anyURI\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Standard Service Object Description Types -->"+
		"<xsd:complexType name=\"WSDLSOAPOperationDescriptionType\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:OperationDescriptionType\">" +
        	"      <xsd:sequence>" +
      		"        <xsd:element name=\"WSDLFile\" type=\"xsd:anyURI\"/>" +
      		"        <xsd:element name=\"ServiceName\" type=\"xsd:string\" minOccurs=\"0\"/>" +
      	  	"        <xsd:element name=\"SOAPBindingName\" type=\"xsd:string\"/>" +
     	  	"        <xsd:element name=\"SOAPOperationName\" type=\"xsd:string\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"WSDLSOAPOperation\" substitutionGroup=\"wsla:Operation\"" +
		"\t     type=\"wsla:WSDLSOAPOperationDescriptionType\"/>"+

		"<xsd:complexType name=\"StringOperationDescriptionType\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:OperationDescriptionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"Description\" type=\"xsd:string\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Standard Measurement Directive Types -->"+
		"<xsd:complexType name=\"ResponseTime\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"MeasurementURI\" type=\"xsd:anyURI\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"SumResponseTime\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Status\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
      	  	"      <xsd:sequence>" +
        	"        <xsd:element name=\"MeasurementURI\" type=\"xsd:anyURI\"/>" +
        	"        <xsd:element name=\"TimeOut\" type=\"wsla:IntervalType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"InvocationCount\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
    		"      <xsd:sequence>" +
        	"        <xsd:element name=\"CounterURI\" type=\"xsd:anyURI\" minOccurs=\"0\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"StatusRequest\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
    		"      <xsd:sequence>" +
        	"        <xsd:element name=\"RequestURI\" type=\"xsd:anyURI\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Downtime\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
       	 	"      <xsd:sequence>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"MaintenancePeriodQuery\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
       	 	"      <xsd:sequence>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+


		"<!-- Standard Functions -->"+
		"<xsd:complexType name=\"QConstructor\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Window\" type=\"xsd:long\" minOccurs=\"0\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"TSConstructor\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
       	 	"      <xsd:sequence>" +
      	  	"        <xsd:element name=\"Schedule\" type=\"xsd:string\"/>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
             	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Window\" type=\"xsd:long\" minOccurs=\"0\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Size\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"Operand\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+
		
		"<xsd:complexType name=\"TSSelect\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"Operand\" type=\"wsla:OperandType\"/>" +
        	"        <xsd:element name=\"Element\" type=\"xsd:long\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Plus\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
		"          <xsd:element name=\"Operand\" type=\"wsla:OperandType\" minOccurs=\"2\"" +
		"                                                              maxOccurs=\"2\"/>"+
		"      </xsd:sequence>"+
	    	"    </xsd:extension>"+
  		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Minus\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
		"          <xsd:element name=\"Operand\" type=\"wsla:OperandType\" minOccurs=\"2\"" +
		"                                                              maxOccurs=\"2\"/>"+
		"      </xsd:sequence>"+
	    	"    </xsd:extension>"+
  		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Divide\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
		"          <xsd:element name=\"Operand\" type=\"wsla:OperandType\" minOccurs=\"2\"" +
		"                                                              maxOccurs=\"2\"/>"+
		"      </xsd:sequence>"+
	    	"    </xsd:extension>"+
  		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Times\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
		"          <xsd:element name=\"Operand\" type=\"wsla:OperandType\" minOccurs=\"2\"" +
		"                                                              maxOccurs=\"2\"/>"+
		"      </xsd:sequence>"+
	    	"    </xsd:extension>"+
  		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Average\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
       	 	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Max\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
       	 	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Sum\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
       	 	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"ValueOccurs\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PercentageGreaterThanThreshold\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PercentageLessThanThreshold\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"NumberGreaterThanThreshold\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"NumberLessThanThreshold\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"RateOfChange\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Interval\" type=\"wsla:IntervalType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Span\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"QualifyMeasurementTimeSeries\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
	  	"\t  <xsd:element name=\"BaseMetric\" type=\"xsd:string\"/>"+
		"          <xsd:element name=\"ValidationMetric\" type=\"xsd:string\"/>"+
		"      </xsd:sequence>"+
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"OperandType\">" +
		"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	
            	"          <xsd:element name=\"LongScalar\" type=\"xsd:long\"/>" +
        	"          <xsd:element name=\"FloatScalar\" type=\"xsd:float\"/>" +
        	"          <xsd:element name=\"StringScalar\" type=\"xsd:string\"/>" +
        	"          <xsd:element name=\"Constant\" type=\"xsd:string\"/>" +
        	"        </xsd:choice>" +
       	 	"      </xsd:sequence>" +
		"</xsd:complexType>"+

		"<!-- Standard Predicate Types -->"+
		"<xsd:complexType name=\"NewValue\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:choice>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"SLAParameterList\" type=\"wsla:StringList\"/>" +
        	"      </xsd:choice>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>" +
		
		"<xsd:complexType name=\"Violation\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
      	  	"      <xsd:sequence>" +
        	"        <xsd:element name=\"ServiceLevelObjective\" type=\"xsd:string\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Greater\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Less\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Equal\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"GreaterEqual\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"LessEqual\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"True\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
      	  	"      <xsd:sequence/>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"False\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
      	  	"      <xsd:sequence/>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Action Invocation Types -->"+
		"<xsd:complexType name=\"ActionInvocationType\">" +
		"  <xsd:attribute name=\"actionName\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Notification\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:ActionInvocationType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"NotificationType\" type=\"wsla:NotificationType\"/>" +
        	"        <xsd:element name=\"CausingGuarantee\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"wsla:StringList\"/>" +
		"\t\t\t<!-- Convention: Can be either: " +
		"\t\t\t     - \"NONE\"" +
		"\t\t\t     - <enumerated list of SLAParameter IDs>" +
		"\t\t\t\tIt is understood that only the relevant" +
		"\t\t\t\tsubset of parameters are actually sent." +
		"\t\t\t-->" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:simpleType name=\"NotificationType\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"     <xsd:enumeration value=\"Violation\"/>" +
		"     <xsd:enumeration value=\"Information\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<!-- Extensions for dealing with a Help Desk in the Demo  -->"+
		"<xsd:complexType name=\"HelpDeskDownTimeLog\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
       	 	"      <xsd:sequence>" +
		"        <xsd:element name=\"Period\" type=\"xsd:string\"/>"+
		"        <xsd:element name=\"Number\" type=\"xsd:long\"/>"+
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"HelpDeskDownTimeReasonLog\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
       	 	"      <xsd:sequence>" +
		"        <xsd:element name=\"Period\" type=\"xsd:string\"/>"+
		"        <xsd:element name=\"Number\" type=\"xsd:long\"/>"+
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"HDLogQualify\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
	  	"\t  <xsd:element name=\"BaseMetric\" type=\"xsd:string\"/>"+
		"          <xsd:element name=\"ValidationMetric\" type=\"xsd:string\"/>"+
		"          <xsd:element name=\"Reasons\" type=\"wsla:StringList\"/>"+
		"      </xsd:sequence>"+
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Pricing -->"+
		"<xsd:complexType name=\"RelativePriceType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Reference\" type=\"xsd:string\" />" +
		"    <xsd:element name=\"Percentage\" type=\"xsd:float\" />" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"AbsolutePriceType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Amount\" type=\"xsd:float\" />" +
		"    <xsd:element name=\"Currency\" type=\"xsd:string\" />" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:simpleType name=\"ImportanceType\">" +
		"  <xsd:restriction base=\"xsd:integer\">" +
		"    <xsd:minInclusive value=\"0\"/>" +
		"    <xsd:maxInclusive value=\"100\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<xsd:complexType name=\"PricedSLA\">" +
		"  <xsd:complexContent>" +
		"  <xsd:extension base=\"wsla:WSLAType\">" +
		"    <xsd:sequence>" +
		"      <xsd:element name=\"Price\" type=\"wsla:AbsolutePriceType\"/>" +
		"    </xsd:sequence>" +
		"  </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PricedServiceLevelObjective\">" +
		"  <xsd:complexContent>" +
 		"  <xsd:extension base=\"wsla:ServiceLevelObjectiveType\">" +
		"    <xsd:sequence>" +
		"      <xsd:element name=\"Price\" type=\"wsla:AbsolutePriceType\"/>" +
		"    </xsd:sequence>" +
		"  </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PricedObligationGroup\">" +
		"  <xsd:complexContent>" +
 		"  <xsd:extension base=\"wsla:ObligationGroupType\">" +
		"    <xsd:sequence>" +
		"      <xsd:element name=\"Price\" type=\"wsla:AbsolutePriceType\"/>" +
		"    </xsd:sequence>" +
		"  </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PenaltyAction\">" +
		"  <xsd:complexContent>" +
 		"  <xsd:extension base=\"wsla:ActionInvocationType\">" +
		"    <xsd:choice>" +
		"      <xsd:element name=\"AbsolutePenalty\" type=\"wsla:AbsolutePriceType\"/>" +
		"      <xsd:element name=\"RelativePenalty\" type=\"wsla:RelativePriceType\"/>" +
		"      <xsd:element name=\"Importance\" type=\"wsla:ImportanceType\"/>" +
		"    </xsd:choice>" +
		"  </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+
		"</xsd:schema>";

	// Allegro variant of the WSLA schema
	public static final String AllegroXLS =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>"+
		
		"<xsd:schema " + 
		"\t    xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"            " + 
		"xmlns:wsla=\"http://www.ibm.com/wsla\"             " + 
		"targetNamespace=\"http://www.ibm.com/wsla\"            " + 
		"elementFormDefault=\"qualified\">"+
		
		"<xsd:annotation>" +
		"  <xsd:documentation>" +
		"\tSchema for the WSLA Language. " +
		"       Version: wsla-20020709-1" +
		"        Revision: 0.96" +
		"\tAuthors:  Jordan Miller (Contact), jmiller@wsla.example" +
		"                  Casey Brown" +
		"                  Taylor Green" +
		"                  Morgan P. White" +
		"                  Riley Black" +
		"\tCopyright 2001, 2002 IBM Corp. all rights reserved." +
		"\tRevision Comment:" +
		"                 This revision 0.93 is not backward compatible to" +
		"                 version 0.92." +
		"                 Changes:" +
		"                 - Added name attribute to ActionGuarantee and" +
		"                   ServiceLevelObjective" +
		"                 - Role is now an element of SupportingParty and can occur" +
		"                   multiple times." +
		"                 - GuaranteeGroup became ObligationGroup for consistency" +
		"                   reasons." +
		"                 - The Contact element of Party became optional. " +
		" </xsd:documentation>" +
		"</xsd:annotation>" +
		
		"<!--                       -->"+
		"<!-- Global WSLA structure -->"+
		"<!--                       -->"+
		"<xsd:complexType name=\"WSLAType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element ref=\"wsla:Parties\"/>" +
		"    <xsd:element name=\"ServiceDefinition\" type=\"wsla:ServiceDefinitionType\"" +
		"                                          maxOccurs=\"unbounded\"/>" +
		"    <xsd:element name=\"Obligations\" type=\"wsla:ObligationsType\"/>"+
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+
		
		"<xsd:element name=\"SLA\" type=\"wsla:WSLAType\"></xsd:element>"+

		"<!--                   -->"+
		"<!-- Party Definitions -->"+
		"<!--                   -->"+
		"<xsd:complexType name=\"ContactInformationType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Street\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"City\" type=\"xsd:string\"/>"+
		"  </xsd:sequence>" +
		"</xsd:complexType>"+
		
		"<xsd:simpleType name=\"RoleType\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"    <xsd:enumeration value=\"MeasurementService\"/>" +
		"    <xsd:enumeration value=\"ManagementService\"/>" +
		"    <xsd:enumeration value=\"ConditionEvaluationService\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+
		
		"<xsd:complexType name=\"PartyType\" abstract=\"true\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Contact\" type=\"wsla:ContactInformationType\"" +
		"                 minOccurs=\"0\" />" +
		"    <xsd:element name=\"Action\" type=\"wsla:ActionDescriptionType\"" +
		"                 minOccurs=\"0\" maxOccurs=\"unbounded\" />" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"SignatoryPartyType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:PartyType\">" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+
		
		"<xsd:complexType name=\"SupportingPartyType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:PartyType\">" +
		"      <xsd:sequence>" +
		"        <xsd:element name=\"Sponsor\" type=\"xsd:string\" maxOccurs=\"2\"/>" +
		"        <xsd:element name=\"Role\" type=\"wsla:RoleType\" maxOccurs=\"unbounded\"/>" +
		"      </xsd:sequence>" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+
		
		"<xsd:complexType name=\"PartiesType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"ServiceProvider\" type=\"wsla:SignatoryPartyType\"/>" +
		"    <xsd:element name=\"ServiceConsumer\" type=\"wsla:SignatoryPartyType\"/>" +
		"    <xsd:element name=\"SupportingParty\" type=\"wsla:SupportingPartyType\"" +
		"                                        minOccurs=\"0\"" +
		"\t\t\t\t        maxOccurs=\"unbounded\"/>" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+
		
		"<xsd:element name=\"Parties\" type=\"wsla:PartiesType\"/>"+

		"<!-- Actions -->"+
		"<xsd:complexType name=\"ActionDescriptionType\" abstract=\"true\">" +
		"    <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"    <xsd:attribute name=\"partyName\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+
		
		"<!--                     -->"+
		"<!-- Service Definitions -->"+
		"<!--                     -->"+

		"<xsd:complexType name=\"ServiceDefinitionType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ServiceObjectType\">" +
		"      <xsd:sequence>" +
		"        <xsd:element ref=\"wsla:Operation\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"        <xsd:element ref=\"wsla:OperationGroup\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"        <xsd:element ref=\"wsla:WebHosting\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>"+
		"      </xsd:sequence>" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Service Objects -->"+
		"<xsd:complexType name=\"ServiceObjectType\" abstract=\"true\">" +
		"  <xsd:sequence>" +
		"    <xsd:element ref=\"wsla:Schedule\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:Trigger\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:Constant\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:MetricMacroDefinition\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:MetricMacroExpansion\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:SLAParameter\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"    <xsd:element ref=\"wsla:Metric\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"Schedule\" type=\"wsla:ScheduleType\"/>"+
		"<xsd:complexType name=\"ScheduleType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Period\" type=\"wsla:PeriodType\"/>" +
		"    <xsd:element name=\"Interval\" type=\"wsla:IntervalType\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"OperationGroup\" type=\"wsla:OperationGroupType\"/>"+
		"<xsd:complexType name=\"OperationGroupType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ServiceObjectType\">" +
		"      <xsd:sequence>" +
		"        <xsd:element ref=\"wsla:Operation\" maxOccurs=\"unbounded\"/>"+
		"      </xsd:sequence>" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"Operation\" type=\"wsla:OperationDescriptionType\"/>" +
		"<xsd:complexType name=\"OperationDescriptionType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ServiceObjectType\">"+
		"    </xsd:extension>"+
		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:element name=\"WebHosting\" type=\"wsla:WebHostingType\"/>" +
		"<xsd:complexType name=\"WebHostingType\">" +
		"  <xsd:complexContent>" +
		"    <xsd:extension base=\"wsla:ServiceObjectType\">"+
		"      <xsd:sequence>" +
		"        <xsd:element name=\"Coverage\" type=\"xsd:anyURI\" maxOccurs=\"unbounded\"/>"+
		"      </xsd:sequence>" +
		"    </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Parameters and Metrics -->"+
		"<xsd:element name=\"SLAParameter\" type=\"wsla:SLAParameterType\"/>" +
		"<xsd:complexType name=\"SLAParameterType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
		"      <xsd:element name=\"Communication\"" +
		"\t\t   type=\"wsla:SLAParameterCommunicationType\"" +
		"\t\t   minOccurs=\"0\"/>"+
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"  <xsd:attribute name=\"type\" type=\"wsla:Type\"/>" +
		"  <xsd:attribute name=\"unit\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"SLAParameterCommunicationType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Source\" type=\"xsd:string\"/>" +
		"      <xsd:element name=\"Pull\" type=\"wsla:StringList\" minOccurs=\"0\"/>" +
		"      <xsd:element name=\"Push\" type=\"wsla:StringList\" minOccurs=\"0\"/>" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"MetricType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Source\" type=\"xsd:string\"/>" +
		"      <xsd:element name=\"MetricURI\" type=\"xsd:anyURI\" minOccurs=\"0\"/>" +
		"      <xsd:choice>" +
		"        <xsd:element name=\"MeasurementDirective\"" +
		"                     type=\"wsla:MeasurementDirectiveType\"" +
		"    \t\t     maxOccurs=\"unbounded\"/>" +
		"        <xsd:element name=\"Function\"" +
		"                     type=\"wsla:FunctionType\"/>" +
		"        <xsd:element name=\"MeasurementDirectiveVariable\"" +
		"                     type=\"wsla:MDVariableType\"/>"+
		"      </xsd:choice>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"  <xsd:attribute name=\"type\" type=\"wsla:Type\"/>" +
		"  <xsd:attribute name=\"unit\" type=\"xsd:string\"/>" +
		"  <xsd:attribute name=\"counter\" type=\"xsd:boolean\" use=\"optional\"/>"+
		"</xsd:complexType>"+

		"<xsd:element name=\"Metric\" type=\"wsla:MetricType\"/>"+

		"<!-- Measurement directives -->"+
		"<xsd:complexType name=\"MeasurementDirectiveType\" abstract=\"true\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"ReadingSchedule\" type=\"xsd:string\" minOccurs=\"0\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"resultType\" type=\"wsla:Type\"/>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"MDVariableType\">"+
		"</xsd:complexType>"+

		"<!-- Functions to compute derived metrics -->"+
		"<xsd:complexType name=\"FunctionType\" abstract=\"true\">" +
		"  <xsd:attribute name=\"resultType\" type=\"wsla:Type\"/>"+
		"</xsd:complexType>"+

		"<!-- Metric Macros -->"+
		"<xsd:complexType name=\"MetricMacroDefinitionType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Metric\"" +
		"\t\t   type=\"wsla:MetricType\"" +
		"\t\t   maxOccurs=\"unbounded\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>"+
		"</xsd:complexType>"+

		"<xsd:element name=\"MetricMacroDefinition\" type=\"wsla:MetricMacroDefinitionType\"/>"+

		"<xsd:complexType name=\"MDAssignmentType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"MeasurementDirective\"" +
		"\t\t   type=\"wsla:MeasurementDirectiveType\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"metricName\" type=\"xsd:string\"/>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"MetricMacroExpansionType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"MeasurementDirectiveAssignment\"" +
		"\t\t   type=\"wsla:MDAssignmentType\"" +
		"\t\t   minOccurs=\"0\"" +
		"\t\t   maxOccurs=\"unbounded\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"macroName\" type=\"xsd:string\"/>" +
		"  <xsd:attribute name=\"expansionName\" type=\"xsd:string\"/>"+
		"</xsd:complexType>"+

		"<xsd:element name=\"MetricMacroExpansion\" type=\"wsla:MetricMacroExpansionType\"/>"+

		"<!-- Support Types -->"+
		"<xsd:element name=\"Constant\" type=\"wsla:ConstantType\"/>"+

		"<xsd:complexType name=\"ConstantType\">" +
		"      <xsd:choice>" +
		"        <xsd:element name=\"String\" type=\"xsd:string\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Integer\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Float\" type=\"xsd:float\" minOccurs=\"0\"/>" +
		"      </xsd:choice>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"Trigger\" type=\"wsla:TriggerType\"/>"+

		"<xsd:complexType name=\"TriggerType\">" +
		"      <xsd:choice>" +
		"        <xsd:element name=\"Time\" type=\"xsd:dateTime\"/>"+
		"      </xsd:choice>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:simpleType name=\"Type\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"    <xsd:enumeration value=\"Q\"/>" +
		"    <xsd:enumeration value=\"TS\"/>" +
		"    <xsd:enumeration value=\"integer\"/>" +
		"    <xsd:enumeration value=\"float\"/>" +
		"    <xsd:enumeration value=\"double\"/>" +
		"    <xsd:enumeration value=\"long\"/>" +
		"    <xsd:enumeration value=\"byte\"/>" +
		"    <xsd:enumeration value=\"boolean\"/>" +
		"    <xsd:enumeration value=\"string\"/>" +
		"    <xsd:enumeration value=\"time\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<xsd:simpleType name=\"StringList\">" +
		"  <xsd:list itemType=\"xsd:string\"/>" +
		"</xsd:simpleType>"+

		"<xsd:simpleType name=\"IntegerList\">" +
		"  <xsd:list itemType=\"xsd:integer\"/>" +
		"</xsd:simpleType>"+

		"<xsd:simpleType name=\"FloatList\">" +
		"  <xsd:list itemType=\"xsd:float\"/>" +
		"</xsd:simpleType>"+

		"<xsd:complexType name=\"IntervalType\">" +
		"      <xsd:sequence>" +
		"        <xsd:element name=\"Years\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Months\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Days\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Hours\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Minutes\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"Seconds\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"        <xsd:element name=\"MilliSeconds\" type=\"xsd:integer\" minOccurs=\"0\"/>" +
		"      </xsd:sequence>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PeriodType\">" +
		"  <xsd:choice>" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Start\" type=\"xsd:dateTime\"/>" +
		"    <xsd:element name=\"End\" type=\"xsd:dateTime\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"ConditionTime\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionMonthOfYearMask\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionDayOfMonthMask\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionDayOfWeekMask\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionTimeOfDayMask\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionTimeZone\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"ConditionLocalOrUtcTime\" type=\"xsd:string\"/>" +
		"  </xsd:sequence>" +
		"  </xsd:choice>"+
		"</xsd:complexType>"+

		"<xsd:simpleType name=\"EvaluationEventType\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"    <xsd:enumeration value=\"NewValue\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<xsd:simpleType name=\"ExecutionModalityType\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"    <xsd:enumeration value=\"Always\"/>" +
		"    <xsd:enumeration value=\"OnEnteringCondition\"/>" +
		"    <xsd:enumeration value=\"OnEnteringAndOnLeavingCondition\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<!--            -->"+
		"<!-- Guarantees -->"+
		"<!--            -->"+
		"<xsd:complexType name=\"ObligationsType\">" +
		"     <xsd:sequence>" +
		"        <xsd:element name=\"GuaranteeGroup\" type=\"wsla:GuaranteeGroupType\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"        <xsd:element name=\"ServiceLevelObjective\" type=\"wsla:ServiceLevelObjectiveType\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"        <xsd:element name=\"ActionGuarantee\" type=\"wsla:ActionGuaranteeType\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"      </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"ServiceLevelObjectiveType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Obliged\" type=\"xsd:string\" /> " +
		"    <xsd:element name=\"Validity\" type=\"wsla:PeriodType\" maxOccurs=\"unbounded\"/> " +
		"    <xsd:element name=\"Expression\" type=\"wsla:LogicExpressionType\"/>" +
		"    <xsd:choice>" +
		"      <xsd:element name=\"EvaluationEvent\" type=\"wsla:EvaluationEventType\"/>" +
		"      <xsd:element name=\"Schedule\" type=\"xsd:string\"/>" +
		"    </xsd:choice>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"GuaranteeGroupType\">" +
		"  <xsd:sequence>" +
		"        <xsd:element name=\"ServiceLevelObjective\" type=\"wsla:ServiceLevelObjectiveType\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"        <xsd:element name=\"ActionGuarantee\" type=\"wsla:ActionGuaranteeType\" minOccurs=\"0\" maxOccurs=\"unbounded\"/>" +
		"   </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"ActionGuaranteeType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Obliged\" type=\"xsd:string\" maxOccurs=\"unbounded\"/> " +
		"    <xsd:element name=\"Expression\" type=\"wsla:LogicExpressionType\"/>" +
		"    <xsd:choice>" +
		"      <xsd:element name=\"EvaluationEvent\" type=\"wsla:EvaluationEventType\"/>" +
		"      <xsd:element name=\"Schedule\" type=\"xsd:string\"/>" +
		"    </xsd:choice>" +
		"    <xsd:element ref=\"wsla:QualifiedAction\" maxOccurs=\"unbounded\"/> " +
		"    <xsd:element name=\"ExecutionModality\" type=\"wsla:ExecutionModalityType\"/>" +
		"  </xsd:sequence>" +
		"  <xsd:attribute name=\"name\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"QualifiedAction\" type=\"wsla:QualifiedActionType\"></xsd:element>"+

		"<xsd:complexType name=\"QualifiedActionType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Party\" type=\"xsd:string\"/>" +
		"    <xsd:element name=\"Action\" type=\"wsla:ActionInvocationType\"/>" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PredicateType\" abstract=\"true\"/>"+

		"<xsd:complexType name=\"LogicExpressionType\">" +
		"  <xsd:sequence>" +
		"    <xsd:choice>" +
		"      <xsd:element name=\"Predicate\" type=\"wsla:PredicateType\"/> " +
		"      <xsd:element name=\"And\" type=\"wsla:BinaryLogicOperatorType\"/> " +
		"      <xsd:element name=\"Or\" type=\"wsla:BinaryLogicOperatorType\"/> " +
		"      <xsd:element name=\"Not\" type=\"wsla:UnaryLogicOperatorType\"/> " +
		"      <xsd:element name=\"Implies\" type=\"wsla:BinaryLogicOperatorType\"/> " +
		"    </xsd:choice>" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"BinaryLogicOperatorType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Expression\" type=\"wsla:LogicExpressionType\"" +
		"                   minOccurs=\"2\" maxOccurs=\"2\"/> " +
		"   </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"UnaryLogicOperatorType\">" +
		"  <xsd:sequence>" +
		"      <xsd:element name=\"Expresssion\" type=\"wsla:LogicExpressionType\"/> " +
		"   </xsd:sequence>" +
		"</xsd:complexType>" +
		
		"<!--                     -->"+
		"<!-- Standard Extensions -->"+
		"<!--                     -->"+

		"<!-- Standard Action Types -->"+
		"<xsd:complexType name=\"WSDLSOAPActionDescriptionType\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:ActionDescriptionType\">" +
        	"      <xsd:sequence>" +
      		"        <xsd:element name=\"WSDLFile\" type=\"xsd:anyURI\"/>" +
      		"        <xsd:element name=\"ServiceName\" type=\"xsd:string\" minOccurs=\"0\"/>" +
      	  	"        <xsd:element name=\"SOAPBindingName\" type=\"xsd:string\"/>" +
     	  	"        <xsd:element name=\"SOAPOperationName\" type=\"xsd:string\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+


		"<xsd:complexType name=\"WSDLGetPostActionDescriptionType\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:ActionDescriptionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"ServiceName\" type=\"xsd:string\" minOccurs=\"0\"/>" +
        	"        <xsd:element name=\"Address\" type=\"xsd:anyURI\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Standard Service Object Description Types -->"+
		"<xsd:complexType name=\"WSDLSOAPOperationDescriptionType\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:OperationDescriptionType\">" +
        	"      <xsd:sequence>" +
      		"        <xsd:element name=\"WSDLFile\" type=\"xsd:anyURI\"/>" +
      		"        <xsd:element name=\"ServiceName\" type=\"xsd:string\" minOccurs=\"0\"/>" +
      	  	"        <xsd:element name=\"SOAPBindingName\" type=\"xsd:string\"/>" +
     	  	"        <xsd:element name=\"SOAPOperationName\" type=\"xsd:string\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:element name=\"WSDLSOAPOperation\" substitutionGroup=\"wsla:Operation\"" +
		"\t     type=\"wsla:WSDLSOAPOperationDescriptionType\"/>"+

		"<xsd:complexType name=\"StringOperationDescriptionType\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:OperationDescriptionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"Description\" type=\"xsd:string\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Standard Measurement Directive Types -->"+
		"<xsd:complexType name=\"ResponseTime\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"MeasurementURI\" type=\"xsd:anyURI\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"SumResponseTime\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"SumThroughput\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Status\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
      	  	"      <xsd:sequence>" +
        	"        <xsd:element name=\"MeasurementURI\" type=\"xsd:anyURI\"/>" +
        	"        <xsd:element name=\"TimeOut\" type=\"wsla:IntervalType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"InvocationCount\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
    		"      <xsd:sequence>" +
        	"        <xsd:element name=\"CounterURI\" type=\"xsd:anyURI\" minOccurs=\"0\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"StatusRequest\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
    		"      <xsd:sequence>" +
        	"        <xsd:element name=\"RequestURI\" type=\"xsd:anyURI\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Downtime\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
       	 	"      <xsd:sequence>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"MaintenancePeriodQuery\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:MeasurementDirectiveType\">" +
       	 	"      <xsd:sequence>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+


		"<!-- Standard Functions -->"+
		"<xsd:complexType name=\"QConstructor\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Window\" type=\"xsd:long\" minOccurs=\"0\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"TSConstructor\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
       	 	"      <xsd:sequence>" +
      	  	"        <xsd:element name=\"Schedule\" type=\"xsd:string\"/>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
             	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Window\" type=\"xsd:long\" minOccurs=\"0\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Size\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"Operand\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+
		
		"<xsd:complexType name=\"TSSelect\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"Operand\" type=\"wsla:OperandType\"/>" +
        	"        <xsd:element name=\"Element\" type=\"xsd:long\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Plus\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
		"          <xsd:element name=\"Operand\" type=\"wsla:OperandType\" minOccurs=\"2\"" +
		"                                                              maxOccurs=\"2\"/>"+
		"      </xsd:sequence>"+
	    	"    </xsd:extension>"+
  		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Minus\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
		"          <xsd:element name=\"Operand\" type=\"wsla:OperandType\" minOccurs=\"2\"" +
		"                                                              maxOccurs=\"2\"/>"+
		"      </xsd:sequence>"+
	    	"    </xsd:extension>"+
  		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Divide\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
		"          <xsd:element name=\"Operand\" type=\"wsla:OperandType\" minOccurs=\"2\"" +
		"                                                              maxOccurs=\"2\"/>"+
		"      </xsd:sequence>"+
	    	"    </xsd:extension>"+
  		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Times\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
		"          <xsd:element name=\"Operand\" type=\"wsla:OperandType\" minOccurs=\"2\"" +
		"                                                              maxOccurs=\"2\"/>"+
		"      </xsd:sequence>"+
	    	"    </xsd:extension>"+
  		"  </xsd:complexContent>"+
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Average\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
       	 	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Max\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
       	 	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Sum\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
       	 	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"ValueOccurs\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PercentageGreaterThanThreshold\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PercentageLessThanThreshold\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"NumberGreaterThanThreshold\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"NumberLessThanThreshold\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"RateOfChange\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Interval\" type=\"wsla:IntervalType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Span\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	"        </xsd:choice>" +
        	"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"QualifyMeasurementTimeSeries\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:FunctionType\">" +
		"      <xsd:sequence>"+
	  	"\t  <xsd:element name=\"BaseMetric\" type=\"xsd:string\"/>"+
		"          <xsd:element name=\"ValidationMetric\" type=\"xsd:string\"/>"+
		"        <xsd:element name=\"Value\" type=\"wsla:OperandType\"/>"+
		"      </xsd:sequence>"+
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"OperandType\">" +
		"      <xsd:sequence>" +
        	"        <xsd:choice>" +
        	"          <xsd:element name=\"Metric\" type=\"xsd:string\"/>" +
            	"          <xsd:element name=\"Function\" type=\"wsla:FunctionType\"/>" +
        	
            	"          <xsd:element name=\"LongScalar\" type=\"xsd:long\"/>" +
        	"          <xsd:element name=\"FloatScalar\" type=\"xsd:float\"/>" +
        	"          <xsd:element name=\"StringScalar\" type=\"xsd:string\"/>" +
        	"          <xsd:element name=\"Constant\" type=\"xsd:string\"/>" +
        	"        </xsd:choice>" +
       	 	"      </xsd:sequence>" +
		"</xsd:complexType>"+

		"<!-- Standard Predicate Types -->"+
		"<xsd:complexType name=\"NewValue\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:choice>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"SLAParameterList\" type=\"wsla:StringList\"/>" +
        	"      </xsd:choice>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>" +
		
		"<xsd:complexType name=\"Violation\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
      	  	"      <xsd:sequence>" +
        	"        <xsd:element name=\"ServiceLevelObjective\" type=\"xsd:string\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Greater\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Less\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Equal\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"GreaterEqual\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"LessEqual\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"Value\" type=\"xsd:double\"/>" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"True\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
      	  	"      <xsd:sequence/>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"False\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:PredicateType\">" +
      	  	"      <xsd:sequence/>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<!-- Action Invocation Types -->"+
		"<xsd:complexType name=\"ActionInvocationType\">" +
		"  <xsd:attribute name=\"actionName\" type=\"xsd:string\"/>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"Notification\">" +
		"  <xsd:complexContent>" +
	        "    <xsd:extension base=\"wsla:ActionInvocationType\">" +
        	"      <xsd:sequence>" +
        	"        <xsd:element name=\"NotificationType\" type=\"wsla:NotificationType\"/>" +
        	"        <xsd:element name=\"CausingGuarantee\" type=\"xsd:string\"/>" +
        	"        <xsd:element name=\"SLAParameter\" type=\"wsla:StringList\"/>" +
		"\t\t\t<!-- Convention: Can be either: " +
		"\t\t\t     - \"NONE\"" +
		"\t\t\t     - <enumerated list of SLAParameter IDs>" +
		"\t\t\t\tIt is understood that only the relevant" +
		"\t\t\t\tsubset of parameters are actually sent." +
		"\t\t\t-->" +
       	 	"      </xsd:sequence>" +
    		"    </xsd:extension>" +
  		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:simpleType name=\"NotificationType\">" +
		"  <xsd:restriction base=\"xsd:string\">" +
		"     <xsd:enumeration value=\"Violation\"/>" +
		"     <xsd:enumeration value=\"Information\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<!--                        -->"+
		"<!-- Absolute Price         -->"+
		"<!--                        -->"+
		"<xsd:complexType name=\"RelativePriceType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Reference\" type=\"xsd:string\" />" +
		"    <xsd:element name=\"Percentage\" type=\"xsd:float\" />" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"AbsolutePriceType\">" +
		"  <xsd:sequence>" +
		"    <xsd:element name=\"Amount\" type=\"xsd:float\" />" +
		"    <xsd:element name=\"Currency\" type=\"xsd:string\" />" +
		"  </xsd:sequence>" +
		"</xsd:complexType>"+

		"<xsd:simpleType name=\"ImportanceType\">" +
		"  <xsd:restriction base=\"xsd:integer\">" +
		"    <xsd:minInclusive value=\"0\"/>" +
		"    <xsd:maxInclusive value=\"100\"/>" +
		"  </xsd:restriction>" +
		"</xsd:simpleType>"+

		"<xsd:complexType name=\"PricedSLA\">" +
		"  <xsd:complexContent>" +
		"  <xsd:extension base=\"wsla:WSLAType\">" +
		"    <xsd:sequence>" +
		"      <xsd:element name=\"Price\" type=\"wsla:AbsolutePriceType\"/>" +
		"    </xsd:sequence>" +
		"  </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PricedServiceLevelObjective\">" +
		"  <xsd:complexContent>" +
 		"  <xsd:extension base=\"wsla:ServiceLevelObjectiveType\">" +
		"    <xsd:sequence>" +
		"      <xsd:element name=\"Price\" type=\"wsla:AbsolutePriceType\"/>" +
		"    </xsd:sequence>" +
		"  </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PricedObligationGroup\">" +
		"  <xsd:complexContent>" +
 		"  <xsd:extension base=\"wsla:GuaranteeGroupType\">" +
		"    <xsd:sequence>" +
		"      <xsd:element name=\"Price\" type=\"wsla:AbsolutePriceType\"/>" +
		"    </xsd:sequence>" +
		"  </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+

		"<xsd:complexType name=\"PenaltyAction\">" +
		"  <xsd:complexContent>" +
 		"  <xsd:extension base=\"wsla:ActionInvocationType\">" +
		"    <xsd:choice>" +
		"      <xsd:element name=\"AbsolutePenalty\" type=\"wsla:AbsolutePriceType\"/>" +
		"      <xsd:element name=\"RelativePenalty\" type=\"wsla:RelativePriceType\"/>" +
		"      <xsd:element name=\"Importance\" type=\"wsla:ImportanceType\"/>" +
		"    </xsd:choice>" +
		"  </xsd:extension>" +
		"  </xsd:complexContent>" +
		"</xsd:complexType>"+
		"</xsd:schema>";


	// cached Class object, resolved lazily by getEntityStringsClass()
	static Class entityStringsClass;

	/**
	 * Returns this class's Class object, looking it up by name once and caching it in the static
	 * field. The first call comes from the _className initializer while the class is still being
	 * initialized. Later calls find the cached value and skip the reflective lookup. Resolving by
	 * name, rather than through a class literal, routes any failure through classForName, which
	 * turns it into a NoClassDefFoundError.
	 */
	static Class getEntityStringsClass() {
		// Null means no lookup has happened yet. On the first pass the field holds the JVM default
		// because it has no explicit initializer. After a successful lookup the field is never
		// null again, because classForName either returns a Class or throws.
		if (EntityStrings.entityStringsClass == null) {
			// The literal must match this class's fully qualified name exactly. If the class is
			// moved or renamed and the string is left unchanged, Class.forName throws
			// ClassNotFoundException. classForName then rethrows it as NoClassDefFoundError, and
			// that error escapes from static initialization, so the class fails to initialize and
			// none of its constants can be read through it at run time.
			EntityStrings.entityStringsClass = classForName("com.ibm.autonomic.policy.pod.policyobjects.templates.EntityStrings");
		}
		// After the lookup, or on any later call, this returns the cached object. Every call
		// therefore yields the same Class instance for this class.
		return EntityStrings.entityStringsClass;
	}


	/**
	 * Loads a class by its fully qualified name and converts the checked ClassNotFoundException
	 * into an unchecked error. This lets callers such as a static field initializer use it without
	 * a try block. The original exception is kept as the cause, so its message and stack trace
	 * stay available when the error is reported.
	 */
	static Class classForName(String className) {
		// ClassNotFoundException is the only checked exception here; errors raised while loading
		// or initializing the named class pass through unchanged.
		try {
			// Class.forName with one argument uses the class loader that defined the calling class
			// and initializes the named class if that has not already happened. For a class
			// already under initialization by the same thread, it returns at once.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// initCause is declared to return Throwable, so the cast is needed to throw the result
			// as NoClassDefFoundError. initCause may be called only once on a throwable created
			// without a cause, which holds for the freshly built error here. The thrown error has
			// no message of its own, so the class name appears only through the attached cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}



	/**
	 * Command-line entry point expecting exactly two arguments: a mode word, then an output file
	 * path. For example, the arguments "TemplateGrammar grammar.dtd" write the template DTD to
	 * grammar.dtd in the working directory. A wrong argument count ends the process before any
	 * file is touched. Failures to create or write the file leave main as the declared checked
	 * exceptions.
	 */
	public static void main(String[] argv) throws FileNotFoundException, IOException {
		// Any count other than two, including none, stops here. Without this check, reading
		// argv[1] below would throw ArrayIndexOutOfBoundsException when fewer than two arguments
		// are given.
		if (argv.length != 2) {
			// Exits with status 0, the success status, so a calling script cannot tell a usage
			// error from a successful run by the exit code. No usage text is printed.
			System.exit(0);
		}
		// The second argument is the output path, resolved against the working directory when it
		// is relative.
		File file = new File(argv[1]);
		// Opening the stream creates the file or truncates an existing one to zero length. It
		// throws FileNotFoundException when the path names a directory or cannot be opened for
		// writing. The file is opened before the mode is checked, so any first argument,
		// recognized or not, leaves an existing file emptied.
		FileOutputStream fostream = new FileOutputStream(file);
		// The comparison is exact and case-sensitive, so "templategrammar" does not match. The
		// launcher never passes null array elements, so calling equals on argv[0] cannot throw
		// here. "TemplateGrammar" is the only mode the shown code handles; any other mode writes
		// nothing.
		if (argv[0].equals("TemplateGrammar")) {
			// This local grammar has the same text as the SLATemplateDTD constant, character for
			// character, including the doubled space before minExclusive. The two copies are
			// separate literals, so editing one does not change the other. Like the constant, it
			// has no line breaks, so the written file holds the whole DTD on one line with no
			// trailing newline.
			String target = 
				"<!ELEMENT Template (Fields)>" 
				+ "<!ELEMENT Fields (Field, Rule)*>"
				+ "<!ELEMENT Field EMPTY>"
				+ "<!ATTLIST Field name ID #REQUIRED>"
				+ "<!ATTLIST Field location CDATA #REQUIRED>"

				+ "<!ELEMENT Rule (Restrictions?)>"
				+ "<!ATTLIST Rule name IDREF #REQUIRED>"

				+ "<!ELEMENT Restrictions (enumeration*, minLength?, maxLength?, minInclusive?, maxInclusive?,  minExclusive?,"
				+ " maxExclusive?)>"
				+ "<!ELEMENT enumeration EMPTY>"
				+ "<!ELEMENT minLength EMPTY>"
				+ "<!ELEMENT maxLength EMPTY>"
				+ "<!ELEMENT minExclusive EMPTY>"
				+ "<!ELEMENT minInclusive EMPTY>"
				+ "<!ELEMENT maxExclusive EMPTY>"
				+ "<!ELEMENT maxInclusive EMPTY>"
				+ "<!ATTLIST enumeration value CDATA #REQUIRED>"
				+ "<!ATTLIST minLength value CDATA #REQUIRED>"
				+ "<!ATTLIST maxLength value CDATA #REQUIRED>"
				+ "<!ATTLIST minInclusive value CDATA #REQUIRED>"
				+ "<!ATTLIST minExclusive value CDATA #REQUIRED>"
				+ "<!ATTLIST maxInclusive value CDATA #REQUIRED>"
				+ "<!ATTLIST maxExclusive value CDATA #REQUIRED>";
			// getBytes with no argument encodes with the platform default charset. Every character
			// in the grammar is ASCII, so any ASCII-compatible default charset gives one byte per
			// character, and the file size equals the string length.
			byte[] bytes = target.getBytes();
			// Writes the whole array in one call, starting at the beginning of the file because
			// the stream was opened without append.
			fostream.write(bytes);
			// Closing releases the file handle and pushes the written bytes out to the file. An
			// IOException from closing propagates out of main as declared.
			fostream.close();

		}
	}
}
