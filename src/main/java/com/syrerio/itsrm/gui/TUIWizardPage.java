/*
 * Gives each page of a TUIWizard a header with a bold title and a description, a label for the
 * wizard's contents, and the hooks the wizard calls before leaving the page. Subclasses override
 * nextBegin or previousBegin to check input, and TUIWizard passes the result on as whether the
 * page may change.
 */
package com.syrerio.itsrm.gui;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.klg.jclass.swing.JCWizardPage;

/**
 * A page of a TUIWizard: a header with title and description above the page's content. The
 * wizard lists it in its contents under its toc label.
 */
public class TUIWizardPage extends JCWizardPage
{
    private static final long serialVersionUID = 1L;

    private final JLabel title = new BoldLabel("");
    private final JLabel description = new JLabel();
    /**
     * Null until set; toString then falls back to the title text.
     */
    private String tocLabel;
    /** Whether the wizard lists the page in its contents. */
    boolean inToc = true;

    public TUIWizardPage(String title, String description)
    {
        JPanel header = new JPanel();
        header.setLayout(new BoxLayout(header, BoxLayout.Y_AXIS));
        header.setBorder(BorderFactory.createEmptyBorder(5, 5, 10, 5));
        header.add(this.title);
        header.add(this.description);
        add(header, BorderLayout.NORTH);
        // Fills the labels that the field initialisers left empty. setHeader may be called again
        // later to change them.
        setHeader(title, description);
    }

    public void setHeader(String title, String description)
    {
        this.title.setText(title);
        this.description.setText(description);
    }

    public void setTocLabel(String tocLabel)
    {
        this.tocLabel = tocLabel;
    }

    /** The toc label, as the wizard's contents show it. */
    public String toString()
    {
        return tocLabel != null ? tocLabel : title.getText();
    }

    /** Links the page's Help button and F1 to the help topic. */
    public void setUpHelp(String helpID)
    {
        Help.setUpHelp(this, getHelpButton(), helpID);
    }

    /** Whether the wizard may go on to the next page; the page checks its input here. */
    public boolean nextBegin()
    {
        return true;
    }

    /**
     * Returning false keeps the wizard on this page when going back; by default the page may
     * always be left.
     */
    public boolean previousBegin()
    {
        return true;
    }

    /** Fills the page anew before it is shown. */
    public void refresh()
    {
    }
}
