/*
 * Builds Swing components with a uniform setup: most factories create or take a component, apply
 * text, font or selection state, pin its preferred and maximum size, make it non-focusable where
 * shown, and attach a listener only when one is given. The createStandard variants read sizes and
 * fonts from a SwingAbstractStyle passed in, while the other variants take an explicit Dimension
 * or font size. createLabelInputField, createButtonComboBox and createVerticalScrollingTextArea
 * configure components the caller already holds and wrap them in a Box or JScrollPane, so the
 * caller's references remain usable for later updates.
 */
package com.jalvivik.urcap.impl.util.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeListener;

/**
 *
 * Class containing functions used to create standard swing components, in order to get a standard look.
 *
 */
@SuppressWarnings("ConstantConditions")
public class SwingStandards {

    // =====================================	LABEL ==============================================

    /**
     * Creates a standard JLabel sized with the style's label size
     * @param label text to label to create
     * @param bold if label text is bold
     * @param center if label text is centered
     * @param style copy of the static style assets
     * @return JLabel
     */
    public static JLabel createStandardLabel(String label, boolean bold, boolean center, SwingAbstractStyle style){

        // Only the bold path changes the font: it resizes the look-and-feel font to the style's
        // default size (the float cast selects the size overload of deriveFont, not the style one)
        // and then applies BOLD; a non-bold label keeps the look-and-feel font and size.
        JLabel newLabel = new JLabel(label);
        if(bold) newLabel.setFont(newLabel.getFont().deriveFont((float) style.getDefaultFontSize()).deriveFont(Font.BOLD));
        if(center) newLabel.setHorizontalAlignment(SwingConstants.CENTER);

        // Setting maximum equal to preferred keeps BoxLayout from stretching the label past the
        // style size; the factories below repeat this pair for the same reason.
        newLabel.setPreferredSize(style.getLabelSize());
        newLabel.setMaximumSize(newLabel.getPreferredSize());
        return newLabel;
    }

    public static JLabel createLabel(String label, boolean bold, boolean center, Dimension size, int fontSize){

        JLabel newLabel = new JLabel(label);
        // Unlike createStandardLabel, the font is always replaced by a plain font of fontSize
        // under the current font's name; the bold branch then re-derives that size and adds BOLD,
        // so fontSize 18 with bold yields an 18-point bold font.
        newLabel.setFont(new Font(newLabel.getFont().getFontName(), Font.PLAIN, fontSize));
        if(bold) newLabel.setFont(newLabel.getFont().deriveFont((float) (fontSize)).deriveFont(Font.BOLD));
        if(center) newLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // With a null size, the label keeps the sizes Swing computes from its text and font.
        if(size != null) {
            newLabel.setPreferredSize(size);
            newLabel.setMaximumSize(newLabel.getPreferredSize());
        }
        return newLabel;
    }
    // =====================================	TEXT FIELDS ========================================

    /**
     *
     * Creates a standard JTextField
     * @param mouseAdapter mouse events
     * @param style copy of the static style assets
     * @return JTextField
     */
    public static JTextField createStandardTextField(MouseAdapter mouseAdapter, SwingAbstractStyle style){

        // Keeps the look-and-feel border, whereas createTextField adds a black line border; a null
        // mouseAdapter attaches no listener.
        JTextField newTextField = new JTextField();
        newTextField.setPreferredSize(style.getInputFieldSize());
        newTextField.setMaximumSize(newTextField.getPreferredSize());

        if(mouseAdapter != null) newTextField.addMouseListener(mouseAdapter);

        return newTextField;
    }
    public static JTextField createTextField(Dimension size, MouseAdapter mouseAdapter){

        JTextField newTextField = new JTextField();
        newTextField.setPreferredSize(size);
        newTextField.setMaximumSize(newTextField.getPreferredSize());
        newTextField.setBorder(SwingHelper.createBlackBorder());

        if(mouseAdapter != null) newTextField.addMouseListener(mouseAdapter);

        return newTextField;
    }

    /**
     *
     * Creates a standard Text Area from the text using the following properties
     * - text wraps AT WORDS
     * - not focusable
     * - transparent background
     *
     * @param text inner text of label
     * @param size text area dimensions
     * @param mouseAdapter mouse events
     * @return JTextArea
     */
    public static JTextArea createTextArea(String text, Dimension size, MouseAdapter mouseAdapter){

        // Non-focusable and non-opaque, the area acts as a multi-line label: text wraps at word
        // boundaries inside the fixed width and the parent's background shows through.
        JTextArea textArea =  new JTextArea();

        textArea.setPreferredSize(size);
        textArea.setMaximumSize(textArea.getPreferredSize());
        textArea.setText(text);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setFocusable(false);
        textArea.setOpaque(false);
        if(mouseAdapter != null)
            textArea.addMouseListener(mouseAdapter);

        return textArea;
    }
    /**
     * Same as the previous overload but also replaces the font with a plain font of fontSize,
     * keeping the current font name.
     */
    public static JTextArea createTextArea(String text, Dimension size, int fontSize, MouseAdapter mouseAdapter){

        JTextArea textArea =  new JTextArea();

        textArea.setPreferredSize(size);
        textArea.setMaximumSize(textArea.getPreferredSize());
        textArea.setText(text);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setFocusable(false);
        textArea.setOpaque(false);
        textArea.setFont(new Font(textArea.getFont().getFontName(), Font.PLAIN, fontSize));
        if(mouseAdapter != null)
            textArea.addMouseListener(mouseAdapter);

        return textArea;
    }


    // ====================================	BUTTONS ========================================

    public static JButton createStandardButton(String label, MouseAdapter mouseAdapter, SwingAbstractStyle style){

        JButton newButton = new JButton(label);
        // Clicks do not move keyboard focus to the button; the only listener attached is the
        // MouseAdapter, so a null adapter yields a button with no handler.
        newButton.setFocusable(false);
        newButton.setPreferredSize(style.getButtonSizeSmall());
        newButton.setMaximumSize(newButton.getPreferredSize());
        if(mouseAdapter != null) newButton.addMouseListener(mouseAdapter);

        return newButton;
    }

    /**
     * Same setup as createStandardButton with an explicit size instead of the style's small button
     * size.
     */
    public static JButton createButton(String label, Dimension size, MouseAdapter mouseAdapter){

        JButton newButton = new JButton(label);
        newButton.setFocusable(false);
        newButton.setPreferredSize(size);
        newButton.setMaximumSize(newButton.getPreferredSize());
        if(mouseAdapter != null) newButton.addMouseListener(mouseAdapter);

        return newButton;
    }
    public static JButton createButton(String label, Dimension size, Font font, MouseAdapter mouseAdapter){

        JButton newButton = new JButton(label);
        newButton.setFocusable(false);
        newButton.setPreferredSize(size);
        newButton.setMaximumSize(newButton.getPreferredSize());
        newButton.setFont(font);
        if(mouseAdapter != null) newButton.addMouseListener(mouseAdapter);

        return newButton;
    }

    public static JButton createIconButton(Icon icon, Dimension size, int borderWidth, MouseAdapter mouseAdapter){

        // The button starts with empty text and a null icon leaves it blank; the UR_BLUE line
        // border replaces the look-and-feel border with borderWidth as its thickness, so 2 gives a
        // 2-pixel blue frame.
        JButton newButton = new JButton();
        newButton.setText("");
        if(icon != null) newButton.setIcon(icon);

        newButton.setFocusable(false);
        newButton.setPreferredSize(size);
        newButton.setMaximumSize(newButton.getPreferredSize());
        newButton.setBorder(BorderFactory.createLineBorder(SwingAbstractStyle.URColor.UR_BLUE, borderWidth));
        if(mouseAdapter != null) newButton.addMouseListener(mouseAdapter);

        return newButton;
    }

    // ====================================	COMBO BOX ========================================

    public static JComboBox createStandardComboBox(String[] list, ActionListener actionListener, SwingAbstractStyle style){

        JComboBox comboBox = new JComboBox();

        // A null list yields an empty combo box. Items are added before the listener, so the
        // selection event JComboBox fires when the first item goes in does not reach
        // actionListener.
        if(list != null)
            for (String string : list) comboBox.addItem(string);

        comboBox.setFocusable(false);
        comboBox.setPreferredSize(style.getComboBoxSize());
        comboBox.setMaximumSize(comboBox.getPreferredSize());

        if(actionListener != null) comboBox.addActionListener(actionListener);

        return comboBox;
    }

    /**
     * Same as createStandardComboBox with an explicit size in place of the style's combo box size.
     */
    public static JComboBox createComboBox(String[] list, Dimension size, ActionListener actionListener){

        JComboBox comboBox = new JComboBox();

        if(list != null)
            for (String string : list) comboBox.addItem(string);

        comboBox.setFocusable(false);
        comboBox.setPreferredSize(size);
        comboBox.setMaximumSize(comboBox.getPreferredSize());

        if(actionListener != null) comboBox.addActionListener(actionListener);

        return comboBox;
    }

    // ====================================	CHECK-BOX ========================================

    public static JCheckBox createStandardCheckBox(String label, int horizontalPosition, ActionListener actionListener, SwingAbstractStyle style){

        JCheckBox newCheckBox = new JCheckBox(label);
        // horizontalPosition is a SwingConstants value such as LEFT or RIGHT that places the text
        // relative to the box; AbstractButton rejects values outside its accepted set with
        // IllegalArgumentException.
        newCheckBox.setHorizontalTextPosition(horizontalPosition);
        newCheckBox.setFocusable(false);
        newCheckBox.setPreferredSize(style.getCheckBoxSize());
        newCheckBox.setMaximumSize(newCheckBox.getPreferredSize());

        if(actionListener != null) newCheckBox.addActionListener(actionListener);

        return newCheckBox;
    }

    public static JCheckBox createCheckBox(String label, int horizontalPosition, Dimension size, boolean state, ActionListener actionListener){

        JCheckBox newCheckBox = new JCheckBox(label);
        // The initial state is applied before any listener is attached, so setting it cannot
        // notify actionListener.
        newCheckBox.setSelected(state);
        newCheckBox.setHorizontalTextPosition(horizontalPosition);
        newCheckBox.setFocusable(false);
        newCheckBox.setPreferredSize(size);
        newCheckBox.setMaximumSize(newCheckBox.getPreferredSize());

        if(actionListener != null) newCheckBox.addActionListener(actionListener);

        return newCheckBox;
    }

    // ====================================	SEPARATOR ========================================

    /**
     *
     * @param vertical if separator is vertical or horizontal
     * @param barLength bar-length, colloquially speaking
     * @param thickness thickness of the bar, colloquially speaking
     * @return JSeparator
     */
    public static JSeparator createBlackSeparator(boolean vertical, int barLength, int thickness){

        int orientation = SwingConstants.HORIZONTAL;
        if(vertical) orientation = SwingConstants.VERTICAL;

        JSeparator separator = new JSeparator(orientation);

        // The black line border is drawn around the separator's bounds, so the thickness argument
        // sets how much of that border area shows.
        separator.setBorder(SwingHelper.createBlackBorder());

        // Width and height swap with orientation: barLength 300 and thickness 2 give 300x2 when
        // horizontal and 2x300 when vertical.
        if(!vertical)
            separator.setPreferredSize(new Dimension(barLength, thickness));
        else
            separator.setPreferredSize(new Dimension(thickness, barLength));

        separator.setMaximumSize(separator.getPreferredSize());

        return separator;
    }

    // ====================================	INPUT FIELD ========================================

    public static Box createLabelInputField(String label, JTextField inputField, MouseAdapter mouseAdapter, SwingAbstractStyle style){

        Box horizontalBox = Box.createHorizontalBox();
        // LEFT_ALIGNMENT lets the box line up on the left edge when added to a vertical BoxLayout
        // container.
        horizontalBox.setAlignmentX(Component.LEFT_ALIGNMENT);

        JLabel jLabel = new JLabel(label);
        // The caller's field is changed in place: it becomes non-focusable and takes the style
        // input size, overriding any earlier size, while the label keeps its natural size.
        inputField.setFocusable(false);

        inputField.setPreferredSize(style.getInputFieldSize());
        inputField.setMaximumSize(inputField.getPreferredSize());

        inputField.addMouseListener(mouseAdapter);

        horizontalBox.add(jLabel);
        horizontalBox.add(inputField);

        return horizontalBox;
    }

    // ================================= HORIZONTAL BOX ========================================

    public static Box createButtonComboBox(String buttonText, JButton button, MouseAdapter buttonMouseAdapter, JComboBox comboBox, ItemListener comboBoxItemLister, SwingAbstractStyle style){

        Box horizontalBox = Box.createHorizontalBox();
        horizontalBox.setAlignmentX(Component.LEFT_ALIGNMENT);

        // Both components belong to the caller; this method only relabels the button, resizes the
        // combo box to the style size and attaches the listeners, then places them side by side
        // with the style's horizontal spacing between them.
        button.setText(buttonText);
        button.addMouseListener(buttonMouseAdapter);

        comboBox.setFocusable(false);
        comboBox.setPreferredSize(style.getComboBoxSize());
        comboBox.setMaximumSize(comboBox.getPreferredSize());
        comboBox.addItemListener(comboBoxItemLister);

        horizontalBox.add(button);
        horizontalBox.add(SwingHelper.createHorizontalSpacing(style.getHorizontalSpacing()));
        horizontalBox.add(comboBox);

        return horizontalBox;
    }

    // ================================= SCROLLING COMPONENTS =============================================

    public static JScrollPane createVerticalScrollingTextArea(String text, JTextArea textArea, Dimension size, boolean editable, boolean border, SwingAbstractStyle style){

        textArea.setText(text);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setFocusable(false);
        textArea.setEditable(editable);

        JScrollPane scroll = new JScrollPane (textArea);

        // The pane is narrowed by the style's scroll bar width while the height is kept, e.g.
        // 400x200 with a 30-pixel bar gives 370x200; equal minimum, preferred and maximum sizes
        // pin it there.
        scroll.setPreferredSize(new Dimension((int) size.getWidth() - style.getVerticalScrollBarWidth(), (int) size.getHeight()));
        scroll.setMinimumSize(scroll.getPreferredSize());
        scroll.setMaximumSize(scroll.getPreferredSize());

        if(border) scroll.setBorder(SwingHelper.createBlackBorder());

        return scroll;
    }

    // ================================= RADIO BUTTONS ==============================================
    public static JRadioButton createRadioButton(String text, boolean bold, boolean center, Dimension size, int fontSize, boolean selected, ActionListener al){
        JRadioButton rb = new JRadioButton(text);
        // Only the bold path sets a font, deriving fontSize as a float size and then BOLD; without
        // bold, fontSize is not used.
        if(bold) rb.setFont(rb.getFont().deriveFont((float) fontSize).deriveFont(Font.BOLD));
        if(center) rb.setHorizontalAlignment(SwingConstants.CENTER);
        if(size != null){
            rb.setPreferredSize(size);
            rb.setMaximumSize(rb.getPreferredSize());
        }
        if(al != null) rb.addActionListener(al);
        // setSelected fires item and change events, not action events, so al is not called for
        // this initial state.
        rb.setSelected(selected);
        return rb;
    }

    // ================================= SLIDER ==============================================
    public static JSlider createStdSlider(boolean vertical, int min, int max, int initial_value, ChangeListener changeListener, SwingAbstractStyle style){
        JSlider slider = new JSlider(vertical? JSlider.VERTICAL: JSlider.HORIZONTAL );
        slider.setMinimum(min);
        slider.setMaximum(max);
        // setSize sets the current bounds: two standard widths plus two horizontal spacings wide
        // and the tiny component height tall, e.g. width 150 and spacing 10 give 320.
        slider.setSize(style.getStandardComponentWidth()*2+2*style.getHorizontalSpacing(), style.getURComponentHeightTiny());
        slider.setValue(initial_value);
        // With labels painted and no label table set on the slider, JSlider builds numeric labels
        // every major tick spacing from the minimum, e.g. min 0 and max 100 give 0, 50 and 100;
        // tick marks themselves are not drawn.
        slider.setMajorTickSpacing(50);
        slider.setMinorTickSpacing(10);
        slider.setPaintTicks(false);
        slider.setPaintLabels(true);
        Hashtable position = new Hashtable();
        position.put(0, new JLabel("0"));
        position.put(25, new JLabel("25"));
        position.put(50, new JLabel("50"));
        position.put(75, new JLabel("75"));
        position.put(100, new JLabel("100"));

        // The listener is attached after the initial value is set, so setting that value does not
        // notify it.
        slider.addChangeListener(changeListener);
        return slider;
    }
}
