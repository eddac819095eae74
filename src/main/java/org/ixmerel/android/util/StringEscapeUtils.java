package org.ixmerel.android.util;

public class StringEscapeUtils {

    public static String unescape(String inputString) {
        final StringBuilder outBuffer = new StringBuilder(inputString.length());

        for (int i = 0; i < inputString.length(); ) {
            final char character = inputString.charAt(i++);
            if (character == '\\') {
                // the character after a backslash is always dropped
                if (i >= inputString.length())
                    continue;
                if (inputString.charAt(i++) != 'u')
                    continue;
            } else {
                outBuffer.append(character);
                continue;
            }

            int unicodePointLength = 0;
            // Stops at the end of input, at a non-ASCII character, or at anything that is not a
            // letter or digit.
            for (; unicodePointLength < 6; unicodePointLength++) {
                if (i + unicodePointLength >= inputString.length())
                    break;
                if (inputString.charAt(i + unicodePointLength) > '\u007F')
                    break;
                if (!Character.isLetterOrDigit(inputString.charAt(i + unicodePointLength)))
                    break;
                if (unicodePointLength != 0 && inputString.charAt(i + unicodePointLength) == '\\')
                    break;
            }
            i += unicodePointLength;
        }

        return outBuffer.toString();
    }

}
