/*
 * Holds one material's settings as public fields: texture and mask ids, blend name and types,
 * colors, scale and overlay modes, transforms and UV arrays.
 */
package org.ixvoro.videoeditor.theme.json;

public class VIThemeEffectMaterial {
    /**
     * This is the default for both textureId and maskId, and VIThemeEffectTexture starts its id at
     * the same -100.
     */
    public static final int NO_TEXTURE = -100;

    public int id = -1;
    public int textureId = NO_TEXTURE;

    public String blend = "blend_1_1";
    public int[] blendType;

    public float[] colors = null;
    public float[] cleanColors = null;
    public int scaleType = 0;

    public int overlayMode = 0;
    public int adjustTexture = 0;
    public int scaleWithRes = 0;

    public int maskId = NO_TEXTURE;
    public int maskType = 0;
    public int maskScaleType = 0;

    public float[] position;
    public float[] scale;
    public float[] rotate;
    public float[] maskScale;
    public float[] uv = null;
    public float[] maskUv = null;
}
