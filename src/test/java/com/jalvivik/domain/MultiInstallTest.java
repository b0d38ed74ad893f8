/*
 * Checks the static MultiInstall settings parsed from strings: the install letter and its
 * prefixes, and the tool-button switch. Because the state is static and outlives each test, every
 * test ends by resetting it.
 */
package com.jalvivik.domain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MultiInstallTest {
    @AfterEach
    void backToTheSingleInstall() {
        // Passing null restores the single install and leaves the tool buttons enabled, whatever
        // the test set.
        MultiInstall.parseCharacter(null);
        MultiInstall.parseDisableToolButtons(null);
    }

    @Test
    void withoutALetterItIsTheSingleInstall() {
        // A blank string counts as no letter.
        MultiInstall.parseCharacter(" ");
        assertFalse(MultiInstall.isMultiInstall());
        assertEquals("", MultiInstall.prefix() + MultiInstall.postfix());
        assertEquals("spin_", MultiInstall.urscriptPrefix());
    }

    @Test
    void aLetterMarksTitlesAndScriptNames() {
        // The lower-case letter comes out upper-case in every name.
        MultiInstall.parseCharacter("b");
        assertTrue(MultiInstall.isMultiInstall());
        assertEquals("[B] ", MultiInstall.prefix());
        assertEquals(" B", MultiInstall.postfix());
        assertEquals("spinB_", MultiInstall.urscriptPrefix());
    }

    @Test
    void aLetterWithoutAToolbarIconIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> MultiInstall.parseCharacter("G"));
        // A refused letter leaves the previous single install in place.
        assertFalse(MultiInstall.isMultiInstall());
    }

    @Test
    void toolButtonsAreDisabledOnlyByTrue() {
        // Matched without regard to case, but only the word true: "yes" does not disable the
        // buttons.
        MultiInstall.parseDisableToolButtons("TRUE");
        assertTrue(MultiInstall.disableToolButtons());
        MultiInstall.parseDisableToolButtons("yes");
        assertFalse(MultiInstall.disableToolButtons());
    }
}
