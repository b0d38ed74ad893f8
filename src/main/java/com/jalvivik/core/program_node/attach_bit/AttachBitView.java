/*
 * Builds the Swing panel for the attach-bit program node: a station combo box, three radio buttons
 * over a picture of the bit changing station, and approach and departure check boxes that each
 * have a warning. The registerListeners listeners send user actions to the contribution got from
 * the provider. The package-private setters update the widgets directly. The field selectedBit
 * mirrors the bit last chosen or set, so a radio click reaches the contribution only when it
 * changes the bit. The bit and approach panels are hidden by setSelectedStation while no station
 * is selected, and setStations shows a warning label instead when no stations exist.
 */
package com.jalvivik.core.program_node.attach_bit;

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

public class AttachBitView implements SwingProgramNodeView<AttachBitContribution> {
    
    
    @NotNull private final ImagePanel logo;
    @NotNull private final ComboBox<BitChangingStation> bitStationSelector;
    @NotNull private final RadioButton bit1Selector;
    @NotNull private final RadioButton bit2Selector;
    @NotNull private final RadioButton bit3Selector;
    @NotNull private final Label        setupMissingLabel;
    private final @NotNull ImagePanel     bitStationImage;
    /**
     * All four station pictures are loaded at one dimension, and bitStationImage swaps between
     * them to show which bit slot is chosen.
     */
    private final @NotNull ImageIcon      bitStationBlank;
    private final @NotNull ImageIcon bitStationBit1;
    private final @NotNull ImageIcon bitStationBit2;
    private final @NotNull ImageIcon bitStationBit3;
    private final @NotNull JPanel       bitSelectorPanel;
    private final @NotNull CheckBox     approachCheckBox;
    private final @NotNull MessageBoxSmall approachWarning;
    private final @NotNull CheckBox     departureCheckBox;
    private final @NotNull MessageBoxSmall departureWarning;
    private final @NotNull JPanel       approachAndDeparturePanel;
    
    // The null key stands for "no bit selected"
    private final @NotNull Map<BitChangingStation.Bit, Runnable> bitSelectionFunctions = new HashMap<>();
    /**
     * Null means no bit. registerListeners compares a click against this value, so clicking the
     * button that is already selected does not call selectBit again.
     */
    private @Nullable BitChangingStation.Bit selectedBit = null;
    
    
    AttachBitView(@NotNull ExtendedViewAPIProvider apiProvider) {
        TextResource textResource = apiProvider.getTextResource();
        
        logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());
        bitStationSelector = new ComboBox<>();
        bitStationSelector.setDefaultText(textResource.load(AttachBitText.NONE));
        bit1Selector = new RadioButton();
        bit2Selector = new RadioButton();
        bit3Selector = new RadioButton();
        setupMissingLabel = new Label(textResource.load(AttachBitText.MISSING_SETUP), UR_Icon.WARNING_SMALL.load(), SwingConstants.LEFT);
        
        // Every station picture below is loaded with this same dimension.
        Dimension dimension = new Dimension(-1, 180);
        bitStationBlank = SpinImage.BIT_CHANGING_STATION.load(dimension);
        bitStationBit1 = SpinImage.BIT_CHANGING_STATION_BIT_1.load(dimension);
        bitStationBit2 = SpinImage.BIT_CHANGING_STATION_BIT_2.load(dimension);
        bitStationBit3 = SpinImage.BIT_CHANGING_STATION_BIT_3.load(dimension);
        bitStationImage = new ImagePanel(bitStationBlank);
        
        // The group makes the three radio buttons mutually exclusive, so only clearSelection in
        // the null entry deselects all three at once.
        ButtonGroup bitSelectors = new ButtonGroup();
        bitSelectors.add(bit2Selector);
        bitSelectors.add(bit3Selector);
        bitSelectors.add(bit1Selector);
        // HashMap accepts a null key, so setSelectedBit(null) finds this entry, clears every radio
        // button and shows the blank picture.
        bitSelectionFunctions.put(null, ()->{
            bitSelectors.clearSelection();
            bitStationImage.setIcon(bitStationBlank);
        });
        
        
        // Each bit entry selects its own radio button and shows the matching picture.
        bitSelectionFunctions.put(BitChangingStation.Bit.BIT_1, ()->{
            bit1Selector.setSelected(true);
            bitStationImage.setIcon(bitStationBit1);
        });
        bitSelectionFunctions.put(BitChangingStation.Bit.BIT_2, ()->{
            bit2Selector.setSelected(true);
            bitStationImage.setIcon(bitStationBit2);
        });
        bitSelectionFunctions.put(BitChangingStation.Bit.BIT_3, ()->{
            bit3Selector.setSelected(true);
            bitStationImage.setIcon(bitStationBit3);
        });
        
        // The picture spans all five columns of row 0, and the three radio buttons sit in the
        // middle columns of row 1 between the two grow columns.
        bitSelectorPanel = new JPanel(new MigLayout("", "[grow]12[]67[]68[][grow]", "[][][]push"));
        bitSelectorPanel.add(bitStationImage, "cell 0 0, span 5, grow");
        bitSelectorPanel.add(bit1Selector, "cell 1 1");
        bitSelectorPanel.add(bit2Selector, "cell 2 1");
        bitSelectorPanel.add(bit3Selector, "cell 3 1");
        
        
        
        
        approachCheckBox = new CheckBox(textResource.load(AttachBitText.APPROACH_ENABLE));
        approachWarning = new MessageBoxSmall(textResource.load(AttachBitText.APPROACH_WARNING), AbstractMessageBox.Type.WARNING);
        departureCheckBox = new CheckBox(textResource.load(AttachBitText.DEPART_ENABLE));
        departureWarning = new MessageBoxSmall(textResource.load(AttachBitText.DEPART_WARNING), AbstractMessageBox.Type.WARNING);
        
        approachAndDeparturePanel = new JPanel();
        approachAndDeparturePanel.setLayout(UR_MigLayout.equalColumns(12, 10, "[][][][]"));
        approachAndDeparturePanel.add(approachCheckBox, "cell 0 0");
        // With hidemode 3 a hidden warning takes no space, so the departure check box moves up
        // while the approach warning is hidden.
        approachAndDeparturePanel.add(approachWarning, "cell 0 1, span 12, left, hidemode 3");
        approachAndDeparturePanel.add(departureCheckBox, "cell 0 2");
        approachAndDeparturePanel.add(departureWarning, "cell 0 3, span 12, left, hidemode 3");
    }
    
    
    
    @Override public void buildUI(@NotNull JPanel panel, @NotNull ContributionProvider<AttachBitContribution> provider) {
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[top][][][]push[][][][]push[]"));
        panel.add(bitStationSelector, "cell 0 0, span 7, grow");
        // The bit panel and the missing-setup label share cell 0 2, and with hidemode 3 whichever
        // is hidden takes no room.
        panel.add(bitSelectorPanel, "cell 0 2, span 7 2, hidemode 3");
        panel.add(setupMissingLabel, "cell 0 2, span 5, gaptop 10, hidemode 3");
        panel.add(approachAndDeparturePanel, "cell 0 4, span 12 4, growx, hidemode 3");
        panel.add(logo, "cell 0 8, span 4 2");
        
        // Listeners are added after the layout, then the blank picture is shown until
        // setSelectedBit supplies a bit.
        registerListeners(provider);
        show_bitStation_image_for(null);
    }
    
    
    private void registerListeners(@NotNull ContributionProvider<AttachBitContribution> provider) {
        // A null selection is ignored. A real station is stored through the contribution and
        // reveals the bit and approach panels.
        bitStationSelector.addActionListener((e)->{
            BitChangingStation selectedStation = (BitChangingStation) bitStationSelector.getSelectedItem();
            if(selectedStation != null) {
                provider.get().selectStation(selectedStation);
                setPanelVisibility(false);
            }
        });
        // For example, with selectedBit BIT_1, a click on bit 2 differs, so selectBit(BIT_2) runs
        // and the picture changes. A second click on bit 2 only reassigns selectedBit.
        Consumer<BitChangingStation.Bit> updateSelectionIfChanged = (BitChangingStation.Bit bit)->{
            if (selectedBit != bit) {provider.get().selectBit(bit); show_bitStation_image_for(bit);}
            selectedBit = bit;
        };
        bit1Selector.addActionListener((e)->updateSelectionIfChanged.accept(BitChangingStation.Bit.BIT_1));
        bit2Selector.addActionListener((e)->updateSelectionIfChanged.accept(BitChangingStation.Bit.BIT_2));
        bit3Selector.addActionListener((e)->updateSelectionIfChanged.accept(BitChangingStation.Bit.BIT_3));
        // The warning is visible exactly while the box is unchecked, the same rule
        // setApproachEnabled applies.
        approachCheckBox.addActionListener((e)->{
            boolean enabled = approachCheckBox.isSelected();
            provider.get().setApproachEnabled(enabled);
            approachWarning.setVisible(!enabled);
        });
        // Same pattern as approach: the departure warning shows while departure is unchecked.
        departureCheckBox.addActionListener((e)->{
            boolean enabled = departureCheckBox.isSelected();
            provider.get().setDepartEnabled(enabled);
            departureWarning.setVisible(!enabled);
        });
    }
    
    
    /**
     * Updates only the view, not the contribution. selectedBit is set first, so a later click on
     * the same button counts as no change.
     */
    void setSelectedBit(@Nullable BitChangingStation.Bit bit) {
        selectedBit = bit;
        bitSelectionFunctions.get(bit).run();
    }
    
    /**
     * With no station both panels are hidden, and with a station they are shown.
     */
    void setSelectedStation(@Nullable BitChangingStation bitChangingStation) {
        bitStationSelector.setSelectedItem(bitChangingStation);
        setPanelVisibility(bitChangingStation == null);
    }
    
    void setApproachEnabled(boolean enabled) {
        approachCheckBox.setSelected(enabled);
        approachWarning.setVisible(!enabled);
    }
    void setDepartEnabled(boolean enabled) {
        departureCheckBox.setSelected(enabled);
        departureWarning.setVisible(!enabled);
    }
    /**
     * The list is rebuilt without action events, so clearing and refilling it does not trigger the
     * station listener. Items are sorted by lowercase name, then by exact name. For example,
     * alpha, beta, Beta becomes alpha, Beta, beta, since 'B' sorts before 'b'.
     */
    void setStations(@NotNull Set<BitChangingStation> stations) {
        bitStationSelector.runWithoutFiringActionsEvents(()->{
            bitStationSelector.removeAllItems();
            stations.stream()
                .sorted(Comparator.comparing((BitChangingStation station)->station.name().toLowerCase())
                .thenComparing(BitChangingStation::name))
                .forEach(bitStationSelector::addItem);
        });
        // The missing-setup warning shows only when the set is empty.
        setupMissingLabel.setVisible(stations.isEmpty());
    }
    
    // The panels are hidden when the argument is true
    void setPanelVisibility(boolean hidden) {
        bitSelectorPanel.setVisible(!hidden);
        approachAndDeparturePanel.setVisible(!hidden);
    }
    
    /**
     * Shows the same pictures as bitSelectionFunctions but leaves the radio buttons alone. It is
     * used after a click, where the button is already selected.
     */
    void show_bitStation_image_for(@Nullable BitChangingStation.Bit bit) {
        if(bit == null) {bitStationImage.setIcon(bitStationBlank);}
        if(bit == BitChangingStation.Bit.BIT_1) {bitStationImage.setIcon(bitStationBit1);}
        if(bit == BitChangingStation.Bit.BIT_2) {bitStationImage.setIcon(bitStationBit2);}
        if(bit == BitChangingStation.Bit.BIT_3) {bitStationImage.setIcon(bitStationBit3);}
    }
}
