/*
 * Draws the second source texture onto a full-frame quad with a plain copy shader, narrowing the
 * quad's left edge by quadScale for a perspective-like slant. onDraw builds fresh vertex and
 * texture-coordinate buffers each frame, binds filterSourceTexture2 on unit 3, draws a four-vertex
 * strip, then disables the attributes and unbinds the texture; onPreDraw binds the same texture
 * with the second coordinate set.
 */
package org.ixvoro.filter.transition;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.ixvoro.lib.filter.gpu.useless.IGpuNewFilter;
import org.ixvoro.sys.filter.gpu.father.BitmapFilter;

public class PassThroughFilter extends BitmapFilter implements IGpuNewFilter {
    float quadScale = 1.0f;

    public PassThroughFilter() {
        super("attribute vec4 position;\n" +
                        "attribute vec4 inputTextureCoordinate;\n" +
                        " \n" +
                        "uniform mat4 transformMatrix;\n" +
                        "\n" +
                        "varying vec2 textureCoordinate;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "    gl_Position = transformMatrix * position;\n" +
                        "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                        "}",
                "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");
    }

    @Override
    public void onDraw(final int textureId, final FloatBuffer cubeBuffer,
                  final FloatBuffer textureBuffer) {
        GLES20.glUseProgram(glProgId);
        runPendingOnDrawTasks();
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(error) + " " +
                    PassThroughFilter.class.getName());
        }

        // Nothing is drawn until isInitialized is set. The program is bound and
        // runPendingOnDrawTasks() is called regardless.
        if (!isInitialized) {
            return;
        }
        // The shader's single sampler is pointed at unit 3, where filterSourceTexture2 is bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
        GLES20.glUniform1i(this.glUniformTexture, 3);

        // x, y, z, w per vertex; the left edge gets w = 1 + quadScale
        float[] vertexData = new float[4 * 4];
        // If transformMatrix leaves w alone, the divide by w puts the left corners at ±1/(1 +
        // quadScale); quadScale 1 gives x = -0.5 and y = ±0.5, so the left edge is half as tall as
        // the right, and texture coordinates are interpolated perspective-correctly along it.
        vertexData[0] = -1;
        vertexData[1] = -1;
        vertexData[2] = 0.0f;
        vertexData[3] = 1.0f + quadScale;

        vertexData[4] = 1;
        vertexData[5] = -1;
        vertexData[6] = 0.0f;
        vertexData[7] = 1.0f;

        vertexData[8] = -1;
        vertexData[9] = 1;
        vertexData[10] = 0.0f;
        vertexData[11] = 1.0f + quadScale;

        vertexData[12] = 1;
        vertexData[13] = 1;
        vertexData[14] = 0.0f;
        vertexData[15] = 1.0f;

        // GL reads attribute data straight from memory, so the buffer is direct and in native byte
        // order, 4 bytes per float.
        FloatBuffer mVertexBuffer = ByteBuffer.allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mVertexBuffer.put(vertexData).position(0);
        GLES20.glVertexAttribPointer(glAttribPosition, 4, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(glAttribPosition);

        // Texture v is flipped relative to position: the bottom vertices take v = 1 and the top
        // ones v = 0.
        float tvertexData[] = {
                0.0f, 1.0f,
                1.0f, 1.0f,
                0.0f, 0.0f,
                1.0f, 0.0f,
        };

        FloatBuffer mTextureBuffer = ByteBuffer.allocateDirect(tvertexData.length * 4)
                .order(ByteOrder.nativeOrder()).
                        asFloatBuffer();
        mTextureBuffer.put(tvertexData).position(0);
        GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer);
        GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);

        // Strip order bottom-left, bottom-right, top-left, top-right forms the two triangles of
        // the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Attributes are disabled and the texture unbound so the next filter does not inherit this
        // state.
        GLES20.glDisableVertexAttribArray(glAttribPosition);
        GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Takes effect on the next onDraw, since the vertex data is rebuilt there every frame; 0 gives
     * an undistorted rectangle.
     */
    public void setQuadScale(float scale) {
        quadScale = scale;
    }

    @Override
    protected void onPreDraw() {
        // Unlike the blur filter, the second texture is bound here as an ordinary 2D texture.
        GLES20.glEnableVertexAttribArray(filterSecondTextureCoordinateAttribute);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, filterSourceTexture2);
        GLES20.glUniform1i(filterInputTextureUniform2, 3);

        texture2CoordinatesBuffer.position(0);
        GLES20.glVertexAttribPointer(filterSecondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, texture2CoordinatesBuffer);
    }

    @Override
    public void onInit() {
        super.onInit();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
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
