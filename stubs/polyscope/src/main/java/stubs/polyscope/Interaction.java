// Stand-in of PolyScope (the host): user interaction - keyboards and keypads, input validators, 'teach a position'
// and 'move the robot to a pose', answered by the host's Operator.
package stubs.polyscope;

import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback2;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidationFactory;
import com.ur.urcap.api.domain.userinteraction.inputvalidation.InputValidator;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementErrorEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.Position;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.robotposition.PositionParameters;
import com.ur.urcap.api.domain.value.simple.Length;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import java.util.function.Function;

final class Interaction implements UserInteraction, KeyboardInputFactory, InputValidationFactory, RobotMovement {

    /** How far from its base the arm reaches, in m. */
    private static final double REACH = 1.3;
    private static final String IP = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(\\.(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)){3}";

    private final Host host;

    Interaction(Host host) {
        this.host = host;
    }

    /** A keypad: reads the typed text as its type, refusing what it cannot read or what the validator refuses. */
    private final class Keypad<T> implements KeyboardNumberInput<T> {
        private final String kind;
        private final Function<String, T> read;
        private T initial;
        private InputValidator<T> validator;

        Keypad(String kind, Function<String, T> read) {
            this.kind = kind;
            this.read = read;
        }

        @Override
        public void setInitialValue(T value) { initial = value; }

        @Override
        public void setErrorValidator(InputValidator<T> validator) { this.validator = validator; }

        /**
         * The text field, label or button is ignored here, so nothing is written back into it;
         * PolyScope instead opens its on-screen keyboard or keypad for that component.
         */
        @Override
        public void show(JTextField textField, KeyboardInputCallback<T> callback) { ask(callback); }

        @Override
        public void show(JLabel label, KeyboardInputCallback<T> callback) { ask(callback); }

        @Override
        public void show(JButton button, KeyboardInputCallback<T> callback) { ask(callback); }

        void ask(KeyboardInputCallback<T> callback) {
            String text = initial == null ? "" : String.valueOf(initial);
            String refusal = null;
            // The host's Operator supplies each typed text instead of an on-screen keyboard, and
            // it is asked again after every refusal. Only a null answer ends the loop as a cancel.
            while ((text = host.operator.type(kind, text, refusal)) != null) {
                T value;
                try {
                    value = read.apply(text.trim());
                } catch (RuntimeException e) {
                    refusal = "Not a valid " + kind + ": " + text;
                    continue;
                }
                if (validator == null || validator.isValid(value)) {
                    callback.onOk(value);
                    return;
                }
                refusal = validator.getMessage(value);
            }
            callback.onCancel();
        }
    }

    private static KeyboardTextInput text(Keypad<String> keypad) {
        return new KeyboardTextInput() {
            public void setInitialValue(String value) { keypad.setInitialValue(value); }

            public void setErrorValidator(InputValidator<String> validator) { keypad.setErrorValidator(validator); }

            public void show(JTextField textField, KeyboardInputCallback<String> callback) { keypad.ask(callback); }

            public void show(JComponent component, KeyboardInputCallback<String> callback) { keypad.ask(callback); }
        };
    }

    private static <T extends Comparable<T>> Function<String, T> positive(Function<String, T> read, T zero) {
        return text -> {
            T value = read.apply(text);
            if (value.compareTo(zero) < 0) {
                throw new IllegalArgumentException(text);
            }
            return value;
        };
    }

    @Override
    public KeyboardInputFactory getKeyboardInputFactory() { return this; }

    @Override
    public KeyboardTextInput createIPAddressKeyboardInput() {
        return text(new Keypad<>("IP address", text -> {
            if (!text.matches(IP)) {
                throw new IllegalArgumentException(text);
            }
            return text;
        }));
    }

    @Override
    public KeyboardTextInput createStringKeyboardInput() { return text(new Keypad<>("text", text -> text)); }

    @Override
    public KeyboardNumberInput<Integer> createIntegerKeypadInput() { return new Keypad<>("integer", Integer::valueOf); }

    @Override
    public KeyboardNumberInput<Integer> createPositiveIntegerKeypadInput() {
        return new Keypad<>("positive integer", positive(Integer::valueOf, 0));
    }

    @Override
    public KeyboardNumberInput<Double> createDoubleKeypadInput() { return new Keypad<>("decimal", Double::valueOf); }

    @Override
    public KeyboardNumberInput<Double> createPositiveDoubleKeypadInput() {
        return new Keypad<>("positive decimal", positive(Double::valueOf, 0.0));
    }

    @Override
    public InputValidationFactory getInputValidationFactory() { return this; }

    @Override
    public InputValidator<Integer> createIntegerRangeValidator(int minValue, int maxValue) {
        return new InputValidator<>() {
            public boolean isValid(Integer value) { return value != null && value >= minValue && value <= maxValue; }

            public String getMessage(Integer value) { return "Type a whole number from " + minValue + " to " + maxValue; }
        };
    }

    /** Shows the robot's current pose; the taught pose becomes the robot's pose (the user moved it there). */
    @Override
    public void getUserDefinedRobotPosition(RobotPositionCallback2 callback) {
        Pose pose = host.operator.teach(host.pose());
        if (pose != null) {
            host.setPose(pose);
            JointPositions joints = host.joints();
            callback.onOk(new PositionParameters() {
                public Pose getPose() { return pose; }

                public JointPositions getJointPositions() { return joints; }
            });
        }
    }

    @Override
    public RobotMovement getRobotMovement() { return this; }

    /** A pose out of the arm's reach fails at once; else the user moves the robot there, or cancels. */
    @Override
    public void requestUserToMoveRobot(Pose targetPose, RobotMovementCallback callback) {
        Position at = targetPose.getPosition();
        // There is no kinematics here: only the straight-line distance from the base origin is
        // checked. For example, a target at (1.0, 0.8, 0.2) m is at about 1.296 m, so it is
        // accepted, while one at (1.0, 0.9, 0) m is at about 1.345 m, so it is reported as
        // unreachable.
        if (Math.hypot(Math.hypot(at.getX(Length.Unit.M), at.getY(Length.Unit.M)), at.getZ(Length.Unit.M)) > REACH) {
            callback.onError(() -> MovementErrorEvent.ErrorType.UNREACHABLE_POSE);
        } else if (host.operator.move(targetPose)) {
            host.setPose(targetPose);
            callback.onComplete(new MovementCompleteEvent() { });
        }
    }
}
