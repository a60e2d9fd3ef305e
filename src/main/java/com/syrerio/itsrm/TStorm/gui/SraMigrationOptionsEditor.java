/*
 * Builds a Swing panel for agent migration options and moves values between its widgets and a
 * SraMigrationOptionsData object. getComponent builds the widgets once, in three titled sections
 * stacked vertically: daemon runtime with Windows credentials, deployment choice with force and
 * migration path, and login credentials. Every widget field stays null until getComponent runs, so
 * it has to be called before init, getData or actionPerformed. init copies a data object into the
 * widgets and then calls actionPerformed(null) to set which fields are enabled. getData copies the
 * widgets back, and the checkboxes and radio buttons trigger actionPerformed to enable or disable
 * the fields that depend on them.
 */
package com.syrerio.itsrm.TStorm.gui;

import com.syrerio.itsrm.common.GeneralException;
import com.syrerio.itsrm.gui.BlackLabel;
import com.syrerio.itsrm.gui.GuiMain;
import com.syrerio.itsrm.xmsg.MessageLog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * SRA migration options editor panel.
 * 
 * 
 */
public class SraMigrationOptionsEditor extends JPanel implements ActionListener {

	private static final long serialVersionUID = -1416315872181954912L;

	// the panel
	private JPanel optionsPanel;

	/**
	 * Commands that actionPerformed switches on; both deployment radio buttons share
	 * ACTION_MIGRATION_DEPLOYMENT.
	 */
	public final static String ACTION_RUNTIME_DAEMON = "DaemonRuntime";
	public final static String ACTION_WINDOWS_DAEMON = "WindowsDaemon";
	public final static String ACTION_MIGRATION_DEPLOYMENT = "MigrationDeployment";
	public final static String ACTION_SPECIFY_MIGRATION_PATH = "SpecifyMigrationPath";

	JRadioButton deployRXA;

	private JRadioButton deployCAS;

	JCheckBox sraDaemonRuntimeOperation;
	JCheckBox sraDaemonWindowsUserPass;
	JCheckBox specifyMigrationPath;

	/** RXA login credentials **/
	private JTextField userField;

	JPasswordField passwordField;

	/**
	 * Certificate text; getData passes it unchanged to setCertificate.
	 */
	JTextField nonCertifcateField;

	JPasswordField passphraseField;
	
	/** RXA Windows daemon login credentials **/
	JTextField windowsUserField;

	JPasswordField windowsPassField;

	/** Force deployment **/
	JCheckBox verifyMonitoredDBs;
	
	/** Migration Path **/
	JTextField migrationPathField;

	/**
	 * Returns the component.
	 * 
	 * @return the component
	 */
	public Component getComponent() {
		// Returns the panel built on the first call; building again would add a second set of
		// sections to this panel.
		if(optionsPanel != null) {
			return optionsPanel;
		}

		/** RXA TO BE MIGRATED **/
		final JPanel sraRuntimePanel = GuiMain.getTitledBorderedPanel(MessageLog.getMessageNoID("GUI8374L"));

		/** Panels **/
		final JPanel sraRuntimeContainerPanel = new JPanel(new GridBagLayout());
		
		/** Operation **/
		GridBagConstraints runtimeOperationConstraints = new GridBagConstraints();
		// The runtime section is a single column; gridy moves down one row for each checkbox or
		// sub-panel, with a 10-pixel gap below each.
		runtimeOperationConstraints.fill = GridBagConstraints.HORIZONTAL;
		runtimeOperationConstraints.gridx = 0;
		runtimeOperationConstraints.gridy = 0;
		runtimeOperationConstraints.insets = new Insets(0, 0, 10, 0);

		sraRuntimePanel.add(sraRuntimeContainerPanel);
		
		/** SRA Daemons **/
		sraDaemonRuntimeOperation = new JCheckBox(MessageLog.getMessageNoID("GUI8375L"));
		sraDaemonRuntimeOperation.addActionListener(this);
		sraDaemonRuntimeOperation.setActionCommand(ACTION_RUNTIME_DAEMON);
		sraRuntimeContainerPanel.add(sraDaemonRuntimeOperation, runtimeOperationConstraints);
		
		runtimeOperationConstraints.gridy++;
		sraDaemonWindowsUserPass  = new JCheckBox(MessageLog.getMessageNoID("GUI8376L"));
		sraDaemonWindowsUserPass.addActionListener(this);
		sraDaemonWindowsUserPass.setActionCommand(ACTION_WINDOWS_DAEMON);
		sraRuntimeContainerPanel.add(sraDaemonWindowsUserPass, runtimeOperationConstraints);

		/** Windows user/pass to run SRA deamon**/
		runtimeOperationConstraints.gridy++;
		// Nested two-column grid for the Windows user and password, placed as the third row under
		// the two checkboxes.
		final JPanel windowsUserInfoContainer = new JPanel(new GridBagLayout());
		sraRuntimeContainerPanel.add(windowsUserInfoContainer, runtimeOperationConstraints);
		
		// Labels go in column 0, indented 20 pixels to sit under the checkbox, and fields go in
		// column 1.
		GridBagConstraints windowsUserInfoConstraintsLeft = new GridBagConstraints();
		windowsUserInfoConstraintsLeft.fill = GridBagConstraints.HORIZONTAL;
		windowsUserInfoConstraintsLeft.gridx = 0;
		windowsUserInfoConstraintsLeft.gridy = 0;
		windowsUserInfoConstraintsLeft.insets = new Insets(0, 20, 5, 0);
		GridBagConstraints windowsUserInfoConstraintsRight = new GridBagConstraints();
		windowsUserInfoConstraintsRight.fill = GridBagConstraints.HORIZONTAL;
		windowsUserInfoConstraintsRight.gridx = 1;
		windowsUserInfoConstraintsRight.gridy = 0;
		windowsUserInfoConstraintsRight.insets = new Insets(0, 10, 5, 0);

		// Windows User
		BlackLabel windowsUserLabel = new BlackLabel(MessageLog.getMessageNoID("GUI8377L"));
		windowsUserField = new JTextField(60);
		windowsUserLabel.setOpaque(false);
		windowsUserLabel.setLabelFor(windowsUserField);

		windowsUserInfoContainer.add(windowsUserLabel, windowsUserInfoConstraintsLeft);
		windowsUserInfoContainer.add(windowsUserField, windowsUserInfoConstraintsRight);

		// Windows Password
		windowsUserInfoConstraintsLeft.gridy++;
		// Both constraint objects move to the next row together so the password label and field
		// share a row.
		windowsUserInfoConstraintsRight.gridy++;
		BlackLabel windowsPassLabel = new BlackLabel(MessageLog.getMessageNoID("GUI8378L"));
		windowsPassField = new JPasswordField(60);
		windowsPassLabel.setOpaque(false);
		windowsPassLabel.setLabelFor(windowsPassField);

		windowsUserInfoContainer.add(windowsPassLabel, windowsUserInfoConstraintsLeft);
		windowsUserInfoContainer.add(windowsPassField, windowsUserInfoConstraintsRight);

		GuiMain.completePanel(sraRuntimePanel);
		// Fixes the section's height so the vertical BoxLayout below does not stretch it.
		setPanelSize(sraRuntimePanel);
		// Stacks the sections top to bottom; the later setLayout calls install the same kind of
		// layout again.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(sraRuntimePanel);

		/** SRA agent migration options **/
		
		final JPanel agentMigrationOptions = GuiMain.getTitledBorderedPanel(MessageLog.getMessageNoID("GUI8379L"));
		
		final JPanel agentMigrationOptionsContainer = new JPanel(new GridBagLayout());
		agentMigrationOptions.add(agentMigrationOptionsContainer);
		
		GridBagConstraints agentMigrationOptionsConstraints = new GridBagConstraints();
		agentMigrationOptionsConstraints.fill = GridBagConstraints.HORIZONTAL;
		agentMigrationOptionsConstraints.gridx = 0;
		agentMigrationOptionsConstraints.gridy = 0;
		// Width 2 lets the description and checkboxes span both columns of the label-and-field row
		// at the bottom of this section.
		agentMigrationOptionsConstraints.gridwidth = 2;

		Insets agentMigrationOptionsInsetsNormal = new Insets(0, 10, 5, 0);
		Insets agentMigrationOptionsInsetsIndent = new Insets(0, 20, 5, 0);
		
		agentMigrationOptionsConstraints.insets = agentMigrationOptionsInsetsNormal;
		BlackLabel migrationDeploymentDescription = new BlackLabel(MessageLog.getMessageNoID("GUI8380L"), 2);
		agentMigrationOptionsContainer.add(migrationDeploymentDescription, agentMigrationOptionsConstraints);

		agentMigrationOptionsConstraints.gridx = 0;
		agentMigrationOptionsConstraints.gridy = 1;

		deployCAS = new JRadioButton(MessageLog.getMessageNoID("GUI8381L"));
		deployCAS.setActionCommand("Common Agent Services");
		// CAS starts selected, which matches the data object's default deploymentUsingCas of true.
		deployCAS.setSelected(true);
		deployCAS.addActionListener(this);
		// Replaces the command set just above, so deployCAS reports ACTION_MIGRATION_DEPLOYMENT
		// just like deployRXA.
		deployCAS.setActionCommand(ACTION_MIGRATION_DEPLOYMENT);

		deployRXA = new JRadioButton(MessageLog.getMessageNoID("GUI8382L"));
		deployRXA.setSelected(false);
		deployRXA.addActionListener(this);
		deployRXA.setActionCommand(ACTION_MIGRATION_DEPLOYMENT);

		// The group keeps one of the two buttons selected; getData reads only deployRXA and treats
		// CAS as its opposite.
		ButtonGroup deployGroup = new ButtonGroup();
		deployGroup.add(deployCAS);
		deployGroup.add(deployRXA);
		
		agentMigrationOptionsConstraints.insets = agentMigrationOptionsInsetsIndent;
		agentMigrationOptionsContainer.add(deployCAS,agentMigrationOptionsConstraints );
		
		agentMigrationOptionsConstraints.gridy++;
		agentMigrationOptionsContainer.add(deployRXA,agentMigrationOptionsConstraints );

		agentMigrationOptionsConstraints.insets = new Insets(0, 10, 5, 0);

		agentMigrationOptionsConstraints.gridy++;
		// No listener is attached; the checkbox state is stored as the force flag by getData and
		// set from it by init.
		verifyMonitoredDBs = new JCheckBox(MessageLog.getMessageNoID("GUI8383L"));
		agentMigrationOptionsContainer.add(verifyMonitoredDBs, agentMigrationOptionsConstraints);

		agentMigrationOptionsConstraints.gridy++;
		specifyMigrationPath = new JCheckBox(MessageLog.getMessageNoID("GUI8424L"));
		specifyMigrationPath.addActionListener(this);
		specifyMigrationPath.setActionCommand(ACTION_SPECIFY_MIGRATION_PATH);
		agentMigrationOptionsContainer.add(specifyMigrationPath, agentMigrationOptionsConstraints);

		agentMigrationOptionsConstraints.gridy++;
		// Back to width 1 so the path label sits in column 0 and the field, after gridx++, sits in
		// column 1.
		agentMigrationOptionsConstraints.gridwidth = 1;
		agentMigrationOptionsConstraints.insets = agentMigrationOptionsInsetsIndent;
		BlackLabel migrationPathLabel = new BlackLabel(MessageLog.getMessageNoID("ADG0627L"));
		migrationPathField = new JTextField(60);
		migrationPathLabel.setOpaque(false);
		migrationPathLabel.setLabelFor(migrationPathField);

		agentMigrationOptionsContainer.add(migrationPathLabel, agentMigrationOptionsConstraints);
		agentMigrationOptionsConstraints.gridx++;
		agentMigrationOptionsContainer.add(migrationPathField, agentMigrationOptionsConstraints);
		
		GuiMain.completePanel(agentMigrationOptions);
		setPanelSize(agentMigrationOptions);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(agentMigrationOptions);
		
		/** RXA credentials **/
		final JPanel rxaCredentialsPanelContainer = GuiMain.getTitledBorderedPanel(MessageLog.getMessageNoID("GUI8384L"));
		// The size is set again after the section is filled, and that later call is the one that
		// reflects its contents.
		setPanelSize(rxaCredentialsPanelContainer);
		JPanel rxaCredentialsPanel = new JPanel(new GridBagLayout());
		rxaCredentialsPanelContainer.add(rxaCredentialsPanel);
		
		GridBagConstraints leftConst = new GridBagConstraints();
		leftConst.fill = GridBagConstraints.HORIZONTAL;
		leftConst.gridx = 0;
		leftConst.insets = new Insets(0, 0, 5, 0);

		GridBagConstraints rightConst = new GridBagConstraints();
		rightConst.fill = GridBagConstraints.HORIZONTAL;
		rightConst.gridx = 1;
		rightConst.insets = new Insets(0, 10, 5, 0);

        leftConst.gridy = 0;
        rightConst.gridy = 0;
        // The description spans both columns, and gridwidth returns to 1 for the four
        // label-and-field rows that follow.
        leftConst.gridwidth = 2;
        BlackLabel credentialDescription = new BlackLabel(MessageLog.getMessageNoID("GUI8385L"));
        rxaCredentialsPanel.add(credentialDescription, leftConst);
		
        leftConst.gridwidth = 1;
		leftConst.gridy = 1;
		rightConst.gridy = 1;
		BlackLabel userLabel = new BlackLabel(MessageLog.getMessageNoID("INS3045L"), 2);
		userField = new JTextField(60);
		userLabel.setOpaque(false);
        userLabel.setLabelFor(userField);
		rxaCredentialsPanel.add(userLabel, leftConst);
		rxaCredentialsPanel.add(userField, rightConst);

		leftConst.gridy = 2;
		rightConst.gridy = 2;
		BlackLabel passwordLabel = new BlackLabel(MessageLog.getMessageNoID("INS3038L"), 2);
		passwordLabel.setOpaque(false);
		passwordField = new JPasswordField(60);
        passwordLabel.setLabelFor(passwordField);
		rxaCredentialsPanel.add(passwordLabel, leftConst);
		rxaCredentialsPanel.add(passwordField, rightConst);

		leftConst.gridy = 3;
		rightConst.gridy = 3;
		BlackLabel loginCertLocLabel = new BlackLabel(MessageLog.getMessageNoID("GUI8354E", Integer.valueOf(2)));
		loginCertLocLabel.setOpaque(false);
		nonCertifcateField     = new JTextField(60);
		loginCertLocLabel.setOpaque(false);
		loginCertLocLabel.setLabelFor(nonCertifcateField);
		rxaCredentialsPanel.add(loginCertLocLabel, leftConst);
		rxaCredentialsPanel.add(nonCertifcateField, rightConst);

		leftConst.gridy = 4;
		rightConst.gridy = 4;
		BlackLabel passphraseLabel = new BlackLabel(MessageLog.getMessageNoID("ADG0628L"), 2);
		passphraseField = new JPasswordField(60);
		passphraseLabel.setOpaque(false);
		passphraseLabel.setLabelFor(passphraseField);
		rxaCredentialsPanel.add(passphraseLabel, leftConst);
		rxaCredentialsPanel.add(passphraseField, rightConst);

		GuiMain.completePanel(rxaCredentialsPanelContainer);
		setPanelSize(rxaCredentialsPanelContainer);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		add(rxaCredentialsPanelContainer);
		
		// Marks the panel as built so later calls return it at once.
		optionsPanel = this;
		
		return this;
	}


	/**
	 * Validates the input data. Currently all input is accepted.
	 * 
	 * @throws GeneralException if input not valid
	 */
	public void validate(String argument) throws GeneralException {
		// Accepts any input: the argument is ignored and no exception is thrown.
		return;
	}

	/**
	 * Collects data from the various panel components and assembles the data
	 * from these into the resulting {@link SraMigrationOptionsData} object.
	 * 
	 * @param dataObject
	 *            the existing {@link SraMigrationOptionsData} object
	 * @return the updated data object
	 */
	public SraMigrationOptionsData getData(SraMigrationOptionsData dataObject) {
		
		// User and certificate text pass through unchanged, while the three secret setters trim
		// their values and store blank ones as null.
		dataObject.setUser(userField.getText());
		dataObject.setPassword(passwordField.getPassword());
		dataObject.setCertificate(nonCertifcateField.getText());
		dataObject.setPassphrase(passphraseField.getPassword());
		dataObject.setRuntimeDaemon(sraDaemonRuntimeOperation.isSelected());
		dataObject.setForce(verifyMonitoredDBs.isSelected());
		// The CAS flag is the opposite of the RXA button, which is valid because the button group
		// keeps exactly one of them selected.
		dataObject.setDeploymentUsingCas( ! deployRXA.isSelected());
		dataObject.setDaemonWindowsUserEnabled(sraDaemonWindowsUserPass.isSelected());
		dataObject.setDaemonWindowsUser(windowsUserField.getText());
		dataObject.setDaemonWindowsPassword(windowsPassField.getPassword());

		// Cleared first so the path stays null unless the checkbox is on and the trimmed text is
		// non-empty; "  /opt/x " becomes "/opt/x", and "   " leaves null.
		dataObject.setMigrationPath(null);
        if ( specifyMigrationPath.isSelected() )
        {
            String installPath = migrationPathField.getText();
            if ( installPath != null )
            {
                installPath = installPath.trim();
                if ( installPath.length() != 0 )
                    dataObject.setMigrationPath(installPath);
            }
        }
		return dataObject;
	}

	/**
	 * Adjusts the max height to the min height.
	 * 
	 * @param panel
	 *            the panel to adjust
	 */
	private void setPanelSize(JPanel panel) {
		// Adjust the max height to the min height.
		int maxWidth = (int) panel.getMaximumSize().getWidth();
		// Caps the maximum height at the minimum height and keeps the maximum width, so the
		// vertical BoxLayout can widen the section but not make it taller.
		int minHeight = (int) panel.getMinimumSize().getHeight();
		panel.setMaximumSize(new Dimension(maxWidth, minHeight));
	}

	public void actionPerformed(ActionEvent e) {

		// A null event refreshes all three groups, which is how init uses it. The RXA credential
		// fields are enabled when RXA deployment is chosen or the runtime daemon box is unchecked;
		// with CAS chosen and the box checked they are disabled.
		if( e == null || e.getActionCommand().equals(ACTION_RUNTIME_DAEMON) || e.getActionCommand().equals(ACTION_MIGRATION_DEPLOYMENT)) {
			boolean enableRXAInput = deployRXA.isSelected() || ! sraDaemonRuntimeOperation.isSelected();
			userField.setEnabled( enableRXAInput );
			passwordField.setEnabled(enableRXAInput);
			nonCertifcateField.setEnabled(enableRXAInput);
			passphraseField.setEnabled(enableRXAInput);
		}						

		// The Windows credential fields follow their checkbox.
		if( e == null || e.getActionCommand().equals(ACTION_WINDOWS_DAEMON)) {
			boolean enableWindowsDaemonCredentials = sraDaemonWindowsUserPass.isSelected();
			windowsUserField.setEnabled(enableWindowsDaemonCredentials);
			windowsPassField.setEnabled(enableWindowsDaemonCredentials);
		}

        if ( e == null || e.getActionCommand().equals(ACTION_SPECIFY_MIGRATION_PATH) )
        {
            // Unchecking the box disables the field and clears its text, so a typed path is
            // discarded; getData also ignores the field while the box is unchecked.
            boolean useDefaultPath = !specifyMigrationPath.isSelected();
            migrationPathField.setEnabled(!useDefaultPath);
            if ( useDefaultPath )
            {
                migrationPathField.setText("");
            }
        }
	}

	/**
	 * Initializes the panel to the given input data.
	 * 
	 * @param options
	 *            the initial values
	 */
	public void init(SraMigrationOptionsData options) {
		
		// Expects getComponent to have run, since every widget is created there.
		userField.setText(options.getUser());
		passwordField.setText(getString(options.getPassword()));
		nonCertifcateField.setText(options.getCertificate());
		passphraseField.setText(getString(options.getPassphrase()));
		sraDaemonRuntimeOperation.setSelected(options.isRuntimeDaemon());
		verifyMonitoredDBs.setSelected(options.isForce());
		(options.isDeploymentUsingCas() ? deployCAS : deployRXA).setSelected(true);
		sraDaemonWindowsUserPass.setSelected(options.isDaemonWindowsUserEnabled());
		windowsUserField.setText(options.getDaemonWindowsUser());
		windowsPassField.setText(getString(options.getDaemonWindowsPassword()));
		// The checkbox is only turned on here; a null or empty path leaves the checkbox and the
		// field as they were.
		if ( options.getMigrationPath() != null && options.getMigrationPath().length() != 0 ) {
		    specifyMigrationPath.setSelected(true);
		    migrationPathField.setText(options.getMigrationPath());
		}

		// Calling setSelected in code fires no action events, so this null event brings the
		// enabled states in line with the loaded values.
		actionPerformed(null);
	}
	
	/**
	 * Returns null for a null or empty array, and otherwise a String with the same characters,
	 * which the password fields' setText receives.
	 */
	private String getString(char[] charArray) {
		
		String result = null;
		if(charArray != null && charArray.length != 0) {
				result = String.valueOf(charArray);
		}
		return result;
	}


}
