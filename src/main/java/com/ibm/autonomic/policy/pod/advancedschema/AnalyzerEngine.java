/*
 * Forwards XML parser callbacks for policy documents to a list of content analyzers, and reads
 * back the strings held in per-policy tables that those analyzers are given. The parser calls
 * startElement, characters and endElement for each node, then endDocument once. startElement opens
 * a new PolicyParseResults on a prefixed Policy element in the language namespace. That element's
 * relationship to each later node decides whether the analyzers are reset or the current section
 * table switches. The inPolicy flag gates forwarding between a Policy start and end tag.
 * Afterwards isUIAcceptable, getUIAdvancedStrings and getAdvancedStrings read the tables by type
 * index.
 */
package com.ibm.autonomic.policy.pod.advancedschema;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.advancedschema.analyzers.UnsupportedFunctionAnalyzer;
import com.ibm.autonomic.policy.pod.advancedschema.utils.TopLevelTable;
import com.ibm.autonomic.policy.pod.advancedschema.utils.VersionResolver;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.xni.Augmentations;
import org.apache.xerces.xni.QName;
import org.apache.xerces.xni.XMLAttributes;
import org.apache.xerces.xni.XMLString;
import org.w3c.dom.Element;

/**
 *
 *   This class is responsible for using multiple content analyzers
 *   as documents are parsed in parallel.
 */
public class AnalyzerEngine implements Cloneable, Serializable
{
    //
    // Constants
    //
    static final String COPYRIGHT_NOTICE_AnalyzerEngine = "(C) Copyright Example Corp. 2004, 2005";  /** Shows the copyright            */
    static final String CMVC_ID_AnalyzerEngine = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/AnalyzerEngine.java,v 1.2 2005/05/13 18:47:23 devuser Exp $";  /** The CMVC version identifier    */
    static final String VERSION_AnalyzerEngine = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:23 $";  /** The code version               */

    private static final long serialVersionUID = -1568525197565504235L;
    /**
     * Class name passed to each logger entry and exit call in this class.
     */
    static final String CLASSNAME = AnalyzerEngine.class.getName();
    /**
     * Number of section tables that each PolicyParseResults holds. The type constants below are
     * indexes 0 to 4 into that vector, and getAdvancedStrings loops exactly this many times.
     */
    public static final int typeCount = 5;
    /**
     * Index of the fifth table; it has no entry in topLevelNames, so adjustTables never selects it
     * as the current section.
     */
    public static final int policyType = 4;
    /**
     * The scope, business value, condition and decision indexes equal positions 0 to 3 of
     * topLevelNames, which is how adjustTables maps a child's local name to its table.
     */
    public static final int scopeType = 0;
    public static final int businessValueType = 1;
    public static final int conditionType = 2;
    public static final int decisionType = 3;
    /**
     * With a prefix and the language namespace, this local name opens a policy in startElement;
     * endElement checks only the prefix and this name.
     */
    public static final String acplRootName = "Policy";
    /**
     * Namespace of policy language elements. examinableElement also accepts expURI, and all four
     * URIs are keys of AnalyzerProfile.schemaMap.
     */
    public static final String acplURI = "http://www.ibm.com/namespaces/autonomic/policy/language/1.2";
    public static final String expURI = "http://www.ibm.com/namespaces/autonomic/policy/expressions/1.2";
    public static final String scopeURI = "http://www.ibm.com/namespaces/autonomic/policy/hierarchical/1.2";
    public static final String extensionURI = "http://www.ibm.com/namespaces/autonomic/policy/pmacextensions/1.2";
    //
    // Attributes
    //
    /** A logger */
    private IPolicyLogger logger = PODLogger.getLogger();

    /**
     * One PolicyParseResults per Policy element met, in document order; the last one is treated as
     * current and is the one isUIAcceptable reads.
     */
    private Vector policyList;
    /**
     * Array index equals the matching type constant, e.g. Condition at index 2 is conditionType.
     */
    private static final String[] topLevelNames =
    {
        "Scope",
        "BusinessValue",
        "Condition",
        "Decision"
    };
    /**
     * Analyzers built by fillAnalyzerList; every callback walks them in this order, starting with
     * the UnsupportedFunctionAnalyzer.
     */
    private Vector analyzerList;
    private Vector lines;
    /**
     * Kept so clone can build a fresh analyzer list from the same profile.
     */
    private AnalyzerProfile profile;
    /**
     * DOM node of the element being started, fetched again from the parser on each startElement.
     */
    private Element fCurrentNode;
    /**
     * True from a Policy start tag until a Policy end tag; characters and endElement forward
     * nothing while it is false.
     */
    private boolean inPolicy;

	
	/**
	 * Builds the analyzer list once. policyList starts empty, so isUIAcceptable needs a parsed
	 * Policy first, because lastElement on an empty Vector throws NoSuchElementException.
	 */
	public AnalyzerEngine(AnalyzerProfile aprofile)
	{
        profile = aprofile;
        policyList = new Vector();
        analyzerList = fillAnalyzerList(aprofile);
	}
	
	public void startElement(DOMParser parser,
            QName element, XMLAttributes attributes, Augmentations augs)
	{
        String methodName = "startElement(DOMParser, QName, XMLAttributes, Augmentations)";

        logger.entry(CLASSNAME,methodName,new Object[] { parser, element, attributes, augs });    

        // Takes the DOM node the parser is building for this element, so parent links can be
        // walked with getParentNode.
        fCurrentNode = (Element)VersionResolver.getCurrentNodeProperty(parser);
        // Only a prefixed element can open a policy; the namespace test uses the DOM node, while
        // the local name comes from the event.
        if (element.prefix != null)
        {
            if (fCurrentNode.getNamespaceURI().equals(acplURI) &&
                    element.localpart.equals(acplRootName))
            {
                PolicyParseResults ppResults =
                        new PolicyParseResults(fCurrentNode);
                // Appending makes the new policy the last element, which everything below treats
                // as current.
                policyList.addElement(ppResults);
                inPolicy = true;
            }
        }

        if (inPolicy)
        {
            PolicyParseResults ppr =
                    (PolicyParseResults)policyList.lastElement();

            // For the Policy element itself this gives SELF, and for a Condition child
            // IMMEDIATE_CHILD. For an expression inside that Condition it gives ANCESTOR, which
            // matches no case and leaves the current table unchanged.
            switch (ppr.relationshipTo(fCurrentNode))
            {
                case PolicyParseResults.NO_RELATION:
                    // Elements outside the current policy's subtree return here, so no analyzer
                    // sees them.
                    return;
                    
                case PolicyParseResults.IMMEDIATE_CHILD:
                    PolicyParseResults ppResults =
                            (PolicyParseResults)policyList.lastElement();
                    // Switches the current table only when the child is a known section name;
                    // other children keep the previous table.
                    ppr.adjustTables(element, fCurrentNode);
                    break;
                    
                // On the root itself every analyzer is reset with the new policy's five tables
                // before it receives the start event. Control then leaves the switch, since this
                // is the last case.
                case PolicyParseResults.SELF:
                    for (Enumeration analyzers = analyzerList.elements();
                        analyzers.hasMoreElements(); )
                    {
                        ElementAnalyzer analyzer =
                            (ElementAnalyzer)analyzers.nextElement();
                        analyzer.reset(ppr.getTopLevelTables());
                    }                    
            }

            
            for (Enumeration enumeration = analyzerList.elements();
                enumeration.hasMoreElements(); )
            {
                ElementAnalyzerInterface analyzer = 
                    (ElementAnalyzerInterface)enumeration.nextElement();
                
                // Each analyzer runs in its own try, so a RuntimeException from one is printed and
                // the rest still get the event.
                try
                {
                    // On the Policy element this is still null, because only adjustTables sets the
                    // current table.
                    TopLevelTable topLevelTable =
                        ((PolicyParseResults)policyList.lastElement()).
                            getCurrentTopLevelTable();
                    analyzer.startElement(
                        topLevelTable,fCurrentNode,element,attributes, augs);
                }
                catch (RuntimeException e)
                {                    
                    e.printStackTrace();
                }
            }
        }

        logger.exit(CLASSNAME, methodName);
    }

    public void characters(XMLString text, Augmentations augmentations)
    {
        String methodName = "characters(XMLString, Augmentations)";

        logger.entry(CLASSNAME,methodName,new Object[] { text, augmentations });    

        // Text outside a policy is dropped.
        if (inPolicy)
        {
            for (Enumeration enumeration = analyzerList.elements();
                enumeration.hasMoreElements(); )
            {
                ElementAnalyzerInterface analyzer = 
                    (ElementAnalyzerInterface)enumeration.nextElement();
                
                try
                {
                    analyzer.characters(text, augmentations);
                }
                catch (RuntimeException e)
                {              
                    e.printStackTrace();
                }
            }
        }

        logger.exit(CLASSNAME, methodName);
    }

    public void endElement(PolicyParser parser, QName element,
            Augmentations augs)
    {
        String methodName = "endElement(QName, Augmentations)";

        logger.entry(CLASSNAME,methodName,new Object[] { element, augs });    

        if (inPolicy)
        {
            // Analyzers see the end tag before inPolicy is cleared, so they also receive the
            // Policy end tag itself.
            for (Enumeration enumeration = analyzerList.elements();
                enumeration.hasMoreElements(); )
            {
                ElementAnalyzerInterface analyzer = 
                    (ElementAnalyzerInterface)enumeration.nextElement();
                
                try
                {
                    analyzer.endElement(element, augs);
                }
                catch (RuntimeException e)
                {          
                    e.printStackTrace();
                }
            }

            // Any prefixed element named Policy ends the policy state, whatever its namespace.
            if (element.prefix != null)
                if (element.localpart.equals(acplRootName))
                    inPolicy = false;
        }

        logger.exit(CLASSNAME, methodName);
    }
    
    public void endDocument(Augmentations augs)
    {
        String methodName = "endDocument(Augmentations)";

        logger.entry(CLASSNAME,methodName,new Object[] { augs });    

        // Sent to all analyzers regardless of inPolicy.
        for (Enumeration enumeration = analyzerList.elements();
            enumeration.hasMoreElements(); )
        {
            ElementAnalyzerInterface analyzer = 
                (ElementAnalyzerInterface)enumeration.nextElement();
            
            try
            {
                analyzer.endDocument(augs);
            }
            catch (RuntimeException e)
            {             
                e.printStackTrace();
            }
        }
      
        logger.exit(CLASSNAME, methodName);
    }

    private Vector fillAnalyzerList(AnalyzerProfile aprofile)
    {
        String methodName = "fillAnalyzerList()";

        logger.entry(CLASSNAME,methodName,new Object[] { });    

        Vector rc = new Vector();
        // The UnsupportedFunctionAnalyzer always comes first and is the only one built with the
        // profile; profile classes follow in the order the profile returns them.
        rc.addElement(new UnsupportedFunctionAnalyzer(aprofile));
        Class[] list = aprofile.getAnalyzerList();
        for (int i = 0; i < list.length; i++)
        {
            try
            {
                Class clazz = list[i];
                // Each profile class needs a public no-argument constructor. Any reflection
                // failure is printed and that class is skipped, so the list can hold fewer
                // analyzers than the profile names.
                Constructor constructor =
                        clazz.getConstructor();
                Object instance = constructor.newInstance();
                rc.addElement(instance);
            }
            catch (SecurityException e1)
            {
                e1.printStackTrace();
            }
            catch (IllegalArgumentException e1)
            {
                e1.printStackTrace();
            }
            catch (NoSuchMethodException e1)
            {
                e1.printStackTrace();
            }
            catch (InvocationTargetException e1)
            {
                e1.printStackTrace();
            }
            catch (InstantiationException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }
                
        logger.exit(CLASSNAME, methodName);

        return rc;
    }

    /**
     * Returns the strings in the current policy's table for chunkType. Returns null when that
     * table is empty or chunkType is outside 0 to 4.
     */
    public String[] isUIAcceptable(int chunkType)
    {
        String methodName = "isUIAcceptable(int)";

        logger.entry(CLASSNAME,methodName,new Object[] {new Integer(chunkType)});    

        String[] rc = null;
        switch (chunkType)
        {
            case scopeType:
            case businessValueType:
            case conditionType:
            case decisionType:
            case policyType:
                // Reads only the last policy, so tables of earlier policies in the document are
                // not included here.
                Vector topLevelTables =
                    ((PolicyParseResults)policyList.lastElement()).getTopLevelTables();
                TopLevelTable table = (TopLevelTable)topLevelTables.elementAt(chunkType);
                if (!table.isEmpty())
                {
                    Vector rcs = new Vector();
                    for (Enumeration enumeration = table.elements();
                            enumeration.hasMoreElements(); )
                    {
                        rcs.addElement(enumeration.nextElement());
                    }
                    rc = new String[rcs.size()];
                    rc = (String[])rcs.toArray(rc); 
                }
                break;
        }

        logger.exit(CLASSNAME, methodName);

        return rc;
    }

    
    /**
     * super.clone copies fields shallowly. The analyzer list is rebuilt as new instances so no
     * analyzer state is shared, and each PolicyParseResults is cloned so tables are not shared.
     * profile, fCurrentNode and inPolicy are copied as they stand.
     */
    public Object clone() throws CloneNotSupportedException
    {
        AnalyzerEngine eng = (AnalyzerEngine) super.clone();
        eng.analyzerList = fillAnalyzerList(profile);
        eng.policyList = new Vector();
        for (Enumeration enumeration = policyList.elements();
            enumeration.hasMoreElements(); )
        {
            PolicyParseResults ppr =
                    (PolicyParseResults)enumeration.nextElement();
            PolicyParseResults pprClone =
                    (PolicyParseResults)ppr.clone();
            eng.policyList.addElement(pprClone);
        }
        
        return eng;
    }
    
    
    /**
     * Concatenates getUIAdvancedStrings for indexes 0 to 4 in type order; with no policies parsed
     * it returns an empty array.
     */
    public String[] getAdvancedStrings()
    {
        Vector rcs = new Vector();
        for (int i = 0; i < typeCount; i++)
        {
            String[] msgs = getUIAdvancedStrings(i);
            for (int j = 0; j < msgs.length; j++)
                rcs.addElement(msgs[j]);
        }

        String[] rc = new String [rcs.size()];
        rcs.toArray(rc);
        return rc;        
    }
    
    /**
     * Gathers the table for chunkType from every policy, in document order. Unlike isUIAcceptable
     * it returns an empty array rather than null, including for an out-of-range type.
     */
    public String[] getUIAdvancedStrings(int chunkType)
    {
        String[] rc = null;

        Vector rcs = new Vector();
        for (Enumeration lists = policyList.elements(); lists.hasMoreElements(); )
        {
            PolicyParseResults ppr =
                    (PolicyParseResults)lists.nextElement();

            switch (chunkType)
            {
                case scopeType:
                case businessValueType:
                case conditionType:
                case decisionType:
                case policyType:
                    Vector topLevelTables = ppr.getTopLevelTables();
                    TopLevelTable table = (TopLevelTable)topLevelTables.elementAt(chunkType);
                    if (!table.isEmpty())
                    {
                        for (Enumeration enumeration = table.elements();
                                enumeration.hasMoreElements(); )
                        {
                            rcs.addElement(enumeration.nextElement());
                        }
                    }        
            }
        }

        rc = new String[rcs.size()];
        rc = (String[])rcs.toArray(rc);    

        return rc;           
    }

    /**
     * True for unprefixed elements and for prefixed ones in the language or expression namespace;
     * a prefixed element in scopeURI returns false.
     */
    public static boolean examinableElement(Element element)
    {
        boolean rc = false;
        if (element.getPrefix() == null)
            rc = true;

        else
        {
            String uri = element.getNamespaceURI();
            if (uri.equals(acplURI) ||
                    uri.equals(expURI))
                rc = true;
        }

        return rc;
    }

    /**
     * Per-policy state: the DOM root, five tables indexed by type, and the table of the section
     * currently open.
     */
    private class PolicyParseResults implements Cloneable
    {
        private Vector topLevelTables;
        private TopLevelTable topLevelTable;
        private Element rootElement;

        /**
         * Creates TopLevelTable(i) for i = 0 to 4; the current table starts null.
         */
        public PolicyParseResults(Element rootElement)
        {
            this.rootElement = rootElement;

            topLevelTables = new Vector();
            for (int i = 0; i < typeCount; i++)
            {
                topLevelTables.addElement(new TopLevelTable(i));
            }
        }

        /**
         * Selects the table of the top-level section that the child element opens.
         */
        public void adjustTables(QName childElement, Element currentElement)
        {
            // Stops at the first match, and index i becomes the table index, e.g. Decision selects
            // table 3.
            for (int i = 0; i < topLevelNames.length; i++)
            {
                if ( acplURI.equals(currentElement.getNamespaceURI())
                        && childElement.localpart.equals(topLevelNames[i]))
                {
                    topLevelTable =
                        (TopLevelTable)topLevelTables.elementAt(i);
                    break;
                }

                
            }
        }

        public static final int NO_RELATION = 0;
        public static final int SELF = 1;
        public static final int IMMEDIATE_CHILD = 2;
        public static final int ANCESTOR = 3;

        /**
         * Compares by reference. SELF for the root, IMMEDIATE_CHILD when the parent is the root,
         * ANCESTOR when the root is found further up, NO_RELATION when the walk reaches a null
         * parent.
         */
        public int relationshipTo(Element possibleChild)
        {
            int rc = NO_RELATION;
            if (possibleChild == rootElement)
                rc = SELF;

            else
            {
                Element parentElement = (Element)possibleChild.getParentNode();

                if (parentElement == rootElement)
                    rc = IMMEDIATE_CHILD;

                else
                {
                    // Starts from the grandparent because the parent was already compared.
                    parentElement =
                        (Element)parentElement.getParentNode();
                    while (
                        (parentElement != null) &&
                        (parentElement != rootElement))
                    {
                        parentElement =
                            (Element)parentElement.getParentNode();
                    }

                    if (parentElement != null)
                        rc = ANCESTOR;
                }
            }

            return rc;
        }

        public TopLevelTable getCurrentTopLevelTable()
        {
            return topLevelTable;
        }

        public Vector getTopLevelTables()
        {
            return topLevelTables;
        }

        /**
         * Deep-copies the tables and points the copy's current table at the clone of the same
         * table, so the copy works on its own tables; rootElement stays shared.
         */
        public Object clone() throws CloneNotSupportedException
        {
            PolicyParseResults pprClone = (PolicyParseResults)super.clone();
            
            pprClone.topLevelTables = new Vector();
            for (int i = 0; i < topLevelTables.size(); i++)
            {
                TopLevelTable t =
                        (TopLevelTable)topLevelTables.elementAt(i);
                TopLevelTable copy = (TopLevelTable)t.clone();
                pprClone.topLevelTables.addElement(copy);
                // The reference test finds the position of the current table; if it is null no
                // copy matches, and the clone keeps null from super.clone.
                if (t == topLevelTable)
                    pprClone.topLevelTable = copy;
            }
            return pprClone;
        }
    }
}
