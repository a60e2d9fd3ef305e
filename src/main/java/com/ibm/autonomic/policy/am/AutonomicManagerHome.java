/*
 * Declares the EJB home interface whose only method, create, hands clients a new
 * AutonomicManagerRemote and may fail with CreateException or RemoteException.
 */
package com.ibm.autonomic.policy.am;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This is the home-interface for EJB.
 */

public interface AutonomicManagerHome extends EJBHome
{  
   /**
    * Fields in an interface are implicitly public as well as static and final, so these three
    * strings are public constants despite having no access modifier.
    */
   static final String COPYRIGHT_NOTICE_AutonomicManagerHome = "(C) Copyright Example Corp. 2004, 2005";
   static final String CMVC_ID_AutonomicManagerHome = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AutonomicManagerHome.java,v 1.2 2005/05/13 18:07:05 asmith Exp $";
   static final String VERSION_AutonomicManagerHome = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:07:05 $";
	
  /** 
   * Create an AutonomicManager EJB.
   * @return AutonomicManagerRemote
   * @throws CreateException
   * @throws RemoteException
   */
  public AutonomicManagerRemote create() throws CreateException, RemoteException;

}
