/*
 * Shows parts of the image in color and the rest in grayscale, using a progress value that advance
 * moves forward each call. procType chooses between two layouts: a left-to-right wipe, or four
 * tiles where one tile at a time is in color. Both values are kept in fields and sent to the
 * program again in onInit. Grayscale uses luminance weights of 0.299, 0.587 and 0.114.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class SplitGrayFilter extends GPUImageFilter implements IGpuNewFilter {
	int processLocation = 0;
	/**
	 * For the wipe this is the x boundary between 0 and 1; for the tiles it runs from 0 to 4 and
	 * picks which tile is in color.
	 */
	float progress = 0.0f;
	int procTypeLocation = 0;
	int procType = 0;

	public SplitGrayFilter() {

		// In tile mode each quadrant samples the central half of the image, shifted by 0.25 toward
		// the centre. The colored tile follows progress: below 0.99 it is low x and low y, from
		// 0.99 to 1.99 high x and low y, from 1.99 to 2.99 low x and high y, and from 2.99 high x
		// and high y. Example: progress 1.5 colors only the high-x, low-y quadrant.
		super("attribute vec4 position;\n" +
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
						"}",
				" varying highp vec2 textureCoordinate;"
						+ " uniform sampler2D inputImageTexture;"
						+ " uniform highp float ProcType;"
						+ " uniform highp float process;"
						+ " void main() {"
						+ "     if(ProcType<0.5){"
						+ "         highp vec4 base = texture2D(inputImageTexture, textureCoordinate.xy);"
						+ "         if(textureCoordinate.x<=process){"
						+ "            gl_FragColor = base;"
						+ "         }else{"
						+ "            highp float cintensity = 0.299*base.r + 0.587*base.g + 0.114*base.b;"
						+ "            gl_FragColor = vec4(cintensity,cintensity,cintensity,base.a);"
						+ "         }"
						+ "     }else{"
						+ "         highp vec2 texture = textureCoordinate.xy;"
						+ "         if (texture.x <= 0.5 && texture.y <= 0.5){"
						+ "             texture.x = texture.x + 0.25 ;"
						+ "             texture.y = texture.y + 0.25 ;"
						+ "             highp vec4 base = texture2D(inputImageTexture, texture.xy);"
						+ "             if(process>0.99){"
						+ "                 highp float cintensity = 0.299*base.r + 0.587*base.g + 0.114*base.b;"
						+ "                 gl_FragColor = vec4(cintensity,cintensity,cintensity,base.a);"
						+ "             }else{"
						+ "                 gl_FragColor = base;"
						+ "             }"
						+ "         }else if (texture.y > 0.5 && texture.x <= 0.5 ){"
						+ "             texture.x = texture.x + 0.25 ;"
						+ "             texture.y = texture.y - 0.25 ;"
						+ "             highp vec4 base = texture2D(inputImageTexture, texture.xy);"
						+ "             if(process>2.99 || process<1.99){"
						+ "                 highp float cintensity = 0.299*base.r + 0.587*base.g + 0.114*base.b;"
						+ "                 gl_FragColor = vec4(cintensity,cintensity,cintensity,base.a);"
						+ "             }else{"
						+ "                 gl_FragColor = base;"
						+ "             }"
						+ "         }else if (texture.y > 0.5 && texture.x > 0.5){"
						+ "             texture.x = texture.x - 0.25 ;"
						+ "             texture.y = texture.y - 0.25 ;"
						+ "             highp vec4 base = texture2D(inputImageTexture, texture.xy);"
						+ "             if(process<2.99){"
						+ "                 highp float cintensity = 0.299*base.r + 0.587*base.g + 0.114*base.b;"
						+ "                 gl_FragColor = vec4(cintensity,cintensity,cintensity,base.a);"
						+ "             }else{"
						+ "                 gl_FragColor = base;"
						+ "             }"
						+ "         }else{"
						+ "             texture.x = texture.x - 0.25 ;"
						+ "             texture.y = texture.y + 0.25 ;"
						+ "             highp vec4 base = texture2D(inputImageTexture, texture.xy);"
						+ "             if(process>1.99 || process<0.99){"
						+ "                 highp float cintensity = 0.299*base.r + 0.587*base.g + 0.114*base.b;"
						+ "                 gl_FragColor = vec4(cintensity,cintensity,cintensity,base.a);"
						+ "             }else{"
						+ "                 gl_FragColor = base;"
						+ "             }"
						+ "         }"
						+ "     }"
						+ " }");
	}

	public void setProcType(final int type) {
		procType = type;
		// As with the shader's 0.5 threshold, a type of 1 or more selects the tile layout.
		setFloat(procTypeLocation, procType * 1.0f);
	}

	public void setProcess(final float process) {
		progress = process;
		setFloat(processLocation, progress);
	}

	@Override
	public void onInit() {
		super.onInit();
		// Locations are found first so the stored progress and type reach the program.
		processLocation = GLES20.glGetUniformLocation(getProgram(), "process");
		procTypeLocation = GLES20.glGetUniformLocation(getProgram(), "ProcType");
		setProcess(progress);
		setProcType(procType);
	}

	public void advance() {
		// The wipe advances 0.03 per call and wraps to 0 on the call that passes 1.0, roughly the
		// 34th, since 33 steps give about 0.99. Tile mode advances 0.1 per call and wraps after
		// passing 4.0, cycling the colored tile through all four quadrants.
		if (procType < 1) {
			progress += 0.03f;
			if (progress > 1.0f) {
				progress = 0.0f;
			}
		} else {
			progress += 0.1f;
			if (progress > 4.0f) {
				progress = 0.0f;
			}
		}
		// The new progress is sent to the shader on every call, including the call where it wraps
		// to 0.
		setProcess(progress);
	}

	@Override
	public void ignfa() {

	}

	@Override
	public void ignfb() {

	}

	@Override
	public void ignfc() {

	}
}
