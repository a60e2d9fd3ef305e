/*
 * Runs a small Swing pixel editor for drawing icons and turning them into Java source. A grid of
 * cell buttons mirrors the pixel array of an inner IconCreator. Mouse presses and drags copy the
 * left or right selected color into both, and the preview button is refreshed after each change. A
 * palette panel supplies those two colors. Output gives each color a character in the shared
 * color-to-character map, lets the user edit the characters, and prints statements that rebuild
 * the icon; Input parses text in that printed form back into a new grid, palette and map.
 */
package com.syrerio.itsrm.sqlgenerator;

import com.klg.jclass.util.swing.JCIconCreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Acts as the action listener for every File menu item except Exit.
 */
public class IconMaker implements ActionListener {
    /**
     * Current grid size in cells; the grid, the IconCreator, the tooltips and the output all index
     * pixels as row * iconWidth + column.
     */
    int iconWidth = 16;
    int iconHeight = 16;
    /**
     * Created after the size fields are initialized, because its constructor reads iconWidth and
     * iconHeight; it is replaced whenever a new grid is made.
     */
    IconCreator iconCreator = new IconCreator();
    /**
     * Maps a color's RGB int (Integer) to the Character that stands for it in printed output.
     * makeGrid and the Reset Color-Char Map item replace it with an empty map; outputClass and
     * inputIconFromText add to it.
     */
    HashMap map = new HashMap();

    JFrame frame = new JFrame();
    JPanel contentPane = (JPanel) frame.getContentPane();
    BorderLayout borderLayout = new BorderLayout();
    Border lineBorder = BorderFactory.createLineBorder(Color.gray);
    /**
     * Preferred sizes for one grid cell and for one palette or selected-color swatch.
     */
    Dimension gridDim = new Dimension(10, 10);
    Dimension colorDim = new Dimension(20, 20);
    Insets noInsets = new Insets(0, 0, 0, 0);
    SetButtons setButtons = new SetButtons();
    SetColor setColor = new SetColor();

    JMenuBar menuBar = new JMenuBar();
    JMenu menuFile = new JMenu("File");
    JMenuItem menuFileNew16 = new JMenuItem("New 16x16");
    JMenuItem menuFileNew32 = new JMenuItem("New 32x32");
    JMenuItem menuFileNewNN = new JMenuItem("New ??x??");
    JMenuItem menuFileClear = new JMenuItem("Clear");
    JMenuItem menuFileIn = new JMenuItem("Input");
    JMenuItem menuFileOut = new JMenuItem("Output");
    JMenuItem menuFileColors = new JMenuItem("Reset Color palate");
    JMenuItem menuFileMap = new JMenuItem("Reset Color-Char Map");
    JMenuItem menuFileExit = new JMenuItem("Exit");

    JPanel previewPanel = new JPanel();
    /**
     * Shows the current icon; this depends on iconCreator being initialized on an earlier line.
     */
    JButton preview = new JButton(iconCreator.getIcon());
    JLabel size = new JLabel(iconWidth + " x " + iconHeight);

    JPanel colorPanel = new JPanel();
    JPanel lrPanel = new JPanel();
    /**
     * The two selected drawing colors: left paints on button 1 presses and right on button 3
     * presses. They start as black and the no-color gray.
     */
    JButton left = new JButton();
    JButton right = new JButton();
    JPanel colorList = new JPanel();

    /**
     * Stands for a transparent pixel in the grid and prints as transparent; it has the same RGB as
     * metalGrayControl.
     */
    private final static Color noColor        = new Color(204, 204, 204);
    private final static Color darkGray       = new Color(80, 80, 80);
    private final static Color metalControl   = new Color(204, 204, 255);
    private final static Color metalShadow    = new Color(153, 153, 204);
    private final static Color metalDarkShadow= new Color(102, 102, 153);
    private final static Color metalGrayControl = new Color(204, 204, 204);
    private final static Color metalGrayShadow = new Color(153, 153, 153);
    private final static Color metalGrayDarkShadow = new Color(102, 102, 102);

    /**
     * The fixed palette of 17 entries, shown two per row; noColor comes first so a transparent
     * cell can always be selected.
     */
    Color defaultColors[] = {
        noColor,
        Color.blue,
        Color.white,
        Color.cyan,
        Color.lightGray,
        Color.green,
        Color.gray,
        Color.yellow,
        darkGray,
        Color.orange,
        Color.black,
        Color.pink,
        metalControl,
        Color.red,
        metalShadow,
        Color.magenta,
        metalDarkShadow
    };
    /**
     * RGB ints of the named colors, compared by colorString and returned by stringColor.
     * darkGrayRGBc is the library's Color.darkGray while darkGrayRGB is the local 80-gray; they
     * are different values and print under different names.
     */
    private static final int blueRGB = Color.blue.getRGB();
    private static final int orangeRGB = Color.orange.getRGB();
    private static final int cyanRGB = Color.cyan.getRGB();
    private static final int yellowRGB = Color.yellow.getRGB();
    private static final int greenRGB = Color.green.getRGB();
    private static final int pinkRGB = Color.pink.getRGB();
    private static final int blackRGB = Color.black.getRGB();
    private static final int magentaRGB = Color.magenta.getRGB();
    private static final int grayRGB = Color.gray.getRGB();
    private static final int redRGB = Color.red.getRGB();
    private static final int whiteRGB = Color.white.getRGB();
    private static final int lightGrayRGB = Color.lightGray.getRGB();
    private static final int darkGrayRGBc = Color.darkGray.getRGB();
    private static final int darkGrayRGB = darkGray.getRGB();
    private static final int noColorRGB = noColor.getRGB();
    private static final int metalControlRGB = metalControl.getRGB();
    private static final int metalShadowRGB = metalShadow.getRGB();
    private static final int metalDarkShadowRGB = metalDarkShadow.getRGB();
    private static final int metalGrayControlRGB = metalGrayControl.getRGB();
    private static final int metalGrayShadowRGB = metalGrayShadow.getRGB();
    private static final int metalGrayDarkShadowRGB = metalGrayDarkShadow.getRGB();

    JPanel mainPanel = new JPanel();
    JPanel gridPanel = new JPanel();

    /**
     * Modal dialogs: show() blocks the caller until the user closes them, which is why callers
     * read the dialog fields right after show().
     */
    JTextField askForWidth = new JTextField(2);
    JTextField askForHeight = new JTextField(2);
    JDialog askForSize = new JDialog(frame, "Icon Size", true);
    JDialog askForChars = new JDialog(frame, "Set Color Characters", true);

    JDialog inputIcon = new JDialog(frame, "Input Icon Definition", true);
    JTextArea inputText = new JTextArea(30, 40);

    /**
     * Builds the frame with the menu, the selected-color swatches and palette on the east, the
     * preview on the north and the grid in the center, then shows it centered. The modal dialogs
     * are filled and centered afterwards, before any menu action can show them.
     */
    public IconMaker() {

        contentPane.setLayout(borderLayout);

        // Prepare the main frame.
        frame.setTitle("Icon Maker");
        ExitListener exit = new ExitListener();
        frame.addWindowListener(exit);

        // Prepare the Menu
        menuFileNew16.addActionListener(this);
        menuFile.add(menuFileNew16);
        menuFileNew32.addActionListener(this);
        menuFile.add(menuFileNew32);
        menuFileNewNN.addActionListener(this);
        menuFile.add(menuFileNewNN);
        menuFileClear.addActionListener(this);
        menuFile.add(menuFileClear);
        menuFileIn.addActionListener(this);
        menuFile.add(menuFileIn);
        menuFileOut.addActionListener(this);
        menuFile.add(menuFileOut);
        menuFileColors.addActionListener(this);
        menuFile.add(menuFileColors);
        menuFileMap.addActionListener(this);
        menuFile.add(menuFileMap);
        menuBar.add(menuFile);
        // Exit goes to ExitListener rather than actionPerformed, so closing the window and
        // choosing the menu item both end the process.
        menuFileExit.addActionListener(exit);
        menuFile.add(menuFileExit);
        menuBar.add(menuFile);
        frame.setJMenuBar(menuBar);

        // Perpare left and right buttons.
        left.setBorder(lineBorder);
        left.setPreferredSize(colorDim);
        left.setBackground(Color.black);
        left.setToolTipText(toolTipColor(Color.black));
        // The swatches only display the selection; their colors change through palette clicks.
        left.setEnabled(false);
        lrPanel.add(left);

        right.setBorder(lineBorder);
        right.setPreferredSize(colorDim);
        right.setBackground(noColor);
        right.setToolTipText(toolTipColor(noColor));
        right.setEnabled(false);
        lrPanel.add(right);

        // Make the color selection panel
        colorPanel.setLayout(new BoxLayout(colorPanel, BoxLayout.Y_AXIS));
        colorPanel.add(lrPanel);
        // Null means only the default palette.
        createColorList(null);
        colorPanel.add(colorList);
        colorPanel.add(Box.createGlue());
        contentPane.add(colorPanel, BorderLayout.EAST);

        // Setup the preview Icon
        previewPanel.add(Box.createGlue());
        previewPanel.add(size);
        previewPanel.add(Box.createHorizontalStrut(20));
        preview.setMargin(noInsets);
        preview.setBorder(null);
        preview.setFocusPainted(false);
        previewPanel.add(preview);
        previewPanel.add(Box.createGlue());
        contentPane.add(previewPanel, BorderLayout.NORTH);

        // Add the grid of buttons.
        makeGrid();
        mainPanel.add(gridPanel);
        contentPane.add(mainPanel, BorderLayout.CENTER);

        // Center the main frame on the screen
        frame.pack();
        center(frame);
        frame.show();

        // Set up the askForSize dialog.
        Container content = askForSize.getContentPane();
        content.setLayout(new GridLayout(2, 2));
        content.add(new JLabel("width: "));
        content.add(askForWidth);
        content.add(new JLabel("height: "));
        content.add(askForHeight);
        askForSize.pack();
        center(askForSize);

        // Set up the inputIcon dialog
        inputIcon.getContentPane().add(inputText);
        inputIcon.pack();
        center(inputIcon);
    }

    /**
     * Dispatches on the identity of the menu item that fired.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == menuFileNew16) {
            newGrid(16, 16);
        } else if (source == menuFileNew32) {
            newGrid(32, 32);
        } else if (source == menuFileNewNN) {
            // The fields are emptied first, and the modal dialog blocks here until it is closed.
            // Both values are parsed before either field is assigned, so with width 24 and height
            // x the NumberFormatException leaves the old size in place and the grid is rebuilt at
            // that old size.
            askForWidth.setText("");
            askForHeight.setText("");
            askForWidth.requestFocus();
            askForSize.show();
            try {
                int newWidth = Integer.parseInt(askForWidth.getText());
                int newHeight = Integer.parseInt(askForHeight.getText());
                iconWidth = newWidth;
                iconHeight = newHeight;
            } catch (NumberFormatException ee) {
            }
            newGrid(iconWidth, iconHeight);
        } else if (source == menuFileClear) {
            // Zeroes the pixel array, then rebuilds the grid buttons so every cell shows noColor
            // again; makeGrid also empties the color-character map. validate lays out the new
            // buttons without resizing the frame.
            iconCreator.clear();
            makeGrid();
            frame.validate();
        } else if (source == menuFileOut) {
            outputClass();
        } else if (source == menuFileIn) {
            inputIconFromText();
        } else if (source == menuFileColors) {
            // Drops any palette colors added by input or edited with the color chooser, and
            // repacks because the palette may shrink.
            createColorList(null);
            frame.pack();
        } else if (source == menuFileMap) {
            // Forgets the character choices so the next output assigns them anew.
            map = new HashMap();
        }
    }

    // Make the grid panel.
    private void makeGrid() {
        // Rebuilds iconHeight * iconWidth cell buttons, each starting as noColor. The map is reset
        // too, so characters chosen earlier are discarded with any grid change, Clear included.
        map = new HashMap();
        gridPanel.removeAll();
        gridPanel.setLayout(new GridLayout(iconHeight, iconWidth, 0, 0));
        for (int i = 0; i < iconHeight * iconWidth; i++) {
            JButton b = new JButton();
            b.setMargin(noInsets);
            b.setPreferredSize(gridDim);
            b.setBorder(lineBorder);
            b.setBackground(noColor);
            b.setEnabled(false);
            b.addMouseListener(setColor);
            // The action command carries the pixel index that SetColor parses back. The tooltip
            // shows column,row; for example, with width 16, index 35 gives 3,2.
            b.setActionCommand(Integer.toString(i));
            b.setToolTipText(Integer.toString(i % iconWidth) + "," + Integer.toString(i / iconWidth));
            gridPanel.add(b);
        }
    }

    /**
     * The size fields are set before the IconCreator is constructed, because its constructor reads
     * them. The frame is hidden, packed, centered and shown again so it resizes around the new
     * grid.
     */
    private void newGrid(int w, int h) {
        iconWidth = w;
        iconHeight = h;
        iconCreator = new IconCreator();
        preview.setIcon(iconCreator.getIcon());
        makeGrid();
        frame.setVisible(false);
        frame.pack();
        center(frame);
        size.setText(iconWidth + " x " + iconHeight);
        frame.setVisible(true);

    }

    // Make the color select panel and add more colors to the default set.
    private void createColorList(Color[] moreColors) {
        // When moreColors is not null it is read at indices 0 to 255, so it must have at least 256
        // entries, indexed by character code as inputIconFromText builds it.
        colorList.removeAll();
        // check if the "moreColors" colors have already been defined.
        int moreCount = 0;
        // Colors already in the default palette are skipped by RGB. The rest are packed to the
        // front of the same array, overwriting its lowest entries, and moreCount counts them. The
        // write index never passes the read index, so no entry is overwritten before it is read.
        if (moreColors != null) {
            for (int i = 0; i < 256; i++) {
                if (moreColors[i] != null) {
                    int j = defaultColors.length - 1;
                    for (; j >= 0; j--) {
                        if (moreColors[i].getRGB() == defaultColors[j].getRGB())
                            break;
                    }
                    if (j < 0) {
                        moreColors[moreCount++] = moreColors[i];
                    }
                }
            }
        }

        // Two columns, with the row count rounded up: 17 defaults plus 2 extra colors give (17 + 2
        // + 1) / 2 = 10 rows.
        colorList.setLayout(new GridLayout((defaultColors.length + moreCount + 1) / 2, 2, 2, 2));
        for (int i = 0; i < defaultColors.length; i++) {
            JButton b = new JButton();
            b.setMargin(noInsets);
            b.setPreferredSize(colorDim);
            b.setBorder(lineBorder);
            b.setBackground(defaultColors[i]);
            b.addMouseListener(setButtons);
            b.setToolTipText(toolTipColor(defaultColors[i]));
            b.setEnabled(false);
            colorList.add(b);
        }
        for (int i = 0; i < moreCount; i++) {
            JButton b = new JButton();
            b.setMargin(noInsets);
            b.setPreferredSize(colorDim);
            b.setBorder(lineBorder);
            b.setBackground(moreColors[i]);
            b.addMouseListener(setButtons);
            b.setToolTipText(toolTipColor(moreColors[i]));
            b.setEnabled(false);
            colorList.add(b);
        }
    }

    /**
     * Clamps the size to the screen, then places the top-left corner so the window is centered; a
     * 400 x 300 window on a 1280 x 1024 screen goes to 440, 362. Only the location changes.
     */
    private void center(Container container) {
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension frame_size;
        Dimension screen_size = toolkit.getScreenSize();

        frame_size = container.getSize();
        if (frame_size.height > screen_size.height) {
            frame_size.height = screen_size.height;
        }
        if (frame_size.width > screen_size.width) {
            frame_size.width = screen_size.width;
        }
        container.setLocation((screen_size.width - frame_size.width) / 2, (screen_size.height - frame_size.height) / 2);
    }

    // Control of the configurable colors.
    private class SetButtons extends MouseAdapter {
        /**
         * A shift-press on a palette swatch opens a color chooser to recolor that swatch, unless
         * the swatch holds noColor (compared by reference), so the transparent swatch cannot be
         * edited. Canceling the chooser returns null and changes nothing. A button 1 press selects
         * the swatch as the left color, and any other press selects it as the right color.
         */
        public void mousePressed(MouseEvent e) {
            JButton b = (JButton) e.getSource();
            if (e.isShiftDown()) {
                Color oldColor = b.getBackground();
                if (oldColor != noColor) {
                    Color newColor = JColorChooser.showDialog(frame, "Select a new Color", oldColor);
                    if (newColor != null) {
                        b.setBackground(newColor);
                        b.setToolTipText(toolTipColor(newColor));
                    }
                }
            } else if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
                left.setBackground(b.getBackground());
                left.setToolTipText(toolTipColor(b.getBackground()));
            } else {
                right.setBackground(b.getBackground());
                right.setToolTipText(toolTipColor(b.getBackground()));
            }
        }
    }

    // Control of the grid buttons.
    private boolean mouseDown = false;

    /**
     * Paints cells. A press paints the pressed cell and sets mouseDown; while it stays set,
     * entering another cell paints that cell too, which gives drag painting. The release clears
     * the flag.
     */
    private class SetColor extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            mouseDown = true;
            changeColor(e);
        }

        public void mouseReleased(MouseEvent e) {
            mouseDown = false;
        }

        public void mouseEntered(MouseEvent e) {
            if (mouseDown)
                changeColor(e);
        }

        /**
         * Button 1 paints the left color and button 3 the right. The cell's background and the
         * pixel at the same index are updated together, so output, which reads backgrounds,
         * matches the preview. Other buttons paint nothing.
         */
        private void changeColor(MouseEvent e) {
            JButton button = (JButton) e.getSource();
            int index = Integer.parseInt(button.getActionCommand());
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
                button.setBackground(left.getBackground());
                iconCreator.setColor(index, left.getBackground());
            } else if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
                button.setBackground(right.getBackground());
                iconCreator.setColor(index, right.getBackground());
            }
        }
    }

    // The JCIconCreator used
    private class IconCreator extends JCIconCreator {
        /**
         * Reads the outer size fields at construction, so it matches the grid size current at that
         * moment.
         */
        public IconCreator() {
            super(iconWidth, iconHeight);
        }

        /**
         * Stores the color's RGB at the pixel index, resets the icon field to null and hands the
         * result of getIcon to the preview button.
         */
        public void setColor(int pixel, Color color) {
            this.pixels[pixel] = color.getRGB();
            this.icon = null;
            preview.setIcon(this.getIcon());
        }

        /**
         * Sets every pixel to 0 and refreshes the preview the same way; the caller resets the grid
         * buttons separately.
         */
        public void clear() {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = 0;
            }
            this.icon = null;
            preview.setIcon(this.getIcon());
        }
    }

    /**
     * The constructor builds and shows the window; the program runs until ExitListener ends it.
     */
    public static void main(String[] args) {
        new IconMaker();
    }

    private class ExitListener extends WindowAdapter implements ActionListener {
        public void windowClosing(WindowEvent event) {
            byebye();
        }

        public void actionPerformed(ActionEvent event) {
            byebye();
        }

        /**
         * Ends the whole process with status 0.
         */
        private void byebye() {
            System.exit(0);
        }
    }

    /**
     * Gives noColor the space character unless it already has one, then gives each cell color
     * without a character the next unused letter from A. The user may then edit the choices, and a
     * Java snippet is printed to standard output. It holds the creator with the grid size, one
     * setColor per map entry in HashMap order (including colors kept in the map from earlier
     * runs), and one quoted string per row.
     */
    private void outputClass() {
        Integer rgb = new Integer(noColor.getRGB());
        if (map.get(rgb) == null)
            map.put(rgb, new Character(' '));
        char index = 'A';
        Component[] pixels = gridPanel.getComponents();
        for (int i = 0; i < pixels.length; i++) {
            JButton b = (JButton) pixels[i];
            rgb = new Integer(b.getBackground().getRGB());
            if (map.get(rgb) == null) {
                // Advances index past any character already taken; for example, if an input color
                // already uses A, the next new color gets B.
                for (; map.containsValue(new Character(index)); index++)
                    ;
                map.put(rgb, new Character(index++));
            }
        }

        changeCharsForColors(map);
        System.out.println("==================================================");
        System.out.println("");
        System.out.println("JCIconCreator iconCreator = new JCIconCreator(" + iconWidth + ", " + iconHeight + ");");
        Iterator mapColor = map.keySet().iterator();
        while (mapColor.hasNext()) {
            rgb = (Integer) mapColor.next();
            Character c = (Character) map.get(rgb);
            System.out.println("iconCreator.setColor('" + c.toString() + "', " + colorString(rgb.intValue()) + ");");
        }
        // Rows are x and columns are y here, and each row's characters come from the cell at x *
        // iconWidth + y. Every row but the last ends with a comma, the last closes the array, and
        // later rows are indented to line up under the first quote. A 2 x 2 grid prints String[]
        // pixels = { "AB", and then " A" };.
        StringBuffer str = new StringBuffer(70);
        str.append("String[] pixels = { \"");
        for (int x = 0; x < iconHeight; x++) {
            for (int y = 0; y < iconWidth; y++) {
                JButton b = (JButton) pixels[x * iconWidth + y];
                rgb = new Integer(b.getBackground().getRGB());
                str.append(map.get(rgb));
            }
            if (x + 1 < iconHeight)
                str.append("\", ");
            else
                str.append("\" };");
            System.out.println(str.toString());
            str.setLength(0);
            str.append("                    \"");
        }
        System.out.println("iconCreator.setPixels(pixels);");
        System.out.println("ImageIcon icon = iconCreator.getIcon();");
        System.out.println("");
        System.out.println("==================================================");
        frame.repaint();
    }

    /**
     * Shows one row per map entry: an editable one-character field, a disabled swatch and the
     * color's name. keys and chrs are filled in one pass of the iterator, so index i pairs a key
     * with its field. After the modal dialog closes, the first character of each field replaces
     * that color's character. An empty field makes charAt(0) throw, and if two colors are given
     * the same character, both are kept.
     */
    private void changeCharsForColors(HashMap map) {
        int count = map.size();
        Integer[] keys = new Integer[count];
        JTextField[] chrs = new JTextField[count];

        Container content = askForChars.getContentPane();
        content.removeAll();
        content.setLayout(new GridLayout(count, 3));
        Iterator mapColor = map.keySet().iterator();
        for (int i = 0; i < count; i++) {
            keys[i] = (Integer) mapColor.next();
            chrs[i] = new JTextField(((Character) map.get(keys[i])).toString(), 1);
            content.add(chrs[i]);
            JButton jb = new JButton();
            jb.setEnabled(false);
            jb.setBackground(new Color(keys[i].intValue()));
            content.add(jb);
            content.add(new JLabel(colorString(keys[i].intValue())));
        }
        askForChars.pack();
        center(askForChars);
        askForChars.show();

        for (int i = 0; i < count; i++) {
            map.put(keys[i], new Character(chrs[i].getText().charAt(0)));
        }

    }

    /**
     * Reads text in the form outputClass prints. The header is cut at = and then at (, and the
     * numbers between ( and the comma and between the comma and ) become width and height. newGrid
     * then resets the grid and the map, so the colors read afterwards go into the fresh map. Text
     * that does not follow the format makes a tokenizer or parse call throw, possibly after the
     * grid has already been resized.
     */
    private void inputIconFromText() {
        inputText.setText(" ");
        inputIcon.show();
        int w = 16;
        int h = 16;
        StringTokenizer text = new StringTokenizer(inputText.getText());
        text.nextToken("=");
        text.nextToken("(");
        w = Integer.parseInt(text.nextToken("( ,"));
        h = Integer.parseInt(text.nextToken(", )"));
        newGrid(w, h);

        // Skips the rest of the header statement; from here on, tokens are whole statements split
        // on semicolons.
        text.nextToken(";");

        StringTokenizer line = null;
        Color[] colors = new Color[256];
        while (text.hasMoreTokens()) {
            // Splitting on dots, brackets and whitespace makes the first word iconCreator for a
            // setColor statement and String for the pixel array. String ends the loop with line
            // still holding that statement.
            line = new StringTokenizer(text.nextToken(), ".[ \t\n\r\f");
            String word = line.nextToken();
            if (word.equals("String"))
                break;
            // Skips to the first quote, takes the quoted character, then the color word. For new
            // Color(16, 32, 48) the word is new, and the text up to ) becomes Color(16, 32, 48,
            // which stringColor parses.
            line.nextToken("\'");
            char ch = line.nextToken().charAt(0);
            word = line.nextToken("', )");
            if (word.equals("new"))
                word = line.nextToken(")");
            // The character code indexes colors, so characters must be below 256, the array's
            // length.
            colors[ch] = new Color(stringColor(word));
            map.put(new Integer(colors[ch].getRGB()), new Character(ch));
        }
        // Adds input colors that are missing from the default palette; this call packs them into
        // the front of colors, overwriting its lowest entries before the lookups below.
        createColorList(colors);

        // Skips the text up to the array's first quote. Each row string is then the text between a
        // pair of quotes, and nextToken with the quote delimiter skips the comma and spacing
        // between rows. Each character's color paints the next cell and pixel in row-major order.
        line.nextToken("\"");
        int pixel = 0;
        for (int row = 0; row < h; row++) {
            String chars = line.nextToken();
            for (int col = 0; col < w; col++) {
                Color c = colors[chars.charAt(col)];
                ((JButton) gridPanel.getComponent(pixel)).setBackground(c);
                iconCreator.setColor(pixel++, c);
            }
            line.nextToken("\"\"");
        }
        // Repacks because the palette may have grown.
        frame.pack();
    }

    private String toolTipColor(Color c) {
        return colorString(c.getRGB());
    }

    /**
     * Turns an RGB int into the Java text for that color, testing the names in order. Because
     * noColor and metalGrayControl share 204, 204, 204, that value prints as transparent. Unnamed
     * colors print as new Color(r, g, b) with a trailing space and without alpha; for example,
     * 0xFF102030 gives new Color(16, 32, 48) .
     */
    private String colorString(int color) {
        if (color == noColorRGB) {
            return "transparent";
        } else if (color == blueRGB) {
            return "Color.blue";
        } else if (color == orangeRGB) {
            return "Color.orange";
        } else if (color == cyanRGB) {
            return "Color.cyan";
        } else if (color == yellowRGB) {
            return "Color.yellow";
        } else if (color == greenRGB) {
            return "Color.green";
        } else if (color == pinkRGB) {
            return "Color.pink";
        } else if (color == blackRGB) {
            return "Color.black";
        } else if (color == magentaRGB) {
            return "Color.magenta";
        } else if (color == grayRGB) {
            return "Color.gray";
        } else if (color == redRGB) {
            return "Color.red";
        } else if (color == whiteRGB) {
            return "Color.white";
        } else if (color == lightGrayRGB) {
            return "Color.lightGray";
        } else if (color == darkGrayRGBc) {
            return "Color.darkGray";
        } else if (color == darkGrayRGB) {
            return "darkGray";
        } else if (color == metalDarkShadowRGB) {
            return "metalDarkShadow";
        } else if (color == metalShadowRGB) {
            return "metalShadow";
        } else if (color == metalControlRGB) {
            return "metalControl";
        } else if (color == metalGrayDarkShadowRGB) {
            return "metalGrayDarkShadow";
        } else if (color == metalGrayShadowRGB) {
            return "metalGrayShadow";
        } else if (color == metalGrayControlRGB) {
            return "metalGrayControl";
        } else {
            return 
                "new Color(" + 
                ((color >> 16) & 0xFF) + 
                ", " +
                ((color >> 8) & 0xFF) +
                ", " +
                ((color >> 0) & 0xFF) +
                ") ";
        }
    }

    /**
     * Reverses colorString. Any other text is split on parentheses, commas and spaces and must
     * read Color followed by exactly three numbers, which gives an opaque ARGB int; for example,
     * Color(16, 32, 48 gives 0xFF102030. Text in neither form yields noColorRGB.
     */
    private int stringColor(String color) {
        if (color.equals("transparent")) {
            return noColorRGB;
        } else if (color.equals("Color.blue")) {
            return blueRGB;
        } else if (color.equals("Color.orange")) {
            return orangeRGB;
        } else if (color.equals("Color.cyan")) {
            return cyanRGB;
        } else if (color.equals("Color.yellow")) {
            return yellowRGB;
        } else if (color.equals("Color.green")) {
            return greenRGB;
        } else if (color.equals("Color.pink")) {
            return pinkRGB;
        } else if (color.equals("Color.black")) {
            return blackRGB;
        } else if (color.equals("Color.magenta")) {
            return magentaRGB;
        } else if (color.equals("Color.gray")) {
            return grayRGB;
        } else if (color.equals("Color.red")) {
            return redRGB;
        } else if (color.equals("Color.white")) {
            return whiteRGB;
        } else if (color.equals("Color.lightGray")) {
            return lightGrayRGB;
        } else if (color.equals("Color.darkGray")) {
            return darkGrayRGBc;
        } else if (color.equals("darkGray")) {
            return darkGrayRGB;
        } else if (color.equals("metalDarkShadow")) {
            return metalDarkShadowRGB;
        } else if (color.equals("metalShadow")) {
            return metalShadowRGB;
        } else if (color.equals("metalControl")) {
            return metalControlRGB;
        } else if (color.equals("metalGrayDarkShadow")) {
            return metalGrayDarkShadowRGB;
        } else if (color.equals("metalGrayShadow")) {
            return metalGrayShadowRGB;
        } else if (color.equals("metalGrayControl")) {
            return metalGrayControlRGB;
        } else {
            StringTokenizer tokens = new StringTokenizer(color, "(, )", false);
            String first = tokens.nextToken();
             if (first.equals("Color") && tokens.countTokens() == 3) {
                      int a = 255;
                      int r = Integer.parseInt(tokens.nextToken());
                      int g = Integer.parseInt(tokens.nextToken());
                      int b = Integer.parseInt(tokens.nextToken());
                      testColorValueRange(r,g,b); // might throw illegal argument exception
                      return 
                          (((a&0xFF) << 24) |
                           ((r&0xFF) << 16) |
                           ((g&0xFF) << 8) |
                           ((b&0xFF) << 0));
                }
            return noColorRGB;
        }
    }
    
    /**
     * Throws IllegalArgumentException naming each component outside 0 to 255; for example, red 300
     * and blue -1 give the suffix Red Blue. In-range values return normally.
     */
    private static void testColorValueRange(int r, int g, int b) {
        // Verify input parameter ranges.
        boolean rangeError = false;
        String badComponentString="";
             if((r<0)||(r>255)){										
                  rangeError=true;
                  badComponentString = badComponentString + " Red";
             }
             if((g<0)||(g>255)){
                   rangeError=true;
                   badComponentString = badComponentString + " Green";
             }
             if((b<0)||(b>255)){
                   rangeError=true;
                   badComponentString = badComponentString + " Blue";
             }
             if(rangeError==true){
                 throw new IllegalArgumentException("Color parameter outside of expected range:"
                    + badComponentString);
             }

    }

}
