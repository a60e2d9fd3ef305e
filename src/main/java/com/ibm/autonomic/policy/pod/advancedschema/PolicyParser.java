package com.ibm.autonomic.policy.pod.advancedschema;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;
import com.ibm.autonomic.policy.pod.policyobjects.PolicyValidationException;

import java.io.FileReader;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.apache.xerces.xni.XNIException;
import org.xml.sax.InputSource;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * <p>
 * This is the entry point for the policy document parsing logic. It extends
 * the parsing functionality provided by Xerces-2 DOMParser to also include
 * the functionality to analyze the policy document.
 * </p>
 */
public class PolicyParser extends DOMParser
{
	//header strings need for release process.
	static final String COPYRIGHT_NOTICE_PolicyManagerLockUnlockTest = 
		"Licensed Materials - Property of IBM\n"
			+ "ACOM-POL\n"
			+ "(C) Copyright IBM Corp. 2004, 2005 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with\n"
			+ "IBM Corp.";
	static final String CMVC_ID_PolicyParser =
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/PolicyParser.java,v 1.2 2005/05/13 18:47:23 devuser Exp $";
	static final String VERSION_PolicyParser =
		"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";
		
	//To help with tracing.	
	static final String CLASSNAME = PolicyParser.class.getName();
	
    private AnalyzerEngine analyzerEngine;
    
    //Trace/Logging method.
	private IPolicyLogger logger = PODLogger.getLogger();
	
    //Constants
    private static final String JAXP_SCHEMA_LANGUAGE =
        "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

    private static final String W3C_XML_SCHEMA =
        "http://www.w3.org/2001/XMLSchema";

	private static final String XERCES_SCHEMA_LOCATION =
		"http://apache.org/xml/properties/schema/external-schemaLocation";

	public static final String ACPL_NAMESPACE_URI =
	"http://www.ibm.com/namespaces/autonomic/policy/language/1.2";
	
    /**
     * Parses the policy document named on the command line.
     * 
     * @param argv command line array of string parameters
     */
    public static void main(String[] argv)
    {

        try
        {
            PolicyParser parser =
                new PolicyParser(new UIAnalyzerProfile());
                            

            // Set parser to Schema Validation parser
            parser.setProperty(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
            parser.setFeature("http://apache.org/xml/features/validation/schema", Boolean.TRUE);
            parser.setFeature("http://xml.org/sax/features/validation", true);

            // A missing argument throws ArrayIndexOutOfBoundsException, which is caught and
            // printed like any other failure.
            InputSource isource = new InputSource(new FileReader(argv[0]));
            parser.parse(isource);
            parser.getDocument();

            parser.getAnalyzerEngine();

        }
        catch (Exception ex)
        {
        	ex.printStackTrace( );
        }
    }

    /**
     * Constructs a DOMParser and sets its properties and features
     * 
     * @param analyzerProfile 		profile to be used for analysis.
     */
    public PolicyParser(AnalyzerProfile analyzerProfile)
    {
        super();

        // Primitive false selects the inherited boolean overload, so these features go to Xerces
        // directly. A feature the parser rejects is only printed, and construction still
        // completes.
        try
        {            
            // Nodes are built fully as parsing proceeds rather than expanded lazily later.
            setFeature(
                "http://apache.org/xml/features/dom/defer-node-expansion",
                false);
            // The DOM keeps text as written in the document instead of the schema-normalized
            // value.
            setFeature(
                "http://apache.org/xml/features/validation/schema/normalized-value",
                false);
            // Do not resolve external entities in policy documents
            setFeature(
                "http://xml.org/sax/features/external-general-entities",
                false);
            setFeature(
                "http://xml.org/sax/features/external-parameter-entities",
                false);

        }
        catch (SAXNotRecognizedException e)
        {
            e.printStackTrace();
        }
        catch (SAXNotSupportedException e)
        {
            e.printStackTrace();
        }

        // Every document callback below dereferences the engine. No parse runs inside the
        // constructor, so it is set before any callback can fire.
        analyzerEngine =
            new AnalyzerEngine(analyzerProfile);
    }

    /**
     * Only the Xerces external schema location is passed to the underlying parser. Every other
     * property id is logged and dropped, including the JAXP schema language set in main. For the
     * forwarded id the value must be a String, and a null id throws NullPointerException.
     */
    public void setProperty(String propertyId, Object value)
    throws SAXNotSupportedException, SAXNotRecognizedException
	{
    	String methodName = "setProperty(String, Object)";
    	Object args[] = {propertyId, value};
    	logger.entry( CLASSNAME, methodName, args );
    	
    	if ( propertyId.equals(XERCES_SCHEMA_LOCATION) )
    	{
	    	super.setProperty(propertyId, (String)value);
    	}
    	
		logger.exit( CLASSNAME, methodName );
	}
    
    /**
     * Only the schema validation feature is passed on, and its value must be a Boolean. A call
     * with a primitive boolean, as in the constructor, binds to the inherited setFeature(String,
     * boolean) and never reaches this filter. A Boolean object, as in main, lands here.
     */
    public void setFeature(String featureId, Object value)
    throws SAXNotSupportedException, SAXNotRecognizedException
	{
    	String methodName = "setFeature(String, Object)";
    	Object args[] = {featureId, value};
    	logger.entry( CLASSNAME, methodName, args );

		if ( featureId.equals("http://apache.org/xml/features/validation/schema") )
		{
	    	super.setFeature(featureId, ((Boolean)value).booleanValue());
		}
    	
		logger.exit( CLASSNAME, methodName );
	}
    
    /**
     * Wraps the super.parse to add logging and to report any failure as a PolicyValidationException.
     * @param policySource		The policy document to parse.
     * @throws PolicyValidationException		If there is a problem during the parsing of the policy document. 
     */
    public void parse(InputSource policySource) throws PolicyValidationException
	{
    	String methodName = "parse(InputSource)";
    	Object args[] = {policySource};
    	logger.entry( CLASSNAME, methodName, args);

    	// Any exception from the parse is rethrown as PolicyValidationException with the cause
    	// kept, and the exit trace is then not logged.
    	try
    	{
    		// Lets parse the document.	
    		super.parse(policySource);
    	}
    	catch (Exception ex)
		{
			throw new PolicyValidationException(ex);
		}
    	
		logger.exit( CLASSNAME, methodName );
	}

    public AnalyzerEngine getAnalyzerEngine()
    {
        return analyzerEngine;
    }

    /* (non-Javadoc)
     * @see org.apache.xerces.xni.XMLDocumentHandler#characters(org.apache.xerces.xni.XMLString, org.apache.xerces.xni.Augmentations)
     */
    public void characters(XMLString text, Augmentations augmentations)
    {
    	String methodName = "characters(XMLString, Autmentations)";
    	Object args[] = {text, augmentations};
    	logger.entry( CLASSNAME, methodName, args);

    	// The DOM handling runs first, so the engine is called only after the parser has processed
    	// this event. If that step throws, the engine is not notified.
    	super.characters(text, augmentations);
        analyzerEngine.characters(text, augmentations);
        
		logger.exit( CLASSNAME, methodName );
	}

    /* (non-Javadoc)
     * @see org.apache.xerces.xni.XMLDocumentHandler#startElement(org.apache.xerces.xni.QName, org.apache.xerces.xni.XMLAttributes, org.apache.xerces.xni.Augmentations)
     */
    public void startElement(QName element, XMLAttributes attributes, Augmentations augs) throws XNIException
    {
    	String methodName = "startElement(QName, XMLAttributes, Augmentations)";
    	Object args[] = {element, attributes, augs};
    	logger.entry( CLASSNAME, methodName, args);

    	super.startElement(element, attributes, augs);
        // The parser itself is passed so the engine can query it at this event.
        analyzerEngine.startElement(this, element, attributes, augs);
        
		logger.exit( CLASSNAME, methodName );
	}

    /* (non-Javadoc)
     * @see org.apache.xerces.xni.XMLDocumentHandler#endElement(org.apache.xerces.xni.QName, org.apache.xerces.xni.Augmentations)
     */
    public void endElement(QName element, Augmentations augs) throws XNIException
    {
    	String methodName = "endElement(QName, Augmentations)";
    	Object args[] = {element, augs};
    	logger.entry( CLASSNAME, methodName, args);

    	super.endElement(element, augs);
        
        // As in startElement, the DOM side closes the element before the engine is told.
        analyzerEngine.endElement(this, element, augs);
        
		logger.exit( CLASSNAME, methodName );
	}

    /* (non-Javadoc)
     * @see org.apache.xerces.xni.XMLDocumentHandler#endDocument(org.apache.xerces.xni.Augmentations)
     */
    public void endDocument(Augmentations augs) throws XNIException
    {
    	String methodName = "endDocument(Augmentations)";
    	Object args[] = {augs};
    	logger.entry( CLASSNAME, methodName, args);

    	super.endDocument(augs);
        // The engine's end-of-document work runs only after the DOM parser has finished the
        // document.
        analyzerEngine.endDocument(augs);
        
		logger.exit( CLASSNAME, methodName );
	}
    
    /**
     * This method returns the strings describing the advanced
     * schema functionality, as collected by the analyzer engine.
     * @return A String[] of descriptions.
     */
    public String[] getAdvancedStrings()
    {
        return analyzerEngine.getAdvancedStrings();
    }

    /**
     * This method returns the UI variant of the advanced strings from the analyzer engine.
     * @param iDecisionCount the count passed on to the analyzer engine
     * @return A String[] of descriptions for the UI.
     */
    public String[] getUIAdvancedStrings(int iDecisionCount)
    {
        return analyzerEngine.getUIAdvancedStrings(iDecisionCount);
    }
}
