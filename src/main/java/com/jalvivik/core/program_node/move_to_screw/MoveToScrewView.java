/*
 * Builds the node's Swing panel once in the constructor. buildUI places it in the host panel and
 * wires listeners that pass each checkbox change and button press to the contribution fetched from
 * the provider. The contribution calls the package-private setters from openView to mirror stored
 * data, and those setters only set widget state. The teach button opens the platform's position
 * picker; its callback stores the pose, switches to the re-teach style and enables verify. The
 * verify button asks the user to move the robot to that pose.
 */
package com.jalvivik.core.program_node.move_to_screw;

import com.jalvivik.ui.callback.OnOkPositionCallback;
import com.jalvivik.ui.component.AbstractMessageBox;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.CheckBox;
import com.jalvivik.ui.component.ImagePanel;
import com.jalvivik.ui.component.MessageBoxSmall;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.image.UR_Icon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.api.ExtendedViewAPIProvider;
import com.jalvivik.util.i18n.TextResource;
import com.ur.urcap.api.contribution.ContributionProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class MoveToScrewView implements SwingProgramNodeView<MoveToScrewContribution> {

    @NotNull private final JPanel mainPanel;
    @NotNull private final CheckBox reverseCheckBox;
    @NotNull private final CheckBox ignoreSafetyShieldCheckBox;
    @NotNull private final CheckBox approachCheckBox;
    @NotNull private final MessageBoxSmall approachWarning;
    @NotNull private final ButtonMedium teachPositionButton;
    @NotNull private final ButtonMedium verifyPositionButton;

    /**
     * Both labels are loaded once so the teach button can switch between them without loading the
     * text again.
     */
    @NotNull private final String teachPositionText;
    @NotNull private final String reteachPositionText;

    public MoveToScrewView(ExtendedViewAPIProvider extendedViewAPIProvider) {
        final TextResource textResource = extendedViewAPIProvider.getTextResource();

        ImagePanel logo = new ImagePanel(SpinIcon.LOGO_PROGRAM_NODE.load());
        // These two labels are literal strings rather than texts loaded through TextResource.
        this.reverseCheckBox = new CheckBox("Reverse direction");
        this.ignoreSafetyShieldCheckBox = new CheckBox("Ignore safety shield");
        this.approachCheckBox = new CheckBox(textResource.load(MoveToScrewText.APPROACH_ENABLE));
        this.approachWarning = new MessageBoxSmall(
                textResource.load(MoveToScrewText.APPROACH_WARNING),
                AbstractMessageBox.Type.WARNING);

        teachPositionText = textResource.load(MoveToScrewText.TEACH_POSITION);
        reteachPositionText = textResource.load(MoveToScrewText.RETEACH_POSITION);

        this.teachPositionButton = new ButtonMedium(teachPositionText, UR_Icon.MOVE_TEACH.load());
        this.verifyPositionButton = new ButtonMedium(textResource.load(MoveToScrewText.VERIFY_POSITION), UR_Icon.WIZARD.load());

        this.mainPanel = new JPanel();

        // LAYOUT
        mainPanel.setLayout(UR_MigLayout.equalColumns(12,10,
                "push[][][][][][]push[]"
        ));

        // Rows 0 to 3 span 6 of the 12 equal columns, so the buttons and first two checkboxes fill
        // half the width. The approach checkbox and its warning span all 12. The push gaps in the
        // row constraints take up the spare height above row 0 and before the logo row.
        mainPanel.add(teachPositionButton, "cell 0 0, span 6, grow");
        mainPanel.add(verifyPositionButton, "cell 0 1, span 6, grow");
        mainPanel.add(reverseCheckBox, "cell 0 2, span 6, grow");
        mainPanel.add(ignoreSafetyShieldCheckBox, "cell 0 3, span 6, grow");
        mainPanel.add(approachCheckBox, "cell 0 4, span 12, grow");
        // With hidemode 3 the hidden warning takes no space, so the rows close up while approach
        // is enabled.
        mainPanel.add(approachWarning, "cell 0 5, span 12, left, hidemode 3");
        mainPanel.add(logo, "cell 0 6, span 4");

        // The panel starts in teach style, and openView switches it to re-teach when a pose is
        // already stored.
        setButtonStyleAsTeach();
    }

    @Override
    public void buildUI(
            JPanel panel,
            ContributionProvider<MoveToScrewContribution> provider
    ) {
        panel.setLayout(UR_MigLayout.singleColumn(10, "[grow]"));
        panel.add(this.mainPanel, "cell 0 0, grow, hidemode 3");
        // Each listener calls provider.get() when the event fires, so the action reaches the
        // contribution current at that moment.
        registerListeners(provider);
    }

    private void registerListeners(ContributionProvider<MoveToScrewContribution> provider) {
        reverseCheckBox.addActionListener(e -> provider
                .get()
                .setReverseDirection(reverseCheckBox.isSelected()));

        ignoreSafetyShieldCheckBox.addActionListener(e -> provider
                .get()
                .setIgnoreSafetyShield(ignoreSafetyShieldCheckBox.isSelected()));

        approachCheckBox.addActionListener(e -> {
            boolean enabled = approachCheckBox.isSelected();
            provider.get().setApproachEnabled(enabled);
            // The warning is shown whenever approach is off, the same rule setApproachEnabled
            // applies when openView loads stored data.
            approachWarning.setVisible(!enabled);
        });

        teachPositionButton.addActionListener(e -> getUserDefinedPosition(provider.get()));

        verifyPositionButton.addActionListener(e -> moveToScrew(provider.get()));
    }

    /*
    Basic Interface Methods
     */

    void setButtonStyleAsTeach() {
        teachPositionButton.enableCallToActionStyle(true);
        teachPositionButton.setText(teachPositionText);
    }

    void setButtonStyleAsReTeach() {
        teachPositionButton.enableCallToActionStyle(false);
        teachPositionButton.setText(reteachPositionText);
    }

    /**
     * openView passes true only when a pose is stored, and the teach callback enables verify after
     * storing one.
     */
    void verifyPositionButtonEnabled(boolean enabled) {
        verifyPositionButton.setEnabled(enabled);
    }

    void setReverseDirection(boolean reverseDirection) {
        reverseCheckBox.setSelected(reverseDirection);
    }

    void setIgnoreSafetyShield(boolean ignoreSafetyShield) {
        ignoreSafetyShieldCheckBox.setSelected(ignoreSafetyShield);
    }

    void setApproachEnabled(boolean enabled) {
        approachCheckBox.setSelected(enabled);
        // Kept in step with the checkbox so that loading stored data shows or hides the warning as
        // a click would.
        approachWarning.setVisible(!enabled);
    }

    /*
    Lamda callbacks
     */

    private void getUserDefinedPosition(@NotNull MoveToScrewContribution contribution) {
        // In the callback, the chosen position's pose is stored through the contribution as an
        // undoable change. The buttons are then set to the state openView gives a node with a
        // stored pose.
        contribution.getUserInteraction().getUserDefinedRobotPosition(
                new OnOkPositionCallback(robotPosition -> {
                    contribution.setPose(robotPosition.getPose());
                    setButtonStyleAsReTeach();
                    verifyPositionButton.setEnabled(true);
                }));
    }

    private void moveToScrew(@NotNull MoveToScrewContribution contribution) {
        contribution.moveToScrew();
    }
}
