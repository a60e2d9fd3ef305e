/*
 * Stand-in for the JClass wizard listener (com.klg.jclass.swing, a commercial library that no
 * registry serves): the events of a JCWizard, with only the members the console calls.
 */
package com.klg.jclass.swing;

import java.util.EventListener;

public interface JCWizardListener extends EventListener {
    void nextBegin(JCWizardEvent e);

    void nextEnd(JCWizardEvent e);

    void previousBegin(JCWizardEvent e);

    void previousEnd(JCWizardEvent e);

    void finished(JCWizardEvent e);

    void canceled(JCWizardEvent e);
}
