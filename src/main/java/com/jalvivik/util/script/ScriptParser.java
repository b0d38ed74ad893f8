/*
 * Reads a script template from a stream line by line and appends each processed line to the
 * ScriptWriter given at construction. Each line first has every "spin_" rewritten to the
 * multi-install prefix, then each "%s" filled with the next caller-supplied string. parseToScript
 * copies the varargs into a mutable list that popFirst consumes from the front, so replacements
 * match placeholders in reading order across all lines. Too many placeholders fail partway through
 * writing; too few fail only after every line has been appended.
 */
package com.jalvivik.util.script;

import com.jalvivik.domain.MultiInstall;
import com.ur.urcap.api.domain.script.ScriptWriter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;

import org.jetbrains.annotations.NotNull;

public class ScriptParser {
    @NotNull
    private final ScriptWriter writer;

    public ScriptParser(@NotNull ScriptWriter writer) {
        this.writer = writer;
    }

    @NotNull
    private static ArrayList<String> asArrayList(@NotNull final String[] strings) {
	ArrayList<String> list = new ArrayList<>();
	Collections.addAll(list, strings);
	return list;
    }

    @NotNull
    private static BufferedReader getReader(@NotNull final InputStream scriptStream) {
	return new BufferedReader(new InputStreamReader(scriptStream));
    }

    @NotNull
    private static String populatePlaceholders(@NotNull String line,
                                               @NotNull final ArrayList<String> replacementStrings) {
        while (line.contains("%s")) {
            // Matcher.quoteReplacement keeps "$" and "\" in the inserted text literal. Example:
            // "f(%s, %s)" with ["1", "2"] becomes "f(1, 2)".
            line = line.replaceFirst("%s", Matcher.quoteReplacement(popFirst(replacementStrings)));
        }
        return line;
    }

    @NotNull
    private static String populateMultiinstallPrefixPlaceholders(@NotNull String line,
                                                                 @NotNull final String prefix) {
        return line.replaceAll("spin_", prefix);
    }

    @NotNull
    private static String popFirst(@NotNull final ArrayList<String> replacementStrings) {
	if (replacementStrings.isEmpty()) {
	    throw new ScriptParsingFailed("Script has too many placeholders");
	}
	// Removing index 0 hands out the strings in the order they were passed.
	return replacementStrings.remove(0);
    }

    private static void parseAndWriteScriptLines(
	    @NotNull final ScriptWriter writer,
	    @NotNull final BufferedReader reader,
	    @NotNull final ArrayList<String> replacementStrings) {
	try {
	    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
		// The prefix is applied before placeholders are filled, so inserted strings containing
		// "spin_" are left as given.
		line = populateMultiinstallPrefixPlaceholders(line, MultiInstall.urscriptPrefix());
		writer.appendLine(populatePlaceholders(line, replacementStrings));
	    }
        }
        catch (final IOException e) {
	    // The IOException is wrapped in an unchecked exception so parseToScript needs no throws
	    // clause. Lines read before the failure stay appended.
	    throw new RuntimeException(e);
	}
    }

    public void parseToScript(@NotNull final InputStream scriptStream, @NotNull final String... stringsToInsert) {
	ArrayList<String> replacementStrings = asArrayList(stringsToInsert);
	BufferedReader reader = getReader(scriptStream);
	parseAndWriteScriptLines(writer, reader, replacementStrings);
	// Leftover strings mean the template had fewer placeholders than arguments. The writer already
	// holds every line at this point.
	if (!replacementStrings.isEmpty()) {
	    throw new ScriptParsingFailed("Script has too few placeholders");
	}
    }
}
