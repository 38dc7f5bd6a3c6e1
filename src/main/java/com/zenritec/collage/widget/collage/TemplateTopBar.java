package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.zenritec.collage.R;

/**
 * Top bar of the collage editor with a back button and a share (save) button.
 */
public class TemplateTopBar extends FrameLayout {

    /**
     * The value passed to onTopBarClick tells the listener which button was pressed.
     */
    public enum TemplateTopBarType {
        TOP_BACK,
        TOP_SHARE
    }

    public interface TemplateTopBarListener {
        void onTopBarClick(TemplateTopBarType type);
    }

    TemplateTopBarListener topBarListener;

    public TemplateTopBar(Context context) {
        super(context);
        initViews();
    }

    public TemplateTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both constructors run this, so the buttons are wired however the bar is created.
     */
    private void initViews() {
        // Attaching to this layout puts the inflated views inside the bar, so findViewById below
        // finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.collage_view_template_top_bar, this, true);
        findViewById(R.id.vTopBack).setOnClickListener(new TopBarClickListener(this));
        findViewById(R.id.ly_share_container).setOnClickListener(new TopShareClickListener(this));
    }

    /**
     * Only one listener is kept; a new call replaces the old one.
     */
    public void setOnTemplateTopBarListener(TemplateTopBarListener listener) {
        this.topBarListener = listener;
    }
}
