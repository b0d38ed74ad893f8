/*
 * Builds and drives the Swing editing screen for a program node that extracts a screw, and keeps
 * it in sync with the node's contribution object. The view never stores node settings itself:
 * clicks on offset, velocity and force fields open the contribution's number keyboards, and
 * button, checkbox and combo-box events call contribution methods. In the other direction, the
 * contribution pushes labels, field text, list contents and enabled states back through the public
 * setters and update methods. Three panels share the root panel: a main editor and a bottom strip
 * with logo and soft-safety controls, which are swapped with an info page by the info button and
 * setPanelsVisible. buildUI must run before any other public method, because it creates most of
 * the components those methods touch.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Text fields, labels and the two offset pictures exist from construction, while buttons,
 * checkboxes, combo boxes and panels stay null until buildUI creates them.
 */
public class ExtractScrewProgramNodeView implements SwingProgramNodeView<ExtractScrewProgramNodeContribution> {
  private final JLabel forceInTCPZLabel = new JLabel();
  private final JLabel forceInTCPZUnitLabel = new JLabel();
  private final JTextField forceInTCPZ = new JTextField();
  private final JTextField s1Offset = new JTextField();
  private final JTextField s2Offset = new JTextField();
  private final JTextField maxVelocity = new JTextField();
  private final JLabel drawing = new JLabel();
  private final JLabel maxVelocityLabel = new JLabel();
  private final JLabel maxVelocityUnitLabel = new JLabel();
  private final JLabel s1offSetUnitLabel = new JLabel();
  private final JLabel s1offSetLabel = new JLabel();
  private final JLabel s2offSetUnitLabel = new JLabel();
  private final JLabel s2offSetLabel = new JLabel();
  /**
   * S1 and S2 are labels holding the two offset pictures; only their icons are used, copied into
   * drawing when the matching offset field is pressed.
   */
  private final JLabel S1;
  private final JLabel S2;
  private final SwingAbstractStyle style;
  private final JLabel safetyWarningLabel = new JLabel();
  private JButton setPoseBtn;
  private JButton moveHereBtn;
  private JButton infoBtn;
  private JPanel safetyPanel;
  /**
   * Root panel handed in by buildUI; mainPanel and bottomPanel are added to it in the normal state
   * and swapped out for infoPanel while the info page shows.
   */
  private JPanel jPanel;
  private JPanel mainPanel;
  private JPanel bottomPanel;
  private JPanel infoPanel;
  private JCheckBox enableSafetyCheckBox;
  private JCheckBox externalTargetCheckBox;
  /**
   * Starts true to match the safety checkbox, which begins selected; only the user's confirmed
   * uncheck sets it false and rechecking sets it true again.
   */
  private boolean enableSafety = true;
  private JComboBox<Product> productComboBox;
  private JComboBox<ScrewProgram> screwProgramComboBox;

  public ExtractScrewProgramNodeView(SwingAbstractStyle style) {
    this.style = style;
    // Both pictures load at construction, so buildUI can show S1 at once without reading resources
    // again.
    this.S1 = ImageHelper.loadImage("/com/jalvivik/urcap/icons/offsetS1.jpg");
    this.S2 = ImageHelper.loadImage("/com/jalvivik/urcap/icons/offsetS2.jpg");
  }

  /**
   * Creates every component, wires its listeners to the contribution and arranges the main editor
   * in a GroupLayout with three columns: inputs and controls, a fixed spacer, and the info button
   * over the picture. The safety panel and logo go in a bottom strip, and both panels are stacked
   * top to bottom in the root panel.
   */
  public void buildUI(@NotNull JPanel jPanel, @NotNull final ContributionProvider<ExtractScrewProgramNodeContribution> contributionProvider) {
    this.jPanel = jPanel;
    jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.PAGE_AXIS));

    mainPanel = new JPanel();
    bottomPanel = new JPanel(new BorderLayout());
    GroupLayout layout = new GroupLayout(this.mainPanel);
    this.mainPanel.setLayout(layout);

    layout.setAutoCreateContainerGaps(false);
    layout.setAutoCreateGaps(false);
    // The picture starts on the S1 image, so the first view matches the first offset field.
    drawing.setIcon(S1.getIcon());
    final Component sep = new JSeparator(SwingConstants.HORIZONTAL);
    final Component sep2 = new JSeparator(SwingConstants.HORIZONTAL);
    // The combo boxes, info button and info panel are built first, since the layout code below
    // adds these components and fails on a null reference.
    final Component productCB = createProductComboBox(contributionProvider);
    final Component screwProgramCB = createScrewProgramComboBox(contributionProvider);
    createInfoButton();
    createInfoPanel();
    final JLabel productLabel = new JLabel(getTextResource().extractScrewProduct());
    productLabel.setFont(productLabel.getFont().deriveFont(Font.BOLD));
    final JLabel screwLabel = new JLabel(getTextResource().extractScrewScrew());
    screwLabel.setFont(screwLabel.getFont().deriveFont(Font.BOLD));
    // The two buttons must exist before the external target checkbox, whose listener enables and
    // disables them.
    setPoseBtn(contributionProvider);
    moveHereBtn(contributionProvider);
    // An empty label with a preferred width of 100 pixels acts as the fixed gap between the left
    // column and the picture column.
    final JLabel rowSeparator = new JLabel("");
    rowSeparator.setPreferredSize(new Dimension(100, 5));
    createExternalTargetCheckBox(contributionProvider);
    // Each input field is read only for focus; pressing it fetches a fresh keyboard and callback
    // from the contribution, which opens the number pad on that field.
    final Component s1Component = createLabelInputField(s1offSetLabel, s1offSetUnitLabel,
      s1Offset, new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
          final KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardForS1();
          keyboardInput.show(s1Offset, contributionProvider.get().getCallbackForS1());
          // The picture switches to the S1 image after the keyboard opens, so the drawing shows
          // which offset is being edited.
          drawing.setIcon(S1.getIcon());
        }
      });
    final Component s2Component = createLabelInputField(s2offSetLabel, s2offSetUnitLabel,
      s2Offset, new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
          final KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardForS2();
          keyboardInput.show(s2Offset, contributionProvider.get().getCallbackForS2());
          drawing.setIcon(S2.getIcon());
        }
      });
    // The velocity field uses the same keyboard pattern but leaves the picture on whichever offset
    // image was shown last.
    final Component velocityComponent = createLabelInputField(maxVelocityLabel, maxVelocityUnitLabel,
      maxVelocity, new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent e) {
          final KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardVelocity();
          keyboardInput.show(maxVelocity, contributionProvider.get().getCallbackVelocity());
        }
      });
    // Horizontally there are three columns side by side: every control in the left column, the
    // spacer in the middle, and the info button over the picture on the right, with a gap twice
    // the default component height keeping that column at least that wide. Components with
    // Short.MAX_VALUE as maximum may stretch to the column width; the three input rows keep their
    // preferred width.
    layout.setHorizontalGroup(
      layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(s1Component, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(s2Component, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(velocityComponent, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(sep, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(productLabel, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(productCB, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(screwLabel, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(screwProgramCB, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(setPoseBtn, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(moveHereBtn, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(sep2, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(externalTargetCheckBox, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(rowSeparator, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(infoBtn, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(drawing, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addGap(2 * style.getURComponentHeightDefault()))
    );
    // Vertically the three columns are placed in parallel, each starting at the top: the left one
    // stacks the controls with preferred gaps that may stretch, and the right one puts the info
    // button directly above the picture.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addComponent(s1Component, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)
          .addComponent(s2Component, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)
          .addComponent(velocityComponent, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)
          .addComponent(sep, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)
          .addComponent(productLabel, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(productCB, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(screwLabel, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(screwProgramCB, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)
          .addComponent(setPoseBtn, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE)
          .addComponent(moveHereBtn, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addGap(style.getVerticalSmallSpacing())
          .addComponent(sep2, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addGap(style.getVerticalLargeSpacing())
          .addComponent(externalTargetCheckBox, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE,
            Short.MAX_VALUE))
        .addGroup(layout.createSequentialGroup()
          .addComponent(rowSeparator, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGroup(layout.createSequentialGroup()
          .addComponent(infoBtn, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(drawing, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
    );

    // Builds safetyPanel here because the horizontal box below adds it.
    createSafetyPanel(contributionProvider);
    JLabel logoLabel = createLogo();
    Box horizontalBox = Box.createHorizontalBox();
    horizontalBox.setAlignmentX(0);
    horizontalBox.add(logoLabel);
    horizontalBox.add(Box.createHorizontalGlue());
    horizontalBox.add(safetyPanel);
    Box verticalBox = Box.createVerticalBox();
    verticalBox.setAlignmentX(0);
    verticalBox.setAlignmentY(0);
    // A five pixel strut keeps the logo and safety strip away from the main editor.
    verticalBox.add(Box.createVerticalStrut(5));
    verticalBox.add(horizontalBox);
    bottomPanel.add(verticalBox, BorderLayout.PAGE_END);
    // The order of adding sets the vertical order in the page-axis BoxLayout, main editor above
    // the bottom strip; setPanelsVisible relies on the same order when it restores them.
    jPanel.add(mainPanel);
    jPanel.add(bottomPanel);
  }

  /**
   * Lays out one input row as label, flexible glue, input field, a five pixel gap and the unit
   * label, then attaches the given mouse handler to the field.
   */
  @NotNull
  private Box createLabelInputField(@NotNull JLabel label, @NotNull JLabel unit, @NotNull JTextField inputField, MouseAdapter mouseAdapter) {
    Box horizontalBox = Box.createHorizontalBox();
    horizontalBox.setAlignmentX(0);
    label.setHorizontalAlignment(SwingConstants.LEFT);
    // The label gets a preferred width of 150 pixels so the fields of all rows start at the same x
    // position; the height of 5 is smaller than the text, so the box uses the taller field to size
    // the row.
    Dimension d = new Dimension(150, 5);
    label.setPreferredSize(d);
    label.setSize(d);
    unit.setHorizontalAlignment(SwingConstants.RIGHT);
    // The field cannot take keyboard focus, so the mouse handler and its popup number pad are the
    // only way to enter a value.
    inputField.setFocusable(false);
    inputField.setPreferredSize(new Dimension(100, 30));
    // Capping the maximum at the preferred 100 by 30 stops the box layout from stretching the
    // field across the row.
    inputField.setMaximumSize(inputField.getPreferredSize());
    inputField.addMouseListener(mouseAdapter);
    horizontalBox.add(label);
    // The glue takes any spare width between label and field, pushing the field and unit to the
    // right.
    horizontalBox.add(Box.createHorizontalGlue());
    horizontalBox.add(inputField);
    horizontalBox.add(Box.createRigidArea(new Dimension(5, 0)));
    horizontalBox.add(unit);
    return horizontalBox;
  }

  /**
   * Builds the bordered soft-safety strip: the enable checkbox above the TCP Z force row on the
   * left, and a status icon on the right that shows a placeholder when safety is on and a warning
   * icon when it is off.
   */
  private void createSafetyPanel(final ContributionProvider<ExtractScrewProgramNodeContribution> contributionProvider) {
    safetyPanel = new JPanel();
    safetyPanel.setBorder(this.style.getDefaultBtnBoarder());
    GroupLayout layout = new GroupLayout(safetyPanel);
    safetyPanel.setLayout(layout);
    layout.setAutoCreateContainerGaps(true);
    layout.setAutoCreateGaps(true);

    // Components
    safetyWarningLabel.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource(
      "/com/jalvivik/urcap/icons/UR_e-Series_1.0/placeholder_large.png"))));
    safetyWarningLabel.setHorizontalAlignment(SwingConstants.CENTER);
    safetyWarningLabel.setVerticalAlignment(SwingConstants.CENTER);
    // The force row uses the same keyboard pattern as the offset fields, with its own keyboard and
    // callback from the contribution.
    final Component forceInTCPZComponent = createLabelInputField(forceInTCPZLabel, forceInTCPZUnitLabel, forceInTCPZ, new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        final KeyboardNumberInput<Double> keyboardInput = contributionProvider.get().getKeyboardForForceInTCPZ();
        keyboardInput.show(forceInTCPZ, contributionProvider.get().getCallbackForForceInTCPZ());
      }
    });
    // Checking the box turns safety on without a question; unchecking asks for confirmation first,
    // and either way the final checkbox state is sent to the contribution.
    enableSafetyCheckBox = SwingStandards.createCheckBox(getTextResource().softSafetyEnable(), 10, this.style.getCheckBoxSize(), true, new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent actionEvent) {
        // Re-enabling restores the placeholder icon, makes the force row usable again and resets
        // both backgrounds to white.
        if (enableSafetyCheckBox.isSelected()) {
          enableSafety = true;
          safetyWarningLabel.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource(
            "/com/jalvivik/urcap/icons/UR_e-Series_1.0/placeholder_large.png"))));
          forceInTCPZ.setEnabled(true);
          forceInTCPZ.setEditable(true);
          forceInTCPZLabel.setEnabled(true);
          forceInTCPZUnitLabel.setEnabled(true);
          enableSafetyCheckBox.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
          safetyPanel.setBackground(SwingAbstractStyle.URColor.UR_WHITE);
        } else {
          // A warning dialog with yes and no options decides whether the uncheck stands.
          int answer = PopupTool.showDialogOptionWarning(
            getTextResource().softSafetyPopupText(),
            getTextResource().softSafetyPopupTitle(),
            getTextResource().optionYes(),
            getTextResource().optionNo(),
            new ImageIcon(Objects.requireNonNull(
              getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
          // Only a result of 0 turns safety off. Any other result re-selects the box and leaves
          // safety on.
          if (answer != 0) {
            enableSafetyCheckBox.setSelected(true);
          } else {
            enableSafety = false;
            safetyWarningLabel.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource(
              "/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_large.png"))));
            // With safety off the force row is greyed out and locked, and the checkbox and panel
            // turn yellow as a visible warning.
            forceInTCPZ.setEnabled(false);
            forceInTCPZ.setEditable(false);
            forceInTCPZLabel.setEnabled(false);
            forceInTCPZUnitLabel.setEnabled(false);
            enableSafetyCheckBox.setBackground(SwingAbstractStyle.URColor.UR_YELLOW);
            safetyPanel.setBackground(SwingAbstractStyle.URColor.UR_YELLOW);
          }
        }
        // This runs after both branches, so a cancelled uncheck, which re-selected the box,
        // reports true and a confirmed one reports false.
        contributionProvider.get().safetySettingsChanged(enableSafetyCheckBox.isSelected());
      }
    });
    // In Swing setSelected fires no ActionEvent, so this initial state is not sent to the
    // contribution and no dialog appears.
    enableSafetyCheckBox.setSelected(true);

    // Set the layout
    layout.setHorizontalGroup(layout.createParallelGroup()
      .addGroup(layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(enableSafetyCheckBox, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(forceInTCPZComponent, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
        .addComponent(safetyWarningLabel, GroupLayout.PREFERRED_SIZE,
          GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)));

    // The checkbox and force row are stacked and centred vertically against the status icon, which
    // sits to their right in the horizontal group.
    layout.setVerticalGroup(layout.createSequentialGroup()
      .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
        .addGroup(layout.createSequentialGroup()
          .addComponent(enableSafetyCheckBox, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
          .addComponent(forceInTCPZComponent, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE))
        .addComponent(safetyWarningLabel, GroupLayout.PREFERRED_SIZE,
          GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)));
  }

  /**
   * Creates the product list holding only a placeholder entry with the localized prompt text; real
   * products arrive later through updateProductComboBox.
   */
  private Component createProductComboBox(final ContributionProvider<ExtractScrewProgramNodeContribution> contributionProvider) {
    Product[] refProducts = new Product[]{new Product(getTextResource().extractScrewSelectProduct())};
    productComboBox = new JComboBox<>(refProducts);
    productComboBox.setFocusable(false);
    productComboBox.setPreferredSize(this.style.getComboBoxSize());
    productComboBox.setMaximumSize(productComboBox.getPreferredSize());
    productComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        Product selectedProduct = (Product) productComboBox.getSelectedItem();
        // Rebuilding the list can change the selection and fire this listener; the null check and
        // the comparison with the localized prompt make those events, and a selected placeholder,
        // do nothing.
        if (selectedProduct != null && !selectedProduct.name.equals(getTextResource().extractScrewSelectProduct())) {
          contributionProvider.get().setSelectedProduct(selectedProduct);
          // The selected product is stored first so the contribution refreshes the screw program
          // list for that product.
          contributionProvider.get().updateScrewProgramComboBox();
        }
      }
    });
    return productComboBox;
  }

  /**
   * Replaces all entries with a new placeholder followed by the given products in array order; an
   * empty array leaves only the placeholder.
   */
  public void updateProductComboBox(@NotNull Product[] products) {
    productComboBox.removeAllItems();
    productComboBox.addItem(new Product(getTextResource().extractScrewSelectProduct()));
    for (Product product : products) {
      productComboBox.addItem(product);
    }
  }

  /**
   * Null leaves the current choice; otherwise the product is matched against the list with equals,
   * and a non-editable JComboBox ignores an item not found there.
   */
  public void setSelectedProduct(Product selectedProduct) {
    if (selectedProduct != null) {
      productComboBox.setSelectedItem(selectedProduct);
    }
  }

  /**
   * Builds the screw program list the same way as the product list, with a localized placeholder
   * as its only starting entry.
   */
  private Component createScrewProgramComboBox(final ContributionProvider<ExtractScrewProgramNodeContribution> contributionProvider) {
    ScrewProgram[] refScrewPrograms = new ScrewProgram[]{new ScrewProgram(getTextResource().extractScrewSelectScrewProgram())};
    screwProgramComboBox = new JComboBox<>(refScrewPrograms);
    screwProgramComboBox.setFocusable(false);
    screwProgramComboBox.setPreferredSize(this.style.getComboBoxSize());
    screwProgramComboBox.setMaximumSize(screwProgramComboBox.getPreferredSize());
    screwProgramComboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ScrewProgram selectedScrewProgram = (ScrewProgram) screwProgramComboBox.getSelectedItem();
        // The same guard as the product list skips null and the placeholder; here a real choice is
        // only stored, nothing else is refreshed.
        if (selectedScrewProgram != null && !selectedScrewProgram.name.equals(getTextResource().extractScrewSelectScrewProgram())) {
          contributionProvider.get().setSelectedScrewProgram(selectedScrewProgram);
        }
      }
    });
    return screwProgramComboBox;
  }

  /**
   * Rebuilds the list with a fresh placeholder first, so the entries from the previous product are
   * always cleared.
   */
  public void updateScrewProgramComboBox(@NotNull ScrewProgram[] screwPrograms) {
    screwProgramComboBox.removeAllItems();
    screwProgramComboBox.addItem(new ScrewProgram(getTextResource().extractScrewSelectScrewProgram()));
    for (ScrewProgram screwProgram : screwPrograms) {
      screwProgramComboBox.addItem(screwProgram);
    }
  }

  /**
   * Like setSelectedProduct, null is ignored and an entry not equal to one in the list leaves the
   * selection unchanged.
   */
  public void setSelectedScrewProgram(@Nullable ScrewProgram selectedScrewProgram) {
    if (selectedScrewProgram != null) {
      screwProgramComboBox.setSelectedItem(selectedScrewProgram);
    }
  }

  /**
   * Creates the set-pose button without text; its label comes later through setSetPoseBtn, and a
   * click asks the contribution to select a pose.
   */
  private void setPoseBtn(final ContributionProvider<ExtractScrewProgramNodeContribution> provider) {
    this.setPoseBtn = new JButton();
    this.setPoseBtn.setPreferredSize(this.style.getButtonSizeDefault());
    // Preferred size is the default button size, but the layout may grow it up to the large size.
    this.setPoseBtn.setMaximumSize(this.style.getButtonSizeLarge());
    this.setPoseBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent arg0) {
        provider.get().selectPose();
      }
    });
  }

  /**
   * Creates the move button, also without text until setMoveHereBtnText; a click asks the
   * contribution to move the robot.
   */
  private void moveHereBtn(final ContributionProvider<ExtractScrewProgramNodeContribution> provider) {
    this.moveHereBtn = new JButton();
    this.moveHereBtn.setPreferredSize(this.style.getButtonSizeDefault());
    this.moveHereBtn.setMaximumSize(this.style.getButtonSizeLarge());
    this.moveHereBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent arg0) {
        provider.get().moveRobot();
      }
    });
  }

  /**
   * Creates a 35 by 35 borderless icon button that replaces the editor with the info page.
   */
  private void createInfoButton() {
    infoBtn = new JButton();
    try {
      BufferedImage image = ImageHelper.read("/com/jalvivik/urcap/icons/UR_e-Series_1.0/information_icon.png");
      infoBtn.setIcon(new ImageIcon(image));
    } catch (Exception e) {
      // A failed icon load only prints the stack trace, leaving a button with no icon that still
      // works.
      e.printStackTrace();
    }
    infoBtn.setPreferredSize(new Dimension(35, 35));
    infoBtn.setMaximumSize(infoBtn.getPreferredSize());
    infoBtn.setBorderPainted(false);
    infoBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // Both editor panels are hidden and removed before the info panel is added, so the root
        // panel holds only the info page.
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
   * Builds the info page once: a heading, a wrapped description, a return button and a logo
   * stacked on the left, with a large gap to the right.
   */
  private void createInfoPanel() {
    infoPanel = new JPanel();
    GroupLayout layout = new GroupLayout(infoPanel);
    infoPanel.setLayout(layout);
    final JLabel lblInfoTitle = SwingStandards.createLabel(getTextResource().extractScrewInfoTitle(), true, false, new Dimension(450, 50), this.style.getURFontSizeMainHeading());
    final JTextArea lblInfoDescription = createInfoText(getTextResource().extractScrewInfoDescription());
    JButton returnBtn = new JButton(getTextResource().optionReturn());
    returnBtn.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setPanelsVisible();
      }
    });
    JLabel logo = createLogo();
    layout.setHorizontalGroup(
      layout.createSequentialGroup()
        .addGroup(layout.createParallelGroup()
          .addComponent(lblInfoTitle, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblInfoDescription, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(returnBtn, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(logo, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGroup(layout.createParallelGroup()
          .addGap(this.style.getHorizontalLargeSpacing() * 5))
        .addGroup(layout.createParallelGroup())
    );
    // Vertically the items stack in order, with nine large spacings between the return button and
    // the logo; the two empty groups add no height.
    layout.setVerticalGroup(
      layout.createParallelGroup()
        .addGroup(layout.createSequentialGroup()
          .addComponent(lblInfoTitle, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(lblInfoDescription, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(returnBtn, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(this.style.getVerticalLargeSpacing() * 9)
          .addComponent(logo, GroupLayout.PREFERRED_SIZE,
            GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE))
        .addGroup(layout.createSequentialGroup())
        .addGroup(layout.createSequentialGroup())
    );
  }

  /**
   * Undoes the info button's swap: it removes the info panel and adds the main and bottom panels
   * back in that order, keeping the main editor on top.
   */
  public void setPanelsVisible() {
    infoPanel.setVisible(false);
    jPanel.remove(infoPanel);
    jPanel.add(mainPanel);
    jPanel.add(bottomPanel);
    mainPanel.setVisible(true);
    bottomPanel.setVisible(true);
  }

  @NotNull
  private JTextArea createInfoText(@Nullable String text) {
    JTextArea info = new JTextArea();
    info.setText(text);
    info.setLineWrap(true);
    // A fixed 650 by 110 size keeps the text inside the page; text longer than fits is cut off
    // rather than growing the area.
    info.setPreferredSize(new Dimension(650, 110));
    info.setMaximumSize(info.getPreferredSize());
    info.setEditable(false);
    info.setWrapStyleWord(true);
    info.setFont(new Font(info.getFont().getFontName(),
      this.style.getUrFontStylePlain(), this.style.getUrFontSizeDefault()));
    return info;
  }

  /**
   * Creates the unchecked checkbox for taking the target from outside; its listener decides
   * whether the two position buttons may be used.
   */
  private void createExternalTargetCheckBox(@NotNull final ContributionProvider<ExtractScrewProgramNodeContribution> contributionProvider) {
    externalTargetCheckBox = SwingStandards.createCheckBox(
      getTextResource().extractScrewVariableTargetText(),
      10, this.style.getCheckBoxSize(), false, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          // With an external target both buttons are disabled, since the taught pose is not used.
          if (externalTargetCheckBox.isSelected()) {
            setPoseBtn.setEnabled(false);
            moveHereBtn.setEnabled(false);
            contributionProvider.get().setCheckBoxExternalTarget(true);
          } else {
            setPoseBtn.setEnabled(true);
            // When unchecked, set pose is always re-enabled but the move button follows the flag
            // stored in the contribution's model under this key, defaulting to false when the key
            // is absent.
            moveHereBtn.setEnabled(contributionProvider.get().model.get("KEY_BUTTON_VERIFY_INSERTION_POSITION_ENABLED", false));
            contributionProvider.get().setCheckBoxExternalTarget(false);
          }
        }
      });

  }

  /**
   * The language pack is read on every call, so text reflects the language active when each
   * component is built.
   */
  private TextResource getTextResource() {
    return LanguagePack.getTextResource();
  }

  public void setForceInTCPZLabel(String data) {
    this.forceInTCPZLabel.setText(data);
  }

  public void setForceInTCPZUnitLabel(String data) {
    this.forceInTCPZUnitLabel.setText(data);
  }

  /**
   * Returns the raw field text without parsing or checking it; the field only changes through the
   * contribution's keyboard callback or setForceInTCPZ.
   */
  public String getForceInTCPZ() { return this.forceInTCPZ.getText(); }

  public void setForceInTCPZ(String data) {
    forceInTCPZ.setText(data);
  }

  /**
   * Reflects only the checkbox path: true until the user confirms turning safety off.
   */
  public boolean getEnableSafety() { return enableSafety; }

  /**
   * Sets the visible text of the set-pose button; it needs buildUI to have created the button.
   */
  public void setSetPoseBtn(String data) { this.setPoseBtn.setText(data); }

  public void setMoveHereBtnText(String data) { this.moveHereBtn.setText(data); }

  /**
   * Callers outside the checkbox listener can re-enable this button even while the external target
   * box is checked.
   */
  public void enableMoveBtn(boolean enabled) { this.moveHereBtn.setEnabled(enabled); }

  public void enableSetPoseBtn(boolean enabled) { this.setPoseBtn.setEnabled(enabled); }

  /**
   * Adds the small warning icon to the S1 offset label next to its text; setS1OffsetIconNoWarning
   * removes it.
   */
  public void setS1OffsetIconWarning() {
    this.s1offSetLabel.setIcon(new ImageIcon(
      Objects.requireNonNull(
        getClass().getResource("/com/jalvivik/urcap/icons/UR_e-Series_1.0/warning_icon_small.png"))));
  }

  public void setS1OffsetIconNoWarning() {
    this.s1offSetLabel.setIcon(null);
  }

  public void setS1OffSetLabel(@Nullable String data) {
    this.s1offSetLabel.setText(data);
  }

  public void setS1OffSetUnitLabel(@Nullable String data) {
    this.s1offSetUnitLabel.setText(data);
  }

  public void setS2offSetLabel(@Nullable String data) {
    this.s2offSetLabel.setText(data);
  }

  public void setS2offSetUnitLabel(@Nullable String data) {
    this.s2offSetUnitLabel.setText(data);
  }

  public void setMaxVelocityLabel(@Nullable String data) {
    this.maxVelocityLabel.setText(data);
  }

  public void setMaxVelocityUnitLabel(@Nullable String data) {
    this.maxVelocityUnitLabel.setText(data);
  }

  public void setMaxVelocity(@Nullable String data) {
    this.maxVelocity.setText(data);
  }

  /**
   * setSelected fires no ActionEvent, so this updates only the checkbox and leaves the two buttons
   * and the contribution as they are.
   */
  public void setExternalTargetCheckBox(boolean selected) { this.externalTargetCheckBox.setSelected(selected); }

  /**
   * Returns the S1 offset text exactly as shown in its field, with no parsing.
   */
  public String getS1Offset() {
    return s1Offset.getText();
  }

  public void setS1Offset(String data) {
    s1Offset.setText(data);
  }

  /**
   * Returns the S2 offset text exactly as shown in its field, with no parsing.
   */
  public String getS2Offset() {
    return s2Offset.getText();
  }

  public void setS2Offset(String data) {
    s2Offset.setText(data);
  }

  /**
   * Builds a logo label aligned to the top right; both the bottom strip and the info page call
   * this, because one Swing component can sit in only one parent.
   */
  @NotNull
  private JLabel createLogo() {
    // Each call returns a new label.
    JLabel logo = new JLabel();
    logo.setHorizontalAlignment(SwingConstants.RIGHT);
    logo.setVerticalAlignment(SwingConstants.TOP);
    logo.setIcon(new ImageIcon(Objects.requireNonNull(getClass().getResource(
      "/com/jalvivik/urcap/icons/SR_logo200x50.jpg"))));
    logo.setSize(this.style.getDefaultLogoSize());
    return logo;
  }

}
