package org.ixvoro.sys.filter.gpu.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

/**
 * Texture upload and shader/program building for the GL thread. Every method needs a current GL
 * context on the calling thread.
 */
public class OpenGlUtils {
    /**
     * Sentinel for "no texture yet": passing it to loadTexture makes a new texture instead of
     * overwriting one.
     */
    public static final int NO_TEXTURE = -1;

    private OpenGlUtils() {
    }

    /**
     * Always recycles the bitmap, so the caller must not use it after this call.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId) {
        return loadTexture(bitmap, usedTexId, true);
    }

    /**
     * Uploads the bitmap into a new texture (usedTexId == NO_TEXTURE) or over the pixels of the
     * given one, with linear filtering and clamp-to-edge wrapping. The bitmap is recycled after the
     * upload when recycle is true. Returns the texture id.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        int[] textures = new int[1];
        if (usedTexId == NO_TEXTURE) {
            // Only a new texture gets the filter and wrap settings below; a reused id keeps
            // whatever it was given when made.
            GLES20.glGenTextures(1, textures, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Allocates the texture at the bitmap's size; later texSubImage2D uploads into this id
            // must fit inside that size.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        } else {
            // texSubImage2D writes into whatever texture is bound, so the bind must come first.
            // The texture stays bound on return.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, usedTexId);
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, bitmap);
            textures[0] = usedTexId;
        }
        // Safe to recycle here because GL has copied the pixels once the upload call returns.
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }

    /**
     * Compiles one shader; returns 0 and logs the compiler's message when it fails.
     */
    public static int loadShader(String source, int type) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.d("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shader));
            return 0;
        }
        return shader;
    }

    /**
     * Compiles both shaders and links them into a program, deleting the shaders afterwards.
     * Returns 0 when a shader does not compile or the program does not link.
     */
    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        if (vertexShader == 0) {
            Log.d("Load Program", "Vertex Shader Failed");
            return 0;
        }
        int fragmentShader = loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader == 0) {
            Log.d("Load Program", "Fragment Shader Failed");
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] <= 0) {
            Log.d("Load Program", "Linking Failed");
            return 0;
        }
        // The shaders stay attached to the linked program, so GL frees them only when the program
        // is deleted.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }
}
