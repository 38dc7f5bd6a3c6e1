/*
 * Builds GLSL fragment shaders for distortions around a point and keeps their uniforms in step
 * with the Java-side values. A subclass hands its shader body to shader(), which adds the uniform
 * declarations and works out mask, uv, toCenter and dist before the body runs. The constructor
 * only stores center, intensity and radius. onInit looks up the uniform locations once the program
 * exists, and onInitialized then pushes the stored values. Later setters both store and push, and
 * onOutputSizeChanged and setBitmap keep aspectRatio and hasMask current.
 */
package org.ixvoro.sys.filter.gpu.distort;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.opengl.GLES20;

import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

/**
 * A distortion around a centre point (0..1 coordinates) with an intensity and a radius (share of
 * the width). A bitmap set as second input is a mask: its red channel scales the effect per pixel;
 * without one the effect is full everywhere.
 */
abstract class PointDistortFilter extends BitmapFilter {
    /**
     * Never null after construction: a null center passed to the constructor becomes the middle of
     * the image, (0.5, 0.5).
     */
    private PointF center;
    private float intensity;
    private float radius;
    /**
     * Uniform locations are filled in by onInit and are only meaningful after the program is
     * linked; a name the shader does not use gives -1, which OpenGL ES uniform calls ignore.
     */
    private int centerLocation;
    private int intensityLocation;
    private int radiusLocation;
    private int aspectLocation;
    private int hasMaskLocation;

    PointDistortFilter(String fragmentShader, PointF center, float intensity, float radius) {
        super(fragmentShader);
        this.center = center != null ? center : new PointF(0.5f, 0.5f);
        this.intensity = intensity;
        this.radius = radius;
    }

    @Override
    public void onInit() {
        super.onInit();
        centerLocation = GLES20.glGetUniformLocation(getProgram(), "center");
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        radiusLocation = GLES20.glGetUniformLocation(getProgram(), "radius");
        aspectLocation = GLES20.glGetUniformLocation(getProgram(), "aspectRatio");
        hasMaskLocation = GLES20.glGetUniformLocation(getProgram(), "hasMask");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // Replays the values given to the constructor, because they were stored before any uniform
        // location existed.
        setCenter(center);
        setIntensity(intensity);
        setRadius(radius);
        // hasMask is 1.0 with a mask bitmap and 0.0 without one; the shader's mix(1.0, red,
        // hasMask) then yields 1.0, the full effect, when no mask is set.
        setFloat(hasMaskLocation, getBitmap() != null ? 1.0f : 0.0f);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
        // Before initialization this step is skipped; onInitialized sets hasMask then.
        if (isInitialized()) {
            setFloat(hasMaskLocation, getBitmap() != null ? 1.0f : 0.0f);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The check avoids dividing by zero. For a 240x320 output, aspectRatio is 320/240 ≈ 1.333.
        // The shader multiplies the vertical offset by it, so dist is measured in widths and
        // radius is a share of the width.
        if (width > 0) {
            setFloat(aspectLocation, (float) height / (float) width);
        }
    }

    public void setCenter(PointF center) {
        this.center = center;
        setPoint(centerLocation, center);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        setFloat(radiusLocation, radius);
    }

    public PointF getCenter() {
        return center;
    }

    public float getIntensity() {
        return intensity;
    }

    public float getRadius() {
        return radius;
    }

    /**
     * Wraps a body into a complete shader. The body is inserted after dist is computed and before
     * main's closing brace, so it can read mask, uv, toCenter and dist and must write the
     * fragment's colour itself.
     */
    static String shader(String body) {
        return "" +
                "varying highp vec2 textureCoordinate;\n" +
                "varying highp vec2 textureCoordinate2;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform sampler2D inputImageTexture2;\n" +
                "uniform highp vec2 center;\n" +
                "uniform highp float intensity;\n" +
                "uniform highp float radius;\n" +
                "uniform highp float aspectRatio;\n" +
                "uniform lowp float hasMask;\n" +
                "void main()\n" +
                "{\n" +
                "    highp float mask = mix(1.0, texture2D(inputImageTexture2, textureCoordinate2).r, hasMask);\n" +
                "    highp vec2 uv = textureCoordinate;\n" +
                "    highp vec2 toCenter = vec2(uv.x - center.x, (uv.y - center.y) * aspectRatio);\n" +
                "    highp float dist = length(toCenter);\n" +
                body +
                "}";
    }
}
