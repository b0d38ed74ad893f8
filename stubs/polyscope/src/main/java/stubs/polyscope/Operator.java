// Stand-in of PolyScope (the host): the person at the robot, who answers PolyScope's keyboards and robot screens.
package stubs.polyscope;

import com.ur.urcap.api.domain.value.Pose;

/**
 * Answers the host's dialogs. The host runs the URCap's validator on every typed value and asks again with the
 * validator's message while the value is refused. {@link SwingOperator} shows dialogs; a test sets its own with
 * {@link Host#setOperator(Operator)}.
 */
public interface Operator {

    /**
     * Answers a keyboard or keypad.
     *
     * @param kind    what is asked: "text", "IP address", "integer", "positive integer", "decimal", "positive decimal"
     * @param text    the keyboard's text: the initial value, or the refused answer
     * @param refusal why the last answer was refused, null at first
     * @return the typed text, or null to cancel
     */
    String type(String kind, String text, String refusal);

    /** Answers 'teach a position', shown with the robot's current pose: the pose to teach, or null to cancel. */
    Pose teach(Pose current);

    /** Answers 'move the robot to' the pose: true once the robot is there, false to cancel. */
    boolean move(Pose target);
}
