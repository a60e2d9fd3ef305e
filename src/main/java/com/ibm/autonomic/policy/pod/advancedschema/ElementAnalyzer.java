/*
 * Base class for analyzers that are fed element events along with the current top-level table and
 * DOM node. An analyzer can store a serialized display form of an offending element in a table
 * keyed by that element. reset must supply the vector of tables before getTable reads it.
 * startElement must run before the one-argument setFailureText, which writes into the table that
 * startElement stored. It implements ElementAnalyzerInterface but leaves characters and
 * endDocument to subclasses.
 */
package com.ibm.autonomic.policy.pod.advancedschema;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.w3c.dom.Node;

public abstract class ElementAnalyzer implements ElementAnalyzerInterface
{

    static final String COPYRIGHT_NOTICE_ElementAnalyzer = "(C) Copyright Acme Inc. 2004, 2005";
    static final String CMVC_ID_ElementAnalyzer = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/ElementAnalyzer.java,v 1.2 2005/05/13 18:47:23 jdoe Exp $";
    static final String VERSION_ElementAnalyzer = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";
    static final String CLASSNAME = ElementAnalyzer.class.getName();

    private IPolicyLogger logger = PODLogger.getLogger();

    /**
     * Vector whose elements getTable casts to Hashtable; replaced wholesale by each reset call.
     */
    protected Vector topLevelTables;
    protected BaseContentHandler contentHandler;
    
    protected boolean fViolation;		// summary of all violations within current top table
    protected Node currentNode; // current node
    protected TopLevelTable topLevelTable;

    public void reset(Vector _topLevelTables)
    {
        topLevelTables = _topLevelTables;

    }

    /**
     * Only records the table and node, so later calls such as setFailureText(Node) and
     * getCurrentNode act on the element most recently started.
     */
    public void startElement(TopLevelTable p_topLevelTable, Node p_currentNode, QName element, XMLAttributes attributes, Augmentations augmentations)
    {

        final String methodName = "startElement(Hashtable, Node, QName, XMLAttributes, Augmentations)";
        logger.entry(CLASSNAME, methodName, new Object[] { p_topLevelTable, p_currentNode, element, attributes, augmentations });
        this.currentNode = p_currentNode;
        this.topLevelTable = p_topLevelTable;
        logger.exit(CLASSNAME, methodName);
    }

    /**
     * Does nothing by default; subclasses override it for end-of-element work.
     */
    public void endElement(QName element, Augmentations augmentations)
    {
    }

    public void setFailureText(Node element)
    {
        // TopLevelTable is passed where a Hashtable is expected, so it is a Hashtable subtype. It
        // is null until startElement has run, and in that case nothing is stored.
        setFailureText (element, topLevelTable);
    }

    	public void setFailureText(Node element, Hashtable p_topLevelTable)
    	{

        final String methodName = "setFailureText(Node)";
        logger.entry(CLASSNAME, methodName, new Object[] { element });

        // The node itself is the key, so recording the same node twice replaces its earlier text.
        DisplayStringCreator creator = new DisplayStringCreator(element);
        if (p_topLevelTable != null)
            p_topLevelTable.put (element, creator.getDisplayString());
        // Recording a failure clears the violation flag.
        setViolation(false);

        logger.exit(CLASSNAME, methodName);
    	}

    public BaseContentHandler getContentHandler()
    {
        return contentHandler;
    }

    public void setContentHandler(BaseContentHandler p_contentHandler)
    {
        contentHandler = p_contentHandler;
    }

    public void setViolation(boolean f)
    {
        this.fViolation = f;
    }

    public boolean isViolation()
    {
        return this.fViolation;
    }

    public Node getCurrentNode()
    {
        return this.currentNode;
    }

    // Returns null for an index outside 0..4
    public Hashtable getTable(int tableIndex)
    {
    	Hashtable rc = null;
    	if (tableIndex >= 0 && tableIndex < 5)
    		rc = (Hashtable) this.topLevelTables.elementAt(tableIndex);
    	
    	return rc;
    }
}
