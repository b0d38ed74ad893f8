/*
 * Coordinates the screw feeder installation node. It holds the data and the view, and switches
 * between the details, edit and verify panels when those panels call it. Stored feeders change
 * only through storeFeeder and removeFeeder, which update the data and then resend the full set to
 * the details panel. It also builds the name keyboard and the length keypads, with validators
 * based on the data, and shares the stored feeders with other nodes through getScrewFeeders.
 */
package com.jalvivik.core.installation_node.screw_feeder;

import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.ui.component.keyboard.NameValidator;
import com.jalvivik.ui.component.keypad.UnitKeypad;
import com.jalvivik.ui.component.keypad.UnitKeypadFactory;
import com.jalvivik.ui.component.keypad.UnitRangeValidator;
import com.jalvivik.ui.unit.UnitConverter;
import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Length;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This is the backend part of managing the screw feeders of the installation. It switches between the panels of the
 * view and delegates changes to the data.
 */
public class ScrewFeederContribution implements InstallationNodeContribution {

    @NotNull
    private final ScrewFeederView view;
    @NotNull
    private final ScrewFeederData data;

    @NotNull
    private final UserInteraction userInteraction;
    @NotNull
    private final UnitKeypadFactory unitKeypadFactory;
    @NotNull
    private final TextResource textResource;
    @NotNull
    private final ExtendedInstallationAPIProvider apiProvider;

    /**
     * The panel to show when verification ends. It is set by whichever verify entry point was
     * used.
     */
    @NotNull
    private ScrewFeederView.Panel panelToReturnTo = ScrewFeederView.Panel.DETAILS;

    public ScrewFeederContribution(@NotNull ScrewFeederView view,
                                   @NotNull ScrewFeederData data,
                                   @NotNull ExtendedInstallationAPIProvider apiProvider) {
        this.view = view;
        this.data = data;
        this.apiProvider = apiProvider;

        this.userInteraction = apiProvider.getInstallationAPIProvider().getUserInterfaceAPI().getUserInteraction();
        this.unitKeypadFactory = apiProvider.getUnitKeypadFactory();
        this.textResource = apiProvider.getTextResource();

        // Both panels get the converter before setFeeders runs, because the details panel needs it
        // to format lengths.
        UnitConverter unitConverter = apiProvider.getUnitConverter();
        view.getDetailsView().setUnitConverter(unitConverter);
        view.getEditView().setUnitConverter(unitConverter);

        // Fill the details panel with the stored feeders and start on it.
        view.getDetailsView().setFeeders(data.screwFeeders());
        view.setActivePanel(ScrewFeederView.Panel.DETAILS);
    }

    @Override
    public void openView() {

    }

    @Override
    public void closeView() {

    }

    // No code should be generated for this installation node as it just stores data for other installation nodes.
    public void generateScript(ScriptWriter writer) {

    }

    @NotNull ExtendedInstallationAPIProvider getAPIProvider() {
        return apiProvider;
    }

    // TOP-LEVEL STATE TRANSITIONS

    /**
     * This method is called when a <b>new</b> screw feeder is added, while <b>editing</b> existing screw feeders is
     * handled by {@link #onEditExistingFeeder(ScrewFeeder)}.
     */
    void onAddNewFeeder() {
        // Clearing first gives the form a fresh ID and empty fields, so values from an earlier
        // edit are not carried into a new feeder.
        view.getEditView().clearFeeder();
        view.setActivePanel(ScrewFeederView.Panel.EDIT_FEEDER);
    }

    void onEditExistingFeeder(@NotNull ScrewFeeder feeder) {
        // Loading the feeder keeps its ID, so storing it again uses the same ID.
        view.getEditView().setFeeder(feeder);
        view.setActivePanel(ScrewFeederView.Panel.EDIT_FEEDER);
    }

    void onExitEditFeeder() {
        view.setActivePanel(ScrewFeederView.Panel.DETAILS);
    }

    // VERIFY

    void onVerifyNewPosition(@NotNull Pose screwPose) {
        // Verification started from the edit form returns to the edit form. Only the active panel
        // changes, so the form keeps its entered values.
        this.panelToReturnTo = ScrewFeederView.Panel.EDIT_FEEDER;
        configureVerifyView(screwPose);
    }

    void onVerifyExistingPosition(@NotNull Pose screwPose) {
        this.panelToReturnTo = ScrewFeederView.Panel.DETAILS;
        configureVerifyView(screwPose);
    }

    private void configureVerifyView(@NotNull Pose screwPose) {
        // The data derives the approach pose above the screw from the pick-up pose, and the verify
        // panel receives both poses.
        Pose aboveScrewPose = data.calculateAboveScrewPose(screwPose);

        view.getVerifyPositionView().resetWithPoses(aboveScrewPose, screwPose);
        view.setActivePanel(ScrewFeederView.Panel.VERIFY_POSITION);
    }

    void onExitVerifyPosition() {
        view.setActivePanel(panelToReturnTo);
    }

    // DELEGATED METHODS: no state transitions - just calling the data to change

    void storeFeeder(@NotNull ScrewFeeder feeder) {
        // Resends the whole set and then selects the stored feeder by ID, because setFeeders
        // rebuilds the list and its selection.
        data.storeScrewFeeder(feeder);
        view.getDetailsView().setFeeders(data.screwFeeders());
        view.getDetailsView().selectFeederByID(feeder.id());
    }

    void removeFeeder(@NotNull ScrewFeeder feeder) {
        data.removeScrewFeeder(feeder);
        // After removal, the selection is wherever the rebuilt list leaves it.
        view.getDetailsView().setFeeders(data.screwFeeders());
    }

    @NotNull
    KeyboardTextInput getFeederNameKeyboard(@Nullable String initialName) {
        // The names of all other feeders are disallowed. The initial name is excluded so an edited
        // feeder can keep its own name; for example, with feeders A and B, editing A forbids only
        // B.
        Collection<String> disallowedNames = data.screwFeeders().stream()
                                                 .map(ScrewFeeder::name)
                                                 .filter(name -> !name.equals(initialName))
                                                 .collect(Collectors.toSet());
        String helpMessage = textResource.load(ScrewFeederText.NAME_IN_USE_HELP_TEXT);
        KeyboardTextInput keyboard = userInteraction.getKeyboardInputFactory().createStringKeyboardInput();

        keyboard.setInitialValue(initialName);
        keyboard.setErrorValidator(new NameValidator(disallowedNames, helpMessage));

        return keyboard;
    }

    @NotNull
    UnitKeypad<Integer, Length> getScrewLengthIntegerKeypad(@Nullable Length initialLength) {
        // Whole-number entry for metric units. Values outside the data's minimum and maximum screw
        // length are rejected.
        UnitKeypad<Integer, Length> keypad = unitKeypadFactory.createPositiveIntegerKeypad(Length.class);

        keypad.setInitialValue(initialLength);
        keypad.setErrorValidator(unitKeypadFactory.createIntegerRangeValidator(Length.class,
                                                                               data.minAllowedScrewLength(),
                                                                               data.maxAllowedScrewLength()));

        return keypad;
    }
    @NotNull
    UnitKeypad<Double, Length> getScrewLengthDoubleKeypad(@Nullable Length initialLength) {
        // Decimal entry for non-metric units, with the same minimum and maximum as the integer
        // keypad.
        UnitKeypad<Double, Length> keypad = unitKeypadFactory.createPositiveDoubleKeypad(Length.class);
        UnitRangeValidator<Double, Length> validator = unitKeypadFactory.createDoubleRangeValidator(Length.class,
                                                                                data.minAllowedScrewLength(),
                                                                                data.maxAllowedScrewLength());
        keypad.setInitialValue(initialLength);
        keypad.setErrorValidator(validator);

        return keypad;
    }

    // ACCESSORS

    @NotNull
    UserInteraction getUserInteraction() {
        return userInteraction;
    }

    // PUBLIC METHODS: other installation nodes should be able to access the data

    @NotNull
    public Set<ScrewFeeder> getScrewFeeders() {
        // Gives other installation nodes the stored feeders, read straight from the data.
        return data.screwFeeders();
    }
}
