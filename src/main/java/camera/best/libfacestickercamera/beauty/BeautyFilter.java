package camera.best.libfacestickercamera.beauty;

import android.opengl.GLES20;

import camera.best.libfacestickercamera.markers.Editable2;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

/**
 * Live beauty pass of the record screen: each pixel is averaged with the neighbours of a like
 * colour, which smooths skin and keeps edges, and the smooth colour is mixed in by the strength
 * (0 none, 1 full). The int and float forms give the same strength for the same number.
 */
public class BeautyFilter extends GPUImageFilter implements Editable2 {
    private static final String FRAGMENT_SHADER = "" +
            "precision mediump float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec2 texelStep;\n" +
            "uniform float strength;\n" +
            "void main() {\n" +
            "    vec4 center = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 sum = center.rgb;\n" +
            "    float weights = 1.0;\n" +
            "    for (int i = -2; i <= 2; i++) {\n" +
            "        for (int j = -2; j <= 2; j++) {\n" +
            "            vec3 c = texture2D(inputImageTexture, textureCoordinate + vec2(float(i), float(j)) * texelStep).rgb;\n" +
            "            float w = 1.0 - min(distance(c, center.rgb) * 4.0, 1.0);\n" +
            "            sum += c * w;\n" +
            "            weights += w;\n" +
            "        }\n" +
            "    }\n" +
            "    gl_FragColor = vec4(mix(center.rgb, sum / weights, clamp(strength, 0.0, 1.0)), center.a);\n" +
            "}";

    private final float strength;
    private int texelStepLocation;
    private int strengthLocation;

    public BeautyFilter() {
        this(1.0f);
    }

    public BeautyFilter(int strength) {
        this((float) strength);
    }

    public BeautyFilter(float strength) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.strength = strength;
    }

    @Override
    public void onInit() {
        super.onInit();
        texelStepLocation = GLES20.glGetUniformLocation(getProgram(), "texelStep");
        strengthLocation = GLES20.glGetUniformLocation(getProgram(), "strength");
        setFloat(strengthLocation, strength);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // Neighbours are sampled two pixels apart, so the 5 x 5 pattern covers 9 x 9 pixels.
        setFloatVec2(texelStepLocation, new float[]{2.0f / width, 2.0f / height});
    }
}
