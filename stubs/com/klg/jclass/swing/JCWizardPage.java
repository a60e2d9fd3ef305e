/*
 * Stand-in for the JClass wizard page (com.klg.jclass.swing, a commercial library that no registry
 * serves), drawn with Swing: a content pane above a row of Back, Next, Finish, Cancel and Help
 * buttons that drive the JCWizard holding the page through a listener of their own, so a page that
 * is itself an ActionListener keeps them working.
 */
package com.klg.jclass.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class JCWizardPage extends JPanel {
    private static final long serialVersionUID = 1L;

    private final JPanel contentPane = new JPanel(new BorderLayout());
    private final JButton previousButton = new JButton("< Back");
    private final JButton nextButton = new JButton("Next >");
    private final JButton finishButton = new JButton("Finish");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton helpButton = new JButton("Help");

    public JCWizardPage() {
        super(new BorderLayout());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton[] all = { previousButton, nextButton, finishButton, cancelButton, helpButton };
        for (int i = 0; i < all.length; i++) {
            all[i].addActionListener(navigation);
            buttons.add(all[i]);
        }
        super.add(contentPane, BorderLayout.CENTER);
        super.add(buttons, BorderLayout.SOUTH);
    }

    public Container getContentPane() {
        return contentPane;
    }

    public JButton getPreviousButton() {
        return previousButton;
    }

    public JButton getNextButton() {
        return nextButton;
    }

    public JButton getFinishButton() {
        return finishButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getHelpButton() {
        return helpButton;
    }

    private final ActionListener navigation = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            JCWizard wizard = (JCWizard) SwingUtilities.getAncestorOfClass(JCWizard.class, JCWizardPage.this);
            if (wizard == null)
                return;
            Object b = e.getSource();
            if (b == nextButton)
                wizard.next();
            else if (b == previousButton)
                wizard.previous();
            else if (b == finishButton)
                wizard.finish();
            else if (b == cancelButton)
                wizard.cancel();
        }
    };
}
