/*
 * Maps a preset name to a LookFilter.Look. forName upper-cases the name, which must not be null.
 * It first tries the exact names in named, which returns null on a miss. Otherwise it builds a
 * base look from the name's family and trailing number, then lets every matching colour or tone
 * word compound onto it. Exact names never get the word adjustments. Each call builds a fresh
 * Look, so callers can change the result freely.
 */
package org.ixvoro.sys.filter.gpu.look;

import java.util.Locale;

/**
 * The look of each named preset filter. The names of the editors' lists get their own numbers; the
 * numbered families (F1.., LOMO1.., VSCO1.., SHX_.., FILM_.., ...) start from their family's look,
 * take the colour words of their name (WARM, COOL, BLUE, PINK, ...) and vary a little with their
 * number.
 */
public class LookPresets {
    private LookPresets() {
    }

    public static LookFilter.Look forName(String name) {
        // Locale.ENGLISH keeps upper-casing independent of the device locale, so matches such as
        // "LOMO" behave the same everywhere.
        String n = name.toUpperCase(Locale.ENGLISH);
        LookFilter.Look look = named(n);
        if (look != null) {
            return look;
        }
        look = family(n);
        words(n, look);
        return look;
    }

    /** The preset names that the filter bars list. */
    private static LookFilter.Look named(String n) {
        LookFilter.Look l = new LookFilter.Look();
        switch (n) {
            case "AMARO":
                return l.brightness(0.06f).contrast(1.1f).saturation(1.1f).gain(0.98f, 1.0f, 1.06f).vignette(0.2f);
            case "MAYFAIR":
                return l.brightness(0.04f).warm(0.05f).highlights(0.04f, 0.0f, 0.02f).vignette(0.35f);
            case "RISE":
                return l.brightness(0.05f).contrast(0.9f).warm(0.08f).highlights(0.05f, 0.03f, 0.0f).fade(0.04f);
            case "HUDSON":
                return l.contrast(1.2f).warm(-0.1f).brightness(0.03f).vignette(0.4f);
            case "VALENCIA":
                return l.contrast(0.9f).warm(0.08f).fade(0.08f).saturation(0.9f);
            case "XPRO2":
                return l.contrast(1.3f).saturation(1.25f).shadows(0.0f, 0.04f, 0.06f).highlights(0.06f, 0.04f, 0.0f).vignette(0.6f);
            case "SIERRA":
                return l.contrast(0.85f).fade(0.1f).warm(0.04f).vignette(0.3f);
            case "WILLOW":
                return l.mono().shadows(0.04f, 0.0f, 0.05f).fade(0.06f).contrast(0.95f);
            case "LOFI":
                return l.contrast(1.4f).saturation(1.35f).vignette(0.5f);
            case "EARLYBIRD":
                return l.sepia(0.5f).contrast(0.9f).fade(0.08f).vignette(0.5f);
            case "SUTRO":
                return l.brightness(-0.06f).saturation(0.7f).gain(1.04f, 0.96f, 1.04f).vignette(0.7f);
            case "TOASTER":
                return l.warm(0.18f).contrast(1.2f).shadows(0.06f, 0.0f, 0.0f).vignette(0.6f);
            case "BRANNAN":
                return l.contrast(1.35f).saturation(0.6f).gain(1.0f, 1.04f, 0.98f);
            case "INKWELL":
                return l.mono().contrast(1.1f);
            case "WALDEN":
                return l.brightness(0.08f).contrast(0.85f).gain(1.04f, 1.04f, 0.9f);
            case "HEFE":
                return l.contrast(1.3f).saturation(1.2f).warm(0.06f).vignette(0.4f);
            case "NASHVILLE":
                return l.gain(1.06f, 0.98f, 0.94f).shadows(0.0f, 0.02f, 0.08f).highlights(0.06f, 0.03f, 0.0f).fade(0.06f);
            case "Y1977":
                return l.brightness(0.05f).gain(1.08f, 0.95f, 0.95f).fade(0.1f);
            case "KELVIN":
                return l.warm(0.22f).contrast(1.1f);
            case "Y1970":
                return l.sepia(0.3f).fade(0.12f).contrast(0.9f);
            case "Y1975":
                return l.warm(0.1f).saturation(0.8f).fade(0.1f).vignette(0.2f);
            case "Y1980":
                return l.gain(1.05f, 1.0f, 0.92f).saturation(1.1f).fade(0.06f);
            case "CHARMES":
                return l.mono().warm(0.05f).contrast(1.05f);
            case "GINGHAM":
                return l.mono().fade(0.12f).contrast(0.9f);
            case "ASHBY":
                return l.mono().brightness(0.08f).contrast(0.95f);
            case "BWRETRO":
                return l.mono().sepia(0.2f).fade(0.1f).vignette(0.3f);
            case "CLARENDON":
                return l.mono().contrast(1.35f);
            case "DOGPATCH":
                return l.mono().contrast(1.5f).brightness(-0.03f);
            case "F4":
                return l.warm(0.08f).saturation(1.1f);
            case "F6":
                return l.warm(-0.08f).contrast(1.1f);
            case "F10":
                return l.fade(0.1f).saturation(0.85f);
            case "F13":
                return l.contrast(1.2f).saturation(1.2f).vignette(0.3f);
            case "DAT_FENNEN":
                return l.brightness(0.06f).gain(1.06f, 0.98f, 1.02f).contrast(0.95f);
            default:
                return null;
        }
    }

    private static LookFilter.Look family(String n) {
        LookFilter.Look l = new LookFilter.Look();
        int number = number(n);
        // v runs from -0.06 to 0.06 in steps of 0.03: number 7 gives (2 - 2) * 0.03 = 0, number 4
        // gives 0.06, and a name without digits (0) gives -0.06.
        float v = ((number % 5) - 2) * 0.03f;
        // The first matching branch wins, so "FILM_LOMO3" takes the LOMO branch through "_LOMO"
        // before the FILM test is reached.
        if (n.startsWith("LOMO") || n.contains("_LOMO") || n.startsWith("LEMO")) {
            l.contrast(1.25f + v).saturation(1.2f).vignette(0.55f);
        } else if (n.startsWith("VSCO") || n.startsWith("FILM") || n.contains("_FILM")) {
            l.contrast(0.92f).fade(0.08f + Math.abs(v)).saturation(0.9f).warm(v);
        } else if (n.startsWith("RETRO") || n.contains("_RETRO") || n.startsWith("OLD_")) {
            l.sepia(0.3f + Math.abs(v)).fade(0.1f).vignette(0.35f);
        } else if (n.contains("PURE")) {
            l.brightness(0.06f + v * 0.5f).contrast(0.95f).saturation(0.95f);
        } else if (n.startsWith("FADE")) {
            l.fade(0.14f).contrast(0.85f).saturation(0.85f);
        } else if (n.startsWith("SWEET") || n.startsWith("LS_")) {
            l.brightness(0.05f).gain(1.05f, 0.98f, 1.02f).contrast(0.95f);
        } else if (n.startsWith("FOOD") || n.endsWith("_MS") || n.contains("SHIWU")) {
            l.warm(0.06f).saturation(1.25f).contrast(1.08f);
        } else if (n.startsWith("HALO")) {
            l.brightness(0.06f).highlights(0.05f + v, 0.04f, 0.02f - v).vignette(0.45f);
        } else if (n.startsWith("SEASON_")) {
            l.saturation(1.1f);
        } else if (n.startsWith("SCENE")) {
            l.contrast(1.05f);
        } else if (n.startsWith("DAT_")) {
            l.contrast(1.02f);
        } else if (n.startsWith("F")) {
            // Numbered F filters go round five looks.
            switch (number % 5) {
                // F7 gives 7 % 5 = 2, the faded, less saturated look; F9 gives 4, which falls to
                // the sepia default.
                case 0:
                    l.warm(0.08f).saturation(1.1f);
                    break;
                case 1:
                    l.warm(-0.08f).contrast(1.1f);
                    break;
                case 2:
                    l.fade(0.1f).saturation(0.85f);
                    break;
                case 3:
                    l.contrast(1.2f).saturation(1.2f).vignette(0.3f);
                    break;
                default:
                    l.sepia(0.4f).fade(0.06f);
                    break;
            }
        } else {
            // Portrait names: soft, slightly warm and bright.
            l.brightness(0.04f).contrast(0.95f).warm(0.03f + v * 0.5f).saturation(1.05f);
        }
        return l;
    }

    /** Colour and tone words of the name. */
    private static void words(String n, LookFilter.Look l) {
        // Every line is tested, and effects stack in this order. Matching is by substring anywhere
        // in the name, so "FLASH_BACK" matches both the old-photo line (sepia and fade) and the
        // bright line through "FLASH".
        if (has(n, "WARM", "SUN", "SUMMER", "GLOW", "FLARE", "INDIAN", "SUNSET", "FIREWORK", "YANHUO")) l.warm(0.1f);
        if (has(n, "AUTUMN", "QIUSE", "RUST", "CHESTNUT", "BROWN", "CHOCOLATE", "KRAFT", "PAPRIKA")) l.warm(0.08f).sepia(0.2f);
        if (has(n, "COOL", "ICE", "WINTER", "SNOW", "SANDSNOW", "SN", "FLUORESCENT", "ICED")) l.warm(-0.1f);
        if (has(n, "BLUE", "LANDIAO", "SHENLAN", "CERULEAN", "_PB", "JDB")) l.gain(0.94f, 1.0f, 1.1f);
        if (has(n, "PINK", "FENNEN", "ROMANCE", "LOVE", "PRINCESS", "SWEETY", "MAGENTA", "WEIMEI", "BLOSSOM")) l.gain(1.06f, 0.96f, 1.03f);
        if (has(n, "PURPLE", "LAVENDER")) l.gain(1.03f, 0.94f, 1.08f);
        if (has(n, "TEAL", "QINGXIN", "LIME", "SPRING", "FRESH", "XIAOZHEN")) l.gain(0.96f, 1.05f, 1.02f);
        if (has(n, "_PR", "JDR", "RED")) l.gain(1.08f, 0.97f, 0.97f);
        if (has(n, "_PY", "JDY", "YELLOW", "GOLD")) l.gain(1.05f, 1.04f, 0.9f);
        if (has(n, "_PO", "ORANGE")) l.gain(1.08f, 1.01f, 0.9f);
        // Placed after the gain lines; any later saturation(1.3) or saturation(0.75) multiplies
        // the zero and changes nothing.
        if (has(n, "HEIBAI", "GREY", "GRAY", "DESATURATE", "BW")) l.mono();
        if (has(n, "SKETCH")) l.mono().contrast(1.6f).brightness(0.1f);
        if (has(n, "OLDPHOTO", "MEMORY", "HUIYI", "VINTAGE", "FLASH_BACK", "OLDMOVIE")) l.sepia(0.5f).fade(0.08f);
        if (has(n, "BRIGHT", "WHITE", "LIGHT", "DEEPWHITE", "NATURALWHITE", "ANGEL", "BABY", "FLASH", "HIGH_KEY")) l.brightness(0.08f);
        if (has(n, "DARK", "NIGHT", "SHADE", "THEATRE")) l.brightness(-0.06f).contrast(1.1f);
        if (has(n, "BACKLIT")) l.brightness(0.05f).contrast(0.9f);
        if (has(n, "CLOUDY")) l.warm(0.06f).contrast(1.08f);
        if (has(n, "HIGHSAT", "HDR", "DAZZLE", "LANDSCAPE", "FENGJING", "_FJ", "VIVID")) l.saturation(1.3f).contrast(1.1f);
        if (has(n, "LOWSAT", "HAZE", "HAZY", "MATTE", "DIFFUSED", "WASH")) l.saturation(0.75f).fade(0.08f);
        if (has(n, "SKIN", "PORTRAIT", "BETTERSKIN", "_RL")) l.brightness(0.04f).contrast(0.92f).warm(0.03f);
        if (has(n, "CONTRAST", "DRAMA", "CRIMINAL", "HAZARD")) l.contrast(1.2f);
    }

    /**
     * True as soon as any one of the words occurs in n.
     */
    private static boolean has(String n, String... words) {
        for (String w : words) {
            if (n.contains(w)) {
                return true;
            }
        }
        return false;
    }

    /** The number in the name (the last digits), or 0. */
    static int number(String n) {
        int end = n.length();
        int start = end;
        while (start > 0 && Character.isDigit(n.charAt(start - 1))) {
            start--;
        }
        return start == end ? 0 : Integer.parseInt(n.substring(start, end));
    }
}
