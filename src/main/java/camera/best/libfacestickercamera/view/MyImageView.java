/*
 * Draws through the superclass while catching anything its onDraw throws, so a drawing failure is
 * logged instead of propagating. The name and location strings set through the two setters only
 * label those log lines.
 */
package camera.best.libfacestickercamera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import camera.best.libfacestickercamera.markers.Sortable;

import org.ixvoro.sys.view.image.IgnoreRecycleImageView;

public class MyImageView extends IgnoreRecycleImageView implements Sortable {
    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    /**
     * Null or empty means the label is left out of the log line; a location is only logged
     * together with a non-empty name.
     */
    private String location;
    private String name;

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        }catch (Exception e){
            // With no name set, an Exception is swallowed without any log output.
            if(name!=null&&!"".equals(name)){
                if(location!=null&&!"".equals(location)) {
                    Log.i("Lidow", "ImageView_Recycle_Error:" + name + ",location:" + location);
                }else{
                    Log.i("Lidow", "ImageView_Recycle_Error:" + name);
                }
            }
        } catch (Throwable throwable) {
            if(name!=null&&!"".equals(name)){
                if(location!=null&&!"".equals(location)) {
                    Log.i("Lidow", "ImageView_Recycle_Error:" + name + ",location:" + location);
                }else{
                    Log.i("Lidow", "ImageView_Recycle_Error:" + name);
                }
            }
            // Only throwables that are not Exceptions, such as Errors, reach this branch, and they
            // log the view id even when no name is set.
            Log.i("Lidow", "ImageView_Recycle_Error:" + getId());
        }
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

}
