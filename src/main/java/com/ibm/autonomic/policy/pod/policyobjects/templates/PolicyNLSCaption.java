/*
 * Holds a caption in one of two forms: a plain string, or a localized message reference made of a
 * bundle, a key and named inserts. For the second form it can build an ExtendedDescription DOM
 * element. descriptionType picks the form: the string constructor and setCaption set STRING, while
 * the element and bundle/key constructors and setBundle, setKey, setMessageInserts and
 * setXmlElement set NLS. The content setters raise fDirty. getXmlElement rebuilds the cached
 * element through buildNLSCaptionElement only while that flag is up, so reads between changes
 * reuse one element.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.templates.exceptions.CaptionException;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PolicyNLSCaption {

	static final String COPYRIGHT_NOTICE_PolicyNLSCaption = "(C) Copyright Example Corp. 2004, 2005";

	static final String CMVC_ID_PolicyNLSCaption = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/PolicyNLSCaption.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";

	static final String VERSION_PolicyNLSCaption = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";
	
	static final String _className = PolicyNLSCaption.class.getName();
	
	private IPolicyLogger logger = PODLogger.getLogger();
	
	public static final int UNKNOWN = 0;

	public static final int NLS = 1;

	public static final int STRING = 2;

	/**
	 * One of UNKNOWN, NLS or STRING; it stays UNKNOWN (0) after the no-argument constructor, and
	 * setDescriptionType accepts any int.
	 */
	private int descriptionType;

	/**
	 * Cached result of buildNLSCaptionElement, or the element handed to setXmlElement; it reflects
	 * the fields only while fDirty is false.
	 */
	private Element xmlElement;

	private String bundle;

	private String key;

	/**
	 * Maps each insert name (the messageInsertName attribute) to its text; maps from callers are
	 * stored by reference, so changing one in place does not raise fDirty.
	 */
	private Map messageInserts;

	private String caption;

	private BitSet flags;

	/**
	 * True when the fields changed since xmlElement was last built or set.
	 */
	private boolean fDirty;

	/**
	 * Leaves the type UNKNOWN and fDirty false, so getXmlElement returns null until a setter is
	 * called.
	 */
	public PolicyNLSCaption() {
		flags = new BitSet();
		messageInserts = new HashMap();
	}

	/**
	 * The cached element for this form is null, because buildNLSCaptionElement only builds NLS
	 * captions.
	 */
	public PolicyNLSCaption(String caption) {
		this.descriptionType = STRING;
		this.caption = caption;
		flags = new BitSet();
		fDirty = true;
		messageInserts = new HashMap();
	}

	public PolicyNLSCaption(Element captionElement) throws CaptionException {
		flags = new BitSet();

		// Only an NLSCaption element in the 1.2 nlscaption namespace is accepted; anything else
		// throws CAPTION_INCORRECT_ROOT, naming both the found and the expected names.
		if ("http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2".equals(
				captionElement.getNamespaceURI())
				&& "NLSCaption".equals(captionElement.getLocalName())) {
			if (captionElement != null) {
				descriptionType = NLS;
				messageInserts = new HashMap();
				NodeList elements;
				// Bundle
				elements = captionElement.getElementsByTagName("Bundle");
				// getElementsByTagName searches all descendants, so only the first Bundle in
				// document order is read, and a missing one throws CAPTION_INCORRECT_CONTENT.
				if (elements.getLength() == 0) {
					throw new CaptionException(
							1,
							"CAPTION_INCORRECT_CONTENT",
							new Object[] {
									"http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2",
									"Bundle" });
				}
				bundle = ACTemplateConstants.getText((Element) elements
						.item(0));

				// Key
				elements = captionElement.getElementsByTagName("Key");
				// Same rule as Bundle: the first Key wins and none at all is an error.
				if (elements.getLength() == 0) {
					throw new CaptionException(
							1,
							"CAPTION_INCORRECT_CONTENT",
							new Object[] {
									"http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2",
									"Key" });
				}
				key = ACTemplateConstants.getText((Element) elements
						.item(0));

				// Message inserts
				elements = captionElement
						.getElementsByTagName("MessageInsert");
				// Each MessageInsert becomes one map entry keyed by its messageInsertName
				// attribute; two inserts with the same name keep only the later text.
				for (int i = 0; i < elements.getLength(); i++) {
					Element messageInsertElement = (Element) elements.item(i);
					String messageInsert = ACTemplateConstants
							.getText(messageInsertElement);
					String miName = messageInsertElement
							.getAttribute("messageInsertName");
					messageInserts.put(miName, messageInsert);
				}
				// The source element is not kept, so the first getXmlElement call builds a fresh
				// element from the parsed fields.
				fDirty = true;
			}
		} else {
			throw new CaptionException(1,
					"CAPTION_INCORRECT_ROOT", new Object[] {
							captionElement.getNamespaceURI(),
							captionElement.getLocalName(),
							"http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2",
							"NLSCaption" });
		}

	}

	/**
	 * The inserts map is kept as given, not copied, and may be null; buildNLSCaptionElement then
	 * emits no MessageInsert children.
	 */
	public PolicyNLSCaption(String bundle, String key, Map messageInserts) {
		flags = new BitSet();
		this.bundle = bundle;
		this.key = key;
		this.messageInserts = messageInserts;
		descriptionType = NLS;
		fDirty = true;
	}

	public String getBundleName() {
		
		final String _methodName = "getBundleName()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return bundle;
	}

	/**
	 * Unlike setBundle, this leaves descriptionType unchanged, so on a STRING caption the new
	 * bundle is not written out.
	 */
	public void setBundleName(String bundlename) {
		
		final String _methodName = "setBundleName(String)";
		logger.entry(_className, _methodName, new Object[] { bundlename });
		
		bundle = bundlename;
		fDirty = true;
		
		logger.exit(_className, _methodName);
		return;
	}

	public String getMessageKey() {
		
		final String _methodName = "getMessageKey()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return key;
	}

	/**
	 * Like setBundleName, this keeps descriptionType; setKey is the variant that also switches to
	 * NLS.
	 */
	public void setMessageKey(String mkey) throws CaptionException {
		
		final String _methodName = "setMessageKey(String)";
		logger.entry(_className, _methodName, new Object[] { mkey });
		
		key = mkey;
		fDirty = true;
		
		logger.exit(_className, _methodName);
		return;
	}

	/**
	 * Returns the live map, so edits through it change this caption without raising fDirty.
	 */
	public Map getInserts() {
		
		final String _methodName = "getInserts()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return messageInserts;
	}

	/**
	 * Same as setMessageInserts except that descriptionType is left as it was.
	 */
	public void setInserts(Map inserts) throws CaptionException {
		
		final String _methodName = "setInserts(Map)";
		logger.entry(_className, _methodName, new Object[] { inserts });
		
		this.messageInserts = inserts;
		fDirty = true;
		
		logger.exit(_className, _methodName);
		return;
	}

	/**
	 * Only the string constructor and setCaption set this; it is null for captions parsed from
	 * XML.
	 */
	public String getCaption() {
		
		final String _methodName = "getCaption()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return caption;
	}

	public int getCaptionType() {
		
		final String _methodName = "getCaptionType()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return descriptionType;
	}
	
	/**
	 * Returns the same field as getBundleName.
	 */
	public String getBundle() {
	
		final String _methodName = "getBundle()";
		logger.entry(_className, _methodName, new Object[0]);
			
		logger.exit(_className, _methodName);
		return bundle;
	}

	public int getDescriptionType() {
		
		final String _methodName = "getDescriptionType()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return descriptionType;
	}

	public String getKey() {
		
		final String _methodName = "getKey()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return key;
	}

	public Map getMessageInserts() {
		
		final String _methodName = "getMessageInserts()";
		logger.entry(_className, _methodName, new Object[0]);
		
		logger.exit(_className, _methodName);
		return messageInserts;
	}

	/**
	 * Returns null for STRING and UNKNOWN captions, since the builder produces nothing for them.
	 */
	public Element getXmlElement() {
		
		final String _methodName = "getXmlElement()";
		logger.entry(_className, _methodName, new Object[0]);
		
		// Rebuild the cached element only after a change
		if (fDirty) {
			xmlElement = buildNLSCaptionElement();
			// Clearing the flag makes later calls return this same element object until a setter
			// raises the flag again.
			fDirty = false;
		}

		logger.exit(_className, _methodName);
		return xmlElement;
	}

	public void setBundle(String bundle) {
		
		final String _methodName = "setBundle(String)";
		logger.entry(_className, _methodName, new Object[] { bundle });
		
		this.bundle = bundle;
		descriptionType = NLS;
		fDirty = true;
		
		logger.exit(_className, _methodName);
		return;
	}

	/**
	 * Switches to STRING but keeps bundle, key and inserts, so a later setKey or setBundle returns
	 * to NLS with the old values.
	 */
	public void setCaption(String caption) {
		
		final String _methodName = "setCaption(String)";
		logger.entry(_className, _methodName, new Object[] { caption });
		
		this.caption = caption;
		fDirty = true;
		descriptionType = STRING;
		
		logger.exit(_className, _methodName);
		return;
	}

	/**
	 * Does not raise fDirty, so a type change alone keeps the cached element; for example, an NLS
	 * caption switched to STRING still returns its old element.
	 */
	public void setDescriptionType(int type) {
		
		final String _methodName = "setDescriptionType(int)";
		logger.entry(_className, _methodName, new Object[] { new Integer(type) });
		
		this.descriptionType = type;
		
		logger.exit(_className, _methodName);
		return;
	}

	public void setKey(String key) {
		
		final String _methodName = "setKey(String)";
		logger.entry(_className, _methodName, new Object[] { key });
		
		fDirty = true;
		descriptionType = NLS;
		this.key = key;
		
		logger.exit(_className, _methodName);
		return;
	}

	public void setMessageInserts(Map messageInserts) {
		
		final String _methodName = "setMessageInserts(Map)";
		logger.entry(_className, _methodName, new Object[] { messageInserts });
		
		fDirty = true;
		this.messageInserts = messageInserts;
		descriptionType = NLS;
		
		logger.exit(_className, _methodName);
		return;
	}

	/**
	 * Marks the cache clean so this element is returned as given; bundle, key and inserts are not
	 * read from it, and the next content setter replaces it with a rebuilt one.
	 */
	public void setXmlElement(Element xmlElement) {
		
		final String _methodName = "setXmlElement(Element)";
		logger.entry(_className, _methodName, new Object[] { xmlElement });
		
		fDirty = false;
		this.xmlElement = xmlElement;
		descriptionType = NLS;
		
		logger.exit(_className, _methodName);
		return;
	}

	// Builds an ExtendedDescription wrapping an NLSCaption; null for plain string captions
	private Element buildNLSCaptionElement() {
		Element element = null;

		// UNKNOWN also falls through to null, since only NLS builds anything.
		if (descriptionType != STRING) {
			if (descriptionType == NLS) {
				// Each rebuild uses a new document, and the returned element is created in it but
				// never appended to it.
				Document document = new DocumentImpl();
				element = document.createElementNS(
						"http://www.ibm.com/namespaces/autonomic/policy/language/1.2",
						"acpl:ExtendedDescription");
				Element captionElement = null;
				captionElement = document
						.createElementNS(
								"http://www.ibm.com/namespaces/autonomic/policy/nlscaption/1.2",
								"nls:NLSCaption");
				element.appendChild(captionElement);
				// Bundle, Key and MessageInsert are created without a namespace, unlike the two
				// prefixed wrapper elements.
				Element bundleElement = document.createElement("Bundle");
				captionElement.appendChild(bundleElement);
				bundleElement.appendChild(document.createTextNode(bundle));
				Element messageKeyElement = document.createElement("Key");
				captionElement.appendChild(messageKeyElement);
				messageKeyElement.appendChild(document.createTextNode(key));
				if (messageInserts != null && messageInserts.size() > 0) {

					// Insert order follows the map's iteration order, which a HashMap does not
					// fix; values must be Strings or the cast fails.
					Set keySet = messageInserts.keySet();
					Iterator keys = keySet.iterator();
					while (keys.hasNext()) {
						// This local key hides the key field only inside the loop; the field was
						// already written to the Key element above.
						String key = (String) keys.next();
						String value = (String) messageInserts.get(key);
						Element insertElement = document
								.createElement("MessageInsert");
						captionElement.appendChild(insertElement);
						insertElement.setAttribute("messageInsertName", key);
						insertElement.appendChild(document.createTextNode(value));
					}

				}

			}

		}
		return element;
	}
	
	
}
