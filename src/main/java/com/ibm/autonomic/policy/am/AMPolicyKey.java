package com.ibm.autonomic.policy.am;

import com.ibm.autonomic.policy.common.logging.IPolicyLogger;

/**
 * Immutable key made of policy name, group and path. Equality and hash depend only on the
 * canonical string, and the hash is computed once.
 */
public class AMPolicyKey
{
	static final String COPYRIGHT_NOTICE_AMPolicyKey = "(C) Copyright Example Vendor 2004, 2005";
	static final String CMVC_ID_AMPolicyKey = "$Header: /cvsroot/pmac/aml-jar/src/com/ibm/autonomic/policy/am/AMPolicyKey.java,v 1.2.2.1 2006/05/11 13:11:21 devuser2 Exp $";
	static final String VERSION_AMPolicyKey = "File version $Revision: 1.2.2.1 $, last changed $Date: 2006/05/11 13:11:21 $";
	
	private static IPolicyLogger log = null;
	
	static {
		log = AMLogger.getLogger();
	}	
	
	
	private static final String className = "com.ibm.autonomic.policy.am.AMPolicyKey";
	private final String _policyName;
	private final String _group;
	private final String _path;
	private final String _canonical;
	private final int _hash;
	private static final String emptyString = "";
	
	// Used to delimit fields in canonical string.
	private static final char LENGTH_DELIM = ':'; 
	
	
	public AMPolicyKey(String policyName, String group, String path)
	{
		if ((policyName == null) || (policyName.length() < 1))
		{
          throw new IllegalArgumentException("Policy name cannot be empty");
		}
		
		// Make sure policyName is *not* a key in string form. 
		int[] start = getStartIndices(policyName);
		if (start != null) 
			throw new IllegalArgumentException("policyName is an AMPolicyKey string: '" + policyName + "'"); 
		
		_policyName = policyName;
		// Null group and null path become "", so keys built from null and from "" are equal.
		_group = (group == null) ? emptyString : group;
		
		_path = (path == null) ? emptyString : path;
		if ((_path.length() > 0) && !_path.startsWith("/"))
			throw new IllegalArgumentException("Path parameter '" + path + "' must start with '/'"); 
		
		_canonical = getId(_policyName, _group, _path);
		_hash = _canonical.hashCode();
		return;
	}
	
	public AMPolicyKey(String s)
	{
		int[] start = getStartIndices(s);
		if (start == null)
		{
			// Well-formed but non-canonical strings, such as a leading zero in "01:1:0:gp", pass
			// parsing but fail the comparison below with IllegalStateException.
			throw new IllegalArgumentException("s is not a valid AMPolicyKey string: '" + s + "'");
		}
		_group = s.substring(start[0], start[1]);
		_policyName = s.substring(start[1], start[2]);
		_path = s.substring(start[2]);
		_canonical = getId(_policyName, _group, _path);
		_hash = _canonical.hashCode();
		if (!s.equals(_canonical))
		{
			String errmsg = "BUG: Computed canonical != s: '" + _canonical + "' != '" + s + "'";
			throw new IllegalStateException(errmsg);
		}
		return;
	}
	
	public String policyName()
	{
		return _policyName;
	}
	
	public String group()
	{
		return _group;
	}
	
	public String path()
	{
		return _path;
	}
	
	public String toString()
	{
		return _canonical;
	}
	
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (! (o instanceof AMPolicyKey)) return false;
		// The length prefixes make encodings unambiguous. ("ab","c") gives "2:1:0:abc" and
		// ("a","bc") gives "1:2:0:abc", so they are not equal.
		return _canonical.equals(((AMPolicyKey)o)._canonical);
	}
	
	public int hashCode()
	{
		return _hash;
	}
	
	/**
	 * Returns canonical string ID for given policy parameters.
	 */
	private static String getId(String policyName, String group, String path)
	{
		if ((policyName == null) || (policyName.length() < 1))
		{
		  return null; // caller will probably throw exception
		}
		if (group == null)
		{
			group = emptyString;
		}
		if (path == null)
		{
			path = emptyString;
		}
		
		// For example, group "g1", name "p", path "/a" encode as "2:1:2:g1p/a".
		String canonical = new StringBuffer()
			.append(String.valueOf(group.length()))
			.append(LENGTH_DELIM)
			.append(String.valueOf(policyName.length()))
			.append(LENGTH_DELIM)
			.append(String.valueOf(path.length()))
			.append(LENGTH_DELIM)
			.append(group)
			.append(policyName)
			.append(path)
			.toString();
		return canonical;
	}
	
	/**
	 * Return start indices into s. Array element 0 gives start index of group, 1
	 * for policyName, 2 for path. Element 2 can be used to obtain end index for group
	 * and policyName as well. Returns null if s does not represent a valid key.
	 */
	private static int[] getStartIndices(String s)
	{
		// Minimum string is "0:0:0:" + maybe policyName at end
		if ((s == null) || (s.length() < 6))
		{
			return null;
		}
		
		String group = null;
		try
		{
			// A missing delimiter makes indexOf return -1, and the substring call below then
			// throws, which is caught and mapped to null.
			int c1 = s.indexOf(LENGTH_DELIM);
			int c2 = s.indexOf(LENGTH_DELIM, c1 + 1);
			int c3 = s.indexOf(LENGTH_DELIM, c2 + 1);
			int len1 = Integer.parseInt(s.substring(0, c1));
			int len2 = Integer.parseInt(s.substring(c1 + 1, c2));
			int len3 = Integer.parseInt(s.substring(c2 + 1, c3));
			int start1 = c3 + 1;
			int start2 = start1 + len1;
			int start3 = start2 + len2;
			// All characters from c3+1 through lengths in length indices
			// must be present
			if (s.length() - start1 != len1+len2+len3)
			{
				return null;
			}
			return new int[]{start1, start2, start3};
		}
		catch(IndexOutOfBoundsException iob)
		{
			return null;
		}
		catch(NumberFormatException nf)
		{
			return null;
		}
	}
}
