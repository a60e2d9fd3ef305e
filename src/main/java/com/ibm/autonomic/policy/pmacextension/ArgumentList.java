/*
 * Holds the evaluated arguments of a list as two parallel arrays, types and values, where index i
 * of each describes the same argument; ArgumentListExpression.evaluate fills both with equal
 * lengths. The constructors and setters store the given arrays without copying them or checking
 * their lengths, and the getters hand back those same arrays.
 */
package com.ibm.autonomic.policy.pmacextension;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.expression.ExpressionLogger;

public class ArgumentList
{
	static final String COPYRIGHT_NOTICE_ArgumentList =
	"(C) Copyright IBM Corp. 2004, 2005";
	static final String CMVC_ID_ArgumentList =
	"$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/pmacextension/ArgumentList.java,v 1.2 2005/05/13 18:16:31 devuser Exp $";
	static final String VERSION_ArgumentList =
	"File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:16:31 $";
	
	// Initialize logger and class name;
	private static IPolicyLogger logger = ExpressionLogger.getLogger();
	private static final String className = (ArgumentList.class).getName();
	
	private Class[] _argTypes = null;
	private Object[] _args = null;
	
	/**
	 * Uses empty arrays rather than null, so callers can read the length without a null check.
	 */
	public ArgumentList()
	{
		_argTypes = new Class[0];
		_args = new Object[0];
	}
	
	public ArgumentList(Class[] argTypes, Object[] args)
	{
		_argTypes = argTypes;
		_args = args;
	}
	
	/**
	 * Null arrays print as empty braces and null elements print as null; for example, types
	 * {Integer, null} give "{ ,class java.lang.Integer, null}".
	 */
	public String toString()
	{
		final String methodName = "toString()";
		logger.entry(className,methodName);
		
		StringBuffer buf = new StringBuffer("[ArgumentList= argTypes={");
		
		if(_argTypes != null)
		{
			for(int i=0; i<_argTypes.length;i++)
			{
				if(_argTypes[i]!=null)
				{
					buf.append(" ," + _argTypes[i].toString());
				}
				else
				{
					buf.append(", null");
				}
			}		
		}
		
		buf.append("} args={");
		
		if(_args != null)
		{
			for(int i=0; i<_args.length;i++)
			{
				if(_args[i]!=null)
				{
					buf.append(" ," + _args[i].toString());
				}
				else
				{
					buf.append(", null");
				}
			}		
		}		
		
		buf.append("}]");
		
		logger.exit(className,methodName);
		
		return buf.toString();
	}
	
	/**
	 * @return Returns the _args.
	 */
	public Object[] getArguments()
	{
		// Returns the stored array itself, so changes made to its elements are seen by this list.
		return _args;
	}
	
	/**
	 * @return Returns the _argTypes.
	 */
	public Class[] getArgumentTypes()
	{
		return _argTypes;
	}
	/**
	 * @param objects The arguments to set.
	 */
	public void setArguments(Object[] objects)
	{
		_args = objects;
	}
	/**
	 * @param classes The argument types to set.
	 */
	public void setArgumentTypes(Class[] classes)
	{
		_argTypes = classes;
	}
}
