package com.ibm.autonomic.policy.pod.advancedschema.analyzers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.ElementAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.NullContentHandler;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Node;

/**
 * This class implements an analyzer for the following section of the POD
 * schemas.
 * 
 * 
 *         ...
 *           <xs:element ref="pd:ActionGroup"/>
 *         ...
 *  
 *    . . .
 *    
 *    <xs:complexType name="ActionGroup">
        <xs:sequence>
            <xs:element minOccurs="1" maxOccurs="unbounded" ref="pd:Action"/>        
        </xs:sequence>
        <xs:attribute name="name" type="pm:titleType" use="optional">
            <xs:annotation>
                <xs:documentation>
            Optional name assigned to the action group by the
            policy author. Used to reference the action,
            and should be unique among action name within a 
            ManagedResource.
            </xs:documentation>
            </xs:annotation>
        </xs:attribute>
    </xs:complexType>

    <xs:element name="Action" type="pd:ActionType">
        <xs:annotation>
            <xs:documentation>
            Represents an action in a policy. Action statements have a name and either
            a 'stateful' or 'notification' type Operation tag, along with a stateAssertion
            and/or failureText tag. If the Operation is of type 'notification', then the 
            action will be defined as a notification-only action - there will be no stateAssertion
            and no need for contextBinding or timeConstraint information in the enclosing 
            ActionAndTimeConstraint element.
            </xs:documentation>
        </xs:annotation>
    </xs:element>

	<xs:simpleType name="titleType">
		<html:p>
			<html:b><html:i>Restriction of string</html:i></html:b>
		</html:p>
		<html:p>
			<html:b>Value space:</html:b> The set of finite-length strings of
			characters which match the regular expression
			[\-\.a-zA-Z0-9_]+[\-\.a-zA-Z0-9_$^\-\.a-zA-Z0-9]*
		</html:p>
		<xs:restriction base="xs:string">
			<xs:pattern value="[\-\.a-zA-Z0-9_]+[\-\.a-zA-Z0-9_$^\-\.a-zA-Z0-9]*"/>
		</xs:restriction>
	</xs:simpleType>

    . . .
 *  </pre>
 * @see Analyzer
 * @see ElementAnalyzer
 */
public class ActionAnalyzer extends ElementAnalyzer
{
	static final String COPYRIGHT_NOTICE_ActionAnalyzer = 
		"(C) Copyright Sample Vendor 2004, 2005";
	
	static final String CMVC_ID_ActionAnalyzer = 
		"$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/analyzers/ActionAnalyzer.java,v 1.2 2005/05/13 18:47:17 devuser Exp $";

	static final String VERSION_ActionAnalyzer =
		"File version " +
		"$Revision: 1.2 $" + 
		", last changed " +
		"$Date: 2005/05/13 18:47:17 $";	
	
    /** Name of class */
	static final String CLASSNAME = ActionAnalyzer.class.getName();
	
	/** Tag name for Action element */
	private static final String  actionName   = "Action";
	
	/** Tag name for Operation element */
	private static final String  operationName = "Operation";
		
	/**
	 * Shared by the inner content handlers, which log through the outer analyzer rather than
	 * holding a logger of their own.
	 */
	private IPolicyLogger logger;
	
	/**
	 *  Constructor
	 */
	public ActionAnalyzer()
	{
		super();
		logger = PODLogger.getLogger();
		// Constructing a handler installs it as the analyzer's active content handler, so the
		// reference need not be kept; the root handler is the starting state.
		new RootContentHandler(this);
	}
	
	/**
	 * Given an element in the document being analyzed, set the "current node"
	 * to be this element and invoke the underlying content handler.
	 * @param topLevelTable		Table of identifiers (needed for sequence analysis)
	 * @param currentNode 	Node of interest.
	 * @param element 			Name of the element
	 * @param attributes 		Any attributes specified on the element.
	 * @param augmentations	Information for this element.
	 */
	public void startElement(TopLevelTable topLevelTable, Node currentNode, QName element, XMLAttributes attributes, Augmentations augmentations)
	{
		//	**********************************************
		//	Get logger and trace method entry.
		String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
		logger.entry(CLASSNAME, methodName, new Object[]{topLevelTable,currentNode,element, attributes,augmentations});		

		// Must run before the delegation below, because the handlers read the current node that
		// this call records.
		super.startElement(topLevelTable, currentNode, element, attributes,augmentations);	
		contentHandler.startElement( element, attributes, augmentations);
		
		logger.exit(CLASSNAME,methodName);
	}
	
	/**
	 * End analysis for this element
	 * @param element   	Element of interest
	 * @param augmentations	Information for this element.
	 */
	public void endElement( QName element, Augmentations augmentations)
	{
		contentHandler.endElement( element, augmentations);
	}
		
	/**
	 * Invoke the underlying content handler.
	 */
	public void characters( XMLString text, Augmentations augs)
	{
		contentHandler.characters(text, augs);
	}
	
	/**
	 * Failures are recorded through setFailureText as elements end, so nothing is left to do at
	 * document end.
	 */
	public void endDocument( Augmentations augmentations)
	{
	}
	
	// ************************************************************************
	// Content handlers for various states
	// ************************************************************************
	
	/**
	 * Content handler for an Action, which may contain at most one Operation.
     * <pre>
     *  ...
     *           <xs:element ref="pd:ActionGroup"/>
     *  ...
	 */	
	private class RootContentHandler extends BaseContentHandler
	{
		/**
		 * Kept so the Operation count can still be read after the Action handler has been
		 * replaced; stays null until an Action element has been seen.
		 */
		private ActionContentHandler actionHandler;
		private Node 				 currentElement;
		
		public RootContentHandler( ElementAnalyzer analyzer) 
		{
			super( analyzer);		
		}
		
		public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations)
		{
			//	**********************************************
			//	Get logger and trace method entry.
			String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
			logger.entry(CLASSNAME, methodName, new Object[]{topLevelTable,currentNode,element, attributes,augmentations});
			
			// Start next content handler if this is the "Action" element.
			// Otherwise, go into "null" state waiting for proper element to arrive.
			if( (element.prefix != null)  							&&
				(currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")) &&
				(element.localpart.equals( actionName) ) )
			{
				// Taken only for a prefixed element named Action whose DOM node is in the policy
				// language 1.2 namespace. An element written without a prefix never matches, and
				// any other element sends its content to the null state.
				new ActionContentHandler( analyzer);
				// Relies on the constructor above having just installed the new handler as
				// contentHandler.
				actionHandler = (ActionContentHandler) ActionAnalyzer.this.contentHandler;
				// The Action's own node, so a failure is reported against the Action rather than
				// against the extra Operation.
				currentElement = analyzer.getCurrentNode();
			}
			else
				new NullContentHandler( analyzer);
			
			logger.exit(CLASSNAME,methodName);
		}

		public void endElement( QName element, Augmentations augmentations)
		{
			//	**********************************************
			//	Get logger and trace method entry.
			String methodName = "endElement(QName, Augmentations)";
			logger.entry(CLASSNAME, methodName, new Object[]{element,augmentations});
			
			// More than one Operation in an Action is a failure.
			if( actionHandler != null && actionHandler.getOperationCount() > 1)
			{
				// Only more than one Operation fails; an Action with no Operation is not reported
				// here. With no Action seen, actionHandler is null and nothing is checked.
				analyzer.setFailureText( currentElement);
			}
			
			logger.exit(CLASSNAME,methodName);
		}
		
	}

	/**
	 * Content handler to go through the various elements encountered until an
	 * "end element" is encountered to match the ither one.
	 * 
	 */
	private class ActionContentHandler extends BaseContentHandler
	{
		/**
		 * Per Action: each Action element gets a fresh handler, so the count starts again at zero.
		 */
		private int operationCount;
		
		public ActionContentHandler( ElementAnalyzer analyzer) 
		{
			super( analyzer);
		}

		/**
		 * @see com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler#startElement( QName, XMLAttributes, Augmentations)
		 */
		public void startElement(QName element, XMLAttributes attributes, Augmentations augmentations)
		{
			super.startElement( element, attributes, augmentations);
			
			//	**********************************************
			//	Get logger and trace method entry.
			String methodName = "startElement(Hashtable, Node, QName, XMLAttribute, Augmentations)";
			logger.entry(CLASSNAME, methodName, new Object[]{topLevelTable,currentNode,element, attributes,augmentations});
			
			if( (element.prefix != null)  							  &&
				(currentNode.getNamespaceURI().equals("http://www.ibm.com/namespaces/autonomic/policy/language/1.2")) &&
				(element.localpart.equals( operationName) ) )
			{
				// Only direct children are counted, because each child's content goes to the null
				// state below and a deeper Operation is never seen here. Two Operation children
				// give a count of 2 and a failure when the Action ends.
				operationCount++;
			}
			
			// Skip the content of this child element in the "null" state.
			new NullContentHandler( analyzer);
		 
			logger.exit(CLASSNAME,methodName);
		}

		/**
		 * @see com.ibm.autonomic.policy.pod.advancedschema.BaseContentHandler#endElement( QName, Augmentations)
		 */
		public void endElement( QName element, Augmentations augmentations)
		{
			super.endElement(element, augmentations);
		}
		
		public int getOperationCount()
		{
			return operationCount;
		}
	}
}
