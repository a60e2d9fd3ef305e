/*
 * Two static checks over a string array given to a command: membership by equals, and a pairwise
 * search that reports the first repeated value by throwing instead of returning it.
 */
package com.ibm.storage.common.meta.tools;

/**
 * Checks on lists of values given to a command.
 */
public class MetaUtils
{
	/**
	 * @return true if value is one of values
	 */
	public static boolean isValueDefined(String value, String[] values)
	{
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(value))
				return true;
		return false;
	}

	/**
	 * @return false when no value is given twice
	 * @throws ValidationException of type VE_DUP, with the repeated value as message
	 */
	public static boolean isDuplicate(String[] values) throws ValidationException
	{
		// Pairs are tried in order of i, so {"a","b","a"} throws at i = 0, j = 2 with message "a".
		for (int i = 0; i < values.length; i++)
			for (int j = i + 1; j < values.length; j++)
				if (values[i].equals(values[j]))
					throw new ValidationException(ValidationException.VE_DUP, values[i]);
		return false;
	}
}
