package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.AnalyzerProfile;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.StringComparator;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Arrays;
import java.util.Comparator;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

// This class analyzes for unsupported Functions for PMAC 
public class UnsupportedFunctionAnalyzer extends ElementAnalyzer {

    /**
     * Release and revision strings are held as constants and are not read anywhere in this class.
     */
    static final String COPYRIGHT_NOTICE =
            "(C) Copyright Example Corp. 2004, 2005";

    static final String CMVC_ID =
            "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/UnsupportedFunctionAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";

    static final String VERSION =
            "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:17 $";

    static Class unsupportedFunctionAnalyzerClass;  

    /**
     * Loads this class once and caches it in unsupportedFunctionAnalyzerClass. The name is the
     * class label used in all logging calls.
     */
    static final String CLASSNAME =
            (unsupportedFunctionAnalyzerClass == null
            ? (unsupportedFunctionAnalyzerClass = class$(
            		"com.ibm.autonomic.policy.pod."
                    + "advancedschema.analyzers.UnsupportedFunctionAnalyzer"))
            : unsupportedFunctionAnalyzerClass).getName();
            
	// schema name for XML namespace
    private final static String schemaURI = "http://www.w3.org/2001/XMLSchema"; 
   
    /**
     * Arrays.binarySearch uses this comparator. Each function array in AnalyzerProfile.schemaMap
     * must be sorted by the same ordering, otherwise lookups give unreliable results.
     */
    private Comparator comparator;
    private IPolicyLogger logger = PODLogger.getLogger();

    public UnsupportedFunctionAnalyzer(AnalyzerProfile profile) {
        super();
        comparator = new StringComparator();
        // The profile is passed by reference and kept, so ignored-prefix lookups see the caller's
        // profile rather than a snapshot.
        new RootContentHandler(this, profile);
    }
    
    public void startElement(TopLevelTable topLevelTable, Node currentNode,
            QName element, XMLAttributes attBuffer, Augmentations augmentations) {
        super.startElement(topLevelTable, currentNode, element, attBuffer,
                augmentations);
        contentHandler.startElement(element, attBuffer, augmentations);

    }

    public void endElement(QName element, Augmentations augmentations) {
        contentHandler.endElement(element, augmentations);
    }

    public void characters(XMLString text, Augmentations augs) {
        contentHandler.characters(text, augs);
    }

    public void endDocument(Augmentations augs) {
        contentHandler.endDocument(augs);
    }

    /**
     * This handler checks each element against the functions supported for
     * its namespace, and waits for an EndTag to occur.
     */
    private class RootContentHandler extends BaseContentHandler {
        private Node currentElement;

        // Note: we just want a pointer to this -- we don't want to instantiate
        // a new one!
        private AnalyzerProfile profile;

        public RootContentHandler(ElementAnalyzer analyzer,
                AnalyzerProfile profile) {
            super(analyzer);
            // Note: we just want a pointer to this -- we don't want to
            // instantiate
            // a new one!
            this.profile = profile;
        }

        /**
         * Flags elements that are not supported functions of a PMAC schema
         * and that are not in an ignored namespace.
         * 
         */
        public void startElement(QName element, XMLAttributes attBuffer,
                Augmentations augmentations) {

            String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] {
                    topLevelTable, currentNode, element, attBuffer,
                    augmentations });

            super.startElement(element, attBuffer, augmentations);

            String namespace = element.uri;

            // Elements with no namespace URI are never checked or flagged.
            if (namespace != null) {
                String[] fns = (String[]) AnalyzerProfile.schemaMap
                        .get(namespace);
                // A negative binarySearch result means the local name is not in the list of
                // functions for this namespace.
                if (fns != null) {
                        // this is a PMAC schema -- verify this is a valid
            			// function for PMAC
            			if (Arrays.binarySearch(fns, element.localpart,
	                		comparator) < 0) {
        				// this is not a PMAC function in one of our schemas...
	    		        analyzer.setViolation(true);
	    		        			    			
			    		// we just want a quick traversal of the remainder of this node
						new NullContentHandler(analyzer);
			    		
			    		// Get the current element
			    		currentElement = analyzer.getCurrentNode();				        
			        }
                } else {
                    // this is a namespace not associated with PMAC. However, 
                    // since it doesn't map to PMAC, we must handle the two
                    // special cases that follow...
                    
                    // special case #1 -- schema boilerplate
                    if (element.uri.equals(schemaURI)) {
                        // Elements in the XML Schema namespace are accepted as they are, without
                        // any prefix check.
                        logger.exit(CLASSNAME, methodName);
                        return;
                    }

                    // special case #2 -- wrapped (and ignored) prefixes
                    String[] ignores = profile.getIgnoredPrefixes();
                    int length = ignores.length;
                    int i;
                    // Only exact prefix matches count. With an empty ignore list the loop never
                    // runs, and the element falls through to the violation.
                    for (i = 0; i < length; ++i) {
                        if (element.prefix != null && element.prefix.equals(ignores[i])) {
                            break;
                        }
                    }
                    // i stays below length only when the loop broke on a matching ignored prefix.
                    if (i < length) {
                        logger.exit(CLASSNAME, methodName);
                        return;
                    }
                    // this is NOT a PMAC namespace, neither is the prefix
                    // ignored... Set this as a violation
                    analyzer.setViolation(true);

                    // we just want a quick traversal of the remainder of this
                    // node
                    new NullContentHandler(analyzer);
                    // Get the current element
                    currentElement = analyzer.getCurrentNode();
                }
            }
            logger.exit(CLASSNAME, methodName);
        }

        /**
         * Records the failure text for the flagged element if a violation
         * was found.
         */
        public void endElement(QName element, Augmentations augmentations) {
            String methodName = "endElement(QName, Augmentations)";
            logger.entry(CLASSNAME, methodName, new Object[] { element,
                    augmentations });

            // if we've found a violation, we just replace this element with
            // the new text.
            if (analyzer.isViolation()) {
                // currentElement holds the most recently flagged element. It is null if no element
                // was ever flagged.
                this.analyzer.setFailureText(currentElement);
            }
            logger.exit(CLASSNAME, methodName);
        }
    }

    /**
     * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError,
     * keeping the original exception as its cause.
     */
    static Class class$(String className) {
        Class loaded = null;
        try {
            loaded = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError()
                    .initCause(e);
        }
        return loaded;
    }

}
