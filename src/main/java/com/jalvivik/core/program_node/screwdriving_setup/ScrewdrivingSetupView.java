/*
 * Builds the Swing panel for the screw-driving node: a group selector, a program selector, three
 * warning labels, teach and verify buttons, a spin target checkbox, an illustration and a logo.
 * The contribution drives the view through package-private setters that fill the selectors, select
 * items, toggle warnings and restyle the teach button. User actions flow the other way, through
 * listeners registered in buildUI, to the contribution returned by the ContributionProvider.
 * selectedGroup and selectedProgram mirror the selectors' last known state, so the listeners
 * forward only real selection changes. Every setter that changes a selection in code also updates
 * these fields.
 */
package com.jalvivik.core.program_node.screwdriving_setup;

import com.jalvivik.domain.Group;
import com.jalvivik.domain.Program;
import com.jalvivik.ui.callback.OnOkPositionCallback;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.CheckBox;
import com.jalvivik.ui.component.ComboBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.Label;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.image.SpinImage;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Comparator;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScrewdrivingSetupView
        implements SwingProgramNodeView<ScrewdrivingSetupContribution> {

    private final @NotNull ImagePanel teachScrewImg;
    private final @NotNull ComboBox<Group> groupSelector;
    private final @NotNull ComboBox<Program> programSelector;
    private final @NotNull Label notConnectedWarningLabel;
    private final @NotNull Label noPartsWarningLabel;
    private final @NotNull Label noProgramsWarningLabel;
    private final @NotNull ButtonMedium teachPositionButton;
    /**
     * Both captions are loaded once, so setButtonStyleAsTeach and setButtonStyleAsReteach can swap
     * the button text without another resource lookup.
     */
    private final @NotNull String teachPositionText;
    private final @NotNull String reteachPositionText;
    private final @NotNull ButtonMedium verifyPositionButton;
    private final @NotNull CheckBox spinTargetCheckBox;

    /**
     * Last known selection, whether the user picked it or the contribution set it.
     * reactToGroupSelection compares against it by reference.
     */
    private @Nullable Group selectedGroup;
    private @Nullable Program selectedProgram;

    ScrewdrivingSetupView(@NotNull ExtendedViewAPIProvider apiProvider) {
        this.groupSelector = new ComboBox<>();
        this.programSelector = new ComboBox<>();

        this.selectedGroup = null;
        this.selectedProgram = null;

        TextResource textResource = apiProvider.getTextResource();
        this.groupSelector.setDefaultText(textResource.load(ScrewdrivingSetupText.NO_PART_SELECTED));
        this.programSelector.setDefaultText(textResource.load(ScrewdrivingSetupText.NO_PROGRAM_SELECTED));

        teachScrewImg = new ImagePanel(SpinImage.TEACH_SCREW_GOOD_BAD.load(new Dimension(200, -1)));
        // One icon instance is shared by all three warning labels.
        ImageIcon warningIcon = UR_Icon.WARNING_SMALL.load();
        this.notConnectedWarningLabel = new Label(textResource.load(ScrewdrivingSetupText.NOT_CONNECTED));
        this.noPartsWarningLabel = new Label(textResource.load(ScrewdrivingSetupText.NO_PARTS_AVAILABLE));
        this.noProgramsWarningLabel = new Label(textResource.load(ScrewdrivingSetupText.NO_PROGRAMS_AVAILABLE));
        this.notConnectedWarningLabel.setIcon(warningIcon);
        this.noPartsWarningLabel.setIcon(warningIcon);
        this.noProgramsWarningLabel.setIcon(warningIcon);

        this.teachPositionText = textResource.load(ScrewdrivingSetupText.TEACH_SCREW_POSITION);
        this.reteachPositionText = textResource.load(ScrewdrivingSetupText.RETEACH_SCREW_POSITION);
        // The button is created with the reteach caption; the contribution switches it through
        // setButtonStyleAsTeach or setButtonStyleAsReteach.
        this.teachPositionButton = new ButtonMedium(this.reteachPositionText, UR_Icon.MOVE_TEACH.load());

        this.verifyPositionButton = new ButtonMedium(textResource.load(ScrewdrivingSetupText.VERIFY_SCREW_POSITION), UR_Icon.MOVE.load());

        this.spinTargetCheckBox = new CheckBox(textResource.load(ScrewdrivingSetupText.SPIN_TARGET_ENABLE));

    }

    @Override
    public void buildUI(@NotNull JPanel panel, @NotNull ContributionProvider<ScrewdrivingSetupContribution> provider) {
        // The row spec makes nine rows. Zero gaps stack rows 1 to 4, so the warnings sit tight
        // under the selectors and use their own gaptop 10. A push gap before row 5 and another
        // before row 8 centre the buttons and checkbox and drop the logo to the bottom.
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[][]0[]0[]0[]push[][][]push[]"));

        ImagePanel logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());

        panel.add(groupSelector, "cell 0 0, span 7, growx");
        panel.add(programSelector, "cell 0 1, span 7, growx");
        // hidemode 3 makes a hidden warning take up no space, so its row collapses when
        // setNotConnectedWarningVisible(false) is called.
        panel.add(notConnectedWarningLabel, "cell 0 2, span 7, gaptop 10, growx, hidemode 3");
        panel.add(noPartsWarningLabel, "cell 0 3, span 7, gaptop 10, growx, hidemode 3");
        panel.add(noProgramsWarningLabel, "cell 0 4, span 7, gaptop 10, growx, hidemode 3");
        panel.add(teachPositionButton, "cell 1 5, span 5, grow");
        panel.add(verifyPositionButton, "cell 1 6, span 5, grow");
        panel.add(spinTargetCheckBox, "cell 1 7, span 4");
        // Spans 5 columns and 6 rows (rows 3 to 8) to the right of the controls, which occupy
        // columns 0 to 6.
        panel.add(teachScrewImg, "cell 7 3, span 5 6, grow");
        panel.add(logo, "cell 0 8, span 4, left");

        // Listeners are attached only here, so user actions reach the contribution only after
        // buildUI has run.
        registerListeners(provider);
    }

    private void registerListeners(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider) {
        this.groupSelector.addActionListener(event -> reactToGroupSelection(provider));
        this.programSelector.addActionListener(event -> reactToProgramSelection(provider));
        this.teachPositionButton.addActionListener(event -> reactToTeachButtonClicked(provider));
        this.verifyPositionButton.addActionListener(event -> moveToScrew(provider));
        this.spinTargetCheckBox.addActionListener(event -> reactToSpinTargetCheckBox(provider));
    }

    // PART METHODS

    void setGroups(@NotNull Collection<Group> parts) {
        // Sorts by lower-cased name and breaks ties with the case-sensitive name. For example,
        // "Bolt" and "bolt" tie when lower-cased, and "Bolt" then comes first because uppercase
        // letters have lower code points.
        this.groupSelector.runWithoutFiringActionsEvents(() -> {
            this.groupSelector.removeAllItems();
            parts.stream()
                    .sorted(Comparator
                            .comparing((Group part) -> part.name().toLowerCase())
                            .thenComparing(Group::name))
                    .forEach(this.groupSelector::addItem);
            // A trailing null entry lets the user clear the group; reactToGroupSelection then
            // passes null to the contribution.
            this.groupSelector.addItem(null);
            // Reads back whatever the refilled combo box selects, so the next action event
            // compares against the current item and not a stale one.
            this.selectedGroup = (Group) this.groupSelector.getSelectedItem();
        });
    }

    void setPrograms(@NotNull Collection<Program> programs) {
        this.programSelector.runWithoutFiringActionsEvents(() -> {
            programSelector.removeAllItems();
            programs.stream()
                    .sorted(Comparator
                            .comparing((Program program) -> program.name().toLowerCase())
                            .thenComparing(Program::name))
                    .forEach(programSelector::addItem);
        });
        // Unlike the group list, no null entry is added, so the user cannot pick "no program" from
        // this selector.
        this.selectedProgram = (Program) this.programSelector.getSelectedItem();
    }

    void selectPart(@Nullable Group part) {
        this.groupSelector.runWithoutFiringActionsEvents(() -> this.groupSelector.setSelectedItem(part));
        this.selectedGroup = part;
    }

    void selectProgram(@Nullable Program program) {
        this.programSelector.runWithoutFiringActionsEvents(() -> this.programSelector.setSelectedItem(program));
        this.selectedProgram = program;
    }

    void enablePartSelector(boolean enable) {
        this.groupSelector.setEnabled(enable);
    }

    void enableProgramSelector(boolean enable) {
        this.programSelector.setEnabled(enable);
    }

    void setNotConnectedWarningVisible(boolean visible) {
        this.notConnectedWarningLabel.setVisible(visible);
    }

    void setNoPartsWarningVisible(boolean visible) {
        this.noPartsWarningLabel.setVisible(visible);
    }

    void setNoProgramsWarningVisible(boolean visible) {
        this.noProgramsWarningLabel.setVisible(visible);
    }

    void setSpinTargetEnabled(boolean enabled) {
        this.spinTargetCheckBox.setSelected(enabled);
    }

    void setButtonStyleAsTeach() {
        this.teachPositionButton.enableCallToActionStyle(true);
        this.teachPositionButton.setText(this.teachPositionText);
    }

    void setButtonStyleAsReteach() {
        this.teachPositionButton.enableCallToActionStyle(false);
        this.teachPositionButton.setText(this.reteachPositionText);
    }

    void enableVerifyPositionButton(boolean enable) {
        this.verifyPositionButton.setEnabled(enable);
    }

    void enableButtons(boolean enable) {
        this.teachPositionButton.setEnabled(enable);
    }

    private void reactToGroupSelection(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider) {
        Group oldSelection = this.selectedGroup;
        this.selectedGroup = (Group) this.groupSelector.getSelectedItem();

        // The comparison is by reference: choosing the item already held changes nothing and
        // nothing is forwarded to the contribution.
        if (this.selectedGroup == oldSelection) {
            return;
        }

        provider.get().setSelectedGroup(this.selectedGroup);
    }

    private void reactToProgramSelection(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider) {
        Program oldSelection = this.selectedProgram;
        this.selectedProgram = (Program) this.programSelector.getSelectedItem();

        if (this.selectedProgram == oldSelection) {
            return;
        }
        // The program list holds no null entry, so a changed selection is assumed to be a program;
        // this check runs only when assertions are enabled.
        assert selectedProgram != null;

        provider.get().setSelectedProgram(this.selectedProgram);
    }

    private void reactToTeachButtonClicked(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider) {

        ScrewdrivingSetupContribution contribution = provider.get();
        // The callback receives the chosen position parameters; it stores their pose through the
        // contribution and enables the verify button.
        contribution.getUserDefinedRobotPosition(new OnOkPositionCallback((positionParameters) -> {
            contribution.setScrewPose(positionParameters.getPose());
            enableVerifyPositionButton(true);
        }));

    }

    private void reactToSpinTargetCheckBox(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider) {

        ScrewdrivingSetupContribution contribution = provider.get();
        boolean selected = spinTargetCheckBox.isSelected();

        // Checking the box disables the teach button, removes any stored pose and disables verify.
        // Unchecking only re-enables teaching; verify stays disabled until a new pose is taught.
        contribution.setSpinTargetEnabled(selected);
        enableButtons(!selected);
        if (selected) {
            contribution.removeScrewPose();
            enableVerifyPositionButton(false);
        }

    }

    private void moveToScrew(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider) {
        provider.get().moveToScrew();
    }
}
