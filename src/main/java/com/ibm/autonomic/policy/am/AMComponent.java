package com.ibm.autonomic.policy.am;

/**
 * This interface is the API implemented for each Autonomic Manager Component (AMC).
 *  
 */
public interface AMComponent
{
   /**
    * Interface fields are implicitly public, static and final, so every implementing class
    * inherits these constants. Each name ends in the type name, so it does not collide with the
    * same-purpose constants of other classes in this package.
    */
   static final String COPYRIGHT_NOTICE_AMComponent =
      "(C) Copyright IBM Corp. 2004, 2005" ;

   static final String CMVC_ID_AMComponent =
      "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMComponent.java,v 1.2 2005/05/13 18:07:04 jdoe Exp $" ;

   static final String VERSION_AMComponent =
      "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:04 $" ;

   /**
    * Initializes the Autonomic Manager Component.
    * @param aml The Policy Autonomic Manager Library.
    * @param initializationParms An array of initialization parameters defined 
    * in the deployment descriptor. May be null.
    * @return True if initialization was successful; false if it was not.
    * @throws AMComponentException 
    */
   boolean init(AutonomicManagerLibrary aml, String[] initializationParms)
   throws AMComponentException ;
   
   /**
    * Destroy the Autonomic Manager Component.
    * @return True if successful; false if it was not.
    * @throws AMComponentException 
    */
   boolean destroy()
   throws AMComponentException ;
   
   /**
    * Remove a previously added ManagedResource.
    * @param resource The ManagedResource object to be removed.
    * @return True if the remove was successful; false if it was not.
    * @throws AMComponentException 
    */
   boolean removeManagedResource(ManagedResource resource)
   throws AMComponentException ;
}
