/*
 * Builds the Swing editor for a screw-unloading program node. It has a main panel with a screw
 * feeder selector, teach and verify buttons, and approach and departure checkboxes with warnings,
 * plus a verification panel that takes the main panel's place. The constructor creates every
 * widget, and buildUI places both panels and wires the listeners, so user input reaches the
 * contribution only after buildUI has run. Listeners fetch the contribution from the
 * ContributionProvider on each event and push edits into it. The package-private setters let the
 * contribution push its state back into the widgets.
 */
package com.jalvivik.core.program_node.unload_screw;

import com.jalvivik.domain.ScrewFeeder;
import com.jalvivik.ui.callback.OnOkPositionCallback;
import com.jalvivik.ui.component.AbstractMessageBox;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.CheckBox;
import com.jalvivik.ui.component.ComboBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.component.MessageBoxSmall;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.util.Comparator;
import java.util.Objects;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UnloadScrewView implements SwingProgramNodeView<UnloadScrewContribution> {

    @NotNull
    private final JPanel mainPanel;
    @NotNull
    private final JPanel verifyPositionPanel;
    @NotNull
    private final UnloadScrewVerifyPositionView verifyPositionView;
    @NotNull
    private final ComboBox<ScrewFeeder> screwFeederSelector;
    @NotNull
    private final Label setupMissingLabel;
    @NotNull
    private final CheckBox approachCheckBox;
    @NotNull
    private final MessageBoxSmall approachWarning;
    @NotNull
    private final CheckBox departureCheckBox;
    @NotNull
    private final MessageBoxSmall departureWarning;
    @NotNull
    private final ButtonMedium verifyPositionButton;
    @NotNull
    private final ButtonMedium teachPositionButton;
    /**
     * The teach and re-teach captions are loaded once here so that setButtonStyleAsTeach and
     * setButtonStyleAsReTeach can swap the button text without reloading resources.
     */
    @NotNull
    private final String teachPositionText;
    @NotNull
    private final String reteachPositionText;

    /**
     * Creates every widget and both panels up front. It finishes in teach style, so the teach
     * button stays a call-to-action until setButtonStyleAsReTeach is called.
     */
    UnloadScrewView(@NotNull ExtendedViewAPIProvider extendedViewAPIProvider) {
        TextResource textResource = extendedViewAPIProvider.getTextResource();

        ImagePanel logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());

        setupMissingLabel = new Label(textResource.load(UnloadScrewText.MISSING_SETUP), UR_Icon.WARNING_SMALL.load(), SwingConstants.LEFT);

        screwFeederSelector = new ComboBox<>();
        screwFeederSelector.setDefaultText(textResource.load(UnloadScrewText.NONE));

        approachCheckBox = new CheckBox(textResource.load(UnloadScrewText.APPROACH_ENABLE));
        approachWarning = new MessageBoxSmall(textResource.load(UnloadScrewText.APPROACH_WARNING), AbstractMessageBox.Type.WARNING);

        departureCheckBox = new CheckBox(textResource.load(UnloadScrewText.DEPART_ENABLE));
        departureWarning = new MessageBoxSmall(textResource.load(UnloadScrewText.DEPART_WARNING), AbstractMessageBox.Type.WARNING);

        JPanel approachAndDeparturePanel = new JPanel();
        // Four rows: each checkbox sits above its warning, and hidemode 3 lets a hidden warning
        // take no space so the rows close up.
        approachAndDeparturePanel.setLayout(UR_MigLayout.equalColumns(12, 10, "[][][][]"));
        approachAndDeparturePanel.add(approachCheckBox, "cell 0 0, span 12");
        approachAndDeparturePanel.add(approachWarning, "cell 0 1, span 12, left, hidemode 3");
        approachAndDeparturePanel.add(departureCheckBox, "cell 0 2, span 12");
        approachAndDeparturePanel.add(departureWarning, "cell 0 3, span 12, left, hidemode 3");

        teachPositionText = textResource.load(UnloadScrewText.TEACH_POSITION);
        reteachPositionText = textResource.load(UnloadScrewText.RETEACH_POSITION);
        teachPositionButton = new ButtonMedium(teachPositionText, UR_Icon.MOVE_TEACH.load());

        verifyPositionButton = new ButtonMedium(textResource.load(UnloadScrewText.VERIFY_POSITION), UR_Icon.WIZARD.load());

        mainPanel = new JPanel();
        // Six rows: the selector row is pinned to the top, the push gaps absorb extra height, rows
        // 1 to 4 hold the controls, and the logo sits in the last row.
        mainPanel.setLayout(UR_MigLayout.equalColumns(12, 10, "[top]push[][][][]push[]"));
        mainPanel.add(screwFeederSelector, "cell 0 0, span 7, grow");
        mainPanel.add(teachPositionButton, "cell 0 1, span 6, grow");
        mainPanel.add(verifyPositionButton, "cell 0 2, span 6, grow");
        mainPanel.add(setupMissingLabel, "cell 0 3, span 7, hidemode 3");
        mainPanel.add(approachAndDeparturePanel, "cell 0 4, span 12 1, growx, hidemode 3");
        mainPanel.add(logo, "cell 0 5, span 4 2");

        verifyPositionView = new UnloadScrewVerifyPositionView(extendedViewAPIProvider);
        verifyPositionPanel = verifyPositionView.createPanel();
        // Starts hidden so that only the main panel shows. toggleActivePanel depends on exactly
        // one of the two panels being visible.
        verifyPositionPanel.setVisible(false);

        setButtonStyleAsTeach();
    }

    @Override
    public void buildUI(@NotNull JPanel panel, @NotNull ContributionProvider<UnloadScrewContribution> provider) {
        // Both panels share one column with hidemode 3, so the hidden panel occupies no space and
        // the visible one can grow to fill the editor.
        panel.setLayout(UR_MigLayout.singleColumn(10, "[grow]"));
        panel.add(mainPanel, "grow, hidemode 3");
        panel.add(verifyPositionPanel, "grow, hidemode 3");

        registerListeners(provider);
    }

    private void registerListeners(@NotNull ContributionProvider<UnloadScrewContribution> provider) {
        screwFeederSelector.addActionListener(e -> {
            // The selected item can be null when nothing is selected; only a real feeder is
            // forwarded to the contribution.
            ScrewFeeder screwFeeder = (ScrewFeeder) screwFeederSelector.getSelectedItem();
            if (screwFeeder != null) {
                provider.get().selectScrewFeeder(screwFeeder);
            }
        });

        approachCheckBox.addActionListener(e -> {
            boolean enabled = approachCheckBox.isSelected();
            provider.get().setApproachEnabled(enabled);
            // The warning is shown while approach is unchecked. This is the same pairing that
            // setApproachEnabled applies when the model pushes state in.
            approachWarning.setVisible(!enabled);
        });

        departureCheckBox.addActionListener(e -> {
            boolean enabled = departureCheckBox.isSelected();
            provider.get().setDepartEnabled(enabled);
            departureWarning.setVisible(!enabled);
        });

        teachPositionButton.addActionListener(e -> getUserDefinedPosition(provider.get()));

        // Switches to the verification panel first, then seeds it with the pose above and the
        // taught pose. pose() must not be null here or requireNonNull throws; whether the button
        // can be pressed is controlled through verifyPositionButtonEnabled and the teach callback.
        verifyPositionButton.addActionListener(e -> {
            toggleActivePanel();
            verifyPositionView.resetWithPoses(provider.get().poseAbove(),
                    Objects.requireNonNull(provider.get().pose()));
        });

        // The verification view gets the same provider, so its own controls reach the same
        // contribution.
        verifyPositionView.registerListeners(provider);
    }

    /**
     * Flips both panels. Starting from the constructor's state, one call shows the verification
     * panel and a second call returns to the main panel.
     */
    void toggleActivePanel() {
        mainPanel.setVisible(!mainPanel.isVisible());
        verifyPositionPanel.setVisible(!verifyPositionPanel.isVisible());
    }

    void setScrewFeeders(@NotNull Set<ScrewFeeder> screwFeeders) {
        // Items are replaced while action events are suppressed, so refilling the list never calls
        // selectScrewFeeder. For example, the names beta, alpha and Alpha sort to Alpha, alpha,
        // beta, because the lowercase keys tie and the case-sensitive tiebreak puts uppercase
        // first.
        screwFeederSelector.runWithoutFiringActionsEvents(() -> {
            // Sets all internally but invokes nothing; any required actions must be handled elsewhere
            screwFeederSelector.removeAllItems();

            // Order: Sort alphabetically (ignoring case), but keep equal items sorted case-sensitively
            screwFeeders.stream()
                    .sorted(Comparator.comparing((ScrewFeeder f) -> f.name().toLowerCase())
                            .thenComparing(ScrewFeeder::name))
                    .forEach(screwFeederSelector::addItem);
        });
        // The missing-setup warning shows only when no screw feeders exist.
        setupMissingLabel.setVisible(screwFeeders.isEmpty());
    }

    /**
     * Keeps the checkbox and its warning consistent when the model sets the value, mirroring the
     * approach listener.
     */
    void setApproachEnabled(boolean enabled) {
        approachCheckBox.setSelected(enabled);
        approachWarning.setVisible(!enabled);
    }

    void setDepartEnabled(boolean enabled) {
        departureCheckBox.setSelected(enabled);
        departureWarning.setVisible(!enabled);
    }

    /**
     * Teach style: call-to-action highlighting with the teach caption, used while no position has
     * been taught through this view.
     */
    void setButtonStyleAsTeach() {
        teachPositionButton.enableCallToActionStyle(true);
        teachPositionButton.setText(teachPositionText);
    }

    /**
     * Re-teach style drops the highlight and shows the re-teach caption.
     */
    void setButtonStyleAsReTeach() {
        teachPositionButton.enableCallToActionStyle(false);
        teachPositionButton.setText(reteachPositionText);
    }

    void verifyPositionButtonEnabled(boolean enabled) {
        verifyPositionButton.setEnabled(enabled);
    }

    /**
     * Null is accepted and passed straight to the selector's setSelectedItem.
     */
    void selectedScrewFeeder(@Nullable ScrewFeeder screwFeeder) {
        screwFeederSelector.setSelectedItem(screwFeeder);
    }

    /**
     * Asks the robot interface for a position. The lambda given to OnOkPositionCallback stores the
     * pose in the contribution, switches the button to re-teach style and enables verification,
     * which gives the verify listener the pose it requires.
     */
    private void getUserDefinedPosition(@NotNull UnloadScrewContribution contribution) {
        contribution.getUserInteraction().getUserDefinedRobotPosition(
                new OnOkPositionCallback(parameters -> {
                    contribution.setPose(parameters.getPose());
                    setButtonStyleAsReTeach();
                    verifyPositionButton.setEnabled(true);
                }));
    }

}
