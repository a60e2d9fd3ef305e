package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

/**
 * Defines a node in the Guides database.
 */
public class GuideNode 
{
  static final String
    COPYRIGHT_NOTICE_GuideNode = "(C) Copyright Example Ltd. 2004, 2005",    
    CMVC_ID_GuideNode   =   "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/GuideNode.java,v 1.2 2005/05/13 18:47:13 devuser Exp $" ,
    VERSION_GuideNode   =   "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $" ;                 
  static final String _className = GuideNode.class.getName();
  /**
   * Each node holds its own logger reference, taken when the node is created.
   */
  private IPolicyLogger logger = PODLogger.getLogger();

  /**
   * XML GuideSet element
   */
  public static final int GUIDESET = 0;
  /**
   * XML ModeSet element
   */
  public static final int MODESET = 1;
  /**
   * XML ModeSets element
   */
  public static final int MODESETS = 2;
  /**
   * XML GuideParameterSets element
   */
  public static final int PARAMETERSETS = 3;
  /**
   * XML GuideParameterSet element.
   */
  public static final int PARAMETERSET = 4;

  /**
   * By convention one of GUIDESET through PARAMETERSET (0 to 4). The constructor stores any int
   * without checking it, so callers comparing against the constants must allow for other values.
   */
  private int type;
  
  /**
   * GuideNode constructor.
   */
  public GuideNode(int type)
  {
    this.type = type;
  }
  
  /**
   * Obtain the type of this node.
   * 
   * @return the type of this node.
   */
  public int getType()
  {
    String _methodName = "getType()";
    logger.entry(_className, _methodName, new Object[]{});
    logger.exit(_className, _methodName);
    return type;
  }
}
