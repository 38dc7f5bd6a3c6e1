/*
 * A top bar view with a back icon, a title and a right icon, inflated from a layout into itself.
 * Taps on either icon go to a TopBarClickListener as onBackPressed or onRightClick; with no
 * listener set, taps are ignored. The setters change the right icon, the title text and the title
 * gravity after construction.
 */
package org.ixvoro.mutiplevideoselector.pick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyvirix.mutiplevideoselector.R;
import org.ixvoro.mutiplevideoselector.base.Selectable;

public class MV_TopBar extends LinearLayout implements View.OnClickListener, Selectable {

    private TextView titleView;
    private ImageView rightIcon;
    private TopBarClickListener clickListener;

    public MV_TopBar(Context context) {
        this(context, null);
    }

    public MV_TopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MV_TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so the child views exist before any setter can run.
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.muti_video_view_top_bar, this);
        final View backview = findViewById(R.id.img_top_back);
        backview.setOnClickListener(this);

        rightIcon = (ImageView) findViewById(R.id.img_top_right);
        rightIcon.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_top_title);
    }

    @Override
    public void onClick(View v) {
        // The listener may be set at any time; taps before that do nothing.
        if (clickListener == null)
            return;

        if (v.getId() == R.id.img_top_back)
            clickListener.onBackPressed();
        else if (v.getId() == R.id.img_top_right)
            clickListener.onRightClick();
    }

    public interface TopBarClickListener {
        void onBackPressed();
        void onRightClick();
    }

    public void setOnTopItemClickListener(TopBarClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setTopRightIcon(int iconRes) {
        rightIcon.setImageResource(iconRes);
    }

    public void setTopTitle(String title) {
        titleView.setText(title);
    }

    public void setTopTitleGravity(int gravity) {
        titleView.setGravity(gravity);
    }
}
