/*
 * Checks that StringEscapeUtils.unescape turns a backslash-u escape into its character and keeps
 * the surrounding text as it is.
 */
package org.ixmerel.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringEscapeUtilsTest {

    @Test
    public void aUnicodeEscapeGivesItsCharacterAndKeepsTheTextAfterIt() {
        assertEquals("Caf\u00e9 Halte 2b", StringEscapeUtils.unescape("Caf\\u00e9 Halte 2b"));
        // The hex letters after the escape must stay text, so only four digits are read.
        assertEquals("\u00e9abcdef", StringEscapeUtils.unescape("\\u00e9abcdef"));
    }
}
