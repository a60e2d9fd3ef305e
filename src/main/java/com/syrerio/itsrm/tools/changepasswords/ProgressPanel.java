/*
 * Modal progress dialog whose title and heading label depend on the password choice, above a
 * read-only text area that updateProgress fills one line per message. Back To Main and Exit start
 * disabled and the window close button is ignored, so the dialog can only be left after
 * enableButtons is called. Back To Main hides the dialog, disposes the window that matches
 * ChangePasswords.isSSPC and restarts the selection through ChangePasswords.doChoice(); Exit
 * closes ChangePasswords.logOutput and ends the JVM. The dialog opens at, and Back To Main saves
 * its position into, the shared ChangePasswords.point.
 */
package com.syrerio.itsrm.tools.changepasswords;

import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Progress indicator for password changes. Displays progress of the password
 * change and allows the user to exit the application
 */
public class ProgressPanel extends JDialog {

	private JButton backToMain;

	private JButton exitBtn;

	private JLabel working;

	private JTextArea showProgress;

	private JDialog containingFrame;

	private JFrame frame1;

	private int choiceVar;

	private static final int DB2_TITLE = 2;

	private static final int SERVICES_TITLE = 3;

	private static final int SSPC_TITLE = 4;// for SSPC user

	private static final int TPCR_TITLE = 5;// for TPCR user
	
	private static final int NEW_USER_TITLE = 6;//for user created during install
	
	private static final int HOSTNAME_CHANGE_TITLE = 7;//for change the hostname

	/**
	 * Creates the password change progress indicator by initializing some of
	 * the progress indicator widgets.
	 * 
	 * @param frame
	 *            parent frame associated with this panel
	 * @param choiceVar
	 *            choice of password change
	 */

	public ProgressPanel(JFrame frame, int choiceVar) {

		// Modal, so input to the owner frame is blocked and a setVisible(true) call returns only
		// once the dialog is hidden again.
		super(frame, true);

		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		frame1 = frame;

		this.choiceVar = choiceVar;

		// Kept so the anonymous listener can hide the dialog, since inside the listener "this" is
		// the listener itself.
		containingFrame = this;

		// Titles are set for choices 2, 3, 5, 6 and 7; choice 4 (SSPC) sets only the heading label
		// below.
		if (choiceVar == DB2_TITLE) {

			// For DB2 the user name is appended to the localized title, for example the title text
			// followed by the value of ChangePasswords.getDB2user().
			setTitle(GuiUtil.getString("DB2_TITLE") + ChangePasswords.getDB2user());

		}

		if (choiceVar == SERVICES_TITLE) {
			setTitle(GuiUtil.getString("SERVICES_TITLE"));

		}

		if (choiceVar == TPCR_TITLE) {

			setTitle(GuiUtil.getString("TPCR_CHOICE"));

		}
		
		if (choiceVar == NEW_USER_TITLE) {

			setTitle(GuiUtil.getString("NEW_USER_TITLE"));

		}
		
		if (choiceVar == HOSTNAME_CHANGE_TITLE) {

			setTitle(GuiUtil.getString("HOSTNAME_CHANGE_TITLE"));

		}

		// The heading label is picked from the same choice value, using the progress text for each
		// choice.
		if (choiceVar == DB2_TITLE) {

			working = new JLabel(GuiUtil.getString("DB2_PASS_PROGRES"));

		}

		if (choiceVar == SERVICES_TITLE) {

			working = new JLabel(GuiUtil.getString("SERVICES_PASS_PROGRES"));

		}

		if (choiceVar == SSPC_TITLE) {

			working = new JLabel(GuiUtil.getString("SSPC_TITLE"));

		}

		if (choiceVar == TPCR_TITLE) {

			working = new JLabel(GuiUtil.getString("TPCR_PASS_PROGRES"));

		}
		
		if (choiceVar == NEW_USER_TITLE) {

			working = new JLabel(GuiUtil.getString("NEW_USER_PROGRESS"));

		}
		
		if (choiceVar == HOSTNAME_CHANGE_TITLE) {

			working = new JLabel(GuiUtil.getString("HOSTNAME_CHANGE_PROGRESS"));

		}



		JPanel topPane = new JPanel();

		topPane.setLayout(new BoxLayout(topPane, BoxLayout.Y_AXIS));

		topPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(20,
				10, 10, 10), BorderFactory.createEtchedBorder()));

		topPane.add(working);

		// Rows and columns only set the preferred size; the scroll pane with its always-shown
		// vertical bar keeps the text inside the 550 by 400 dialog.
		showProgress = new JTextArea("", 300, 150);

		showProgress.setEditable(false);
		showProgress.setLineWrap(true);
		JScrollPane showPane = new JScrollPane(showProgress);

		showPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		showPane.setAutoscrolls(true);

		JPanel jpanel = new JPanel();

		jpanel.setLayout(new BoxLayout(jpanel, BoxLayout.X_AXIS));

		jpanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 5));

		jpanel.add(Box.createHorizontalGlue());

		backToMain = new JButton("Back To Main");

		backToMain.setEnabled(false);

		backToMain.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				// Saved so the next window opens where this dialog was.
				ChangePasswords.point.setLocation(getLocation());
				containingFrame.setVisible(false);
				
				// Mode 1 disposes the main window and mode 0 the SSPC dialog; other modes dispose
				// neither before the choice is restarted.
				if (ChangePasswords.isSSPC ==1) {
					ChangePasswords.cpMain.dispose();
				}
				if (ChangePasswords.isSSPC==0){//the password change dialog should dispose off also
					ChangePasswords.cdlg.dispose();
				}
				ChangePasswords.doChoice();

			}

		});

		exitBtn = new JButton("Exit");

		exitBtn.setEnabled(false);

		exitBtn.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent ae) {

				try {
					// A failure to close the log is only printed, and the program still exits.
					ChangePasswords.logOutput.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				System.exit(0);

			}

		});

		jpanel.add(backToMain);

		jpanel.add(exitBtn);

		jpanel.add(Box.createRigidArea(new Dimension(10, 0)));

		JScrollPane sp = new JScrollPane(jpanel);

		Container cp = getContentPane();

		cp.add(sp, BorderLayout.SOUTH);

		cp.add(topPane, BorderLayout.NORTH);

		cp.add(showPane, BorderLayout.CENTER);

		setSize(550, 400);
		
		setLocation(ChangePasswords.point);

	}

	/**
	 * Updates the text area with the progress messages
	 * 
	 * @param str
	 *            progress message
	 */
	public void updateProgress(String str) {
		// A newline is added after each message, so every call shows as its own line.
		showProgress.append(str);
		showProgress.append("\n");
	}

	/**
	 * Enables the buttons for user interaction
	 */
	public void enableButtons() {
		// Called once the work is finished, releasing the only ways out of the dialog.
		backToMain.setEnabled(true);
		exitBtn.setEnabled(true);
	}
}
