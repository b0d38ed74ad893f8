/*
 * Connects the bit changing station view to its stored data. It switches between the details, edit
 * and verify-position panels, and it builds the keyboard used to name stations. After a station is
 * stored or removed, the details list is reloaded from the data model. The node adds nothing to
 * the program script. The panel that the verify-position screen returns to is kept in
 * panelToReturnTo. It is set by whichever screen opened verification and read when verification is
 * exited.
 */
package com.jalvivik.core.installation_node.bit_changing_station;

import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.ui.component.keyboard.NameValidator;
import com.jalvivik.util.api.ExtendedInstallationAPIProvider;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.domain.script.ScriptWriter;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.ValueFactoryProvider;

import java.util.Collection;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class BitChangingStationContribution implements InstallationNodeContribution {

    @SuppressWarnings("FieldCanBeLocal")
    private final @NotNull ExtendedInstallationAPIProvider apiProvider;
    private final @NotNull BitChangingStationView view;
    private final @NotNull BitChangingStationData data;

    /**
     * Set only by the two onVerifyPosition methods and read by onExitVerifyPosition, so leaving
     * verification goes back to the panel it was opened from; it is DETAILS until a verification
     * is first opened.
     */
    private @NotNull BitChangingStationView.Panel panelToReturnTo = BitChangingStationView.Panel.DETAILS;

    public BitChangingStationContribution(
            final @NotNull BitChangingStationView view,
            final @NotNull BitChangingStationData data,
            final @NotNull ExtendedInstallationAPIProvider apiProvider
    ) {
        this.view = view;
        this.data = data;
        this.apiProvider = apiProvider;
        // Fills the station list from the data model before showing the details panel, so the
        // first panel shown already lists the stored stations.
        view.getDetailsView().setStations(data.bitChangingStations());
        view.setActivePanel(BitChangingStationView.Panel.DETAILS);
    }


    // inherited methods

    @Override public void openView() {}
    @Override public void closeView() {}
    /**
     * Left empty, so the installation contributes no script lines for the stations.
     */
    @Override public void generateScript(@NotNull ScriptWriter writer) {}


    // utility

    @NotNull ExtendedInstallationAPIProvider getAPIProvider() {
        return apiProvider;
    }

    @NotNull
    ValueFactoryProvider getValueFactoryProvider() {
        // Reaches the installation API through the wrapped provider on each call; EditStationView
        // uses it to build the reference pose.
        return apiProvider.getInstallationAPIProvider()
                .getInstallationAPI()
                .getValueFactoryProvider();
    }

    @NotNull
    UserInteraction getUserInteraction() {
        return apiProvider.getInstallationAPIProvider()
                .getUserInterfaceAPI()
                .getUserInteraction();
    }


    // data model support

    void storeStation(final @NotNull BitChangingStation station) {
        // Writing the station first means the reload below already contains it.
        data.storeBitChangingStation(station);

        // reload changes to the details view
        view.getDetailsView().setStations(data.bitChangingStations());
        // Selection is made by ID and not by object, because the reloaded set holds new instances
        // built by loadStationByID, not the instance passed in.
        view.getDetailsView().selectStationByID(station.id());
    }

    void removeStation(final @NotNull BitChangingStation station) {
        // Only the list is reloaded here; no station is selected afterwards.
        data.removeBitChangingStation(station);

        // reload changes to the details view
        view.getDetailsView().setStations(data.bitChangingStations());
    }


    // user interaction support

    void onAddNewStation() {
        // The form is cleared before it is shown, so a new station starts with a fresh random ID,
        // no name and no pose.
        view.getEditView().clearStation();
        view.setActivePanel(BitChangingStationView.Panel.EDIT_STATION);
    }

    void onEditExistingStation(final @NotNull BitChangingStation station) {
        // The edit form keeps the station's existing ID, so pressing OK overwrites the same stored
        // entry instead of adding a second one.
        view.getEditView().setStation(station);
        view.setActivePanel(BitChangingStationView.Panel.EDIT_STATION);
    }

    void onExitEditStation() {
        view.setActivePanel(BitChangingStationView.Panel.DETAILS);
    }


    // robot movement support

    void onVerifyPositionFromEditView(
            final @NotNull Pose aboveBPose,
            final @NotNull Pose atBPose
    ) {
        // The return target is recorded before switching, so the later exit goes back to the edit
        // form rather than to the details list.
        panelToReturnTo = BitChangingStationView.Panel.EDIT_STATION;
        view.getVerifyPositionView().resetWithPoses(aboveBPose, atBPose);
        view.setActivePanel(BitChangingStationView.Panel.VERIFY_POSITION);
    }

    void onVerifyPositionFromDetailsView(
            final @NotNull Pose aboveBPose,
            final @NotNull Pose atBPose
    ) {
        panelToReturnTo = BitChangingStationView.Panel.DETAILS;
        view.getVerifyPositionView().resetWithPoses(aboveBPose, atBPose);
        view.setActivePanel(BitChangingStationView.Panel.VERIFY_POSITION);
    }

    void onExitVerifyPosition() {
        view.setActivePanel(panelToReturnTo);
    }


    // component creation

    @NotNull KeyboardTextInput getStationNameKeyboard(final @Nullable String initialName) {

        // The station's own current name is excluded, so keeping it while editing is not treated
        // as a clash; with stations "A" and "B" and initialName "A", only "B" is disallowed, and
        // with a null initialName every stored name is disallowed.
        Collection<String> disallowedNames = data.bitChangingStations()
                .stream()
                .map(BitChangingStation::name)
                .filter(name -> !name.equals(initialName))
                .collect(Collectors.toSet());

        String helpMessage = apiProvider.getTextResource().load(BitChangingStationText.NAME_IN_USE_HELP_TEXT);

        KeyboardTextInput keyboard = apiProvider.getInstallationAPIProvider()
                .getUserInterfaceAPI()
                .getUserInteraction()
                .getKeyboardInputFactory()
                .createStringKeyboardInput();

        // A null initial value is passed for a new station, so the keyboard opens with no preset
        // name.
        keyboard.setInitialValue(initialName);
        // The disallowed-name set and the help text are passed together to NameValidator, which
        // the keyboard uses as its error validator.
        keyboard.setErrorValidator(new NameValidator(disallowedNames, helpMessage));

        return keyboard;
    }


    // getters

    public @NotNull Set<BitChangingStation> getBitChangingStations() {
        // Each call rebuilds the set from the data model, so the result reflects the latest store
        // or remove.
        return data.bitChangingStations();
    }

}
