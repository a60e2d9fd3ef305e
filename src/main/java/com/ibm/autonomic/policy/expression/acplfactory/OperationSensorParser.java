package com.ibm.autonomic.policy.expression.acplfactory;

import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionCreator;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.acpl.OperationSensor;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * This class is responsible for parsing an operation sensor.
 */
public class OperationSensorParser implements SpecialCaseElementParser {

    /** Class version and developer information */
    static final String COPYRIGHT_NOTICE_OperationSensorParser =
        "(C) Copyright IBM Corp. 2004, 2005";
    /** Class version and developer information */
    static final String CMVC_ID_OperationSensorParser =
        "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acplfactory/OperationSensorParser.java,v 1.2 2005/05/13 18:16:28 jdoe Exp $";
    /** Class version and developer information */
    static final String VERSION_OperationSensorParser =
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:28 $";
    
    /**
     * We are implementing a singleton pattern. This is the only constructor,
     * and it is private. To access the single instance of this class, one should
     * call the getInstance() factory method.
     */
    private OperationSensorParser() {
       
    }

    /**
     * Holds the singleton instance of this class */
    private static class Instantiator {
        static OperationSensorParser instance = new OperationSensorParser();
    } // end class Instantiator

    /**
     * Factory used to get a reference to the parser.
     * 
     * @return {@link OperationSensorParser}
     */
    public static OperationSensorParser getInstance() {
        return Instantiator.instance;
    } // end getInstance method

    /**
     * <p>
     * Method to get a handle to an {@link Expression}.
     * This routine is invoked by the recursive parsing method to
     * complete the formation of an {@link Expression} node.
     * 
     * <p>
     * First obtain the value of the <code>operationName</code> and
     * <code>portType</code> attributes from the XML. Then for each
     * argument of the operation, construct an {@link Expression}
     * to evaluate the argument value.
     * </p>
     * 
     * @return an {@link Expression}.
     */
    public Expression getExpression(Element e) throws ExpressionException {
        String portName = null;
        String operationName = null;
        Vector argumentlist = new Vector();

        // For an absent attribute, getAttribute returns an empty string rather than null.
        portName = e.getAttribute("portType");
        operationName = e.getAttribute("operationName");
           
        // An empty portType is turned into null, so OperationSensor sees null when no port is
        // given. operationName is not normalised and may arrive empty.
        if (portName != null && portName.length() == 0) portName = null;
        
        NodeList childNodes = e.getChildNodes();
        // Every element child becomes one operation argument, in document order. Whitespace and
        // other non-element nodes are skipped, and no children gives an empty argument list.
        for (int i = 0; i < childNodes.getLength(); i++) {
            if (childNodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                argumentlist.add(ExpressionCreator.createExpression((Element)childNodes.item(i)));
            }
        }
        
        return new OperationSensor(portName, operationName, argumentlist);
        
    } 
   
}
