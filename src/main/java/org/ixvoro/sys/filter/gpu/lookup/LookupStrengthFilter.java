/*
 * Recolours each pixel through a lookup-table image, then mixes the result with the original by
 * strength. load decodes the table into the second input through setBitmap. The strength uniform's
 * location is found in onInit, onInitialized re-sends the stored value, and setStrength stores and
 * uploads it.
 */
package org.ixvoro.sys.filter.gpu.lookup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;

import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

/**
 * Colour lookup through a 512x512 table image (a 64x64x64 colour cube laid out as 8x8 tiles of
 * 64x64, blue picking the tile, red and green the cell), mixed with the original by strength
 * (0 = original, 1 = full lookup).
 */
public class LookupStrengthFilter extends BitmapFilter {
    /**
     * Blue * 63 picks two neighbouring 64x64 tiles. Each tile is at column slice % 8 and row slice
     * / 8 of the 8x8 grid, and red and green place the sample inside the tile. The 0.5/512 inset
     * keeps samples off the tile edges. For example, b = 0.5 gives 31.5, so tiles 31 at (7, 3) and
     * 32 at (0, 4) are read and mixed 50/50 by fract.
     */
    public static final String LOOKUP_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "varying highp vec2 textureCoordinate2;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "uniform lowp float strength;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float blueColor = textureColor.b * 63.0;\n" +
            "    highp vec2 quad1;\n" +
            "    quad1.y = floor(floor(blueColor) / 8.0);\n" +
            "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
            "    highp vec2 quad2;\n" +
            "    quad2.y = floor(ceil(blueColor) / 8.0);\n" +
            "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
            "    highp vec2 texPos1;\n" +
            "    texPos1.x = (quad1.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n" +
            "    texPos1.y = (quad1.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n" +
            "    highp vec2 texPos2;\n" +
            "    texPos2.x = (quad2.x * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.r);\n" +
            "    texPos2.y = (quad2.y * 0.125) + 0.5/512.0 + ((0.125 - 1.0/512.0) * textureColor.g);\n" +
            "    lowp vec4 newColor1 = texture2D(inputImageTexture2, texPos1);\n" +
            "    lowp vec4 newColor2 = texture2D(inputImageTexture2, texPos2);\n" +
            "    lowp vec4 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
            "    gl_FragColor = mix(textureColor, vec4(newColor.rgb, textureColor.w), strength);\n" +
            "}";

    private int strengthLocation;
    /**
     * Defaults to the full lookup; the value is not clamped.
     */
    private float strength = 1.0f;

    public LookupStrengthFilter() {
        super(LOOKUP_FRAGMENT_SHADER);
    }

    /**
     * Decodes the table image from the stream (and closes it) and takes it as the lookup table.
     */
    public void load(InputStream stream) throws IOException {
        try {
            // decodeStream returns null on data it cannot decode, which becomes an IOException.
            // The finally block closes the stream on both paths, and the table's size is not
            // checked.
            Bitmap table = BitmapFactory.decodeStream(stream);
            if (table == null) {
                throw new IOException("lookup table could not be decoded");
            }
            setBitmap(table);
        } finally {
            stream.close();
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Must follow super.onInit, which provides the linked program.
        strengthLocation = GLES20.glGetUniformLocation(getProgram(), "strength");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Re-applies a strength set before the program existed.
        setStrength(strength);
    }

    public void setStrength(float strength) {
        this.strength = strength;
        setFloat(strengthLocation, strength);
    }

    public float getStrength() {
        return strength;
    }
}
