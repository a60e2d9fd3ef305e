/*
 * Stand-in for the JClass wizard event (com.klg.jclass.swing, a commercial library that no
 * registry serves): the page being left, the page to be shown (a listener may change it) and
 * whether the change is allowed.
 */
package com.klg.jclass.swing;

import java.awt.Component;
import java.util.EventObject;

public class JCWizardEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    private final Component currentPage;
    private Component newPage;
    private boolean allowChange = true;

    public JCWizardEvent(Object source, Component currentPage, Component newPage) {
        super(source);
        this.currentPage = currentPage;
        this.newPage = newPage;
    }

    /** @param allowChange whether the change is allowed unless a listener refuses it */
    public JCWizardEvent(Object source, Component currentPage, Component newPage, boolean cancelable,
            boolean allowChange) {
        this(source, currentPage, newPage);
        this.allowChange = allowChange;
    }

    public Component getCurrentPage() {
        return currentPage;
    }

    public Component getNewPage() {
        return newPage;
    }

    public void setNewPage(Component newPage) {
        this.newPage = newPage;
    }

    public boolean getAllowChange() {
        return allowChange;
    }

    public void setAllowChange(boolean allowChange) {
        this.allowChange = allowChange;
    }
}
