package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.ex.TranslatableException;

/**
 * This class is the superclass to all Autonomic Manager Exceptions
 *  
 */
public abstract class AMException
   extends TranslatableException
{
   static final String COPYRIGHT_NOTICE_AMException =
      "(C) Copyright IBM Corp. 2004, 2005" ;

   static final String CMVC_ID_AMException =
      "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMException.java,v 1.2 2005/05/13 18:07:04 jdoe Exp $" ;

   static final String VERSION_AMException =
      "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $" ;

   /**
    * @param severity The exception's severity
    * @param messageKey The key to the exception text
    */
   AMException(
      int severity, 
      String messageKey)
   {
      // These constructors are package-private, so only classes in this package can extend this
      // one. Each sets the default bundle after super. A subclass wanting another bundle must call
      // setMessageFile afterwards, as AMComponentException does.
      super(severity, messageKey) ;
      setMessageFile("com.ibm.autonomic.policy.am.ciqam_msg") ;
   }
   /**
    * @param severity The exception's severity
    * @param messageKey The key to the exception text
    * @param t Inner exception.
    */
   AMException(
      int severity, 
      String messageKey,
      Throwable t)
   {
      super(severity, messageKey, t) ;
      setMessageFile("com.ibm.autonomic.policy.am.ciqam_msg") ;
   }
   /**
    * @param severity The exception's severity
    * @param messageKey The key to the exception text
    * @param messageInserts The substitutable text.
    */
   AMException(
      int severity, 
      String messageKey, 
      Object[] messageInserts)
   {
      super(severity, messageKey, messageInserts) ;
      setMessageFile("com.ibm.autonomic.policy.am.ciqam_msg") ;
   }
   /**
    * @param severity The exception's severity
    * @param messageKey The key to the exception text
    * @param messageInserts The substitutable text.
    * @param t Inner exception.
    */
   AMException(
      int severity, 
      String messageKey, 
      Object[] messageInserts, 
      Throwable t)
   {
      super(severity, messageKey, messageInserts, t) ;
      setMessageFile("com.ibm.autonomic.policy.am.ciqam_msg") ;
   }
}
