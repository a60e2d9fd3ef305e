package com.ibm.autonomic.policy.pod.policyobjects.templates;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.pod.common.PODLogger;

import java.util.Vector;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * Handle any XML Parser errors that occur
 */
public class ParseErrorHandler implements ErrorHandler {
	static final String COPYRIGHT_NOTICE_ParseErrorHandler = "(C) Copyright Acme Widgets 2004, 2005";
	static final String CMVC_ID_ParseErrorHandler = "$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/policyobjects/templates/ParseErrorHandler.java,v 1.2 2005/05/13 18:47:13 devuser Exp $";
	static final String VERSION_ParseErrorHandler = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:13 $";

	/** Name of the class */
	 static final String _className = ParseErrorHandler.class.getName();
	 private IPolicyLogger logger = PODLogger.getLogger();
	

	/**
	 * Set by every callback, warnings included, so true here does not by itself mean the document
	 * failed.
	 */
	private boolean parseError;

	private Vector errors = new Vector();

	/**
	 * Highest severity seen so far: 0 for none, 4 for a warning, 8 for an error and 12 for a fatal
	 * error. It only ever rises.
	 */
	private int maxSev;

	private ErrorReporterInterface reporter;

	/**
	 * Constructor
	 * @param reporter a reporter for error messages
	 */
	public ParseErrorHandler(ErrorReporterInterface reporter) {
		super();
		this.reporter = reporter;
		this.maxSev = 0;
	}

	/**
	 * Constructor
	 */
	public ParseErrorHandler() {
		super();
		this.maxSev = 0;
	}

	/**
	 * Set the error reporter
	 * @param anErrorReporterInterface The error reporter
	 */
	public void setErrorReporter(ErrorReporterInterface anErrorReporterInterface) {
		final String _methodName = "setErrorReporter(ErrorReporterInterface)";
		logger.entry(_className, _methodName, new Object[] {
				anErrorReporterInterface});
		reporter = anErrorReporterInterface;
		logger.exit(_className, _methodName);
	}

	/**
	 * 
	 * @return true if a parse error occurs
	 */
	public boolean getParseError() {
		final String _methodName = "getParseError()";
		logger.entry(_className, _methodName, new Object[] {});
		logger.exit(_className, _methodName);
		return parseError;
	}

	/**
	 * Get the number of errors reported
	 * @return the number of errors reported
	 */
	public int getErrorCount() {
		final String _methodName = "getErrorCount()";
		logger.entry(_className, _methodName, new Object[] {});
		logger.exit(_className, _methodName);
		return errors.size();
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#error(org.xml.sax.SAXParseException)
	 */
	public void error(SAXParseException ex) {
		final String _methodName = "error(SAXParseException)";
		logger.entry(_className, _methodName, new Object[] {
				ex});
		common(ex, 8);
		logger.exit(_className, _methodName);
	}

	/**
	 * Handle all errors
	 * @param ex The exception
	 * @param severity the severity
	 */
	private void common(SAXParseException ex, int severity) {
		// Every callback marks a parse error and records one message, whatever the severity.
		parseError = true;
		String sev = "";
		// A severity other than 4, 8 or 12 leaves maxSev unchanged and the label empty. The
		// callbacks below pass only those three values.
		switch (severity) {
		case 4:
			maxSev = Math.max(maxSev, 4);
			sev = "Warning";
			break;
		case 8:
			maxSev = Math.max(maxSev, 8);
			sev = "Error";
			break;
		case 12:
			maxSev = Math.max(maxSev, 12);
			sev = "Error";
			break;
		}
		// For example, an error at line 3, column 7 gives "org.xml.sax.SAXParseException, Line 3,
		// Column 7 Error:  \"text\"", with two spaces before the quote. A subclass of the
		// exception shows its own class name.
		String errorMsg = ex.getClass().getName() + ", Line " + Integer.toString(ex.getLineNumber()) + ", Column " + Integer.toString(ex.getColumnNumber()) + " " + sev + ": " + " \"" + ex.getMessage() + "\"";
		// Each message is kept whether or not a reporter is set, so getErrors and getErrorCount
		// count every callback.
		errors.addElement(errorMsg);
		if (reporter != null) {
			reporter.sendErrorMessage (errorMsg);
		}
		else {
			System.err.println (errorMsg);
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
	 */
	public void fatalError(SAXParseException ex) {
		final String _methodName = "fatalError(SAXParseException)";
		logger.entry(_className, _methodName, new Object[] {
				ex});
		common(ex, 12);
		logger.exit(_className, _methodName);
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.ErrorHandler#warning(org.xml.sax.SAXParseException)
	 */
	public void warning(SAXParseException ex) {
		final String _methodName = "warning(SAXParseException)";
		logger.entry(_className, _methodName, new Object[] {
				ex});
		common(ex, 4);
		logger.exit(_className, _methodName);
	}

	/**
	 * Get the Errors accumulated by the parser
	 * @return Vector Errors found by the parser
	 */
	public Vector getErrors() {
		final String _methodName = "getErrors()";
		logger.entry(_className, _methodName, new Object[] {});
		logger.exit(_className, _methodName);
		// Returns the live Vector; messages from later callbacks keep being added to it.
		return errors;
	}

	/**
	 * Get the most severe Severity
	 * @return integer specifying most severe severity
	 */
	public int getMaxSeverity() {
		final String _methodName = "getMaxSeverity()";
		logger.entry(_className, _methodName, new Object[] {});
		logger.exit(_className, _methodName);
		return maxSev;
	}
}
