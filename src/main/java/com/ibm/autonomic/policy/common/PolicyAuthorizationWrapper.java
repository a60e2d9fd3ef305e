/*
 * Loads a pluggable authorization check named by the POLICY_AUTHORIZATION_CLASS configuration
 * property and guards calls to it. The constructor reads the property through ConfigInfo. When the
 * property is blank, no checker is kept and every access is granted. Otherwise the class is loaded
 * by name, instantiated through its no-argument constructor and cast to PolicyAuthorization. Any
 * failure during this setup is logged and surfaced as ClassNotFoundException. hasAccess then
 * delegates to the loaded checker and turns any Throwable it raises into a denial.
 */
package com.ibm.autonomic.policy.common;

import com.ibm.autonomic.policy.common.ex.ConfigInfoException;
import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.Principal;

public class PolicyAuthorizationWrapper {

    static final String COPYRIGHT_NOTICE_PolicyAuthorizationWrapper =
	"(C) Copyright Example Org 2004, 2005";

    static final String CMVC_ID_PolicyAuthorizationWrapper = "$Header: /cvsroot/pmac/core/src/com/ibm/autonomic/policy/common/PolicyAuthorizationWrapper.java,v 1.2.4.1 2006/05/16 12:21:32 jdoe Exp $";

    static final String VERSION_PolicyAuthorizationWrapper = "File version "+ "$Revision: 1.2.4.1 $, " + "last changed $Date: 2006/05/16 12:21:32 $";


    /**
     * Shared logger from CommonLogger, obtained once when this class is initialized.
     */
    protected final static IPolicyLogger logger = CommonLogger.getLogger();


    /**
     * Class name used in trace and log calls.
     */
    private static final String className = "PolicyAuthorizationWrapper";

    /**
     * The loaded checker, or null when no class is configured; null makes hasAccess grant every
     * request.
     */
    private final PolicyAuthorization pa;


    /**
     * Setup failures of every kind, including an unreadable configuration, reach the caller as
     * ClassNotFoundException, so that is the only checked type to handle.
     */
    public PolicyAuthorizationWrapper() throws ClassNotFoundException {
        // Constructor tracing
        String methodname = "PolicyAuthorizationWrapper";
        logger.entry(className, methodname); 
                     
        // Locate and instantiate the class specified in the configuration file.

	String authClassName = null;
	try{
            authClassName = ConfigInfo.getInstance().getProperty("POLICY_AUTHORIZATION_CLASS");
        }
        catch (ConfigInfoException cie) {
            logger.trace( Severity.TRACE_LEVEL1, className, methodname, "The acpmconfig.properties file couldn't be found. PolicyAuthorizationWrapper cannot be created." );
            logger.error( className, methodname, "NO_CONFIG_POLICY_AUTHORIZATION", Situation.CONFIGURE );
            // The exception carries an empty message and no cause, so the reason is known only
            // from the logged error above.
            throw new ClassNotFoundException("");
        }

	// A missing key and a whitespace-only value are treated alike; for example "  " trims to ""
	// and disables scope-level checks.
	if (authClassName == null || authClassName.trim().equals("")) {
	    pa = null;
	    logger.trace(Severity.TRACE_LEVEL1,className, methodname,	"No value found for configuration key 'POLICY_AUTHORIZATION_CLASS', scope-level policy authorization will not be enabled");
	    logger.info(className, methodname, "DEFAULT_POLICY_AUTHORIZATION", Situation.CONFIGURE, new Object[] { "POLICY_AUTHORIZATION_CLASS" });
	} else {
	    boolean success = false;
	    try {
		logger.trace(Severity.TRACE_LEVEL1,className, methodname,
			     "Policy authorization class '" +
			     authClassName +
			     "' was specified in configuration information, " +
			     "attempting to load the class...");

		// Class.forName resolves the name with the class loader of this class, so the configured
		// class must be visible to that loader.
		Class authClass = Class.forName(authClassName);
		logger.trace(Severity.TRACE_LEVEL1,className, methodname,
			     "User-specified policy authorization class '" +
			     authClassName +
			     "' successfully loaded, " +
			     "attempting to instantiate..."); 
		// newInstance needs an accessible no-argument constructor. A class that does not implement
		// PolicyAuthorization fails the cast and lands in the ClassCastException branch.
		pa = (PolicyAuthorization) authClass.newInstance();
		success = true;
		logger.trace(Severity.TRACE_LEVEL1,className, methodname, "User-specified policy authorization class '" + authClassName + "' successfully instantiated"); 
		logger.info(className, methodname, "SUCCESS_POLICY_AUTHORIZATION_CLASS_LOADED", Situation.CONFIGURE, new Object[] { authClassName });
	    }
	    catch (ClassNotFoundException cnf) {
		logger.trace( Severity.TRACE_LEVEL1,
			      className, methodname, 
			      "ClassNotFoundException thrown trying to load " +
			      "user-specified policy authorization class '" +
			      authClassName +
			      "'" );
		logger.error( className, methodname,
			      "ERROR_FINDING_POLICY_AUTHORIZATION_CLASS",
			      Situation.CONFIGURE,
			      new Object[]{ authClassName } );
		// Rethrown unchanged; the other branches replace their error with a new
		// ClassNotFoundException that holds only the class name.
		throw cnf;
	    }
	    catch (ClassFormatError cfe) {
		// ClassFormatError is an Error, not an Exception, so it gets its own branch ahead of the
		// Throwable catch-all.
		logger.trace( Severity.TRACE_LEVEL1,
			      className, methodname, 
			      "ClassFormatError thrown trying to load " +
			      "user-specified policy authorization class '" +
			      authClassName +
			      "'. The .class file may be damaged or incomplete. Error = " +
			      cfe );
		logger.error( className, methodname,
			      "ERROR_FORMAT_POLICY_AUTHORIZATION_CLASS",
			      Situation.CONFIGURE,
			      new Object[]{ authClassName, cfe.toString() } );
		throw new ClassNotFoundException( authClassName );
	    }
	    catch (InstantiationException ie) {
		logger.trace( Severity.TRACE_LEVEL1,
			      className, methodname, 
			      "InstantiationException thrown trying to load " +
			      "user-specified policy authorization class '" +
			      authClassName +
			      "'. Class must be a valid, instantiable Java class. Exception = " +
			      ie );
		logger.error( className, methodname,
			      "ERROR_INSTANTIATING_POLICY_AUTHORIZATION_CLASS",
			      Situation.CONFIGURE,
			      new Object[]{ authClassName, ie.toString() } );
		throw new ClassNotFoundException( authClassName );
	    }
	    catch (ClassCastException cce) {
		logger.trace( Severity.TRACE_LEVEL1,
			      className, methodname, 
			      "ClassCastException thrown trying to cast " +
			      "user-specified policy authorization class '" +
			      authClassName +
			      "'. User-provided class must implement the interface com.ibm.autonomic.policy.common.PolicyAuthorization. Exception says user class was of type " +
			      cce.getMessage() );
		logger.error( className, methodname,
			      "ERROR_CASTING_POLICY_AUTHORIZATION_CLASS",
			      Situation.CONFIGURE,
			      new Object[]{ authClassName } );
		throw new ClassNotFoundException( authClassName );
	    }
	    catch( Throwable t) {
		// Catch-all for anything not matched above, such as IllegalAccessException from a
		// non-public constructor or an error raised by the class's static initializer or
		// constructor.
		logger.trace( Severity.TRACE_LEVEL1,
			      className, methodname, 
			      "Throwable thrown trying to load " +
			      "user-specified policy authorization class '" +
			      authClassName +
			      "'. Throwable = " +
			      t.toString() );
		logger.error( className, methodname,
			      "ERROR_LOADING_POLICY_AUTHORIZATION_CLASS",
			      Situation.CONFIGURE,
			      new Object[]{ authClassName, t.toString() } );
		throw new ClassNotFoundException( authClassName );
	    }
	}
	// Exit tracing
	logger.exit(className, methodname); 
    }

    /**
     * hasAccess will protect itself from the PolicyAuthorization
     * class by catching Throwables.
     */
    public boolean hasAccess(Principal user, String scope, char permission) {
	// Starts as true so that, with no checker configured, the request is allowed; entry and exit
	// tracing happen only when a checker exists.
	boolean rv = true;
	if (pa != null) {
	    String methodname = "hasAccess";
	    logger.entry(className, methodname, new Object[] { user, scope, new Character(permission) });
	    try {
		// Any exception or error from the user class is caught below, so none escapes to the
		// caller.
		rv = pa.hasAccess(user, scope, permission);
	    }
	    catch (Throwable t) {
		logger.trace(Severity.TRACE_LEVEL1,
			     className, methodname,
			     "Caught Throwable thrown by user-provided policy authorization class. Throwable = " +
			     t.toString() );
		// The stack trace is rendered into a string so it can go into both the trace line and the
		// error message arguments.
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter( sw );
		t.printStackTrace( pw );
		logger.trace(Severity.TRACE_LEVEL1,
			     className, methodname,
			     "Throwable stack trace = " +
			     sw.toString() );
		logger.error( className, methodname,
			      "ERROR_RUNTIME_POLICY_AUTHORIZATION_CLASS",
			      Situation.CONFIGURE,
			      new Object[]{ new Character(permission), scope, user, sw.toString() } );
		pw.close(); 
		// A checker that throws denies the request, unlike the no-checker case, which allows it.
		rv = false;
	    }
	    // Boxes the result for the exit trace using the shared Boolean constants.
	    logger.exit(className, methodname, rv ? Boolean.TRUE : Boolean.FALSE);
	}
	return rv;
    }
    
}
