/*
 * Circular progress ring: a full background circle and, on top, an arc from a chosen start angle
 * whose sweep is current percent of 360 degrees. Stroke width, colours and start mode come from
 * the VideoSaveProgressView styleable. setCurrent stores the value and asks for a redraw. The view
 * always measures as a square.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import beauty.musicvideo.collagemaker.videoshow.R;

public class VideoSaveProgressView extends View {
    private float strokeWidth;
    private int progressColor = 0xffff0000,bgColor=0xff888888;
    private int extraColor = 0xffffffff;
    private Paint progressPaint,bgPaint;

    private int startMode;

    private float startAngle;

    private int current;

    private AnimProgressListener animListener;
    public VideoSaveProgressView(Context context) {
        this(context, null);
    }

    public VideoSaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoSaveProgressView);
        // Styleable entries are read by index; start mode defaults to 1 and stroke width to 4 dp.
        startMode=typedArray.getInt(1,1);
        strokeWidth=typedArray.getDimension(3,dpToPx(context,4));
        progressColor=typedArray.getColor(2,progressColor);
        bgColor=typedArray.getColor(0,bgColor);
        typedArray.recycle();

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);//设置抗锯齿
        bgPaint.setStrokeWidth(strokeWidth);//设置画笔宽度
        bgPaint.setStyle(Paint.Style.STROKE);//设置画笔风格
        bgPaint.setColor(bgColor);//设置画笔颜色
        bgPaint.setStrokeCap(Paint.Cap.ROUND);//设置笔触样式


        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);//设置抗锯齿
        progressPaint.setStyle(Paint.Style.STROKE);//设置画笔风格
        progressPaint.setStrokeWidth(strokeWidth);//设置画笔宽度
        progressPaint.setColor(progressColor);//设置画笔颜色
        progressPaint.setStrokeCap(Paint.Cap.ROUND);//设置笔触样式
        // Modes 1 to 4 start at the left, top, right or bottom and sweep clockwise. Any other
        // value leaves startAngle at its default 0, the same as mode 3.
        switch (startMode){
            case 1://1为左半圆开始顺时针
                startAngle=-180;break;
            case 2://2为上半圆开始顺时针
                startAngle=-90;break;
            case 3://3为右半圆开始顺时针
                startAngle=0;break;
            case 4://4为下半圆开始顺时针
                startAngle=90;break;
            default:break;
        }
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dpToPx(Context context, float valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (valueInDp * displayMetrics.density + 0.5f);
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so the stroke, drawn centred on the path, stays
        // inside the view.
        RectF rectF = new RectF(strokeWidth / 2, strokeWidth / 2, getWidth()-strokeWidth/2, getHeight()-strokeWidth/2);

        canvas.drawArc(rectF,0,360,false,bgPaint);
        // Integer arithmetic: current 33 gives 11880 / 100 = 118 degrees, and 100 gives 360.
        float angle = (current *360)/100;
        canvas.drawArc(rectF,startAngle,angle,false,progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller of the two spec sizes and ignores the spec modes: 300 by 200 measures
        // as 200 by 200.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int heigh = MeasureSpec.getSize(heightMeasureSpec);

        width=width<heigh?width:heigh;

        setMeasuredDimension(width,width);
    }

    /**
     * The value is stored unchanged and the ring is drawn again on the next frame.
     */
    public void setCurrent(int current) {
        this.current = current;
        invalidate();

    }

    /**
     * The listener is only stored; AnimProgressListener declares no methods.
     */
    public void setOnAnimProgressListener(AnimProgressListener listener){
        this.animListener =listener;
    }

    public interface AnimProgressListener{
        
    }
}
