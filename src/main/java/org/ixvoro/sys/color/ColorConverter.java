package org.ixvoro.sys.color;

/**
 * Reads colours written as text.
 */
public class ColorConverter {

    /**
     * "#RRGGBB" (opaque) or "#AARRGGBB", with or without "#"; black for text that is no colour.
     */
    public static int toColorInt(String text) {
        // Null, empty text, bad digits and lengths other than 6 or 8 (such as "FFF") all give
        // opaque black.
        if (text == null) {
            return 0xFF000000;
        }
        String hex = text.trim();
        if (hex.startsWith("#")) {
            hex = hex.substring(1);
        }
        try {
            // Parsed as a long so that eight digits above 7FFFFFFF still fit. The int cast keeps
            // all 32 bits, so "80FF0000" gives 0x80FF0000.
            long value = Long.parseLong(hex, 16);
            if (hex.length() == 6) {
                return (int) (0xFF000000L | value);
            }
            if (hex.length() == 8) {
                return (int) value;
            }
        } catch (NumberFormatException e) {
            // not a colour
        }
        return 0xFF000000;
    }
}
