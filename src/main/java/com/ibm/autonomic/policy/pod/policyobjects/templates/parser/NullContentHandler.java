/*
 * Provides a content handler with no behaviour of its own. It adds no overrides to
 * BaseContentHandler, so each parser callback it receives runs the base implementation.
 */
package com.ibm.autonomic.policy.pod.policyobjects.templates.parser;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Stack;

import org.apache.xerces.xni.QName;

public class NullContentHandler extends BaseContentHandler {
	static final String COPYRIGHT_NOTICE_NullContentHandler = "(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_NullContentHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/parser/NullContentHandler.java,v 1.2 2005/05/13 18:47:15 devuser Exp $";
	static final String VERSION_NullContentHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:15 $";	

    static final String _className = NullContentHandler.class.getName();
    private IPolicyLogger logger = PODLogger.getLogger();
    
    /**
     * Takes only the parser, element and stack, because there is no model object for it to fill.
     */
    public NullContentHandler(ACTemplateParser parser, QName element, Stack contentHandlerStack) {
        super(parser,element,contentHandlerStack);
    }
}
