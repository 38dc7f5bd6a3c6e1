package org.ixvoro.sys.filter.gpu.data;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

/**
 * Tone curves read from a data file: 256 output levels for red, then 256 for green, then 256 for
 * blue (768 bytes; a fourth block of 256, when present, is a curve applied to all three channels
 * first). The curves become a 256x1 texture that the shader looks each channel up in.
 */
public class DataFileFilter extends BitmapFilter {
    /**
     * Each channel value (0..1) is used as the x coordinate into the 256x1 curve row, and y 0.5 is
     * the middle of that single row. Alpha passes through unchanged.
     */
    public static final String CURVE_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D inputImageTexture2;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float r = texture2D(inputImageTexture2, vec2(textureColor.r, 0.5)).r;\n" +
            "    lowp float g = texture2D(inputImageTexture2, vec2(textureColor.g, 0.5)).g;\n" +
            "    lowp float b = texture2D(inputImageTexture2, vec2(textureColor.b, 0.5)).b;\n" +
            "    gl_FragColor = vec4(r, g, b, textureColor.a);\n" +
            "}";

    /**
     * Held until onInit reads it. The reference is dropped there even when reading fails.
     */
    private InputStream pending;
    private String fileType = "dat";
    private int[] red;
    private int[] green;
    private int[] blue;

    public DataFileFilter() {
        super(CURVE_FRAGMENT_SHADER);
    }

    /** Keeps the stream; it is read (and closed) when the filter is set up. */
    public void setInputStream(InputStream stream) {
        pending = stream;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileType() {
        return fileType;
    }

    /** Reads the curves now and closes the stream. */
    public void load(InputStream stream) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // Stops at end of stream (-1), and also on a read that returns 0 bytes.
            while ((count = stream.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            setCurves(out.toByteArray());
        } finally {
            stream.close();
        }
    }

    /**
     * Takes the curves from raw bytes in the layout above; fewer than 768 bytes is refused.
     */
    public void setCurves(byte[] data) throws IOException {
        if (data.length < 768) {
            throw new IOException("curve data needs 768 bytes, got " + data.length);
        }
        red = new int[256];
        green = new int[256];
        blue = new int[256];
        // A fourth block is present from 1024 bytes on; any bytes past 1024 are ignored.
        boolean master = data.length >= 1024;
        for (int level = 0; level < 256; level++) {
            // With a master curve, the level goes through it first. For example, if the master
            // maps 100 to 120, red[100] becomes data[120]. The "& 0xff" turns the signed byte into
            // 0..255.
            int in = master ? data[768 + level] & 0xff : level;
            red[level] = data[in] & 0xff;
            green[level] = data[256 + in] & 0xff;
            blue[level] = data[512 + in] & 0xff;
        }
        int[] pixels = new int[256];
        for (int level = 0; level < 256; level++) {
            // Packed as opaque ARGB, so column n holds the red, green and blue outputs for input
            // level n.
            pixels[level] = 0xff000000 | (red[level] << 16) | (green[level] << 8) | blue[level];
        }
        setBitmap(Bitmap.createBitmap(pixels, 256, 1, Bitmap.Config.ARGB_8888));
    }

    /** Output level of a channel (0 red, 1 green, 2 blue) for an input level, or -1 before load. */
    public int getLevel(int channel, int level) {
        // Any channel other than 0 or 1 means blue. The level must be 0..255, or the array index
        // fails.
        int[] curve = channel == 0 ? red : channel == 1 ? green : blue;
        return curve == null ? -1 : curve[level];
    }

    @Override
    public void onInit() {
        super.onInit();
        if (pending != null) {
            try {
                load(pending);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // load has already closed the stream in its finally block, whether or not it threw.
            pending = null;
        }
    }

    @Override
    protected void onPreDraw() {
        super.onPreDraw();
        // GL_NEAREST makes each lookup take one level instead of blending neighbours. This applies
        // to the texture bound in super.onPreDraw, so that call must come first.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
    }
}
