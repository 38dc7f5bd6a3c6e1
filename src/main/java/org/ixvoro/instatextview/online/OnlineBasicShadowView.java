/*
 * Builds its whole panel in code as one vertical column: three alignment buttons, two rows of
 * three shadow-direction buttons, a side-traces toggle next to a colour bar, and an alpha seek
 * bar. Each control gets its own listener object, built with this panel. The listeners reach the
 * buttons and the target text through this panel's package-private fields, so the text they act on
 * is whatever textFixedView holds when the event arrives. textFixedView is null until
 * setTextFixedView is called. clearShadowSelection resets the selected state of the six shadow
 * buttons only.
 */
package org.ixvoro.instatextview.online;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.edit.TextFixedView;
import org.ixvoro.instatextview.utils.ColorBarView;
import org.ixvoro.instatextview.utils.PanelButtons;

/**
 * Alignment, shadow, side traces and alpha panel for the text of an online text sticker.
 */
public class OnlineBasicShadowView extends LinearLayout implements OnlineListener {
    /**
     * Null until setTextFixedView is called. It is read through this panel by the listeners built
     * in initViews.
     */
    TextFixedView textFixedView;
    TextView alignLeftButton;
    TextView alignCenterButton;
    TextView alignRightButton;
    TextView shadowLeftTopButton;
    TextView shadowTopButton;
    TextView shadowRightTopButton;
    TextView shadowLeftBottomButton;
    TextView shadowBottomButton;
    TextView shadowRightBottomButton;
    TextView sideTracesButton;
    ColorBarView sideTracesColorView;
    /**
     * False until the side traces colour bar has reported its first colour.
     */
    boolean sideTracesColorReady;
    SeekBar alphaSeekBar;

    public OnlineBasicShadowView(Context context) {
        super(context);
        initViews();
    }

    public OnlineBasicShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        Context context = getContext();
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(230, 30, 30, 30));
        // addRow returns the buttons in the order of the string ids given to it, so indexes 0, 1
        // and 2 are left, centre and right.
        TextView[] align = PanelButtons.addRow(this, R.string.text_align_left, R.string.text_align_center,
                R.string.text_align_right);
        alignLeftButton = align[0];
        alignCenterButton = align[1];
        alignRightButton = align[2];
        // The shadow buttons are laid out as a 2 by 3 grid. This top row holds the three
        // directions that point up.
        TextView[] top = PanelButtons.addRow(this, R.string.text_shadow_left_top, R.string.text_shadow_top,
                R.string.text_shadow_right_top);
        shadowLeftTopButton = top[0];
        shadowTopButton = top[1];
        shadowRightTopButton = top[2];
        TextView[] bottom = PanelButtons.addRow(this, R.string.text_shadow_left_bottom, R.string.text_shadow_bottom,
                R.string.text_shadow_right_bottom);
        shadowLeftBottomButton = bottom[0];
        shadowBottomButton = bottom[1];
        shadowRightBottomButton = bottom[2];
        LinearLayout tracesRow = PanelButtons.row(context);
        sideTracesButton = PanelButtons.create(context, R.string.text_side_traces);
        // The button keeps its own width, so the colour bar can take the remaining width.
        sideTracesButton.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tracesRow.addView(sideTracesButton);
        sideTracesColorView = new ColorBarView(context);
        sideTracesColorView.setFocusable(false);
        // With a width of 0 and a weight of 1, the bar gets all the row space the button leaves.
        // For example, in a 1080 px row with a 300 px button, the bar gets 780 px, less any
        // padding.
        tracesRow.addView(sideTracesColorView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(tracesRow);
        alphaSeekBar = new SeekBar(context);
        // The range 0 to 255 is the full 8-bit alpha range. A new SeekBar starts at progress 0.
        alphaSeekBar.setMax(255);
        addView(alphaSeekBar);

        // Each listener takes the panel itself rather than the views. Fields set later, such as
        // textFixedView, are therefore seen when a click arrives.
        alignLeftButton.setOnClickListener(new AlignLeftClick(this));
        alignCenterButton.setOnClickListener(new AlignCenterClick(this));
        alignRightButton.setOnClickListener(new AlignRightClick(this));
        shadowLeftTopButton.setOnClickListener(new ShadowLeftTopClick(this));
        shadowTopButton.setOnClickListener(new ShadowTopClick(this));
        shadowRightTopButton.setOnClickListener(new ShadowRightTopClick(this));
        shadowLeftBottomButton.setOnClickListener(new ShadowLeftBottomClick(this));
        shadowBottomButton.setOnClickListener(new ShadowBottomClick(this));
        shadowRightBottomButton.setOnClickListener(new ShadowRightBottomClick(this));
        sideTracesButton.setOnClickListener(new ToggleSideTracesClick(this));
        sideTracesColorView.setListener(new SideTraceColorListener(this));
        alphaSeekBar.setOnSeekBarChangeListener(new ShadowAlphaSeekListener(this));
    }

    /**
     * Unselects every shadow button.
     */
    void clearShadowSelection() {
        // Only the six shadow buttons are reset here. The alignment and side-traces buttons keep
        // their selected state.
        shadowLeftTopButton.setSelected(false);
        shadowTopButton.setSelected(false);
        shadowRightTopButton.setSelected(false);
        shadowLeftBottomButton.setSelected(false);
        shadowBottomButton.setSelected(false);
        shadowRightBottomButton.setSelected(false);
    }

    public void setTextFixedView(TextFixedView textFixedView) {
        this.textFixedView = textFixedView;
    }
}
