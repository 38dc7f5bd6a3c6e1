/*
 * Keeps named float uniform values for a fragment shader and gets them into the linked program.
 * setParam stores a copy and, once the filter is initialized, sends it at once. Values set earlier
 * wait: onInit looks up a location for every stored name, then onInitialized sends them all. The
 * uniform's type is picked from the number of values alone. On each output-size change, the
 * reciprocal width and height go to texelWidth and texelHeight when the shader declares them.
 */
package org.ixvoro.sys.filter.gpu.adjust;

import android.opengl.GLES20;

import java.util.LinkedHashMap;
import java.util.Map;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Single-pass filter whose fragment shader is driven by named float uniforms (one to four
 * components each). Values set before the program exists are kept and sent once it is linked.
 * A shader that declares "texelWidth" and "texelHeight" gets one pixel's step from the output size.
 */
public class ParamFilter extends GPUImageFilter {
    /**
     * Insertion order is kept, so stored values are sent in the order their names were first set.
     */
    private final Map<String, float[]> params = new LinkedHashMap<String, float[]>();
    private final Map<String, Integer> locations = new LinkedHashMap<String, Integer>();
    private int texelWidthLocation = -1;
    private int texelHeightLocation = -1;

    public ParamFilter(String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public ParamFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations belong to one program, so any from a previous link are dropped before the
        // lookup.
        locations.clear();
        for (String name : params.keySet()) {
            locations.put(name, GLES20.glGetUniformLocation(getProgram(), name));
        }
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        for (Map.Entry<String, float[]> entry : params.entrySet()) {
            send(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // A zero size is skipped, so 1.0f / 0 never sends an infinite step.
        if (width > 0 && height > 0) {
            if (texelWidthLocation >= 0) {
                setFloat(texelWidthLocation, 1.0f / width);
            }
            if (texelHeightLocation >= 0) {
                setFloat(texelHeightLocation, 1.0f / height);
            }
        }
    }

    /** Sets the uniform of that name (float, vec2, vec3 or vec4 by the number of values). */
    public ParamFilter setParam(String name, float... values) {
        float[] copy = values.clone();
        params.put(name, copy);
        if (isInitialized()) {
            // A name first set after init has no cached location yet, so it is looked up here.
            if (!locations.containsKey(name)) {
                locations.put(name, GLES20.glGetUniformLocation(getProgram(), name));
            }
            send(name, copy);
        }
        return this;
    }

    /** The values last set for the uniform, or null. */
    public float[] getParam(String name) {
        float[] values = params.get(name);
        return values == null ? null : values.clone();
    }

    private void send(String name, float[] values) {
        Integer location = locations.get(name);
        // Null means no lookup has happened for this name yet, which only happens before init; the
        // value stays in params for onInitialized to send.
        if (location == null) {
            return;
        }
        // The length picks the setter: setParam("tint", 1, 0, 0) goes to setFloatVec3, 9 and 16
        // values go to the matrix setters, and other lengths such as 5 go to setFloatArray.
        switch (values.length) {
            case 1:
                setFloat(location, values[0]);
                break;
            case 2:
                setFloatVec2(location, values);
                break;
            case 3:
                setFloatVec3(location, values);
                break;
            case 4:
                setFloatVec4(location, values);
                break;
            case 9:
                setUniformMatrix3f(location, values);
                break;
            case 16:
                setUniformMatrix4f(location, values);
                break;
            default:
                setFloatArray(location, values);
                break;
        }
    }
}
