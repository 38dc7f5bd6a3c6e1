/*
 * Composites the external input frame with a second 2D texture built from a bitmap, in one
 * GPUImageFilter pass. The input's left half gives the base color, and its right half is read as a
 * mix weight through its red channel. Mode changes and bitmap uploads are queued through runOnDraw
 * and run inside onDraw after the program is bound. onInit must run before drawing, to resolve the
 * extra locations and allocate the second coordinate buffer. Each onDraw calls onPreDraw, which
 * re-queues the mode and, when a provider is set, a new upload.
 */
package org.ixvoro.slideshow.blend;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;

public class BlendFilter extends GPUImageFilter {

    /**
     * Allocated in onInit; while it is null, onDraw leaves the second coordinate attribute unset.
     */
    private FloatBuffer texture2CoordBuffer;

    int blendModeLocation;

    /**
     * The shader compares this as 0.0 to 3.0, and any other value draws the left-half color alone.
     * The default is 0.
     */
    int blendMode;

    private int texture2Location;

    private int texture2CoordLocation;

    /**
     * Stays -1 until the first TextureUploadTask stores a handle; onDraw binds texture unit 3 only
     * once it is set.
     */
    int texture2Handle = -1;

    /**
     * One (s, t) pair per triangle-strip vertex, covering the whole second texture regardless of
     * the textureBuffer passed to onDraw.
     */
    private float[] texCoords = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    private BitmapProvider bitmapProvider;

    public BlendFilter() {
        // The fragment shader samples the input at x 0.993 in the same row. If that pixel's red
        // differs from its green or blue by more than 0.0195, flag is set and left-half reads
        // shift right by 0.004, capped at 0.492 (x 0.5 gives 0.254, x 1.0 gives 0.492). v1 reads
        // the right half at 0.5 + x/2, c2 the left half at x/2, and v2 the second texture. Mode 0
        // mixes v2 toward v1 and then toward c2, both by v1.r. Mode 1 takes the per-channel max of
        // v2 and c2, mode 2 multiplies c1 by c2, and mode 3 lays v2 over c2 by v2's alpha.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " attribute vec4 inputTextureCoordinate2;\n" +
                " uniform mat4 transformMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                " varying vec2 textureCoordinate2;\n" +
                " void main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "  textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
                "}", "#extension GL_OES_EGL_image_external : require\n" +
                "#ifdef GL_FRAGMENT_PRECISION_HIGH \n" +
                "   precision highp float;\n" +
                "#else \n" +
                "   precision mediump float;\n" +
                "#endif \n" +
                "uniform float blendMode;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                " varying highp vec2 textureCoordinate2;\n" +
                " uniform samplerExternalOES inputImageTexture;\n" +
                " uniform sampler2D inputImageTexture2;\n" +
                " void main()\n" +
                "{\n" +
                "     vec4 flagv = texture2D(inputImageTexture,vec2(0.993,textureCoordinate.y));\n" +
                "     bool flag = false;\n" +
                "     if(abs(flagv.r - flagv.g)>0.0195 || abs(flagv.r - flagv.b)>0.0195)flag = true;\n" +
                "     float xx = 0.5+(textureCoordinate.x/2.0);\n" +
                "     vec4 v1 = texture2D(inputImageTexture,vec2(xx,textureCoordinate.y));\n" +
                "     if(xx>0.95 && (abs(v1.r - v1.g)>0.0195 || abs(v1.r - v1.b)>0.0195)) v1 = texture2D" +
                "(inputImageTexture,vec2(xx - 0.01,textureCoordinate.y));\n" +
                "     vec4 v2 = texture2D(inputImageTexture2,vec2(textureCoordinate2.x,textureCoordinate2.y));\n" +
                "     vec4 c1 = vec4(mix(v2.rgb,v1.rgb,v1.r),1.0);\n" +
                "     float c2x = textureCoordinate.x/2.0;\n" +
                "     vec4 c2 = vec4(1.0,1.0,1.0,1.0);\n" +
                "     if(flag){\n" +
                "         if(c2x<=0.488){c2x = c2x + 0.004;}else{ c2x = 0.492;}\n" +
                "         c2 = texture2D(inputImageTexture, vec2(c2x,textureCoordinate.y));\n" +
                "     }else{\n" +
                "         c2 = texture2D(inputImageTexture, vec2(c2x,textureCoordinate.y));\n" +
                "     }\n" +
                "     if(blendMode == 0.0){\n" +
                "        gl_FragColor = vec4(mix(c1.rgb,c2.rgb,v1.r),1.0);\n" +
                "     }else if(blendMode == 1.0){\n" +
                "        gl_FragColor = vec4(max(v2.r,c2.r),max(v2.g,c2.g),max(v2.b,c2.b),1.0);\n" +
                "     }else if(blendMode == 2.0){\n" +
                "        gl_FragColor = c1 * c2;\n" +
                "     }else if(blendMode == 3.0){\n" +
                "        gl_FragColor = vec4(mix(c2.rgb,v2.rgb,v2.a),1.0);\n" +
                "     }else{\n" +
                "        gl_FragColor = c2;\n" +
                "     }\n" +
                "}");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPreDraw() {
        // Called from onDraw every frame, so the current mode is queued again each time and
        // applied by runPendingOnDrawTasks in the same call.
        super.onPreDraw();
        setBlendMode(blendMode);
        if (bitmapProvider != null) {
            // Each non-null, unrecycled bitmap queues a TextureUploadTask, so the second texture
            // is replaced on every frame the provider returns one.
            Bitmap bitmap = bitmapProvider.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                uploadBitmap(bitmap);
            }
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        // Locations are read after super.onInit(), which is expected to have built program
        // glProgId.
        texture2Location = GLES20.glGetUniformLocation(glProgId, "inputImageTexture2");
        blendModeLocation = GLES20.glGetUniformLocation(glProgId, "blendMode");
        texture2CoordLocation = GLES20.glGetAttribLocation(glProgId, "inputTextureCoordinate2");
        texture2CoordBuffer = ByteBuffer.allocateDirect(texCoords.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    public void uploadBitmap(Bitmap bitmap) {
        // Deferred so the texture is created inside onDraw, where this filter's other GL calls
        // run.
        runOnDraw(new TextureUploadTask(this, bitmap));
    }

    /**
     * Binds the input to unit 0 as an external texture and the bitmap texture to unit 3, feeds
     * three attributes and draws four vertices as a strip. GL errors are only logged, tagged 1 to
     * 3.
     */
    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program is bound before onPreDraw() and runPendingOnDrawTasks(), so queued tasks that
        // set uniforms act on this program.
        GLES20.glUseProgram(glProgId);
        onPreDraw();
        runPendingOnDrawTasks();
        int error = GLES20.glGetError();
        if (error != 0) {
            Log.e("GLES", "1 glGetError: 0x" + Integer.toHexString(error) + " " +
                    BlendFilter.class.getName());
        }
        // Nothing is drawn while isInitialized is false, though the queued tasks have already run.
        if (isInitialized) {
            // A textureId of -1 skips both the bind and the sampler uniform, leaving unit 0 as it
            // was.
            if (textureId != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
                GLES20.glUniform1i(glUniformTexture, 0);
            }
            int error2 = GLES20.glGetError();
            if (error2 != 0) {
                Log.e("GLES", "2 glGetError: 0x" + Integer.toHexString(error2) + " " +
                        BlendFilter.class.getName());
            }
            if (texture2Handle != -1) {
                GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture2Handle);
                GLES20.glUniform1i(texture2Location, 3);
            }
            if (texture2CoordBuffer != null) {
                // Refilled from texCoords on every draw; the final position(0) makes GL read from
                // the first float.
                texture2CoordBuffer.clear();
                texture2CoordBuffer.position(0);
                texture2CoordBuffer.put(texCoords).position(0);
                GLES20.glVertexAttribPointer(texture2CoordLocation, 2, GLES20.GL_FLOAT, false, 0,
                        texture2CoordBuffer);
                GLES20.glEnableVertexAttribArray(texture2CoordLocation);
            }
            cubeBuffer.position(0);
            GLES20.glVertexAttribPointer(glAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
            GLES20.glEnableVertexAttribArray(glAttribPosition);
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(glAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(glAttribTextureCoordinate);
            int error22 = GLES20.glGetError();
            if (error22 != 0) {
                Log.e("GLES", "3 glGetError: 0x" + Integer.toHexString(error22) + " " +
                        BlendFilter.class.getName());
            }
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            // Every attribute enabled above is disabled again. Only the 2D binding on the
            // currently active unit is reset, and the external binding on unit 0 stays.
            GLES20.glDisableVertexAttribArray(glAttribPosition);
            GLES20.glDisableVertexAttribArray(glAttribTextureCoordinate);
            GLES20.glDisableVertexAttribArray(texture2CoordLocation);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    public void setBitmapProvider(BitmapProvider bitmapProvider) {
        this.bitmapProvider = bitmapProvider;
    }

    public void setBlendMode(int blendMode) {
        // Queued rather than set directly, because glUniform1f acts on the bound program, which
        // onDraw binds before running tasks.
        runOnDraw(new BlendModeTask(this, blendMode));
    }

    /**
     * Supplies the bitmap for the second texture; onPreDraw skips a null or recycled result.
     */
    public interface BitmapProvider {

        Bitmap getBitmap();
    }
}
