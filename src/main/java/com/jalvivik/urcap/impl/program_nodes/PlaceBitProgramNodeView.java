/*
 * Builds the Swing editor for a bit placing program node: a bit selection combo box, velocity and
 * approach offset rows, a checkbox that shows or hides those rows, a safety panel with a force
 * field, a logo, an image, and an info page. buildUI stacks a main panel over a bottom panel in
 * the host panel. The info button swaps both for the info panel, and setPanelsVisible swaps them
 * back. Taps on input fields open keyboards taken from the contribution, which also receives the
 * chosen bit and the safety state. The contribution pushes values and label texts back through the
 * public setters, so buildUI must run before setComponentsVisible or setPanelsVisible are called.
 */
package com.jalvivik.urcap.impl.program_nodes;

import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.util.ImageHelper;
import com.jalvivik.urcap.impl.util.PopupTool;
import com.jalvivik.urcap.impl.util.swing.SwingAbstractStyle;
import com.jalvivik.urcap.impl.util.swing.SwingStandards;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Objects;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class PlaceBitProgramNodeView implements SwingProgramNodeView<PlaceBitProgramNodeContribution> {

    /**
     * Labels start empty; their text arrives later through the public label setters, so a language
     * change only needs new strings, not a rebuilt UI.
     */
    private final JLabel lblSelectBit = new JLabel();
    private final JLabel lblVelocity = new JLabel();
    private final JLabel lblOffset = new JLabel();
    private final JLabel lblVelocityUnit = new JLabel();
    private final JLabel lblOffsetUnit = new JLabel();
    private final JLabel forceInTCPZLabel = new JLabel();
    private final JLabel forceInTCPZUnitLabel = new JLabel();
    /**
     * Value fields are display only; their text is written by the setters below or by the numeric
     * keyboards their mouse handlers open.
     */
    private final JTextField ApproachOffset = new JTextField();
    private final JTextField Velocity = new JTextField();
    private final JTextField forceInTCPZ = new JTextField();
    /**
     * Supplies the sizes, fonts, spacings and border used across the layout; no component is built
     * in the constructor, so only this is needed up front.
     */
    private final SwingAbstractStyle style;
    private final JLabel lblSafetyWarning = new JLabel();

    /**
     * Replaced by createReferencingComboBox during buildUI; the listener and
     * updateBitHolderComboBox read this field, so they act on the replacement.
     */
    private JComboBox bitHolderComboBox = new JComboBox();

    private JButton infoBtn;
    private JCheckBox ckboxAdvancedSettings;
    private JCheckBox ckboxEnableSafety;
    private JPanel jPanel;
    private JPanel mainPanel;
    private JPanel bottomPanel;
    private JPanel infoPanel;
    private JPanel safetyPanel;
    /**
     * Starts true to match the safety checkbox, which is created ticked; it turns false only after
     * the user confirms Yes in the warning dialog.
     */
    private boolean enableSafety = true;

    /**
     * Kept as fields so setComponentsVisible can hide or show these two rows after buildUI has
     * returned.
     */
    private Component velocityInputComponent;
    private Component approachOffsetInputComponent;

    public PlaceBitProgramNodeView(SwingAbstractStyle style) {
        this.style = style;
    }

    @Override
    public void buildUI(final JPanel jPanel, final ContributionProvider<PlaceBitProgramNodeContribution> contributionProvider) {
        // Stored so the info button and setPanelsVisible can later remove and re-add child panels
        // on the same host.
        this.jPanel = jPanel;
        // PAGE_AXIS stacks children top to bottom, so the order of the add calls at the end
        // decides which panel sits on top.
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.PAGE_AXIS));
        mainPanel = new JPanel();
        bottomPanel = new JPanel(new BorderLayout());

        GroupLayout elements = new GroupLayout(mainPanel);
        mainPanel.setLayout(elements);
        // Automatic gaps are off, so the only spacing in the main panel comes from the explicit
        // gaps in the groups below.
        elements.setAutoCreateContainerGaps(false);
        elements.setAutoCreateGaps(false);

        //Assign the main elements to the layout
        Component comboBox = createReferencingComboBox(contributionProvider);
        // Bold marks the bit prompt as the heading of the left column.
        lblSelectBit.setFont(lblSelectBit.getFont().deriveFont(Font.BOLD));
        // These helpers must run before the layout code: safetyPanel goes into the bottom row,
        // ckboxAdvancedSettings and infoBtn go into the group layout, and infoPanel is what the
        // info button swaps in.
        createSafetyPanel(contributionProvider);
        createCheckBoxAdvancedSettings();
        createInfoButton();
        createInfoPanel();

        // Each press asks contributionProvider.get() for a fresh keyboard and callback, so the
        // current contribution handles the value. The keyboard is anchored to the Velocity field.
        velocityInputComponent = createLabelInputField(lblVelocity,
                lblVelocityUnit, Velocity, new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardVelocity();
                        keyboardInput.show(Velocity, contributionProvider.get().getCallbackVelocity());
                    }
                });

        // Same pattern as the velocity row, but the keyboard and callback come from the approach
        // offset accessors of the contribution.
        approachOffsetInputComponent = createLabelInputField(lblOffset,
                lblOffsetUnit, ApproachOffset, new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardApproachOffset();
                        keyboardInput.show(ApproachOffset, contributionProvider.get().getCallbackApproachOffset());
                    }
                });

        //Assign Icons to Labels
        JLabel logoLabel = createLogo("/com/jalvivik/urcap/icons/SR_logo200x50.jpg");
        // Placed in the right column under the info button; it may stretch up to Short.MAX_VALUE
        // in both directions.
        JLabel placeBitImage = ImageHelper.loadImage("/com/jalvivik/urcap/icons/PlaceBit.jpg");

        //Bottom row: logo on the left, safety panel on the right
        Box hbox = Box.createHorizontalBox();
        // X alignment 0 left-aligns the row within the bottom panel.
        hbox.setAlignmentX(0);
        hbox.add(logoLabel);
        // Glue takes all spare width, so the logo stays at the left edge and the safety panel at
        // the right.
        hbox.add(Box.createHorizontalGlue());
        hbox.add(safetyPanel);
        bottomPanel.add(hbox, BorderLayout.SOUTH);

        //Assign the Inputs to the specific place
        elements.setHorizontalGroup(elements.createSequentialGroup()
                .addGroup(elements.createParallelGroup().addComponent(lblSelectBit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(comboBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
                        .addGap(8* style.getURComponentHeightDefault())
                        .addComponent(velocityInputComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(approachOffsetInputComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(ckboxAdvancedSettings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addGroup(elements.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(infoBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(placeBitImage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Left column: prompt, combo box, a flexible unrelated gap, then a fixed gap of 8 times
        // the component height before the rows and checkbox. If that height were 40, the gap would
        // be 320. The right column holds the button over the image. TRAILING aligns both columns
        // at the bottom. In the horizontal parallel group above, the same gap adds no space
        // between items; it only sets a minimum width for the left column.
        elements.setVerticalGroup(elements.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(elements.createSequentialGroup().addComponent(lblSelectBit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(comboBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGap(8*style.getURComponentHeightDefault())
                        .addComponent(velocityInputComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(approachOffsetInputComponent, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(ckboxAdvancedSettings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                )
                .addGroup(elements.createSequentialGroup().addComponent(infoBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(placeBitImage, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Added first, so PAGE_AXIS puts the main panel above the bottom panel; setPanelsVisible
        // keeps this same order.
        jPanel.add(mainPanel);
        jPanel.add(bottomPanel);
    }

    /**
     * Creates the bit selection combobox. Selecting a bit other than
     * the prompt entry stores it in the contribution.
     * @param contributionProvider
     */
    private Component createReferencingComboBox(final ContributionProvider<PlaceBitProgramNodeContribution> contributionProvider) {
        // Index 0 is the localized prompt, so a new box shows the prompt until the user picks one
        // of the bits "1", "2" or "3".
        String[] refString = {getTextResource().changeBitSelectBit(), "1", "2", "3"};

        // Assigned to the field rather than a local, because the listener and
        // updateBitHolderComboBox both read bitHolderComboBox.
        bitHolderComboBox = new JComboBox(refString);
        bitHolderComboBox.setFocusable(false);
        // The maximum equals the preferred 250x35, so the layouts cannot stretch the box.
        bitHolderComboBox.setPreferredSize(new Dimension(250, 35));
        bitHolderComboBox.setMaximumSize(bitHolderComboBox.getPreferredSize());
        bitHolderComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Guards against an empty selection, and compares with the prompt text fetched
                // again, so choosing the prompt leaves the bit stored in the contribution
                // unchanged.
                if (bitHolderComboBox.getSelectedItem() != null && !bitHolderComboBox.getSelectedItem().toString().equals(getTextResource().changeBitSelectBit())) {
                    contributionProvider.get().setLastSelectedBit(bitHolderComboBox.getSelectedItem().toString());
                }
            }
        });
        return bitHolderComboBox;
    }

    /**
     * Selects the given bit in the combobox, if one is given.
     * @param defaultBit
     */
    public void updateBitHolderComboBox(String defaultBit) {
        // A null bit keeps the current selection. Per JComboBox, a value not among the items
        // leaves the selection unchanged on this uneditable box. setSelectedItem also notifies
        // action listeners, so the listener above may pass the bit back to setLastSelectedBit.
        if (defaultBit != null) {
            bitHolderComboBox.setSelectedItem(defaultBit);
        }
    }

    /**
     * Builds a row with a label, an input field opened by the given
     * mouse handler and a unit label, with glue between label and field.
     * */
    private Box createLabelInputField(JLabel inputLabel, JLabel inputUnit, JTextField inputField, MouseAdapter mouseAdapter){
        // Shared by the velocity, approach offset and force rows; each call receives its own
        // label, unit label, field and handler.
        final Box hbox = Box.createHorizontalBox();
        hbox.setAlignmentX(0);
        inputLabel.setHorizontalAlignment(SwingConstants.LEFT);
        inputUnit.setHorizontalAlignment(SwingConstants.RIGHT);
        // Not focusable, so no typing cursor appears; values come only through the keyboard the
        // mouse handler shows.
        inputField.setFocusable(false);
        inputField.setPreferredSize(new Dimension(100, 30));
        // Fixing the maximum at the preferred 100x30 keeps every value field the same width even
        // when the row stretches.
        inputField.setMaximumSize(inputField.getPreferredSize());
        inputField.addMouseListener(mouseAdapter);

        hbox.add(inputLabel);
        // Glue absorbs the extra width, pushing field and unit to the right edge so rows of
        // different label lengths line up.
        hbox.add(Box.createHorizontalGlue());
        hbox.add(inputField);
        // Leaves 5 pixels between the field and its unit label.
        hbox.add(Box.createRigidArea(new Dimension(5 ,0)));
        hbox.add(inputUnit);
        return hbox;

    }

    private void createCheckBoxAdvancedSettings() {
        // Created unticked. Each toggle shows or hides the velocity and offset rows through
        // setComponentsVisible.
        ckboxAdvancedSettings = SwingStandards.createCheckBox(getTextResource().placeBitAdvancedSettings(), 10, style.getCheckBoxSize(), false, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setComponentsVisible(ckboxAdvancedSettings.isSelected());
            }
        });
    }
    //read the textResource from the spin program
    private TextResource getTextResource() { return LanguagePack.getTextResource(); }

    private void createSafetyPanel(final ContributionProvider<PlaceBitProgramNodeContribution> contributionProvider){
        safetyPanel = new JPanel();
        // The panel's background changes colour with the safety state in the listener below; the
        // border marks its edge.
        safetyPanel.setBorder(style.getDefaultBtnBoarder());

        GroupLayout elements = new GroupLayout(safetyPanel);
        safetyPanel.setLayout(elements);
        // Unlike the main panel, this layout adds its own gaps, so its contents need no explicit
        // spacing.
        elements.setAutoCreateContainerGaps(true);
        elements.setAutoCreateGaps(true);

        // The starting icon matches the ticked state. requireNonNull turns a missing resource into
        // a NullPointerException during buildUI rather than an icon-less label.
        lblSafetyWarning.setIcon(new ImageIcon(Objects.requireNonNull(this.getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/placeholder_large.png"))));
        lblSafetyWarning.setHorizontalAlignment(SwingConstants.CENTER);
        lblSafetyWarning.setVerticalAlignment(SwingConstants.CENTER);

        // Uses the same row helper as the main inputs; its keyboard and callback come from the
        // force accessors of the contribution.
        Component forceInTCPZComponent = createLabelInputField(forceInTCPZLabel, forceInTCPZUnitLabel,
                forceInTCPZ, new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardForForceInTCPZ();
                        keyboardInput.show(forceInTCPZ, contributionProvider.get().getCallbackForForceInTCPZ());
                    }
                });

        // Created ticked. Ticking restores the icon, the force row and the white background.
        // Unticking asks for confirmation first.
        ckboxEnableSafety = SwingStandards.createCheckBox(getTextResource().softSafetyEnable(), 10, style.getCheckBoxSize(), true, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // isSelected already reflects the click, so true means the user has just ticked
                // the box back on.
                if(ckboxEnableSafety.isSelected()) {
                    enableSafety = true;
                    lblSafetyWarning.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/placeholder_large.png"))));
                    forceInTCPZ.setEnabled(true);
                    forceInTCPZ.setEditable(true);
                    forceInTCPZLabel.setEnabled(true);
                    forceInTCPZUnitLabel.setEnabled(true);

                    // White background on both checkbox and panel marks the safe state; the yellow
                    // branch below marks the disabled state.
                    ckboxEnableSafety.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
                    safetyPanel.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
                }
                else {
                    // The dialog blocks until answered; the index of the chosen option decides the
                    // branch below.
                    int answer = PopupTool.showDialogOptionWarning(getTextResource().softSafetyPopupText(), getTextResource().softSafetyPopupTitle(), getTextResource().optionYes(), getTextResource().optionNo(),
                            new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png")))); // 0 = Yes : 1 = No

                    // Only 0 (Yes) turns safety off. Any other value puts the tick back and leaves
                    // the force field enabled, so safety stays on.
                    if(answer != 0) {
                        ckboxEnableSafety.setSelected(true);
                    } else {
                        // Reached only on Yes: the field, flag and visuals all switch to the
                        // disabled state together, so getEnableSafety and the UI agree.
                        enableSafety = false;
                        lblSafetyWarning.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_large.png"))));
                        forceInTCPZ.setEnabled(false);
                        forceInTCPZ.setEditable(false);
                        forceInTCPZLabel.setEnabled(false);
                        forceInTCPZUnitLabel.setEnabled(false);

                        ckboxEnableSafety.setBackground(SwingAbstractStyle.URColor.UR_YELLOW);
                        safetyPanel.setBackground(SwingAbstractStyle.URColor.UR_YELLOW);
                    }
                }
                // Runs after every toggle, including a cancelled one, so the contribution always
                // gets the checkbox's final state: true when No or a close restored the tick.
                contributionProvider.get().safetySettingsChanged(ckboxEnableSafety.isSelected());
            }
        });
        // setSelected fires no action event, so this neither opens the dialog nor notifies the
        // contribution at build time.
        ckboxEnableSafety.setSelected(true);

        // Checkbox above the force row on the left, warning icon to their right; vertically the
        // pair and the icon are centered against each other.
        elements.setHorizontalGroup(elements.createParallelGroup()
                .addGroup(elements.createSequentialGroup()
                        .addGroup(elements.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(ckboxEnableSafety, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                .addComponent(forceInTCPZComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        )
                        .addComponent(lblSafetyWarning, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
        );
        elements.setVerticalGroup(elements.createSequentialGroup()
                .addGroup(elements.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addGroup(elements.createSequentialGroup()
                                .addComponent(ckboxEnableSafety, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                .addComponent(forceInTCPZComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        )
                        .addComponent(lblSafetyWarning, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
        );
    }

    private void createInfoButton(){
        infoBtn = new JButton();
        // Starts null so a failed read and a null result take the same early return below.
        BufferedImage img = null;
        try {
            img = ImageHelper.read("/com/jalvivik/urcap/icons/UR_e-Series_1.0/information_icon.png");
        } catch (IOException e) {
            // A read error is only printed; the null check then stops setup.
            e.printStackTrace();
        }
        if (img == null) {
            // Returning here leaves a plain button with no icon, size or listener, yet buildUI
            // still places it in the layout.
            return;
        }
        infoBtn.setIcon(new ImageIcon(img));
        // 35x35, matching the combo box height; the maximum pins the size.
        infoBtn.setPreferredSize(new Dimension(35, 35));
        infoBtn.setMaximumSize(infoBtn.getPreferredSize());
        infoBtn.setBorderPainted(false);
        infoBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hides and detaches both working panels and attaches infoPanel in their place;
                // setPanelsVisible performs the reverse.
                mainPanel.setVisible(false);
                bottomPanel.setVisible(false);

                jPanel.remove(mainPanel);
                jPanel.remove(bottomPanel);

                jPanel.add(infoPanel);
                infoPanel.setVisible(true);
            }
        });
    }

    private void createInfoPanel(){
        infoPanel = new JPanel();

        GroupLayout infoElements = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoElements);

        // Heading label of fixed 450x50 size, using the style's main heading font size.
        JLabel lblInfoTitle = SwingStandards.createLabel(getTextResource().placeBitInfoTitle(),
                true, false, new Dimension(450, 50), style.getURFontSizeMainHeading());

        JTextArea lblInfoDescription = createInfoText(getTextResource().placeBitInfoDescription());

        // Return leads back to the editor through setPanelsVisible, which also collapses the
        // advanced rows.
        JButton returnBtn = new JButton(getTextResource().optionReturn());
        returnBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setPanelsVisible();
            }
        });

        JLabel logo = createLogo("/com/jalvivik/urcap/icons/SR_logo200x50.jpg");

        // Horizontally: a content column, then a column holding only a gap of 8 large horizontal
        // spacings as a right margin, then an empty group.
        infoElements.setHorizontalGroup(infoElements.createSequentialGroup()
                .addGroup(infoElements.createParallelGroup()
                        .addComponent(lblInfoTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblInfoDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(returnBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(logo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))

                .addGroup(infoElements.createParallelGroup()
                        .addGap(style.getHorizontalLargeSpacing() * 8))

                .addGroup(infoElements.createParallelGroup()));

        // A fixed gap of 10 large plus one small vertical spacing pushes the logo down below the
        // return button. With spacings of 10 and 5 that is 105.
        infoElements.setVerticalGroup(infoElements.createParallelGroup()
                .addGroup(infoElements.createSequentialGroup()
                        .addComponent(lblInfoTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblInfoDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(returnBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGap(style.getVerticalLargeSpacing()*10 + style.getVerticalSmallSpacing())
                        .addComponent(logo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addGroup(infoElements.createSequentialGroup())
                .addGroup(infoElements.createSequentialGroup())
        );
    }

    /**
     * Reverses the info button's swap: infoPanel leaves, then main and bottom are added back in
     * buildUI's order so the main panel stays on top.
     */
    public void setPanelsVisible() {
        jPanel.remove(infoPanel);
        jPanel.add(mainPanel);
        jPanel.add(bottomPanel);

        mainPanel.setVisible(true);
        bottomPanel.setVisible(true);
        infoPanel.setVisible(false);
        // setSelected fires no action event, so the velocity and offset rows are hidden here to
        // match the unticked box.
        ckboxAdvancedSettings.setSelected(false);
        // Only the two advanced rows are hidden; the checkbox itself stays visible so they can be
        // shown again.
        setComponentsVisible(false);
    }

    private JTextArea createInfoText(String text){
        final JTextArea info = new JTextArea();
        info.setText(text);
        // Line wrap with word wrap style breaks lines only between words inside the fixed 350x80
        // area.
        info.setLineWrap(true);
        info.setPreferredSize(new Dimension(350, 80));
        info.setMaximumSize(info.getPreferredSize());
        // Read only, so the text area works as a multi-line label.
        info.setEditable(false);
        info.setWrapStyleWord(true);
        // Keeps the text area's font family but applies the style's plain style and default size,
        // matching other body text.
        info.setFont(new Font(info.getFont().getFontName(), style.getUrFontStylePlain(), style.getUrFontSizeDefault()));
        return info;
    }

    //==================================================================================================================
    //Accessors for the safety and input fields
    public void setForceInTCPZLabel(String data){ forceInTCPZLabel.setText(data);}
    /**
     * Sets the unit text shown right of the force field; the field itself is set through
     * setForceInTCPZ.
     */
    public void setForceInTCPZUnitLabel(String data){ forceInTCPZUnitLabel.setText(data); }
    /**
     * Returns the raw field text, as written by setForceInTCPZ or by the keyboard callback; no
     * parsing happens here.
     */
    public String getForceInTCPZ(){ return forceInTCPZ.getText(); }
    public void setForceInTCPZ(String data){ forceInTCPZ.setText(data); }
    /**
     * Reflects the last confirmed choice: false only after Yes in the warning dialog, true again
     * after re-ticking.
     */
    public boolean getEnableSafety() { return enableSafety; }

    /**
     * value must be non-null. Double.toString sets the format, so 0.1 shows as "0.1" and 0.0001 as
     * "1.0E-4".
     */
    public void setApproachOffset(Double value) { ApproachOffset.setText(value.toString()); }
    /**
     * Same formatting and non-null requirement as setApproachOffset, written to the velocity
     * field.
     */
    public void setVelocity(Double value) { Velocity.setText(value.toString()); }
    //==================================================================================================================
    //Setters for Labels if the language is changed
    public void setVelocityLabel(String text) { lblVelocity.setText(text); }
    /**
     * Sets the unit text beside the velocity field.
     */
    public void setVelocityUnitLabel(String text) { lblVelocityUnit.setText(text); }
    /**
     * Sets the bold heading above the bit combo box.
     */
    public void setSelectBitLabel(String text) { lblSelectBit.setText(text); }
    /**
     * Sets the label of the approach offset row.
     */
    public void setL1OffsetLabel(String text) { lblOffset.setText(text); }
    /**
     * Sets the unit label of the approach offset row.
     */
    public void setL1OffsetUnitLabel(String text) { lblOffsetUnit.setText(text); }
    /**
     * Toggles only the velocity and approach offset rows. It uses components made in buildUI, so
     * calling it earlier throws a NullPointerException.
     */
    public void setComponentsVisible(boolean state) {
        velocityInputComponent.setVisible(state);
        approachOffsetInputComponent.setVisible(state);
    }
    //==================================================================================================================
    //Extra Components
    private JLabel createLogo(String source) {
        // Shared by the bottom row and the info page; each call makes a new label, since a Swing
        // component can sit in only one parent.
        JLabel drawing = new JLabel();
        drawing.setHorizontalAlignment(SwingConstants.RIGHT);
        drawing.setVerticalAlignment(SwingConstants.TOP);
        // requireNonNull fails fast with a NullPointerException if the image resource is missing
        // from the classpath.
        drawing.setIcon(new ImageIcon(Objects.requireNonNull(this.getClass().getResource(source))));
        // Uses the logo size given by the style.
        drawing.setSize(style.getDefaultLogoSize());
        return drawing;
    }
}
