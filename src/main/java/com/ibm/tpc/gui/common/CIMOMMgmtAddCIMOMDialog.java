/*
 * Seven text fields, one per CIM agent setting, are indexed by the public constants, which also
 * index the label keys in LABELS. The constructor creates the fields and prefills port and
 * protocol. buildCimomPanel lays them out for the wizard page, setTextForField prefills others,
 * and validateForWizard checks them. getCIMOMFromPanel returns an entry that reads the fields only
 * when getCimom is called. Every read goes through text, which trims.
 */
package com.ibm.tpc.gui.common;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.ibm.tpc.common.api.CIMOM;
import com.ibm.tpc.gui.napi.common.ConnectionInfoPanel.ValidatorResult;
import com.syrerio.itsrm.gui.GridBagPanel;
import com.syrerio.itsrm.gui.GuiUtil;

/**
 * The form of a CIM agent: host, port, protocol, user, password, interop namespace and display
 * name. The configure-devices wizard shows its panel on a page of its own.
 */
public class CIMOMMgmtAddCIMOMDialog extends JDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * These values are indexes into both fields and LABELS, so their order must match the order of
     * LABELS.
     */
    public static final int HOST = 0;
    public static final int PORT = 1;
    public static final int PROTOCOL = 2;
    public static final int USER = 3;
    public static final int PASSWORD = 4;
    public static final int INTEROP_SCHEMA_NAMESPACE = 5;
    public static final int DISPLAY_NAME = 6;

    private static final String[] LABELS = { "CIMOM_MGMT_HOST", "CIMOM_MGMT_PORT", "CIMOM_MGMT_PROTOCOL",
        "CIMOM_MGMT_USER", "CIMOM_MGMT_PASSWORD", "CIMOM_MGMT_INTEROP", "CIMOM_MGMT_DISPLAY_NAME" };

    private final JTextField[] fields = new JTextField[LABELS.length];

    /** What the form holds. */
    public class CIMOMEntry
    {
        public CIMOM getCimom()
        {
            CIMOM cimom = new CIMOM();
            String host = text(HOST);
            cimom.setServiceUrl(text(PROTOCOL) + "://" + host + ":" + text(PORT));
            cimom.setClusterIpAddress(host);
            cimom.setUserId(text(USER));
            cimom.setPassword(text(PASSWORD));
            cimom.setInteropNamespace(text(INTEROP_SCHEMA_NAMESPACE));
            cimom.setDisplayName(text(DISPLAY_NAME));
            cimom.setName(text(DISPLAY_NAME));
            return cimom;
        }
    }

    public CIMOMMgmtAddCIMOMDialog(JFrame owner, String title)
    {
        super(owner, title, true);
        for (int i = 0; i < fields.length; i++)
            fields[i] = i == PASSWORD ? new JPasswordField(30) : new JTextField(30);
        fields[PORT].setText("5989");
        fields[PROTOCOL].setText("https");
    }

    /** The form's panel: a label and a field per line. */
    public JPanel buildCimomPanel()
    {
        GridBagPanel panel = new GridBagPanel();
        for (int i = 0; i < fields.length; i++)
        {
            panel.add(new JLabel(GuiUtil.getString(LABELS[i])));
            panel.add(fields[i]);
            panel.newRow();
        }
        return panel;
    }

    public void setTextForField(int field, String text)
    {
        fields[field].setText(text);
    }

    /** Host, port, protocol and user must be filled in, the port a number. */
    public ValidatorResult validateForWizard()
    {
        // Only the first empty field is reported. The port is parsed only once all four fields are
        // filled, so an empty port gets the required message, not the invalid one.
        for (int i : new int[] { HOST, PORT, PROTOCOL, USER })
        {
            if (text(i).length() == 0)
                return new ValidatorResult(GuiUtil.getString("CIMOM_MGMT_FIELD_REQUIRED", GuiUtil.getString(LABELS[i])));
        }
        try
        {
            Integer.parseInt(text(PORT));
        }
        catch (NumberFormatException e)
        {
            return new ValidatorResult(GuiUtil.getString("CIMOM_MGMT_PORT_INVALID", text(PORT)));
        }
        return ValidatorResult.SUCCESS;
    }

    public CIMOMEntry getCIMOMFromPanel()
    {
        return new CIMOMEntry();
    }

    private String text(int field)
    {
        return fields[field].getText().trim();
    }
}
