/*
 * Reads an XML template with SAX and builds a Vector of Pointer objects, one per Field element,
 * each given the restriction values from the Rule that follows it. Events go through a chain of
 * content handlers. Each child handler is installed on the parser when its start element arrives
 * and puts its parent back on the matching end element, so only one handler receives events at a
 * time. Callers build the parser with a stream, may set an error reporter, call parse(), then read
 * getPointerTable().
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class PointerParser extends SAXParser {

	static final String COPYRIGHT_NOTICE_PointerParser = 
		"(C) Copyright Sample Vendor 2004, 2005";

	static final String CMVC_ID_PointerParser =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/PointerParser.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_PointerParser = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

	/**
	 * Class name passed to every logger entry call in this class and its inner handlers.
	 */
	static final String _className = PointerParser.class.getName();

	private IPolicyLogger logger = PODLogger.getLogger();

	private InputStream istream;
	/**
	 * The Vector the top-level handler shares with FieldContentHandler, which adds a Pointer for
	 * each Field element during parsing.
	 */
	private Vector table;
	private ParseErrorHandler parseErrorHandler;
	private PointerContentHandler contentHandler;

	/**
	 * Same as the two-argument constructor with DTD validation turned on.
	 */
	public PointerParser(InputStream istream) {
		this(istream, true);
		this.logger = PODLogger.getLogger();
	}

	/**
	 * Sets validation from verify, installs the error handler, content handler and resolver, and
	 * turns off external general and parameter entities. An exception during this setup is printed
	 * and not rethrown, so the constructor always returns.
	 */
	public PointerParser(InputStream istream, boolean verify) {
		this.istream = istream;
		this.table = new Vector();

		try {
			this.setFeature("http://xml.org/sax/features/validation", verify);
			this.contentHandler = new PointerContentHandler(this, this.table);
			parseErrorHandler = new ParseErrorHandler();
			this.setErrorHandler(parseErrorHandler);
			this.setContentHandler(this.contentHandler);
			this.setEntityResolver(new PointerEntityResolver());
			this.setFeature("http://xml.org/sax/features/external-general-entities", false);
			this.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the Vector the handlers filled, in document order of the Field elements; it is empty
	 * before parse() runs.
	 */
	public Vector getPointerTable() {
		final String _methodName = "getPointerTable()";
		logger
				.entry(_className, _methodName, new Object[0]);
		return this.contentHandler.getPointerTable();
	}

	/**
	 * Forwards to the ParseErrorHandler made in the constructor; call it before parse() so that
	 * errors reach the reporter.
	 */
	public void setErrorReporter(ErrorReporterInterface reporter) {
		final String _methodName = "setErrorReporter(ErrorReporterInterface)";
		logger.entry(_className, _methodName, new Object[] { reporter });
		this.parseErrorHandler.setErrorReporter(reporter);
	}

	/**
	 * Wraps the stored stream in an InputSource and parses it with the handlers set up in the
	 * constructor. Exceptions are printed, not propagated, and the result is 0 in every case, so
	 * callers cannot tell success from failure by the return value.
	 */
	public int parse() {
		final String _methodName = "parse()";
		logger.entry(_className, _methodName, new Object[0]);
		try {
			this.parse(new InputSource(this.istream));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return (0);
	}

	private class PointerEntityResolver implements EntityResolver {
		/*
		 * Serves the template DTD from memory; other entities resolve to empty content.
		 */
		public InputSource resolveEntity(String publicId, String systemId)
				throws SAXException, IOException {
			final String _methodName = "resolveEntity(String, String)";
			logger
					.entry(_className, _methodName, new Object[] { publicId, systemId });
			// Lower-casing makes the suffix match case-insensitive, so a system id ending in
			// "SLATemplate.dtd" also gets the in-memory DTD.
			String idName = systemId.toLowerCase();
			if (idName.endsWith("slatemplate.dtd")) {
				// A Template holds one Fields, which holds Field and Rule pairs. Field name is an
				// ID and Rule name is an IDREF, so a validating parse requires each Rule to name a
				// declared Field.
				byte[] bytes = new String(
						"<!ELEMENT Template (Fields)>" +
						"<!ELEMENT Fields (Field, Rule)*>" +
						"<!ELEMENT Field EMPTY>" +
						"<!ATTLIST Field name ID #REQUIRED>" +
						"<!ATTLIST Field location CDATA #REQUIRED>" +
						"<!ELEMENT Rule (Restrictions?)>" +
						"<!ATTLIST Rule name IDREF #REQUIRED>" +
						"<!ELEMENT Restrictions (enumeration*, minLength?, maxLength?, minInclusive?, maxInclusive?, " +
							" minExclusive?, maxExclusive?)>" +
						"<!ELEMENT enumeration EMPTY>" +
						"<!ELEMENT minLength EMPTY>" +
						"<!ELEMENT maxLength EMPTY>" +
						"<!ELEMENT minExclusive EMPTY>" +
						"<!ELEMENT minInclusive EMPTY>" +
						"<!ELEMENT maxExclusive EMPTY>" +
						"<!ELEMENT maxInclusive EMPTY>" +
						"<!ATTLIST enumeration value CDATA #REQUIRED>" +
						"<!ATTLIST minLength value CDATA #REQUIRED>" +
						"<!ATTLIST maxLength value CDATA #REQUIRED>" +
						"<!ATTLIST minInclusive value CDATA #REQUIRED>" +
						"<!ATTLIST minExclusive value CDATA #REQUIRED>" +
						"<!ATTLIST maxInclusive value CDATA #REQUIRED>" +
						"<!ATTLIST maxExclusive value CDATA #REQUIRED>"
						).getBytes();
				ByteArrayInputStream baistream = new ByteArrayInputStream(bytes);
				return (new InputSource(baistream));
			}
			// Any other entity gets an empty stream instead of null, so the parser reads nothing
			// for it and does not open the system id itself.
			return (new InputSource(new ByteArrayInputStream(new byte[0])));
		}

	}

	/**
	 * Top-level handler: it ignores events until a Fields element starts and then hands control to
	 * a FieldContentHandler.
	 */
	private class PointerContentHandler extends DefaultHandler {
		private String currentName;

		private Vector table;

		private SAXParser parser;

		public PointerContentHandler(SAXParser parser, Vector table) {
			this.parser = parser;
			this.table = table;
		}

		public Vector getPointerTable() {
			final String _methodName = "getPointerTable()";
			logger
					.entry(_className, _methodName, new Object[0]);
			return (this.table);
		}

		public void startdocument() {
			final String _methodName = "startdocument()";
			logger
					.entry(_className, _methodName, new Object[0]);
		}

		public void startElement(String nsURI, String localName, String qname,
				Attributes attrs) {
			final String _methodName = "startElement(String, Attributes)";
			logger.entry(_className, _methodName, new Object[] { nsURI,
					attrs });

			// The child gets this handler as parent and "Fields" as endName, so events come back
			// here after the closing Fields tag.
			if (localName.equals("Fields")) {
				this.parser.setContentHandler(new FieldContentHandler(
						this.parser, this, localName, this.table));
			}
		}

		public void endElement(String nsURI, String localName, String qname) {
			final String _methodName = "endElement(String, String)";
			logger
					.entry(_className, _methodName, new Object[] { nsURI, qname });
		}

		public void endDocument() {
			final String _methodName = "endDocument()";
			logger
					.entry(_className, _methodName, new Object[0]);
		}
	}

	/**
	 * Base for nested handlers. endName is the local name that started the handler, so the
	 * matching end tag hands control back to the parent.
	 */
	private class ChildContentHandler extends DefaultHandler {
		protected SAXParser parser;

		protected ContentHandler parentHandler;

		protected String endName;

		public ChildContentHandler(SAXParser parser, ContentHandler parentHandler,
				String endName) {
			this.parser = parser;
			this.parentHandler = parentHandler;
			this.endName = endName;
		}

		public void endElement(String nsURI, String localName, String qname) {
			final String _methodName = "endElement(String, String)";
			logger
					.entry(_className, _methodName, new Object[] { nsURI, qname });
			// Only an end tag whose local name equals endName restores the parent. For example, a
			// RuleContentHandler started on Rule returns to its parent on the closing Rule tag,
			// while end tags of other names stay with it.
			if (localName.equals(this.endName)) {
				this.parser.setContentHandler(this.parentHandler);
			}
		}

	}

	/**
	 * Finds the Pointer for a Rule by looking up the Rule's name attribute in a Hashtable keyed by
	 * field name. An unknown name gives a null Pointer to the RuleContentHandler.
	 */
	private class RulesContentHandler extends ChildContentHandler {
		private Hashtable table;

		public RulesContentHandler(SAXParser parser, ContentHandler parentHandler,
				String endName, Hashtable table) {
			super(parser, parentHandler, endName);
			this.table = table;
		}

		public void startElement(String nsURI, String localName, String qname,
				Attributes attrs) {
			final String _methodName = "startElement(String, Attributes)";
			logger.entry(_className, _methodName, new Object[] { nsURI,
					attrs });
			if (localName.equals("Rule")) {
				String idref = attrs.getValue("name");
				Pointer pointer = (Pointer) this.table.get(idref);
				this.parser.setContentHandler(new RuleContentHandler(this.parser,
						this, localName, pointer));
			}
		}
	}

	private class FieldContentHandler extends ChildContentHandler {
		private Vector table;

		/**
		 * The Pointer of the most recent Field; a following Rule fills it, which depends on the
		 * DTD order of a Field before its Rule.
		 */
		private Pointer pointer;

		public FieldContentHandler(SAXParser parser, ContentHandler parentHandler,
				String endName, Vector table) {
			super(parser, parentHandler, endName);
			this.table = table;
		}

		public void startElement(String nsURI, String localName, String qname,
				Attributes attrs) {
			final String _methodName = "startElement(String, Attributes)";
			logger.entry(_className, _methodName, new Object[] { nsURI,
					attrs });

			if (localName.equals("Field")) {
				String name = attrs.getValue("name");
				String location = attrs.getValue("location");
				// Each Field gets a new Pointer added to the end of the shared Vector, so the
				// table keeps document order.
				this.pointer = new Pointer(name, location);
				this.table.addElement(this.pointer);
			} else if (localName.equals("Rule")) {
				attrs.getValue("name");
				// The Rule is bound to the preceding Field by position, not by its name attribute.
				this.parser.setContentHandler(new RuleContentHandler(this.parser,
						this, localName, this.pointer));
			}
		}
	}

	/**
	 * Waits inside a Rule for a Restrictions element and passes the Rule's Pointer on to a
	 * RestrictionContentHandler.
	 */
	private class RuleContentHandler extends ChildContentHandler {
		private Pointer pointer;

		public RuleContentHandler(SAXParser parser, ContentHandler parentHandler,
				String endName, Pointer pointer) {
			super(parser, parentHandler, endName);
			this.pointer = pointer;
		}

		public void startElement(String nsURI, String localName, String qname,
				Attributes attrs) {
			final String _methodName = "startElement(String, Attributes)";
			logger.entry(_className, _methodName, new Object[] { nsURI,
					attrs });

			if (localName.equals("Restrictions")) {
				this.parser.setContentHandler(new RestrictionContentHandler(
						this.parser, this, localName, this.pointer));
			}
		}
	}

	/**
	 * Records each child element of Restrictions as an entry in the Pointer's pre-restriction
	 * table, keyed by element name.
	 */
	private class RestrictionContentHandler extends ChildContentHandler {
		private Pointer pointer;

		private String restrictionName;

		public RestrictionContentHandler(SAXParser parser,
				ContentHandler parentHandler, String endName, Pointer pointer) {
			super(parser, parentHandler, endName);
			this.pointer = pointer;
		}

		public void startElement(String nsURI, String localName, String qname,
				Attributes attrs) {
			final String _methodName = "startElement(String, Attributes)";
			logger.entry(_className, _methodName, new Object[] { nsURI,
					attrs });
			// Element names outside the seven listed below are stored here but add nothing to the
			// table.
			this.restrictionName = localName;
			Hashtable preRestrictions = this.pointer.getPreRestrictions();
			// Enumeration values build up in one Vector: three enumeration elements with values a,
			// b and c give the Vector [a, b, c].
			if (this.restrictionName.equals("enumeration")) {
				Vector v = (Vector) preRestrictions.get("enumeration");
				if (v == null) {
					v = new Vector();
					preRestrictions.put("enumeration", v);
				}
				v.addElement(attrs.getValue("value"));
			} else if (this.restrictionName.equals("minLength")) {
				// Each single-valued bound is stored as its raw string, and a repeated element
				// overwrites the earlier value.
				preRestrictions.put("minLength", attrs.getValue("value"));
			} else if (this.restrictionName.equals("maxLength")) {
				preRestrictions.put("maxLength", attrs.getValue("value"));
			} else if (this.restrictionName.equals("minInclusive")) {
				preRestrictions.put("minInclusive", attrs.getValue("value"));
			} else if (this.restrictionName.equals("minExclusive")) {
				preRestrictions.put("minExclusive", attrs.getValue("value"));
			} else if (this.restrictionName.equals("maxInclusive")) {
				preRestrictions.put("maxInclusive", attrs.getValue("value"));
			} else if (this.restrictionName.equals("maxExclusive")) {
				preRestrictions.put("maxExclusive", attrs.getValue("value"));
			}
		}
	}
}
