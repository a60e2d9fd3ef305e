/*
 * Sorts a filer's quotas into kept, new and discarded ones by comparing a key built from sorted
 * consumer and volume IDs. Call match once per pair of lists. The four result lists live in the
 * instance and grow with each call, because nothing clears them.
 */
package com.syrerio.itsrm.Nas.server.svp.netapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import com.syrerio.itsrm.Nas.common.NetAppQuota;
import com.syrerio.itsrm.TStorm.common.UserOrGroup;
import com.syrerio.itsrm.common.NameList;

/**
 * Matches the stored quotas of a quota class with the ones a filer has now: a current quota
 * with the same consumers and volumes (by ID) as a stored one is kept (keepList, its stored one
 * at the same place of oldKeepList), the other current ones are new (newList) and the stored ones
 * left over are discarded (discardList).
 */
class QuotaMatcher
{
	/** The ID of an element of a quota's consumers or volumes. */
	interface ToID
	{
		int toID(Object obj);
	}

	static class UserOrGroupToID implements ToID
	{
		public int toID(Object obj)
		{
			return ((UserOrGroup) obj).ugID;
		}
	}

	static class NameListToID implements ToID
	{
		public int toID(Object obj)
		{
			return ((NameList) obj).nlID;
		}
	}

	/**
	 * keepList and oldKeepList are filled together, so index i of one pairs with index i of the
	 * other.
	 */
	List keepList = new ArrayList();
	List oldKeepList = new ArrayList();
	List newList = new ArrayList();
	List discardList = new ArrayList();

	/** The length of the array; 0 for null. */
	static int arrayLength(Object[] array)
	{
		// Lets a quota with a null consumer or volume array produce an empty ID list instead of
		// failing.
		return array == null ? 0 : array.length;
	}

	void match(NetAppQuota old, NetAppQuota current)
	{
		// Stored quotas are grouped by key. Each key holds a list, so duplicate stored quotas are
		// all kept.
		HashMap<String, List> stored = new HashMap<String, List>();
		for (; old != null; old = old.naqNext) {
			String key = key(old);
			List list = stored.get(key);
			if (list == null)
				stored.put(key, list = new ArrayList());
			list.add(old);
		}
		for (; current != null; current = current.naqNext) {
			List list = stored.get(key(current));
			if (list == null || list.isEmpty()) {
				newList.add(current);
			} else {
				keepList.add(current);
				// remove(0) uses each stored quota only once. Two current quotas with a single
				// matching stored quota give one kept quota and one new one.
				oldKeepList.add(list.remove(0));
			}
		}
		// Whatever no current quota claimed is discarded.
		for (List list : stored.values())
			discardList.addAll(list);
	}

	private static String key(NetAppQuota quota)
	{
		// E.g. consumers 7 and 3 with volume 2 give "[3, 7]/[2]". The slash keeps the two lists
		// apart.
		return Arrays.toString(ids(quota.naqConsumers, new UserOrGroupToID())) + "/"
			+ Arrays.toString(ids(quota.naqVolumes, new NameListToID()));
	}

	private static int[] ids(Object[] array, ToID translator)
	{
		int[] ids = new int[arrayLength(array)];
		for (int i = 0; i < ids.length; i++)
			ids[i] = translator.toID(array[i]);
		// Sorting makes the key ignore the order in which the filer listed consumers or volumes.
		Arrays.sort(ids);
		return ids;
	}
}
