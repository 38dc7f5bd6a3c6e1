/*
 * Title bar with a back button, a right-side icon and a title. Clicks on the two buttons are
 * forwarded to an OnTopItemClickListener, and the setters change the icon image, the title text
 * and the title gravity.
 */
package org.norratec.photoselectorforvideo.pick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.norratec.photoselectorforvideo.R;
import org.norratec.photoselectorforvideo.base.Observer2;

public class TopBar extends LinearLayout
        implements View.OnClickListener, Observer2
{
    private OnTopItemClickListener listener;
    private ImageView rightIcon;
    private TextView titleView;

    public TopBar(Context context)
    {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflates into this view itself, so the child views exist once the constructor returns.
        inflate(getContext(), R.layout.view_top_bar, this);
        findViewById(R.id.img_top_back).setOnClickListener(this);
        rightIcon = ((ImageView)findViewById(R.id.img_top_right));
        rightIcon.setOnClickListener(this);
        titleView = ((TextView)findViewById(R.id.tv_top_title));
    }

    @Override
    public void onClick(View view) {
        // Clicks made before a listener is set are ignored.
        if (listener == null) {
            return;
        }
        if (view.getId() == R.id.img_top_back)
            listener.onBackPressed();
        else if (view.getId() == R.id.img_top_right)
            listener.onRightClick();
    }

    public void setOnTopItemClickListener(OnTopItemClickListener l)
    {
        listener = l;
    }

    /**
     * Takes a drawable resource id.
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

    /**
     * The back button maps to onBackPressed and the right icon to onRightClick.
     */
    public static abstract interface OnTopItemClickListener
    {
        public abstract void onRightClick();

        public abstract void onBackPressed();
    }
}
