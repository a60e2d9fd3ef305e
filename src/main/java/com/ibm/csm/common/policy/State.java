/*
 * A state is built up by filling its name-keyed tables. onEvent stamps each event with the key it
 * is stored under. Startup thread actions collect in call order.
 */
package com.ibm.csm.common.policy;

import com.ibm.csm.common.policy.actions.ThreadAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * A session state: the user commands (name -> UserCommand) and events (name -> Event) it
 * accepts, the sequences taking part in it, and the thread actions restarted in it when the
 * server starts.
 */
public class State implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Raw Hashtable, so keys and values are not type-checked, and Hashtable rejects null keys and
	 * values with NullPointerException.
	 */
	public Hashtable userCommands = new Hashtable();

	public Hashtable events = new Hashtable();

	private final String name;

	/**
	 * Null until setParticipatingSeqs is called; the list passed in is kept by reference, not
	 * copied.
	 */
	private ArrayList participatingSeqs;

	private boolean transitioning;

	private final List<ThreadAction> startupThreadActions = new ArrayList<ThreadAction>();

	public State(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setParticipatingSeqs(ArrayList sequences) {
		this.participatingSeqs = sequences;
	}

	/** @param transitioning whether the session only passes through this state */
	public void setTransitioningState(boolean transitioning) {
		this.transitioning = transitioning;
	}

	/** Adds event under the given event name. */
	public void onEvent(String eventName, Event event) {
		// The event's own name is overwritten so it always matches its key, and a null event fails
		// here. A second event under the same name replaces the first.
		event.name = eventName;
		events.put(eventName, event);
	}

	public void addThreadActionforServerStartup(ThreadAction action) {
		// Kept in call order; the same action may be added twice.
		startupThreadActions.add(action);
	}
}
