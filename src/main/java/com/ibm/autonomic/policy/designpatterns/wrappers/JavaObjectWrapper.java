package com.ibm.autonomic.policy.designpatterns.wrappers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.designpatterns.DesignPatternsLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * This class provides an object that will create a java.util.Map from a Java Object.  The semantics of
 * the Map.get method are that the argument will be executed against the underlying data object as
 * a reflective invocation.  Most other methods will throw an UnsupportedOperationException().
 */
public class JavaObjectWrapper implements java.util.Map
{
	static final String COPYRIGHT_NOTICE_JavaObjectWrapper = "(C) Copyright Example Corp. 2004, 2005"; 
	static final String CMVC_ID_JavaObjectWrapper = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/wrappers/JavaObjectWrapper.java,v 1.2.4.2 2005/07/29 12:08:37 jdoe Exp $"; 
	static final String VERSION_JavaObjectWrapper = "File version $Revision: 1.2.4.2 $, last changed $Date: 2005/07/29 12:08:37 $";
	
	/**
	 * An instance of the Design Patterns logger.
	 */
	protected static IPolicyLogger logger = DesignPatternsLogger.getLogger();
	
	/**
	 * The separator used for differentiating between nested keys.
	 */
	protected static final String defaultSeparator = ".";
	
	/**
	 * Required object instance.  Required, as Class.getName() will throw a null pointer exception. 
	 */
	protected final Object instance;
	
	/**
	 * The class that <code>instance</code> belongs to. 
	 */
	protected final Class thisclass;
	
	/**
	 * A cache to avoid repeated reflective access.
	 */
	protected HashMap cachedValues = new HashMap();
	
	/**
	 * Creates a new JavaObjectWrapper to wrap the given Object.
	 * 
	 * @param     dataInstance      The object to reflectively query.  This argument
	 * must be non-null.
	 * @exception WrapperException Thrown if dataInstance is null.
	 */
	public JavaObjectWrapper(Object dataInstance) throws WrapperException
	{
		String methodName = "JavaObjectWrapper(Object)";
		
		// Both final fields are assigned only here, so the wrapped object and its class never
		// change for this wrapper, and the cache belongs to that one object.
		if (null != dataInstance)
		{
			thisclass = dataInstance.getClass();
			instance = dataInstance;
		}
		else
		{
			// A null object is rejected up front because every later lookup reflects on thisclass
			// and reads from instance.
			logger.error(this, methodName, "NULL_ARGUMENT", Situation.REPORT, new Object[] {getClass().getName()});
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "An attempt was made to create a JavaObjectWrapper with null arguments.");
			throw new WrapperException(WrapperException.NULL_ARGUMENT, "NULL_ARGUMENT", new Object[] {getClass().getName()});
		}
		
	}
	
	
	
	/**
	 * This method obtains a value from a dot-delimited key syntax.  Keys may be anything that
	 * can be obtained from the current object's fields and method invocations.
	 * Fields or possibly parameterized method invocations are separated with a '.'. 
	 *  
	 * Parameterized methods are of the form method(key1, "key2", key3, ...)  with other JavaObjectWrapper
	 * keys as parameters (so more levels of method invocation can be allowed.)  Parameters with quotes 
	 * around them are treated as string literals and should not have commas within the string, as 
	 * commas within a string will be treated as argument delimiters by this method.  The outer 
	 * parenthesis are matched with the last parenthesis, so any map keys with parenthesis 
	 * within them should not be inputted.
	 * 
	 * Access into Maps and Arrays can be done with the [ and ] characters.  Syntactically, a group of key
	 * value pairs can be represented like this:
	 * 
	 * key1.key2["key3"].getKey5()
	 * 
	 * key1 gets the value of the key at key1.
	 * key2["key3"] gets the Map value at "key3" of the field key2 within key1.
	 * getKey5() invokes a method within the object obtained for key3.
	 * 
	 * In this way the methods can be chained, and as long as one element in the chain is a key value
	 * pair consistent with the next grouping, the grammar of the key is validated.
	 * 
	 * The key mapping syntax are:
	 * 
	 * <UL>
	 * <Li>keyName: returns a field in an Object.</li>
	 * <Li>keyName["mappedValue"] returns a Map value.</li>
	 * <Li>keyName[key2]: returns a Map value within a Map (if key2 = "hi" it is as keyName["hi"] 
	 * (without the "hi" quoted should be interpreted)</li>
	 * <Li>sub-method(parameter1, parameter2): invokes a method where the parameters are keys.</li>
	 * </UL>
	 * 
	 * @param   attribute    The key syntax specified above, which will be used to reflectively operate upon
	 * the underlying object.
	 * @exception WrapperException This method will throw a WrapperException if the key is not valid.
	 */
	private Object getAttributeValue(String attribute) throws WrapperException
	{
		String methodName = "getAttributeValue(String)";
		logger.entry(this, methodName, new Object[] {attribute});
		
		// Only the first '.' splits the key. For "a.b.c", "a" is resolved here and "b.c" goes to a
		// new wrapper around a's value, one level per recursion. The split ignores quotes,
		// brackets and parentheses, so a '.' inside an argument splits there too.
		int index = attribute.indexOf(defaultSeparator);
		if (index < 0)
		{
			return getLeafAttributeValue(attribute);
		}
		else
		{
			String prefix = attribute.substring(0, index);
			String remainder = attribute.substring(index + 1);
			// If the prefix does not resolve, get returns null and the child constructor throws
			// NULL_ARGUMENT, so the whole key fails.
			JavaObjectWrapper child = getWrappedObjectByPrefix(prefix);
			// The child is created fresh each time. Only this wrapper's cache keeps the result for
			// the full key; the child's cache is discarded with the child.
			return child.get(remainder);
		}
		 
	}
	
	/**
	 * Wraps the value of prefix for the next level of lookup. Subclasses can override this to wrap
	 * that value differently.
	 */
	protected JavaObjectWrapper getWrappedObjectByPrefix(String prefix) throws WrapperException
	{
		return new JavaObjectWrapper(this.get(prefix));
	}
	/**
	 * This method takes an attribute with no defaultSeparators, and obtains the value thereby established.
	 * This is either a field in the underlying object, a Map or array value using an element in this object, or
	 * an underlying method that resides within this object.  See <code>getAttributeValue(String attribute)</code>
	 * for semantics on how this attribute is formatted and interpreted.
	 * 
	 * This method reflectively obtains values from the underlying object. 
	 * 
	 * @param   attribute The grammatically correct element of the key syntax.
	 * @exception WrapperException If there is a problem reflectively performing this operation.
	 */
	protected Object getLeafAttributeValue(String attribute) throws WrapperException
	{
		String methodName = "getLeafAttributeValue(String)";
		logger.entry(this, methodName, new Object[] {attribute});
	  
		// Trimmed so that spaces left over from splitting a key or an argument list never reach
		// the reflective name lookup.
		attribute = attribute.trim();
	   
		// Pull out a map.
		if (attribute.endsWith("]"))
		{
			 // Brackets are tested before parentheses, so "m()[0]" is an index into the result of
			 // m(), not a call.
			 return getValueFromArrayOrMap(attribute);
		}
	   
		// Parameterized method expected.
		else if (attribute.endsWith(")"))
		{
			// Both ends use the last parenthesis. For f(a, "b"), startOfArguments is 2 and
			// endOfArguments is 7, which gives the text a, "b". For "f()" the range is empty, and
			// the method is looked up with no parameters.
			int startOfArguments = attribute.lastIndexOf("(") + 1;
			int endOfArguments   = attribute.lastIndexOf(")") - 1;
		   
			// StringTokenizer drops empty tokens, so "f(a,,b)" passes two arguments. Each token is
			// trimmed later, when it is resolved.
			StringTokenizer methodArgumentsTokenizer = new StringTokenizer(attribute.substring(startOfArguments, endOfArguments + 1),",");
		 
			ArrayList methodArguments = new ArrayList();
		   
			while (methodArgumentsTokenizer.hasMoreTokens())
			{
				// Collect all of the arguments in string format.
				methodArguments.add(methodArgumentsTokenizer.nextToken());
			}
		 
			ArrayList callObjects = new ArrayList();
			ArrayList callClasses = new ArrayList();
		 
			// We do this by first processing all of our arguments, which can be Java strings,
			// or other JavaObjectWrapper keys.
			for (Iterator iter = methodArguments.iterator(); iter.hasNext(); )
			{
			  String argumentKey = (String) iter.next();
			  // Each argument is either a quoted String literal or another key resolved on this
			  // wrapper, so an argument can itself come from a field or a call.
			  Object argument = extractIndexOrArgument(argumentKey);
			  if (argument == null)
			     throw new WrapperException(WrapperException.NULL_ARGUMENT, "NULL_ARGUMENT", new Object[] {getClass().getName()});
			  Class type = argument.getClass();
		   	  callObjects.add(argument);
			  // getMethod matches declared parameter types exactly, so each argument's runtime
			  // class must be the declared type. A String literal finds only a String parameter,
			  // not an Object one, and an Integer never matches an int parameter.
			  callClasses.add(type);
		   	}
		   
		    // Performs the reflective work.
		    return invokeMethodbyName(attribute.substring(0, startOfArguments -1 ).trim(), callObjects.toArray(), (Class []) callClasses.toArray(new Class[0]) ); 
		}
		else
		{ 
		 	// Anything without a trailing bracket or parenthesis is taken as a public field name.
		 	return getFieldValue(attribute); 
		}
	}
	
	
	/**
	 * Obtains a Map or array value from <code>attribute</code>, assuming it is of the
	 * correct format.  See <code>getAttributeValue(String attribute)</code> for details regarding
	 * the interpretation of this value.  A WrapperException is thrown if the argument
	 * is improperly formatted.
	 * 
	 * @param   attribute The map value to retrieve.
	 * @exception WrapperException Thrown where the brackets are improperly matched, if no
	 * Map or array can be found, or if there is a problem reflective obtaining the associated value.
	 */
	private Object getValueFromArrayOrMap(String attribute) throws WrapperException
	{
		String methodName = "getValueFromMapField(String)";
		
		// The caller guarantees that the last character is ']', so it is the closing bracket; the
		// opening one is the first '['. For m["k"], lbracket is 1, subkey is m and the index text
		// is "k".
		int rbracket = attribute.length() -1;
		int lbracket = attribute.indexOf("[");
		if (lbracket < 0)
		{
		   	logger.error(this, methodName, "MAP_INDEX_FORMAT_ERROR", Situation.REPORT, new Object[] {attribute});
		   	logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Left and right square brackets do not match or are in the wrong place in the specified key: " + attribute);
			throw new WrapperException(WrapperException.MAP_INDEX_FORMAT_ERROR, "MAP_INDEX_FORMAT_ERROR", new Object [] {attribute});
		}
		
		// otherwise work reflectively our way up the field.
		String subkey = attribute.substring(0, lbracket);
		// Resolved through get, so the subkey can itself be a method call, and its value is
		// cached.
		Object target = get(subkey);
		
		// No underlying Map exists.
		if (target == null)
		{
		   logger.trace(Severity.TRACE_LEVEL2, this, methodName, "The value corresponding to " + subkey + "from class " + thisclass.getName() + "was null.");	     
		   // A null container yields null rather than an error.
		   return null;
		}
		
		// Do a quick check to see if we will do an array operation.
		if (target.getClass().isArray())
		{
		   // Array indices are integer literals only, never keys; surrounding spaces are allowed.
		   String stringIndex = attribute.substring(lbracket + 1, rbracket);
     	   int index = new Integer(stringIndex.trim()).intValue();
     	   return Array.get(target, index);   
		}
		
		else if (target instanceof Map)
		{
		   String stringIndex = attribute.substring(lbracket + 1, rbracket);
	       // A Map key may be a quoted literal, or a key whose value on this object becomes the
	       // lookup key.
	       Object key = extractIndexOrArgument(stringIndex);
	       return ((Map) target).get(key);
		}
		
		// Reached only when the container is neither an array nor a Map.
		logger.error(this, methodName, "NOT_A_MAP", Situation.REPORT,
		             new Object[] {instance, thisclass, attribute});
		logger.trace(Severity.TRACE_LEVEL2, this, methodName, instance + " has class " +
		             thisclass.getName() + " which is not a Map or an array, as required to interprete the key " +
		             attribute);
		
		throw new WrapperException(WrapperException.NOT_A_MAP, "NOT_A_MAP",
		             new Object[] {instance, thisclass, attribute});
		
	}
	
	/**
	 * Accesses the underlying instance to extract the proper argument, or index within the
	 * map.  If this is a Java String literal, (i.e. starts and ends with double quotes), then
	 * it will simply remove those quotes.  Otherwise, it is treated as a key within the
	 * underlying data object. 
	 *   
	 * @param stringIndex The key within the object.  If this is denoted by double quotes,
	 * then it is treated as a Java String.
	 * @return The literal string, or the value for the key in the object.
	 * @throws WrapperException If the value is not acquired.
	 */
	private Object extractIndexOrArgument(String stringIndex)
	        throws WrapperException
	{
	   stringIndex = stringIndex.trim();
	   Object indexOrArgument;
	   // Quotes are stripped with no unescaping: "ab" becomes ab. An unquoted token is looked up
	   // as a key.
	   if (stringIndex.startsWith("\"") && stringIndex.endsWith("\""))
			indexOrArgument = stringIndex.substring(1, stringIndex.length()-1);
		else
			indexOrArgument = get(stringIndex);
		
		return indexOrArgument;
	}
	
	 
	/**
	 * Accesses the underlying instance to obtain the value of a public field (through reflection).
	 * This method will throw an exception if the field is inaccessible or not found.
	 * 
	 * @param fieldName The field to attempt to obtain 
	 * @return The value of the field in <code>fieldName</code>.
	 * @exception WrapperException if the field is not found or cannot be read.
	 */
	private Object getFieldValue(String fieldName) throws WrapperException
	{
		String methodName = "getFieldValue(String)";
		Field f;
		try
		{
			// getField finds public fields only, including inherited ones.
			f = thisclass.getField(fieldName);
		}
		catch (SecurityException e)
		{
			logger.error(this, methodName, "ACCESS_DENIED", Situation.REPORT, new Object[] {fieldName, thisclass.getName()});
			logger.trace(Severity.TRACE_LEVEL1, this, methodName, "A security exception occured while trying to get the  field " + fieldName + "from class " + thisclass.getName(), e);
			throw new WrapperException(WrapperException.ACCESS_DENIED, "ACCESS_DENIED", new Object [] {fieldName, thisclass.getName()}, e);
		}
		catch (NoSuchFieldException e)
		{
			logger.error(this, methodName, "NO_SUCH_FIELD", Situation.REPORT, new Object[] {fieldName, thisclass.getName()});
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "No such field was found while trying to get the  field " + fieldName + "from class " + thisclass.getName(), e);
			throw new WrapperException(WrapperException.NO_SUCH_FIELD, "NO_SUCH_FIELD", new Object[] {fieldName, thisclass.getName()}, e);
		}
		 
		try
		{
			// Primitive field values come back boxed. For a static field the instance is ignored.
			return f.get(instance);
		}
		catch (IllegalArgumentException e1)
		{
			logger.error(this, methodName, "ILLEGAL_ARGUMENT", Situation.REPORT);
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Argument was declared illegal while trying to get the value of field " + fieldName + "from " + instance, e1);
			throw new WrapperException(WrapperException.ILLEGAL_ARGUMENT, "ILLEGAL_ARGUMENT", new Object [] {fieldName, instance}, e1);
        }
		catch (IllegalAccessException e1)
		{
			logger.error(this, methodName, "ILLEGAL_ACCESS", Situation.REPORT, new Object[] {fieldName, instance});
			logger.trace(Severity.TRACE_LEVEL2, this, methodName, "Access was declared illegal while trying to get the value of field " + fieldName + "from " + instance, e1);
			throw new WrapperException(WrapperException.ILLEGAL_ACCESS, "ILLEGAL_ACCESS", new Object [] {fieldName, instance}, e1);
        }
	      
	}
	
	
	/**
	 * Reflectively executes a public method <code>invokedMethodName</code> on the object <code>instance</code>.
	 * The arguments are expected to be in <code>arguments</code> with the class object for each argument
	 * in <code>argumentClasses</code>.
	 * 
	 * @param   invokedMethodName The method name to call reflectively.
	 * @param arguments    The arguments to be passed into the method.
	 * @param argumentClasses The class objects corresponding to each class required by the method's
	 * signiature.
	 * @exception WrapperException Thrown if the method cannot be found, or if there is some exception
	 * in obtaining or invoking the method.
	 * @return The result of invoking the method with the given arguments 
	 * on the data instance <code>instance</code>
	 */
	protected Object invokeMethodbyName(String invokedMethodName, Object[] arguments, Class[] argumentClasses)
	  throws WrapperException
	{
		String thisMethodName = "invokeMethod(String, Object[], Class[])"; 
		try
		{
			// getMethod likewise finds only public methods, inherited ones included.
			Method f = thisclass.getMethod(invokedMethodName, argumentClasses);
			// A primitive result comes back boxed, and a void method yields null.
			Object answer = f.invoke(instance, arguments);
			return answer;
		} catch (IllegalArgumentException e)
		{
			logger.error(this, thisMethodName, "PARAMETER_MISMATCH", Situation.REPORT, new Object[] {invokedMethodName, instance, argumentClasses});
			logger.trace(Severity.TRACE_LEVEL2, this, thisMethodName, "Specified parameters did not match the method signature while executing method " + invokedMethodName + " on data instance " + instance + "  with arguments of type " + argumentClasses, e);
			throw new WrapperException(WrapperException.PARAMETER_MISMATCH, "PARAMETER_MISMATCH", new Object[] {invokedMethodName, instance, argumentClasses}, e);
		} catch (SecurityException e)
		{
			logger.error(this, thisMethodName, "ACCESS_DENIED", Situation.REPORT, new Object[] {invokedMethodName, thisclass.getName()});
			logger.trace(Severity.TRACE_LEVEL2, this, thisMethodName, "Security exception was thrown while trying to get the method " + invokedMethodName + "from class " + thisclass.getName(), e);
			throw new WrapperException(WrapperException.ACCESS_DENIED, "ACCESS_DENIED", new Object[] {invokedMethodName, thisclass.getName()}, e);
		} catch (IllegalAccessException e)
		{
			logger.error(this, thisMethodName, "ILLEGAL_ACCESS", Situation.REPORT, new Object[] {invokedMethodName, instance});
			logger.trace(Severity.TRACE_LEVEL2, this, thisMethodName, "Access was declared illegal while trying to get the value of the method " + invokedMethodName + "from " + instance, e);
			throw new WrapperException(WrapperException.ILLEGAL_ACCESS, "ILLEGAL_ACCESS", new Object [] {invokedMethodName, instance}, e);
		} catch (NoSuchMethodException e)
		{
			logger.error(this, thisMethodName, "NO_SUCH_METHOD", Situation.REPORT, new Object[] {invokedMethodName, thisclass.getName()});
			logger.trace(Severity.TRACE_LEVEL2, this, thisMethodName, "Caught exception while trying to obtain method " + invokedMethodName + " from class " + thisclass.getName(), e);
			throw new WrapperException(WrapperException.NO_SUCH_METHOD, "NO_SUCH_METHOD", new Object[] {invokedMethodName, thisclass.getName()}, e);
		} catch (InvocationTargetException e)
		{
			logger.error(this, thisMethodName, "INVOCATION_ERROR", Situation.REPORT, new Object[] {invokedMethodName, instance});
			logger.trace(Severity.TRACE_LEVEL2, this, thisMethodName, "Underlying method threw an exception while trying to execute the method " + invokedMethodName + "on the data instance " + instance, e);
			throw new WrapperException(WrapperException.INVOCATION_ERROR, "INVOCATION_ERROR", new Object[] {invokedMethodName, instance}, e);
		} 
		catch (Exception e)
		{
			logger.error(this, thisMethodName, "INTERNAL_ERROR", Situation.REPORT, new Object [] {invokedMethodName, instance, arguments, argumentClasses});
			logger.trace(Severity.TRACE_LEVEL2, this, thisMethodName, "Caught an exception while trying to execute the method " + invokedMethodName + "on the data instance " + instance  + "with arguments " + arguments + " of type " + argumentClasses, e);
			throw new WrapperException(WrapperException.INTERNAL_ERROR, "INTERNAL_ERROR", new Object [] {invokedMethodName, instance, arguments, argumentClasses}, e);
		}
		
	}
	
	   /* (non-Javadoc)
	    * @see java.lang.Object#toString()
	    */
	   public String toString()
	   {
	      return "[JOW( "+instance+" )]";
	   }
	  
	   /* (non-Javadoc)
	    * @see java.util.Map#isEmpty()
	    */
	   public boolean isEmpty()
	   {
	      // Every class inherits public methods from Object, so getMethods() is never empty and
	      // this returns false for any wrapped instance.
	      if (thisclass.getFields().length != 0)
	         return false;
	      
	      Method []methods = thisclass.getMethods();
	      if (methods.length != 0)
	         return false;
	      
	      return true;
	   }
	  
	   /**
	    * Performs a reflective get operation on the key to determine if it is
	    * a field in an Object, a Method, or a Map value.
	    * 
	    * @see #getAttributeValue
	    */
	   public boolean containsKey(Object key)
	   {
	      if (!(key instanceof String))
	         return false;
	      
	      String stringKey = (String) key;
	      
	      // A key whose value is null reads as absent, the same as a key that cannot be resolved.
	      Object value = get(stringKey);
	      if (value == null)
	         return false;
	      else
	      {
	         cachedValues.put(stringKey, value);
	         return true;
	      }
	         
	   }
	  
	   /* (non-Javadoc)
	    * @see java.util.Map#containsValue(java.lang.Object)
	    */
	   public boolean containsValue(Object value)
	   {
	      throw new UnsupportedOperationException("JOWs cannot be searched by value!");
	   }
	  
	   /**
	    * Obtains the value of a field, Map element, or method for the given key,
	    * using cached values where available.  Returns null if the key is not a
	    * String or cannot be resolved.
	    * 
	    * @see #getAttributeValue
	    */
	   public Object get(Object key)
	   {
	      // Only String keys are understood; anything else, null included, reads as absent.
	      if (!(key instanceof String))
	         return null;
	      
	      try
	      {
	         // containsKey is used rather than a null check, so a key that resolved to null is
	         // also cached and is not reflected on again. Entries are never removed, so later
	         // changes to the wrapped object are not seen for a key already read.
	         if (cachedValues.containsKey(key))
	         {
	            return cachedValues.get(key);
	         }
	         else
	         {
	            Object value = getAttributeValue((String) key);
	            // Results are cached only on success; a key that threw is retried on every call.
	            cachedValues.put(key, value);
	            return value;
	         }
	      }
	      catch (WrapperException jome)
	      {
	         // Callers cannot tell a failure from a real null value. Only WrapperException is
	         // caught here; runtime exceptions from parsing or invocation still propagate.
	         return null;
	      }
		}
	  
	   /**
	    * This method is not implemented, as JOWs are not modifiable.
	    * @throws UnsupportedOperationException
	    */
	   public Object put(Object key, Object value)
	   {
	      throw new UnsupportedOperationException("JOWs cannot be modified!");
	   }
	  
	   /**
	    * This method is not implemented, as JOWs are not modifiable.
	    * @throws UnsupportedOperationException
	    */
	   public Object remove(Object key)
	   {
	      throw new UnsupportedOperationException("JOWs cannot be modified!");
	   }
	  
	   /**
	    * This method is not implemented, as JOWs are not modifiable.
	    * @throws UnsupportedOperationException
	    */
	   public void putAll(Map t)
	   {
	      throw new UnsupportedOperationException("JOWs cannot be modified!");
	   }
	 
	   /**
	    * This method is not implemented, as JOWs are not modifiable.
	    * @throws UnsupportedOperationException
	    */
	   public void clear()
	   {
	      throw new UnsupportedOperationException("JOWs cannot be cleared!");
	   }

	   /**
	    * This method is not implemented, as JOWs cannot compute their size.
	    * @throws UnsupportedOperationException
	    */
	   public int size()
	   {
	      throw new UnsupportedOperationException("JOWs cannot compute their size!");
	   }
	  
	   public Set keySet()
	   {
	      throw new UnsupportedOperationException("JOWs cannot return its key set!");
	   }
	   
	   /**
	    * JOWs do not define values, though they can be obtained given particular keys.
	    * @throws UnsupportedOperationException
	    */
	   public Collection values()
	   {
	      throw new UnsupportedOperationException("JOWs cannot return collections!");
	   }
	 
	   /**
	    *  JOWs do not define an entry set.
	    *  @throws UnsupportedOperationException
	    */
	   public Set entrySet()
	   {
	      throw new UnsupportedOperationException("JOWs cannot return an entry set!");
	   }
	  
}
