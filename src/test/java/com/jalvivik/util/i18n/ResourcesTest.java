/*
 * Loads the English texts and checks them two ways. The first test scans the compiled main classes
 * for enums implementing ResourceKeyProvider and tries every constant's key, collecting the ones
 * that fail. The second checks how the range validators print their bounds and that the rpm text
 * holds no format placeholder.
 */
package com.jalvivik.util.i18n;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.jalvivik.ui.component.keypad.UnitKeypadFactory;
import com.jalvivik.ui.unit.UnitConverter;
import com.ur.urcap.api.domain.system.localization.UnitType;
import com.ur.urcap.api.domain.value.simple.Length;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import stubs.polyscope.Values;

/** Every text key the main tree loads is in the bundle, and the texts used in format patterns fit them. */
class ResourcesTest {
    private static final TextResource TEXTS = TextResource.defaultTextResource(Locale.ENGLISH);

    /** Every constant of every ResourceKeyProvider enum in the compiled main tree (urcap/impl has its own bundles). */
    @Test
    void everyKeyOfTheMainTreeIsInTheBundle() throws Exception {
        // The place the classes of TextResource were loaded from; Files.walk below needs it to be
        // a directory.
        Path classes = Path.of(TextResource.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names;
        try (Stream<Path> files = Files.walk(classes.resolve("com/jalvivik"))) {
            // Turns a relative path such as com/jalvivik/A$B.class into com.jalvivik.A$B, which
            // Class.forName accepts for nested classes too; the substring drops ".class".
            names = files.map(f -> classes.relativize(f).toString().replace('/', '.'))
                    .filter(n -> n.endsWith(".class") && !n.startsWith("com.jalvivik.urcap.impl."))
                    .map(n -> n.substring(0, n.length() - 6)).collect(Collectors.toList());
        }
        int enums = 0;
        List<String> missing = new ArrayList<>();
        for (String name : names) {
            // initialize is false, so scanning runs no static initialisers.
            Class<?> type = Class.forName(name, false, getClass().getClassLoader());
            if (type.isEnum() && ResourceKeyProvider.class.isAssignableFrom(type)) {
                enums++;
                for (Object constant : type.getEnumConstants()) {
                    try {
                        TEXTS.load((ResourceKeyProvider) constant);
                    } catch (MissingResourceException e) {
                        missing.add(type.getSimpleName() + "." + constant + ": " + ((ResourceKeyProvider) constant).key());
                    }
                }
            }
        }
        // Pins the count so the scan cannot pass by finding nothing, and any added or removed key
        // enum must be counted here.
        assertEquals(28, enums);
        // Compared with an empty list so the failure message names every missing key at once.
        assertEquals(List.of(), missing);
    }

    @Test
    void theRangeHelpFormatsIntsAndDoublesAndTheRpmUnitIsNoPattern() {
        Values values = new Values();
        // The range validators do not use the keyboard factory
        UnitKeypadFactory keypads = new UnitKeypadFactory(null, UnitConverter.create(UnitType.METRIC, values), TEXTS);
        Length min = values.createLength(0.5, Length.Unit.MM);
        Length max = values.createLength(56.5, Length.Unit.MM);
        String ints = keypads.createIntegerRangeValidator(Length.class, min, max).getMessage(max);
        String doubles = keypads.createDoubleRangeValidator(Length.class, min, max).getMessage(max);
        // The whole numbers inside 0.5..56.5 are 1..56, which the integer message shows, while the
        // decimal one keeps 0.5 and 56.5.
        assertEquals(List.of("1 mm", "56 mm"), bounds(ints));
        assertEquals(List.of("0.5 mm", "56.5 mm"), bounds(doubles));

        // A lambda serves as a ResourceKeyProvider that gives only the key.
        assertFalse(TEXTS.load(() -> "general.rpm").contains("%"));
    }

    private static List<String> bounds(String message) {
        // Takes each number followed by " mm" in the message, in order, e.g. ["1 mm", "56 mm"].
        return Pattern.compile("[\\d.]+ mm").matcher(message).results().map(r -> r.group())
                .collect(Collectors.toList());
    }
}
