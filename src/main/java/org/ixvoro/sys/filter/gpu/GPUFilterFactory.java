/*
 * Turns a GPUFilterType into a new filter. A null type and the plain types get a pass-through
 * GPUImageFilter, and most effect types get an Adjustments filter with fixed strengths. Vignette
 * variants put the effect in a GPUImageFilterGroup ahead of a VignetteFilter, and blend types
 * blend BLEND_COLOR in a mode taken from the type name. Any type not listed becomes a LookFilter
 * chosen by its name. Nothing is cached; each call builds new objects.
 */
package org.ixvoro.sys.filter.gpu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.filter.gpu.adjust.Adjustments;
import org.ixvoro.sys.filter.gpu.blend.BlendModeFilter;
import org.ixvoro.sys.filter.gpu.data.DataFileFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.filter.gpu.look.LookFilter;
import org.ixvoro.sys.filter.gpu.look.LookPresets;
import org.ixvoro.sys.filter.gpu.vignette.VignetteFilter;

/**
 * Builds the filter of a GPUFilterType: the adjustments, vignette combinations and blend modes by
 * their own shaders, every named preset as a LookFilter with its look. Each call makes a new filter.
 */
public class GPUFilterFactory implements FilterUtilities {
    /** Colour the blend-mode types blend over the picture (a warm orange). */
    static final int BLEND_COLOR = 0xFFFF9933;

    public static GPUImageFilter createFilter(Context context, GPUFilterType type) {
        if (type == null) {
            return new GPUImageFilter();
        }
        // The switch goes through GPUFilterTypeSwitchMap's table indexed by ordinal, so the case
        // labels are the numbers that table gives, not ordinals; a type mapped to an unlisted
        // number reaches the look branch.
        switch (GPUFilterTypeSwitchMap.gpuFilterTypeMap[type.ordinal()]) {
            case 1: // TEST
            case 2: // NOFILTER
                return new GPUImageFilter();
            // Both sketch types share one filter; only OLD_COLORSKETCH passes true.
            case 113: // OLD_SKETCH
            case 114: // OLD_CLASSICSKETCH
                return Adjustments.sketch(2.0f, false);
            case 115: // OLD_COLORSKETCH
                return Adjustments.sketch(2.0f, true);
            case 206: // SOFTLIGHT
                return Adjustments.softLightSelf(1.0f);
            case 207: // GSBLUR
                return Adjustments.gaussianBlur(1.5f);
            case 208: // CONTRAST
                return Adjustments.contrast(1.5f);
            case 209: // GAMMA
                return Adjustments.gamma(1.5f);
            case 210: // BRIGHTNESS
                return Adjustments.brightness(0.2f);
            case 211: // SHARPEN
                return Adjustments.sharpen(0.5f);
            case 212: // SATURATION
                return Adjustments.saturation(1.6f);
            case 213: // EXPOSURE
                return Adjustments.exposure(0.6f);
            case 214: // WHITE_BALANCE
                return Adjustments.whiteBalance(6500.0f, 0.0f);
            case 215: // VIGNETTE
                return new VignetteFilter();
            case 216: // TONE_CURVE_MAP
                return toneCurveMap();
            case 217: // MAPSELFBLEND
                return Adjustments.multiplySelf(0.6f);
            case 218: // MAPBLEND
                // MAPBLEND uses the fixed colour in MULTIPLY mode at 0.5, while the BLEND_ types
                // below use 0.6.
                return BlendModeFilter.withColor(BlendModeFilter.Mode.MULTIPLY, BLEND_COLOR, 0.5f);
            case 219: // INVERT
                return Adjustments.invert();
            case 220: // PIXELATION
                return Adjustments.pixelation(12.0f);
            case 221: // HUE
                return Adjustments.hue(90.0f);
            case 222: // SEPIA
                return Adjustments.sepia(1.0f);
            case 223: // SOBEL_EDGE_DETECTION
                return Adjustments.sobelEdge(1.0f);
            case 224: // THREE_X_THREE_CONVOLUTION
                // Nine weights for the 3×3 kernel; they sum to 0, so a flat area convolves to
                // zero.
                return Adjustments.convolution(new float[]{-1.0f, 0.0f, 1.0f, -2.0f, 0.0f, 2.0f, -1.0f, 0.0f, 1.0f});
            case 225: // EMBOSS
                return Adjustments.emboss(1.0f);
            case 226: // POSTERIZE
                return Adjustments.posterize(6);
            case 227: // COM_FILTER_GROUP
                // Contrast, saturation and vignette are given to the group in that order.
                return group(Adjustments.contrast(1.2f), Adjustments.saturation(1.3f), new VignetteFilter());
            case 228: // HIGHLIGHT_SHADOW
                return Adjustments.highlightShadow(0.5f, 0.8f);
            case 229: // MONOCHROME
                return Adjustments.monochrome(1.0f, 0.6f, 0.45f, 0.3f);
            case 230: // OPACITY
                return Adjustments.opacity(0.6f);
            case 231: // RGB
                return Adjustments.rgb(1.2f, 1.0f, 0.8f);
            case 232: // TONE_CURVE
                return Adjustments.toneCurve(1.0f);
            case 233: // VIGNETTE_BRIGHTNESS
                // Each VIGNETTE_ type pairs its effect with a VignetteFilter through vignette();
                // the grayscale variant below is saturation 0.
                return vignette(Adjustments.brightness(0.15f));
            case 234: // VIGNETTE_COLORINVERT
                return vignette(Adjustments.invert());
            case 235: // VIGNETTE_CONTRAST
                return vignette(Adjustments.contrast(1.4f));
            case 236: // VIGNETTE_EXPOSURE
                return vignette(Adjustments.exposure(0.5f));
            case 237: // VIGNETTE_GAMMA
                return vignette(Adjustments.gamma(1.4f));
            case 238: // VIGNETTE_GSBLUR
                return vignette(Adjustments.gaussianBlur(1.5f));
            case 239: // VIGNETTE_GRAYSCALE
                return vignette(Adjustments.saturation(0.0f));
            case 240: // VIGNETTE_HUE
                return vignette(Adjustments.hue(90.0f));
            case 241: // VIGNETTE_MAPSELFBLEND
                return vignette(Adjustments.multiplySelf(0.6f));
            case 242: // VIGNETTE_SHARPNESS
                return vignette(Adjustments.sharpen(0.5f));
            case 243: // VIGNETTE_TONECURVEMAP
                return vignette(toneCurveMap());
            case 244: // BLEND_DIFFERENCE
            case 245: // BLEND_SOURCE_OVER
            case 246: // BLEND_COLOR_BURN
            case 247: // BLEND_COLOR_DODGE
            case 248: // BLEND_DARKEN
            case 249: // BLEND_DISSOLVE
            case 250: // BLEND_EXCLUSION
            case 251: // BLEND_HARD_LIGHT
            case 252: // BLEND_LIGHTEN
            case 253: // BLEND_ADD
            case 254: // BLEND_DIVIDE
            case 255: // BLEND_MULTIPLY
            case 256: // BLEND_OVERLAY
            case 257: // BLEND_SCREEN
            case 258: // BLEND_COLOR
            case 259: // BLEND_HUE
            case 260: // BLEND_SATURATION
            case 261: // BLEND_LUMINOSITY
            case 262: // BLEND_LINEAR_BURN
            case 263: // BLEND_SOFT_LIGHT
            case 264: // BLEND_SUBTRACT
            case 265: // BLEND_CHROMA_KEY
            case 266: // BLEND_NORMAL
                // The mode is the type name without its "BLEND_" prefix, e.g. BLEND_COLOR_BURN
                // gives Mode.COLOR_BURN; valueOf throws IllegalArgumentException when Mode has no
                // constant of that name, so each BLEND_ type needs a matching mode.
                return BlendModeFilter.withColor(BlendModeFilter.Mode.valueOf(type.name().substring("BLEND_".length())),
                        BLEND_COLOR, 0.6f);
            default:
                // The exact enum name is the key into LookPresets.
                return new LookFilter(LookPresets.forName(type.name()));
        }
    }

    /**
     * Copies the arguments into a new list, so each group gets its own list.
     */
    private static GPUImageFilterGroup group(GPUImageFilter... filters) {
        List<GPUImageFilter> list = new ArrayList<GPUImageFilter>();
        for (GPUImageFilter filter : filters) {
            list.add(filter);
        }
        return new GPUImageFilterGroup(list);
    }

    /**
     * The effect goes first and the vignette last in the group's list.
     */
    private static GPUImageFilterGroup vignette(GPUImageFilter filter) {
        return group(filter, new VignetteFilter());
    }

    /** S-shaped curves (the same for red, green and blue) looked up from a curve map. */
    private static GPUImageFilter toneCurveMap() {
        // 768 bytes hold three 256-entry curves at offsets 0, 256 and 512; the loop writes the
        // same curve into each.
        byte[] curves = new byte[768];
        for (int level = 0; level < 256; level++) {
            float x = level / 255.0f;
            // The smoothstep 3x²−2x³ keeps 0 and 255 fixed and is symmetric about the middle:
            // level 64 gives x≈0.251 and 0.0630×2.498×255≈40.1, so 40; level 128 gives 128.
            int y = Math.round((x * x * (3.0f - 2.0f * x)) * 255.0f);
            // The cast keeps the low 8 bits, so a value such as 200 is stored as -56.
            curves[level] = (byte) y;
            curves[256 + level] = (byte) y;
            curves[512 + level] = (byte) y;
        }
        DataFileFilter filter = new DataFileFilter();
        try {
            filter.setCurves(curves);
        } catch (java.io.IOException e) {
            // If the curves cannot be set, a pass-through filter is returned so the caller still
            // gets a filter.
            return new GPUImageFilter();
        }
        return filter;
    }
}
