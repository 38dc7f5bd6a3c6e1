package org.ixvoro.particle.filter.state;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import org.ixvoro.sys.filter.gpu.util.OpenGlUtils;

/**
 * Particle sprites drawn in code: a square atlas of cells x cells soft round dots, each cell a
 * little smaller and softer than the one before.
 */
final class SpriteAtlas {
    private SpriteAtlas() {
    }

    static Bitmap draw(int cells, int cellSize) {
        Bitmap bitmap = Bitmap.createBitmap(cells * cellSize, cells * cellSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int row = 0; row < cells; row++) {
            for (int col = 0; col < cells; col++) {
                int index = row * cells + col;
                float cx = col * cellSize + cellSize / 2f;
                float cy = row * cellSize + cellSize / 2f;
                float radius = cellSize / 2f * (1.0f - 0.5f * index / (cells * cells));
                paint.setShader(new RadialGradient(cx, cy, radius,
                        new int[]{Color.WHITE, Color.argb(128, 255, 255, 255), Color.TRANSPARENT},
                        new float[]{0.0f, 0.4f + 0.1f * (index % 3), 1.0f}, Shader.TileMode.CLAMP));
                canvas.drawCircle(cx, cy, radius, paint);
            }
        }
        return bitmap;
    }

    /** Uploads a freshly drawn atlas; needs the GL thread. */
    static int load(int cells, int cellSize) {
        return OpenGlUtils.loadTexture(draw(cells, cellSize), OpenGlUtils.NO_TEXTURE, true);
    }
}
