/*
 * Receives policy notifications from one of two JMS topics and hands each message to a database
 * policy service. The constructor picks the topic from the service's runtime type, records that
 * choice in type, and reads the polling interval. Subclasses then call getConnection(type) once to
 * look up the factory and topic through JNDI and start the connection. After that they call
 * runIteration(type) repeatedly to poll, and finally the matching close method to shut down. The
 * change-topic fields and the deploy-topic fields (suffix D) are kept apart, and each method
 * chooses between them by comparing type with the two constants.
 */
package com.ibm.autonomic.policy.pss;

import com.ibm.autonomic.policy.common.ConfigInfo;
import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;

import java.util.Hashtable;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Listener for policy change and deploy notifications on JMS topics.
 */

public abstract class PolicyListener implements ListenerInterface {

  static final String COPYRIGHT_NOTICE_PolicyListener = "(C) Copyright IBM Corp. 2004, 2005";
  static final String CMVC_ID_PolicyListener = "$Header: /cvsroot/pmac/pssbroker/src/com/ibm/autonomic/policy/pss/PolicyListener.java,v 1.2 2005/05/13 18:11:17 devuser Exp $";
  static final String VERSION_PolicyListener = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:11:17 $";
  
  /**
   * Values of type: AM_USEFUL_INFORMATION selects the deploy topic and the DatabasePolicyService,
   * and PDT_USEFUL_INFORMATION selects the change topic and the DatabasePolicyManagerService.
   */
  static final String AM_USEFUL_INFORMATION = "am_info";
  static final String PDT_USEFUL_INFORMATION = "pdt_info";
  
  private final String className = PolicyListener.class.getName();
  private static IPolicyLogger logger = PSSLogger.getLogger();

  
  /**
   * runIteration replaces this with a fresh context built from jndiProperties when receiving
   * fails, so the following getConnection looks names up through the new context.
   */
  protected javax.naming.InitialContext ctx = null;
  /**
   * JMS chain for the change topic, filled only by getConnection when type is
   * PDT_USEFUL_INFORMATION; subscriber is the one polled by runIteration.
   */
  private javax.jms.TopicConnectionFactory tcf = null;
  private javax.jms.TopicConnection connection = null;
  private javax.jms.TopicSession session = null;
  private javax.jms.Topic topic = null;
  protected javax.jms.TopicSubscriber subscriber = null;
  private final static String changeFactory = "jms/PESChangeTcf";
  private final static String changeTopic = "jms/PESChange";
  
  /**
   * Same chain for the deploy topic, filled only when type is AM_USEFUL_INFORMATION.
   */
  private javax.jms.TopicConnectionFactory tcfD = null;
  private javax.jms.TopicConnection connectionD = null;
  private javax.jms.TopicSession sessionD = null;
  private javax.jms.Topic topicD = null;
  protected javax.jms.TopicSubscriber subscriberD = null;
  private final static String deployFactory = "jms/PESDeployTcf";
  private final static String deployTopic = "jms/PESDeploy";
  
  /**
   * At most one of these is set by the constructor, and it matches type; the other stays null.
   */
  DatabasePolicyManagerService dpms = null;
  DatabasePolicyService dps = null;
  
  /**
   * Kept so runIteration can rebuild the naming context after a JMS receive failure.
   */
  Hashtable jndiProperties;
  
  /**
   * Used to distinguish between topics
   */
  String type;

  /**
   * Polling interval, read from the POLLING_INTERVAL configuration property.
   */
  long pollingInterval = 100;
  
  /**
   * If service is neither of the two service types, neither field is set and type stays null.
   */
  PolicyListener(Hashtable jp, javax.naming.InitialContext aCtx, Object service) {
    final String methodName = "PolicyListener";
    logger.entry(className, methodName);
    
    ctx = aCtx;
    jndiProperties = jp;
    
    // An object matching both types is treated as a policy manager service because this check
    // comes first.
    if (service instanceof DatabasePolicyManagerService) {
      dpms = (DatabasePolicyManagerService)service;
      type = PDT_USEFUL_INFORMATION;
       
    }
    else if (service instanceof DatabasePolicyService) {
      dps = (DatabasePolicyService)service;
      type = AM_USEFUL_INFORMATION;
           
    }
    
    ConfigInfo configInfo = null;
    
    // A configuration load failure is only logged; configInfo stays null and the default interval
    // of 100 ms is kept.
    try {
      configInfo = ConfigInfo.getInstance();
    } catch (ConfigInfoException e) {
      logger.error(className, methodName, "ERROR_LOADING_CONFIGURATION_FILE", Situation.START);
      PolicyStorageException ex = new PolicyStorageException(1, "ERROR_LOADING_CONFIGURATION_FILE", e);
      logger.exitError(className, methodName, ex);
    }
    
    if (configInfo != null) {
      try {
        String pollingStr = configInfo.getProperty("POLLING_INTERVAL");
        if (pollingStr != null) {
          // The value is in milliseconds because runIteration passes it to Thread.sleep; for
          // example "500" makes every poll wait half a second, and a missing property keeps the
          // default.
          pollingInterval = (new Long(pollingStr)).longValue();
        }
      } catch (ConfigInfoException e) {
        logger.error(className, methodName, "ERROR_LOADING_CONFIGURATION_FILE", Situation.START);
        PolicyStorageException ex = new PolicyStorageException(1, "ERROR_LOADING_CONFIGURATION_FILE", e);
        logger.exitError(className, methodName, ex);
      }
    }
    
    logger.exit(className, methodName);    
  }
  
  
  /**
   * defines the connection on each TopicConnectionFactory
   */
  public void getConnection(String type) {
    final String methodName = "getConnection";
    logger.entry(className, methodName);
    
    // The lookup, connection, session and subscriber are created in dependency order, and start()
    // comes last because a JMS connection delivers nothing to receive calls until it is started.
    // Errors are logged and not rethrown, so the subscriber field can still be null after this
    // returns.
    try {      
      
      if(type.equals(PDT_USEFUL_INFORMATION)) {
        tcf = (javax.jms.TopicConnectionFactory)ctx.lookup(changeFactory);
        connection = tcf.createTopicConnection();
        // Non-transacted with AUTO_ACKNOWLEDGE, so each message is acknowledged as soon as
        // receiveNoWait hands it back.
        session =  connection.createTopicSession(/*transacted*/false, /*acknowledge*/javax.jms.Session.AUTO_ACKNOWLEDGE);
        topic = (javax.jms.Topic) ctx.lookup(changeTopic);
        subscriber = session.createSubscriber(topic);
        connection.start();
      } else if(type.equals(AM_USEFUL_INFORMATION)) {
    	logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Creating topic connection factory");
        tcfD =  (javax.jms.TopicConnectionFactory)ctx.lookup(deployFactory);
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Topic connection factory for AM is " + tcfD.toString());
        connectionD = tcfD.createTopicConnection();
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Topic connection craeted: " + connectionD.toString());
        sessionD = connectionD.createTopicSession(/*transacted*/false, /*acknowledge*/javax.jms.Session.AUTO_ACKNOWLEDGE);
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Session created: " + sessionD.toString());
        topicD =(javax.jms.Topic)ctx.lookup(deployTopic);
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Topic lookup: " + topicD);
        subscriberD = sessionD.createSubscriber(topicD);
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Topic subscriber created: " + subscriberD);
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "AM is set as message listener");
        connectionD.start();
        logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Connection ready");
      } else {
    	logger.trace(Severity.TRACE_LEVEL3, className, methodName, "Invalid type ");
      }
    } catch (javax.naming.NamingException ne) {
      PolicyStorageException pse = new PolicyStorageException(1,"PES_SERVER_ERROR",ne);
      logger.exitError(className, methodName, pse);
    } catch (javax.jms.JMSException je) {
      // The linked exception holds the provider's underlying cause and may be null; it, rather
      // than the JMSException itself, becomes the wrapped cause.
      Exception linked = je.getLinkedException();
      PolicyStorageException pse = new PolicyStorageException(1,"NOTIFICATION_ERROR",linked);
      logger.exitError(className, methodName, pse);
    }
    logger.exit(className, methodName);
  }
  
  /**
   * Closes the change-topic objects from subscriber to connection, each in its own try so one
   * failure does not skip the rest. Null fields, left when the other branch of getConnection ran,
   * are passed over.
   */
  protected void closePolicyManagerServiceReception() {
    final String methodName = "closePolicyManagerServiceReception";
    logger.entry(className, methodName);

    if (subscriber!=null) {
      try {
        subscriber.close();
      } catch (javax.jms.JMSException je) {
        Exception linked = je.getLinkedException();
        PolicyStorageException pse = new PolicyStorageException(1,"NOTIFICATION_ERROR",linked);
        logger.exitError(className, methodName, pse);
      }
    }
    if (session!=null) {
      try {
        session.close();
      } catch (javax.jms.JMSException je) {
        Exception linked = je.getLinkedException();
        PolicyStorageException pse = new PolicyStorageException(1,"NOTIFICATION_ERROR",linked);
        logger.exitError(className, methodName, pse);
      }
    }
  
    if (connection!=null) {
      try {
        connection.close();
      } catch (javax.jms.JMSException je) {
        Exception linked = je.getLinkedException();
        PolicyStorageException pse = new PolicyStorageException(1,"NOTIFICATION_ERROR",linked);
        logger.exitError(className, methodName, pse);
      }
    }
    logger.exit(className, methodName);
  }
  
  /**
   * Same ordered teardown as closePolicyManagerServiceReception, applied to the deploy-topic
   * objects.
   */
  protected void closePolicyServiceReception() {
    final String methodName = "closePolicyServiceReception";
    logger.entry(className, methodName);
    
    if (subscriberD!=null) {
      try {
        subscriberD.close();
      } catch (javax.jms.JMSException je) {
        Exception linked = je.getLinkedException();
        PolicyStorageException pse = new PolicyStorageException(1,"NOTIFICATION_ERROR",linked);
        logger.exitError(className, methodName, pse);
      }
    }
    if (sessionD!=null) {
      try {
        sessionD.close();
      } catch (javax.jms.JMSException je) {
        Exception linked = je.getLinkedException();
        PolicyStorageException pse = new PolicyStorageException(1,"NOTIFICATION_ERROR",linked);
        logger.exitError(className, methodName, pse);
      }
    }
    
    if (connectionD!=null) {
      try {
        connectionD.close();
      } catch (javax.jms.JMSException je) {
        Exception linked = je.getLinkedException();
        PolicyStorageException pse = new PolicyStorageException(1,"NOTIFICATION_ERROR",linked);
        logger.exitError(className, methodName, pse);
      }
    }
    logger.exit(className, methodName);
  }


  
  /**
   * Fetch a single message from the topic, hand it to the service and wait for the polling interval.
   */
  public void runIteration(String type) {
    final String methodName = "runIteration";
    
    javax.jms.Message m = null;
    
    // receiveNoWait returns null at once when no message is waiting, so each call handles at most
    // one message and then sleeps. With the default 100 ms that is about ten messages per second
    // at most. A type matching neither constant leaves m null.
    try{
    	 if(type.equals(PDT_USEFUL_INFORMATION)) {
          	m = subscriber.receiveNoWait();
         } else if (type.equals(AM_USEFUL_INFORMATION)) {
        	 m = subscriberD.receiveNoWait();
         }
     }
     catch (javax.jms.JMSException je) {
	    	// Recovery builds a new InitialContext from the stored properties and reruns
	    	// getConnection to recreate the subscriber. getConnection catches its own naming and
	    	// JMS errors, so the NamingException handled here can come only from the
	    	// InitialContext constructor.
	    	Exception linked = je.getLinkedException();
	    	PolicyStorageException pse = new PolicyStorageException(1,"NOTIFICATION_ERROR",linked);
	    	//try to connect again to PES
	    	try {
	    		ctx = new javax.naming.InitialContext(jndiProperties);
	    		getConnection(type);
	    	} catch (javax.naming.NamingException ne) {
		    	PolicyStorageException ex = new PolicyStorageException(1,"PES_SERVER_ERROR",ne);
		    	logger.exitError(className, methodName, ex);
	    	}
		    logger.exitError(className, methodName, pse);
     } 
                
     // Dispatches to the service chosen in the constructor; a PolicyStorageException from it is
     // logged so the caller's loop keeps polling.
     if (m != null) { 
        try{
        	if (type.equals(PDT_USEFUL_INFORMATION)) {
              dpms.onMessage(m);
        	} else if (type.equals(AM_USEFUL_INFORMATION)) {
        	  dps.onMessage(m);
        	} 
        }
        catch (PolicyStorageException pse) 
        {
          logger.exitError(className, methodName, pse);
        }
      }

    // The sleep also runs after a failed receive, which spaces reconnection attempts by the same
    // interval; an interrupt is logged and ends only the current wait.
    try {
      Thread.sleep(pollingInterval);
    } catch (InterruptedException e) {
      logger.exception(this, methodName, e);
    }
  }
  
  /**
   * Gets the LoginContext for the currently configured set of username and password.
   */
  protected LoginContext getLoginContext() {
    final String methodName = "getLoginContext";
    logger.entry(className, methodName);
  
    ConfigInfo config = null;
    // Authenticates through the JAAS entry WSLogin with the user name and password from
    // POLICY_LISTENER_USERNAME and POLICY_LISTENER_PWD. The LoginContext is returned only after
    // login() succeeds; a configuration, missing-property or login failure yields null, so callers
    // must check for null.
    try {
      config = ConfigInfo.getInstance();
    } catch (ConfigInfoException e) {
      logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Error loading configuration file: " + e);
      logger.error(className, methodName, "ERROR_LOADING_CONFIGURATION_FILE", Situation.START);
      logger.exit(className, methodName, null);    
      return null;
    }
    
    if (config !=null) {
        try {
          String username = config.getProperty("POLICY_LISTENER_USERNAME");
          logger.trace(Severity.TRACE_LEVEL2, className, methodName, "About to create a LoginContext for user '"+username+"'");
          
          LoginContext lc = new LoginContext(
              "WSLogin",
              new WSCallbackHandlerImpl(
                 username,
                 config.getProperty("POLICY_LISTENER_PWD") ) );
                
          logger.trace(Severity.TRACE_LEVEL2, className, methodName,"LoginContext created, about to call LoginContext.login()...");
          // Throws LoginException on rejected credentials, which is caught below and turns into a
          // null result.
          lc.login();
          logger.trace(Severity.TRACE_LEVEL1, className, methodName,"Login successful");
          logger.exit(className, methodName, lc);
          return lc;
        } catch (ConfigInfoException e) {
          logger.trace(Severity.TRACE_LEVEL1, className, methodName, "No information found for policy listener:" + e);
        } catch (LoginException le) {
          logger.trace(Severity.TRACE_LEVEL1, className, methodName, "Login failed: "+le);
        }
    }
    logger.exit(className, methodName, null);
    return null;
  }
  
 
}
