/*
 * Shows the stored screw feeders in a sorted drop-down, together with the screw length of the
 * selected one. Buttons let the user verify, edit, delete or add feeders. Each button passes the
 * selected feeder to the contribution, which changes the data and sends the new set back through
 * setFeeders. setUnitConverter must run before any feeder is shown, because the length text is
 * built with the converter; the contribution calls it in its constructor before the first
 * setFeeders.
 */
package com.jalvivik.core.installation_node.screw_feeder;

import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.ComboBox;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.domain.value.simple.Length;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Stream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This view shows the stored screw feeders and lets the user interact with them.
 * <p>
 * These can either be
 * <li>added</li>
 * <li>edited</li>
 * <li>deleted</li>
 * <li>verified</li>
 * <p>
 * This is intended to be a part of the Swing view of this installation node and gets its API objects from there.
 */
class FeederDetailsView {

    @NotNull
    private final JComboBox<ScrewFeeder> feederSelector;

    @NotNull
    private final JButton editButton;
    @NotNull
    private final JButton deleteButton;
    @NotNull
    private final JButton verifyPositionButton;
    @NotNull
    private final JButton addNewFeederButton;

    @NotNull
    private final Label screwLengthLabel;
    @NotNull
    private final Label screwLengthValue;

    /**
     * Null until setUnitConverter runs. toString asserts that it has been set.
     */
    @Nullable
    private UnitConverter unitConverter = null;

    /**
     * The set last received from setFeeders. selectFeederByID searches it by ID.
     */
    @NotNull
    private Set<ScrewFeeder> feeders = Collections.emptySet();

    FeederDetailsView(@NotNull ExtendedViewAPIProvider apiProvider) {
        TextResource textResource = apiProvider.getTextResource();

        ImageIcon deleteIcon = UR_Icon.DELETE.load();
        ImageIcon editIcon = UR_Icon.EDIT.load();
        ImageIcon wizardIcon = UR_Icon.WIZARD.load();
        ImageIcon addIcon = UR_Icon.PLUS.load();

        this.feederSelector = new ComboBox<>();

        this.screwLengthLabel = new Label(textResource.load(ScrewFeederText.SCREW_LENGTH));
        this.screwLengthValue = new Label();

        this.verifyPositionButton = new ButtonMedium(textResource.load(ScrewFeederText.VERIFY_POSITION), wizardIcon);
        this.editButton = new ButtonMedium(editIcon);
        this.deleteButton = new ButtonMedium(deleteIcon);
        // The add button is styled as the call to action. It stays enabled even when the list is
        // empty, because enableComponents leaves it out.
        ButtonMedium button = new ButtonMedium(textResource.load(ScrewFeederText.ADD_NEW_FEEDER), addIcon);
        button.enableCallToActionStyle(true);
        this.addNewFeederButton = button;
    }

    @NotNull
    JPanel createPanel() {
        // Rows from top to bottom: the selector, the screw length, the verify button, the edit and
        // delete buttons, and the add button. Columns 0 and 5 serve as margins.
        JPanel panel = new JPanel(UR_MigLayout.equalColumns(6, 20, "50[]10[]20[]50[]push[]100"));

        panel.add(feederSelector, "cell 1 0, span 4, grow");
        panel.add(screwLengthLabel, "cell 1 1, span 2, grow");
        panel.add(screwLengthValue, "cell 4 1, right");

        panel.add(verifyPositionButton, "cell 1 2, span 4, grow");
        panel.add(editButton, "cell 1 3, span 2, grow");
        panel.add(deleteButton, "cell 3 3, span 2, grow");

        panel.add(addNewFeederButton, "cell 1 4, span 4, grow");
        return panel;
    }

    void registerListeners(@NotNull ScrewFeederContribution contribution) {
        // Choosing another feeder refreshes the screw length text.
        feederSelector.addActionListener(event -> updateDetailsForSelectedFeeder());

        verifyPositionButton.addActionListener(event -> showVerifyPositionWizard(contribution));
        editButton.addActionListener(event -> showEditFeederWizard(contribution));
        deleteButton.addActionListener(event -> deleteSelectedFeeder(contribution));

        addNewFeederButton.addActionListener(event -> showAddNewFeederWizard(contribution));
    }

    void setUnitConverter(@NotNull UnitConverter unitConverter) {
        this.unitConverter = unitConverter;
    }

    void setFeeders(@NotNull Set<ScrewFeeder> feeders) {
        this.feeders = feeders;

        // Rebuilds the list from scratch. Feeders are sorted by lower-case name, and exact-case
        // order breaks ties, so "beta", "alpha" and "Beta" are listed as "alpha", "Beta", "beta".
        feederSelector.removeAllItems();
        feeders.stream()
               .sorted(Comparator.comparing((ScrewFeeder feeder) -> feeder.name().toLowerCase()).thenComparing(ScrewFeeder::name))
               .forEach(feederSelector::addItem);

        // With no feeders, the selector, the length and the verify, edit and delete buttons are
        // disabled. This keeps the selected-feeder actions from running with a null selection.
        enableComponents(!feeders.isEmpty());

        // Refreshes explicitly so the length text matches the current selection, or is cleared
        // when the list is empty.
        updateDetailsForSelectedFeeder();
    }

    /**
     * Precondition: the ID must be in the set last passed to setFeeders. storeFeeder calls this
     * right after setFeeders.
     */
    void selectFeederByID(@NotNull UUID id) {
        ScrewFeeder feederToSelect = this.feeders.stream()
                                                 .filter(feeder -> feeder.id().equals(id))
                                                 .findFirst()
                                                 .orElse(null);
        assert feederToSelect != null;

        feederSelector.setSelectedItem(feederToSelect);
    }

    private void enableComponents(boolean enable) {
        Stream.<JComponent>of(feederSelector,
                  screwLengthLabel, screwLengthValue,
                  verifyPositionButton, editButton, deleteButton)
              .forEach(component -> component.setEnabled(enable));
    }

    private void updateDetailsForSelectedFeeder() {
        ScrewFeeder feeder = (ScrewFeeder) feederSelector.getSelectedItem();
        // A null selection, as in an empty list, sets null text instead of calling toString.
        String text = (feeder == null) ? null : toString(feeder.screwLength());

        this.screwLengthValue.setText(text);
    }

    @NotNull
    private String toString(@NotNull Length screwLength) {
        // Converts the stored length to the display unit and appends the unit label. A converted
        // value of 3.456 gives "3.46", followed by a space and the label.
        assert unitConverter != null : "setScrewLength called before setUnitConverter";
        double value = unitConverter.valueOf(Length.class, screwLength);
        String unit = unitConverter.labelOf(Length.class);

        return new DecimalFormat("#.##").format(value) + " " + unit;
    }

    /**
     * Deletes at once without asking for confirmation. The contribution then resends the feeder
     * set, which rebuilds this list.
     */
    private void deleteSelectedFeeder(@NotNull ScrewFeederContribution contribution) {
        ScrewFeeder selectedFeeder = (ScrewFeeder) feederSelector.getSelectedItem();
        assert selectedFeeder != null;

        contribution.removeFeeder(selectedFeeder);
    }

    /**
     * Verification uses only the pick-up pose. The contribution returns to the details panel
     * afterwards.
     */
    private void showVerifyPositionWizard(@NotNull ScrewFeederContribution contribution) {
        ScrewFeeder selectedFeeder = (ScrewFeeder) feederSelector.getSelectedItem();
        assert selectedFeeder != null;

        contribution.onVerifyExistingPosition(selectedFeeder.pickUpPose());
    }

    private void showEditFeederWizard(@NotNull ScrewFeederContribution contribution) {
        ScrewFeeder selectedFeeder = (ScrewFeeder) feederSelector.getSelectedItem();
        assert selectedFeeder != null;

        contribution.onEditExistingFeeder(selectedFeeder);
    }

    private void showAddNewFeederWizard(@NotNull ScrewFeederContribution contribution) {
        contribution.onAddNewFeeder();
    }
}
