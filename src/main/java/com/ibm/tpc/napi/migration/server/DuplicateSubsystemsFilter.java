package com.ibm.tpc.napi.migration.server;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

public class DuplicateSubsystemsFilter implements NapiFilter {

	static final String CLASS_NAME = DuplicateSubsystemsFilter.class.getName();


	/**
	 * Sorts the given list and removes entries from it in place, so the list must be modifiable.
	 * It keeps one entry per subsystem id, preferring one with SUCCESS status. A null or
	 * one-element list is returned untouched.
	 */
	public List filter(List napis) {
		
		if (napis != null && napis.size() > 1) {
			Collections.sort (napis, new SubsystemIdAndStatusComparator ());
			ListIterator li = napis.listIterator();
			
			//It is now guaranteed that we have at least two elements in napis.
			NAPI first = (NAPI)li.next();
			
			while (li.hasNext ()) {
				NAPI second = (NAPI) li.next();
				
				// After sorting, duplicates sit next to each other. first stays on the kept entry,
				// which is the one sorted ahead, while later ones with the same id are removed.
				if (first.getSubsystemId() == second.getSubsystemId()) {
					li.remove ();
				}
				else {
					first = second;
				}
			}
		} 
		return napis;
	}
	
	static final class SubsystemIdAndStatusComparator implements Comparator {
		public int compare (Object arg1, Object arg2) {
			NAPI napi1 = (NAPI) arg1;
			NAPI napi2 = (NAPI) arg2;
			
			int result = napi1.getSubsystemId() - napi2.getSubsystemId();
			
			if (result == 0) {
				/*
				 * Secondary ordering by connection status:
				 * napis with Success status come ahead of those
				 * with other statuses so that the duplicates removed
				 * by the filter are the non-success ones.
				 */
				if (napi1.getStatus () == SSConnectionInfoStatus.SUCCESS) {
					result = -1;
				}
				else if (napi2.getStatus() == SSConnectionInfoStatus.SUCCESS) {
					result = 1;
				}
			} 
			return result;
		}
	}
}
