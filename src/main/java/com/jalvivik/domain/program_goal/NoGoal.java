/*
 * Goal subtype with no target value or other state.
 */
package com.jalvivik.domain.program_goal;

public class NoGoal extends ProgramGoal {

}
