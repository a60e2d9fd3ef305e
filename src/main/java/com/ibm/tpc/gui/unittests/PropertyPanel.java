/*
 * Panel that turns a Properties object into labelled text fields, one row per name. It offers a
 * way to attach an action listener to every field and to read back a field's current text.
 */
package com.ibm.tpc.gui.unittests;

import java.awt.event.ActionListener;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JTextField;

import com.syrerio.itsrm.gui.GridBagPanel;

/**
 * One text field per property, labelled with its name. An action on a field (Enter) goes to the
 * panel's action listeners.
 */
public class PropertyPanel extends GridBagPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * A TreeMap keeps the rows sorted by property name, whatever order the Properties object
     * returns them in.
     */
    private final Map<String, JTextField> fields = new TreeMap<String, JTextField>();

    public PropertyPanel(Properties properties)
    {
        // stringPropertyNames also includes names from the Properties' defaults, and it skips any
        // entry whose key or value is not a String. Each field starts with the property's value
        // and is 30 columns wide.
        for (String name : properties.stringPropertyNames())
            fields.put(name, new JTextField(properties.getProperty(name), 30));
        for (Map.Entry<String, JTextField> e : fields.entrySet())
        {
            add(new JLabel(e.getKey()));
            add(e.getValue());
            newRow();
        }
    }

    /**
     * The same listener is added to every field, so it fires when the user presses Enter in any
     * one of them.
     */
    public void addActionListener(ActionListener listener)
    {
        for (JTextField field : fields.values())
            field.addActionListener(listener);
    }

    /** The text of the field of the property. */
    public String getProperty(String name)
    {
        // Returns the field's current text, which may differ from the Properties value if the user
        // edited it. The Properties object itself is never written back. A name with no field
        // makes this throw NullPointerException.
        return fields.get(name).getText();
    }
}
