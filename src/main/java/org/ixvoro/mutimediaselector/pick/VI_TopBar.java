/*
 * Top bar view with back and right buttons, a title, and video and image tabs; each click is
 * forwarded to a TopBarListener. The three-argument constructor, reached from the other two,
 * inflates the layout into this view and wires every click. This lets the icon and title setters
 * work right after construction. Clicks that arrive while no listener is set are ignored.
 */
package org.ixvoro.mutimediaselector.pick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyvirix.mutimediaselector.R;
import org.ixvoro.mutimediaselector.base.ThumbnailListener;

public class VI_TopBar extends LinearLayout implements View.OnClickListener, ThumbnailListener{
    private ImageView rightIcon;
    private TextView titleView;

    public interface TopBarListener {
        public void onRightClick();
        public void onBackPressed();
        public void onVideoTab();
        public void onImageTab();
    }

    /**
     * Read at click time, so it can be set or replaced at any point after construction.
     */
    TopBarListener listener;

    public VI_TopBar(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }

        if (view.getId() == R.id.img_top_back) {
            listener.onBackPressed();
        } else if (view.getId() == R.id.img_top_right) {
            listener.onRightClick();
        }
    }

    public void setOnTopItemClickListener(TopBarListener listener) {
        this.listener = listener;
    }

    /**
     * resId must be a drawable resource; it replaces the right button's image.
     */
    public void setTopRightIcon(int resId) {
        rightIcon.setImageResource(resId);
    }

    public void setTopTitle(String title) {
        titleView.setText(title);
    }

    public void setTopTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }

    public VI_TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // The layout is inflated with this view as its parent, so the lookups below find its
        // children.
        inflate(getContext(), R.layout.muti_res_view_top_bar, this);

        findViewById(R.id.img_top_back).setOnClickListener(this);
        rightIcon = (ImageView) findViewById(R.id.img_top_right);
        rightIcon.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_top_title);

        // Each tab checks the listener when clicked rather than when wired, so a listener set
        // later still receives tab events.
        findViewById(R.id.tv_top_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onVideoTab();
                }
            }
        });

        findViewById(R.id.tv_top_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onImageTab();
                }
            }
        });
    }

    public VI_TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
