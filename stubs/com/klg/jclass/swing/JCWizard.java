/*
 * Stand-in for the JClass wizard (com.klg.jclass.swing, a commercial library that no registry
 * serves), drawn with Swing: the pages in a card layout; Next and Back ask the listeners, which
 * may refuse the change or pick another page.
 */
package com.klg.jclass.swing;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

public class JCWizard extends JPanel {
    private static final long serialVersionUID = 1L;

    private final CardLayout cards = new CardLayout();
    private final JPanel pagePanel = new JPanel(cards);
    private final ArrayList<Component> pages = new ArrayList<Component>();
    private final ArrayList<JCWizardListener> listeners = new ArrayList<JCWizardListener>();
    private Component currentPage;

    public JCWizard() {
        super(new java.awt.BorderLayout());
        super.add(pagePanel, java.awt.BorderLayout.CENTER);
    }

    /** The panel the pages are shown in; a subclass may place it elsewhere. */
    protected JPanel getPagePanel() {
        return pagePanel;
    }

    public void addWizardListener(JCWizardListener l) {
        listeners.add(l);
    }

    /** Adds a page at the end; the first page added is shown first. */
    public Component add(Component page) {
        return insertPage(page, pages.size());
    }

    protected Component insertPage(Component page, int index) {
        if (pages.contains(page))
            return page;
        pages.add(index, page);
        pagePanel.add(page, String.valueOf(System.identityHashCode(page)));
        if (currentPage == null)
            showPage(page);
        return page;
    }

    public ArrayList<Component> getPages() {
        return pages;
    }

    public Component getCurrentPage() {
        return currentPage;
    }

    public void showPage(Component page) {
        if (!pages.contains(page))
            insertPage(page, pages.size());
        currentPage = page;
        cards.show(pagePanel, String.valueOf(System.identityHashCode(page)));
    }

    private Component neighbour(int step) {
        int i = pages.indexOf(currentPage) + step;
        return i >= 0 && i < pages.size() ? pages.get(i) : null;
    }

    public void next() {
        JCWizardEvent e = new JCWizardEvent(this, currentPage, neighbour(1));
        for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners))
            l.nextBegin(e);
        if (!e.getAllowChange() || e.getNewPage() == null)
            return;
        showPage(e.getNewPage());
        for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners))
            l.nextEnd(e);
    }

    public void previous() {
        JCWizardEvent e = new JCWizardEvent(this, currentPage, neighbour(-1));
        for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners))
            l.previousBegin(e);
        if (!e.getAllowChange() || e.getNewPage() == null)
            return;
        showPage(e.getNewPage());
        for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners))
            l.previousEnd(e);
    }

    public void finish() {
        JCWizardEvent e = new JCWizardEvent(this, currentPage, null);
        for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners))
            l.finished(e);
    }

    public void cancel() {
        JCWizardEvent e = new JCWizardEvent(this, currentPage, null);
        for (JCWizardListener l : new ArrayList<JCWizardListener>(listeners))
            l.canceled(e);
    }
}
