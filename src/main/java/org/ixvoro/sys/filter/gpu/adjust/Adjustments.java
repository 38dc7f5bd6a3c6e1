/*
 * Holds GLSL ES fragment shader sources built from a shared header and, for the tone-based ones, a
 * shared luminance constant. Each source is paired with a static factory that makes a ParamFilter
 * over it and sets its uniforms by name through chained setParam calls. The factories convert the
 * caller's units where needed, such as degrees to radians or kelvin to a mix factor, and build
 * presets such as sepia and emboss as ready matrices. The names passed to setParam must match the
 * uniform names in the shader text exactly. texelWidth and texelHeight, used by the
 * neighbour-reading shaders, are not among the values these factories set.
 */
package org.ixvoro.sys.filter.gpu.adjust;

/**
 * The single-pass picture adjustments (contrast, brightness, saturation, ...), each a ParamFilter
 * over its own fragment shader, with the value the filter list starts it at.
 */
public class Adjustments {
    /**
     * Every shader starts with this, so the interpolated coordinate and the input texture have the
     * same names in all of them.
     */
    private static final String HEAD = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n";
    /**
     * The weights sum to 1 (0.2125 + 0.7154 + 0.0721), so white keeps luminance 1.
     */
    private static final String LUMA = "const mediump vec3 luminanceWeighting = vec3(0.2125, 0.7154, 0.0721);\n";

    /**
     * Pivots around mid-grey: contrast 2 turns 0.7 into 0.9 and 0.3 into 0.1, 1 changes nothing,
     * and 0 gives flat grey.
     */
    static final String CONTRAST = HEAD +
            "uniform lowp float contrast;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(((c.rgb - vec3(0.5)) * contrast + vec3(0.5)), c.w);\n" +
            "}";

    /**
     * Adds the same amount to each channel, so 0.1 lifts 0.5 to 0.6; alpha passes through.
     */
    static final String BRIGHTNESS = HEAD +
            "uniform lowp float brightness;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(c.rgb + vec3(brightness), c.w);\n" +
            "}";

    /**
     * Mixes from grey luminance to the colour: 0 gives grey, 1 the original, and values above 1
     * push colours further from grey.
     */
    static final String SATURATION = HEAD + LUMA +
            "uniform lowp float saturation;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp float luminance = dot(c.rgb, luminanceWeighting);\n" +
            "    gl_FragColor = vec4(mix(vec3(luminance), c.rgb, saturation), c.w);\n" +
            "}";

    /**
     * Multiplies by 2 to the power exposure, so 1 doubles every channel and -1 halves it.
     */
    static final String EXPOSURE = HEAD +
            "uniform highp float exposure;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(c.rgb * pow(2.0, exposure), c.w);\n" +
            "}";

    /**
     * Raises each channel to gamma: 2 takes 0.5 to 0.25, 0.5 takes 0.25 to 0.5, and 1 changes
     * nothing.
     */
    static final String GAMMA = HEAD +
            "uniform lowp float gamma;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(pow(c.rgb, vec3(gamma)), c.w);\n" +
            "}";

    /** Turns the hue by "hueAdjust" radians in YIQ space. */
    static final String HUE = HEAD +
            "uniform mediump float hueAdjust;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float Y = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "    highp float I = dot(c.rgb, vec3(0.595716, -0.274453, -0.321263));\n" +
            "    highp float Q = dot(c.rgb, vec3(0.211456, -0.522591, 0.31135));\n" +
            "    highp float hue = atan(Q, I) - hueAdjust;\n" +
            "    highp float chroma = sqrt(I * I + Q * Q);\n" +
            "    Q = chroma * sin(hue);\n" +
            "    I = chroma * cos(hue);\n" +
            "    highp vec3 yIQ = vec3(Y, I, Q);\n" +
            "    gl_FragColor = vec4(dot(yIQ, vec3(1.0, 0.9563, 0.6210)), dot(yIQ, vec3(1.0, -0.2721, -0.6474)),\n" +
            "            dot(yIQ, vec3(1.0, -1.1070, 1.7046)), c.a);\n" +
            "}";

    /** Colour matrix (rows for r, g, b, a) mixed with the original by intensity. */
    static final String COLOR_MATRIX = HEAD +
            "uniform lowp mat4 colorMatrix;\n" +
            "uniform lowp float intensity;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec4 outputColor = c * colorMatrix;\n" +
            "    gl_FragColor = (intensity * outputColor) + ((1.0 - intensity) * c);\n" +
            "}";

    /**
     * Flips each colour channel, so 0.2 becomes 0.8; alpha stays.
     */
    static final String INVERT = HEAD +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4((1.0 - c.rgb), c.w);\n" +
            "}";

    /** Grey by luminance, then tinted towards "filterColor" (overlay-style) by intensity. */
    static final String MONOCHROME = HEAD + LUMA +
            "uniform lowp float intensity;\n" +
            "uniform lowp vec3 filterColor;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump float luminance = dot(c.rgb, luminanceWeighting);\n" +
            "    lowp vec4 desat = vec4(vec3(luminance), 1.0);\n" +
            "    lowp vec4 outputColor = vec4(\n" +
            "        (desat.r < 0.5 ? (2.0 * desat.r * filterColor.r) : (1.0 - 2.0 * (1.0 - desat.r) * (1.0 - filterColor.r))),\n" +
            "        (desat.g < 0.5 ? (2.0 * desat.g * filterColor.g) : (1.0 - 2.0 * (1.0 - desat.g) * (1.0 - filterColor.g))),\n" +
            "        (desat.b < 0.5 ? (2.0 * desat.b * filterColor.b) : (1.0 - 2.0 * (1.0 - desat.b) * (1.0 - filterColor.b))),\n" +
            "        1.0);\n" +
            "    gl_FragColor = vec4(mix(c.rgb, outputColor.rgb, intensity), c.a);\n" +
            "}";

    /**
     * Scales each channel by its own factor; the output alpha is always 1.0, whatever the source
     * alpha.
     */
    static final String RGB = HEAD +
            "uniform highp float red;\n" +
            "uniform highp float green;\n" +
            "uniform highp float blue;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(c.r * red, c.g * green, c.b * blue, 1.0);\n" +
            "}";

    /**
     * Only alpha is scaled; the colour is left as is.
     */
    static final String OPACITY = HEAD +
            "uniform lowp float opacity;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(c.rgb, c.a * opacity);\n" +
            "}";

    /**
     * Temperature (warm > 0, cool < 0) as a warm-filter overlay, tint along green-magenta, both in
     * YIQ space.
     */
    static final String WHITE_BALANCE = HEAD +
            "uniform lowp float temperature;\n" +
            "uniform lowp float tint;\n" +
            "const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n" +
            "const mediump mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n" +
            "const mediump mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump vec3 yiq = RGBtoYIQ * source.rgb;\n" +
            "    yiq.b = clamp(yiq.b + tint * 0.5226 * 0.1, -0.5226, 0.5226);\n" +
            "    lowp vec3 rgb = YIQtoRGB * yiq;\n" +
            "    lowp vec3 processed = vec3(\n" +
            "        (rgb.r < 0.5 ? (2.0 * rgb.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r))),\n" +
            "        (rgb.g < 0.5 ? (2.0 * rgb.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g))),\n" +
            "        (rgb.b < 0.5 ? (2.0 * rgb.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b))));\n" +
            "    gl_FragColor = vec4(mix(rgb, processed, temperature), source.a);\n" +
            "}";

    /**
     * Snaps each coordinate to the centre of its block. With dx = 0.1, x = 0.23 gives floor(2.3) =
     * 2 and samples at 0.25, so every fragment in a block reads the same colour.
     */
    static final String PIXELATION = HEAD +
            "uniform highp float texelWidth;\n" +
            "uniform highp float texelHeight;\n" +
            "uniform highp float pixel;\n" +
            "void main()\n" +
            "{\n" +
            "    highp float dx = pixel * texelWidth;\n" +
            "    highp float dy = pixel * texelHeight;\n" +
            "    highp vec2 coord = vec2(dx * floor(textureCoordinate.x / dx) + dx * 0.5, dy * floor(textureCoordinate.y / dy) + dy * 0.5);\n" +
            "    gl_FragColor = texture2D(inputImageTexture, coord);\n" +
            "}";

    /**
     * Rounds every component, alpha included, to one of colorLevels + 1 steps: with 4 levels, 0.3
     * becomes floor(1.2 + 0.5) / 4 = 0.25 and 0.9 becomes 1.0.
     */
    static final String POSTERIZE = HEAD +
            "uniform highp float colorLevels;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = floor((c * colorLevels) + vec4(0.5)) / colorLevels;\n" +
            "}";

    /** 3x3 kernel (row by row) over the neighbours one texel apart. */
    static final String CONVOLUTION = HEAD +
            "uniform highp float texelWidth;\n" +
            "uniform highp float texelHeight;\n" +
            "uniform mediump mat3 convolutionMatrix;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec2 w = vec2(texelWidth, 0.0);\n" +
            "    highp vec2 h = vec2(0.0, texelHeight);\n" +
            "    highp vec2 wh = vec2(texelWidth, texelHeight);\n" +
            "    highp vec2 wnh = vec2(texelWidth, -texelHeight);\n" +
            "    mediump vec4 centerColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump vec3 sum = texture2D(inputImageTexture, textureCoordinate - wh).rgb * convolutionMatrix[0][0];\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate - h).rgb * convolutionMatrix[0][1];\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + wnh).rgb * convolutionMatrix[0][2];\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate - w).rgb * convolutionMatrix[1][0];\n" +
            "    sum += centerColor.rgb * convolutionMatrix[1][1];\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + w).rgb * convolutionMatrix[1][2];\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate - wnh).rgb * convolutionMatrix[2][0];\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + h).rgb * convolutionMatrix[2][1];\n" +
            "    sum += texture2D(inputImageTexture, textureCoordinate + wh).rgb * convolutionMatrix[2][2];\n" +
            "    gl_FragColor = vec4(sum, centerColor.a);\n" +
            "}";

    /** Unsharp mask: centre against the average of its four neighbours, by sharpness. */
    static final String SHARPEN = HEAD +
            "uniform highp float texelWidth;\n" +
            "uniform highp float texelHeight;\n" +
            "uniform highp float sharpness;\n" +
            "void main()\n" +
            "{\n" +
            "    mediump vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump vec3 l = texture2D(inputImageTexture, textureCoordinate - vec2(texelWidth, 0.0)).rgb;\n" +
            "    mediump vec3 r = texture2D(inputImageTexture, textureCoordinate + vec2(texelWidth, 0.0)).rgb;\n" +
            "    mediump vec3 t = texture2D(inputImageTexture, textureCoordinate + vec2(0.0, texelHeight)).rgb;\n" +
            "    mediump vec3 b = texture2D(inputImageTexture, textureCoordinate - vec2(0.0, texelHeight)).rgb;\n" +
            "    gl_FragColor = vec4(c.rgb * (1.0 + 4.0 * sharpness) - (l + r + t + b) * sharpness, c.w);\n" +
            "}";

    /** Edges as white on black: the Sobel gradient of the luminance, scaled by edgeStrength. */
    static final String SOBEL = "precision mediump float;\n" + HEAD + LUMA +
            "uniform highp float texelWidth;\n" +
            "uniform highp float texelHeight;\n" +
            "uniform mediump float edgeStrength;\n" +
            "float lum(vec2 offset) {\n" +
            "    return dot(texture2D(inputImageTexture, textureCoordinate + offset * vec2(texelWidth, texelHeight)).rgb, luminanceWeighting);\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    float bottomLeft = lum(vec2(-1.0, -1.0));\n" +
            "    float topRight = lum(vec2(1.0, 1.0));\n" +
            "    float topLeft = lum(vec2(-1.0, 1.0));\n" +
            "    float bottomRight = lum(vec2(1.0, -1.0));\n" +
            "    float left = lum(vec2(-1.0, 0.0));\n" +
            "    float right = lum(vec2(1.0, 0.0));\n" +
            "    float bottom = lum(vec2(0.0, -1.0));\n" +
            "    float top = lum(vec2(0.0, 1.0));\n" +
            "    float h = -topLeft - 2.0 * top - topRight + bottomLeft + 2.0 * bottom + bottomRight;\n" +
            "    float v = -bottomLeft - 2.0 * left - topLeft + bottomRight + 2.0 * right + topRight;\n" +
            "    float mag = length(vec2(h, v)) * edgeStrength;\n" +
            "    gl_FragColor = vec4(vec3(mag), 1.0);\n" +
            "}";

    /**
     * Pencil sketch: dark lines where the Sobel gradient is strong on white paper; with colour the
     * picture's own colour shows under the lines.
     */
    static final String SKETCH = "precision mediump float;\n" + HEAD + LUMA +
            "uniform highp float texelWidth;\n" +
            "uniform highp float texelHeight;\n" +
            "uniform mediump float edgeStrength;\n" +
            "uniform lowp float keepColor;\n" +
            "float lum(vec2 offset) {\n" +
            "    return dot(texture2D(inputImageTexture, textureCoordinate + offset * vec2(texelWidth, texelHeight)).rgb, luminanceWeighting);\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    float h = -lum(vec2(-1.0, 1.0)) - 2.0 * lum(vec2(0.0, 1.0)) - lum(vec2(1.0, 1.0))\n" +
            "            + lum(vec2(-1.0, -1.0)) + 2.0 * lum(vec2(0.0, -1.0)) + lum(vec2(1.0, -1.0));\n" +
            "    float v = -lum(vec2(-1.0, -1.0)) - 2.0 * lum(vec2(-1.0, 0.0)) - lum(vec2(-1.0, 1.0))\n" +
            "            + lum(vec2(1.0, -1.0)) + 2.0 * lum(vec2(1.0, 0.0)) + lum(vec2(1.0, 1.0));\n" +
            "    float line = 1.0 - clamp(length(vec2(h, v)) * edgeStrength, 0.0, 1.0);\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(mix(vec3(line), c.rgb * line, keepColor), c.a);\n" +
            "}";

    /** Lifts the shadows (shadows > 0) and darkens the highlights (highlights < 1). */
    static final String HIGHLIGHT_SHADOW = HEAD + LUMA +
            "uniform lowp float shadows;\n" +
            "uniform lowp float highlights;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump float luminance = dot(source.rgb, luminanceWeighting);\n" +
            "    mediump float shadow = clamp((pow(luminance, 1.0 / (shadows + 1.0)) + (-0.76) * pow(luminance, 2.0 / (shadows + 1.0))) - luminance, 0.0, 1.0);\n" +
            "    mediump float highlight = clamp((1.0 - (pow(1.0 - luminance, 1.0 / (2.0 - highlights)) + (-0.8) * pow(1.0 - luminance, 2.0 / (2.0 - highlights)))) - luminance, -1.0, 0.0);\n" +
            "    lowp vec3 result = vec3(0.0, 0.0, 0.0) + ((luminance + shadow + highlight) - 0.0) * ((source.rgb - vec3(0.0, 0.0, 0.0)) / (luminance - 0.0));\n" +
            "    gl_FragColor = vec4(result.rgb, source.a);\n" +
            "}";

    /** 9-tap Gaussian (sigma about 1.5 texels) in both directions, blurSize texels apart. */
    static final String GAUSSIAN = HEAD +
            "uniform highp float texelWidth;\n" +
            "uniform highp float texelHeight;\n" +
            "uniform highp float blurSize;\n" +
            "void main()\n" +
            "{\n" +
            "    highp vec2 stepX = vec2(texelWidth * blurSize, 0.0);\n" +
            "    highp vec2 stepY = vec2(0.0, texelHeight * blurSize);\n" +
            "    mediump vec4 sum = vec4(0.0);\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            highp float weight = exp(-float(x * x + y * y) / 4.5);\n" +
            "            sum += texture2D(inputImageTexture, textureCoordinate + stepX * float(x) + stepY * float(y)) * weight;\n" +
            "        }\n" +
            "    }\n" +
            "    highp float total = 0.0;\n" +
            "    for (int x = -2; x <= 2; x++) {\n" +
            "        for (int y = -2; y <= 2; y++) {\n" +
            "            total += exp(-float(x * x + y * y) / 4.5);\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = sum / total;\n" +
            "}";

    /** The picture soft-light blended over itself: more contrast, deeper colour. */
    static final String SOFT_LIGHT_SELF = HEAD +
            "uniform lowp float intensity;\n" +
            "void main()\n" +
            "{\n" +
            "    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    mediump vec3 overlay = base.rgb;\n" +
            "    mediump vec3 result = mix(2.0 * base.rgb * overlay + base.rgb * base.rgb * (1.0 - 2.0 * overlay),\n" +
            "            sqrt(base.rgb) * (2.0 * overlay - 1.0) + 2.0 * base.rgb * (1.0 - overlay), step(0.5, overlay));\n" +
            "    gl_FragColor = vec4(mix(base.rgb, result, intensity), base.a);\n" +
            "}";

    /** The picture multiplied (mapped) over itself by intensity: darker, richer mid-tones. */
    static final String MULTIPLY_SELF = HEAD +
            "uniform lowp float intensity;\n" +
            "void main()\n" +
            "{\n" +
            "    mediump vec4 base = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    gl_FragColor = vec4(mix(base.rgb, base.rgb * base.rgb, intensity), base.a);\n" +
            "}";

    /** S-shaped tone curve through (0,0), (0.25, 0.25 - k), (0.75, 0.75 + k), (1,1). */
    static final String TONE_CURVE = HEAD +
            "uniform lowp float curveStrength;\n" +
            "void main()\n" +
            "{\n" +
            "    lowp vec4 c = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    lowp vec3 s = c.rgb * c.rgb * (3.0 - 2.0 * c.rgb);\n" +
            "    gl_FragColor = vec4(mix(c.rgb, s, curveStrength), c.a);\n" +
            "}";

    /**
     * No instances; everything is reached through the static factories.
     */
    private Adjustments() {
    }

    /**
     * 1 leaves the picture unchanged.
     */
    public static ParamFilter contrast(float contrast) {
        return new ParamFilter(CONTRAST).setParam("contrast", contrast);
    }

    /**
     * 0 is neutral, and the value is on the 0..1 colour scale, not 0..255.
     */
    public static ParamFilter brightness(float brightness) {
        return new ParamFilter(BRIGHTNESS).setParam("brightness", brightness);
    }

    /**
     * 1 is neutral and 0 is greyscale.
     */
    public static ParamFilter saturation(float saturation) {
        return new ParamFilter(SATURATION).setParam("saturation", saturation);
    }

    /**
     * 0 is neutral; each unit is one doubling or halving.
     */
    public static ParamFilter exposure(float exposure) {
        return new ParamFilter(EXPOSURE).setParam("exposure", exposure);
    }

    /**
     * 1 is neutral; below 1 brightens mid-tones and above 1 darkens them.
     */
    public static ParamFilter gamma(float gamma) {
        return new ParamFilter(GAMMA).setParam("gamma", gamma);
    }

    /** Turns the hue by the given degrees. */
    public static ParamFilter hue(float degrees) {
        // Java's % keeps the sign, so 450 becomes 90 and -90 stays -90 before conversion; 90
        // degrees is sent as about 1.5708. The shader keeps Y and the chroma length sqrt(I*I +
        // Q*Q) and only turns the angle atan(Q, I), so brightness and colour strength stay while
        // the hue moves.
        return new ParamFilter(HUE).setParam("hueAdjust", (float) Math.toRadians(degrees % 360.0f));
    }

    public static ParamFilter colorMatrix(float[] matrix, float intensity) {
        // The shader computes c * colorMatrix, treating the colour as a row vector, so output
        // channel j is dot(c, colorMatrix[j]). intensity 0 returns the original, 1 the full result
        // and 0.5 the average of the two.
        return new ParamFilter(COLOR_MATRIX).setParam("colorMatrix", matrix).setParam("intensity", intensity);
    }

    public static ParamFilter sepia(float intensity) {
        // A ready 4x4 matrix for colorMatrix, whose last row and column leave alpha unchanged.
        return colorMatrix(new float[]{
                0.3588f, 0.7044f, 0.1368f, 0.0f,
                0.2990f, 0.5870f, 0.1140f, 0.0f,
                0.2392f, 0.4696f, 0.0912f, 0.0f,
                0f, 0f, 0f, 1.0f}, intensity);
    }

    public static ParamFilter invert() {
        // The shader has no uniforms, so nothing is set.
        return new ParamFilter(INVERT);
    }

    public static ParamFilter monochrome(float intensity, float red, float green, float blue) {
        // The shader turns the pixel grey by luminance, then overlays filterColor. A grey below
        // 0.5 becomes 2 * grey * colour, so grey 0.25 with red 1.0 gives 0.5; a grey of 0.5 or
        // more is brightened towards 1. intensity mixes from the original at 0 to the full tint at
        // 1.
        return new ParamFilter(MONOCHROME).setParam("intensity", intensity).setParam("filterColor", red, green, blue);
    }

    public static ParamFilter rgb(float red, float green, float blue) {
        // 1, 1, 1 keeps the colours, and 0 in a channel removes it.
        return new ParamFilter(RGB).setParam("red", red).setParam("green", green).setParam("blue", blue);
    }

    public static ParamFilter opacity(float opacity) {
        // 1 keeps alpha as it is, and 0 makes the output fully transparent.
        return new ParamFilter(OPACITY).setParam("opacity", opacity);
    }

    /** Temperature in kelvin (5000 is neutral) and tint (-200..200). */
    public static ParamFilter whiteBalance(float temperature, float tint) {
        // Kelvin becomes a signed mix factor, steeper below 5000: 4000 gives 0.0004 * -1000 =
        // -0.4, 6500 gives 0.00006 * 1500 = 0.09, and 5000 gives 0. In the shader a positive
        // factor mixes towards the warm-filter overlay, and a negative one pushes away from it.
        float t = temperature < 5000 ? 0.0004f * (temperature - 5000.0f) : 0.00006f * (temperature - 5000.0f);
        // Tint is divided by 100, so 200 arrives as 2; the shader adds tint * 0.5226 * 0.1, here
        // about 0.105, to the Q component and clamps Q to plus or minus 0.5226.
        return new ParamFilter(WHITE_BALANCE).setParam("temperature", t).setParam("tint", tint / 100.0f);
    }

    public static ParamFilter pixelation(float pixel) {
        // pixel is the block size in texels; the shader turns it into texture units by multiplying
        // with texelWidth and texelHeight.
        return new ParamFilter(PIXELATION).setParam("pixel", pixel);
    }

    public static ParamFilter posterize(int colorLevels) {
        // The shader divides by colorLevels, so it needs to be at least 1; 1 leaves only 0 and 1
        // per channel.
        return new ParamFilter(POSTERIZE).setParam("colorLevels", colorLevels);
    }

    /** The kernel row by row: top row first. */
    public static ParamFilter convolution(float[] kernel) {
        // The first index of convolutionMatrix picks the neighbour row at -texelHeight, 0 or
        // +texelHeight, and the second the column at -texelWidth, 0 or +texelWidth. The nine
        // weighted colours are summed with no normalising, and the centre's alpha is kept.
        return new ParamFilter(CONVOLUTION).setParam("convolutionMatrix", kernel);
    }

    public static ParamFilter emboss(float intensity) {
        // With intensity 1 the kernel is -2 -1 0 / -1 1 1 / 0 1 2, which sums to 1, so flat areas
        // keep their colour and only diagonal slopes go lighter or darker. Intensity 0 leaves only
        // the centre weight 1, changing nothing.
        return convolution(new float[]{
                intensity * (-2.0f), -intensity, 0.0f,
                -intensity, 1.0f, intensity,
                0.0f, intensity, intensity * 2.0f});
    }

    public static ParamFilter sharpen(float sharpness) {
        // The centre is weighted by 1 + 4 * sharpness and each of the four neighbours by
        // -sharpness, so the weights sum to 1 and flat areas stay. Sharpness 0.5 gives a centre of
        // 3 and neighbours of -0.5.
        return new ParamFilter(SHARPEN).setParam("sharpness", sharpness);
    }

    public static ParamFilter sobelEdge(float strength) {
        // h compares the neighbour rows at -1 and +1 in y, and v the columns at -1 and +1 in x,
        // each middle sample counting twice. A sharp black-to-white step from left to right gives
        // h = 0 and v = 4, which is full white at strength 0.25. This shader and the sketch one
        // start with precision mediump float because their helper and locals use float without a
        // qualifier, and GLSL ES gives fragment shaders no default float precision.
        return new ParamFilter(SOBEL).setParam("edgeStrength", strength);
    }

    public static ParamFilter sketch(float strength, boolean keepColor) {
        // keepColor is a float uniform, so the boolean is sent as 1.0 or 0.0. The shader turns the
        // same Sobel gradient into line = 1 - clamp(gradient * edgeStrength, 0, 1), so strong
        // edges go to 0 and flat areas to 1. With keepColor 1, the colour is multiplied by line
        // instead of showing white.
        return new ParamFilter(SKETCH).setParam("edgeStrength", strength).setParam("keepColor", keepColor ? 1.0f : 0.0f);
    }

    public static ParamFilter highlightShadow(float shadows, float highlights) {
        // shadows 0 and highlights 1 leave the picture as is: the shadow term becomes -0.76 * l^2,
        // clamped to 0, and the highlight term becomes 0.8 * (1 - l)^2, clamped to 0. The new
        // luminance is spread over the channels through rgb / l, which keeps their ratios.
        return new ParamFilter(HIGHLIGHT_SHADOW).setParam("shadows", shadows).setParam("highlights", highlights);
    }

    public static ParamFilter gaussianBlur(float blurSize) {
        // The shader samples a 5 by 5 grid, offsets -2..2 each blurSize texels apart, weighted by
        // exp(-(x*x + y*y) / 4.5), and divides by the weight total so overall brightness stays.
        // The centre weighs 1 and a corner about 0.17, and blurSize 0 leaves the picture as is.
        return new ParamFilter(GAUSSIAN).setParam("blurSize", blurSize);
    }

    public static ParamFilter softLightSelf(float intensity) {
        // The picture is its own overlay, and step(0.5, overlay) picks the darkening branch below
        // 0.5 and the brightening one from 0.5 up. A channel of 0.25 becomes 2 * 0.0625 + 0.0625 *
        // 0.5, about 0.156, and 0.75 becomes sqrt(0.75) * 0.5 + 2 * 0.75 * 0.25, about 0.808.
        return new ParamFilter(SOFT_LIGHT_SELF).setParam("intensity", intensity);
    }

    public static ParamFilter multiplySelf(float intensity) {
        // At full intensity each channel is squared, so 0.5 becomes 0.25 while 0 and 1 stay;
        // intensity 0 changes nothing.
        return new ParamFilter(MULTIPLY_SELF).setParam("intensity", intensity);
    }

    public static ParamFilter toneCurve(float strength) {
        // The shader uses c * c * (3 - 2c), which keeps 0, 0.5 and 1, moves 0.25 to about 0.156
        // and 0.75 to about 0.844; strength 0 changes nothing.
        return new ParamFilter(TONE_CURVE).setParam("curveStrength", strength);
    }
}
