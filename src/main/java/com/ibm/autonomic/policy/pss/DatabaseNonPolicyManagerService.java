/*
 * Provides storage of non-policy objects by forwarding each call to a session bean component that
 * is looked up and created once, when the service is built. The constructor runs init, which finds
 * the bean home, narrows it when it is remote and creates the component, and then isDBConnected,
 * which probes the component; if either throws PolicyStorageException, construction fails. Each
 * public method checks its arguments, calls the component and turns a RemoteException into a
 * PolicyStorageException: a nested CSIException or a NO_PERMISSION becomes AUTHORIZATION_ERROR, a
 * PolicyStorageException carried as the detail is rethrown as is, and any other cause gets a key
 * specific to the method. All methods share nonPolicyComponent and the static logger, which
 * records entry, exit and each error.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.websphere.csi.CSIException;

import java.rmi.RemoteException;
import java.util.Arrays;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBLocalHome;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.NO_PERMISSION;

/**
 * NonPolicyManagerService implementation.
 */
class DatabaseNonPolicyManagerService extends AbstractNonPolicyManagerService
{
  static final String COPYRIGHT_NOTICE_DatabaseNonPolicyManagerService = "(C) Copyright Example Corp. 2004, 2005"; //$NON-NLS-1$
  static final String CMVC_ID_DatabaseNonPolicyManagerService =  "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/DatabaseNonPolicyManagerService.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";//$NON-NLS-1$
  static final String VERSION_DatabaseNonPolicyManagerService = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";//$NON-NLS-1$
  
  /**
   * Passed as the source class in every logger call, so all log records from this service carry
   * the same class name.
   */
  private static final String CLASSNAME = DatabaseNonPolicyManagerService.class.getName();

  /**
   * One logger is shared by all instances; its trace level decides how much of a returned array
   * getObjects writes to the log.
   */
  private static IPolicyLogger logger = PSSLogger.getLogger();
  /**
   * Constructor.
   */
  DatabaseNonPolicyManagerService() throws PolicyStorageException
  {
    // init must run before isDBConnected, because the probe calls nonPolicyComponent, which stays
    // null until init has created it.
    super();
    init();
    isDBConnected();
  }
  
  /**
   * Both stay null until init sets them; every public method calls nonPolicyComponent with no null
   * check, so they rely on the constructor having finished.
   */
  private NonPolicyManagerServiceRemoteHome nonPolicyHome = null;
  private NonPolicyManagerServiceRemote nonPolicyComponent = null;
  /**
   * Name of the bean home handed to HomeFactory in init.
   */
  private final String NON_POLICY_SESSION_BEAN = "ejb/pss/NonPolicyManagerServiceRemoteHome"; //$NON-NLS-1$
  
  private void init() throws PolicyStorageException
  {
	 final String methodName = "init"; //$NON-NLS-1$
	 logger.entry(CLASSNAME,methodName);
	 try
	 {
	   Object homeObject = HomeFactory.singleton().getHome(NON_POLICY_SESSION_BEAN);
	   // A home that is not an EJBLocalHome is a remote stub, so it is narrowed with
	   // PortableRemoteObject before the cast; a local home is cast directly.
	   if (!(homeObject instanceof EJBLocalHome))
       {
	     nonPolicyHome = (NonPolicyManagerServiceRemoteHome) PortableRemoteObject.narrow(
	       (org.omg.CORBA.Object) homeObject, NonPolicyManagerServiceRemoteHome.class);
       }
	   else
       {
	     nonPolicyHome = (NonPolicyManagerServiceRemoteHome) homeObject;
       }     
       // The component made here serves every later call on this instance; no other method creates
       // a new one.
       nonPolicyComponent = nonPolicyHome.create();
     }
     catch (RemoteException e)
     {	 
	   // When the server side threw a PolicyStorageException, it arrives as the detail of the
	   // RemoteException and is rethrown so its message key and arguments survive.
	   if (e.detail instanceof PolicyStorageException)
	   {
	   	 PolicyStorageException pse = (PolicyStorageException)e.detail;
         logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
	     logger.exitError(CLASSNAME,methodName,pse);
	     throw pse;
	   }
	   else
	   {
	   	 // Any other remote failure during lookup or create becomes PES_SERVER_ERROR with code 1
	   	 // and the RemoteException as its cause.
	   	 logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START);
	   	 PolicyStorageException pse = new PolicyStorageException(
	       1, "PES_SERVER_ERROR",e);
         logger.exitError(CLASSNAME,methodName,pse);
		 throw pse;
	   }
	 }
     catch (CreateException e)
     {
	   // A failed create is reported with the same key as a remote failure, so callers cannot tell
	   // the two apart by key.
	   logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START);
	   PolicyStorageException pse = new PolicyStorageException(
	       1, "PES_SERVER_ERROR",e);
       logger.exitError(CLASSNAME,methodName,pse);
       throw pse;
	 }
	 logger.exit(CLASSNAME,methodName);
  }

  
  /**
   * @see NonPolicyManagerService#addObjects(NonPolicyObject[])
   */
  public void addObjects(NonPolicyObject[] objects) throws PolicyStorageException
  {
  	final String methodName = "addObjects"; //$NON-NLS-1$
	logger.entry(CLASSNAME,methodName);
	// Arguments are checked before the remote call, so input that fails the check never reaches
	// the bean.
	checkNonPolicyObjects(objects);
	try
	{
		nonPolicyComponent.addObjects(objects);	
	}
	catch (RemoteException e)
	{
	  // a nested CSIException means the caller was not authorized
	  if (e.detail instanceof RemoteException)
	  {
	    RemoteException re = (RemoteException) e.detail;
	    if (re.detail instanceof CSIException)
	    {
		  CSIException csie = (CSIException) re.detail;
		  logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
          // Here the outer RemoteException, not the CSIException, is attached as the cause.
          PolicyStorageException se =   new PolicyStorageException(1,"AUTHORIZATION_ERROR",e);
          logger.exitError(CLASSNAME,methodName,se);
          throw se;
	    }
	  }
	  // A NO_PERMISSION raised at the CORBA level arrives directly as the detail; it is attached
	  // as the cause.
	  if (e.detail instanceof NO_PERMISSION)
	  {
	    logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
        PolicyStorageException se = new PolicyStorageException(1,"AUTHORIZATION_ERROR",e.detail);
        logger.exitError(CLASSNAME,methodName,se);
        throw se;
	  }
	  // Checks run in a fixed order: a nested RemoteException without a CSIException falls through
	  // to the checks below and, having no PolicyStorageException detail, ends as
	  // NONPOLICY_ADD_EXCEPTION.
	  if (e.detail instanceof PolicyStorageException)
	  {
	  	PolicyStorageException pse = (PolicyStorageException) e.detail;
	  	logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
	    logger.exitError(CLASSNAME,methodName,pse);
	    throw pse;
	  }
	  else
	  {
		logger.error(CLASSNAME,methodName,"NONPOLICY_ADD_EXCEPTION",Situation.START);
	    PolicyStorageException se = new PolicyStorageException(1,"NONPOLICY_ADD_EXCEPTION",e);
	    logger.exitError(CLASSNAME,methodName,se);
	    throw se;
 	  }
    }
    catch (PolicyStorageException pse)
    {
  	  // Only catches a PolicyStorageException thrown directly by the component call; those thrown
  	  // inside the RemoteException handler above go past this clause, as Java does not re-enter a
  	  // sibling catch.
  	  logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
	  logger.exitError(CLASSNAME,methodName,pse);
	  throw pse;
    }
	// Reached only when the remote call succeeded.
	logger.exit(CLASSNAME,methodName);
  }

  /**
   * @see NonPolicyManagerService#deleteObjects(NonPolicyObjectHandle[])
   */
  public void deleteObjects(NonPolicyObjectHandle[] handles) throws PolicyStorageException
  {
  	final String methodName = "deleteObjects"; //$NON-NLS-1$
  	logger.entry(CLASSNAME,methodName);
  	// The flag passed here is true; getObjects passes false for the same check.
  	checkNonPolicyObjectHandles(handles, true);
	try
	{
		nonPolicyComponent.deleteObjects(handles);  	 
	}
	catch (RemoteException e)
	{
      // Deletion unwraps one level deeper than the other methods: for
      // RemoteException(RemoteException(EJBException caused by a PolicyStorageException)) the
      // inner PolicyStorageException is what the caller receives.
      if (e.detail instanceof RemoteException)
      {
        RemoteException e1 = (RemoteException) e.detail;	  
        if (e1.detail instanceof EJBException)
        {
      	  EJBException e2 = (EJBException) e1.detail;
      	  if (e2.getCausedByException() instanceof PolicyStorageException)
      	  {
      	  	PolicyStorageException e3 = (PolicyStorageException) e2.getCausedByException();
      	    logger.error(CLASSNAME,methodName,e3.getMessageKey(),Situation.START,e3.getMessageArgs());
        	logger.exitError(CLASSNAME,methodName,e3);
            throw e3;
      	  }
      	  // A NullPointerException raised on the server during deletion is reported as an object
      	  // not found; the new exception has no cause attached.
      	  if (e2.getCausedByException() instanceof NullPointerException)
      	  {
      	  	logger.error(CLASSNAME,methodName,"NONPOLICY_OBJECT_NOT_FOUND_GENERAL",Situation.START);
            PolicyStorageException e3 = new PolicyStorageException(
               1, "NONPOLICY_OBJECT_NOT_FOUND_GENERAL");
               logger.exitError(CLASSNAME,methodName,e3);
               throw e3;
      	  }
        }
        // For deletion the CSIException itself, not the outer RemoteException, becomes the cause
        // of the authorization error.
        if (e1.detail instanceof CSIException)
        {
      	  CSIException csie = (CSIException) e1.detail;
	      logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
          PolicyStorageException se =   new PolicyStorageException(1,"AUTHORIZATION_ERROR",csie);
          logger.exitError(CLASSNAME,methodName,se);
          throw se;
        }
  	  }
  	  if (e.detail instanceof NO_PERMISSION)
  	  {
        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
        PolicyStorageException se = new PolicyStorageException(1,"AUTHORIZATION_ERROR",e.detail);
        logger.exitError(CLASSNAME,methodName,se);
        throw se;
  	  }
      if (e.detail instanceof PolicyStorageException)
      {
        PolicyStorageException pse = (PolicyStorageException) e.detail;
        logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
        logger.exitError(CLASSNAME,methodName,pse);
        throw pse;
      }
  	  else
  	  {
  	    // The default for deletion is PES_SERVER_ERROR, whereas the lookups use
  	    // NONPOLICY_OBJECT_NOT_FOUND_GENERAL.
  	    logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START);
  	    PolicyStorageException pse = new PolicyStorageException(
          1, "PES_SERVER_ERROR",e);
        logger.exitError(CLASSNAME,methodName,pse);
		throw pse;
 	  }
    }
    catch (PolicyStorageException pse)
    {
      logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
	  logger.exitError(CLASSNAME,methodName,pse);
	  throw pse;
    }
    logger.exit(CLASSNAME,methodName);
  }

  /**
   * @see NonPolicyManagerService#getObjects(NonPolicyObjectHandle[])
   */
  public NonPolicyObject[] getObjects(NonPolicyObjectHandle[] handles) throws PolicyStorageException
  {
  	final String methodName = "getObjects"; //$NON-NLS-1$
	logger.entry(CLASSNAME,methodName);
	checkNonPolicyObjectHandles(handles, false);
	// Stays null unless the remote call returns; a null result is passed back to the caller
	// unchanged.
	NonPolicyObject[] ret = null;
	try
	{
		ret = nonPolicyComponent.getObjects(handles);		 
	}
	catch (RemoteException e)
	{
      if (e.detail instanceof RemoteException)
      {
      	RemoteException re = (RemoteException) e.detail;
       	if (re.detail instanceof CSIException)
       	{
       	   CSIException csie = (CSIException) re.detail;
	       logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
           PolicyStorageException se =   new PolicyStorageException(1,"AUTHORIZATION_ERROR",e);
           logger.exitError(CLASSNAME,methodName,se);
           throw se;
      	}
   	  }
  	  if (e.detail instanceof NO_PERMISSION)
  	  {
  	    logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
        PolicyStorageException se = new PolicyStorageException(1,"AUTHORIZATION_ERROR",e.detail);
        logger.exitError(CLASSNAME,methodName,se);
        throw se;
  	  }
      if (e.detail instanceof PolicyStorageException)
      {
        PolicyStorageException pse = (PolicyStorageException) e.detail;
        logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
        logger.exitError(CLASSNAME,methodName,pse);
        throw pse;
      }
  	  else
  	  {
  	    // Any remote failure that is neither an authorization failure nor a carried
  	    // PolicyStorageException is reported as an object not found.
  	    logger.error(CLASSNAME,methodName,"NONPOLICY_OBJECT_NOT_FOUND_GENERAL",Situation.START);
        PolicyStorageException pse = new PolicyStorageException(
          1, "NONPOLICY_OBJECT_NOT_FOUND_GENERAL",e);
        logger.exitError(CLASSNAME,methodName,pse);
		throw pse;
  	  }
  	}
    catch (PolicyStorageException pse)
    {
      logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
	  logger.exitError(CLASSNAME,methodName,pse);
	  throw pse;
    }
    // At trace level 3 every element is logged through Arrays.asList; otherwise only the count is,
    // e.g. an array of 4 logs "Returning an array of 4 NonPolicyObject." and a null result logs
    // null.
    if(logger.isTraceLevel3Enabled())
    {
	  logger.exit(CLASSNAME,methodName,(ret == null) ? null : Arrays.asList(ret));
    }
	else
	{
	  String valString = (ret == null) ? null : "Returning an array of " + ret.length + " NonPolicyObject."; //$NON-NLS-1$ //$NON-NLS-2$
	  logger.exit(CLASSNAME,methodName,valString);
	 }
	 return ret;
  }

  /**
   * @see NonPolicyManagerService#getObjects(String)
   */
  public NonPolicyObject[] getObjects(String scope ) throws PolicyStorageException
  {
  	final String methodName = "getObjects"; //$NON-NLS-1$
	// The raw scope argument is logged, before checkScope runs.
	logger.entry(CLASSNAME,methodName,new Object[] {scope});
	// checkScope returns the value actually sent to the bean; the caller's scope string is not
	// used after this line.
	String mycope = checkScope(scope);
	NonPolicyObject[] ret = null;
	try
	{
		ret = nonPolicyComponent.getObjects(mycope);	 
	}
	catch (RemoteException e)
	{
      if (e.detail instanceof RemoteException)
      {
      	RemoteException re = (RemoteException) e.detail;
       	if (re.detail instanceof CSIException)
       	{
       	  CSIException csie = (CSIException) re.detail;
	      logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
          PolicyStorageException se =   new PolicyStorageException(1,"AUTHORIZATION_ERROR",e);
          logger.exitError(CLASSNAME,methodName,se);
          throw se;
        }
      }
  	  if (e.detail instanceof NO_PERMISSION)
  	  {
        logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
        PolicyStorageException se = new PolicyStorageException(1,"AUTHORIZATION_ERROR",e.detail);
        logger.exitError(CLASSNAME,methodName,se);
        throw se;
 	  }
  	  if (e.detail instanceof PolicyStorageException)
  	  {
  	     PolicyStorageException pse = (PolicyStorageException) e.detail;
  	     logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
	     logger.exitError(CLASSNAME,methodName,pse);
	     throw pse;
  	  }
  	  else
  	  {
  		// Same default key as the handle-based lookup, so both getObjects forms report unknown
  		// failures alike.
  		logger.error(CLASSNAME,methodName,"NONPOLICY_OBJECT_NOT_FOUND_GENERAL",Situation.START);
        PolicyStorageException pse = new PolicyStorageException(
          1, "NONPOLICY_OBJECT_NOT_FOUND_GENERAL",e);
        logger.exitError(CLASSNAME,methodName,pse);
		throw pse;
  	  }
    }
    catch (PolicyStorageException pse)
    {
  	  logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
	  logger.exitError(CLASSNAME,methodName,pse);
	  throw pse;
    }
	if(logger.isTraceLevel3Enabled())
	{
	  logger.exit(CLASSNAME,methodName,(ret == null) ? null : Arrays.asList(ret));
    }
	else
	{
	  String valString = (ret == null) ? null : "Returning an array of " + ret.length + " NonPolicyObject."; //$NON-NLS-1$ //$NON-NLS-2$
	  logger.exit(CLASSNAME,methodName,valString);
	}
	return ret;
  }

  /**
   * @see NonPolicyManagerService#getAllScopes()
   */
  public java.lang.String[] getAllScopes() throws PolicyStorageException
  {
  	final String methodName = "getAllScopes"; //$NON-NLS-1$
	logger.entry(CLASSNAME,methodName);
	String[] ret = null;
    try
    {
        // No argument is passed, so unlike the other public methods there is no check before the
        // call.
        ret = nonPolicyComponent.getAllScopes();	 
    }
    catch (RemoteException e)
    {
      if (e.detail instanceof RemoteException)
      {
      	RemoteException re = (RemoteException) e.detail;
      	if (re.detail instanceof CSIException)
      	{
      	  CSIException csie = (CSIException) re.detail;
	      logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
          PolicyStorageException se =   new PolicyStorageException(1,"AUTHORIZATION_ERROR",e);
          logger.exitError(CLASSNAME,methodName,se);
          throw se;
     	}
  	  }
  	  if (e.detail instanceof NO_PERMISSION)
  	  {
  	    logger.error(CLASSNAME,methodName,"AUTHORIZATION_ERROR",Situation.START);
        PolicyStorageException se = new PolicyStorageException(1,"AUTHORIZATION_ERROR",e.detail);
        logger.exitError(CLASSNAME,methodName,se);
        throw se;
  	  }
   	  if (e.detail instanceof PolicyStorageException)
  	  {
  	     PolicyStorageException pse = (PolicyStorageException) e.detail;
  	     logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
	     logger.exitError(CLASSNAME,methodName,pse);
      	 throw pse;
      }	
  	  else
  	  {
  	    // Unknown remote failures while listing scopes get their own key rather than a not-found
  	    // key.
  	    logger.error(CLASSNAME,methodName,"ERROR_FINDING_NONPOLICY_OBJECT_SCOPES",Situation.START); 
        PolicyStorageException pse = new PolicyStorageException(
             1, "ERROR_FINDING_NONPOLICY_OBJECT_SCOPES",e);
        logger.exitError(CLASSNAME,methodName,pse);
		throw pse;
 	  }
    }
    catch (PolicyStorageException pse)
    {
  	  logger.error(CLASSNAME,methodName,pse.getMessageKey(),Situation.START,pse.getMessageArgs());
	  logger.exitError(CLASSNAME,methodName,pse);
	  throw pse;
    }
	// The full scope list is logged at every trace level, unlike getObjects, which logs only a
	// count below level 3.
	logger.exit(CLASSNAME,methodName, (ret == null ? null : Arrays.asList(ret)));
	return ret;
  }
  
  private void isDBConnected() throws PolicyStorageException
  {
	final String methodName = "isDBConnected"; //$NON-NLS-1$
    logger.entry(CLASSNAME,methodName);
    try
    {
	  // Serves as a liveness probe: only whether the call throws matters to construction.
	  nonPolicyComponent.isDBConnected();
    }
    catch (RemoteException re)
    {
      // Every RemoteException, whatever its detail, becomes PES_SERVER_ERROR here, and the
      // original exception is not attached as a cause.
      logger.error(CLASSNAME,methodName,"PES_SERVER_ERROR",Situation.START);
      PolicyStorageException pse = new PolicyStorageException(
         1, "PES_SERVER_ERROR");
      logger.exitError(CLASSNAME,methodName,pse);
 	  throw pse;
    }  
    logger.exit(CLASSNAME,methodName);
  }

};
