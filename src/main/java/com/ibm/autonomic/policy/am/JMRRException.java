package com.ibm.autonomic.policy.am;

/**
 * Exception from the JMRR bridge.
 */


public class JMRRException extends AMException 
{
   static final String COPYRIGHT_NOTICE_JMRRException = "(C) Copyright Example Corp. 2004, 2005";
   static final String CMVC_ID_JMRRException = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/JMRRException.java,v 1.2 2005/05/13 18:07:04 asmith Exp $";
   static final String VERSION_JMRRException = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $";
   
   /**
    * Return code.
    */
   private int _rc = 0;
   
   /**
    * This is one of the values a caller may pass as rc and later compare against getReturnCode().
    */
   public static final int ERROR_INVALID_EPR = -3;
   
   
   
   /**
    * Exception for the JMRR bridge api.
    * 
    * @param rc an int for the return code
    * @param messageKey a String containing the message key
    */
   public JMRRException(int rc, String messageKey)
   {
     // The superclass always receives 1, whatever rc is. The caller's code is stored only in _rc
     // and is read back through getReturnCode(). The other constructors below follow the same
     // rule.
     super(1, messageKey);
     _rc = rc;
   }
   
   /**
    * Exception for the JMRR bridge api.
    * 
    * @param rc an int for the return code
    * @param messageKey a String containing the message key
    * @param cause a Throwable containing the nested exception
    */
   public JMRRException(int rc, String messageKey, Throwable cause)
   {
      super(1, messageKey, cause);
     _rc = rc;
   }
   
   /**
    * Exception for the JMRR bridge api.
    * 
    * @param rc an int for the return code
    * @param messageKey a String containing the message key
    * @param messageInserts an Object[] array of message inserts
    */
   public JMRRException(int rc, String messageKey, Object[] messageInserts)
   {
      super(1, messageKey, messageInserts);
     _rc = rc;
   }
   
   /**
    * Exception for the JMRR bridge api.
    * 
    * @param rc an int for the return code
    * @param messageKey a String containing the message key
    * @param messageInserts an Object[] array of message inserts
    * @param cause a Throwable containing the nested exception
    */
   public JMRRException(int rc, String messageKey, Object[] messageInserts, Throwable cause)
   {
      super(1, messageKey, messageInserts, cause);
     _rc = rc;
   }
   
   /**
    * Get the return code.
    * 
    * @return an int for the return code.
    */
   public int getReturnCode()
   {
     return _rc;
   }
}
