package com.syrerio.itsrm.tools.changepasswords;

import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Dialog box that allows the user to select the new password to be set. For
 * SSPC, the dialog box shows the admin password to be updated
 */
public class ChoiceDlg extends JFrame {
    private JPanel mainPanel = null;

    private JButton okBtn;
    private JButton exitBtn;

    /**
     * This constructor only sets the frame title; it adds no panel, buttons, size or location.
     */
    public ChoiceDlg() {
    	super(GuiUtil.getString("LABEL_CHANGEPASSWORD_FRAMETITLE"));
    }

    /**
     * Populates the dialog box with the panel matching the given mode
     *
     * @param choice
     *            The currently selected choice of password
     */
    public ChoiceDlg(int choice, int osType, int isSSPC) {
	
	// The same mode value picks the title, the panel and the window size below: 1 and 3 give the
	// password choice, 0 the SSPC admin login, and 7 the hostname change.
	if (isSSPC==1 || isSSPC==3) {
		setTitle(GuiUtil.getString("LABEL_CHANGEPASSWORD_FRAMETITLE"));
	}
	if (isSSPC==0) {
		setTitle(GuiUtil.getString("LABEL_SSPC_FRAMETITLE"));
	}
	
	if (isSSPC==7) {
		setTitle(GuiUtil.getString("LABEL_UPDATE_HOSTNAME_FRAMETITLE"));
	}

	URL iURL = GuiUtil.class.getResource("images/icon.gif");
	setIconImage(Toolkit.getDefaultToolkit().getImage(iURL));

	// Closing this window ends the whole program, not just the frame.
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	// the password choice panel is shown for the password change only;
	// an SSPC user does not need to select a password choice
	
	if (isSSPC==1 || isSSPC==3) {
		mainPanel=null;
		mainPanel = new ChoicePanel(choice, osType);
	}
	
	if (isSSPC==0){
		//show a panel which accepts the admin password
		mainPanel=null;
		mainPanel = new SSPCLoginPanel();
	}
	if (isSSPC==7) {
		//show a panel which accepts the db2 user password
		mainPanel=null;
		mainPanel = new HostnameChangePanel();
	}
	// Make a panel with an etched border and the
	// proper layout for the widgets on the dialog box
	JPanel topPane = new JPanel();
	topPane.setLayout(new BoxLayout(topPane, BoxLayout.Y_AXIS));
	topPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(20,
		10, 10, 10), BorderFactory.createEtchedBorder()));
	topPane.add(mainPanel);

	JPanel jpanel = new JPanel();
	// Add the ok and exit buttons to the dialog.
	jpanel.setLayout(new BoxLayout(jpanel, BoxLayout.X_AXIS));
	jpanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 5));
	jpanel.add(Box.createHorizontalGlue());
	
	exitBtn = new JButton(GuiUtil.getString("EXIT_PROGRAM"));
	exitBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		// This reads the static ChangePasswords.isSSPC, not the constructor argument, so the two
		// must agree.
		if (ChangePasswords.isSSPC==0){
			int n = JOptionPane.showConfirmDialog(null, GuiUtil.getString("SSPC_EXIT"),GuiUtil.getString("WARNMSG_TITLE"), 
					JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
			// 0 is JOptionPane.YES_OPTION; No, or closing the prompt, keeps the dialog open.
			if (n==0){
				System.exit(0);
			}
		}
		else{
			System.exit(0);
		}
	    }
	});
	
	okBtn = new JButton(GuiUtil.getString("LABEL_OK")) ;
	okBtn.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent ae) {
		// Saves this frame's position so the next window opens in the same place.
		ChangePasswords.point.setLocation(getLocation());
		if(ChangePasswords.isSSPC==1 || ChangePasswords.isSSPC==3){
			try {
				new ChangePasswords();
				ChangePasswords.loadPassChange(ChangePasswords.choice);
				// The dialog is disposed only if loadPassChange returns normally; on IOException
				// the trace is printed and the dialog stays open.
				ChoiceDlg.this.dispose();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if (ChangePasswords.isSSPC==0){
			//check if the password provided is the admin password 
			ChangePasswords.validateSSPC();
		}
		if (ChangePasswords.isSSPC==7){
			ChangePasswords.changeHostname();
		}
	    }
	});

	jpanel.add(okBtn);
	
	jpanel.add(exitBtn);

	jpanel.add(Box.createRigidArea(new Dimension(10, 0)));

	JScrollPane sp = new JScrollPane(jpanel);
	//------------------------------------------------------
	// Put the panel into the dialog box.
	Container cp = getContentPane();
	cp.add(topPane, BorderLayout.NORTH);
	cp.add(sp, BorderLayout.SOUTH);

	if(isSSPC==1 || isSSPC==3 || isSSPC==7)
		setSize(400, 300);
	// Mode 0 is taller because the login panel stacks the admin password above the new and confirm
	// fields.
	if(isSSPC==0){
		setSize(450, 560);
	}
	setLocation(ChangePasswords.point);


    }
}
