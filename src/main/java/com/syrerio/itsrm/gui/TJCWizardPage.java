/*
 * Adds one helper to a JClass wizard page that hooks its Help button and F1 to a help topic
 * through Help.setUpHelp.
 */
package com.syrerio.itsrm.gui;

import com.klg.jclass.swing.JCWizardPage;

/**
 * A wizard page without header or contents entry, for wizards whose panel is built elsewhere.
 */
public class TJCWizardPage extends JCWizardPage
{
    private static final long serialVersionUID = 1L;

    /** Links the page's Help button and F1 to the help topic. */
    public void setUpHelp(String helpID)
    {
        Help.setUpHelp(this, getHelpButton(), helpID);
    }
}
