/*
 * Presents a view over a wrapped Map in which some keys are hidden, extra entries sit on top, and
 * substitute keys stand in for keys of the wrapped map. Lookups check four collections in a fixed
 * order: hidden keys, then substitutes, then added entries, then the wrapped map. keySet, size and
 * entrySet build fresh HashSet copies from these collections, so their results don't follow later
 * changes. Writes go either to the wrapped map or to the added entries, depending on the wrapped
 * map's class.
 */
package com.ibm.autonomic.policy.designpatterns.wrappers;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;
import com.ibm.autonomic.policy.common.logging.Severity;
import com.ibm.autonomic.policy.common.logging.Situation;
import com.ibm.autonomic.policy.designpatterns.DesignPatternsLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Facade implements Map {

     static final String COPYRIGHT_NOTICE_Facade = "(C) Copyright IBM Corp. 2004, 2005";
    
     static final String CMVC_ID_Facade = "$Header: /cvsroot/pmac/design-patterns/src/com/ibm/autonomic/policy/designpatterns/wrappers/Facade.java,v 1.2 2005/05/13 18:46:14 jdoe Exp $";
    
     static final String VERSION_Facade = "File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:46:14 $";




	/**
	 * Held by reference, so clear() and put() change the caller's map, and reads see the caller's
	 * later edits.
	 */
	public Map managedMap = null;
	/**
	 * The screening helpers cast each element to String, so a non-String element throws
	 * ClassCastException in keySet and entrySet.
	 */
	public List hiddenKeys = null;
	public Map addedEntries = null;
	/**
	 * Maps a substitute key to a key of the wrapped map. With {"alias" -> "real"}, get("alias")
	 * returns get("real").
	 */
	public Map substituteKeys = null;
	private Class managedMapClass;
	private static IPolicyLogger logger = DesignPatternsLogger.getLogger();
	
	//Helper method to remove from a set entries corresponding to keys in list
	private Set screenOut(Map input, List removals)
		{
 		// Copies the entries so that removals leave the input map alone. For input {a=1,b=2} and
 		// removals [b,x], only b is present, so the result is {a=1}.
 		Set hisSet = new HashSet(input.entrySet());
		Iterator iHidden = removals.iterator();
		while (iHidden.hasNext())
			{
			String key = (String) iHidden.next();
			if (input.containsKey(key))
				{
				// Entries match on key, so the set is scanned for the one entry with this key; a
				// map holds at most one such entry, hence the break.
				Iterator iHis = hisSet.iterator();
				while (iHis.hasNext())
					{
					Map.Entry me = (Map.Entry)iHis.next();
					if (me.getKey().equals(key))
						{
						hisSet.remove(me);
						break;
						}
					}
				}
			}
		return hisSet;
		}

	//Helper method to decide whether the given class is to be treated as a java.util.Map
	private boolean implementsMapInterface(Class inClass)
		{
 		// The name suffix decides first: classes ending in JavaObjectWrapper never count as maps,
 		// and classes ending in Mimic always do.
 		String hisClass = inClass.getName();
		if (hisClass.endsWith("JavaObjectWrapper"))
			{
		      	return false;
			}
		else if (hisClass.endsWith("Mimic"))
			{
		      	return true;
			}	
		else
			{
		        //If its not a JOW or Mimic, look at interfaces attached to it
			Class[] s = inClass.getInterfaces();
			// getInterfaces lists only the interfaces the class itself declares, so a class that
			// gets Map only through a superclass returns false.
			for (int j=0;j<s.length;j++)
				{
				if (s[j].toString().equals("interface java.util.Map"))
					{
					return true;
					}	
				}
			return false;
			}
		}


	//Helper method to remove from a set entries corresponding to keys in list
	private Set screenOut(Set input, List removals)
		{
 		Set mySet = new HashSet(input);
		Iterator iHidden = removals.iterator();
		while (iHidden.hasNext())
			{
			String key = (String) iHidden.next();
			if (mySet.contains(key))
				{
				mySet.remove(key);
				}		
			}
		return mySet;
		}

	//Helper method to add from to substitutions to a given Set and return result
	private Set addSubstitutes(Set input)
		{
		// Each substitute becomes an entry keyed by the substitute, with the value the wrapped map
		// holds for its target. That value is read directly, so hiding and added entries don't
		// affect it.
		Iterator iSubs = substituteKeys.entrySet().iterator();
		Map myMap = new HashMap();
		Set mySet = input;
		while (iSubs.hasNext())
		{
		Map.Entry anEntry = (Map.Entry) iSubs.next();
		Object theObj = managedMap.get(anEntry.getValue());
		myMap.put(anEntry.getKey(), theObj);
		}
		// Adds to the caller's set and returns it, with no copy. With {alias->real} and wrapped
		// real=5, the entry alias=5 is added.
		mySet.addAll(myMap.entrySet());
		return mySet;
		}

	public Facade(Map instanceMap, List  hiddenKeys, Map addedEntries,
	Map substituteKeys) throws WrapperException
		{
		String methodName = "Facade(Object, List, Map, Map)";
    		
    		// A null map is refused. Null collections become empty ones, so the other methods need
    		// no null checks.
    		if (null != instanceMap)
    			{
    			if (null == hiddenKeys)
    				this.hiddenKeys = new ArrayList();
    			else
    				this.hiddenKeys = hiddenKeys;
    			if (null == addedEntries)
    				this.addedEntries = new HashMap();
    			else 
    	                	this.addedEntries = addedEntries;
    	        		if (null == substituteKeys)
    				this.substituteKeys  = new HashMap();
    			else
    		    		this.substituteKeys  = substituteKeys;
    			this.managedMap = instanceMap;
    			managedMapClass = instanceMap.getClass();
    			}
    		else
		        {
		        logger.error(this, methodName,
                         "ciqee1_msg.NULL_ARGUMENT",
			 Situation.REPORT,
			 new Object[]{this.getClass().getName()});
        logger.trace(Severity.TRACE_LEVEL2, this, methodName,
                     "An attempt was made to create a Facade Wrapper with a null object argument.");
			throw new WrapperException(-3,
						   "ciqee1_msg.NULL_ARGUMENT",
						   new Object[]{this.getClass().getName()});
			}
	}

	public int size()
	{
	// Counts the shown keys: managed and added keys, each once, less the hidden ones.
	return (keySet().size());
	}

	public boolean isEmpty()
	{
	// Fast path when nothing is added and the wrapped map is empty. Otherwise size() covers the
	// case where every key is hidden: wrapped {a=1} with hidden [a] gives 0.
	if (null != addedEntries)
		{
		if (addedEntries.isEmpty() && managedMap.isEmpty())
			{
			return true;
			}
		}
		return (size() == 0);
	}

	public boolean containsKey(Object key)
	{
	// Same order as get(): a hidden key is absent even if it is also a substitute or an added key.
	if (hiddenKeys.contains(key))
		{
		return false;
		}
	else
		{
		if (substituteKeys.containsKey(key))
			{
			return true;
			}
		else
			{
			if (addedEntries.containsKey(key))
				{
				return true;
				}
			else
				{
				return managedMap.containsKey(key);
				}
			}
		}
	}

	public boolean containsValue(Object value)
	{
	// Checks only the wrapped map, so values of added entries are not found, while values under
	// hidden keys are.
	return managedMap.containsValue(value);
	}

	public Object get(Object key)
	{
	Object retVal = null;
	if (hiddenKeys.contains(key))
		{
		return null;
		}
	else
		{
		if (substituteKeys.containsKey(key))
			{
			// Resolves the target through get() again, so a hidden target gives null and an added
			// target gives the added value.
			retVal = get(substituteKeys.get(key));
			return retVal;
			}
		else
			{
			if (addedEntries.containsKey(key))
				{
				retVal = addedEntries.get(key);
				return retVal;
				}
			else
				{
				retVal = managedMap.get(key);
				return retVal;
				}
			}
		}
	}

	public Object getHidden(Object key)
	{
	return managedMap.get(key);
	}
		

	public Object put(Object key, Object value)
	{
	// Map-like classes take the write directly. For others the value goes into addedEntries, where
	// get() finds it ahead of the wrapped map.
	if (implementsMapInterface(managedMapClass))
	  {
	  return managedMap.put(key, value);
	  }
	else
	  {
	  return addedEntries.put(key, value);
	  } 
	}

	public Object remove(Object key)
	{
	// Only added entries and substitutes can be removed; a key that exists only in the wrapped map
	// stays, and null is returned. Removing a substitute returns its target key.
	if (addedEntries.containsKey(key))
		{
		return addedEntries.remove(key);
		}
	else
		{
		if (substituteKeys.containsKey(key))
			{
			return substituteKeys.remove(key);
			}
		else 
			{
			return null;
			}
		}
	}

	public void putAll(Map t)
	{
	addedEntries.putAll(t);
	}

	public void clear()
	{
	addedEntries.clear();
	hiddenKeys.clear();
	substituteKeys.clear();
	managedMap.clear();
	}

	public Set keySet()
	{
	Set fullSet = managedMap.keySet();
	Set screenedSet = screenOut(fullSet, hiddenKeys);
	// Hidden keys are removed again after the added keys join, so hiding covers added keys too:
	// wrapped {a,b}, added {c} and hidden [b,c] give {a}. Substitute keys are not included.
	screenedSet.addAll(addedEntries.keySet());
	screenedSet.removeAll(hiddenKeys);
	return screenedSet;
	}

	public Collection values()
		{
		return null;
		}
			
	public Set entrySet()
	{
	// Copying into a new HashMap lets added entries override wrapped values without changing
	// either map.
	Map merged = new HashMap(managedMap);
	merged.putAll(addedEntries);
	Set ourSet = screenOut(merged, hiddenKeys);
	return addSubstitutes(ourSet);
	
	}

	
	private class facadeSet implements Set {
		private Set managedSet;
		
		public facadeSet(Set setToManage) {
			managedSet = setToManage;
		}
		
		public int size() {
			return managedSet.size();
		}
		
		public boolean isEmpty() {
			return managedSet.isEmpty();
		}
		
		public boolean contains(Object o) {
			return managedSet.contains(o);
		}
		
		public Iterator iterator() {
			return managedSet.iterator();
		}
		
		public Object[] toArray() {
			return managedSet.toArray();
		}
		
		public Object[] toArray(Object[] a) {
			return managedSet.toArray(a);
		}
		
		public boolean add(Object o) {
			return managedSet.add(o);
		}
		
		public boolean remove(Object o) {
			return managedSet.remove(o);
		}
		
		public boolean containsAll(Collection c) {
			return managedSet.containsAll(c);
		}
		
		public boolean addAll(Collection c) {
			return managedSet.addAll(c);
		}
		
		public boolean retainAll(Collection c) {
			return managedSet.retainAll(c);
		}
		
		public boolean removeAll(Collection c) {
			return managedSet.removeAll(c);
		}
		
		public void clear() {
			managedSet.clear();
		}
		
	}
	
	public String toString()
	{
	// Shows only the wrapped map, not the hidden, added or substitute collections.
	return new StringBuffer().append("[Facade( ").append(managedMap).append(" )]").toString();

	}
	
}
