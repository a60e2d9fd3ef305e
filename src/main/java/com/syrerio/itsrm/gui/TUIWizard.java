/*
 * Places a list of contents beside the JClass wizard's pages, built from the TUIWizardPages
 * flagged inToc, and marks the page being shown. insertAfter places pages and rebuilds the list.
 * The listener callbacks ask the current TUIWizardPage whether it may be left, then rebuild the
 * list after each move so the new current page is marked.
 */
package com.syrerio.itsrm.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

import com.klg.jclass.swing.JCWizard;
import com.klg.jclass.swing.JCWizardEvent;
import com.klg.jclass.swing.JCWizardListener;

/**
 * A wizard of the console: its pages (TUIWizardPage) on the right, their table of contents on the
 * left with the current page marked.
 */
public class TUIWizard extends JCWizard implements JCWizardListener
{
    private static final long serialVersionUID = 1L;

    private final DefaultListModel toc = new DefaultListModel();
    private final JList tocList = new JList(toc);

    public TUIWizard()
    {
        tocList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Disabled so clicks cannot change the mark; only code sets the selection.
        tocList.setEnabled(false);
        tocList.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Fixes the contents column at 180 pixels wide.
        tocList.setPreferredSize(new Dimension(180, 10));
        add(tocList, BorderLayout.WEST);
    }

    /** Sets the size of the wizard. */
    public void setWorkAreaSize(int width, int height)
    {
        setPreferredSize(new Dimension(width, height));
    }

    /** Puts page right after the page after; inToc: whether it is listed in the contents. */
    public void insertAfter(TUIWizardPage page, boolean inToc, TUIWizardPage after)
    {
        page.inToc = inToc;
        // If after is not a page, indexOf gives -1 and the new page is appended. Otherwise it goes
        // at after's index plus one: with pages [A, B, C] and after B at index 1, it lands at 2.
        int i = getPages().indexOf(after);
        insertPage(page, i < 0 ? getPages().size() : i + 1);
        // Rebuilt at once, so a page with inToc set shows in the contents right away.
        updateToc();
    }

    /** Lists the pages in the table of contents. */
    public void updateToc()
    {
        // Rebuilt from scratch each time, so pages removed or reflagged drop out. Components that
        // are not TUIWizardPages are never listed. The list shows each page through its toString.
        toc.clear();
        for (Component page : getPages())
        {
            if (page instanceof TUIWizardPage && ((TUIWizardPage) page).inToc)
                toc.addElement(page);
        }
        // Marks the current page and scrolls it into view.
        if (getCurrentPage() != null)
            tocList.setSelectedValue(getCurrentPage(), true);
    }

    /** Marks page, the one shown next, in the table of contents. */
    public void updateToc(TUIWizardPage page)
    {
        // The rebuild marks the current page first; the mark then moves to page, the one about to
        // be shown.
        updateToc();
        tocList.setSelectedValue(page, true);
    }

    /** Marks page, the one shown when going back, in the table of contents. */
    public void updatePreviousToc(TUIWizardPage page)
    {
        updateToc(page);
    }

    /** Asks the page whether it may be left. */
    public void nextBegin(JCWizardEvent e)
    {
        // Pages of other types are let through unasked. A TUIWizardPage whose nextBegin returns
        // false keeps the wizard on that page.
        if (e.getCurrentPage() instanceof TUIWizardPage)
            e.setAllowChange(((TUIWizardPage) e.getCurrentPage()).nextBegin());
    }

    public void nextEnd(JCWizardEvent e)
    {
        // The current page has changed by now, so the rebuild marks the new one.
        updateToc();
    }

    public void previousBegin(JCWizardEvent e)
    {
        if (e.getCurrentPage() instanceof TUIWizardPage)
            e.setAllowChange(((TUIWizardPage) e.getCurrentPage()).previousBegin());
    }

    public void previousEnd(JCWizardEvent e)
    {
        updateToc();
    }

    public void finished(JCWizardEvent e)
    {
    }

    public void canceled(JCWizardEvent e)
    {
    }
}
