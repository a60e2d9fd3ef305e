/*
 * Registered as an ActionListener on a toggle button, it reads the button's state on each action
 * and sets two component lists to opposite enabled states. The static helpers are public, so the
 * same toggling is available without a listener.
 */
package com.ibm.tpc.gui.planner.common;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JToggleButton;

/**
 * Listens to a check box or radio button: while it is selected, the second list of components is
 * disabled and the third enabled; while it is not, the other way round.
 */
public class DisablableButton implements ActionListener {
	private final JToggleButton button;
	private final Vector offWhenSelected;
	private final Vector onWhenSelected;

	public DisablableButton(JToggleButton button, Vector offWhenSelected, Vector onWhenSelected) {
		this.button = button;
		this.offWhenSelected = offWhenSelected;
		this.onWhenSelected = onWhenSelected;
	}

	public void actionPerformed(ActionEvent e) {
		boolean selected = button.isSelected();
		// When the box is checked, every component in offWhenSelected is disabled and every one in
		// onWhenSelected is enabled; unchecking reverses both. Either list may be empty, but not
		// null.
		setEnabled(offWhenSelected, !selected);
		setEnabled(onWhenSelected, selected);
	}

	public static void setEnabled(Vector components, boolean enabled) {
		for (int i = 0; i < components.size(); i++)
			setEnabled((Component) components.get(i), enabled);
	}

	public static void setEnabled(Component component, boolean enabled) {
		component.setEnabled(enabled);
	}
}
