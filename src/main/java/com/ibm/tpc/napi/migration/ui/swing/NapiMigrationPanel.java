/*
 * Shows migratable subsystems in two titled sections. Subsystems whose connection status is
 * SUCCESS go to a multi-select table, which has buttons to update the selected rows or all rows.
 * Every other subsystem goes to a single-select table, where the user edits one entry in a
 * credentials dialog before it is migrated. Table selection and model-change events feed one
 * routine that enables or disables the three actions. Each migration request runs through a
 * GuiRequestor. When it succeeds, fetchModel reloads the subsystem list and updateModel splits it
 * into both tables again.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.LogHelper;
import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NapiUtil;
import com.ibm.tpc.napi.migration.common.Request;
import com.ibm.tpc.napi.migration.common.Response;
import com.ibm.tpc.napi.migration.common.ResponseHandler;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.napi.migration.server.GetMigratableSubsystemsHndlr;
import com.ibm.tpc.napi.migration.server.UpdateNapiCredentialsHndlr;
import com.klg.jclass.table.JCSelectEvent;
import com.klg.jclass.table.JCSelectListener;
import com.klg.jclass.table.JCTable;
import com.syrerio.itsrm.common.Util;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class NapiMigrationPanel extends GridBagPanel implements PropertyChangeListener, JCSelectListener {

    static final String className = NapiMigrationPanel.class.getName();
    static final Logger logger = LogHelper.getLogger();
    private static final long serialVersionUID = -4588142129072770475L;
    /**
     * Shared label that is never shown. buildDescription copies its default foreground so
     * description text matches label text.
     */
    static final JLabel label = new JLabel();

    /**
     * The actions are created before the constructor body runs, so the buttons built in buildPanel
     * can bind to them. Each action starts disabled.
     */
    private UpdateAutoAction thisUpdateAutoAction = new UpdateAutoAction();
    private UpdateAllAutoAction thisUpdateAllAutoAction = new UpdateAllAutoAction();
    private UpdateManualAction thisUpdateManualAction = new UpdateManualAction();
    private NapiMigrationTable table1;
    private NapiMigrationTable table2;

    /**
     * An empty array leaves both tables with no data rows, so every action stays disabled.
     */
    public NapiMigrationPanel() {
        this(new NAPI[0]);
    }

    /**
     * buildPanel must run first because it creates table1 and table2, and splitModel writes into
     * both.
     */
    public NapiMigrationPanel(NAPI[] model) {
        buildPanel();
        updateModel(model);
    }

     /**
      * Sends a null request to GetMigratableSubsystemsHndlr. The response data is cast to a NAPI
      * array, and updateModel then rebuilds both tables from it.
      */
     void fetchModel() {
        final String methodName = "fetchModel";
        
        logger.entering(className, methodName);
        try {
            GuiRequestor proxy = new GuiRequestor(new GetMigratableSubsystemsHndlr(), new ResponseHandler() {
                public void handle(Response response) {
                    updateModel((NAPI[])response.responseData);
                }

                public void handleError(Throwable t) {
                }
            });

            proxy.handle(null);
        } finally {
            logger.exiting(className, methodName);
        }
    }

    /**
     * setDataSource on either table fires this property, so the buttons are re-evaluated each time
     * a table gets a new model.
     */
    public void propertyChange(PropertyChangeEvent e) {
        String property = e.getPropertyName();
        
        if (NapiMigrationTable.MODEL_CHANGED_PROPERTY.equals(property))
        
            checkAndEnableTableButtons(e.getSource());
        
    }

    /**
     * All three selection callbacks re-evaluate the buttons for the table that raised the event.
     * Whichever fires last decides the final enabled state.
     */
    public void afterSelect(JCSelectEvent e) {
        checkAndEnableTableButtons(e.getSource());
    }

    public void beforeSelect(JCSelectEvent e) {
        checkAndEnableTableButtons(e.getSource());
    }

    public void select(JCSelectEvent e) {
        checkAndEnableTableButtons(e.getSource());
    }

    /**
     * A null model is logged and rejected with IllegalArgumentException. An empty array clears
     * both tables.
     */
    void updateModel(NAPI[] model) {
        final String methodName = "updateModel";
        logger.entering(className, methodName);

        try {
            if (model == null) {
                String error = "model is null.";
                
                logger.warning(error);
                
                throw new IllegalArgumentException(error);
            }

            //reorganize the model into 2 separate tables
            splitModel(model);
            
        } finally {
            logger.exiting(className, methodName);
        }
    }

    /**
     * Partitions the array by status. For example, statuses SUCCESS, anything else, SUCCESS put
     * two rows in table1 and one in table2. Each table gets a fresh model, and that change fires
     * the model-changed event that resets the buttons.
     */
    private void splitModel(NAPI[] model) {
        final String methodName = "splitModel";
        logger.entering(className, methodName, "model.length = " + model.length);
        
        List tmpModelUpdateAuto = new ArrayList(5);
        List tmpModelUpdateManual = new ArrayList(5);
        
        for (int i = 0; i < model.length; i++) {
            NAPI napi = model[i];
            // Only SUCCESS counts as auto-upgradable. Every other status, including null, falls to
            // the manual table.
            if (napi.getStatus() == SSConnectionInfoStatus.SUCCESS) 
                tmpModelUpdateAuto.add(napi);
            else 
                tmpModelUpdateManual.add(napi);
        }
        
        logger.info("# auto upgradable subsystems = " + tmpModelUpdateAuto.size());
       
        NapiMigrationTableModel tableModel = new NapiMigrationTableModel(tmpModelUpdateAuto);
        table1.setDataSource(tableModel);
        
        logger.info("# manual upgradable subsystems = " + tmpModelUpdateManual.size());
        
        tableModel = new NapiMigrationTableModel(tmpModelUpdateManual);
        table2.setDataSource(tableModel);
        
        logger.exiting(className, methodName);
    }

    /**
     * Rows from top to bottom: the auto section, the manual section, then a filler that takes the
     * leftover space in both directions. The key listener is attached only to the auto table.
     */
    private void buildPanel() {
        add(this.buildUpdateAutoPanel(), 0, 1, GridBagConstraints.NONE);
        
        newRow();
        
        add(this.buildUpdateManualPanel(), 0, 1, GridBagConstraints.NONE);
        
        newRow();
        
        add(GuiConstants.XY_FILLER, 0, 0, GridBagConstraints.BOTH);
        
        table1.addKeyListener(new LogLevelUpdater());
    }

    private JPanel buildUpdateAutoPanel() {
        String description1 = Util.getString("NAPI_MIGRATION_UPDATE_AUTO_DESC");
        JButton btnUpdateAuto = new JButton(thisUpdateAutoAction);
        JButton btnUpdateAllAuto = new JButton(thisUpdateAllAutoAction);
        // Multi-row selection lets several auto-upgradable subsystems be migrated in one request.
        table1 = buildTable(RowSelectionListener.MULTI_ROW);
        JPanel panel = buildPanel(description1, table1, new JComponent[] {btnUpdateAuto, btnUpdateAllAuto});
        
        return panel;
    }

    private JPanel buildUpdateManualPanel() {
        String description2 = Util.getString("NAPI_MIGRATION_UPDATE_MANUAL_DESC");
        JButton btnUpdateManual = new JButton(thisUpdateManualAction);
        // Single-row selection matches the manual action, which edits exactly one subsystem in a
        // dialog.
        table2 = buildTable(RowSelectionListener.SINGLE_ROW);
        JPanel panel = buildPanel(description2, table2, new JComponent[] {btnUpdateManual});
        
        return panel;
    }

    /**
     * Builds a bordered section laid out as a description row, a button row, the table, and a
     * trailing filler. The filler after the buttons pushes them to the left edge.
     */
    private static JPanel buildPanel(String description, JCTable table, JComponent[] controls) {
        GridBagPanel gbp = new GridBagPanel();
        gbp.setBorder(new TitledBorder(""));

        JTextArea lDescription = buildDescription(description);
        
        gbp.add(lDescription, 0, 1, GridBagConstraints.HORIZONTAL);
        
        gbp.newRow();
        
        for (int i = 0; i < controls.length; i++) {
            gbp.add(controls[i]);
        }
        
        gbp.add(GuiConstants.X_FILLER, 0, 1, GridBagConstraints.HORIZONTAL);
        
        gbp.newRow();
        
        gbp.add(table, 0, 1, GridBagConstraints.NONE);
        
        gbp.newRow();
        
        gbp.add(GuiConstants.X_FILLER, 0, 1, GridBagConstraints.HORIZONTAL);
        
        return gbp;
    }

    /**
     * The row-selection policy listener is registered before this panel, so it sees each select
     * event first.
     */
    private NapiMigrationTable buildTable(RowSelectionListener.RowSelectionPolicy selectionPolicy) {
        NapiMigrationTable table = new NapiMigrationTable();
        
        table.addSelectListener(new RowSelectionListener(selectionPolicy));
        table.addSelectListener(this);
        table.addPropertyChangeListener(NapiMigrationTable.MODEL_CHANGED_PROPERTY, this);
        
        return table;
    }

    /**
     * In table1, "update all" needs at least one data row and "update" needs a selected row. In
     * table2, the single action needs a selected row. Events from any other source change nothing.
     */
    private void checkAndEnableTableButtons(Object source) {
        if (source == table1) { //the auto upgradable table
            boolean isModelEmpty = getData(table1).isEmpty();
            
            thisUpdateAllAutoAction.setEnabled(!isModelEmpty);
            thisUpdateAutoAction.setEnabled(isRowSelected(table1));
            
        } else if (source == table2) {  //the manual upgradable table
            thisUpdateManualAction.setEnabled(isRowSelected(table2));
            
        }
    }

    /**
     * Copies the list into a NAPI array as the request data for UpdateNapiCredentialsHndlr. An
     * empty list sends an empty array. Any exception raised while building or sending the request
     * is shown in an error dialog rather than propagated.
     */
    private void migrate(final List napis) {
        final String methodName = "migrate";
        
        logger.entering(className, methodName);
        
        final Request request;
        
        try {
            NAPI[] array = (NAPI[]) napis.toArray(new NAPI[0]);
            
            request = new Request();
            request.requestData = array;

            GuiRequestor requestor = new GuiRequestor(new UpdateNapiCredentialsHndlr(), new ResponseHandler() {
                public void handle(Response response) {
                    //refresh the table after backend is done with it
                    fetchModel();
                }

                public void handleError(Throwable t) {
                    return;
                }
            });

            requestor.handle(request);
        } catch (Exception e) {
            GuiUtil.displayMessage(this, e.getLocalizedMessage(), null, JOptionPane.ERROR_MESSAGE, false);
            return;
        } finally {
            logger.exiting(className, methodName);
        }
    }

    /**
     * getSelectedRows only returns rows inside the real data, so padding rows in the table never
     * count as a selection.
     */
    private static boolean isRowSelected(NapiMigrationTable table) {
        Integer[] selectedRows = table.getSelectedRows();
        
        return selectedRows != null && selectedRows.length > 0;
    }

    /**
     * Selected rows are view indexes, so each one is mapped to its data index before lookup,
     * because sorting can reorder them. For example, if view row 0 shows data row 2, the method
     * picks napis.get(2). A mapping of -999 means the view row was out of range, and that row is
     * skipped.
     */
    private static List getSelectedNapis(NapiMigrationTable table) {
        Integer[] selectedRows = table.getSelectedRows();
        List selectedNapis = new ArrayList(selectedRows.length);
        List napis = NapiMigrationPanel.getData(table);

        for (int i = 0; i < selectedRows.length; i++) {
            NAPI selectedNAPI;
            
            int viewRowIndex = selectedRows[i].intValue();
            int dataRowIndex = table.getDataRow(viewRowIndex);
            
            if (dataRowIndex != -999) {
                selectedNAPI = (NAPI) napis.get(dataRowIndex);
                
                selectedNapis.add(selectedNAPI);
            }
        }

        return selectedNapis;
    }

    /**
     * The cast assumes the data source is a NapiMigrationTableModel, as set by splitModel. An
     * empty list is replaced by the shared Collections.EMPTY_LIST.
     */
    private static List getData(NapiMigrationTable table) {
        NapiMigrationTableModel model = (NapiMigrationTableModel) table.getDataSource();
        List data = model.getData();
        
        return (!data.isEmpty()) ? data : Collections.EMPTY_LIST;
    }

    /**
     * Builds a read-only, non-focusable, transparent text area styled like a label. Word-boundary
     * wrapping depends on Util.wrapAtWords().
     */
    private static JTextArea buildDescription(String text) {
        JTextArea descriptionLabel;

        descriptionLabel = new JTextArea();
        descriptionLabel.setFocusable(false);

        Font font = descriptionLabel.getFont();

        descriptionLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));

        descriptionLabel.setEditable(false);
        descriptionLabel.setLineWrap(true);
        
        descriptionLabel.setWrapStyleWord(Util.wrapAtWords());

        descriptionLabel.setText(text);

        descriptionLabel.setForeground(NapiMigrationPanel.label.getForeground());
        descriptionLabel.setOpaque(false);

        return descriptionLabel;
    }

    private class UpdateManualAction extends AbstractAction {

        /**
         * Shadows the outer className so log entries name the inner action class.
         */
        final String className = UpdateManualAction.class.getName();
        private static final long serialVersionUID = -5267815115054508474L;

        private UpdateManualAction() {
            super(Util.getString("NAPI_MIGRATION_UPDATE"));
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            final String methodName = "actionPerformed";
            
            logger.entering(className, methodName);
            
            try {
                List selectedNapis = getSelectedNapis(table2);
                //since we had configured the table to only allow single row selection
                NAPI napi = (NAPI) selectedNapis.get(0);

                UpdateNapiCredentialsDialog dialog = new UpdateNapiCredentialsDialog(GuiUtil.getRootFrame(NapiMigrationPanel.this),
                                                                                     Util.getString("NAPI_MIGRATION_UPDATE_CREDENTIAL_DIALOG_TITLE"),
                                                                                     napi);
                
                // The edited subsystem from the dialog is sent for migration only when the dialog
                // reports option 1.
                if (dialog.getSelectedOption() == 1) {

                    NAPI modifiedNapi = dialog.getNapi();
                    
                    logger.info("Manually migrating " + NapiUtil.getNapiIPs(Collections.singletonList(modifiedNapi)));
                    
                    migrate(Collections.singletonList(modifiedNapi));
                }
            } finally {
                logger.exiting(className, methodName);
            }
        }
    }

    private class UpdateAllAutoAction extends AbstractAction {

        final String className = UpdateAllAutoAction.class.getName();
        private static final long serialVersionUID = -214898578872148635L;

        private UpdateAllAutoAction() {
            super(Util.getString("NAPI_MIGRATION_UPDATE_ALL"));
            
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            final String methodName = "actionPerformed";
            
            logger.entering(className, methodName);
            
            try {
                // Migrates every row of the auto table regardless of selection.
                List napis = getData(table1);
                
                logger.info("Automatically migrating " + NapiUtil.getNapiIPs(napis));
               
                migrate(napis);
            } finally {
                logger.exiting(className, methodName);
            }
        }
    }

    private class UpdateAutoAction extends AbstractAction {

        final String className = UpdateAutoAction.class.getName();
        private static final long serialVersionUID = -6556661566449895452L;

        private UpdateAutoAction() {
            super(Util.getString("NAPI_MIGRATION_UPDATE"));
            
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            final String methodName = "actionPerformed";
            
            logger.entering(className, methodName);
            
            try {
                // Migrates only the selected rows of the auto table, mapped through the
                // view-to-data index.
                List selectedNapis = getSelectedNapis(table1);

                logger.info("Automatically migrating " + NapiUtil.getNapiIPs(selectedNapis));
               
                migrate(selectedNapis);
            } finally {
                logger.exiting(className, methodName);
            }
        }
    }

}
