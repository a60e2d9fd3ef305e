/*
 * Form that asks for the admin password in its top half and a new password plus its confirmation
 * under a host authentication heading in its bottom half. The three password fields are public
 * static, so other code reads them through the class.
 */
package com.syrerio.itsrm.tools.changepasswords;

import com.syrerio.itsrm.gui.GuiUtil;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.EmptyBorder;

public class SSPCLoginPanel extends JPanel {
	private JLabel infoText;
	private JLabel pass;
	private JLabel hpass;
	private JLabel cpass;
	private JLabel hostAuthText;
	public static JPasswordField pf;
	public static JPasswordField hpf1;
	public static JPasswordField hpf2;
	
	
	public SSPCLoginPanel() {
		
		infoText = new JLabel(GuiUtil.getString("SSPC_INFO_LOGIN"));
		pass = new JLabel(GuiUtil.getString("ADMIN_PASSWORD"));
		hpass = new JLabel(GuiUtil.getString("ENTER_NEW_PASSWORD"));
		cpass = new JLabel(GuiUtil.getString("CONFIRM_NEW_PASSWORD"));
		hostAuthText = new JLabel(GuiUtil.getString("HOST_AUTH_PASS"));
		
		pf = new JPasswordField(20);
		setBorder(new EmptyBorder(10, 10, 10, 10));
		// Two rows of equal height with a 50 pixel gap between the admin part and the new password
		// part.
		setLayout(new GridLayout(2, 1, 10, 50));
		
		JPanel pn = new JPanel(new BorderLayout());
		JPanel ps = new JPanel(new GridLayout(2, 2, 5, 5));
		// The two empty labels fill the first grid row, so the admin password row sits lower in
		// its part.
		ps.add(new JLabel());
		ps.add(new JLabel()); ps.add(pass); ps.add(pf);
		
		JPanel pc = new JPanel(new BorderLayout());
		JPanel pc1 = new JPanel(new GridLayout(3, 2, 5, 5));
		pc.add(hostAuthText, BorderLayout.CENTER);
		pc1.add(new JLabel());
		pc1.add(new JLabel());
		hpf1 = new JPasswordField(20);
		hpf2 = new JPasswordField(20);
		pc1.add(hpass); pc1.add(hpf1); pc1.add(cpass); pc1.add(hpf2); 
		
		pc.add(pc1, BorderLayout.SOUTH);
		
		pn.add(infoText, BorderLayout.NORTH);
		pn.add(ps, BorderLayout.SOUTH);
		
		add(pn);
		add(pc);
	}
}
