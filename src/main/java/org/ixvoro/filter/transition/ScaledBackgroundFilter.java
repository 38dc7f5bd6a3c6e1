/*
 * Shrinks and offsets the image inside a solid background color and fades between the image and
 * that color. The setters store their values and write the uniforms. onInit looks up the uniform
 * locations, and onInitialized pushes every stored value again, so values set before the program
 * exists still reach it. The mtype value decides the direction of the fade.
 */
package org.ixvoro.filter.transition;

import android.graphics.Color;
import android.graphics.PointF;
import android.opengl.GLES20;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class ScaledBackgroundFilter extends GPUImageFilter implements IGpuNewFilter {
	private float transPercent = 0.0f;
	private int transPercentLocation;
	private float scale = 1.0f;
	private int scaleLocation;
	private int bgColorLocation;
	private int bgColor = Color.WHITE;
	private float type = 0.0f;// below 0.5 mixes from the background to the image, otherwise from the image to the background
	private int typeLocation;
	/**
	 * Offset of the image's corner in texture coordinates, in the same units as the 0..1 texture
	 * space.
	 */
	private PointF start = new PointF(0.0f, 0.0f);
	private int startXLocation;
	private int startYLocation;

	public ScaledBackgroundFilter() {
		// Each coordinate is mapped as (tc - start) / mscale; results outside 0..1 show the opaque
		// background. Example: mscale 0.5 with startX 0.25 places the image between x 0.25 and
		// 0.75, so tc.x 0.5 samples x 0.5. Inside that area transPercent mixes background and
		// image, and the output alpha is always 1.
		super(
				"attribute vec4 position;\n" +
						"attribute vec4 inputTextureCoordinate;\n" +
						" \n" +
						"uniform mat4 transformMatrix;\n" +
						"\n" +
						"varying vec2 textureCoordinate;\n" +
						" \n" +
						"void main()\n" +
						"{\n" +
						"    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
						"    textureCoordinate = inputTextureCoordinate.xy;\n" +
						"}"
				,

				" varying highp vec2 textureCoordinate;\n" +
						" uniform sampler2D inputImageTexture;\n" +
						" uniform mediump float mscale;\n" +
						" uniform mediump float startX;\n" +
						" uniform mediump float startY;\n" +
						" uniform lowp float transPercent;\n" +
						" uniform lowp vec3 bgColor;\n" +
						" uniform lowp float mtype;\n" +

						" void main()\n" +
						" {\n" +
						"   mediump float x = textureCoordinate.x/mscale;" +
						"    mediump float y = textureCoordinate.y/mscale;" +
						"    x = x - startX/mscale;" +
						"   y = y - startY/mscale;" +
						"   if(x>1.0 || y>1.0 || x<0.0 || y<0.0){" +
						"       gl_FragColor = vec4(bgColor.rgb, 1.0);" +
						"   }else{" +
						"       lowp vec4 base = texture2D(inputImageTexture, vec2(x,y));\n" +
						"       if(mtype<0.5){" +
						"           gl_FragColor = vec4(mix(bgColor.rgb,base.rgb,transPercent),1.0);" +
						"       }else{" +
						"           gl_FragColor = vec4(mix(base.rgb,bgColor.rgb,transPercent),1.0);" +
						"       }" +
						"   } }"
		);
	}

	public void setStart(PointF start) {
		this.start = start;
		setFloat(startXLocation, start.x);
		setFloat(startYLocation, start.y);
	}

	public void setScale(float scale) {
		this.scale = scale;
		setFloat(scaleLocation, this.scale);
	}

	public void setTransPercent(float transPercent) {
		this.transPercent = transPercent;
		setFloat(transPercentLocation, this.transPercent);
	}

	public void setType(float type) {
		this.type = type;
		setFloat(typeLocation, this.type);
	}

	@Override
	public void ignfa() {

	}

	@Override
	public void onInit() {
		super.onInit();
		// The shader names differ from the fields: mscale and mtype stand for scale and type.
		transPercentLocation = GLES20.glGetUniformLocation(getProgram(), "transPercent");
		scaleLocation = GLES20.glGetUniformLocation(getProgram(), "mscale");
		bgColorLocation = GLES20.glGetUniformLocation(getProgram(), "bgColor");
		typeLocation = GLES20.glGetUniformLocation(getProgram(), "mtype");
		startXLocation = GLES20.glGetUniformLocation(getProgram(), "startX");
		startYLocation = GLES20.glGetUniformLocation(getProgram(), "startY");
	}

	@Override
	public void ignfb() {

	}

	@Override
	public void ignfc() {

	}

	@Override
	public void onInitialized() {
		// Runs after onInit, so every location is known when the stored values are written.
		super.onInitialized();
		setTransPercent(transPercent);
		setScale(scale);
		setBgColor(bgColor);
		setType(type);
		setStart(start);
	}

	public void setBgColor(int color) {
		this.bgColor = color;
		// Extracts the red, green and blue bytes of an ARGB int and ignores alpha. Example:
		// 0xFF336699 becomes 0.2, 0.4, 0.6, and Color.WHITE becomes 1, 1, 1.
		float[] rs = new float[]{(bgColor >> 16 & 0xFF) / 255.0f, (bgColor >> 8 & 0xFF) / 255.0f, (bgColor & 0xFF) / 255.0f};
		setFloatVec3(bgColorLocation, rs);
	}
}
