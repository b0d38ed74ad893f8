/*
 * Builds and drives the tool-control panel: six command buttons, two rotation-direction toggles, a
 * speed slider and its label. The constructor creates the widgets, buildUI places them and
 * registerListeners wires them. Bit, error and homing presses go straight to ToolbarContribution.
 * Motor start and stop also go through the contribution, and the panel swaps the start and stop
 * buttons only when that call returns true. ToolbarView sets the toolControlEnabled and
 * motorIsRunning flags, which together decide whether the direction toggles are usable, as the
 * bridge and tool come and go.
 */
package com.jalvivik.core.toolbar;

import com.jalvivik.domain.RPM;
import com.jalvivik.domain.RotationDirection;
import com.jalvivik.domain.ToolInfo;
import com.jalvivik.ui.component.ButtonMedium;
import com.jalvivik.ui.component.ToggleSmall;
import com.jalvivik.ui.image.SpinIcon;
import com.jalvivik.ui.layout.UR_MigLayout;
import com.jalvivik.util.i18n.TextResource;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

public class ToolbarToolControlView {

	@NotNull private final ToolbarContribution contribution;
	@NotNull private final ButtonMedium resetErrorButton;
	@NotNull private final ButtonMedium lockBitButton;
	@NotNull private final ButtonMedium releaseBitButton;
	@NotNull private final ButtonMedium doHomingButton;
	@NotNull private final ButtonMedium startMotorButton;
	@NotNull private final ButtonMedium stopMotorButton;
	@NotNull private final JSlider motorSpeedSlider;
	@NotNull private final ToggleSmall clockwise;
	@NotNull private final ToggleSmall counterclockwise;
	@NotNull private final JLabel motorSpeedLabel;
	@NotNull private final String motorSpeedFormatString;

	/**
	 * Remembered so that setMotorRunning can keep the direction toggles disabled while tool
	 * control is off.
	 */
	private boolean toolControlEnabled = false;
	/**
	 * Set only through setMotorRunning; while true, every slider change resends the start command
	 * with the new speed.
	 */
	private boolean motorIsRunning = false;

	public ToolbarToolControlView(@NotNull ToolbarContribution contribution, @NotNull TextResource textResource) {

		this.contribution = contribution;

		// @formatter:off

		// Create operation buttons
		this.lockBitButton = new ButtonMedium(textResource.load(ToolbarText.LOCK_BIT));
		this.releaseBitButton = new ButtonMedium(textResource.load(ToolbarText.RELEASE_BIT));
		this.resetErrorButton = new ButtonMedium(textResource.load(ToolbarText.RESET_ERROR));
		this.doHomingButton = new ButtonMedium(textResource.load(ToolbarText.DO_HOMING));
		this.startMotorButton = new ButtonMedium(textResource.load(ToolbarText.START_MOTOR));
		this.stopMotorButton = new ButtonMedium(textResource.load(ToolbarText.STOP_MOTOR));

		// Create rotation direction toggles
		this.clockwise = new ToggleSmall(SpinIcon.CW_ARROW.load());
		this.counterclockwise = new ToggleSmall(SpinIcon.CCW_ARROW.load());

		// Create slider and labels
		this.motorSpeedSlider = new JSlider(SwingConstants.HORIZONTAL, 0, 100, 50);
		final String rpmUnitText = textResource.load(ToolbarText.RPM);
		// Built once so each label update only fills in the number, e.g. 800 becomes "800 "
		// followed by the unit text.
		this.motorSpeedFormatString = "%d " + rpmUnitText;
		this.motorSpeedLabel = new JLabel(String.format(motorSpeedFormatString, 0));

		// setToolControlEnabled runs before setMotorRunning, which reads the flag it sets, so the
		// toggles end up disabled and only the start button is visible.
		this.setRotationDirection(RotationDirection.CLOCKWISE);
		this.setToolControlEnabled(false);
		this.setMotorRunning(false);
		// @formatter:on
	}

	/**
	 * Start and stop share one cell with MigLayout hidemode 3, so the hidden one takes no space
	 * and the visible one fills the cell.
	 */
	void buildUI(@NotNull JPanel panel) {

		// @formatter:off
		panel.setLayout(UR_MigLayout.equalColumns(12, 5, "[][]32[][]"));
		panel.add(this.lockBitButton, "cell 2 0, span 4, grow");
		panel.add(this.releaseBitButton, "cell 6 0, span 4, grow");
		panel.add(this.resetErrorButton, "cell 2 1, span 4, grow");
		panel.add(this.doHomingButton, "cell 6 1, span 4, grow");
		panel.add(this.clockwise, "cell 2 2, span 2, grow");
		panel.add(this.counterclockwise, "cell 4 2, span 2, grow");
		panel.add(this.startMotorButton, "cell 6 2, span 4, grow, hidemode 3");
		panel.add(this.stopMotorButton, "cell 6 2, span 4, grow, hidemode 3");
		panel.add(this.motorSpeedSlider, "cell 2 3, span 6, grow");
		panel.add(this.motorSpeedLabel, "cell 8 3, span 2, grow");
		// @formatter:on
	}

	/**
	 * Call once after buildUI; each call adds another listener to every widget, so a second call
	 * would make every action fire twice.
	 */
	void registerListeners() {

		// @formatter:off
		this.clockwise.addActionListener(e -> this.setRotationDirection(RotationDirection.CLOCKWISE));
		this.counterclockwise.addActionListener(e -> this.setRotationDirection(RotationDirection.COUNTERCLOCKWISE));
		// Once registered, this also receives programmatic value changes, such as
		// setToolSpeedLimits moving the slider to its midpoint.
		this.motorSpeedSlider.addChangeListener(e -> this.updateToolSpeed());

		this.startMotorButton.addActionListener(e -> this.startMotor());
		this.stopMotorButton.addActionListener(e -> this.stopMotor());

		this.lockBitButton.addActionListener(e -> this.contribution.lockBit());
		this.releaseBitButton.addActionListener(e -> this.contribution.releaseBit());
		this.resetErrorButton.addActionListener(e -> this.contribution.acknowledgeErrors());
		this.doHomingButton.addActionListener(e -> this.contribution.doSafetyShieldHoming());
		// @formatter:on
	}

	private void startMotor() {

		// Read absolute motor speed from slider and set sign according to rotation direction toggle state
		final boolean isClockwise = this.clockwise.isSelected();
		final int absoluteSpeed = this.motorSpeedSlider.getValue();
		final RPM speed = new RPM(isClockwise ? absoluteSpeed : -absoluteSpeed);

		// The running state changes only if the contribution reports success; on false the start
		// button stays visible.
		if (this.contribution.startMotor(speed)) {
			setMotorRunning(true);
		}
	}

	private void stopMotor() {

		if (this.contribution.stopMotor()) {
			setMotorRunning(false);
		}
	}

	private void updateToolSpeed() {

		// If motor is currently running, update running speed
		if (this.motorIsRunning) {
			this.startMotor();
		}
		this.updateToolSpeedLabel();
	}

	/**
	 * Update the start and stop buttons to reflect the current motor state
	 *
	 * @param isRunning the current motor state. True if the motor is currently running, false if it is stopped.
	 */
	void setMotorRunning(boolean isRunning) {

		this.motorIsRunning = isRunning;

		this.startMotorButton.setVisible(!isRunning);
		this.stopMotorButton.setVisible(isRunning);

		// Direction is locked while the motor runs, so the sign of the speed stays fixed until
		// stop.
		this.clockwise.setEnabled(this.toolControlEnabled && !isRunning);
		this.counterclockwise.setEnabled(this.toolControlEnabled && !isRunning);
	}

	/**
	 * Configure UI elements to match available tool speeds
	 *
	 * @param info the tool information providing the speed limits to apply
	 */
	void setToolSpeedLimits(@NotNull ToolInfo info) {

		final int minSpeed = info.minSpeed().value();
		final int maxSpeed = info.maxSpeed().value();
		// Midpoint is half the span plus the minimum, so max + min is never summed; e.g. 100 and
		// 1500 give 700 + 100 = 800, and odd spans round down.
		final int midSpeed = ((maxSpeed - minSpeed) / 2) + minSpeed;

		this.motorSpeedSlider.setMinimum(minSpeed);
		this.motorSpeedSlider.setMaximum(maxSpeed);
		this.motorSpeedSlider.setValue(midSpeed);

		this.updateToolSpeedLabel();
	}

	/**
	 * Enable / Disable tool UI elements
	 *
	 * @param enabled the enabled state
	 */
	void setToolControlEnabled(boolean enabled) {

		// Stored for later setMotorRunning calls, which combine it with the running state.
		this.toolControlEnabled = enabled;
		final List<JComponent> components = Arrays.asList(
				this.lockBitButton,
				this.releaseBitButton,
				this.resetErrorButton,
				this.doHomingButton,
				this.clockwise,
				this.counterclockwise,
				this.motorSpeedSlider,
				this.startMotorButton,
				this.stopMotorButton);
		components.forEach(component -> component.setEnabled(enabled));
	}

	/**
	 * Helper method to configure the rotation direction toggles
	 *
	 * @param direction the new rotation direction
	 */
	private void setRotationDirection(@NotNull RotationDirection direction) {

		// Sets both toggles every time, so exactly one is selected whatever their prior state.
		this.clockwise.setSelected(direction == RotationDirection.CLOCKWISE);
		this.counterclockwise.setSelected(direction == RotationDirection.COUNTERCLOCKWISE);
	}

	/**
	 * Helper method to update the motor speed label based on the current slider value
	 */
	private void updateToolSpeedLabel() {

		this.motorSpeedLabel.setText(String.format(this.motorSpeedFormatString, this.motorSpeedSlider.getValue()));
	}
}
