package com.ibm.tpc.napi.migration.ui.swing;

import com.syrerio.itsrm.common.Util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * GridBagPanel used as the basic building block for form layout. Its main utility is as a
 * convenient wrapper class for the use of the GridBagLayout.
 */
public class GridBagPanel extends JPanel {

    private static final long serialVersionUID = -3938075560532876965L;

    // Anchor and fill values
    public static final int HORZ = GridBagConstraints.HORIZONTAL;
    public static final int VERT = GridBagConstraints.VERTICAL;
    public static final int BOTH = GridBagConstraints.BOTH;
    public static final int NONE = GridBagConstraints.NONE;

    public static final int CENTER = GridBagConstraints.CENTER;
    /**
     * LINE_START and the other relative anchors follow the component orientation, so WEST is on
     * the right in a right-to-left layout.
     */
    public static final int WEST = GridBagConstraints.LINE_START;
    public static final int EAST = GridBagConstraints.LINE_END;
    public static final int NW = GridBagConstraints.FIRST_LINE_START;
    public static final int NE = GridBagConstraints.FIRST_LINE_END;
    public static final int SW = GridBagConstraints.LAST_LINE_START;
    public static final int SE = GridBagConstraints.LAST_LINE_END;

    public static final int NORTH = GridBagConstraints.PAGE_START;
    public static final int SOUTH = GridBagConstraints.PAGE_END;


    public static final Color TEXT_COLOR = new Color(0x48, 0x66, 0x96);

    private int WIDTH = 1; // used if exact dimensions are not specified
    private int HEIGHT = 1; // used if exact dimensions are not specified

    public static final Dimension TEXTFIELDSIZE = new Dimension(165, 25);
    public static final Dimension TEXTAREASIZE = new Dimension(165, 100);
    /**
     * This is the same Dimension object as TEXTAREASIZE, so changing one changes the other.
     */
    public static final Dimension TABLESIZE = TEXTAREASIZE;

    /**
     * One constraints object is reused for every add. GridBagLayout keeps its own copy when a
     * component is added, so changing gbc afterwards does not move components already placed.
     */
    private GridBagConstraints gbc;
    private Insets m_insets;

    private Insets titleInsets = new Insets(10, 5, 2, 8);
    private Insets subtitleInsets = new Insets(10, 10, 2, 8);
    private Insets descriptionInsets = new Insets(4, 12, 12, 8);

    /**
     * m_row and m_column are the auto-placement cursor, the cell the next auto-placed component
     * goes into.
     */
    private int m_anchor = NW;
    private int m_column = 0;
    private int m_fill = NONE;
    private int m_row = 0;

    private JLabel topLabel = new JLabel();

    /**
     * Default constructor
     */
    public GridBagPanel() {
        this(new Insets(4, 12, 4, 8));
    }

    /**
     * Construct GridBagPanel with provided Insets par ins Insets specifying the amount of space
     * between variety of components
     */
    public GridBagPanel(Insets ins) {
        super(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.anchor = m_anchor;
        // ins is kept by reference as the default insets, not copied.
        m_insets = ins;
        gbc.insets = m_insets;
        gbc.fill = m_fill;

    }

    /**
     * Sets default alignment method par anchor int representing new default alignment method
     */
    public void setDefaultAnchor(int anchor) {
        // This affects only components added afterwards.
        m_anchor = anchor;
        gbc.anchor = m_anchor;
    }

    /**
     * Sets default spacing par ins Insets representing new default spacing
     */
    public void setDefaultInsets(Insets ins) {
        m_insets = ins;
        gbc.insets = m_insets;
    }

    /**
     * Adds panel title par text String for text to display in title field
     */
    public void setTitle(String text) {
        // Each call adds a new label and replaces topLabel. changeTitle therefore updates only the
        // label from the latest call, and before any setTitle it changes a label that is not in
        // the panel.
        topLabel = new JLabel(text);
        Font font = topLabel.getFont();

        topLabel.setFont(font.deriveFont(Font.BOLD, font.getSize() + 4));

        // Both lines use the label's own text color.
        topLabel.setBorder(new DoubleLineBorder(topLabel.getForeground(), topLabel.getForeground()));
        // REMAINDER makes the label span the rest of the row. Because it does not advance the
        // column, the newRow call below is what moves later components past the title.
        add(topLabel, GridBagConstraints.REMAINDER, 1, HORZ, titleInsets);

        newRow();
    }

    /**
     * Change panel title par text String for text to display in title field
     */
    public void changeTitle(String text) {
        topLabel.setText(text);
    }

    /**
     * Add description panel par text String for text to begin the description panel
     */
    public void setDescription(String text) {
        // The text area is not focusable, so keyboard traversal skips it. With editing off and the
        // panel background, it reads as wrapped label text.
        JTextArea descriptionLabel = new JTextArea() {
            private static final long serialVersionUID = 3162897499194748670L;

            @Override
            public boolean isFocusable() {
                return false;
            }
        };
        Font font = descriptionLabel.getFont();

        // Keep the same font size, but change the style to plain
        descriptionLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));

        descriptionLabel.setEditable(false);
        descriptionLabel.setLineWrap(true);
        descriptionLabel.setWrapStyleWord(Util.wrapAtWords());
        descriptionLabel.setText(text);
        // The text color follows the title label, which is a plain default JLabel until setTitle
        // is called.
        descriptionLabel.setForeground(topLabel.getForeground());
        descriptionLabel.setBackground(getBackground());

        add(descriptionLabel, GridBagConstraints.REMAINDER, 1, HORZ, descriptionInsets);

        newRow();
    }

    /**
     * Add description panel par text String for text to begin the description panel
     */
    public void setDescription2(String text) {
        JTextArea descriptionLabel = new JTextArea() {
            private static final long serialVersionUID = 789069665331460683L;

            @Override
            public boolean isFocusable() {
                return false;
            }
        };

        // Keep the same font size, but change the style to plain
        // Use a new, plain JLabel to get a font not converted to bold
        Font font = new JLabel().getFont();
        descriptionLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));

        descriptionLabel.setEditable(false);
        descriptionLabel.setLineWrap(true);
        descriptionLabel.setWrapStyleWord(Util.wrapAtWords());
        descriptionLabel.setText(text);
        descriptionLabel.setForeground(topLabel.getForeground());
        descriptionLabel.setBackground(getBackground());

        add(descriptionLabel, GridBagConstraints.REMAINDER, 1, HORZ, descriptionInsets);

        newRow();
    }

    /**
     * Add a subtitle par text String for text to display in subtitle field
     */
    public void setSubtitle(String text) {
        JLabel subLabel = new JLabel(text);
        Font font = subLabel.getFont();

        subLabel.setFont(font.deriveFont(Font.BOLD, font.getSize() + 1));

        // A null second color draws a single line under the subtitle.
        subLabel.setBorder(new DoubleLineBorder(subLabel.getForeground(), null));
        add(subLabel, GridBagConstraints.REMAINDER, 1, HORZ, subtitleInsets);
        newRow();
        // give components in this panel be indented along with the panel subtitle
        m_insets = new Insets(m_insets.top, subtitleInsets.left, m_insets.bottom, m_insets.right);
        // gbc must be updated as well. Otherwise the next add would still use the old left inset,
        // because m_insets is only copied back after an add.
        gbc.insets = m_insets;
    }

    /**
     * Add description panel par text String for text to begin the description panel
     */
    public void setSubtitleDescription(String text) {
        JTextArea descriptionLabel = new JTextArea() {
            private static final long serialVersionUID = 8807464300601050799L;

            @Override
            public boolean isFocusable() {
                return false;
            }
        };
        Font font = descriptionLabel.getFont();

        // Keep the same font size, but change the style to plain
        descriptionLabel.setFont(font.deriveFont(Font.PLAIN, font.getSize()));

        descriptionLabel.setEditable(false);
        descriptionLabel.setLineWrap(true);
        descriptionLabel.setWrapStyleWord(Util.wrapAtWords());
        descriptionLabel.setText(text);
        // No foreground is set, so this text keeps the text area's default color, unlike
        // setDescription.
        descriptionLabel.setBackground(getBackground());

        // Subtitle description gets bumped over by 8
        add(descriptionLabel, GridBagConstraints.REMAINDER, 1, HORZ, new Insets(4, 18, 2, 8));

        newRow();
    }

    /**
     * Begin a new row (auto-placement)
     */
    public void newRow() {
        m_row++;
        m_column = 0;
    }

    /**
     * Set the next column past an empty column
     */
    public void skipColumn() {
        // The skipped cell stays empty, and the next auto-placed component goes one column further
        // right.
        m_column++;
    }


    /**
     * Add Component (auto-placement) component JComponent to be placed in the next available cell
     */
    public void add(JComponent component) {
        addComponent(component, m_row, m_column, WIDTH, HEIGHT, m_anchor, m_fill);
    }

    /**
     * Add Component with specified filling property (auto-placement) component JComponent to be
     * placed in the next available cell fill int representing how the extra space is distributed
     * when a component occupies less than its display area
     */
    public void add(JComponent component, int fill) {
        addComponent(component, m_row, m_column, WIDTH, HEIGHT, m_anchor, fill);
    }

    /**
     * Add Component with specified filling property (auto-placement) component JComponent to be
     * placed in the next available cell fill int representing how the extra space is distributed
     * when a component occupies less than its display area
     */
    public void addComponent(JComponent component, int fill) {
        // This behaves the same as add(JComponent, int).
        addComponent(component, m_row, m_column, WIDTH, HEIGHT, m_anchor, fill);
    }

    /**
     * Add Component with specified border spacing (auto-placement) component JComponent to be
     * placed in the next available cell spacing Insets specifying the amount of space between the
     * component and variety of borders
     */
    public void add(JComponent component, Insets spacing) {
        // These insets apply to this add only, because addComponent restores the defaults
        // afterwards.
        gbc.insets = spacing;
        addComponent(component, m_row, m_column, WIDTH, HEIGHT, m_anchor, m_fill);
    }

    /**
     * Add Component with specified align/fill properties (auto-placement) component JComponent to
     * be placed in the next available cell anchor int representing how a component is aligned
     * within its display area fill int representing how the extra space is distributed when a
     * component occupies less than its display area
     */
    public void add(JComponent component, int anchor, int fill) {
        addComponent(component, m_row, m_column, WIDTH, HEIGHT, anchor, fill);
    }

    /**
     * Add Component with specified filling property and insets (auto-placement) component
     * JComponent to be placed in the next available cell fill int representing how the extra space
     * is distributed when a component occupies less than its display area spacing Insets
     * specifying the amount of space between the component and variety of borders
     */
    public void add(JComponent component, int fill, Insets spacing) {
        gbc.insets = spacing;
        addComponent(component, m_row, m_column, WIDTH, HEIGHT, m_anchor, fill);
    }

    /**
     * Add Component with specified align/fill properties and insets (auto-placement) component
     * JComponent to be placed in the next available cell anchor int representing how a component
     * is aligned within its display area fill int representing how the extra space is distributed
     * when a component occupies less than its display area spacing Insets specifying the amount of
     * space between the component and variety of borders
     */
    public void add(JComponent component, int anchor, int fill, Insets spacing) {
        gbc.insets = spacing;
        addComponent(component, m_row, m_column, WIDTH, HEIGHT, anchor, fill);
    }

    /**
     * Add Component with specified width/height properties and fill property (auto-placement)
     * component JComponent to be placed in the next available cell width int specifying the number
     * of cells in a row height int specifying the number of cells in a column fill int
     * representing how the extra space is distributed when a component occupies less than its
     * display area
     */
    public void add(JComponent component, int width, int height, int fill) {
        addComponent(component, m_row, m_column, width, height, m_anchor, fill);
    }

    /**
     * Add Component with specified width/height, fill property, and insets (auto-placement)
     * component JComponent to be placed in the next available cell width int specifying the number
     * of cells in a row height int specifying the number of cells in a column fill int
     * representing how the extra space is distributed when a component occupies less than its
     * display area spacing Insets specifying the amount of space between the component and variety
     * of borders
     */
    public void add(JComponent component, int width, int height, int fill, Insets spacing) {
        gbc.insets = spacing;
        addComponent(component, m_row, m_column, width, height, m_anchor, fill);
    }

    /**
     * Add Component with specified width/height, anchor/fill properties, and insets (manual-
     * placement) component JComponent to be placed in the next available cell row int specifying
     * the row to place the component col int specifying the the column to place the component
     * width int specifying the number of cells in a row height int specifying the number of cells
     * in a column anchor int representing how a component is aligned within its display area fill
     * int representing how the extra space is distributed when a component occupies less than its
     * display area spacing Insets specifying the amount of space between the component and variety
     * of borders
     */
    public void add(JComponent component, int row, int col, int width, int height, int anchor, int fill, Insets spacing) {
        gbc.insets = spacing;
        addComponent(component, row, col, width, height, anchor, fill);
    }

    /**
     * Creates a spacer box (default fill property)
     */
    public void createBox() {
        JPanel panel = new JPanel();
        panel.setBackground(getBackground());
        // With weight 0 and fill NONE, this is an empty panel at its preferred size in the panel
        // background.
        addComponent(panel, m_row, m_column, WIDTH, HEIGHT, m_anchor, NONE);
    }

    /**
     * Creates a spacer box with Fill.BOTH fill property
     */
    public void createStretchBox() {
        JPanel sbox = new JPanel();
        sbox.setBackground(getBackground());
        // Weight 1 in both directions lets this box absorb extra space, so weight-0 components
        // keep their preferred size.
        addComponent(sbox, m_row, m_column, WIDTH, HEIGHT, m_anchor, BOTH);
    }

    /**
     * Set width/height, anchor/fill properties (manual-placement) component JComponent to be
     * placed in the next available cell row int specifying the row to place the component col int
     * specifying the the column to place the component width int specifying the number of cells in
     * a row height int specifying the number of cells in a column anchor int representing how a
     * component is aligned within its display area fill int representing how the extra space is
     * distributed when a component occupies less than its display area
     */
    public void addComponent(JComponent component, int row, int col, int width, int height, int anchor, int fill) {
        gbc.gridx = col;
        gbc.gridy = row;
        gbc.gridwidth = width;
        gbc.gridheight = height;
        gbc.anchor = anchor;
        // Each fill direction gets weight 1, so the cell takes a share of extra space in that
        // direction. When all weights are 0, GridBagLayout keeps the grid at its preferred size
        // and centers it.
        switch (fill) {
        case NONE:
            gbc.weightx = 0.0;
            gbc.weighty = 0.0;
            break;
        case HORZ:
            gbc.weightx = 1.0;
            gbc.weighty = 0.0;
            break;
        case VERT:
            gbc.weightx = 0.0;
            gbc.weighty = 1.0;
            break;
        case BOTH:
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            break;
        }
        gbc.fill = fill;
        super.add(component, gbc);
        // Insets and anchor given to a single add are restored to the defaults here, so they never
        // carry into the next add. Fill and weights are set anew on every call.
        gbc.insets = m_insets; // reset to default Insets
        gbc.anchor = m_anchor; // reset to default anchor
        // Moves the cursor to the cell just after this one. REMAINDER is 0, so a component added
        // with that width does not advance the column.
        m_column = col + width;
        // The cursor stays on the last row the component covers. A component at row 2 with height
        // 3 leaves m_row at 4, and height 1 keeps the same row.
        m_row = row + height - 1;
    }

    @Override
    public void removeAll() {
        // Only the cursor goes back to the top-left. Default insets, anchor and topLabel keep
        // their values.
        super.removeAll();
        m_column = 0;
        m_row = 0;
    }
}
