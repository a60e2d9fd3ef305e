package com.syrerio.itsrm.tools.changepasswords;

import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/*
 * Radio button panel for choosing the password to change. The button matching
 * the given choice is selected initially; selecting another button stores the
 * new value in ChangePasswords.choice.
 */

public class ChoicePanel extends JPanel {
    /**
     * These strings are the initial button labels and also the action commands; setText replaces
     * each label with localized text right after.
     */
    private String db2 = "db2";
    private String service = "service";
    private String tpcR="tpcR";//TPC-R user
    private String newUser = "newUser";//install user

    private JRadioButton db2Button;
    private JRadioButton serviceButton;
    private JRadioButton tpcRButton;
    private JRadioButton newUserButton;
    
    private ButtonGroup group;

    private int selectedChoice;
    /**
     * These codes are written to ChangePasswords.choice and match the title codes in ProgressPanel
     * (2, 3, 5, 6).
     */
    private static final int DB2_CHOICE = 2;
    private static final int SERVICE_CHOICE = 3;
    private static final int TPCR_CHOICE = 5;
    private static final int NEW_USER_CHOICE = 6;

    /**
     * Initializes the radio button group with the passwords that can be
     * changed
     * 
     * @param choice
     *            The currently selected choice of password
     */
    public ChoicePanel(int choice, int osType) {

	selectedChoice = choice;
	group = new ButtonGroup();

	// DB2 choice
	db2Button = new JRadioButton(db2);
	db2Button.setText(GuiUtil.getString("CHANGE_DB2_PASSWORD"));
	db2Button.setActionCommand(db2);

	// The service option is built only when osType is 5; the same test at the layout step must
	// stay in step with this one.
	if (osType == 5) {
	    /*
	     * service choice
	     */
	    serviceButton = new JRadioButton(service);
	    serviceButton.setText(GuiUtil.getString("CHANGE_SERVICE_PASSWORD"));
	    serviceButton.setActionCommand(service);

	    group.add(serviceButton);
	    serviceButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent actionevent) {
		    selectedChoice = SERVICE_CHOICE;
		    ChangePasswords.choice = SERVICE_CHOICE;
		}
	    });
	}
	
	/* install user choice
	 * note that this option is only available for SSPC instances
	 */
	if (checkSSPC()){
		newUserButton=new JRadioButton(newUser);
		newUserButton.setText(GuiUtil.getString("CHANGE_INSTALL_USER"));
		newUserButton.setActionCommand(newUser);
		
		group.add(newUserButton);
		newUserButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			selectedChoice = NEW_USER_CHOICE;
			ChangePasswords.choice = NEW_USER_CHOICE;
		}
		});
	}


	// TPC-R choice
	tpcRButton = new JRadioButton(tpcR);
	tpcRButton.setText(GuiUtil.getString("CHANGE_TPCR_PASSWORD"));
	tpcRButton.setActionCommand(tpcR);

	// One group for all buttons, so selecting one clears the others.
	group.add(db2Button);
	group.add(tpcRButton);
	
	// Any choice other than 2, 3 or 5 selects the install user button.
	if (selectedChoice == DB2_CHOICE) {
	    db2Button.setSelected(true);
	} else if (selectedChoice == SERVICE_CHOICE) {
	    serviceButton.setSelected(true);
	} else if(selectedChoice == TPCR_CHOICE){
	    tpcRButton.setSelected(true);
	} else {
	    newUserButton.setSelected(true);
	}

	// Each listener sets both the local field and the static ChangePasswords.choice, which the OK
	// handler in ChoiceDlg reads.
	db2Button.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent actionevent) {
		selectedChoice = DB2_CHOICE;
		ChangePasswords.choice = DB2_CHOICE;
	    }
	});

	tpcRButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent actionevent) {
		    selectedChoice = TPCR_CHOICE;
		    ChangePasswords.choice = TPCR_CHOICE;
		}
	    });


	
	JPanel jpanel = new JPanel();
	// Zero rows with one column: a single column with one row per button added.
	jpanel.setLayout(new GridLayout(0, 1));
	jpanel.add(db2Button);

	if (osType == 5) {
	    jpanel.add(serviceButton);
	}
    	jpanel.add(tpcRButton);
    	if (checkSSPC())
    		jpanel.add(newUserButton);
    		

	setLayout(new BorderLayout());
	// This BoxLayout replaces the BorderLayout set just above, so the WEST constraint on the next
	// add has no layout effect.
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	add(jpanel, BorderLayout.WEST);

	// Caps the height at 150 pixels so the vertical BoxLayout in the dialog does not stretch the
	// buttons.
	setMaximumSize(new Dimension(1000, 150));
    }

    /**
     * Returns the currently selected choice of password
     *
     *@return The User selected choice of password
     */
    public int getChoice() {
	return selectedChoice;

    }
    // true when the SSPC version file exists and the tool runs in mode 3
    private boolean checkSSPC()
    {
    	// The file is checked on every call, so creating or removing it between calls changes the
    	// result.
    	File f = new File("C:\\SSPC\\version.txt");
		if (f.exists()) {
			if (ChangePasswords.isSSPC == 3) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
    }
}
