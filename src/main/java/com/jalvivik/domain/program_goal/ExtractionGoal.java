package com.jalvivik.domain.program_goal;

/**
 * Extraction goal. This goal does not require any specific input parameter.
 */
public class ExtractionGoal extends ProgramGoal {
}
