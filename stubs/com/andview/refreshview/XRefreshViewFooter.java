package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for XRefreshView's list footer (com.andview.refreshview.XRefreshViewFooter): a small
 * spinner with a "Loading..." line shown as the last row of a BaseRecyclerAdapter.
 */
public class XRefreshViewFooter extends LinearLayout {

    public XRefreshViewFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        TextView text = new TextView(context);
        text.setText("Loading...");
        text.setPadding(pad, 0, 0, 0);
        addView(text);
    }
}
