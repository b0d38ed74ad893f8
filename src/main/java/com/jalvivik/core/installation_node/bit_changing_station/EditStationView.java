/*
 * Form for creating or editing one station. The user sets a name through the platform keyboard and
 * teaches three robot positions, A, B and C, in that order.
 * BitChangingStation.calculateReferencePose turns those three positions into the station's
 * reference pose. The order is enforced by enabling buttons: teaching A enables B, teaching B
 * enables C, and teaching C triggers the calculation. If the points are rejected, the form resets
 * to step A and shows a warning. OK becomes available once both a name and a reference pose exist.
 * Pressing it builds the station under the current stationID and hands it to the contribution for
 * storage.
 */
package com.jalvivik.core.installation_node.bit_changing_station;

import com.jalvivik.domain.BitChangingStation;
import com.jalvivik.ui.callback.OnOkCallback;
import com.jalvivik.ui.callback.OnOkPositionCallback;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.component.inputfield.InputField;
import com.jalvivik.ui.image.SpinImage;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;

import java.awt.Dimension;
import java.util.UUID;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class EditStationView {

    private final @NotNull Label nameLabel;
    private final @NotNull InputField<String> nameValue;
    private final @NotNull JButton teachAButton;
    private final @NotNull JButton teachBButton;
    private final @NotNull JButton teachCButton;
    private final @NotNull JButton okButton;
    private final @NotNull JButton cancelButton;

    private final @NotNull ImageIcon pointAIcon;
    private final @NotNull ImageIcon pointBIcon;
    private final @NotNull ImageIcon pointCIcon;
    private final @NotNull ImagePanel imagePanel;

    private final @NotNull Label invalidPositionsLabel;

    /**
     * Random for a new station and replaced by setStation when editing, so OK either adds a new
     * entry or overwrites the edited one.
     */
    private @NotNull UUID stationID = UUID.randomUUID();
    /**
     * Null means no pose has been computed yet; otherwise it holds the edited station's pose or
     * the last successful calculation.
     */
    private @Nullable Pose referencePose = null;

    /**
     * The taught points are kept only to compute referencePose and are never stored with the
     * station.
     */
    private @Nullable Position positionA = null;
    private @Nullable Position positionB = null;
    private @Nullable Position positionC = null;

    EditStationView(
            final @NotNull ExtendedViewAPIProvider apiProvider
    ) {
        TextResource textResource = apiProvider.getTextResource();

        ImageIcon moveTeachIcon = UR_Icon.MOVE_TEACH.load();
        ImageIcon warningIcon = UR_Icon.WARNING_SMALL.load();
        ImageIcon approveIcon = UR_Icon.APPROVE.load();
        ImageIcon cancelIcon = UR_Icon.CANCEL.load();

        nameLabel = new Label(textResource.load(BitChangingStationText.NAME));

        nameValue = new InputField<>(InputField.Alignment.TEXT);

        teachAButton = new ButtonMedium(
                textResource.load(BitChangingStationText.TEACH_A),
                moveTeachIcon
        );

        teachBButton = new ButtonMedium(
                textResource.load(BitChangingStationText.TEACH_B),
                moveTeachIcon
        );

        teachCButton = new ButtonMedium(
                textResource.load(BitChangingStationText.TEACH_C),
                moveTeachIcon
        );

        okButton = new ButtonMedium(
                textResource.load(BitChangingStationText.OK),
                approveIcon
        );

        cancelButton = new ButtonMedium(
                textResource.load(BitChangingStationText.CANCEL),
                cancelIcon
        );

        invalidPositionsLabel = new Label(
                textResource.load(BitChangingStationText.INVALID_POSIITONS)
        );
        invalidPositionsLabel.setIcon(warningIcon);

        Dimension imageSize = new Dimension(500, -1);
        pointAIcon = SpinImage.BIT_CHANGING_STATION_POINT_A.load(imageSize);
        pointBIcon = SpinImage.BIT_CHANGING_STATION_POINT_B.load(imageSize);
        pointCIcon = SpinImage.BIT_CHANGING_STATION_POINT_C.load(imageSize);
        // The guide image starts at point A, matching the first teaching step.
        imagePanel = new ImagePanel(pointAIcon);
    }


    // panel initialization

    @NotNull
    JPanel createLeftPanel() {
        // Components sit in columns 1 to 4 of six equal columns, leaving the outer columns as
        // margins; row 5 holds nothing.
        JPanel panel = new JPanel(UR_MigLayout.equalColumns(6, 20, "30[]10[]50[]10[]10[]10[]10[30,top]10[]push"));

        panel.add(nameLabel, "cell 1 0, span 4, left");
        panel.add(nameValue.getTextField(), "cell 1 1, span 4, grow");
        panel.add(teachAButton, "cell 1 2, span 4, grow");
        panel.add(teachBButton, "cell 1 3, span 4, grow");
        panel.add(teachCButton, "cell 1 4, span 4, grow");
        panel.add(invalidPositionsLabel, "cell 1 6, span 4");
        panel.add(okButton, "cell 1 7, span 2, grow");
        panel.add(cancelButton, "cell 3 7, span 2, grow");

        return panel;
    }

    @NotNull
    JPanel createRightPanel() {
        JPanel panel = new JPanel(UR_MigLayout.singleColumn(20, "[grow]"));

        panel.add(imagePanel, "right");

        return panel;
    }

    void registerListeners(
            final @NotNull BitChangingStationContribution contribution
    ) {
        nameValue.getTextField().addSimpleClickListener(
                () -> showNameKeyboard(contribution)
        );

        teachAButton.addActionListener(
                event -> teachPositionA(contribution)
        );
        teachBButton.addActionListener(
                event -> teachPositionB(contribution)
        );
        teachCButton.addActionListener(
                event -> teachPositionC(contribution)
        );

        okButton.addActionListener(event -> {
            // The station is stored before leaving the form, so the details list is already
            // reloaded and the station selected when it reappears.
            addNewStationFromEnteredValues(contribution);
            contribution.onExitEditStation();
        });
        cancelButton.addActionListener(event -> contribution.onExitEditStation());
    }


    // station creation / editing support

    void clearStation() {
        // A new station gets a fresh ID; the name field is marked invalid and OK stays disabled
        // until both a name and a pose exist.
        stationID = UUID.randomUUID();
        nameValue.setValue(null);
        nameValue.getTextField().setInputValid(false);
        referencePose = null;

        positionA = null;
        positionB = null;
        positionC = null;
        teachBButton.setEnabled(false);
        teachCButton.setEnabled(false);
        invalidPositionsLabel.setVisible(false);

        okButton.setEnabled(false);

        imagePanel.setIcon(pointAIcon);
    }

    void setStation(final @NotNull BitChangingStation station) {
        stationID = station.id();
        nameValue.setValue(station.name());
        // An existing name and pose count as configured, so OK is enabled at once; the taught
        // points are cleared and any re-teach starts again at A.
        nameValue.getTextField().setInputValid(true);
        referencePose = station.referencePose();

        positionA = null;
        positionB = null;
        positionC = null;
        teachBButton.setEnabled(false);
        teachCButton.setEnabled(false);
        invalidPositionsLabel.setVisible(false);

        okButton.setEnabled(true);

        imagePanel.setIcon(pointAIcon);
    }

    private void addNewStationFromEnteredValues(
            final @NotNull BitChangingStationContribution contribution
    ) {
        String name = nameValue.getValue();

        // OK is enabled only after enableOKButtonIfAllIsConfigured has seen both values, or after
        // setStation loaded both from a stored station.
        assert name != null;
        assert referencePose != null;

        System.out.println("Name before creation: " + name);

        BitChangingStation station = new BitChangingStation(
                stationID,
                name,
                referencePose,
                contribution.getAPIProvider()
        );

        System.out.println("Created station");
        System.out.println("  Name: " + station.name());
        System.out.println("  ID:   " + station.id());
        System.out.println("  Pose: " + station.referencePose());

        contribution.storeStation(station);
    }

    private void enableOKButtonIfAllIsConfigured() {
        // Only null-ness is checked here; name uniqueness is handled by the keyboard's validator.
        boolean nameIsConfigured = nameValue.getValue() != null;
        boolean poseIsConfigured = referencePose != null;

        okButton.setEnabled(nameIsConfigured && poseIsConfigured);
    }


    // user support

    private void showNameKeyboard(
            final @NotNull BitChangingStationContribution contribution
    ) {
        // The current name is passed so the keyboard shows it as its starting text and does not
        // count it as taken.
        KeyboardTextInput keyboard = contribution.getStationNameKeyboard(nameValue.getValue());

        keyboard.show(nameValue.getTextField(), new OnOkCallback<>(name -> {
            // The confirmed name is stored and the field marked valid, then OK is re-evaluated
            // because the pose may already be set.
            nameValue.setValue(name);
            nameValue.getTextField().setInputValid(true);

            enableOKButtonIfAllIsConfigured();
        }));

    }


    // calculation of new reference point

    private void teachPositionA(
            final @NotNull BitChangingStationContribution contribution
    ) {
        contribution.getUserInteraction().getUserDefinedRobotPosition(new OnOkPositionCallback(
                pos -> {
                    // Teaching A restarts the sequence: B and C are cleared, C is disabled, and
                    // the B button and the point-B image take over.
                    positionA = pos.getPose().getPosition();
                    positionB = null;
                    positionC = null;
                    teachCButton.setEnabled(false);

                    invalidPositionsLabel.setVisible(false);
                    teachBButton.setEnabled(true);
                    imagePanel.setIcon(pointBIcon);
                }
        ));
    }

    private void teachPositionB(
            final @NotNull BitChangingStationContribution contribution
    ) {
        contribution.getUserInteraction().getUserDefinedRobotPosition(new OnOkPositionCallback(
                pos -> {
                    // Positions C and A are left as they are, so B can be taught again any number
                    // of times before C.
                    positionB = pos.getPose().getPosition();

                    teachCButton.setEnabled(true);
                    imagePanel.setIcon(pointCIcon);
                }
        ));
    }

    private void teachPositionC(
            final @NotNull BitChangingStationContribution contribution
    ) {
        contribution.getUserInteraction().getUserDefinedRobotPosition(new OnOkPositionCallback(
                pos -> {
                    positionC = pos.getPose().getPosition();

                    // The calculation runs before the OK check; on failure referencePose keeps its
                    // earlier value, so an edited station keeps its stored pose and OK stays
                    // enabled.
                    onAllPosesSet(contribution);
                    enableOKButtonIfAllIsConfigured();
                }
        ));
    }

    private void onAllPosesSet(
            final @NotNull BitChangingStationContribution contribution
    ) {
        try {
            calculateReferenceAndEnableButtons(contribution);
        } catch (BitChangingStation.InvalidTeachPoints e) {
            // Points rejected by BitChangingStation send the user back to teach A again, with the
            // warning shown.
            resetTeachState();
        }
    }

    private void calculateReferenceAndEnableButtons(
            final @NotNull BitChangingStationContribution contribution
    ) throws BitChangingStation.InvalidTeachPoints {

        // These hold because the C button is enabled only after B is taught, and B only after A;
        // teaching A again disables C until B is taught again.
        assert positionA != null;
        assert positionB != null;
        assert positionC != null;

        referencePose = BitChangingStation.calculateReferencePose(
                positionA,
                positionB,
                positionC,
                contribution.getValueFactoryProvider()
        );
    }

    /**
     * Unlike teachPositionA, this leaves referencePose unchanged and shows the invalid-positions
     * warning.
     */
    private void resetTeachState() {
        positionA = null;
        positionB = null;
        positionC = null;
        teachBButton.setEnabled(false);
        teachCButton.setEnabled(false);
        imagePanel.setIcon(pointAIcon);
        invalidPositionsLabel.setVisible(true);
    }
}
