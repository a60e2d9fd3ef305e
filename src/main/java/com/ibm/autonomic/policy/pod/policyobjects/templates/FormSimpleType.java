package com.ibm.autonomic.policy.pod.policyobjects.templates;

/**
 * This interface defines methods that should be used for validating
 * users input.
 */
public interface FormSimpleType 
{
  static final String
    COPYRIGHT_NOTICE_FormSimpleType = "(C) Copyright Example Ltd. 2004, 2005",    
    CMVC_ID_FormSimpleType   =   "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/FormSimpleType.java,v 1.2 2005/05/13 18:47:13 devuser Exp $" ,
    VERSION_FormSimpleType   =   "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $" ;                 
  /**
   * Interface fields are implicitly public static final, so every implementer sees this _className
   * unless it declares its own.
   */
  static final String _className = FormSimpleType.class.getName();

  /**
   * Validates user input.
   * @param input user input
   * @return true if the input is valid, false otherwise
   */
  public boolean validate(String input) ;
}
