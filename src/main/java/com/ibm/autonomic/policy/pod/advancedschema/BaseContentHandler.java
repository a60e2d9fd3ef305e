package com.ibm.autonomic.policy.pod.advancedschema;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;

/**
 *
 *   THe base content handler for advanced schema detection analyzers.
 *   <p>
 *   This class provides basic structure upon which content
 *   analyzers can be built.
 */
public class BaseContentHandler
{
	//
	// Constants
	//
    static final String COPYRIGHT_NOTICE_BaseContentHandler = "(C) Copyright Example Corp. 2004, 2005";  /** Shows the copyright            */
    static final String CMVC_ID_BaseContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/BaseContentHandler.java,v 1.2 2005/05/13 18:47:23 devuser Exp $";  /** The CMVC version identifier    */
    static final String VERSION_BaseContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";  /** The code version               */

    static final String CLASSNAME =
        BaseContentHandler.class.getName();
    
	//
	// Attributes
	//
	protected ElementAnalyzer analyzer;
	protected BaseContentHandler oldContentHandler;
	private IPolicyLogger logger;
	
	/**
	 *   Install this handler on the analyzer, remembering the
	 *   handler that was active before it.
	 * @param panalyzer
	 */
	public BaseContentHandler(ElementAnalyzer panalyzer)
	{
        // The previous handler is read before this one is installed, so the handlers nest as a
        // stack. Reversing these two calls would lose the outer handler.
        analyzer = panalyzer;
        oldContentHandler = analyzer.getContentHandler();
		analyzer.setContentHandler(this);
        logger = PODLogger.getLogger();
	}
		
	/**
	 *   Default implementation: does nothing. 
	 */
	public void startElement(
	    QName element, XMLAttributes attributes, Augmentations augmentations)
	{
        String methodName = "startElement(QName, XMLAttributes, Augmentations)";
        logger.entry(CLASSNAME,methodName,new Object[] {element, attributes, augmentations});
        logger.exit(CLASSNAME,methodName);
	}
	
	/**
	 * Any end tag reinstates the previous handler, so a handler that spans nested elements must
	 * override this method. The field is assigned directly here rather than through
	 * setContentHandler.
	 */
	public void endElement(QName element, Augmentations augmentations)
	{
        String methodName = "endElement(QName, Augmentations)";
        logger.entry(CLASSNAME,methodName,new Object[] {element, augmentations});

		// restore the handler that was active before this one
		analyzer.contentHandler = oldContentHandler;
        
		logger.exit(
				CLASSNAME,
				methodName);
	}
	
	public void characters(XMLString text, Augmentations augs)
	{
	}

	public void endDocument(Augmentations augs)
	{
	}

	/**
	 *   Figure out whether there is only white space present.
	 * @param text The text to consider
	 * @return true iff the only characters in the text are space ones.
	 */
	protected boolean isWhiteSpace(XMLString text)
	{
        String methodName = "isWhiteSpace(XMLString)";
        logger.entry(CLASSNAME,methodName,new Object[] {text});

        boolean rc = true;
		// Stops at the first non-whitespace character. Empty text, with length 0, counts as
		// whitespace. Characters are read from text.offset onwards.
		for (int i = 0; rc && (i < text.length); i++)
		{
			int ch = text.ch[i + text.offset];
			switch (ch)
			{
				// Only these four characters count. A form feed or any other Unicode space makes
				// the result false.
				case 32 : // blank
				case 9  : // tab
				case 10 : // new line	
				case 13 : // return;
					break;
				default:
					rc = false;		
			}
		}

        logger.exit(CLASSNAME,methodName);
		return rc;
	}

}
