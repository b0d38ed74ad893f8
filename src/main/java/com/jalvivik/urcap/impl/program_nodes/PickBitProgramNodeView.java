/*
 * Builds the Swing editor for a bit-picking program node and keeps its widgets in step with the
 * contribution obtained from the provider. buildUI assembles a main panel (bit selector, velocity
 * and approach-offset fields, advanced-settings toggle, info button, picture) and a bottom panel
 * (logo plus the safety panel). It also prepares an info panel that swaps in place of both.
 * Numeric fields are not typed into: a mouse press opens the contribution's on-screen keyboard,
 * whose callback handles the value. Labels and values come from the contribution through the
 * public setters, while bit choice and safety changes are pushed back through provider.get() at
 * event time.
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

public class PickBitProgramNodeView implements SwingProgramNodeView<PickBitProgramNodeContribution> {

    // reference lists
    private JComboBox bitHolderComboBox = new JComboBox();

    // labels
    private final JLabel lblSelectBit = new JLabel();
    private final JLabel lblVelocity = new JLabel();
    private final JLabel lblOffset = new JLabel();
    private final JLabel lblVelocityUnit = new JLabel();
    private final JLabel lblOffsetUnit = new JLabel();


    private final JLabel forceInTCPZLabel = new JLabel();
    private final JLabel forceInTCPZUnitLabel = new JLabel();

    // inputs
    private final JTextField ApproachOffset = new JTextField();
    private final JTextField Velocity = new JTextField();

    private final JTextField forceInTCPZ = new JTextField();

    // style
    private final SwingAbstractStyle style;

    // multiple inputs hideable
    private Component velocityInputComponent, approachOffsetInputComponent;


    // Layout
    private JButton infoBtn;
    private JPanel safetyPanel;
    private JPanel jPanel;
    private JPanel mainPanel;
    private JPanel bottomPanel;
    private JPanel infoPanel;

    // Logo for Safety Panel
    private final JLabel lblSafetyWarning = new JLabel();

    private JCheckBox ckboxEnableSafety, ckboxAdvancedSettings;
    /**
     * Mirrors the confirmed state of the safety checkbox. It starts true to match the initially
     * checked box and only changes once the dialog outcome is known.
     */
    private boolean enableSafety = true;


    public PickBitProgramNodeView(SwingAbstractStyle style) {
        this.style = style;
    }

    @Override
    public void buildUI(final JPanel jPanel, final ContributionProvider<PickBitProgramNodeContribution> provider) {
        // Kept so the info button and setPanelsVisible can later swap child panels in and out of
        // this container.
        this.jPanel = jPanel;


        // Page-axis BoxLayout stacks children top to bottom, so mainPanel must be added before
        // bottomPanel here and again in setPanelsVisible.
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.PAGE_AXIS));
        this.mainPanel = new JPanel();
        this.bottomPanel = new JPanel(new BorderLayout());


        GroupLayout layout = new GroupLayout(mainPanel);
        mainPanel.setLayout(layout);

        // do not use automatic paddings and gaps
        layout.setAutoCreateContainerGaps(false);
        layout.setAutoCreateGaps(false);

        // Must precede the layout groups below, which place the returned box.
        final Component comboBox = createReferencingComboBox(provider);
        lblSelectBit.setFont(lblSelectBit.getFont().deriveFont(Font.BOLD));


        // create advanced setting components
        createSafetyPanel(provider);
        createCheckBoxAdvancedSettings();
        createInfoButton();
        createInfoPanel();

        velocityInputComponent = createLabelInputField(lblVelocity, lblVelocityUnit,
                Velocity, new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        // The contribution is looked up on every press rather than captured once,
                        // so the keyboard and callback always belong to the provider's current
                        // contribution.
                        KeyboardNumberInput<Double> keyboardInput = provider.get().getKeyboardVelocity();
                        keyboardInput.show(Velocity, provider.get().getCallbackVelocity());
                    }
                });

        approachOffsetInputComponent = createLabelInputField(lblOffset, lblOffsetUnit,
                ApproachOffset, new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        KeyboardNumberInput<Double> keyboardInput = provider.get().getKeyboardApproachOffset();
                        keyboardInput.show(ApproachOffset, provider.get().getCallbackApproachOffset());
                    }
                });

        // createLogo and loadImage resolve classpath resources; createLogo throws a
        // NullPointerException if the path is absent.
        JLabel logoLabel = createLogo("/com/jalvivik/urcap/icons/SR_logo200x50.jpg");
        JLabel img = ImageHelper.loadImage("/com/jalvivik/urcap/icons/PickBit.jpg");

        // Glue between logo and safety panel pushes the safety panel to the right edge of the
        // bottom row.
        Box horizontalBox = Box.createHorizontalBox();
        horizontalBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        horizontalBox.add(logoLabel);
        horizontalBox.add(Box.createHorizontalGlue());
        horizontalBox.add(safetyPanel);
        bottomPanel.add(horizontalBox, BorderLayout.SOUTH);


        // Horizontal group
        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup()
                                .addComponent(lblSelectBit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(comboBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE)
                                .addGap(style.getURComponentHeightDefault() * 8)
                                .addComponent(velocityInputComponent, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(approachOffsetInputComponent, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(ckboxAdvancedSettings, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))

                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(infoBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(img, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );

        // vertical group
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(lblSelectBit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addComponent(comboBox, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE)
                                .addGap(style.getURComponentHeightDefault() * 8)
                                .addComponent(velocityInputComponent, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(approachOffsetInputComponent, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(ckboxAdvancedSettings, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE))
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(infoBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(img, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        )
        );

        jPanel.add(this.mainPanel);
        jPanel.add(this.bottomPanel);
    }

    private Component createReferencingComboBox(final ContributionProvider<PickBitProgramNodeContribution> provider) {
        // Index 0 is a localized prompt rather than a bit number; the listener below ignores it,
        // so choosing the prompt never overwrites the stored bit.
        final String[] refString = new String[]{
                getTextResource().changeBitSelectBit(),
                "1",
                "2",
                "3"
        };
        bitHolderComboBox = new JComboBox<String>(refString);
        // Not focusable, so selection happens only by pointer, matching the other input widgets.
        bitHolderComboBox.setFocusable(false);
        bitHolderComboBox.setPreferredSize(new Dimension(250, 35));
        // Maximum equal to preferred keeps the layout from stretching the box beyond 250 by 35.
        bitHolderComboBox.setMaximumSize(bitHolderComboBox.getPreferredSize());
        bitHolderComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Compares the selection text with the current localized prompt, so the prompt is
                // filtered only when the language pack returns the same string as when the list
                // was built.
                if (bitHolderComboBox.getSelectedItem() != null &&
                        !bitHolderComboBox.getSelectedItem().toString().equals(getTextResource().changeBitSelectBit())) {
                    provider.get().setLastSelectedBit(bitHolderComboBox.getSelectedItem().toString());
                }
            }
        });
        return bitHolderComboBox;
    }

    /**
     * A null argument leaves the current selection untouched. Because the box is not editable, a
     * value not in the list, such as "4", is also ignored; a valid value like "2" selects that
     * entry and fires the action listener, writing it back to the contribution.
     */
    public void updateBitHolderComboBox(String defaultBit) {
        if (defaultBit != null) {
            bitHolderComboBox.setSelectedItem(defaultBit);
        }
    }

    /**
     * Lays out one row as label, flexible glue, a fixed 100 by 30 field, a 5-pixel gap and the
     * unit label, so fields and units line up on the right across rows.
     */
    private Box createLabelInputField(final JLabel label, final JLabel unit, JTextField inputField, MouseAdapter mouseAdapter) {
        final Box horizontalBox = Box.createHorizontalBox();
        horizontalBox.setAlignmentX(Component.LEFT_ALIGNMENT);

        label.setHorizontalAlignment(SwingConstants.LEFT);
        unit.setHorizontalAlignment(SwingConstants.RIGHT);

        // The field cannot take focus, so the mouse adapter that opens the keyboard is the only
        // way to enter a value.
        inputField.setFocusable(false);
        inputField.setPreferredSize(new Dimension(100, 30));
        inputField.setMaximumSize(inputField.getPreferredSize());
        inputField.addMouseListener(mouseAdapter);

        horizontalBox.add(label);
        horizontalBox.add(Box.createHorizontalGlue());
        horizontalBox.add(inputField);
        horizontalBox.add(Box.createRigidArea(new Dimension(5, 0)));
        horizontalBox.add(unit);

        return horizontalBox;
    }

    private void createCheckBoxAdvancedSettings() {
        // Starts unchecked, and its listener shows or hides the velocity and offset rows to match,
        // so those rows follow the checkbox only after its first toggle.
        this.ckboxAdvancedSettings = SwingStandards.createCheckBox(
                getTextResource().placeBitAdvancedSettings(),
                10, this.style.getCheckBoxSize(),
                false,
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        setComponentsVisible(ckboxAdvancedSettings.isSelected());
                    }
                });
    }

    /**
     * Fetched on every call instead of cached, so text always comes from whichever language pack
     * is current.
     */
    private TextResource getTextResource() {
        return LanguagePack.getTextResource();
    }

    /**
     * Builds the bordered safety box: an enable checkbox and a force row stacked on the left, a
     * status icon on the right. Unchecking asks for confirmation; only a confirmed answer disables
     * the force row, turns the panel yellow and swaps in the warning icon.
     */
    private void createSafetyPanel(final ContributionProvider<PickBitProgramNodeContribution> provider) {
        this.safetyPanel = new JPanel();
        this.safetyPanel.setBorder(this.style.getDefaultBtnBoarder());

        GroupLayout layout = new GroupLayout(safetyPanel);
        this.safetyPanel.setLayout(layout);

        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        // The placeholder icon represents the enabled state, matching the box being checked
        // initially.
        this.lblSafetyWarning.setIcon(
                new ImageIcon(Objects.requireNonNull(this.getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/placeholder_large.png"))));
        this.lblSafetyWarning.setHorizontalAlignment(SwingConstants.CENTER);
        this.lblSafetyWarning.setVerticalAlignment(SwingConstants.CENTER);


        final Component forceInTCPZComponent = createLabelInputField(forceInTCPZLabel,
                forceInTCPZUnitLabel,
                forceInTCPZ,
                new MouseAdapter() {
                    @Override
                    public void mousePressed(MouseEvent e) {
                        // Same keyboard-on-press pattern as the velocity and offset rows, using
                        // the force keyboard and callback.
                        provider.get().getKeyboardForForceInTCPZ()
                                .show(forceInTCPZ, provider.get().getCallbackForForceInTCPZ());
                    }
                });

        this.ckboxEnableSafety = SwingStandards.createCheckBox(getTextResource().softSafetyEnable(), 10,
                this.style.getCheckBoxSize(),
                true,
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent actionEvent) {
                        // Re-checking needs no confirmation: it restores the placeholder icon,
                        // re-enables the force row and sets the white background.
                        if (ckboxEnableSafety.isSelected()) {
                            enableSafety = true;
                            lblSafetyWarning.setIcon(new ImageIcon(
                                    Objects.requireNonNull(this.getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/placeholder_large.png"))));

                            forceInTCPZ.setEnabled(true);
                            forceInTCPZ.setEditable(true);
                            forceInTCPZLabel.setEnabled(true);
                            forceInTCPZUnitLabel.setEnabled(true);

                            ckboxEnableSafety.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
                            safetyPanel.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
                        } else {
                            // The dialog blocks until answered. Its integer result decides the
                            // branch, with 0 standing for the first option, the localized yes.
                            int answer = PopupTool.showDialogOptionWarning(getTextResource().softSafetyPopupText(),
                                    getTextResource().softSafetyPopupTitle(),
                                    getTextResource().optionYes(),
                                    getTextResource().optionNo(),
                                    new ImageIcon(Objects.requireNonNull(this.getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
                            // Only an answer of 0 turns safety off. Any other answer re-checks
                            // the box, and setSelected does not re-enter this listener.
                            if (answer != 0) {
                                // cancel
                                ckboxEnableSafety.setSelected(true);
                            } else {
                                enableSafety = false;
                                lblSafetyWarning.setIcon(new ImageIcon(
                                        Objects.requireNonNull(this.getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_large.png"))));

                                forceInTCPZ.setEnabled(false);
                                forceInTCPZ.setEditable(false);
                                forceInTCPZLabel.setEnabled(false);
                                forceInTCPZUnitLabel.setEnabled(false);

                                ckboxEnableSafety.setBackground(SwingAbstractStyle.URColor.UR_YELLOW);
                                safetyPanel.setBackground(SwingAbstractStyle.URColor.UR_YELLOW);
                            }
                        }
                        // Runs for every click, including a cancelled uncheck, and reports the
                        // checkbox's final state, which after a cancel is true again.
                        provider.get().safetySettingsChanged(ckboxEnableSafety.isSelected());
                    }
                });
        // Programmatic setSelected does not fire the action listener, so this sets the checked
        // state without notifying the contribution.
        this.ckboxEnableSafety.setSelected(true);

        // Checkbox and force row share a leading-aligned column; the status icon sits to their
        // right and is centred vertically against that column.
        layout.setHorizontalGroup(layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(ckboxEnableSafety, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                .addComponent(forceInTCPZComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        )
                        .addComponent(lblSafetyWarning, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
        );
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(ckboxEnableSafety, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                .addComponent(forceInTCPZComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                        )
                        .addComponent(lblSafetyWarning, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                )
        );
    }

    private void createInfoButton() {
        this.infoBtn = new JButton();

        // If reading fails, the stack trace is printed and img stays null, so the method returns
        // early and the button keeps no icon and no action.
        BufferedImage img = null;
        try {
            img = ImageHelper.read("/com/jalvivik/urcap/icons/UR_e-Series_1.0/information_icon.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (img == null) {
            return;
        }
        this.infoBtn.setIcon(new ImageIcon(img));
        this.infoBtn.setPreferredSize(new Dimension(35, 35));
        this.infoBtn.setMaximumSize(this.infoBtn.getPreferredSize());
        this.infoBtn.setBorderPainted(false);
        this.infoBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hides and detaches both normal panels before adding infoPanel, so the container
                // holds only the info view until setPanelsVisible reverses this.
                mainPanel.setVisible(false);
                bottomPanel.setVisible(false);
                jPanel.remove(mainPanel);
                jPanel.remove(bottomPanel);
                jPanel.add(infoPanel);
                infoPanel.setVisible(true);
            }
        });
    }

    /**
     * Stacks title, wrapped description, return button and logo in one column. The trailing
     * horizontal gap of eight large spacings and the vertical gap of ten large plus one small
     * spacing reserve empty space beside the column and above the logo.
     */
    private void createInfoPanel() {
        this.infoPanel = new JPanel();

        GroupLayout layout = new GroupLayout(this.infoPanel);
        this.infoPanel.setLayout(layout);

        final JLabel lblInfoTitle = SwingStandards.createLabel(getTextResource().pickBitInfoTitle(),
                true, false, new Dimension(450, 50), this.style.getURFontSizeMainHeading());
        final JTextArea lblInfoDescription = createInfoText(getTextResource().pickBitInfoDescription());
        final JButton returnBtn = new JButton(getTextResource().optionReturn());
        returnBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Returning restores the normal view through the same public method the
                // contribution can call.
                setPanelsVisible();
            }
        });
        final JLabel logo = createLogo("/com/jalvivik/urcap/icons/SR_logo200x50.jpg");

        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup()
                                .addComponent(lblInfoTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblInfoDescription, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(returnBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(logo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                        )
                        .addGroup(layout.createParallelGroup()
                                .addGap(style.getHorizontalLargeSpacing() * 8)
                        )
                        .addGroup(layout.createParallelGroup()
                        )
        );

        // vertical group
        layout.setVerticalGroup(
                layout.createParallelGroup()
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(lblInfoTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addComponent(lblInfoDescription, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(returnBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(style.getVerticalLargeSpacing() * 10 + style.getVerticalSmallSpacing())
                                .addComponent(logo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                        )
                        .addGroup(layout.createSequentialGroup()
                        )
                        .addGroup(layout.createSequentialGroup()
                        )
        );
    }

    /**
     * Reverses the info-button swap and re-adds the panels in their original order. It also resets
     * advanced settings to unchecked; since setSelected fires no action event,
     * setComponentsVisible(false) must be called explicitly to hide the rows.
     */
    public void setPanelsVisible() {
        jPanel.remove(infoPanel);
        jPanel.add(mainPanel);
        jPanel.add(bottomPanel);
        mainPanel.setVisible(true);
        bottomPanel.setVisible(true);
        infoPanel.setVisible(false);
        ckboxAdvancedSettings.setSelected(false);
        setComponentsVisible(false);
    }

    /**
     * Uses a read-only, word-wrapped text area with a fixed 350 by 80 size so long descriptions
     * wrap instead of widening the panel.
     */
    private JTextArea createInfoText(String text) {
        JTextArea info = new JTextArea();
        info.setText(text);
        info.setLineWrap(true);
        info.setPreferredSize(new Dimension(350, 80));
        info.setMaximumSize(info.getPreferredSize());
        info.setEditable(false);
        info.setWrapStyleWord(true);
        // Keeps the area's default font family but applies the style's plain weight and default
        // size.
        info.setFont(new Font(info.getFont().getFontName(), this.style.getUrFontStylePlain(), this.style.getUrFontSizeDefault()));

        return info;
    }


    public void setForceInTCPZLabel(String data) {
        forceInTCPZLabel.setText(data);
    }

    public void setForceInTCPZUnitLabel(String data) {
        forceInTCPZUnitLabel.setText(data);
    }

    /**
     * Returns the raw field text, which may be empty until a value has been set.
     */
    public String getForceInTCPZ() {
        return forceInTCPZ.getText();
    }

    public void setForceInTCPZ(String data) {
        forceInTCPZ.setText(data);
    }

    /**
     * Reflects confirmed dialog outcomes only: it stays true after a cancelled uncheck because
     * that branch never changes the field.
     */
    public boolean getEnableSafety() {
        return enableSafety;
    }

    /**
     * The value must be non-null, as toString is called on it directly; the same holds for
     * setVelocity.
     */
    public void setApproachOffset(Double value) {
        ApproachOffset.setText(value.toString());
    }

    public void setVelocity(Double value) {
        Velocity.setText(value.toString());
    }

    public void setVelocityLabel(String str) {
        lblVelocity.setText(str);
    }

    public void setVelocityUnitLabel(String str) {
        lblVelocityUnit.setText(str);
    }

    public void setSelectBitLabel(String str) {
        lblSelectBit.setText(str);
    }

    public void setL1OffsetLabel(String str) {lblOffset.setText(str);}

    public void setL1OffsetUnitLabel(String str) {lblOffsetUnit.setText(str);}

    /**
     * Acts on the velocity and approach-offset rows only; the safety panel and bit selector stay
     * visible either way.
     */
    public void setComponentsVisible(boolean state) {
        velocityInputComponent.setVisible(state);
        approachOffsetInputComponent.setVisible(state);
    }


    /**
     * Right and top alignment pin the icon to the label's top-right corner when the layout gives
     * the label extra room.
     */
    private JLabel createLogo(String path) {
        final JLabel drawing = new JLabel();
        drawing.setHorizontalAlignment(SwingConstants.RIGHT);
        drawing.setVerticalAlignment(SwingConstants.TOP);
        drawing.setIcon(new ImageIcon(Objects.requireNonNull(this.getClass().getResource(path))));
        drawing.setSize(this.style.getDefaultLogoSize());

        return drawing;
    }

}
