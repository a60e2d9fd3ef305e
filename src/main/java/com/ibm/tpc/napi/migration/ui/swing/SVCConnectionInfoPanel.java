/*
 * Builds a Swing form for SVC connection settings and turns it into a NAPI object, or fills it
 * from one. Each constructor builds the widgets, then loads values via initFields, which ends in
 * updateUI. The version combo holds SVC4 and one shared SVC5Plus entry; getSelectedType and
 * isSVC5Plus both read that entry, so every SVC5+ rule depends on which of the two is selected.
 * The key-type combo, IP field and admin fields feed an inner mediator that switches the key user
 * field and its select button on or off. validateInfo should pass before converToNAPI is called.
 */
package com.ibm.tpc.napi.migration.ui.swing;

import com.ibm.tpc.napi.migration.common.NAPI;
import com.ibm.tpc.napi.migration.common.NapiUtil;
import com.ibm.tpc.napi.migration.common.SSConnectionInfoStatus;
import com.ibm.tpc.napi.migration.common.StorageSubsystemType;
import com.ibm.tpc.napi.migration.common.UploadSshKeysInfo;
import com.ibm.tpc.napi.migration.common.UploadSshKeysType;
import com.syrerio.itsrm.common.Util;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SVCConnectionInfoPanel extends ConnectionInfoPanel implements
    IConnectionInfo {
  private static final long serialVersionUID = -4895875244520500207L;
  
  /**
   * Always written as the user id by converToNAPI, whatever is typed in the admin username field.
   */
  static final String DEFAULT_SVC_USER = "admin" ;
  
  // private fields
  private Toggler tfIPAddress;
  private JTextField tfName;
  private JTextField tfAdminUsername;
  private JPasswordField tfAdminPassword;
  private JTextField tfKeyUser;
  private JTextField tfPrivateKeyLocation;
  private JPasswordField tfPassphrase;
  private JComboBox cbSelectKey;
  private JComboBox cbVersion;
  
  private JButton bSelectUser;
  private JButton bBrowsePrivateKey; 
  
  /**
   * Starts empty to match NEW_KEYS, the default key type; SelectKeyChangeListener fills it when
   * existing keys are chosen.
   */
  private JLabel lAdminUsernameOptional = new JLabel("");
  private JLabel lAdminPasswordOptional  =  new JLabel("");
  
  /**
   * Created as the last step of buildComponents, so every field it listens to already exists.
   */
  SelectKeyUserFieldsMediator selectKeyUserFieldsMediator;
  
  /**
   * Construct a new SVCConnectionInfoPanel.
   */
  public SVCConnectionInfoPanel() {
    // Field initializers, including _SVC5Plus_ declared further down, run before this body, so
    // that entry already exists when buildComponents adds it to the version combo.
    buildComponents();
    // With null, initFields builds a default SVC5 NAPI that uses new keys.
    initFields(null);
  }

  /**
   * Construct a new SVCConnectionInfoPanel with initial values.
   * 
   * @param napi
   */
  public SVCConnectionInfoPanel(NAPI napi) {
    super(napi);
    buildComponents();
    initFields(napi);
  }

  public IConnectionInfo getConnectionInfo() {
    return this ;
  }
  
  /**
   * Convert user-entered information into a NAPI object for the calling class
   * to use. This method should only be called after validateInfo shows that
   * user-entered information is valid.
   * 
   * @return A NAPI object filled with user-entered information.
   */
  public NAPI converToNAPI() {

    StorageSubsystemType deviceType = getSelectedType() ;
    String ipAddress = safeString(tfIPAddress.getText());

    UploadSshKeysType selectedKey = (UploadSshKeysType) cbSelectKey.getSelectedItem();

    String adminUser = safeString(tfAdminUsername.getText());
    String adminPassword = safeString(tfAdminPassword.getPassword());
    String keyUser = safeString(tfKeyUser.getText());
    String privateKeyLocation = safeString(tfPrivateKeyLocation.getText());
    String passphrase = safeString(tfPassphrase.getPassword());

    // Reuses the NAPI held by the panel when there is one, so the data source and cluster
    // addresses are set only when it is created here. The other setters overwrite it on each call.
    if( null == thisNapi ) {
    	 thisNapi =  new NAPI() ;
    	 thisNapi.setDataSourceIpAddress( ipAddress );
         thisNapi.setClusterIpAddress( ipAddress );
    }
    thisNapi.setDeviceType(deviceType);
    thisNapi.setUserId(DEFAULT_SVC_USER);
    thisNapi.setNapiIP(ipAddress);
    // The private key path is stored both as the trust store location and, below, in the ssh keys
    // info.
    thisNapi.setTrustStoreLocation(privateKeyLocation);
    thisNapi.setTrustStorePassphrase(passphrase);

    // set the ssh keys info
    UploadSshKeysInfo sshKeysInfo = new UploadSshKeysInfo();
    sshKeysInfo.setUploadSshKeysType(selectedKey.value());
    sshKeysInfo.setUsername(adminUser);
    sshKeysInfo.setPassword(adminPassword);
    // The CIMOM address is filled only when the SVC5Plus entry is selected; for SVC4 it is left
    // unset.
    if( isSVC5Plus() ) {
    	sshKeysInfo.setCimomAddress(thisNapi.getNapiIP()); // SVC5 has same ipaddress as CIMOM address
    }
    sshKeysInfo.setKeyUser(keyUser);
    sshKeysInfo.setPrivateKeyLocation(privateKeyLocation);

    thisNapi.setSshKeysInfo(sshKeysInfo);

    return thisNapi;

  }


  public StorageSubsystemType getType() {
    return getSelectedType() ;
  }

  /**
   * Check to see if the required fields for a new svc connection are filled
   * out.
   * 
   * @return ValidatorResult containing either a SUCCESS value or a FAILURE
   *         value with an error message.
   */
  public ValidatorResult validateInfo() {

    String ipAddress = tfIPAddress.getText();
    UploadSshKeysType selectedKey = (UploadSshKeysType) cbSelectKey.getSelectedItem();
    String adminUser = tfAdminUsername.getText();
    char[] adminPassword = tfAdminPassword.getPassword();
    String keyUser = tfKeyUser.getText();
    String privateKeyLocation = tfPrivateKeyLocation.getText();


    // fields cannot be empty
    if (!isValid(ipAddress)) {
      tfIPAddress.requestFocusInWindow();
      return new ValidatorResult(false, Util
          .getString("NAPI_INVALID_IP_ADDRESS"));
    }

    // Admin username and password are required only for NEW_KEYS. For example, with EXISTING_KEYS
    // and an empty username, these two checks pass.
    if ((selectedKey == UploadSshKeysType.NEW_KEYS)
        && !isValid(adminUser)) {
      tfAdminUsername.requestFocusInWindow();
      return new ValidatorResult(false, Util
          .getString("NAPI_SVC_INVALID_ADMIN_USERNAME"));
    }

    if ((selectedKey == UploadSshKeysType.NEW_KEYS)
        && !isValid(adminPassword)) {
      tfAdminPassword.requestFocusInWindow();
      return new ValidatorResult(false, Util
          .getString("NAPI_SVC_INVALID_ADMIN_PASSWORD"));
    }

    // The key user is required only when SVC5+ is selected and new keys are uploaded; with SVC4 it
    // may stay empty.
    if (isSVC5Plus() 
    		&& (selectedKey == UploadSshKeysType.NEW_KEYS)
        && !isValid(keyUser)) {
      tfKeyUser.requestFocusInWindow();
      return new ValidatorResult(false, Util
          .getString("NAPI_SVC_INVALID_KEY_USER"));
    }

    if (!isValid(privateKeyLocation)) {
      tfPrivateKeyLocation.requestFocusInWindow();
      return new ValidatorResult(false, Util
          .getString("NAPI_SVC_INVALID_PRIVATE_SSH_KEY"));
    }

    return ValidatorResult.SUCCESS;
  }


  private void buildComponents() {

    setLayout(new FlowLayout(FlowLayout.LEFT));

    GridBagPanel gbp = new GridBagPanel();
    // In edit mode the label is plain; otherwise it is a BoldLabel, as on the other required rows.
    JLabel lVersion = isEdit() ? new JLabel(Util.getString("NAPI_SVC_VERSION_LABEL")) : new BoldLabel(Util.getString("NAPI_SVC_VERSION_LABEL"));
    gbp.add(lVersion);
    // One renderer instance serves both combos. It localizes device types and key types, so the
    // combos can hold the raw objects.
    ListCellRenderer svcListCellrenderer = new SVCListCellRenderer();   
    cbVersion = new JComboBox<>( );
    cbVersion.addItem(StorageSubsystemType.SVC4);
    cbVersion.addItem(_SVC5Plus_);
    // SVC5+ is the starting choice until initFields calls setSelectedType.
    cbVersion.setSelectedItem(_SVC5Plus_);
    cbVersion.setRenderer(svcListCellrenderer);
    lVersion.setLabelFor(cbVersion);
    gbp.add( new Toggler(cbVersion, !isEdit()) );

    gbp.createBox();
    gbp.newRow();
    
    // tfName is only created in edit mode and stays null otherwise.
    if (isEdit()) {
      // for edit dialog only - device name
      JLabel lName = new JLabel(Util.getString("NAPI_DISPLAY_NAME_LABEL"));
      gbp.add(lName);
      tfName = getInputField(lName.getText());
      lName.setLabelFor(tfName);
      gbp.add( new Toggler(tfName, false) );   // read only
      gbp.createBox();
      gbp.newRow();
    }

    // SVC IP address
    JLabel lIPAddress = isEdit() ? new JLabel(Util.getString("NAPI_IP_ADDRESS_LABEL")) : new BoldLabel(Util.getString("NAPI_IP_ADDRESS_LABEL"));
    gbp.add(lIPAddress);
    tfIPAddress = getIPAddressField(lIPAddress.getText());
    lIPAddress.setLabelFor(tfIPAddress);
    gbp.add(tfIPAddress);
    gbp.createBox();
    gbp.newRow();

    // select key panel
    JLabel lSelectKey = new BoldLabel(Util
        .getString("NAPI_SVC_SELECT_KEY_LABEL"));
    gbp.add(lSelectKey);
    cbSelectKey = new JComboBox<>();
    cbSelectKey
        .addItem(UploadSshKeysType.NEW_KEYS);
    cbSelectKey
        .addItem(UploadSshKeysType.EXISTING_KEYS);
    cbSelectKey.setSelectedItem(UploadSshKeysType.NEW_KEYS);
    cbSelectKey.setRenderer(svcListCellrenderer);
    // This listener is registered before the mediator, so on a key type change the optional labels
    // update first and the mediator re-checks afterwards.
    cbSelectKey.addActionListener(new SelectKeyChangeListener());
    lSelectKey.setLabelFor(cbSelectKey);
    gbp.add(cbSelectKey);
    gbp.createBox();
    gbp.newRow();

    // new keys panel
    JLabel lAdminUsername = new BoldLabel(Util
        .getString("NAPI_SVC_ADMIN_USER_LABEL"));
    gbp.add(lAdminUsername);
    tfAdminUsername = getInputField(lAdminUsername.getText());
    lAdminUsername.setLabelFor(tfAdminUsername);
    gbp.add(tfAdminUsername);
    gbp.add( lAdminUsernameOptional );
    gbp.newRow();

    JLabel lAdminPassword = new BoldLabel(Util
        .getString("NAPI_SVC_ADMIN_PASSWORD_LABEL"));
    gbp.add(lAdminPassword);
    tfAdminPassword = getPasswordField(lAdminPassword.getText());
    lAdminPassword.setLabelFor(tfAdminPassword);
    gbp.add(tfAdminPassword);
    gbp.add( lAdminPasswordOptional );
    gbp.newRow();

    JLabel lKeyUser = new BoldLabel(Util
        .getString("NAPI_SVC_KEY_USER_LABEL"));
    gbp.add(lKeyUser);
    tfKeyUser = getInputField(lKeyUser.getText());
    lKeyUser.setLabelFor(tfKeyUser);
    gbp.add(tfKeyUser);
    bSelectUser = new JButton(Util
        .getString("NAPI_SVC_SELECT_KEY_USER_BUTTON_LABEL"));
    bSelectUser
        .addActionListener(new SelectUserActionListener());
    gbp.add(bSelectUser);
    gbp.newRow();

    // Each listener instance owns its JFileChooser, so repeated browsing reuses that chooser and
    // its settings.
    BrowseActionListener browseActionListener = new BrowseActionListener() ;
    JLabel lPrivateKey = new BoldLabel(Util
        .getString("NAPI_SVC_PRIVATE_SSH_KEY_LABEL"));
    gbp.add(lPrivateKey);
    tfPrivateKeyLocation = getInputField(lPrivateKey.getText());
    lPrivateKey.setLabelFor(tfPrivateKeyLocation);
    gbp.add(tfPrivateKeyLocation);
    bBrowsePrivateKey = new JButton(Util.getString("NAPI_BROWSE_BUTTON_LABEL"));
    bBrowsePrivateKey.addActionListener(browseActionListener);    
    gbp.add(bBrowsePrivateKey);
    gbp.newRow();

    JLabel lPassphrase = new JLabel(Util
        .getString("NAPI_SVC_PRIVATE_SSH_KEY_PASSPHRASE_LABEL"));
    gbp.add(lPassphrase);
    tfPassphrase = getPasswordField(lPassphrase.getText());
    lPassphrase.setLabelFor(tfPassphrase);
    gbp.add(tfPassphrase);

    gbp.createBox();
    gbp.newRow();

    this.add(gbp);
     
    // Must stay last: the mediator's constructor registers on the combos and fields built above,
    // and it skips any that are still null.
    selectKeyUserFieldsMediator = new SelectKeyUserFieldsMediator();
  }
  

  final class SVCListCellRenderer extends DefaultListCellRenderer {
 	  private static final long serialVersionUID = 8530944322010506074L;

 	/* (non-Javadoc)
 	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
 	 */
 	@Override
 	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

 		// Key types show their own localized text, and the two version entries use the static
 		// localize. Any other value reaches the default renderer unchanged.
 		if( value instanceof UploadSshKeysType ) {
 	        value = ((UploadSshKeysType)value).localize();
 	    } else if ( value == StorageSubsystemType.SVC4 || value ==  _SVC5Plus_ ) {
 	    	value = localize(value);
 	    } 	          	
 	    return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
 	}    	
   }
   
   /**
    * Returns the localized version label; anything other than SVC4 is shown as SVC5.
    */
   static String localize(Object deviceType) {
	    // Any value other than SVC4 uses the SVC5 key. For example, the SVC5Plus entry holding a
	    // later type is still labeled as SVC5.
	    String key = "NAPI_VERSION_SVC5" ;
	    if( deviceType==StorageSubsystemType.SVC4 ) {
	    	key = "NAPI_VERSION_SVC4";
	    }	    
	    return Util.getString(key) ;
   }
  
  final class SelectKeyChangeListener implements ActionListener {

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */ 
    public void actionPerformed( ActionEvent e ) {
      Component source = (Component)e.getSource();

      // Only reacts to the key-type combo. The optional hint shows when EXISTING_KEYS is chosen,
      // the case where validateInfo does not require admin credentials.
      if ( source == cbSelectKey ) {
        UploadSshKeysType selectedKey = (UploadSshKeysType) cbSelectKey.getSelectedItem();
        boolean isNewKeysSelected = (selectedKey == UploadSshKeysType.NEW_KEYS) ;        
        String optionalText = isNewKeysSelected ? "" : Util.getString("NAPI_OPTIONAL_FIELD_LABEL");       
        lAdminUsernameOptional.setText(optionalText);
        lAdminPasswordOptional.setText(optionalText);
      }
    }
  }


  final class BrowseActionListener implements ActionListener {
    final JFileChooser fileChooser = new JFileChooser() ;

    BrowseActionListener() {
      // Restricts picks to a single plain file and removes the all-files filter.
      fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      fileChooser.setMultiSelectionEnabled(false);
      fileChooser.setAcceptAllFileFilterUsed(false);
    }
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource() ;
      int okCancel = fileChooser.showOpenDialog(SVCConnectionInfoPanel.this);
      if(okCancel == JFileChooser.APPROVE_OPTION){
        File selected = fileChooser.getSelectedFile();
        // The path is written only when a file was approved and the event came from the private
        // key button.
        if( selected!=null && source==bBrowsePrivateKey ) {
          tfPrivateKeyLocation.setText(selected.getAbsolutePath());
        }
      }    	
    }
  }

  final class SelectUserActionListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Does nothing when SVC4 is selected; the mediator also disables this button in that case.
      if( isSVC5Plus() ) {
        // converToNAPI is called with the current, possibly unvalidated input. It updates, or
        // creates, the panel's NAPI as a side effect before the dialog gets it.
        SelectSVC5UserDialog dialog = new SelectSVC5UserDialog(GuiUtil.getRootFrame(SVCConnectionInfoPanel.this), converToNAPI());
        GuiUtil.centerDialog(dialog) ;
        dialog.setVisible(true);
        // The choice is read as soon as setVisible returns; a null result leaves the key user
        // field as it was.
        String selectedUser = dialog.getSelectedUser();
        if( selectedUser !=null ) {
          tfKeyUser.setText(selectedUser);
        }
      }    	
    }
  }

  /* (non-Javadoc)
   * @see com.ibm.tpc.napi.migration.ui.swing.ConnectionInfoPanel#initFields(com.ibm.tpc.napi.migration.common.NAPI)
   */  
  protected void initFields(NAPI aNapi) {

      // With no NAPI given, the defaults are SVC5 and new keys, matching what buildComponents
      // already selected.
      if( null == aNapi ) {
        aNapi = new NAPI();
        aNapi.setDeviceType(StorageSubsystemType.SVC5) ;
        UploadSshKeysInfo defaultKeysInfo = new UploadSshKeysInfo();
        defaultKeysInfo.setUploadSshKeysType(UploadSshKeysType.NEW_KEYS.value());
        aNapi.setSshKeysInfo(defaultKeysInfo);
      }

      StorageSubsystemType deviceType = aNapi.getDeviceType();
      // Maps the device type onto the version combo. SVC4 selects its own entry, and any other
      // type is stored in the shared SVC5Plus entry.
      setSelectedType(deviceType) ;
                
      String[] ipAddress = extractMultipleIPAddresses(aNapi.getClusterIpAddress());
      tfIPAddress.setText(ipAddress);

      String name = getDisplayName(aNapi);
      checkAndSet(tfName, name) ;

      UploadSshKeysInfo keysInfo = aNapi.getSshKeysInfo();
      UploadSshKeysType selectKey = UploadSshKeysType.NEW_KEYS ;
      if(keysInfo!=null) {

        String adminUser = keysInfo.getUsername();
        checkAndSet(tfAdminUsername, adminUser);
        
        String adminPassword = keysInfo.getPassword();
        checkAndSet(tfAdminPassword, adminPassword);
        
        String keyUser = keysInfo.getKeyUser();
        checkAndSet(tfKeyUser, keyUser);
        
        String privateKeyLocation = keysInfo.getPrivateKeyLocation();
        checkAndSet(tfPrivateKeyLocation, privateKeyLocation);
        // The passphrase comes from the NAPI trust store passphrase, not the keys info, mirroring
        // where converToNAPI writes it.
        String passphrase = aNapi.getTrustStorePassphrase();
        checkAndSet(tfPassphrase, passphrase);

        selectKey = UploadSshKeysType.lookup(keysInfo.getUploadSshKeysType());
        // When the NAPI has no keys info, the key type combo keeps its NEW_KEYS default.
        cbSelectKey.setSelectedItem(selectKey);

      }
      // In edit mode the version and address are locked here, though updateUI below can unlock the
      // address again.
      if( isEdit() ) {
    	  cbVersion.setEnabled(false);
    	  tfIPAddress.setEnabled(false);
      }
      // Called last so the status check and the mediator see the fields as filled above.
      updateUI(aNapi) ;
  }
  
  
  /**
   * Enables the key user field and its select button only when the entered
   * data allows new keys to be uploaded to an SVC5+ device.
   */
  private class SelectKeyUserFieldsMediator implements DocumentListener, ActionListener {
    
    private SelectKeyUserFieldsMediator() {
 	    // Listens for version changes, since the key user only applies to SVC5+.
 	    if( cbVersion!=null )      cbVersion.addActionListener(this);
      if (cbSelectKey != null) {
         cbSelectKey.addActionListener(this);
      }      
      if (tfAdminUsername != null) {
        tfAdminUsername.getDocument().addDocumentListener(this);
      }
      
      if (tfAdminPassword != null) {
        tfAdminPassword.getDocument().addDocumentListener(this);
      }
      
      if( tfIPAddress!=null ) {
    	// The address field is watched both for actions and for text edits, so enabling updates
    	// while typing.
    	tfIPAddress.addActionListener(this);
        tfIPAddress.addDocumentListener(this) ;
      }
      
    }
    
    public void changedUpdate(DocumentEvent e) {
       validate();
    }

    public void insertUpdate(DocumentEvent e) {
       validate();
    }

    public void removeUpdate(DocumentEvent e) {
       validate();
    }

    public void actionPerformed(ActionEvent e) {
       validate();
    }
    
    void validate() {
       boolean enable = false ;
       // All five conditions must hold. For example, SVC5+ with NEW_KEYS, an IP and an admin user
       // but an empty password keeps both the key user field and its button disabled.
       enable = isSVC5Plus() 
    		   && cbSelectKey.getSelectedItem() == UploadSshKeysType.NEW_KEYS 
                 && isValid(tfIPAddress.getText()) 
                 && isValid(tfAdminUsername.getText()) 
                 && isValid(tfAdminPassword.getPassword());
       tfKeyUser.setEnabled(enable) ;
       bSelectUser.setEnabled(enable) ;    
    }
  }


  // unit test
  public static void main(String[] args) {
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(new SVCConnectionInfoPanel());
    frame.pack();
    frame.setVisible(true);
  }


  /* (non-Javadoc)
   * @see com.ibm.tpc.napi.migration.ui.swing.ConnectionInfoPanel#updateUI(com.ibm.tpc.napi.migration.common.NAPI)
   */  
  @Override
  public void updateUI(NAPI napi) {      
      invalidate();  
      SSConnectionInfoStatus connectionStatus = napi.getStatus();
      // Any status other than SUCCESS makes the address editable again, overriding the edit-mode
      // lock set in initFields.
      if( connectionStatus!=SSConnectionInfoStatus.SUCCESS ) {
        tfIPAddress.setEnabled(true);
        tfIPAddress.setEditable(true);      	
      }
      
      // Re-syncs the key user field and button with the values just loaded, since setting them may
      // not have gone through the listeners.
      selectKeyUserFieldsMediator.validate() ;
      
      // invalidate before the changes and revalidate after them make the layout refresh once the
      // enable states have changed.
      revalidate();
  }
  
  /**
  * A SVC5 version that may have more versions
  */
  private final SVC5Plus _SVC5Plus_ = new SVC5Plus() ;
  
  /**
   * Single combo box entry standing for SVC5 and later device types.
   */
  private final class SVC5Plus {
	private StorageSubsystemType svcType = StorageSubsystemType.SVC5;
	private SVC5Plus( ) {}

	private SVC5Plus( StorageSubsystemType type ) {
		checkAndSet(type);
	}
	
	private SVC5Plus set(StorageSubsystemType type) {
		checkAndSet(type);
		return this ;
	}

	private void checkAndSet(StorageSubsystemType type) {
		// Keeps any type that NapiUtil treats as SVC5 or later and falls back to SVC5 for anything
		// else, so the entry never holds SVC4.
		svcType = NapiUtil.isSvc5Plus(type) ?  type : StorageSubsystemType.SVC5 ;
	}
  }
  
  private StorageSubsystemType getSelectedType() {
	 Object selectedItem = cbVersion.getSelectedItem() ;
	 if( selectedItem instanceof SVC5Plus ) {
		 // Returns the concrete later type last stored by setSelectedType, not just SVC5, so
		 // converToNAPI keeps a loaded device's exact type.
		 return ((SVC5Plus)selectedItem).svcType ;
	 }

	 // Otherwise the only other entry is SVC4.
	 return (StorageSubsystemType)selectedItem ;
  }
  
  private void setSelectedType(StorageSubsystemType type) {
	if ( type==StorageSubsystemType.SVC4 ) {
		 cbVersion.setSelectedItem(StorageSubsystemType.SVC4);
	} else {
		 // set changes the shared entry in place and returns it, so the combo still holds the same
		 // object and isSVC5Plus stays true.
		 cbVersion.setSelectedItem(_SVC5Plus_.set(type));
	}
  }
  
  private boolean isSVC5Plus() {
	return  cbVersion.getSelectedItem() == _SVC5Plus_;
  }
}
