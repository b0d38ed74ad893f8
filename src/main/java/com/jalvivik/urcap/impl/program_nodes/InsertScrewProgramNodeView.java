/*
 * Builds the Swing editing screen for a screw-insertion program node and passes user actions to
 * the contribution obtained from the ContributionProvider. buildUI stacks a main panel (offset and
 * velocity fields, product and screw combo boxes, pose buttons, external-target checkbox, drawing)
 * above a bottom panel (logo plus soft-safety panel), and the info button swaps both out for an
 * info panel until setPanelsVisible swaps them back. Numeric fields open a keyboard supplied by
 * the contribution on mouse press, and the contribution's callbacks receive the entered values.
 * The contribution pushes text, lists and selections back through the public setters and update
 * methods, which touch components created in buildUI, so buildUI must run first.
 */
package com.jalvivik.urcap.impl.program_nodes;

import com.jalvivik.urcap.impl.localization.LanguagePack;
import com.jalvivik.urcap.impl.localization.TextResource;
import com.jalvivik.urcap.impl.util.ImageHelper;
import com.jalvivik.urcap.impl.util.PopupTool;
import com.jalvivik.urcap.impl.util.Product;
import com.jalvivik.urcap.impl.util.ScrewProgram;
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
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class InsertScrewProgramNodeView implements SwingProgramNodeView<InsertScrewProgramNodeContribution> {
    private final JLabel forceInTCPZLabel = new JLabel();
    private final JLabel forceInTCPZUnitLabel = new JLabel();
    private final JTextField forceInTCPZ = new JTextField();
    private final JTextField s1Offset = new JTextField();
    private final JTextField s2Offset = new JTextField();
    private final JTextField maxVelocity = new JTextField();
    /**
     * Right-hand picture; it takes the icon from S1 or S2 depending on which offset field was
     * pressed last.
     */
    private final JLabel drawing = new JLabel();
    private final JLabel maxVelocityLabel = new JLabel();
    private final JLabel maxVelocityUnitLabel = new JLabel();
    private final JLabel s1offSetUnitLabel = new JLabel();
    private final JLabel s1offSetLabel = new JLabel();
    private final JLabel s2offSetUnitLabel = new JLabel();
    private final JLabel s2offSetLabel = new JLabel();
    /**
     * Assigned once in the constructor; only their icons are used, copied onto drawing.
     */
    private final JLabel S1, S2;
    private final SwingAbstractStyle style;
    private final JLabel lblSafetyWarning = new JLabel();
    private JButton setPoseBtn;
    private JButton moveHereBtn;
    private JButton infoBtn;
    private JPanel safetyPanel;
    /**
     * Root panel handed to buildUI, kept so the info button and setPanelsVisible can swap its
     * children.
     */
    private JPanel jPanel;
    private JPanel mainPanel;
    private JPanel bottomPanel;
    private JPanel infoPanel;
    private JCheckBox ckboxEnableSafety;
    private JCheckBox ckBoxExternalTarget;
    /**
     * Starts true and changes only in the safety checkbox listener: true after the box is ticked,
     * false only after the warning dialog returns zero.
     */
    private boolean enableSafety = true;
    /**
     * Raw JComboBox fields; the listeners cast the selected item to Product and ScrewProgram.
     */
    private JComboBox productComboBox;
    private JComboBox screwProgramComboBox;

    /**
     * The style supplies the sizes, spacings and borders used while building the panels; both
     * offset images are loaded here, before buildUI copies their icons.
     */
    public InsertScrewProgramNodeView(SwingAbstractStyle style) {
        this.style = style;
        // Load images
        S1 = ImageHelper.loadImage("/com/jalvivik/urcap/icons/offsetS1.jpg");
        S2 = ImageHelper.loadImage("/com/jalvivik/urcap/icons/offsetS2.jpg");
    }

    /**
     * The URCap framework calls this with the node's panel; every component the public setters use
     * is created here.
     */
    @Override
    public void buildUI(final JPanel jPanel, final ContributionProvider<InsertScrewProgramNodeContribution> contributionProvider) {
        //URCap Default settings
        this.jPanel = jPanel;
        // A page-axis BoxLayout stacks the children top to bottom, so the order of the add calls
        // at the end decides that mainPanel sits above bottomPanel.
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.PAGE_AXIS));
        mainPanel = new JPanel();
        bottomPanel = new JPanel(new BorderLayout());
        GroupLayout layout = new GroupLayout(mainPanel);
        mainPanel.setLayout(layout);
        // Gaps are turned off and given explicitly in the groups below.
        layout.setAutoCreateContainerGaps(false);
        layout.setAutoCreateGaps(false);
        // The S1 image is shown until an offset field is pressed.
        drawing.setIcon(S1.getIcon());
        Component sep = new JSeparator(SwingConstants.HORIZONTAL);
        Component sep2 = new JSeparator(SwingConstants.HORIZONTAL);
        // The combo box helpers assign productComboBox and screwProgramComboBox, which the update
        // and select methods use later.
        Component productCB = createProductComboBox(contributionProvider);
        Component screwProgramCB = createScrewProgramComboBox(contributionProvider);
        // infoPanel is created after infoBtn, but both exist before the info button can be
        // clicked.
        createInfoButton();
        createInfoPanel(contributionProvider);
        JLabel lblProduct = new JLabel(getTextResource().insertScrewProduct());
        lblProduct.setFont(lblProduct.getFont().deriveFont(Font.BOLD));
        JLabel lblScrew = new JLabel(getTextResource().insertScrewScrew());
        lblScrew.setFont(lblScrew.getFont().deriveFont(Font.BOLD));
        // These calls assign the setPoseBtn and moveHereBtn fields, which the layout below and the
        // external-target listener read, so they must run before both.
        setPoseBtn(contributionProvider);
        moveHereBtn(contributionProvider);
        // Empty label with a fixed 100x5 preferred size, used as a spacer column between the left
        // controls and the right-hand column.
        JLabel rowsep = new JLabel("");
        rowsep.setPreferredSize(new Dimension(100, 5));
        // Must run before the layout because ckBoxExternalTarget is placed in it.
        createCkBoxExternalTarget(contributionProvider);
        // Pressing the S1 field asks the contribution for a fresh keyboard, shows it against
        // s1Offset with the contribution's S1 callback, then swaps the drawing to the S1 picture.
        Component s1Component = createLabelInputField(s1offSetLabel, s1offSetUnitLabel, s1Offset, new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardForS1();
                keyboardInput.show(s1Offset, contributionProvider.get().getCallbackForS1());
                drawing.setIcon(S1.getIcon());
            }
        });
        // Same flow as S1, but with the S2 keyboard and callback, and the drawing switches to the
        // S2 picture.
        Component s2Component = createLabelInputField(s2offSetLabel, s2offSetUnitLabel, s2Offset, new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardForS2();
                keyboardInput.show(s2Offset, contributionProvider.get().getCallbackForS2());
                drawing.setIcon(S2.getIcon());
            }
        });
        // The velocity field leaves the drawing unchanged, so it keeps whichever offset picture
        // was shown last.
        Component velocityComponent = createLabelInputField(maxVelocityLabel, maxVelocityUnitLabel, maxVelocity, new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardVelocity();
                keyboardInput.show(maxVelocity, contributionProvider.get().getCallbackVelocity());
            }
        });

        // UI settings (left Panel)
        layout.setHorizontalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(s1Component, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(s2Component, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(velocityComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(sep, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(lblProduct, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(productCB, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(lblScrew, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(screwProgramCB, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(setPoseBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(moveHereBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(sep2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(ckBoxExternalTarget, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(rowsep, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(infoBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(drawing, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addGap(2 * style.getURComponentHeightDefault())));
        // Horizontally there are three columns: the stacked left controls, the rowsep spacer, and
        // the info button above the drawing, whose column is at least twice the default component
        // height wide through addGap. Vertically each column is a sequence starting at the top in
        // parallel. The unrelated and related gaps may grow to Short.MAX_VALUE, so extra height is
        // spread between the left rows. Each component appears in both axes, as GroupLayout
        // requires.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(s1Component, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(s2Component, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(velocityComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(sep, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(lblProduct, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(productCB, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(lblScrew, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addComponent(screwProgramCB, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(setPoseBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(moveHereBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addGap(style.getVerticalSmallSpacing())
                .addComponent(sep2, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addGap(style.getVerticalLargeSpacing())
                .addComponent(ckBoxExternalTarget, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(layout.createSequentialGroup()
            .addComponent(rowsep, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup()
                .addComponent(infoBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(drawing, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
            ));

        // Safety panel settings
        createSafetyPanel(contributionProvider);
        // Logo on the left, glue in the middle and the safety panel pushed to the right edge of
        // the row.
        JLabel logoLabel = createLogo("/com/jalvivik/urcap/icons/SR_logo200x50.jpg");
        Box b = Box.createHorizontalBox();
        b.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        b.add(logoLabel);
        b.add(Box.createHorizontalGlue());
        b.add(safetyPanel);

        // Safety panel and logo to bottom panel
        Box verticalbox = Box.createVerticalBox();
        // Left and top alignment keep the box at the top-left corner of its area.
        verticalbox.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        verticalbox.setAlignmentY(JPanel.TOP_ALIGNMENT);
        // Five-pixel strut between the main panel and the logo row.
        verticalbox.add(Box.createVerticalStrut(5));
        verticalbox.add(b);
        // PAGE_END places the logo and safety row along the bottom of bottomPanel.
        bottomPanel.add(verticalbox, BorderLayout.PAGE_END);

        // Adding panels to main panel
        jPanel.add(mainPanel);
        // setPanelsVisible adds these two panels back in this same order, so main stays above
        // bottom after returning from the info panel.
        jPanel.add(bottomPanel);
    }

    /**
     * Returns one row: label, glue, input field, a 5-pixel gap, then the unit label. The
     * MouseAdapter is the only way the field gets a value.
     */
    private Box createLabelInputField(JLabel label, JLabel unit, JTextField inputField, MouseAdapter mouseAdapter) {
        Box b = Box.createHorizontalBox();
        b.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        // Fixed 150-pixel preferred width for the label; the height of 5 is only the preferred
        // value and the box row takes its height from the field.
        Dimension d = new Dimension(150, 5);
        label.setPreferredSize(d);
        label.setSize(d);
        unit.setHorizontalAlignment(SwingConstants.RIGHT);

        // Not focusable, so the field gets no keyboard focus; values come from the popup keyboard
        // opened by the mouse listener.
        inputField.setFocusable(false);
        inputField.setPreferredSize(new Dimension(100, 30)); // Set preferred size to 100x30 pixels
        // Maximum equal to preferred stops the BoxLayout from stretching the field to fill the
        // row.
        inputField.setMaximumSize(inputField.getPreferredSize());
        inputField.addMouseListener(mouseAdapter);
        b.add(label);
        // Glue takes up the extra width, pushing the field and unit to the right edge of the row.
        b.add(Box.createHorizontalGlue());
        b.add(inputField);
        b.add(Box.createRigidArea(new Dimension(5, 0))); // Gap between input field and unit
        b.add(unit);
        return b;
    }

    /**
     * Builds the bordered soft-safety panel: enable checkbox, force-along-TCP-Z field and a status
     * icon whose image and background follow the checkbox.
     */
    private void createSafetyPanel(final ContributionProvider<InsertScrewProgramNodeContribution> contributionProvider) {
        safetyPanel = new JPanel();
        safetyPanel.setBorder(style.getDefaultBtnBoarder());

        // Unlike mainPanel, this panel lets GroupLayout add container and component gaps itself.
        GroupLayout layout = new GroupLayout(safetyPanel);
        safetyPanel.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        // Starts with the placeholder image, matching the ticked state; requireNonNull makes a
        // missing resource fail here with a NullPointerException.
        lblSafetyWarning.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/placeholder_large.png"))));
        lblSafetyWarning.setHorizontalAlignment(SwingConstants.CENTER);
        lblSafetyWarning.setVerticalAlignment(SwingConstants.CENTER);

        // Pressing the force field shows the contribution's force keyboard with its callback; it
        // reacts only to mouse presses.
        Component forceInTCPZComponent = createLabelInputField(forceInTCPZLabel, forceInTCPZUnitLabel, forceInTCPZ, new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardForForceInTCPZ();
                keyboardInput.show(forceInTCPZ, contributionProvider.get().getCallbackForForceInTCPZ());
            }
        });
        // When ticked again, the force field, labels and white colours are restored and
        // enableSafety becomes true.
        ckboxEnableSafety = SwingStandards.createCheckBox(getTextResource().softSafetyEnable(), 10, style.getCheckBoxSize(), true, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (ckboxEnableSafety.isSelected()) {
                    enableSafety = true;
                    lblSafetyWarning.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/placeholder_large.png"))));
                    forceInTCPZ.setEnabled(true);
                    forceInTCPZ.setEditable(true);
                    forceInTCPZLabel.setEnabled(true);
                    forceInTCPZUnitLabel.setEnabled(true);
                    ckboxEnableSafety.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
                    safetyPanel.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
                } else {
                    // Any result other than zero keeps safety on and ticks the box again. Only a
                    // zero result switches soft safety off.
                    if (PopupTool.showDialogOptionWarning(getTextResource().softSafetyPopupText(),
                            getTextResource().softSafetyPopupTitle(),
                            getTextResource().optionYes(), getTextResource().optionNo(),
                            new ImageIcon(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))) != 0) {
                        // Only the checkbox is changed here; enableSafety, the field state and the
                        // colours stay as they were before the click.
                        ckboxEnableSafety.setSelected(true);
                    } else {
                        // A zero result disables the force row, swaps in the large warning icon
                        // and turns the checkbox and panel yellow.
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
                // Runs on every path, after any re-tick, so the contribution receives true unless
                // soft safety was actually switched off.
                contributionProvider.get().safetySettingsChanged(ckboxEnableSafety.isSelected());
            }
        });

        // By default the ckboxEnableSafety is selected so the box should appear as white
        ckboxEnableSafety.setSelected(true);
        // The checkbox and force row form a left-aligned stack, with the warning label beside
        // them, centred vertically against that stack.
        layout.setHorizontalGroup(layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ckboxEnableSafety, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    .addComponent(forceInTCPZComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                .addComponent(lblSafetyWarning, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(ckboxEnableSafety, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                    .addComponent(forceInTCPZComponent, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
                .addComponent(lblSafetyWarning, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)));
    }

    /**
     * Starts with only the localized placeholder entry; real products arrive later through
     * updateProductComboBox.
     */
    private Component createProductComboBox(final ContributionProvider<InsertScrewProgramNodeContribution> contributionProvider) {
        final Product[] refProducts = new Product[]{
                new Product(getTextResource().insertScrewSelectProduct())
        };
        productComboBox = new JComboBox<Product>(refProducts);
        productComboBox.setFocusable(false);
        productComboBox.setPreferredSize(style.getComboBoxSize());
        productComboBox.setMaximumSize(productComboBox.getPreferredSize());
        productComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Null occurs while the list is empty during a refill, so it must be checked
                // before the name is read.
                Product selectedProduct = (Product) productComboBox.getSelectedItem();
                // The placeholder is recognised by its name matching the current localized text,
                // so choosing it never reaches the contribution.
                if (selectedProduct != null && !selectedProduct.name.equals(getTextResource().insertScrewSelectProduct())) {
                    // The contribution stores the product before it is asked to refresh the screw
                    // program list, which then arrives through updateScrewProgramComboBox.
                    contributionProvider.get().setSelectedProduct(selectedProduct);
                    contributionProvider.get().updateScrewProgramComboBox();
                }
            }
        });
        return productComboBox;
    }

    /**
     * Rebuilds the list with the placeholder first; for example, products [A, B] gives three
     * entries: placeholder, A, B. The array must not be null, because the loop throws on a null
     * array.
     */
    public void updateProductComboBox(Product[] products) {
        // Remove all Items and apply the default value first
        productComboBox.removeAllItems();
        // Any action event raised while the list is cleared and refilled sees null or the
        // placeholder, both skipped by the listener.
        productComboBox.addItem(new Product(getTextResource().insertScrewSelectProduct()));

        // And now add the list of new items
        for (Product product : products) {
            productComboBox.addItem(product);
        }
    }

    /**
     * Null is ignored. Whether an entry is chosen depends on how Product compares to the list
     * items, and choosing one runs the listener from createProductComboBox.
     */
    public void setSelectedProduct(Product selectedProduct) {
        if (selectedProduct != null) {
            productComboBox.setSelectedItem(selectedProduct);
        }
    }

    /**
     * Same pattern as the product box: one localized placeholder until updateScrewProgramComboBox
     * fills the list.
     */
    private Component createScrewProgramComboBox(final ContributionProvider<InsertScrewProgramNodeContribution> contributionProvider) {
        final ScrewProgram[] refScrewPrograms = new ScrewProgram[]{
                new ScrewProgram(getTextResource().insertScrewSelectScrewProgram())
        };
        screwProgramComboBox = new JComboBox<ScrewProgram>(refScrewPrograms);
        screwProgramComboBox.setFocusable(false);
        screwProgramComboBox.setPreferredSize(style.getComboBoxSize());
        screwProgramComboBox.setMaximumSize(screwProgramComboBox.getPreferredSize());
        screwProgramComboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ScrewProgram selectedScrewProgram = (ScrewProgram) screwProgramComboBox.getSelectedItem();
                // Null and the placeholder, matched by localized name, are skipped so only real
                // screw programs are passed on.
                if (selectedScrewProgram != null && !selectedScrewProgram.name.equals(getTextResource().insertScrewSelectScrewProgram())) {
                    contributionProvider.get().setSelectedScrewProgram(selectedScrewProgram);
                }
            }
        });
        return screwProgramComboBox;
    }

    /**
     * Example: two programs give three entries, the placeholder first; a null array throws at the
     * loop.
     */
    public void updateScrewProgramComboBox(ScrewProgram[] screwPrograms) {
        // Remove all Items and apply the default value first
        screwProgramComboBox.removeAllItems();
        screwProgramComboBox.addItem(new ScrewProgram(getTextResource().insertScrewSelectScrewProgram()));

        // And now add the list of new items
        for (ScrewProgram screwProgram : screwPrograms) {
            screwProgramComboBox.addItem(screwProgram);
        }
    }

    /**
     * Null leaves the current selection untouched; a match runs the listener, which hands the
     * program back to the contribution.
     */
    public void setSelectedScrewProgram(ScrewProgram selectedScrewProgram) {
        if (selectedScrewProgram != null) {
            screwProgramComboBox.setSelectedItem(selectedScrewProgram);
        }
    }

    /**
     * The button starts without text; setSetPoseBtn supplies it. The preferred size is the default
     * and the maximum is the large size, so the layout can widen it up to that.
     */
    private void setPoseBtn(final ContributionProvider<InsertScrewProgramNodeContribution> provider) {
        setPoseBtn = new JButton();
        setPoseBtn.setPreferredSize(style.getButtonSizeDefault());
        setPoseBtn.setMaximumSize(style.getButtonSizeLarge());
        setPoseBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Pose selection is left entirely to the contribution.
                provider.get().selectPose();
            }
        });
    }

    /**
     * Sized like the set-pose button; its text arrives through setMoveHereBtnText and its enabled
     * state through enableMoveBtn or the external-target checkbox.
     */
    private void moveHereBtn(final ContributionProvider<InsertScrewProgramNodeContribution> provider) {
        moveHereBtn = new JButton();
        moveHereBtn.setPreferredSize(style.getButtonSizeDefault());
        moveHereBtn.setMaximumSize(style.getButtonSizeLarge());
        moveHereBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                provider.get().moveRobot();
            }
        });
    }

    /**
     * A JButton is always assigned first, so the layout never sees null even when the icon cannot
     * be read.
     */
    private void createInfoButton() {
        infoBtn = new JButton();
        BufferedImage img = null;
        try {
            img = ImageHelper.read("/com/jalvivik/urcap/icons/UR_e-Series_1.0/information_icon.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a failed or null read the method returns early, leaving a plain button with no icon,
        // fixed size or action, which still appears in the layout.
        if (img == null) {
            return;
        }
        infoBtn.setIcon(new ImageIcon(img));
        infoBtn.setPreferredSize(new Dimension(35, 35));
        infoBtn.setMaximumSize(infoBtn.getPreferredSize());
        infoBtn.setBorderPainted(false);
        infoBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hides and detaches both panels, then attaches infoPanel in their place;
                // setPanelsVisible reverses exactly these steps.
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
     * Builds the info screen: title, wrapped description, a return button that calls
     * setPanelsVisible, and the logo at the bottom.
     */
    private void createInfoPanel(final ContributionProvider<InsertScrewProgramNodeContribution> provider) {
        infoPanel = new JPanel();
        GroupLayout layout = new GroupLayout(infoPanel);
        infoPanel.setLayout(layout);

        JLabel lblInfoTitle = SwingStandards.createLabel(getTextResource().insertScrewInfoTitle(),
                true, false, new Dimension(450, 50), style.getURFontSizeMainHeading());
        JTextArea lblInfoDescription = createInfoText(getTextResource().insertScrewInfoDescription());

        JButton returnBtn = new JButton(getTextResource().optionReturn());
        returnBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setPanelsVisible();
            }
        });
        JLabel logo = createLogo("/com/jalvivik/urcap/icons/SR_logo200x50.jpg");

        // One column holds every component; a second column is only a gap five times the large
        // horizontal spacing, and the third is empty.
        layout.setHorizontalGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup()
                .addComponent(lblInfoTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblInfoDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(returnBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createParallelGroup()
                .addGap(style.getHorizontalLargeSpacing() * 5))
            .addGroup(layout.createParallelGroup()));
        // A gap nine times the large vertical spacing separates the return button from the logo.
        layout.setVerticalGroup(layout.createParallelGroup()
            .addGroup(layout.createSequentialGroup()
                .addComponent(lblInfoTitle, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(lblInfoDescription, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(returnBtn, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(style.getVerticalLargeSpacing() * 9)
                .addComponent(logo, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(layout.createSequentialGroup())
            .addGroup(layout.createSequentialGroup()));
    }

    /**
     * Restores main above bottom in the order buildUI used; it expects infoPanel and both other
     * panels to exist, so it needs buildUI first.
     */
    public void setPanelsVisible() {
        infoPanel.setVisible(false);
        jPanel.remove(infoPanel);
        jPanel.add(mainPanel);
        jPanel.add(bottomPanel);
        mainPanel.setVisible(true);
        bottomPanel.setVisible(true);
    }

    /**
     * Read-only, word-wrapped text area with a fixed 650x110 size; longer text is cut off rather
     * than growing the area.
     */
    private JTextArea createInfoText(String text) {
        JTextArea info = new JTextArea();
        info.setText(text);
        info.setLineWrap(true);
        info.setPreferredSize(new Dimension(650, 110));
        info.setMaximumSize(info.getPreferredSize());
        info.setEditable(false);
        info.setWrapStyleWord(true);
        // Keeps the area's current font family but applies the style's plain style and default
        // size.
        info.setFont(new Font(info.getFont().getFontName(), style.getUrFontStylePlain(), style.getUrFontSizeDefault()));
        return info;
    }

    /**
     * Creates the checkbox unticked; ticking it means the target comes from outside, so the two
     * pose buttons are disabled.
     */
    private void createCkBoxExternalTarget(final ContributionProvider<InsertScrewProgramNodeContribution> contributionProvider) {
        ckBoxExternalTarget = SwingStandards.createCheckBox(
            getTextResource().insertScrewVariableTargetText(), 10,
            style.getCheckBoxSize(), false,
            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Both branches update the buttons before informing the contribution.
                    if (ckBoxExternalTarget.isSelected()) {
                        setPoseBtn.setEnabled(false);
                        moveHereBtn.setEnabled(false);
                        contributionProvider.get().setCheckBoxExternalTarget(true);
                    } else {
                        // Unticking always re-enables set pose, but move-here follows the boolean
                        // stored in the contribution's model under that key, false when absent.
                        setPoseBtn.setEnabled(true);
                        moveHereBtn.setEnabled(contributionProvider.get().model.get("KEY_BUTTON_VERIFY_INSERTION_POSITION_ENABLED", false));
                        contributionProvider.get().setCheckBoxExternalTarget(false);
                    }
                }
            });
    }

    /**
     * Looked up on every call, so each text reflects the language pack at the moment of use,
     * including the placeholder checks in the combo listeners.
     */
    private TextResource getTextResource() {
        return LanguagePack.getTextResource();
    }

    public void setForceInTCPZLabel(String data) {
        forceInTCPZLabel.setText(data);
    }

    public void setForceInTCPZUnitLabel(String data) {
        forceInTCPZUnitLabel.setText(data);
    }

    /**
     * Returns the raw field text; nothing here parses or checks it.
     */
    public String getForceInTCPZ() {
        return forceInTCPZ.getText();
    }

    public void setForceInTCPZ(String data) {
        forceInTCPZ.setText(data);
    }

    /**
     * Reports the state set by the safety dialog flow, not a fresh read of the checkbox.
     */
    public boolean getEnableSafety() {
        return enableSafety;
    }

    public void setSetPoseBtn(String data) {
        setPoseBtn.setText(data);
    }

    public void setMoveHereBtnText(String data) {
        moveHereBtn.setText(data);
    }

    /**
     * Called by the contribution; clicking the external-target checkbox also changes this button's
     * state.
     */
    public void enableMoveBtn(boolean enabled) {
        moveHereBtn.setEnabled(enabled);
    }

    public void enableSetPoseBtn(boolean enabled) {
        setPoseBtn.setEnabled(enabled);
    }
    /**
     * Puts the small warning icon beside the S1 label text; a missing resource throws a
     * NullPointerException.
     */
    public void setS1OffsetIconWarning() {
        s1offSetLabel.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
    }

    /**
     * Removing the icon leaves only the label text.
     */
    public void setS1OffsetIconNoWarning() {
        s1offSetLabel.setIcon(null);
    }

    public void setS1OffSetLabel(String data) {
        s1offSetLabel.setText(data);
    }

    public void setS1OffSetUnitLabel(String data) {
        s1offSetUnitLabel.setText(data);
    }

    public void setS2offSetLabel(String data) {
        s2offSetLabel.setText(data);
    }

    public void setS2offSetUnitLabel(String data) {
        s2offSetUnitLabel.setText(data);
    }

    public void setMaxVelocityLabel(String data) {
        maxVelocityLabel.setText(data);
    }

    public void setMaxVelocityUnitLabel(String data) {
        maxVelocityUnitLabel.setText(data);
    }

    public void setMaxVelocity(String data) {
        maxVelocity.setText(data);
    }

    /**
     * A programmatic setSelected does not fire the action listener, so the pose buttons and the
     * contribution are not updated by this call.
     */
    public void setCkBoxExternalTarget(boolean selected) {
        ckBoxExternalTarget.setSelected(selected);
    }

    public String getS1Offset() {
        return s1Offset.getText();
    }

    public void setS1Offset(String data) {
        s1Offset.setText(data);
    }

    public String getS2Offset() {
        return s2Offset.getText();
    }

    public void setS2Offset(String data) {
        s2Offset.setText(data);
    }

    /**
     * Right- and top-aligned label holding the image at the given resource path.
     */
    private JLabel createLogo(String path){
        JLabel logo = new JLabel();
        logo.setHorizontalAlignment(SwingConstants.RIGHT);
        logo.setVerticalAlignment(SwingConstants.TOP);
        // requireNonNull makes a missing image fail with a NullPointerException while the UI is
        // being built, rather than leaving a blank label.
        logo.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource(path))));
        logo.setSize(style.getDefaultLogoSize());
        return logo;
    }
}
