/*
 * Holds a part's id, name and program list. The list is stored as passed in, not copied, so
 * changes made through the caller's reference show up here.
 */
package com.jalvivik.domain;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class Part
{
    private final int id;
    @NotNull private final String name;
    @NotNull private final List<Program> programs;

    public Part(int id, @NotNull String name, @NotNull List<Program> programs)
    {
        this.id = id;
        this.name = name;
        this.programs = programs;
    }

    public int id()
    {
        return id;
    }

    public @NotNull String name()
    {
        return name;
    }

    public @NotNull List<Program> programs()
    {
        return programs;
    }

    @Override
    public @NotNull String toString()
    {
        // Returns only the name, so a Part reads as its name wherever it is turned into text.
        return name;
    }
}
