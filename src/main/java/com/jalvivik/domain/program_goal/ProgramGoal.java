package com.jalvivik.domain.program_goal;

/**
 * Defines the termination goal of a screwing program.
 */
public abstract class ProgramGoal {
}
