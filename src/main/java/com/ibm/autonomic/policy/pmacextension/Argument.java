/*
 * Holds one evaluated argument as a pair of a Class and a value. ArgumentExpression.evaluate
 * builds it, and ArgumentListExpression.evaluate reads it to fill the parallel type and value
 * arrays of an ArgumentList. Either field may be null, and the setters replace them without any
 * check.
 */
package com.ibm.autonomic.policy.pmacextension;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.ExpressionLogger;

public class Argument
{
	static final String COPYRIGHT_NOTICE_Argument =
	"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_Argument =
	"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/Argument.java,v 1.2 2005/05/13 18:16:31 devuser Exp $";
	static final String VERSION_Argument =
	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:31 $";
	
	// Initialize logger and class name;
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	private static final String className = (com.ibm.autonomic.policy.pmacextension.Argument.class).getName();
	
	/**
	 * The declared type for the value, which may differ from the value's runtime class; it is null
	 * when no type could be resolved.
	 */
	protected Class _argType = null;
	protected Object _argValue = null;

	/**
	 * Stores both parts exactly as given, with no null or assignability check; only entry and exit
	 * are logged.
	 */
	public Argument(Class argType, Object arg)
	{
		final String methodName = "Argument(Class, Object)";
		logger.entry(className,methodName,new Object[]{argType,arg});
		
		_argType = argType;
		_argValue = arg;
		
		logger.exit(className,methodName);
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer("Argument: [ type=" + _argType + ", value=" + _argValue);
		buf.append("]");
		return buf.toString();
	}
	/**
	 * @return Returns the argument type.
	 */
	public Class getArgumentType()
	{
		return _argType;
	}
	/**
	 * @return Returns the argument.
	 */
	public Object getArgument()
	{
		return _argValue;
	}
	/**
	 * @param argType The argument type to set.
	 */
	public void setArgumentType(Class argType)
	{
		_argType = argType;
	}

	/**
	 * @param arg The argument to set.
	 */
	public void setArgument(Object arg)
	{
		_argValue = arg;
	}

}
