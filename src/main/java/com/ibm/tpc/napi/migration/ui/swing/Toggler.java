package com.ibm.tpc.napi.migration.ui.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

/**
 * Shows a JTextField or JComboBox while enabled, and a JLabel mirroring its text while disabled.
 * For any other component type the label stays empty and getText returns null.
 */
public class Toggler
    extends JPanel
    implements PropertyChangeListener {
	 /**
	 * serial version UID
	 */
	private static final long serialVersionUID = 9117774657714353543L;

	/** Used when a combo box is rendered into a label. */
	private static final JList lList = new JList();

	/** The component rendered when this toggler component is enabled. **/
	private final JComponent thisComp;

	/** The component rendered when this toggler component is disabled.
	    It simply duplicates the component's text, if any.
	  **/
	private final JLabel thisLabel = new JLabel();

	/**
	 * Constructor
	 *
	 * @param aComp
	 *            <font color="red"><i>require</i></font>
	 *            <a href="#thisComp"><font size="-1">{@code thisComp}</font></a> is set to {@code aComp}
	 */
	public Toggler(JComponent aComp) {
		super();
		if (aComp == null) {
			throw new IllegalArgumentException("aComp is null."); //$NON-NLS-1$
		}
		thisComp = aComp;
		// Accessible text and state changes keep the label in step with typing and selection
		// changes.
		thisComp.getAccessibleContext().addPropertyChangeListener(this);
		// Sets the label text before the first toggle, so disabling right away shows the current
		// text.
		setLabelText();

		this.setLayout(new BorderLayout());
		this.add(thisComp, BorderLayout.CENTER);
	}

	/**
	 * Constructor
	 *
	 * @param isEnabled
	 */
	public Toggler(JComponent aComp, boolean isEnabled) {
		this(aComp);
		// A new panel starts enabled, so passing true changes nothing.
		this.setEnabled(isEnabled);
	}

	/**
	 * Toggles this toggler component.
	 */
	public void setEnabled(boolean b) {

		// Nothing if already set to {@code b}.
		if (b == this.isEnabled()) {
			return;
		}

		// Toggles the toggler component.
		if (b) {
			this.remove(thisLabel);
			this.add(thisComp, BorderLayout.CENTER);
		} else {
			this.remove(thisComp);
			this.add(thisLabel, BorderLayout.CENTER);
		}

		// Updates this toggler component.
		super.validate();
		super.setEnabled(b);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String propertyName = evt.getPropertyName();
		// The == comparison works only because the names fired are the interned AccessibleContext
		// constants. A name built at runtime would not match.
		if ("AccessibleText" == propertyName //$NON-NLS-1$
				|| "AccessibleState" == propertyName) { //$NON-NLS-1$
			Object source = evt.getSource();
			// Ignores events from any other accessible context.
			if (source == thisComp.getAccessibleContext()) {
				setLabelText();
			}
		}
	}

	/**
	 * Changes the label's text to be consistent with the component's text.
	 */
	private void setLabelText() {

		// For JTextField.
		if (thisComp instanceof JTextField) {
			JTextField aTextField = (JTextField) thisComp;

			thisLabel.setText(aTextField.getText());
		}

		// For JComboBox.
		else if (thisComp instanceof JComboBox) {
			JComboBox aCombobox = (JComboBox) thisComp;


			// Get the selection.
			Object selectedObject = aCombobox.getSelectedItem();

			// Visualize the selection the same way as in combo box's list.

			Component renderedComponent =
				aCombobox.
				getRenderer().
				getListCellRendererComponent(lList,selectedObject,-1,false,false);
			if (renderedComponent instanceof JLabel) {
				thisLabel.setText(((JLabel) renderedComponent).getText());
			} else {
				// Used when the renderer does not produce a JLabel.
				thisLabel.setText(selectedObject.toString());
			}
		}
	}

	/**
	 * Retrieves the column <b>text</b> that appears in this pair of component and label,
	 * </p>
	 *
	 * @return the column text.
	 * <br>For an empty text field, it's {@code ""}.
	 * <br>For a combo box that's set no selection, it's {@code null}.
	 */
	public String getText() {

		// Stays null for component types other than text field and combo box.
		String text = null;
		if (thisComp instanceof JTextField) {
			JTextField aTextField = (JTextField) thisComp;

			text = aTextField.getText();
		} else if (thisComp instanceof JComboBox) {
			JComboBox aComboBox = (JComboBox) thisComp;
			Object selectedItem = aComboBox.getSelectedItem();
			if (selectedItem != null) {
				text = selectedItem.toString();
			}
		}
		return text;
	}
	
	/**
	 * Sets the column <b>text</b> that appears in this pair of component and label,
	 * </p>
	 */
	public void setText(Object o) {

		// A null argument becomes one empty item. This clears a text field, or gives a combo a
		// single blank entry.
		Object[] items = {""}; //$NON-NLS-1$
		if (o != null) {
			if (o.getClass().isArray()) {
				// Only object arrays are accepted; a primitive array fails this cast.
				items = (Object[])o;
			}
			else {
				items = new Object[] {o};
			}
		}
		if (thisComp instanceof JTextField) {
			JTextField aTextField = (JTextField)thisComp;
			aTextField.setText(concat(items));
		} 
		else if (thisComp instanceof JComboBox) {
			JComboBox aCombobox = (JComboBox) thisComp;
			// Replaces the whole model. A non-empty array leaves its first item selected.
			aCombobox.setModel(new DefaultComboBoxModel(items));				
		}
	}
	


	/**
	 * Adds an action listener to the combo box component.
	 * Otherwise nothing.
	 */
	public void addActionListener(ActionListener al) {
		if (thisComp instanceof JComboBox) {
			((JComboBox) thisComp).addActionListener(al);
		}
	}

	/**
	 * Adds a document listener to the text field component.
	 * Otherwise nothing.
	 */
	public void addDocumentListener(DocumentListener dl) {
		if (thisComp instanceof JTextField) {
			((JTextField) thisComp).getDocument().addDocumentListener(dl);
		}
	}

	/**
	 * Retrieves the component that appears in this pair of component and label,
	 * depending on whether the toggler is enabled.
	 *
	 * @return this pair's component.
	 */
	public JComponent getComponent() {
		// Returns whichever of the two is currently displayed.
		return
		this.isEnabled()
		? this.thisComp
		: this.thisLabel;
	}

	/**
	 * Sets editability of the text field or combobox that appears in this label and component,
	 * depending on whether the toggler is enabled.
	 * To be editable, a component must also be enabled.
	 * Otherwise nothing.
	 *
 	 * @param b If true, the cell is editable.
 	 */
	public void setEditable(boolean b) {
		// Ignored while disabled, and not remembered for when the toggler is enabled again.
		if (!this.isEnabled()) {
			return;
		}

		if (thisComp instanceof JComboBox) {
			((JComboBox) thisComp).setEditable(b);
		} else if (thisComp instanceof JTextField) {
			((JTextField) thisComp).setEditable(b);
		}
	}
	
	/*
	 * Convert an array of objects to a comma separated string
	 */
	static String concat(Object[] o) {
		// Example: {"a","b","c"} gives "a, b, c", and {} gives "". A null element throws
		// NullPointerException.
		String sep = ", "; //$NON-NLS-1$
		StringBuffer sb = new StringBuffer(""); //$NON-NLS-1$
		int len = o.length;
		int i;
		for (i = 0; i < len-1; i++) {
			sb.append(o[i].toString()).append(sep);
		}
		// False only for an empty array.
		if (i < len) {
			sb.append(o[i].toString());
		}	
		return sb.toString();
	}
	
}
