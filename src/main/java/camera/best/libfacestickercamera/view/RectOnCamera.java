/*
 * Full-screen touch overlay for a camera preview that turns gestures into AutoFocusListener calls
 * and draws a short focus-ring animation at the last release point. A two-finger pinch becomes
 * zoom deltas, and a vertical swipe becomes switchMode. A horizontal swipe becomes slide, and a
 * tap becomes focus. The fields downPoint, previousSpan and canTap carry state from one touch
 * event to the next. The listener must be set through setIAutoFocus before gestures arrive,
 * because it is called without a null check.
 */
package camera.best.libfacestickercamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import camera.best.libfacestickercamera.markers.Sortable;

import org.ixvoro.sys.marker.ScreenUtils;

public class RectOnCamera extends View implements Sortable {
   private Paint paint;
   private boolean slideLeft;
   private AutoFocusListener autoFocusListener;
   /**
    * -1 marks that no ring animation is running; onDraw sets it to the current uptime on the first
    * frame.
    */
   private long animStartTime = -1L;
   private long animOffset = 0L;
   /**
    * Because onDraw multiplies progress by 3, the visible ring lasts about a third of this,
    * roughly 667 ms.
    */
   private long animDuration = 2000L;
   private int bottomMarginPx;
   private PointF downPoint = new PointF();
   /**
    * Travel in pixels that a release must exceed, measured from downPoint, to count as a swipe
    * rather than a tap.
    */
   private int touchSlop = 100;
   double spanDistance = 0;
   double previousSpan = 0f;
   private boolean zooming = false;
   /**
    * Cleared by any two-finger event so that the final ACTION_UP after a pinch is swallowed
    * instead of being treated as a tap.
    */
   private boolean canTap = true;
   private int screenWidth;
   private int screenHeight;
   private Point focusPoint;
   private int circleRadius;
   public RectOnCamera(final Context context, final AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public RectOnCamera(final Context context, final AttributeSet attrs, final int defStyle) {
      super(context, attrs, defStyle);
      initScreenSize(context);
      initPaint(context);
   }

   private void initScreenSize(Context context) {
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics displayMetrics = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(displayMetrics);
      screenWidth = displayMetrics.widthPixels;
      screenHeight = displayMetrics.heightPixels;
   }

   private void initPaint(Context context){
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setDither(true);
      paint.setColor(Color.RED);
      paint.setStrokeWidth(5);
      paint.setStyle(Paint.Style.STROKE);
      // The ring starts at the screen centre; its radius is a tenth of the screen width, e.g. 108
      // px on a 1080 px wide display.
      focusPoint = new Point(screenWidth / 2, screenHeight / 2);
      circleRadius = (int)(screenWidth * 0.1);
      bottomMarginPx= ScreenUtils.dpToPx(getContext(),60f);


   }

   @Override
   protected void onDraw(final Canvas canvas) {
      super.onDraw(canvas);
      paint.setColor(Color.RED);
      paint.setColor(Color.WHITE);
      Log.i("CameraSurfaceView", "onDraw");
      if (animStartTime == -1L) {
         animStartTime = SystemClock.uptimeMillis();
      }

      // Progress is elapsed time / 2000 * 3, clamped to 0..1, so after 333 ms t is about 0.5 and
      // from about 667 ms it is 1.
      float t = Math.max(0,
          Math.min((float) (SystemClock.uptimeMillis() - animStartTime - animOffset)
              / animDuration *
              3, 1));

      boolean done = true;
      if(0<=t&&t<1){
         done = false;
         canvas.drawCircle(focusPoint.x,focusPoint.y,circleRadius,paint);
         // The inner ring grows from 5/12 to 8/12 of the radius and then shrinks back. With radius
         // 108, integer division gives 45 + 27*t*2, which reaches 72 at t = 0.5 and falls to about
         // 44 near t = 1.
         if(t<0.5){
            canvas.drawCircle(focusPoint.x,focusPoint.y,circleRadius*5/12+circleRadius*3/12*t*2,paint);
         }else{
            canvas.drawCircle(focusPoint.x,focusPoint.y,circleRadius*8/12-circleRadius*3/12*(t-0.49f)*2,paint);
         }

      }
      // The view redraws every frame until t reaches 1, then resets the sentinel so the next
      // invalidate starts a fresh ring.
      if (!done) {
         invalidate();
      } else {
         animStartTime = -1L;
      }

   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int pointCount = event.getPointerCount();
      int action = event.getAction();
      // The flag is reset for every event, so it only reflects whether this event took a
      // two-finger branch.
      zooming = false;
      if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
         // 多个点按下眼前仅处理2点模式的放大缩小
         if (2 == pointCount) {
            Point[] points = new Point[pointCount];
            for (int i = 0; i < pointCount; i++) {
               float eventX = event.getX(i);
               float eventY = event.getY(i);
               Point point = new Point((int) eventX, (int) eventY);
               points[i] = point;
            }
            // 初始化spanDistance 距离
            spanDistance = getDistance(points[0], points[1]);
            previousSpan = spanDistance;
            zooming = true;
            canTap = false;
            // Zoom start is reported only when both fingers are above the line three quarters down
            // the screen less bottomMarginPx; e.g. a 1920 px screen with a 180 px margin gives
            // 1260 px.
            if(event.getY(0)<screenHeight/4f*3-bottomMarginPx&&event.getY(1)<screenHeight/4f*3-bottomMarginPx){
               autoFocusListener.setZooming(true);

            }
         }

      } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
         if (2 == pointCount) {
            Point[] points = new Point[pointCount];
            for (int i = 0; i < pointCount; i++) {
               float eventX = event.getX(i);
               float eventY = event.getY(i);
               Point point = new Point((int) eventX, (int) eventY);
               points[i] = point;
            }

            // The delta is the signed change in finger span since the previous move: pinching from
            // 300 to 280 px passes -20, and spreading passes a positive value.
            double distance = getDistance(points[0], points[1]);
            if (previousSpan > distance) {
               autoFocusListener.zoom(distance - previousSpan);
            } else {
               autoFocusListener.zoom(distance - previousSpan);
            }
            previousSpan = distance;
            zooming = true;
            canTap = false;
         }
      } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
         // On POINTER_UP the pointer count still includes the lifting finger, so 2 means going
         // from two fingers to one.
         if (2 == pointCount) {
            autoFocusListener.setZooming(false);
         }
      }
      // The raw action is compared here, so only single-pointer ACTION_DOWN and ACTION_UP are
      // handled.
      if (!zooming) {
         switch (action) {
            case MotionEvent.ACTION_DOWN: {
               downPoint.set(event.getX(), event.getY());
               break;
            }
            case MotionEvent.ACTION_UP:
               // 上次双指触摸，这里本不应该算触摸事情
               if (!canTap) {
                  canTap = true;
                  break;
               }
               int px = (int) event.getX();
               int py = (int) event.getY();
               // focusPoint moves on every release that is not swallowed, including swipes, so the
               // next ring is drawn at the release point.
               focusPoint = new Point(px, py);
               float diffX = event.getX() - downPoint.x;
               float diffY = event.getY() - downPoint.y;
               // A vertical swipe wins when vertical travel exceeds 100 px and also exceeds
               // horizontal travel; e.g. dx 50, dy -150 gives switchMode.
               if (Math.abs(diffY) > touchSlop && Math.abs(diffY) > Math.abs(diffX)) {
                  // 上下滑动切换模式
                  autoFocusListener.switchMode();
               } else if (Math.abs(diffX) > touchSlop) {
                  if (diffX < 0) {
                     slideLeft = true;
                  } else {
                     slideLeft = false;
                  }
                  // Horizontal swipes ending in the bottom zone still update slideLeft but are not
                  // reported.
                  if(py<screenHeight/4f*3-bottomMarginPx){
                     autoFocusListener.slide(slideLeft);
                  }
                  downPoint.set(event.getX(), event.getY());
               } else {
                  // If a ring is still animating, invalidate continues it with its current timing
                  // at the new point rather than restarting it.
                  autoFocusListener.focus(event);
                  invalidate();
               }
               break;
         }
      }
      // The event is always consumed so that later MOVE, POINTER and UP events keep arriving at
      // this view.
      return true;
   }

   // 取两点距离
   private double getDistance(Point point1, Point point2) {
      double dx = Math.abs(point1.x - point2.x);
      double dy = Math.abs(point1.y - point2.y);
      return Math.sqrt(dx * dx + dy * dy);
   }

   /**
    * Must be called before gestures arrive; every listener call in onTouchEvent dereferences this
    * field.
    */
   public void setIAutoFocus(AutoFocusListener autoFocus) {
      this.autoFocusListener = autoFocus;
   }

   //==============================================================================================
   // INTERFACES
   //==============================================================================================
   public interface AutoFocusListener {
      void slide(boolean slideLeft);

      /**
       * The delta is in pixels of finger-span change: negative when the fingers close, positive
       * when they spread.
       */
      void zoom(double delta);

      void setZooming(boolean start);

      void focus(MotionEvent event);

      void switchMode();
   }
}
