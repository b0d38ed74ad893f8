/*
 * Builds and drives the Swing panel of the screwdriving setup node: part and program pickers,
 * three warning labels, teach and verify buttons and a spin-target check box. The contribution
 * pushes state in through the package-private setters, which change the widgets with action events
 * suppressed. User actions flow back out through the listeners wired in buildUI, which fetch the
 * contribution from the provider at event time. selectedGroup and selectedProgram mirror the combo
 * selections, so a listener calls the contribution only when the selection really changed. No user
 * action reaches the contribution until buildUI has registered the listeners.
 */
package com.jalvivik.core.program_node.screwdriving_setup_slave;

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
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Comparator;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.jalvivik.core.program_node.screwdriving_setup_slave.ScrewdrivingSetupText.*;

public class ScrewdrivingSetupView implements SwingProgramNodeView<ScrewdrivingSetupContribution>
{
    private final @NotNull ComboBox<Group> groupSelector = new ComboBox<>();
    private final @NotNull ComboBox<Program> programSelector = new ComboBox<>();

    private final @NotNull Label notConnectedWarningLabel;
    private final @NotNull Label noPartsWarningLabel;
    private final @NotNull Label noProgramsWarningLabel;

    private final @NotNull ButtonMedium teachPositionButton;
    private final @NotNull String teachPositionText;
    private final @NotNull String reteachPositionText;
    private final @NotNull ButtonMedium verifyPositionButton;
    private final @NotNull CheckBox spinTargetCheckBox;
    private final @NotNull ImagePanel teachScrewImg;

    /**
     * Last selection known to this view. The listeners compare it by reference with the combo box
     * to drop events that change nothing, and the setters keep it in sync so programmatic changes
     * never echo back to the contribution.
     */
    private @Nullable Group selectedGroup = null;
    private @Nullable Program selectedProgram = null;

    ScrewdrivingSetupView(@NotNull ExtendedViewAPIProvider apiProvider)
    {
        var tr = apiProvider.getTextResource();

        groupSelector.setDefaultText(tr.load(NO_PART_SELECTED));
        programSelector.setDefaultText(tr.load(NO_PROGRAM_SELECTED));

        this.teachScrewImg = new ImagePanel(SpinImage.TEACH_SCREW_GOOD_BAD.load(new Dimension(200, -1)));

        var warningIcon = UR_Icon.WARNING_SMALL.load();

        notConnectedWarningLabel = new Label(tr.load(NOT_CONNECTED));
        noPartsWarningLabel = new Label(tr.load(NO_PARTS_AVAILABLE));
        noProgramsWarningLabel = new Label(tr.load(NO_PROGRAMS_AVAILABLE));

        notConnectedWarningLabel.setIcon(warningIcon);
        noPartsWarningLabel.setIcon(warningIcon);
        noProgramsWarningLabel.setIcon(warningIcon);

        this.teachPositionText = tr.load(TEACH_SCREW_POSITION);
        this.reteachPositionText = tr.load(RETEACH_SCREW_POSITION);
        this.teachPositionButton = new ButtonMedium(reteachPositionText, UR_Icon.MOVE_TEACH.load());
        this.verifyPositionButton = new ButtonMedium(tr.load(VERIFY_SCREW_POSITION), UR_Icon.MOVE.load());
        this.spinTargetCheckBox = new CheckBox(tr.load(SPIN_TARGET_ENABLE));
    }

    @Override
    public void buildUI(@NotNull JPanel panel, @NotNull ContributionProvider<ScrewdrivingSetupContribution> provider)
    {
        // Rows 0 to 8: the zero gaps stack the warning rows 2 to 4 tightly under the selectors,
        // and the two push gaps share the free height above the buttons and above the logo row.
        // The cell constraints below address columns 0 to 11.
        panel.setLayout(UR_MigLayout.equalColumns(12, 10, "[][]0[]0[]0[]push[][][]push[]"));

        // ====  TEACH SCREW AREA ====

        var spinLogo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());

        // first column
        panel.add(groupSelector,            "cell 0 0, span 7, growx");
        panel.add(programSelector,          "cell 0 1, span 7, growx");
        // In MigLayout, hidemode 3 makes a hidden component take no space, so toggling a warning's
        // visibility collapses or reopens its row.
        panel.add(notConnectedWarningLabel, "cell 0 2, span 7, gaptop 10, growx, hidemode 3");
        panel.add(noPartsWarningLabel,      "cell 0 3, span 7, gaptop 10, growx, hidemode 3");
        panel.add(noProgramsWarningLabel,   "cell 0 4, span 7, gaptop 10, growx, hidemode 3");

        panel.add(teachPositionButton,  "cell 1 5, span 5, grow");
        panel.add(verifyPositionButton, "cell 1 6, span 5, grow");
        panel.add(spinTargetCheckBox,   "cell 1 7, span 4");

        // Spans columns 7 to 11 and rows 3 to 8, beside the buttons and the lower warnings.
        panel.add(teachScrewImg, "cell 7 3, span 5 6, grow");
        panel.add(spinLogo,      "cell 0 8, span 4, left");

        // Listeners are added only here, after the widgets are placed.
        registerListeners(provider);
    }

    private void registerListeners(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider)
    {
        groupSelector.addActionListener(e -> reactToGroupSelection(provider));
        programSelector.addActionListener(e -> reactToProgramSelection(provider));
        teachPositionButton.addActionListener(e -> reactToTeachButtonClicked(provider));
        verifyPositionButton.addActionListener(e -> moveToScrew(provider));
        spinTargetCheckBox.addActionListener(e -> reactToSpinTargetCheckBox(provider));
    }

    /**
     * Rebuilds the part list with events suppressed, so reactToGroupSelection does not report the
     * rebuild to the contribution as a user choice.
     */
    void setGroups(@NotNull Collection<Group> parts)
    {
        groupSelector.runWithoutFiringActionsEvents(() ->
        {
            groupSelector.removeAllItems();

            // Sorted by lower-cased name, with the exact name breaking ties: Zeta, alpha and Alpha
            // come out as Alpha, alpha, Zeta, because uppercase sorts before lowercase in String
            // order.
            parts.stream().sorted(
                    Comparator.comparing((Group group) -> group.name().toLowerCase())
                            .thenComparing(Group::name)).forEach(groupSelector::addItem);

            // empty entry for "no part selected"
            groupSelector.addItem(null);

            // Syncs the mirror with whatever the combo now shows, so the next user pick is
            // compared against the rebuilt state.
            selectedGroup = (Group) groupSelector.getSelectedItem();
        });
    }

    /**
     * Same rebuild and ordering as setGroups, but with no empty entry, so every listed item is a
     * real program; the mirror is read after the suppressed block.
     */
    void setPrograms(@NotNull Collection<Program> programs)
    {
        programSelector.runWithoutFiringActionsEvents(() ->
        {
            programSelector.removeAllItems();

            programs.stream().sorted(
                    Comparator.comparing((Program program) -> program.name().toLowerCase())
                            .thenComparing(Program::name)).forEach(programSelector::addItem);
        });

        selectedProgram = (Program) programSelector.getSelectedItem();
    }

    /**
     * Selects without firing events and sets the mirror directly, so the contribution's own update
     * is not sent back to it.
     */
    void selectPart(@Nullable Group part)
    {
        groupSelector.runWithoutFiringActionsEvents(() -> groupSelector.setSelectedItem(part));
        selectedGroup = part;
    }

    void selectProgram(@Nullable Program program)
    {
        programSelector.runWithoutFiringActionsEvents(() -> programSelector.setSelectedItem(program));
        selectedProgram = program;
    }

    void enablePartSelector(boolean enable)
    {
        groupSelector.setEnabled(enable);
    }

    void enableProgramSelector(boolean enable) { programSelector.setEnabled(enable); }

    void setNotConnectedWarningVisible(boolean visible) { notConnectedWarningLabel.setVisible(visible); }

    void setNoPartsWarningVisible(boolean visible)
    {
        noPartsWarningLabel.setVisible(visible);
    }

    void setNoProgramsWarningVisible(boolean visible)
    {
        noProgramsWarningLabel.setVisible(visible);
    }

    void setSpinTargetEnabled(boolean enabled) { spinTargetCheckBox.setSelected(enabled); }

    void setButtonStyleAsTeach()
    {
        teachPositionButton.enableCallToActionStyle(true);
        teachPositionButton.setText(teachPositionText);
    }

    void setButtonStyleAsReteach()
    {
        teachPositionButton.enableCallToActionStyle(false);
        teachPositionButton.setText(reteachPositionText);
    }

    void enableVerifyPositionButton(boolean enable)
    {
        verifyPositionButton.setEnabled(enable);
    }

    /**
     * Affects only the teach button; the verify button is switched through
     * enableVerifyPositionButton.
     */
    void enableButtons(boolean enable)
    {
        teachPositionButton.setEnabled(enable);
    }

    /**
     * Forwards a user pick to the contribution, including null when the empty entry is chosen. A
     * repeated event for the same object is ignored.
     */
    private void reactToGroupSelection(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider)
    {
        var previousGroup = selectedGroup;
        selectedGroup = (Group) groupSelector.getSelectedItem();

        if (selectedGroup == previousGroup)
        {
            return;
        }

        provider.get().setSelectedGroup(selectedGroup);
    }

    private void reactToProgramSelection(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider)
    {
        var previousProgram = selectedProgram;
        selectedProgram = (Program) programSelector.getSelectedItem();

        if (selectedProgram == previousProgram)
        {
            return;
        }

        // Relies on the program list being built without a null entry.
        assert selectedProgram != null;

        provider.get().setSelectedProgram(selectedProgram);
    }

    /**
     * Asks the contribution to obtain a robot position from the user. The callback then stores
     * only the pose from the returned parameters and enables the verify button, so verifying is
     * possible once a pose exists.
     */
    private void reactToTeachButtonClicked(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider)
    {
        var nodeContribution = provider.get();

        /*
        NOTE: In our node we should only take the position of TCP.
              Which is needed to identify the pose of the screw.
         */
        nodeContribution.getUserDefinedRobotPosition(new OnOkPositionCallback(parameters ->
        {
            nodeContribution.setScrewPose(parameters.getPose());

            enableVerifyPositionButton(true);
        }));
    }

    /**
     * Checking the box disables teaching, removes any stored screw pose and disables verify.
     * Unchecking re-enables teaching but does not re-enable verify, so verify stays off until a
     * pose is taught again.
     */
    private void reactToSpinTargetCheckBox(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider)
    {
        var nodeContribution = provider.get();
        var enabled = spinTargetCheckBox.isSelected();

        nodeContribution.setSpinTargetEnabled(enabled);

        enableButtons(!enabled);

        if (enabled)
        {
            nodeContribution.removeScrewPose();
            enableVerifyPositionButton(false);
        }
    }

    /**
     * The whole move is delegated to the contribution's moveToScrew.
     */
    private void moveToScrew(@NotNull ContributionProvider<ScrewdrivingSetupContribution> provider)
    {
        provider.get().moveToScrew();
    }
}
