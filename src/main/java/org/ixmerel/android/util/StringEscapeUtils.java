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
            // Takes up to four hex digits: stops at the end of input, at a non-ASCII character, or at
            // anything that is not a hex digit.
            for (; unicodePointLength < 4; unicodePointLength++) {
                if (i + unicodePointLength >= inputString.length())
                    break;
                if (inputString.charAt(i + unicodePointLength) > '\u007F')
                    break;
                if (Character.digit(inputString.charAt(i + unicodePointLength), 16) < 0)
                    break;
                if (unicodePointLength != 0 && inputString.charAt(i + unicodePointLength) == '\\')
                    break;
            }
            if (unicodePointLength > 0)
                outBuffer.append((char) Integer.parseInt(inputString.substring(i, i + unicodePointLength), 16));
            i += unicodePointLength;
        }

        return outBuffer.toString();
    }

}
