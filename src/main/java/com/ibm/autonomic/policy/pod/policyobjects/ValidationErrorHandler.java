package com.ibm.autonomic.policy.pod.policyobjects;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Used to handle all the errors thrown by the validation engine.
 */
public class ValidationErrorHandler implements ErrorHandler {
  
  //Codesync marker
  static final String COPYRIGHT_NOTICE_ValidationErrorHandler = 
        "(C) Copyright IBM Corp. 2004, 2005";

  static final String CMVC_ID_ValidationErrorHandler = 
        "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/ValidationErrorHandler.java,v 1.2 2005/05/13 18:47:16 devuser1 Exp $";

  static final String VERSION_ValidationErrorHandler = 
        "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:16 $";
  
  /**
   * Invoked for a recoverable error; rejects the document.
   * 
   * @throws PolicyValidationException
   */
  public void error(SAXParseException exception) throws SAXException {
    // Throwing here stops the parse at the first recoverable error instead of letting validation
    // continue.
    throw new PolicyValidationException(exception);
  }

  /**
   * Invoked for a fatal error; rejects the document.
   * 
   * @throws PolicyValidationException
   */
  public void fatalError(SAXParseException exception) throws SAXException {
    throw new PolicyValidationException(exception);
  }

  /**
   * Invoked for a warning; also rejects the document.
   * 
   * @throws PolicyValidationException
   */
  public void warning(SAXParseException exception) throws SAXException {
    // Warnings are rejected as well, so a parser message of any severity fails validation.
    throw new PolicyValidationException(exception);
  }
}
