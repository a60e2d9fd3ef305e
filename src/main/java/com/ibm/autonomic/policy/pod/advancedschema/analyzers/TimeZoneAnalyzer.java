package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.advancedschema.utils.VersionResolver;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.apache.xerces.impl.xs.ElementPSVImpl;
import org.apache.xerces.impl.xs.XSElementDecl;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

//This class flags TimeZone elements whose children belong to the
//		  SensorElement substitution group
public class TimeZoneAnalyzer extends ElementAnalyzer {

    /**
     * Release and revision strings are held as constants and are not read anywhere in this class.
     */
    static final String COPYRIGHT_NOTICE =
        "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID =
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/TimeZoneAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";

    static final String VERSION = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

	static Class timeZoneAnalyzerClass;

    /**
     * Loads this class by name once and caches it in timeZoneAnalyzerClass. The resulting name is
     * the class label passed to every logger entry and exit call.
     */
    static final String CLASSNAME =
        (timeZoneAnalyzerClass == null
            ? (timeZoneAnalyzerClass =
                class$(
                   "com.ibm.autonomic.policy.pod." 
                       + "advancedschema.analyzers.TimeZoneAnalyzer"))
            : timeZoneAnalyzerClass).getName();

	//element and attribute names that this analyzer is looking for
    private static final String timeZoneName = "TimeZone";
	private static final String tzName = "tzID";	

    private IPolicyLogger logger = PODLogger.getLogger();

    /**
     * The handler is not stored here. Later events are routed through contentHandler, so this
     * construction is relied on to make the root handler current.
     */
    public TimeZoneAnalyzer() {
        new RootContentHandler(this);
    }

	//(non-Javadoc)
	// @see com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer#startElement(com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable, org.w3c.dom.Node, org.apache.xerces.xni.QName, org.apache.xerces.xni.XMLAttributes, org.apache.xerces.xni.Augmentations)
	public void startElement(
	        TopLevelTable topLevelTable,
	        Node currentNode,
	        QName element,
	        XMLAttributes attBuffer,
	        Augmentations augmentations) {
	    // The base class sees the event before the handler does. Handlers read
	    // analyzer.getCurrentNode(), so they depend on what this call records.
	    super.startElement(
	        topLevelTable,
	        currentNode,
	        element,
	        attBuffer,
	        augmentations);
	    contentHandler.startElement(element, attBuffer, augmentations);
	}

	//(non-Javadoc)
	// @see com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer#endElement(org.apache.xerces.xni.QName, org.apache.xerces.xni.Augmentations)
    public void endElement(QName element, Augmentations augmentations) {
        contentHandler.endElement(element, augmentations);
    }

	//(non-Javadoc)
	// @see com.ibm.autonomic.policy.pod.advancedschema.ContentHandler#characters(org.apache.xerces.xni.XMLString, org.apache.xerces.xni.Augmentations)
    public void characters(XMLString text, Augmentations augs) {
        contentHandler.characters(text, augs);
    }

	//(non-Javadoc)
	// @see com.ibm.autonomic.policy.pod.advancedschema.ContentHandler#endDocument(org.apache.xerces.xni.Augmentations)
    public void endDocument(Augmentations augs) {
        contentHandler.endDocument(augs);
    }

	/**
	 * This handler creates a ContentHandler for TimeZone, and waits for an
	 * EndTag to occur. 
	 */
    private class RootContentHandler extends BaseContentHandler {
        private Node currentElement;

		public RootContentHandler(ElementAnalyzer analyzer) {
		    super(analyzer);
		}

		/**
		 * Creates a TimeZoneContentHandler
		 * 
		 */
		public void startElement(
				QName element,
				XMLAttributes attBuffer,
				Augmentations augmentations) {

			String methodName =
				"startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
			logger.entry(
					CLASSNAME,
					methodName,
					new Object[] {
							topLevelTable,
							currentNode,
							element,
							attBuffer,
							augmentations });

			// Only an unprefixed element named exactly TimeZone matches. A prefixed TimeZone, or
			// any other name, leaves the root handler in place.
			if (element.prefix == null){
				if (element.localpart.equals(timeZoneName)) {		
					//get the current element
					currentElement = analyzer.getCurrentNode();
					
					//create a new TimeZoneContentHandler
					//Note: we don't need to set the contentHandler to this 
					//		because we don't need to call a subsequent handler.
					new TimeZoneContentHandler(analyzer, currentElement);
				}
			}
			logger.exit(CLASSNAME, methodName);
		}

		/**
		 * Nothing to do at the end of an element.
		 */
		public void endElement(QName element, Augmentations augmentations) 
			{
		}
	}

    //WARNING: this class is not thread-safe. One should NOT share 
	//instances of this class amongst analyzers.
    private class TimeZoneContentHandler extends BaseContentHandler {
        private Node currentElement;

        public TimeZoneContentHandler(ElementAnalyzer analyzer, Node currentElement){
            super(analyzer);
            this.currentElement = currentElement;
        }

		/* This method is invoked by XNI's parser when the validator finds a
		 *  StartTag
		 *
		 * @param element the name of the element that has been found
		 * @param attBuffer the attributes of the element
		 * @param augmentations Augmentations that have been for this element start event
		 *
		 * This handler flags a violation if the element belongs to the
		 *	SensorElement substitution group.
		 */
		public void startElement(
				QName element,
				XMLAttributes attBuffer,
				Augmentations augmentations) 
			{
			final String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
			logger.entry(
					CLASSNAME,
					methodName,
					new Object[] { topLevelTable, currentNode, element, attBuffer, augmentations });
			
			// This handler sees only the first start tag under TimeZone. It then hands off to a
			// NullContentHandler, so only the first child element is examined.
			super.startElement(element, attBuffer, augmentations);
			
			//get the ElementPSVI from the Augmentations
			ElementPSVImpl elementPSVI = (ElementPSVImpl) augmentations.getItem("ELEMENT_PSVI");
			
			//get the element declaration
			XSElementDecl elemDecl = VersionResolver.getElementDecl(elementPSVI);
			
			//check to see if the element belongs to the SensorElement substitution group
			//(a tzID, declared by no schema, has no declaration)
			XSElementDecl subGroup = elemDecl == null ? null : elemDecl.fSubGroup;
			// A null fSubGroup means the declaration heads no substitution group and is never
			// flagged. The name match is exact and case-sensitive.
			if(subGroup != null && subGroup.fName.equals("SensorElement")){
				analyzer.setViolation(true);
			}
			
			//We don't want to traverse any subsequent nodes
			new NullContentHandler(analyzer);
			logger.exit(CLASSNAME, methodName);
		}

		/* This method is invoked by XNI's parser when the validator finds a
		 * end Tag
		 * 
		 * @param element the name of the element that has ended
		 * @param augmentations Augmentations that have been generated for this element end event
		 */
		public void endElement(QName element, Augmentations augmentations) {
			final String methodName = 
			        "endElement(QName, Augmentations)";
			
			logger.entry(
					CLASSNAME,
					methodName,
					new Object[] { element, augmentations });
			super.endElement(element, augmentations);

			//if we've found a violation, we just replace this element with
			//the new text.
			if(analyzer.isViolation()){
				// The violation flag belongs to the analyzer, not this handler. Any violation
				// therefore causes the TimeZone node captured at construction to receive the
				// failure text.
				analyzer.setFailureText(currentElement);
			}
			
			logger.exit(CLASSNAME, methodName);
		}
	}
	
	/**
	 * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError,
	 * keeping the original exception as its cause.
	 */
	static Class class$(String className) {
	    Class t;
	    try {
	        t = Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw (NoClassDefFoundError) new NoClassDefFoundError()
	            .initCause(
	                e);
	    }
	    return t;
	}
}
