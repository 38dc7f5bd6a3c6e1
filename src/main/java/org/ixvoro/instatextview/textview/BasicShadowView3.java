/*
 * Extends the alignment and shadow panel with two more rows: a side-traces button beside a colour
 * bar, and an alpha label beside a seek bar from 0 to 255. Five of the nine base listeners are
 * replaced by this class's own. After the base updateState, the drawer's side-traces flag and text
 * alpha are copied onto the new controls. The seek bar is inverted: its progress is 255 minus the
 * drawer's alpha.
 */
package org.ixvoro.instatextview.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.utils.ColorBarView;
import org.ixvoro.instatextview.utils.PanelButtons;
import org.ixvoro.sys.text.TextDrawer;

/**
 * Alignment and shadow panel of the full text editor, with the side traces (an outline in a
 * chosen colour) and the text alpha as well.
 */
public class BasicShadowView3 extends BasicShadowView {
    /**
     * These fields have no initialisers, so the values that initViews assigns during the
     * superclass constructor are kept.
     */
    TextView sideTracesButton;
    /**
     * The colours of the side traces; it takes taps only while the side traces are shown.
     */
    ColorBarView sideTracesArea;
    /**
     * False until the colour bar has reported its first colour.
     */
    boolean tracesEnabled;
    SeekBar alphaSeekBar;

    public BasicShadowView3(Context context) {
        super(context);
    }

    public BasicShadowView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        Context context = getContext();
        // super.initViews builds the base rows and calls this class's bindListeners before the new
        // rows exist. That works because the override touches only base buttons.
        super.initViews();
        LinearLayout tracesRow = PanelButtons.row(context);
        sideTracesButton = PanelButtons.create(context, R.string.text_side_traces);
        sideTracesButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        tracesRow.addView(sideTracesButton);
        sideTracesArea = new ColorBarView(context);
        // The bar starts out not focusable. updateState makes it focusable whenever the drawer
        // shows side traces.
        sideTracesArea.setFocusable(false);
        tracesRow.addView(sideTracesArea, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(tracesRow);
        LinearLayout alphaRow = PanelButtons.row(context);
        TextView alphaLabel = PanelButtons.create(context, R.string.text_alpha);
        // The label only names the row and doesn't react to taps.
        alphaLabel.setClickable(false);
        alphaLabel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        alphaRow.addView(alphaLabel);
        alphaSeekBar = new SeekBar(context);
        // 255 matches the full range of one alpha byte.
        alphaSeekBar.setMax(255);
        alphaRow.addView(alphaSeekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(alphaRow);
        sideTracesButton.setOnClickListener(new BasicShadowView3SideTracesListener(this));
        sideTracesArea.setListener(new BasicShadowView3SideTracesColorListener(this));
        alphaSeekBar.setOnSeekBarChangeListener(new BasicShadowView3TextAlphaListener(this));
    }

    /**
     * Only the three alignment buttons and the top and right-top shadow buttons get new listeners.
     * The other four shadow buttons keep the base ones.
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        leftAlignView.setOnClickListener(new BasicShadowView3LeftAlignListener(this));
        centerAlignView.setOnClickListener(new BasicShadowView3CenterAlignListener(this));
        rightAlignView.setOnClickListener(new BasicShadowView3RightAlignListener(this));
        topShadowView.setOnClickListener(new BasicShadowView3TopShadowListener(this));
        rightTopShadowView.setOnClickListener(new BasicShadowView3RightTopShadowListener(this));
    }

    @Override
    protected void updateState() {
        super.updateState();
        TextDrawer drawer = textView == null ? null : textView.getTextDrawer();
        // Returns early when there is no drawer or the added controls are missing.
        if (drawer == null || sideTracesButton == null) {
            return;
        }
        sideTracesButton.setSelected(drawer.isShowSideTraces());
        sideTracesArea.setFocusable(drawer.isShowSideTraces());
        // Example: an opaque text with alpha 255 puts the bar at 0, and alpha 55 puts it at 200.
        alphaSeekBar.setProgress(255 - drawer.getTextAlpha());
    }
}
