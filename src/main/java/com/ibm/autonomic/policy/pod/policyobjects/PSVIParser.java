/*
 * Xerces DOMParser that makes each parsed document a PSVIDocumentImpl, whose nodes expose Post
 * Schema Validation Infoset data. Its constructors only delegate to the superclass. Those values
 * are filled only when schema validation is enabled through the parser's features, which this
 * class does not set.
 */
package com.ibm.autonomic.policy.pod.policyobjects;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.util.SymbolTable;
import org.apache.xerces.xni.grammars.XMLGrammarPool;
import org.apache.xerces.xni.parser.XMLParserConfiguration;

/**
 *	Wrapper for the DOMParser class that builds PSVI documents, so the Post Schema Validation Infoset can be obtained
 */
public class PSVIParser extends DOMParser {

    static final String	COPYRIGHT_NOTICE_PSVIParser = "(C) Copyright Sample Vendor 2004, 2005";
    static final String	CMVC_ID_PSVIParser = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/PSVIParser.java,v 1.2 2005/05/13 18:47:16 devuser2 Exp $";
    static final String	VERSION_PSVIParser = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";

   	public PSVIParser(XMLParserConfiguration config) {
        super(config);
    }
    public PSVIParser() {
    }
    public PSVIParser(SymbolTable symbolTable) {
        super(symbolTable);
    } 
    public PSVIParser(SymbolTable symbolTable, XMLGrammarPool grammarPool) {
        super(symbolTable, grammarPool);
    }
    public void reset() {
        // Xerces calls reset() before each parse; setting the class after super.reset() keeps the
        // superclass reset from restoring its default document class.
        super.reset();
        setDocumentClassName("org.apache.xerces.dom.PSVIDocumentImpl");
    } 
}
