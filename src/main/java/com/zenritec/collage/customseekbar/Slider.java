/*
 * A horizontal slider whose integer value maps linearly onto the left edge of a 20dp ball between
 * minX and maxX, with the track inset by half the view height at each end. The constructor reads
 * XML attributes and builds the ball, the first onDraw records the ball bounds, and only after
 * that can setValue move the ball directly; earlier calls are reposted. Touch events set the value
 * from the finger's x, report changes to a ValueChangedListener and, when the number indicator is
 * on, show and dismiss a translucent dialog. getScaleText separately snaps the value to fixed
 * steps and stores a matching fraction.
 */
package com.zenritec.collage.customseekbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenritec.collage.R;

public class Slider extends CustomView {

    // ATTRIBUTES
    private SwitchBall switchBall;
    /**
     * Exists only while showNumberIndicator is true; every use checks it for null.
     */
    private IndicatorDialog indicatorDialog;
    private ValueChangedListener valueListener;
    private int max = 100;
    private int min = 0;
    /**
     * Set by updateBallPositions on the first draw; until then minX and maxX are zero and setValue
     * defers itself.
     */
    private boolean initialized = false;
    /**
     * True while a down or move lands inside the view's width; drives the highlight circle in
     * onDraw.
     */
    private boolean dragging = false;
    private boolean showNumberIndicator = true;
    private int selectedColor;
    private int value = 0;
    public boolean fixedValue=false;
    /**
     * Fraction written by getScaleText for the snapped value; starts as 0/1 from the constructor.
     */
    public int scaleNumerator, scaleDenominator;

    // METODS
	public Slider(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttributes(attrs);
        
        this.scaleNumerator=0;
        this.scaleDenominator=1;
        // Runs after setAttributes, so the filled track starts in this resource color even when
        // XML gave a background; enabledColor keeps the XML color.
        selectedColor = context.getResources().getColor(R.color.selected_color);
	}

    /**
     * Offscreen buffer for the track at the minimum value, created once at the first canvas size
     * and reused without resizing.
     */
    private Bitmap cachedBitmap;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Ball bounds need the measured width and height, so they are computed on the first draw.
		if(!initialized)
			updateBallPositions();
		Paint paint = new Paint();
		// At the minimum the track goes into the buffer and a circle under the ball is erased with
		// CLEAR mode, so the line stops at the ball's edge instead of running behind it.
		if (value==min) {
            if(cachedBitmap==null){
                cachedBitmap=Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas1 = new Canvas(cachedBitmap);
			// Draw background timeline
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setStrokeWidth(Utils.dpToPx(2f, getResources()));
            canvas1.drawLine(getHeight() / 2, getHeight() / 2, getWidth()
                    - (getHeight() / 2), getHeight() / 2, paint);

            Paint pp=new Paint();
            pp.setColor(getResources().getColor(android.R.color.transparent));
            pp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // The erased circle is centered on the ball with a radius of half its width.
            canvas1.drawCircle(switchBall.getX()+switchBall.getWidth()/2,switchBall.getY()+switchBall.getHeight()/2, switchBall.getWidth()/2,pp);

            canvas.drawBitmap(cachedBitmap,0,0,new Paint());
		} else {
			// Draw background timeline
            paint.setColor(Color.parseColor("#ffffff"));
            paint.setStrokeWidth(Utils.dpToPx(2f, getResources()));
            canvas.drawLine(getHeight() / 2, getHeight() / 2, getWidth()
                    - (getHeight() / 2), getHeight() / 2, paint);

            // The filled segment ends at the ball's travel per unit times the offset from min,
            // plus the track start: with minX 14, maxX 266, range 0..100 and height 48, value 50
            // ends at 252/100*50+24 = 150, the ball's center.
            paint.setColor(selectedColor);
			// Draw timeline up to the switch ball
			canvas.drawLine(getHeight() / 2, getHeight() / 2, (switchBall.maxX
					- switchBall.minX)
					/ ((float) max - (float) min)
					* ((float) value - (float) min)
					+ (getHeight() / 2), getHeight() / 2, paint);
		}
        //the movement ball highlight
		if (dragging && !showNumberIndicator) {
			// Drawn only when there is no number dialog: a filled circle of radius height/3 at the
			// ball's center.
			paint.setColor(selectedColor);
            paint.setAntiAlias(true);
			canvas.drawCircle(switchBall.getX()+ switchBall.getWidth()/2, getHeight()/2, getHeight()/3, paint);
		}
		// Schedules another draw every time, so the view redraws continuously while attached.
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Set on every event, even when disabled; cleared only on up, cancel or a drag outside the
        // width.
        touching=true;
		// A disabled slider ignores the gesture but still returns true below, so the event is
		// consumed.
		if (this.isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    || event.getAction() == MotionEvent.ACTION_MOVE) {
                // Shows the dialog once per gesture; onTrackingStarted fires only here, so without
                // a number indicator the listener never receives it.
                if(indicatorDialog!=null && !indicatorDialog.isShowing()){
                    indicatorDialog.show();
                    if (valueListener != null)
                        valueListener.onTrackingStarted();
                }

                // A finger outside 0..width ends the drag and hides the dialog without changing
                // the value or calling onTrackingStopped.
                if (event.getX() <= getWidth() && event.getX() >= 0) {
                    dragging = true;
                    // Pixels per unit value; in the running example 252/100 = 2.52.
                    float scale = (switchBall.maxX - switchBall.minX)
					/ ((float) max - (float) min);
                    int valueBefor=value;
                    if (event.getX() > switchBall.maxX) {
                        value = max;
                    } else if (event.getX() < switchBall.minX) {
                        value = min;
                    } else {
                        // Truncates toward min: x 140 gives (140-14)/2.52 = 50, and x 141 also
                        // gives 50.
                        value = min + (int) ((event.getX() - switchBall.minX) / scale);
                    }
                    // The listener hears only real changes, so moves within one unit are silent.
                    if(valueBefor!=value){
                        if (valueListener != null)
                            valueListener.onValueChanged(value);
                    }

                    // The ball follows the clamped finger x rather than snapping to whole values;
                    // setValue(50) yields the same left edge, 140.
                    float x=event.getX();
                    if(x<switchBall.minX){
                        x=switchBall.minX;
                    }
                    if(x>switchBall.maxX){
                        x=switchBall.maxX;
                    }

                    switchBall.setX(x);
					switchBall.refreshBackground();

                    if(indicatorDialog!=null){
                        // Feeds the dialog's layout the ball position and track bounds, and clears
                        // the label on every move.
                        indicatorDialog.indicator.posX=x;
                        indicatorDialog.indicator.endX=Utils.getRelativeLeft(this)-(getHeight()/2);
                        indicatorDialog.indicator.startX=getHeight()/2;
                        indicatorDialog.label.setText("");
                    }
                } else {
                    dragging = false;
                    touching=false;
                    if(indicatorDialog!=null){
                        indicatorDialog.dismiss();
                    }
                }
            }else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Up or cancel always ends tracking, and onTrackingStopped fires even when no
                // onTrackingStarted came first.
                if(indicatorDialog!=null){
                    indicatorDialog.dismiss();
                }
                dragging=false;
                touching=false;
                if (valueListener != null)
                    valueListener.onTrackingStopped();
            }
        }

        return true;
    }

    /**
     * Called from the constructor. It reads android:background first as a color resource, then as
     * a raw color, with -1 meaning absent; the overridden setBackgroundColor only records these
     * colors.
     */
    protected void setAttributes(AttributeSet attrs) {
        setBackgroundResource(R.drawable.background_transparent);
        setMinimumHeight(Utils.dpToPx(48f, getResources()));
        setMinimumWidth(Utils.dpToPx(80f, getResources()));

        int bgColor = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res/android", "background", -1);
        if (bgColor != -1)
            setBackgroundColor(getResources().getColor(bgColor));
        else {
            bgColor = attrs.getAttributeIntValue(
                    "http://schemas.android.com/apk/res/android", "background",
                    -1);
            if (bgColor != -1)
                setBackgroundColor(bgColor);
        }

        // Set attributes from xml (showNumberIndicator, min, max, value)
        showNumberIndicator = attrs.getAttributeBooleanValue(
                "http://schemas.android.com/apk/res-auto", "showNumberIndicator", false);
        // min defaults to 0 when the attribute is missing.
        min = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res-auto", "min", 0);
        // Passing the field as the default keeps 100 when the attribute is missing.
        max = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res-auto", "max", max);
        // A missing value starts at min.
        value = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "value", min);

        // Create views
        switchBall = new SwitchBall(getContext());
        RelativeLayout.LayoutParams swFrame = new LayoutParams(Utils.dpToPx(20f, getResources()), Utils.dpToPx(20f, getResources()));//该滑动按钮的大小
        // Only the vertical position comes from layout; horizontal placement is set through setX.
        swFrame.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        switchBall.setLayoutParams(swFrame);
        addView(switchBall);
        // The dialog exists only if XML asked for it; setShowNumberIndicator can add or drop it
        // later.
        if(showNumberIndicator)
            indicatorDialog = new IndicatorDialog(getContext());
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public ValueChangedListener getOnValueChangedListener() {
        return valueListener;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void invalidate() {
        // Invalidates the ball together with the slider so both refresh.
        switchBall.invalidate();
        super.invalidate();
    }

    private void updateBallPositions() {
        // Places the ball's center at the track start, height/2; minX and maxX bound the left
        // edge, hence the half-width offsets. With height 48, width 300 and a 20px ball, minX is
        // 14 and maxX is 266.
        switchBall.setX(getHeight()/2 - (switchBall.getWidth()/2));
        switchBall.minX = switchBall.getX();
        switchBall.maxX = getWidth() - (getHeight()/2) - (switchBall.getWidth()/2);
        // Left edge that would center the ball in the view.
        switchBall.centerX = getWidth()/2 - (switchBall.getWidth()/2);
        initialized = true;
    }

    @Override
    public void setBackgroundColor(int color) {
    	// Does not call the View method, so the view's own background stays unchanged and the
    	// color only tints the filled track. CustomView.setEnabled routes here: disabling sets the
    	// disabled color while enabledColor keeps its value, and re-enabling restores it.
    	selectedColor = color;
        if(isEnabled())
            enabledColor = selectedColor;
    }

    public void setMax(int max) {
        // Neither moves the ball nor clamps value; the new range takes effect on the next touch,
        // setValue or draw.
        this.max = max;
    }

    public void setMin(int min) {
        // Same as setMax: the ball and value stay as they are until the next touch, setValue or
        // draw.
        this.min = min;
    }

    public void setOnValueChangedListener(ValueChangedListener listener) {
        valueListener = listener;
    }

    public void setShowNumberIndicator(boolean showNumberIndicator) {
        this.showNumberIndicator = showNumberIndicator;
        // Replacing the dialog discards any positions the old one held.
        indicatorDialog = showNumberIndicator ? new IndicatorDialog(getContext()) : null;
    }

    public void setValue(int value) {
        // Before the first draw the bounds are unknown, so a SliderValueTask reposts this call on
        // the view's queue, repeating until onDraw has initialized them.
        if(!initialized)
            post(new SliderValueTask(this, value));
        else
        {
            this.value = value;
            // Inverse of the touch mapping: value 50 in 0..100 gives 2.52*50 + 24 - 10 = 140.
            // Values outside min..max are not clamped, so the ball can leave the track.
            switchBall.setX((((switchBall.maxX - switchBall.minX)/((float)max - (float)min)) * ((float)value - (float)min) + (getHeight() / 2) - (switchBall.getWidth()/2)));
            switchBall.refreshBackground();
        }
    }
    
    /**
     * Snaps value to a fixed step, stores the step back into value, sets scaleNumerator and
     * scaleDenominator to the fraction paired with it and returns the step, without moving the
     * ball. For example, 4 becomes 5 with 5/8 and 37 becomes 36 with 1/1; anything below 0 or from
     * 95 up becomes 100 with 16/9.
     */
    public int getScaleText() {
        if (value >= 0 && value < 2) {
            value = 0;
            scaleNumerator = 9;
            scaleDenominator = 16;
        } else if (value >= 2 && value < 7) {
            value = 5;
            scaleNumerator = 5;
            scaleDenominator = 8;
        } else if (value >= 7 && value < 12) {
            value = 10;
            scaleNumerator = 11;
            scaleDenominator = 16;
        } else if (value >= 12 && value < 18) {
            value = 15;
            scaleNumerator = 3;
            scaleDenominator = 4;
        } else if (value >= 18 && value < 23) {
            value = 20;
            scaleNumerator = 13;
            scaleDenominator = 16;
        } else if (value >= 23 && value < 28) {
            value = 25;
            scaleNumerator = 7;
            scaleDenominator = 8;
        } else if (value >= 28 && value < 33) {
            value = 30;
            scaleNumerator = 15;
            scaleDenominator = 16;
        } else if (value >= 33 && value < 40) {
        	value= 36;
            scaleNumerator = 1;
            scaleDenominator = 1;
        } else if (value >= 40 && value < 49) {
        	value = 45;
            scaleNumerator = 10;
            scaleDenominator = 9;
        } else if (value >= 49 && value < 58) {
        	value = 54;
            scaleNumerator = 11;
            scaleDenominator = 9;
        } else if (value >= 58 && value < 68) {
        	value = 63;
            scaleNumerator = 4;
            scaleDenominator = 3;
        } else if (value >= 68 && value < 77) {
        	value = 72;
            scaleNumerator = 13;
            scaleDenominator = 9;
        } else if (value >= 77 && value < 86) {
        	value = 81;
            scaleNumerator = 14;
            scaleDenominator = 9;
        } else if (value >= 86 && value < 95) {
        	value = 90;
            scaleNumerator = 5;
            scaleDenominator = 3;
        } else {
            value = 100;
            scaleNumerator = 16;
            scaleDenominator = 9;
        }
        return value;
    }

    // CLASSES
	class IndicatorDialog extends Dialog {
        /**
         * Created in onCreate, which runs on the first show(), so both are null until the dialog
         * is first shown; the touch handler writes them only after show().
         */
        IndicatorLayout indicator;
        TextView label;

		public IndicatorDialog(Context context) {
			// Uses the platform translucent theme.
			super(context, android.R.style.Theme_Translucent);
		}

		@Override
		public void dismiss() {
			// Resets the indicator's vertical position and touch point and marks it visible for
			// the next show.
			super.dismiss();
			indicator.posY = 0;
			indicator.touchX = 0;
			indicator.visible = true;
		}

		/**
		 * Left empty so the back key does not close the dialog; only the slider's touch handling
		 * dismisses it.
		 */
		@Override
		public void onBackPressed() {

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Must come before setContentView, because window features cannot be requested after
			// content is added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.number_indicator_spinner);
			setCanceledOnTouchOutside(false);
			RelativeLayout content = (RelativeLayout) findViewById(R.id.number_indicator_spinner_content);
			indicator = new IndicatorLayout(getContext());
			content.addView(indicator);
			label = new TextView(getContext());
			label.setTextColor(Color.WHITE);
			label.setGravity(Gravity.CENTER);
			// Starts invisible, and the slider only ever sets its text to empty.
			label.setVisibility(View.INVISIBLE);
			content.addView(label);
			indicator.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * Holds position and state fields written by the slider's touch handler and reset by the
	 * dialog's dismiss; beyond that it only sets a transparent background.
	 */
	class IndicatorLayout extends RelativeLayout {
		boolean visible = true;
		float startX = 0;
		float endX = 0;
		boolean pressed = false;
		float touchX = 0;
		float posX = 0;
		float posY = 0;

		public IndicatorLayout(Context context) {
			super(context);
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
		}
	}

	/**
	 * Plain view drawn by its background drawable; minX and maxX bound its left edge and are
	 * filled by updateBallPositions.
	 */
	class SwitchBall extends View {
		// ATTRIBUTES
		float minX, maxX, centerX;

		// METHODS
		public SwitchBall(Context context) {
			super(context);
			setBackgroundResource(R.drawable.background_switch_ball_uncheck);
		}

		public void refreshBackground() {
			setBackgroundResource(R.drawable.background_switch_ball_uncheck);
		}
	}

    /**
     * onValueChanged fires only when a touch changes the value, never from setValue or
     * getScaleText; the tracking callbacks bracket a gesture as handled in onTouchEvent.
     */
    public interface ValueChangedListener {
        void onValueChanged(int value);
        void onTrackingStarted();
        void onTrackingStopped();
    }
}
