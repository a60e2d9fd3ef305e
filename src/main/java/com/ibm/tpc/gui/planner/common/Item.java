/*
 * Holds a key with its label. toString returns the label, so a combo box displays the label, and
 * sorting compares the label with the other object's toString.
 */
package com.ibm.tpc.gui.planner.common;

/**
 * An entry of a planner combo box: the stored key and the label shown for it. Entries sort by
 * their label.
 */
public class Item implements Comparable {
	private final String key;
	private final String label;

	public Item(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public String toString() {
		return label;
	}

	public int compareTo(Object o) {
		return label.compareTo(o.toString());
	}
}
