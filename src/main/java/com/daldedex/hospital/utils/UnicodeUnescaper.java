/*
 * Scans a string once, replacing each backslash-u sequence that has four hex digits with the char
 * it encodes, and copies everything else unchanged.
 */
package com.daldedex.hospital.utils;

/**
 * Turns unicode escapes (a backslash, 'u' and four hex digits) in a server reply into the
 * characters they stand for.
 */
public class UnicodeUnescaper {

    public static String unescape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // The length check needs all four digits to be present; a backslash, 'u' and 0041
            // become 'A'. If parsing fails, the backslash is copied and the scan continues from
            // the next char.
            if (c == '\\' && i + 6 <= text.length() && text.charAt(i + 1) == 'u') {
                try {
                    out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            out.append(c);
            i++;
        }
        return out.toString();
    }
}
