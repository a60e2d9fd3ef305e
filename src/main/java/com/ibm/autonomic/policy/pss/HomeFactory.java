/*
 * Builds a JNDI InitialContext for the Policy Storage Service's naming server and hands out EJB
 * home objects looked up through it. The constructor picks the naming address, from the
 * java.naming.provider.url system property or from the PES_SERVER_IP and PES_SERVER_PORT config
 * entries. It then probes up to three naming roots until the NonPolicyManagerServiceRemoteHome
 * lookup succeeds. singleton() caches one instance, and getHome() resolves names against the
 * context that answered, adding a persistent/ prefix when the node root was the one that worked.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.util.Properties;

import javax.ejb.EJBLocalHome;
import javax.naming.CommunicationException;
import javax.naming.ConfigurationException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.NamingSecurityException;
import javax.naming.ServiceUnavailableException;

/** <code>HomeFactory</code> is the factory class that returns the
* EJB Home Reference to the Policy Storage Service.
  */
 class HomeFactory 
 {

    static final String COPYRIGHT_NOTICE_HomeFactory = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_HomeFactory = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/HomeFactory.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
    static final String VERSION_HomeFactory = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $"; 


    private static final String CLASSNAME = HomeFactory.class.getName(); // set class name for debug;
    /**
     * One logger shared by every instance; each public path logs entry, then exit or exitError
     * before returning or throwing.
     */
    private static IPolicyLogger logger  = PSSLogger.getLogger();
    /**
     * Cached instance, assigned only by singleton() after the constructor returns; it stays null
     * if construction throws.
     */
    private static HomeFactory homeFactory = null;
    /**
     * Left pointing at whichever naming root answered the probe lookup; getHome() resolves every
     * name through it.
     */
    private InitialContext initialContext = null; 
    /**
     * Host and port, read from config or parsed out of the provider URL; they are reused to
     * rebuild fallback URLs and as message arguments.
     */
    private String serverIP = null;
    private String serverPort = null;
    /**
     * Set once the node-root lookup of the persistent/ name returns, so getHome() adds the same
     * prefix to later names.
     */
    private boolean persistentFlag = false;

    
    /**
     * Constructor: 
     * <ul>
     * <li> Gets the IP and port of the server from the system property or from the
     *      ConfigInfo class. If neither is defined and the system property names the
     *      default connector url, it creates the InitialContext using that url.
     * <li> Depending if serverIP,severPort or both are null, this method constructs
     *      the appropriate naming url and creates the
     *      {@link javax.naming.Context Context} from it
     * @exception PolicyStorageException - This is thrown if there are problems while
     *                                     loading the configuration file.
     *                                   - This is thrown if the ip or port set in the 
     *                                     configuration file is incorrect.
     *                                   - This is thrown if the credentials supplied for
     *                                     login are incorrect.
     *                                   - This is thrown for any NamingException.
     */
    protected HomeFactory() throws PolicyStorageException 
    {
      String METHODNAME = "HomeFactory"; // set method name for debug;
      logger.entry( CLASSNAME, METHODNAME);
     
      // Kept as the final URL only when config supplies neither IP nor port and the system
      // property names exactly this URL.
      String namingURL = "corbaloc:rir:/NameServiceServerRoot"; //default url
      String propURL = System.getProperty("java.naming.provider.url");
      // A missing, empty or default provider URL means the address must come from the config file
      // instead of the property.
      if((propURL == null) || (propURL.length() == 0) || (propURL.equals(namingURL)))
      {
          ConfigInfo configInfo;
          try
          {
            configInfo = ConfigInfo.getInstance();
          } 
          catch (ConfigInfoException cie) 
          {
            logger.error( CLASSNAME, METHODNAME, "ERROR_LOADING_CONFIGURATION_FILE", Situation.START);
            PolicyStorageException pse = new PolicyStorageException(1, "ERROR_LOADING_CONFIGURATION_FILE", cie);
            logger.exitError( CLASSNAME, METHODNAME, pse);
            throw pse;
          }
                
          try
          {
            serverIP = configInfo.getProperty("PES_SERVER_IP");
          } 
          catch (ConfigInfoException cie) 
          {
            Object[] msgArgs = new Object[] { serverIP };
            logger.error( CLASSNAME, METHODNAME, "INVALID_PES_SERVER_IP", Situation.START, msgArgs);
            PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_IP", msgArgs, cie);
            logger.exitError( CLASSNAME, METHODNAME, pse);
            throw pse;
          }
      
          try
          {
            serverPort = configInfo.getProperty("PES_SERVER_PORT");
          }
          catch (ConfigInfoException cie) 
          {
            Object[] msgArgs = new Object[] { serverPort };
            logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_PORT", Situation.START, msgArgs);
            PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_PORT", msgArgs, cie);
            logger.exitError( CLASSNAME, METHODNAME, pse);
            throw pse;
          }
                       
          // IP and port must be given together; an IP with a null or empty port is rejected as a
          // bad port.
          if ((serverIP != null) && ((serverPort == null) || (serverPort.length() == 0)))
          {
            logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_PORT", Situation.START);
            PolicyStorageException pse =  new PolicyStorageException(1,"INVALID_PES_SERVER_PORT");
            logger.exitError( CLASSNAME, METHODNAME, pse);
            throw pse;
          }
           
          else if ((serverPort != null) && ((serverIP == null) || (serverIP.length() == 0)))
          {
            logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_IP", Situation.START);
            PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_IP");
            logger.exitError( CLASSNAME, METHODNAME, pse);
            throw pse;
          } 
      
          //serverIP and serverPort is not null
          else  if ((serverIP != null) && (serverPort != null) && (serverIP.length() > 0) 
                    && (serverPort.length() > 0))
          {
              // For example, IP " host " and port 2809 give
              // corbaloc:iiop:host:2809/NameServiceCellPersistentRoot, since only the IP is
              // trimmed.
              namingURL = "corbaloc:iiop:"+serverIP.trim()+":"+serverPort+"/NameServiceCellPersistentRoot";
          }
          // Both serverIP and serverPort is null
          
          else if( (propURL != null) && (propURL.equals(namingURL)))
          {
              namingURL = "corbaloc:rir:/NameServiceServerRoot"; 
          }
          
          else
          {
              logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_IP", Situation.START);
              PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_IP");
              logger.exitError( CLASSNAME, METHODNAME, pse);
              throw pse;
          }
          
      }
      //system property for java.naming.provider.url is set 
      else 
      {
          if (propURL.startsWith("iiop"))
          {                    
              int firstIndex = propURL.indexOf("//");
              int lastIndex = propURL.lastIndexOf(":");
              if( firstIndex == -1 || lastIndex == -1 )
              {
                  logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_IP", Situation.START);
                  PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_IP");
                  logger.exitError( CLASSNAME, METHODNAME, pse);
                  throw pse;
              }
              
              if(lastIndex < firstIndex )
              {
                  logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_PORT", Situation.START);
                  PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_PORT");
                  logger.exitError( CLASSNAME, METHODNAME, pse);
                  throw pse;
              }
              //retrieve ip and port
              serverIP = propURL.substring(firstIndex+2, lastIndex);
              serverPort = propURL.substring(lastIndex+1, propURL.length());
          }
          
          else if(propURL.startsWith("corbaloc")) 
          {
              // The only use of firstIndex is the check that "iiop:" occurs; the host is always
              // cut from position 14, which is the length of "corbaloc:iiop:".
              int firstIndex = propURL.indexOf("iiop:");
              int lastIndex = propURL.lastIndexOf(":");
              
              // A last colon at 14 means the host part is empty, as in corbaloc:iiop::2809.
              if( firstIndex == -1 || lastIndex == -1 || (lastIndex == 14) )
              {
                  logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_IP", Situation.START);
                  PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_IP");
                  logger.exitError( CLASSNAME, METHODNAME, pse);
                  throw pse;
              }
              
              // A last colon at 13 is the one ending "corbaloc:iiop:", so no port separator
              // follows the host.
              if(lastIndex == 13)
              {
                  logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_PORT", Situation.START);
                  PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_PORT");
                  logger.exitError( CLASSNAME, METHODNAME, pse);
                  throw pse;
              }
              
              //retrieve ip and port
              serverIP = propURL.substring(14, lastIndex);
              serverPort = propURL.substring(lastIndex+1, propURL.length());
          }
          // This also rejects a property that starts with neither "iiop" nor "corbaloc", because
          // serverIP is still null.
          if ( serverIP == null || serverIP.length() == 0 )
          {
              logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_IP", Situation.START);
              PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_IP");
              logger.exitError( CLASSNAME, METHODNAME, pse);
              throw pse;
          }
          
          if( serverPort == null || serverPort.length() == 0 )
          {
              logger.error( CLASSNAME, METHODNAME,"INVALID_PES_SERVER_PORT", Situation.START);
              PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_PORT");
              logger.exitError( CLASSNAME, METHODNAME, pse);
              throw pse;
          }
     
          // Unlike the config path, this URL has no naming-root suffix, so the first lookup runs
          // against whatever root the server gives by default.
          namingURL = "corbaloc:iiop:"+serverIP.trim()+":"+serverPort;
          
      }
      
    // Up to three roots are probed in order: the chosen URL, then the node root with the
    // persistent/ name, then the cell persistent root. Each later step runs only while tmp is
    // still null.
    try
    {
      Properties environment = new Properties();
      environment.put("java.naming.provider.url", namingURL);
      // All three attempts use the WebSphere initial context factory with only the provider URL
      // changed.
      environment.put("java.naming.factory.initial","com.ibm.websphere.naming.WsnInitialContextFactory");
      initialContext = new InitialContext(environment);
      Object tmp = null;
      
      try
      {
        // Lookup the NonPolicyManagerServiceRemoteHome
        tmp = initialContext.lookup("ejb/pss/NonPolicyManagerServiceRemoteHome");
      }
          
      catch(NamingException ne)
      {
        // Failure here only leaves tmp null, so the finally block moves on to the node root rather
        // than aborting.
        ne.getMessage();
      } 
      
      finally
      {
        try
          {
            if ( tmp == null)
            {
              // Fall back to the node root with the persistent name
              if(namingURL.equals("corbaloc:rir:/NameServiceServerRoot"))  
              {
                  // The local rir default has its own node-root form; every other case rebuilds an
                  // iiop URL from serverIP and serverPort.
                  namingURL = "corbaloc:rir:/NameServiceNodeRoot";
              }
              else
              {
                 namingURL = "corbaloc:iiop:"+ serverIP.trim()+":"+ serverPort +"/NameServiceNodeRoot";
              } 
              Properties environment1 = new Properties();
              environment1.put("java.naming.provider.url", namingURL);
              environment1.put("java.naming.factory.initial","com.ibm.websphere.naming.WsnInitialContextFactory");
              this.initialContext = new InitialContext( environment1 );
              // The node root binds the home under a persistent/ name, which is why the flag is
              // set right after this lookup returns.
              tmp = initialContext.lookup("persistent/ejb/pss/NonPolicyManagerServiceRemoteHome");
              this.persistentFlag = true;
            }
          }
          catch (NamingException ne)
          {
            // A failed node-root attempt is ignored the same way, leaving tmp null for the
            // cell-root attempt below.
            ne.getMessage();
          }
          
          finally
          {
            // Last attempt. Unlike the first two, a NamingException here escapes to the outer
            // catch and becomes a PolicyStorageException.
            if ( tmp == null)
            {
              // Last attempt: the cell persistent root
              if(namingURL.startsWith("corbaloc:rir:"))
              {
                 // Any rir URL, whether server or node root, falls back to the cell persistent
                 // root on the same local server.
                 namingURL = "corbaloc:rir:/NameServiceCellPersistentRoot";
              }
              else
              {
                 namingURL = "corbaloc:iiop:"+ serverIP.trim()+":"+ serverPort +"/NameServiceCellPersistentRoot";
              } 
              Properties environment1 = new Properties();
              environment1.put("java.naming.provider.url", namingURL);
              environment1.put("java.naming.factory.initial","com.ibm.websphere.naming.WsnInitialContextFactory");
              this.initialContext = new InitialContext( environment1 );
              tmp = initialContext.lookup("ejb/pss/NonPolicyManagerServiceRemoteHome");
              
              // A lookup that returns null without throwing is still treated as an unreachable
              // server.
              if (tmp == null)
              {
                logger.error( CLASSNAME, METHODNAME, "INVALID_PES_SERVER_IP_PORT", Situation.START, new Object[] {serverIP,serverPort});
                PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_IP_PORT", new Object[] {serverIP , serverPort});
                logger.exitError( CLASSNAME, METHODNAME, pse);
                throw pse;
              }
            }
          }
       }
    }

    catch (NamingException ne)
    {
      // Naming failures are sorted into three messages: unreachable host or port, rejected
      // credentials, or a general connection error.
      if(ne instanceof ServiceUnavailableException|| ne instanceof CommunicationException)
      {
        logger.error( CLASSNAME, METHODNAME, "INVALID_PES_SERVER_IP_PORT", Situation.START, new Object[] {serverIP,serverPort});
        PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_IP_PORT", new Object[] {serverIP,serverPort});
        logger.exitError( CLASSNAME, METHODNAME, pse);
        throw pse;
      } 
      
      else if (ne instanceof NamingSecurityException)
      {
        logger.error( CLASSNAME, METHODNAME, "INVALID_USER_CREDENTIALS", Situation.START);
        PolicyStorageException pse = new PolicyStorageException(1,"INVALID_USER_CREDENTIALS", ne);
        logger.exitError( CLASSNAME, METHODNAME, pse);
        throw pse;
      } 
      
      else
      {
        logger.error( CLASSNAME, METHODNAME, "ERROR_CONNECTING_TO_PES_SERVER", Situation.START);
        PolicyStorageException pse = new PolicyStorageException(1,"ERROR_CONNECTING_TO_PES_SERVER");
        logger.exitError( CLASSNAME, METHODNAME, pse);
        throw pse;
      }
    }
    // Reached only when one of the three lookups produced a non-null object, or when a lookup
    // returned an object without an exception.
    logger.exit( CLASSNAME, METHODNAME);    
  }// End Constructor


  /** 
   * singleton: 
   * Description:
   * Returns a singleton instance of the class <code>HomeFactory</code>.
   * If none exists yet, a new object of the class <code>HomeFactory</code> is created.
   * 
   * @return A singleton instance of a <code>HomeFactory</code> 
   * 
   * @exception PolicyStorageException
   */
  public static HomeFactory singleton() throws PolicyStorageException 
  {
      // The first successful call builds the instance. A call that throws leaves the field null,
      // so the next call retries the whole connection probe.
      if (homeFactory == null) 
      {
       	  // Create a new home factory instance
       	  homeFactory = new HomeFactory();
  	  }
  	  // Return the Policy Manager home factory;
  	  return homeFactory;
  }// End singleton()

  /**
   * getHome: 
   * Description:
   * Returns the home object for the EJB with the JNDI name
   * passed to this method. 
   * 
   * @paramName ejbJNDIName
   * @paramType java.lang.String
   * @paramDesc <code>ejbJNDIName</code> is a valid JNDI Name of an EJB.
   * 
   * @return the object bound to the JNDI name.
   * 
   * @exception PolicyStorageException
   *              Thrown when 
   *              <ul><li> no naming context is available
   *              <li> the EJB is not available.
   *              <li> the User credentials passed are invalid.
   */
  public Object getHome( String ejbJNDIName ) throws PolicyStorageException 
  {
      String METHODNAME = "getHome"; // set method name for debug;
      logger.entry( CLASSNAME, METHODNAME, new Object[]{ ejbJNDIName });
      
      // Callers always pass the plain JNDI name; the prefix keeps lookups consistent with the root
      // the constructor settled on.
      if ( this.persistentFlag )
      {
          ejbJNDIName = "persistent/"+ ejbJNDIName;
      }   
      try
      {
        // Guards against a missing context; the error is thrown directly rather than through the
        // NamingException mapping below.
        if(this.initialContext == null)
        {
          logger.error( CLASSNAME, METHODNAME, "ERROR_CONNECTING_TO_PES_SERVER", Situation.START);
          PolicyStorageException pse = new PolicyStorageException(1,"ERROR_CONNECTING_TO_PES_SERVER");
          logger.exitError( CLASSNAME, METHODNAME, pse);
          throw pse;
        }
        
        Object nsObject = initialContext.lookup( ejbJNDIName );
        // Local and remote homes are returned unchanged alike; callers must cast or narrow the
        // result themselves.
        if (nsObject instanceof EJBLocalHome)
        {
          logger.exit( CLASSNAME, METHODNAME);
          return nsObject;
        }
        
        else
        {
          logger.exit( CLASSNAME, METHODNAME);
          return nsObject;
        }
      }
      
      catch (NamingException ne)
      { 
        // This mapping mirrors the constructor's, but ConfigurationException is also reported here
        // as a bad IP and port.
        if (ne instanceof ServiceUnavailableException || ne instanceof CommunicationException
            || ne instanceof ConfigurationException)
        {
          logger.error( CLASSNAME, METHODNAME, "INVALID_PES_SERVER_IP_PORT", Situation.START, new Object[] {serverIP,serverPort});
          PolicyStorageException pse = new PolicyStorageException(1,"INVALID_PES_SERVER_IP_PORT", new Object[] {serverIP,serverPort});
          logger.exitError( CLASSNAME, METHODNAME, pse);
          throw pse;
        } 
        
        else if (ne instanceof NamingSecurityException)
        {
          logger.error( CLASSNAME, METHODNAME, "INVALID_USER_CREDENTIALS", Situation.START);
          PolicyStorageException pse = new PolicyStorageException(1,"INVALID_USER_CREDENTIALS",ne);
          logger.exitError( CLASSNAME, METHODNAME, pse);
          throw pse;
        } 
        
        else
        {
          logger.error( CLASSNAME, METHODNAME, "ERROR_CONNECTING_TO_PES_SERVER", Situation.START);
          PolicyStorageException pse = new PolicyStorageException(1,"ERROR_CONNECTING_TO_PES_SERVER");
          logger.exitError( CLASSNAME, METHODNAME, pse);
          throw pse;
        }
      }
  }// End getHome()
}
