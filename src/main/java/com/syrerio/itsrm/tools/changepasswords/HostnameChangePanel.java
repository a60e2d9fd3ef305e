/*
 * Two-row form with a user name field prefilled from ChangePasswords.getDB2user() and an empty
 * password field; both fields are public static, so other code reads the most recently built
 * panel's input through the class.
 */
package com.syrerio.itsrm.tools.changepasswords;

import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class HostnameChangePanel extends JPanel {
	public static JTextField user;
	public static JPasswordField pass;

	public HostnameChangePanel() {

		setBorder(new EmptyBorder(10, 10, 10, 10));
		setLayout(new GridLayout(2, 2, 10, 10));

		add(new JLabel(GuiUtil.getString("LABEL_USERNAME")));
		user=new JTextField(20);
		user.setText(ChangePasswords.getDB2user());
		add(user);
		

		add(new JLabel(GuiUtil.getString("LABEL_PASSWORD")));
		pass = new JPasswordField(20);
		add(pass);

	}
}
