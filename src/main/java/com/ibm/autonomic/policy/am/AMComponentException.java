package com.ibm.autonomic.policy.am;

/**
 * This exception is thrown by an Autonomic Manager Component.
 *   
 */
public class AMComponentException
   extends AMException
{
   static final String COPYRIGHT_NOTICE_AMComponentException =
      "(C) Copyright IBM Corp. 2004, 2005" ;

   static final String CMVC_ID_AMComponentException =
      "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMComponentException.java,v 1.2 2005/05/13 18:07:04 jdoe Exp $" ;

   static final String VERSION_AMComponentException =
      "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $" ;

   /**
    * Return code, kept apart from the severity, which every constructor passes as 1 regardless of
    * rc. The 0 default is always replaced by a constructor.
    */
   private int _rc = 0;

   /** Invalid Web Services Resource Properties */
   public static final int ERROR_INVALID_WSDL = -1 ;
   /** Exception during expression validation */
   public static final int ERROR_EVALUATING_CONDITION = -2 ;
   
   /**
    * Create an exception.
    * @param rc The return code.
    * @param messageFile The resource bundle containing the message text.
    * @param messageNumber The message text key.
    * 
    */
   public AMComponentException(
      int rc, 
      String messageFile, 
      String messageNumber)
   {
      // super first sets the package's default message bundle. setMessageFile must come after it
      // so the caller's bundle replaces that default. The other constructors keep the same order.
      super(1, messageNumber);
      setMessageFile(messageFile) ;
      _rc = rc ;
   }
   /**
    * Create an exception.
    * @param rc The return code.
    * @param messageFile The resource bundle containing the message text.
    * @param messageNumber The message text key.
    * @param t Inner exception
    * 
    */
   public AMComponentException(
      int rc, 
      String messageFile, 
      String messageNumber,
      Throwable t)
   {
      super(1, messageNumber, t);
      setMessageFile(messageFile) ;
      _rc = rc ;
   }
   /**
    * Create an exception.
    * @param rc The return code.
    * @param messageFile The resource bundle containing the message text.
    * @param messageNumber The message text key.
    * @param messageInserts The message inserts to be used in lieu of placeholders.
    * 
    */
   public AMComponentException(
      int rc, 
      String messageFile, 
      String messageNumber,
      Object[] messageInserts)
   {
      super(1, messageNumber, messageInserts);
      setMessageFile(messageFile) ;
      _rc = rc ;
   }
   /**
    * Create an exception.
    * @param rc The return code.
    * @param messageFile The resource bundle containing the message text.
    * @param messageNumber The message text key.
    * @param messageInserts The message inserts to be used in lieu of placeholders.
    * @param t Inner exception
    * 
    */
   public AMComponentException(
      int rc, 
      String messageFile, 
      String messageNumber,
      Object[] messageInserts, 
      Throwable t)
   {
      super(1, messageNumber, messageInserts, t);
      setMessageFile(messageFile) ;
      _rc = rc ;
   }
   /**
    * Accessor for retrieving the return code.
    * @return The error return code.
    * 
    */
   public int getReturnCode()
   {
      // The codes declared here (-1, -2) reuse values that AMConstants gives other meanings. Read
      // a code only together with this exception type.
      return _rc ;
   }
}
