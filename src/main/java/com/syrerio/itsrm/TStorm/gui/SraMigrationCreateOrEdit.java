/*
 * Edits one agent migration job in a panel with a name field above the options editor. A new job
 * (null object) is shown at once with fresh data. An existing job is fetched by id with request
 * 203 and shown when the SraMigrationOptionsData reply arrives. Saving checks the name, collects
 * the options, sets the name and creator, and sends the data with the same request code. An
 * Integer reply is taken as the saved id and makes the label list its objects again.
 */
package com.syrerio.itsrm.TStorm.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.syrerio.itsrm.TStorm.server.guireq.GuiRequest;
import com.syrerio.itsrm.common.NameList;
import com.syrerio.itsrm.gui.BlackLabel;
import com.syrerio.itsrm.gui.DataDisplayInfo;
import com.syrerio.itsrm.gui.GuiClient;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.gui.GuiRequestor;
import com.syrerio.itsrm.gui.GuiUtil;
import com.syrerio.itsrm.request.Response;

/**
 * The editor of a job that migrates legacy agents to storage resource agents: its name and its
 * options (SraMigrationOptionsEditor). File > Save stores it on the server.
 */
public class SraMigrationCreateOrEdit extends DataDisplayInfo implements GuiRequestor, ActionListener
{
    /** The GUI request that reads (by id) and saves the job. */
    public static final short SRA_MIGRATION_JOB = 203;

    /**
     * The label that opened this editor; it is refreshed after each save.
     */
    private final EditableObjectLabel label;
    private final SraMigrationOptionsEditor editor = new SraMigrationOptionsEditor();
    private final JTextField nameField = new JTextField(30);
    /**
     * The current job. It starts fresh, is replaced by the server's copy, and keeps the id of the
     * last save for later saves.
     */
    private SraMigrationOptionsData data;

    public SraMigrationCreateOrEdit(EditableObjectLabel label, NameList object)
    {
        super(label.getPanelTitle());
        this.label = label;
        treeNode = label;
        // Default data for a new job; an existing job's data replaces it when the read reply
        // arrives.
        data = new SraMigrationOptionsData(SRA_MIGRATION_JOB);
        JPanel p = new JPanel();
        p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
        JPanel namePanel = new JPanel();
        BlackLabel nameLabel = new BlackLabel(GuiUtil.getString("GUI0009L"));
        nameLabel.setLabelFor(nameField);
        namePanel.add(nameLabel);
        namePanel.add(nameField);
        GuiMain.completePanel(namePanel);
        p.add(namePanel);
        p.add(editor.getComponent());
        panel = p;
        // Only a new job is shown at once. An existing job is shown in handleResponse, so nothing
        // appears if the read reply has a status above 4.
        if (object == null)
        {
            editor.init(data);
            show();
        }
        else
            GuiClient.doRequest(this, GuiRequest.newRequest(SRA_MIGRATION_JOB, Integer.valueOf(object.nlID)));
    }

    /** Shows the job read from the server, or the id of the job just saved. */
    public void handleResponse(short status, Response response)
    {
        // A status above 4 changes nothing, neither the fields nor the id.
        if (status > 4)
            return;
        if (response.responseData instanceof SraMigrationOptionsData)
        {
            // The server's copy becomes the data that later saves fill and send.
            data = (SraMigrationOptionsData) response.responseData;
            nameField.setText(data.getName());
            editor.init(data);
            show();
        }
        else if (response.responseData instanceof Integer)
        {
            // The id is kept in data, which every later save of this window sends again.
            data.ID = ((Integer) response.responseData).intValue();
            // Lists the label's objects again so the new or renamed job appears.
            label.refresh();
        }
    }

    public void show()
    {
        // Hooks the shared File > Save menu item and save button to this editor and enables both.
        super.show();
        GuiMain.fileSave.addActionListener(this);
        GuiMain.saveButton.addActionListener(this);
        GuiMain.fileSave.setEnabled(true);
        GuiMain.saveButton.setEnabled(true);
    }

    /** Saves the job. */
    public void actionPerformed(ActionEvent e)
    {
        String name = nameField.getText().trim();
        // A name made only of spaces counts as empty and is rejected with GUI0010E before anything
        // is sent.
        if (name.length() == 0)
        {
            GuiMain.displayMessage(GuiUtil.getString("GUI0010E"), 0);
            return;
        }
        // The options are read back into the current data object, which may already hold the job's
        // id.
        data = editor.getData(data);
        data.setName(name);
        // The creator is set to the console user at every save.
        data.creator = GuiMain.getUserName();
        GuiClient.doRequest(this, GuiRequest.newRequest(SRA_MIGRATION_JOB, data));
    }
}
