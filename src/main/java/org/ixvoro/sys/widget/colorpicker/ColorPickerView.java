/*
 * Keeps the picked colour as separate hue, saturation, value and alpha fields rather than one int,
 * so dragging in one panel never disturbs the other components; getColor() rebuilds the ARGB int
 * whenever it is needed. The panel rectangles are recomputed from the current size both in
 * onDraw() and at every ACTION_DOWN, so touch hit-testing matches what was last drawn. A gesture
 * stays bound to the panel it started in, and each DOWN or MOVE writes one component, redraws and
 * passes the new colour to the listener.
 */
package org.ixvoro.sys.widget.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.ixvoro.sys.callback.listeners.IntCallback;

/**
 * Colour picker: a saturation/brightness square, a hue bar on its right and, when shown, an alpha
 * bar under it. The bottom strip shows the chosen colour (with its hex value when enabled).
 * Every change goes to the listener; confirm() hands over the chosen colour once more.
 */
public class ColorPickerView extends View {

    /**
     * Identifies the panel a gesture started in; touchedPanel holds one of these or -1 when no
     * gesture is active.
     */
    private static final int PANEL_SQUARE = 0;
    private static final int PANEL_HUE = 1;
    private static final int PANEL_ALPHA = 2;

    /**
     * Hue is in degrees from 0 to 360; saturation and value run from 0 to 1. Both Color.colorToHSV
     * and the clamped touch mapping keep them in these ranges.
     */
    private float hue;
    private float saturation;
    private float value;
    /**
     * Alpha runs from 0 to 255 and is forced to 0xFF whenever the alpha slider is hidden.
     */
    private int alpha = 0xFF;
    private boolean alphaSliderVisible = true;
    private boolean hexValueEnabled = true;
    private IntCallback listener;
    private int touchedPanel = -1;

    /**
     * This paint is shared: it carries a gradient shader for each of the three panels, then a
     * plain colour for the preview strip.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF squareRect = new RectF();
    private final RectF hueRect = new RectF();
    private final RectF alphaRect = new RectF();
    private final RectF previewRect = new RectF();
    /**
     * Every constructor sets density before calling init(), because init() sizes the marker stroke
     * and the text with it.
     */
    private final float density;

    public ColorPickerView(Context context) {
        // Chains to the colour constructor so the picker starts on white.
        this(context, Color.WHITE);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        init(Color.WHITE);
    }

    public ColorPickerView(Context context, int color) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        init(color);
    }

    private void init(int color) {
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setStrokeWidth(2 * density);
        markerPaint.setColor(Color.WHITE);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setColor(color);
    }

    public void setOnColorChangedListener(IntCallback listener) {
        this.listener = listener;
    }

    /**
     * Hiding the slider also makes the colour opaque. requestLayout() is needed because
     * onMeasure() leaves out the alpha bar's height when the slider is hidden.
     */
    public void setAlphaSliderVisible(boolean visible) {
        this.alphaSliderVisible = visible;
        if (!visible) {
            alpha = 0xFF;
        }
        requestLayout();
        invalidate();
    }

    public void setHexValueEnabled(boolean enabled) {
        this.hexValueEnabled = enabled;
        invalidate();
    }

    /**
     * Shows the colour without telling the listener.
     */
    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        value = hsv[2];
        // With the slider hidden, the incoming alpha is discarded; for example, 0x80FF0000 is
        // shown and reported as opaque red.
        alpha = alphaSliderVisible ? Color.alpha(color) : 0xFF;
        invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(alpha, new float[]{hue, saturation, value});
    }

    /**
     * Hands the chosen colour to the listener (the dialog's OK button).
     */
    public void confirm() {
        if (listener != null) {
            listener.accept(getColor());
        }
    }

    /**
     * Redraws before notifying, so every listener call matches what is drawn.
     */
    private void notifyChanged() {
        invalidate();
        if (listener != null) {
            listener.accept(getColor());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 280 dp of width, limited by the parent's spec. With density 2 and no limit, the
        // width is 560 px.
        int width = resolveSize((int) (280 * density), widthMeasureSpec);
        // The height is 0.8 of the width, plus 40 dp for the alpha bar when it is shown, plus 40
        // dp for the preview strip. At density 2 and width 560, this gives 448 + 80 + 80 = 608 px,
        // or 528 px without the alpha bar.
        int height = (int) (width * 0.8f + (alphaSliderVisible ? 40 : 0) * density + 40 * density);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    private void layoutPanels() {
        float pad = 8 * density;
        float barWidth = 30 * density;
        // The space inside the padding is split into a square on the left and a 30 dp hue bar on
        // the right, with 8 dp gaps. At density 2 and width 560, the square ends at 484 and the
        // hue bar spans 500 to 560.
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float previewHeight = 32 * density;
        float alphaHeight = alphaSliderVisible ? 30 * density : 0;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The square's bottom leaves room for the preview strip, one gap, and the alpha bar plus
        // its gap when shown. With a height of 608 at density 2, this is 608 − 64 − 16 − 76 = 452.
        float squareBottom = top + h - previewHeight - pad - (alphaSliderVisible ? alphaHeight + pad : 0);
        squareRect.set(left, top, left + w - barWidth - pad, squareBottom);
        hueRect.set(squareRect.right + pad, top, left + w, squareBottom);
        alphaRect.set(left, squareBottom + pad, left + w, squareBottom + pad + alphaHeight);
        previewRect.set(left, top + h - previewHeight, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutPanels();
        // This is the current hue at full saturation and brightness: the colour of the square's
        // top-right corner.
        int pureHue = Color.HSVToColor(new float[]{hue, 1f, 1f});
        Shader valueShader = new LinearGradient(squareRect.left, squareRect.top, squareRect.left, squareRect.bottom,
                Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
        Shader satShader = new LinearGradient(squareRect.left, squareRect.top, squareRect.right, squareRect.top,
                Color.WHITE, pureHue, Shader.TileMode.CLAMP);
        // MULTIPLY combines the two gradients: the top-to-bottom white-to-black gradient sets
        // brightness, and the left-to-right white-to-hue gradient sets saturation. So the top-left
        // is white, the top-right is the pure hue and the bottom row is black.
        paint.setShader(new ComposeShader(valueShader, satShader, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(squareRect, paint);

        // Seven stops from 360° down to 0° in 60° steps run from red at the top round to red at
        // the bottom. This matches the hue marker and touch mapping, where the top means 360.
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(hueRect.left, hueRect.top, hueRect.left, hueRect.bottom, hues, null,
                Shader.TileMode.CLAMP));
        canvas.drawRect(hueRect, paint);

        if (alphaSliderVisible) {
            int opaque = Color.HSVToColor(new float[]{hue, saturation, value});
            paint.setShader(new LinearGradient(alphaRect.left, alphaRect.top, alphaRect.right, alphaRect.top,
                    opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(alphaRect, paint);
        }
        // The shader must be cleared, or the preview strip would be painted with the alpha
        // gradient instead of the solid colour.
        paint.setShader(null);

        // The marker positions are the inverse of the touch mapping in onTouchEvent(), so a marker
        // sits exactly where the finger set the value.
        float sx = squareRect.left + saturation * squareRect.width();
        float sy = squareRect.top + (1f - value) * squareRect.height();
        canvas.drawCircle(sx, sy, 6 * density, markerPaint);
        float hy = hueRect.top + (1f - hue / 360f) * hueRect.height();
        canvas.drawRect(hueRect.left, hy - 2 * density, hueRect.right, hy + 2 * density, markerPaint);
        if (alphaSliderVisible) {
            float ax = alphaRect.left + (1f - alpha / 255f) * alphaRect.width();
            canvas.drawRect(ax - 2 * density, alphaRect.top, ax + 2 * density, alphaRect.bottom, markerPaint);
        }

        int color = getColor();
        paint.setColor(color);
        canvas.drawRect(previewRect, paint);
        if (hexValueEnabled) {
            // Dark text is used only on bright, pale colours, where white would be hard to read.
            textPaint.setColor(value > 0.6f && saturation < 0.4f ? Color.BLACK : Color.WHITE);
            // Writes eight hex digits as AARRGGBB; opaque red, for example, shows as #FFFF0000.
            String hex = String.format("#%08X", color);
            canvas.drawText(hex, previewRect.centerX(), previewRect.centerY() + textPaint.getTextSize() / 3f, textPaint);
        }
    }

    private static float clamp01(float v) {
        return Math.max(0f, Math.min(1f, v));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The panel is chosen only on ACTION_DOWN, from freshly computed rectangles.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            layoutPanels();
            if (squareRect.contains(x, y)) {
                touchedPanel = PANEL_SQUARE;
            } else if (hueRect.contains(x, y)) {
                touchedPanel = PANEL_HUE;
            } else if (alphaSliderVisible && alphaRect.contains(x, y)) {
                touchedPanel = PANEL_ALPHA;
            } else {
                touchedPanel = -1;
                // Returning false for a DOWN outside every panel means the view receives no
                // further events from that gesture.
                return false;
            }
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (touchedPanel == PANEL_SQUARE) {
                // Later MOVE events keep feeding the same panel. Positions outside it are clamped,
                // so dragging past an edge pins the value to that edge.
                saturation = clamp01((x - squareRect.left) / squareRect.width());
                value = 1f - clamp01((y - squareRect.top) / squareRect.height());
            } else if (touchedPanel == PANEL_HUE) {
                // The top of the bar means 360°. A touch 25% of the way down gives (1 − 0.25) ×
                // 360 = 270°.
                hue = (1f - clamp01((y - hueRect.top) / hueRect.height())) * 360f;
            } else if (touchedPanel == PANEL_ALPHA) {
                // The left end is opaque. A touch at 25% of the bar's width gives round(0.75 ×
                // 255) = 191.
                alpha = Math.round((1f - clamp01((x - alphaRect.left) / alphaRect.width())) * 255f);
            }
            notifyChanged();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            touchedPanel = -1;
            // A finished gesture counts as a click, so click listeners and accessibility services
            // see it.
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
