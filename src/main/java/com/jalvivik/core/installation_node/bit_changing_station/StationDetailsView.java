/*
 * Builds the bit changing station details screen: a left panel with a station selector and verify,
 * edit, delete and add buttons, and a right panel with a station image. setStations keeps the
 * given set, refills the selector in name order and turns the selection-dependent controls off
 * when the set is empty. registerListeners wires each button to a BitChangingStationContribution
 * call that acts on the selected station. Each call to registerListeners adds another set of
 * listeners, so it belongs once per view.
 */
package com.jalvivik.core.installation_node.bit_changing_station;

import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.ComboBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.util.api.ExtendedViewAPIProvider;

import java.awt.Dimension;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

import static com.jalvivik.core.installation_node.bit_changing_station.BitChangingStationText.ADD_NEW_BIT_STATION;
import static com.jalvivik.core.installation_node.bit_changing_station.BitChangingStationText.VERIFY_POSITION;
import static com.jalvivik.ui.image.SpinImage.BIT_CHANGING_STATION;
import static com.jalvivik.ui.layout.UR_MigLayout.equalColumns;
import static com.jalvivik.ui.layout.UR_MigLayout.singleColumn;
import static java.util.Comparator.comparing;

class StationDetailsView {
    private final @NotNull JComboBox<BitChangingStation> stationSelector;
    private final @NotNull JButton verifyPositionButton;
    private final @NotNull JButton editButton;
    private final @NotNull JButton deleteButton;
    private final @NotNull JButton addNewBitStationButton;

    /**
     * Holds the set last passed to setStations. selectStationByID searches this set rather than
     * the selector, so both must hold the same station objects; it starts empty.
     */
    private @NotNull Set<BitChangingStation> stations = Collections.emptySet();

    StationDetailsView(@NotNull ExtendedViewAPIProvider apiProvider) {
        var textResource = apiProvider.getTextResource();
        var deleteIcon = UR_Icon.DELETE.load();
        var editIcon = UR_Icon.EDIT.load();
        var wizardIcon = UR_Icon.WIZARD.load();
        var addIcon = UR_Icon.PLUS.load();

        stationSelector = new ComboBox<>();
        verifyPositionButton = new ButtonMedium(textResource.load(VERIFY_POSITION), wizardIcon);
        editButton = new ButtonMedium(editIcon);
        deleteButton = new ButtonMedium(deleteIcon);
        // Only the add button gets the call-to-action style. It is also the one control
        // enableComponents leaves on, so a first station can be added while none exist.
        var button = new ButtonMedium(textResource.load(ADD_NEW_BIT_STATION), addIcon);
        button.enableCallToActionStyle(true);
        addNewBitStationButton = button;
    }

    @NotNull JPanel createLeftPanel() {
        // MigLayout cell constraints keep every control within columns 1 to 4, with edit and
        // delete taking two columns each. The push gap before the last row moves the add button
        // apart from the others.
        var panel = new JPanel(equalColumns(6, 20, "50[]10[]50[]push[]100"));
        panel.add(stationSelector, "cell 1 0, span 4, grow");
        panel.add(verifyPositionButton, "cell 1 1, span 4, grow");
        panel.add(editButton, "cell 1 2, span 2, grow");
        panel.add(deleteButton, "cell 3 2, span 2, grow");
        panel.add(addNewBitStationButton, "cell 1 3, span 4, grow");
        return panel;
    }

    @NotNull JPanel createRightPanel() {
        var panel = new JPanel(singleColumn(20, "[grow]"));
        var imageSize = new Dimension(500, -1);
        var imagePanel = new ImagePanel(BIT_CHANGING_STATION.load(imageSize));
        panel.add(imagePanel, "right");
        return panel;
    }

    void registerListeners(@NotNull BitChangingStationContribution contribution) {
        verifyPositionButton.addActionListener(ign -> showVerifyPositionWizard(contribution));
        editButton.addActionListener(ign -> showEditStationWizard(contribution));
        deleteButton.addActionListener(ign -> deleteSelectedStation(contribution));
        addNewBitStationButton.addActionListener(ign -> showAddNewStationWizard(contribution));
    }

    void setStations(@NotNull Set<BitChangingStation> stations) {
        this.stations = stations;
        stationSelector.removeAllItems();
        // Sorts by lowercased name, then by exact name to order names that differ only in case.
        // For example, ALPHA, Beta and alpha end up as ALPHA, alpha, Beta, because uppercase
        // letters come before lowercase in String order.
        stations.stream()
                .sorted(comparing((BitChangingStation s) -> s.name().toLowerCase())
                        .thenComparing(BitChangingStation::name))
                .forEach(stationSelector::addItem);
        enableComponents(!stations.isEmpty());
    }

    void selectStationByID(@NotNull UUID id) {
        // Matches on id, so a caller holding only the id can select the station; the id must
        // belong to the set from the last setStations call.
        var stationToSelect = stations.stream().filter(station -> station.id().equals(id)).findFirst().orElse(null);
        assert stationToSelect != null;
        stationSelector.setSelectedItem(stationToSelect);
    }

    private void enableComponents(boolean enable) {
        Stream.of(editButton, deleteButton, verifyPositionButton, stationSelector)
                .forEach(bt -> bt.setEnabled(enable));
    }

    private void deleteSelectedStation(@NotNull BitChangingStationContribution contribution) {
        // The cast holds because the selector only receives BitChangingStation items from
        // setStations. This button is disabled while the set is empty.
        var selectedStation = (BitChangingStation) stationSelector.getSelectedItem();
        assert selectedStation != null;
        contribution.removeStation(selectedStation);
    }

    private void showVerifyPositionWizard(@NotNull BitChangingStationContribution contribution) {
        var selectedStation = (BitChangingStation) stationSelector.getSelectedItem();
        assert selectedStation != null;
        // Passes only the station's two point B poses, the one above B and the one at B, which is
        // the same pair VerifyStationPositionView.resetWithPoses takes.
        contribution.onVerifyPositionFromDetailsView(selectedStation.poseAbovePointB(), selectedStation.poseOfPointB());
    }

    private void showEditStationWizard(@NotNull BitChangingStationContribution contribution) {
        var selectedStation = (BitChangingStation) stationSelector.getSelectedItem();
        assert selectedStation != null;
        contribution.onEditExistingStation(selectedStation);
    }

    private void showAddNewStationWizard(@NotNull BitChangingStationContribution contribution) {
        contribution.onAddNewStation();
    }
}
