/*
 * Builds the Swing editor for a detach-bit program node: a station combo box, three radio buttons
 * under a station picture, an approach checkbox with a warning, and a logo. User actions pass
 * through listeners to the contribution fetched from the provider (selectStation, selectBit,
 * setApproachEnabled). The contribution pushes stored state back through the package-private
 * setters, which change widgets without calling the contribution again. buildUI creates
 * comboBoxListener, and setStations removes and re-adds that same listener, so it only takes
 * effect once buildUI has run.
 */
package com.jalvivik.core.program_node.detach_bit;

import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.ui.component.AbstractMessageBox;
import com.jalvivik.ui.component.CheckBox;
import com.jalvivik.ui.component.ComboBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.component.MessageBoxSmall;
import com.jalvivik.ui.component.RadioButton;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.image.SpinImage;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import net.miginfocom.swing.MigLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DetachBitView implements SwingProgramNodeView<DetachBitContribution> {

  private final @NotNull ImagePanel logo;
  private final @NotNull ComboBox<BitChangingStation> bitStationSelector;
  private final @NotNull RadioButton bit1Selector;
  private final @NotNull RadioButton bit2Selector;
  private final @NotNull RadioButton bit3Selector;
  private final @NotNull Label setupMissingLabel;
  private final @NotNull ImagePanel bitStationImage;

  /**
   * Each station picture is loaded once at height 180, with width -1 passed to the loader, and is
   * then swapped into bitStationImage as the selected bit changes.
   */
  private final @NotNull ImageIcon bitStationBlank;
  private final @NotNull ImageIcon bitStationBit1;
  private final @NotNull ImageIcon bitStationBit2;
  private final @NotNull ImageIcon bitStationBit3;

  private final @NotNull JPanel bitSelectorPanel;

  private final @NotNull CheckBox approachCheckBox;
  private final @NotNull MessageBoxSmall approachWarning;

  private final @NotNull JPanel approachAndDeparturePanel;

  /**
   * Maps each bit, and null for "no bit", to an action that selects the matching radio button and
   * shows the matching picture; HashMap accepts the null key that setSelectedBit uses.
   */
  private final @NotNull Map<BitChangingStation.Bit, Runnable> bitSelectionFunctions =
    new HashMap<>();

  /**
   * Holds the last bit sent to or received from the contribution. The radio listeners compare
   * against it, so clicking the same bit again does not resend it.
   */
  private @Nullable BitChangingStation.Bit selectedBit = null;

  /**
   * Kept in a field so setStations can detach and reattach this exact listener around a refill.
   */
  private @Nullable ActionListener comboBoxListener;

  public DetachBitView(@NotNull ExtendedViewAPIProvider apiProvider) {
    final TextResource textResource = apiProvider.getTextResource();

    this.logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());
    this.bitStationSelector = new ComboBox<>();
    this.bitStationSelector.setDefaultText(textResource.load(DetachBitText.NONE));
    this.bit1Selector = new RadioButton();
    this.bit2Selector = new RadioButton();
    this.bit3Selector = new RadioButton();
    this.setupMissingLabel = new Label(textResource.load(DetachBitText.MISSING_SETUP),
      UR_Icon.WARNING_SMALL.load(), SwingConstants.LEFT);
    final Dimension bitStationFullSize = new Dimension(-1, 180);
    this.bitStationBlank = SpinImage.BIT_CHANGING_STATION.load(bitStationFullSize);
    this.bitStationBit1 = SpinImage.BIT_CHANGING_STATION_BIT_1.load(bitStationFullSize);
    this.bitStationBit2 = SpinImage.BIT_CHANGING_STATION_BIT_2.load(bitStationFullSize);
    this.bitStationBit3 = SpinImage.BIT_CHANGING_STATION_BIT_3.load(bitStationFullSize);
    this.bitStationImage = new ImagePanel(bitStationBlank);

    // The group keeps at most one radio button selected and lets the null action clear all three
    // at once.
    final ButtonGroup bitSelectors = new ButtonGroup();
    bitSelectors.add(bit2Selector);
    bitSelectors.add(bit3Selector);
    bitSelectors.add(bit1Selector);

    // With no bit, clearSelection leaves every radio unselected and the blank station picture is
    // shown.
    bitSelectionFunctions.put(null, () -> {
      bitSelectors.clearSelection();
      this.bitStationImage.setIcon(bitStationBlank);
    });

    bitSelectionFunctions.put(BitChangingStation.Bit.BIT_1, () -> {
      this.bit1Selector.setSelected(true);
      this.bitStationImage.setIcon(bitStationBit1);
    });

    bitSelectionFunctions.put(BitChangingStation.Bit.BIT_2, () -> {
      this.bit2Selector.setSelected(true);
      this.bitStationImage.setIcon(bitStationBit2);
    });

    bitSelectionFunctions.put(BitChangingStation.Bit.BIT_3, () -> {
      this.bit3Selector.setSelected(true);
      this.bitStationImage.setIcon(bitStationBit3);
    });

    // Grow columns at both ends center the radio columns 1 to 3, with fixed gaps of 12, 67 and 68
    // between columns 0-1, 1-2 and 2-3.
    this.bitSelectorPanel =
      new JPanel(new MigLayout("", "[grow]12[]67[]68[][grow]", "[][][]push"));
    // The picture spans all five columns of row 0, and the radios sit below it in row 1.
    this.bitSelectorPanel.add(this.bitStationImage, "cell 0 0, span 5, grow");
    this.bitSelectorPanel.add(this.bit1Selector, "cell 1 1");
    this.bitSelectorPanel.add(this.bit2Selector, "cell 2 1");
    this.bitSelectorPanel.add(this.bit3Selector, "cell 3 1");

    this.approachCheckBox = new CheckBox(textResource.load(DetachBitText.APPROACH_ENABLE));

    this.approachWarning =
      new MessageBoxSmall(textResource.load(DetachBitText.APPROACH_WARNING),
        AbstractMessageBox.Type.WARNING);

    this.approachAndDeparturePanel = new JPanel();
    this.approachAndDeparturePanel.setLayout(UR_MigLayout.equalColumns(12, 10, "[][]"));
    this.approachAndDeparturePanel.add(this.approachCheckBox, "cell 0 0");
    // hidemode 3 lets the warning take no space while it is hidden.
    this.approachAndDeparturePanel.add(this.approachWarning,
      "cell 0 1, span 12, left, hidemode 3");
  }

  @Override
  public void buildUI(@NotNull JPanel panel,
                      @NotNull ContributionProvider<DetachBitContribution> provider) {
    // The push gaps split spare height among three bands: the station rows at the top, the
    // approach rows in the middle, and the logo row at the bottom.
    panel.setLayout(
      UR_MigLayout.equalColumns(12, 10,
        "[top][][][]" +
          "push" +
          "[][][][]" +
          "push" +
          "[]"));

    panel.add(this.bitStationSelector, "cell 0 0, span 7, grow");

    // The bit panel and the setup-missing label share cell 0 2; with hidemode 3, a hidden one
    // gives up its space.
    panel.add(this.bitSelectorPanel, "cell 0 2, span 7 2, hidemode 3");

    panel.add(this.setupMissingLabel, "cell 0 2, span 5, gaptop 10, hidemode 3");

    panel.add(this.approachAndDeparturePanel, "cell 0 4, span 12 2, growx, hidemode 3");


    panel.add(this.logo, "cell 0 8, span 4 2");

    // Listeners are added here because they need the provider. The picture is then reset to the
    // blank station.
    registerListeners(provider);
    show_bitStation_image_for(null);
  }

  private void registerListeners(
    final @NotNull ContributionProvider<DetachBitContribution> provider) {

    // A station reaches the contribution only when the listener sees a non-null selection. Passing
    // false to setPanelVisibility then shows the bit and approach panels.
    this.comboBoxListener = e -> {
      final BitChangingStation newSelectedStation =
        (BitChangingStation) this.bitStationSelector.getSelectedItem();
      if (newSelectedStation != null) {
        provider.get().selectStation(newSelectedStation);
        setPanelVisibility(false);
      }
    };

    this.bitStationSelector.addActionListener(this.comboBoxListener);

    // Calls selectBit and swaps the picture only when the bit differs from selectedBit;
    // selectedBit is stored either way. For example, clicking bit 2 twice in a row calls selectBit
    // once.
    final Consumer<BitChangingStation.Bit> updateSelectionIfChanged = bit -> {
      if (this.selectedBit != bit) {
        provider.get().selectBit(bit);
        show_bitStation_image_for(bit);
      }
      this.selectedBit = bit;
    };

    this.bit1Selector.addActionListener(e -> updateSelectionIfChanged.accept(BitChangingStation.Bit.BIT_1));
    this.bit2Selector.addActionListener(e -> updateSelectionIfChanged.accept(BitChangingStation.Bit.BIT_2));
    this.bit3Selector.addActionListener(e -> updateSelectionIfChanged.accept(BitChangingStation.Bit.BIT_3));

    this.approachCheckBox.addActionListener(e -> {
      final boolean enabled = this.approachCheckBox.isSelected();
      provider.get().setApproachEnabled(enabled);
      // The warning is visible exactly while approach is disabled.
      this.approachWarning.setVisible(!enabled);
    });
  }

  /**
   * Stores the bit before running its action, so a later click on that same button counts as no
   * change and is not sent back to the contribution.
   */
  void setSelectedBit(@Nullable BitChangingStation.Bit bit) {
    this.selectedBit = bit;
    bitSelectionFunctions.get(bit).run();
  }

  /**
   * A null station hides both panels, because true means hidden; any other station shows them.
   */
  void setSelectedStation(@Nullable BitChangingStation bitChangingStation) {
    this.bitStationSelector.setSelectedItem(bitChangingStation);
    setPanelVisibility(bitChangingStation == null);
  }

  void setApproachEnabled(boolean enabled) {
    this.approachCheckBox.setSelected(enabled);
    this.approachWarning.setVisible(!enabled);
  }

  /**
   * The listener is detached while items are removed and added, so the refill does not send a
   * station to the contribution. Sorting is case-insensitive, with ties broken by exact name:
   * "alpha", "Beta", "Alpha" becomes "Alpha", "alpha", "Beta".
   */
  void setStations(@NotNull final Set<BitChangingStation> stations) {
    this.bitStationSelector.removeActionListener(comboBoxListener);
    this.bitStationSelector.removeAllItems();
    stations.stream()
      .sorted(Comparator.comparing((BitChangingStation station) -> station.name().toLowerCase())
        .thenComparing(BitChangingStation::name))
      .forEach(this.bitStationSelector::addItem);
    this.bitStationSelector.addActionListener(this.comboBoxListener);

    // The missing-setup label shows only when the station set is empty.
    this.setupMissingLabel.setVisible(stations.isEmpty());
  }

  /**
   * A true argument hides both the bit panel and the approach panel; false shows them.
   */
  void setPanelVisibility(boolean hidden) {
    this.bitSelectorPanel.setVisible(!hidden);
    this.approachAndDeparturePanel.setVisible(!hidden);
  }

  /**
   * Sets the picture for the given bit, or the blank one for null. At most one condition matches,
   * so only one icon is set.
   */
  void show_bitStation_image_for(@Nullable final BitChangingStation.Bit bit) {
    if (bit == null) bitStationImage.setIcon(bitStationBlank);
    if (bit == BitChangingStation.Bit.BIT_1) bitStationImage.setIcon(bitStationBit1);
    if (bit == BitChangingStation.Bit.BIT_2) bitStationImage.setIcon(bitStationBit2);
    if (bit == BitChangingStation.Bit.BIT_3) bitStationImage.setIcon(bitStationBit3);
  }
}
