/*
 * RelativeLayout that implements IAd with empty doSomethiing and rest methods. Both constructors
 * cast the context to Activity and keep the LayoutManager instance for that activity. getIsSuccess
 * reports the private loaded flag.
 */
package org.ixvoro.slideshow.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import org.ixvoro.slideshow.useless.IAd;

public class view_intowow_native_view extends RelativeLayout implements IAd {

    /**
     * Set through setIntowowLoadListener. The interface declares no methods, so it carries no
     * callbacks.
     */
    IntowowLoadListener intowowLoadListener;

    public interface IntowowLoadListener {
    }

    private boolean enabled = true;
    private boolean shown = false;
    private boolean paused = false;
    private boolean failed = false;
    private boolean closed = false;
    private boolean visible = true;
    private boolean clickable = true;
    private boolean pending = false;
    private boolean finished = false;
    LayoutManager layoutManager = null;
    private RelativeLayout contentLayout = null;
    /**
     * Default size values and placement key, not read by the methods shown here.
     */
    int adWidth = 100;
    int adHeight = 50;
    String placementKey = "BACKKEY_NATIVE";

    @Override
    @SuppressLint("InlinedApi")
    public void doSomethiing() {
    }

    @Override
    public void rest() {
    }

    private boolean loaded = false;

    private void bindLayoutManager(Activity activity) {
        layoutManager = LayoutManager.getInstance(activity);
    }

    public boolean getIsSuccess() {
        return loaded;
    }

    public void setIntowowLoadListener(IntowowLoadListener intowowLoadListener) {
        this.intowowLoadListener = intowowLoadListener;
    }

    public view_intowow_native_view(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast throws ClassCastException when the view is inflated with a context that is not
        // an Activity, such as the application context.
        bindLayoutManager((Activity) context);
    }

    public view_intowow_native_view(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bindLayoutManager((Activity) context);
    }

}
