package com.ibm.autonomic.policy.am.dgc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Class contains the name spaces from a WSDL file that is to be read
 * along with functions to perform operations on those name spaces
 *
 */
public class WSDLNameSpaceSet {
    static final String COPYRIGHT_NOTICE_WSDLNameSpaceSet = "(C) Copyright Example Vendor 2004, 2005";
    static final String CMVC_ID_WSDLNameSpaceSet = "$Header: /cvsroot/pmac/am-dgc/src/com/ibm/autonomic/policy/am/dgc/WSDLNameSpaceSet.java,v 1.2 2005/05/13 18:47:38 devuser Exp $";
    static final String VERSION_WSDLNameSpaceSet = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:38 $";


	private Set _nameSpaces = new HashSet();
	private Map _nameSpaceMap = new HashMap();
	
	public WSDLNameSpaceSet(Document wsdl) {        
		// A null document leaves both collections empty. removeNS then returns its input
		// unchanged, and getPrefixForNameSpace returns null for any non-null URI.
		if(wsdl == null) {
			return;
		}
		
		Node root = wsdl.getDocumentElement();
		
		NamedNodeMap atts = root.getAttributes();
		
		for(int i=0; i<atts.getLength(); i++) {
			Node n = atts.item(i);
			
			// Only prefixed declarations are kept, and the default xmlns attribute is skipped. For
			// xmlns:tns the prefix is "tns", the text after the six characters of "xmlns:".
			if(n.getNodeName().startsWith("xmlns:")) {
				_nameSpaces.add(n.getNodeName().substring(6));
                // Keyed by namespace URI. If two prefixes declare the same URI, the one seen later
                // replaces the first.
                _nameSpaceMap.put(n.getNodeValue(), n.getNodeName().substring(6));
			}
		}
	}
	
	public Set getNameSpaceSet() {
		return _nameSpaces; 
	}
	
	public String removeNS(String s) { 
		// this function assumes that the resource name is space qualified
		// and it removes the namespace prefix to give use the resource name
		
		String rs = s;
	
		if(s != null) {
			Iterator it = _nameSpaces.iterator();
			String ns = null;
			boolean found = false;
			// At most one prefix can match, because the match must be followed directly by a
			// colon. "tns:Foo" becomes "Foo", and an unknown prefix leaves s unchanged.
			while(it.hasNext() && !found) {
				ns = (String) it.next();
				
				if(s.startsWith(ns+":")) {
					rs = s.substring((ns.length()+1));
					found = true;
				}
			}
		}
	
		return rs;
	}

    public String getPrefixForNameSpace(String ns) {
        String rs = null;
        // A null URI gives the empty prefix, and an unknown URI gives null.
        if (ns != null) {
            rs = (String) (_nameSpaceMap.get(ns));
        } else {
            rs = "";
        }

        return rs;
    }

    public String concat(String prefix, String name) {
        String ret = null;

        // name must not be null. An empty name gives an empty result whatever the prefix.
        if(name.equals("")) {
            ret = "";
        } else if(prefix == null || prefix.equalsIgnoreCase("")) {
            ret = name;
        } else {
            ret = prefix + ":" + name;
        }

        return ret;
    }
}
