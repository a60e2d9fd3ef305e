package com.ibm.autonomic.policy.designpatterns.wrappers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.designpatterns.DesignPatternsLogger;

import java.beans.Statement;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * This is an adaptor between Java bean style getters and setters 
 * and the java.util.Map type specification.   
 * </p>
 * <p>
 * There are some issues to note:
 * <list>
 * <li>
 * It is safe to call the get() method with any key, for example : <code>Keys</code>.
 * But unless the managed object supplies a "getKeys" method, this adapter will
 * return <code>null</code>.  The requester must know the contracts of the managed object. 
 * </li>
 * <li>
 * put() calls the matching "set" method of the managed object with the value as argument;
 * get() calls the matching "get" method.  Accessor calls will always represent the current
 * state of the object.
 * </li>
 * <li>
 *  Keys are translated to method names and must match exactly.
 * </li>
 *
 * </list>
 * </p>
 */
public class Mimic implements java.util.Map
{
    static final String COPYRIGHT_NOTICE_Mimic = "(C) Copyright Example Corp. 2004, 2005";
    static final String CMVC_ID_Mimic = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/wrappers/Mimic.java,v 1.2.4.1 2005/07/28 12:57:52 jdoe Exp $";
    static final String VERSION_Mimic = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/07/28 12:57:52 $";

	/**
	 * Set once in the constructor. Every call reflects on its current class and state.
	 */
	private Object managedObject;
	
	private static IPolicyLogger logger = DesignPatternsLogger.getLogger();
	
	/**
	 * Creates a Mimic for the given object.  Once set, the managed object
	 * does not change.
	 * @param objectToManage the object to adapt; must be non-null.
	 */
	public Mimic(Object objectToManage) throws WrapperException
	{
	    String methodName = "Mimic(Object)";
	    
	    if (null == objectToManage)
        {
            logger.error(this, methodName, "ciqee1_msg.NULL_ARGUMENT", Situation.REPORT,
                    new Object[] { getClass().getName() });
            logger
                    .trace(
                            Severity.TRACE_LEVEL2,
                            this,
                            methodName,
                            "An attempt was made to create a Facade Wrapper with a null object argument.");
            throw new WrapperException(
                    WrapperException.NULL_ARGUMENT, "ciqee1_msg.NULL_ARGUMENT",
                    new Object[] { getClass().getName() });
        }
	    
	    managedObject = objectToManage;
	}
	
	/* (non-Javadoc)
	 * @see java.util.Map#size()
	 */
	public int size()
	{
		
		int myCount = 0;
		
		Class cl=null;
		cl = managedObject.getClass();
		Method[] methods=null;
		methods = cl.getMethods();
		
		for (int i=0; i < methods.length; i++)
		{

			Method m = methods[i];
			Class clR= m.getReturnType();
			String name = m.getName();
			// Counts every public method whose name starts with get or set, except getClass, and
			// counts overloads separately, so a getX/setX pair counts as two.
			if (! name.equals("getClass"))
			{
				if ( !  name.startsWith ("get")  &&  !  name.startsWith ("set") ) continue;				
				myCount++;				
			}
		}
		
		return myCount;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#isEmpty()
	 */
	public boolean isEmpty()
	{
		if (  0 == size() ) return true;
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsKey(java.lang.Object)
	 */
	public boolean containsKey(Object key)
	{
	
		
		int myCount = 0;
		
		Class cl=null;
		cl = managedObject.getClass();
		Method[] methods=null;
		methods = cl.getMethods();
		
		// The key is appended exactly as given, so "Name" matches getName and "name" does not.
		// Only getters count here, and getClass is not excluded, so "Class" is a key.
		String searchKey = "get" + key;
		
		for (int i=0; i < methods.length; i++)
		{

			Method m = methods[i];
			Class clR= m.getReturnType();
			String name = m.getName();
			if (  name.equals(searchKey)) return true;	
		}
				
		return false;
		
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	public boolean containsValue(Object value)
	{
		// Always false; values are never searched.
		return false;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#get(java.lang.Object)
	 */
	public Object get(Object key)
	{
		String theAccessor = "get" + key.toString();
		
        String methodName = "Mimic.get(Object)";
		
        Object oItem = null;
        
        try 
        {
            // A null parameter array is treated as empty, so only a no-argument getter matches.
            Method toCall = managedObject.getClass().getMethod(theAccessor,null);
            oItem = toCall.invoke(managedObject, null );
            return oItem;            
        }
        catch (Exception e)
        {
            logger.error(this, methodName, "INTERNAL_ERROR", Situation.REPORT,
                    new Object[] { getClass().getName() }, e);
            logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                    "An exception occurred while Mimic was attempting to obtain a key.", e);
            return null;            
        }
    }

	/* (non-Javadoc)
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
    public Object put(Object key, Object value)
    {

        String methodName = "Mimic.put()";
        String theMutator = "set" + key.toString();
        try
        {
            // The setter is found as a call in code would find it: a primitive parameter takes
            // its wrapper, an interface parameter an object that implements it, and a null any
            // object parameter.
            new Statement(managedObject, theMutator, new Object[] { value }).execute();

            // Returns the value just set, not the previous one.
            return value;
        }
        catch (Exception e)
        {
            logger.error(this, methodName, "ciqee1_msg.NO_SUCH_FIELD", Situation.REPORT,
                    new Object[] { key, managedObject.getClass().getName() });
            logger
                    .trace(
                            Severity.TRACE_LEVEL2,
                            this,
                            methodName,
                            "No such field was found while trying to get the  field "
                                    + key + "from class "
                                    + managedObject.getClass().getName(), e);
                                
            return null;
        }
    }

    /**
     * Does not modify the managed object; always returns null.
     *      
     * @see java.util.Map#remove(java.lang.Object)
     */

    public Object remove(Object key)
    {
        return null;
    }

	/* (non-Javadoc)
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	public void putAll(Map t)
	{
	    
	    
		if (t == null) return;
		
		Class cl=null;
		cl = managedObject.getClass();
		Method[] methods=null;
		methods = cl.getMethods();
		
		
		Set tWalk =  t.entrySet();
		Iterator tIterator = tWalk.iterator();
		
		while (tIterator.hasNext())
		{
		    Map.Entry me = (Entry) tIterator.next();
		    // Each entry goes through put, so a failing entry is logged and the remaining entries
		    // still apply.
		    put (me.getKey() , me.getValue());		    
		}
		
	}

	/* (non-Javadoc)
	 * @see java.util.Map#clear()
	 */
	public void clear()
	{
	    return;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#keySet()
	 */
	public Set keySet()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#values()
	 */
	public Collection values()
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see java.util.Map#entrySet()
	 */
	public Set entrySet()
	{
		Class cl=null;
		cl = managedObject.getClass();
		Method[] methods=null;
		methods = cl.getMethods();
		
        Set mine = new HashSet();
		
		for (int i=0; i < methods.length; i++)
		{

			Method m = methods[i];
			String methodName = m.getName();

			Map.Entry me = null;
			// Each public method starting with get, except getClass, yields an entry keyed by the
			// name minus "get". Its value is read now by calling the getter. A getter that needs
			// arguments is looked up without them and yields null.
			if (! methodName.equals("getClass"))
			{
			    if ( !  methodName.startsWith ("get")  ) continue;
                String theKey = methodName.substring(3);				
				 me = new JOMREntry(theKey, get(theKey)) ;
				mine.add(me);
			}
		}		
			
		return mine;
	}
}
