/*
 * Bottom-anchored dialog that offers three output sizes, 720, 480 and 360, and reports the chosen
 * one on confirm. The three option handlers write selectedSize and recolour the options through
 * the package-visible fields. ConfirmClickListener then dismisses the dialog and passes
 * selectedSize to the listener. Views are built in onCreate, and each show slides the content up
 * from below.
 */
package org.ixvoro.slideshow.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import org.ixvoro.slideshow.R;
import org.ixvoro.sys.marker.ScreenUtils;

public class SizeSelectDialog extends Dialog {

    /**
     * Starts at 720 to match the initial highlight set in initViews, so confirming without a tap
     * reports 720.
     */
    int selectedSize = 720;

    private View contentView;
    private int slideOffset;

    TextView option720;
    TextView option480;
    TextView option360;
    OnSizeSelectedListener listener;


    public SizeSelectDialog(Context context, OnSizeSelectedListener listener) {
        super(context, R.style.DialogTheme);
        // The slide distance comes from ScreenUtils.dip2px with 250 and is computed once, at
        // construction.
        slideOffset = ScreenUtils.dip2px(context, 250f);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // contentView is assigned in initViews, which onCreate calls; while it is null the
        // animation is skipped.
        if (contentView != null) {
            // Moves the content from slideOffset pixels below its place to its final position over
            // 300 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, slideOffset, 0);
            contentView.setAnimation(translateAnimation);
            translateAnimation.setDuration(300);
            translateAnimation.start();
        }
    }

    private void initViews() {
        contentView = View.inflate(getContext(), R.layout.size_select_layout, null);
        setContentView(contentView);

        option720 = (TextView) findViewById(R.id.option_720);
        option720.setOnClickListener(new Res720ClickListener(this));
        option480 = (TextView) findViewById(R.id.option_480);
        option480.setOnClickListener(new Res480ClickListener(this));
        option360 = (TextView) findViewById(R.id.option_360);
        option360.setOnClickListener(new Res360ClickListener(this));
        findViewById(R.id.confirm).setOnClickListener(new ConfirmClickListener(this));

        option720.setTextColor(Color.parseColor("#FF6720"));
        option480.setTextColor(Color.parseColor("#666666"));
        option360.setTextColor(Color.parseColor("#666666"));

        // The window spans the full width, sits at the bottom of the screen and dims what lies
        // behind it by 0.8.
        Window m_window = getWindow();
        WindowManager.LayoutParams m_dlgParams = m_window.getAttributes();
        m_dlgParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        m_dlgParams.dimAmount = 0.8f;
        m_window.setGravity(Gravity.BOTTOM);
        m_window.setAttributes(m_dlgParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public  interface OnSizeSelectedListener {
        void onSizeSelected(int size);
    }
}
