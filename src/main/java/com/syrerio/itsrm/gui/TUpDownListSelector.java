/*
 * Lays out three equal columns: the source list, a column of buttons, and the selected list, each
 * list in a titled scroll pane. The panel listens to its own buttons. Moving takes items out of
 * one DefaultListModel and appends them to the other, and up and down move the first selected item
 * of the selected list one place. Both lists must hold a DefaultListModel, since every action
 * casts to it.
 */
package com.syrerio.itsrm.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Picks items from a source list into a selected list (both with a DefaultListModel), with
 * buttons to move the chosen items across and, when asked for, to move them up and down in the
 * selected list.
 */
public class TUpDownListSelector extends JPanel implements ActionListener
{
    private static final long serialVersionUID = 1L;

    protected JList srcList;
    protected JList selList;
    private final JButton addButton = new JButton(">>");
    private final JButton removeButton = new JButton("<<");
    private final JButton upButton = new JButton(GuiUtil.getString("LABEL_UP"));
    private final JButton downButton = new JButton(GuiUtil.getString("LABEL_DOWN"));

    public TUpDownListSelector(JList srcList, JList selList, String srcTitle, String selTitle, boolean upDown)
    {
        super(new GridLayout(1, 3, 5, 5));
        this.srcList = srcList;
        this.selList = selList;
        add(titled(srcList, srcTitle));
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
        // Glue above and below centres the buttons vertically.
        buttons.add(Box.createVerticalGlue());
        // Without upDown, the up and down buttons are never added or listened to, so shift cannot
        // be reached.
        JButton[] all = upDown ? new JButton[] { addButton, removeButton, upButton, downButton }
            : new JButton[] { addButton, removeButton };
        for (int i = 0; i < all.length; i++)
        {
            all[i].addActionListener(this);
            buttons.add(all[i]);
        }
        buttons.add(Box.createVerticalGlue());
        add(buttons);
        add(titled(selList, selTitle));
    }

    private static JPanel titled(JList list, String title)
    {
        JPanel p = new JPanel(new BorderLayout());
        p.setBorder(BorderFactory.createTitledBorder(title));
        p.add(new JScrollPane(list), BorderLayout.CENTER);
        return p;
    }

    private static void move(JList from, JList to)
    {
        DefaultListModel src = (DefaultListModel) from.getModel();
        DefaultListModel dst = (DefaultListModel) to.getModel();
        // Indices come back in ascending order and the loop runs from the last, so removing an
        // item never shifts an index still to be handled. The moved items land reversed: choosing
        // [1, 3] in [a, b, c, d] appends d, then b, and leaves [a, c].
        int[] chosen = from.getSelectedIndices();
        for (int i = chosen.length - 1; i >= 0; i--)
        {
            dst.addElement(src.getElementAt(chosen[i]));
            src.removeElementAt(chosen[i]);
        }
    }

    private void shift(int step)
    {
        DefaultListModel model = (DefaultListModel) selList.getModel();
        int i = selList.getSelectedIndex();
        int j = i + step;
        // Does nothing with no selection, for up on the first item or for down on the last. With
        // several items selected, getSelectedIndex gives the first, and only that item moves.
        if (i < 0 || j < 0 || j >= model.getSize())
            return;
        // Removing before adding keeps j valid. For [a, b, c] with b selected and step 1, b is
        // removed to give [a, c] and put back at 2 to give [a, c, b], and the selection follows
        // it.
        Object item = model.remove(i);
        model.add(j, item);
        selList.setSelectedIndex(j);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object b = e.getSource();
        if (b == addButton)
            move(srcList, selList);
        else if (b == removeButton)
            move(selList, srcList);
        else if (b == upButton)
            shift(-1);
        else if (b == downButton)
            shift(1);
    }
}
