/*
 * Builds a vertical panel of three rows, each with three buttons: alignment, then upper shadow
 * sides, then lower shadow sides. It gives each button its own listener object that holds this
 * panel. setTextView stores the field and calls updateState, which selects the buttons matching
 * the field's drawer. Both constructors call initViews, which ends by calling bindListeners. Both
 * are overridable, so a subclass can append rows and swap listeners.
 */
package org.ixvoro.instatextview.textview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.edit.TextFixedView;
import org.ixvoro.instatextview.utils.PanelButtons;
import org.ixvoro.sys.text.TextDrawer;

/**
 * Panel of the text editor for the alignment of the lines and the side the shadow falls on. A
 * shadow button pressed again removes the shadow.
 */
public class BasicShadowView extends LinearLayout implements TextViewMarker {
    /**
     * Null until setTextView; while null, updateState leaves every button as it is.
     */
    TextFixedView textView;
    TextView leftAlignView;
    TextView centerAlignView;
    TextView rightAlignView;
    TextView leftTopShadowView;
    TextView topShadowView;
    TextView rightTopShadowView;
    TextView leftBottomShadowView;
    TextView bottomShadowView;
    TextView rightBottomShadowView;

    public BasicShadowView(Context context) {
        super(context);
        initViews();
    }

    public BasicShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * This runs from the superclass constructor, so an override runs before the subclass's field
     * initialisers. A subclass field declared with an initialiser would overwrite what the
     * override assigned.
     */
    protected void initViews() {
        setOrientation(VERTICAL);
        // Alpha 230 of 255 makes a mostly opaque dark grey backdrop.
        setBackgroundColor(Color.argb(230, 30, 30, 30));
        // The returned array is read as left, centre and right, the same order as the string ids
        // passed in.
        TextView[] align = PanelButtons.addRow(this, R.string.text_align_left, R.string.text_align_center,
                R.string.text_align_right);
        leftAlignView = align[0];
        centerAlignView = align[1];
        rightAlignView = align[2];
        TextView[] top = PanelButtons.addRow(this, R.string.text_shadow_left_top, R.string.text_shadow_top,
                R.string.text_shadow_right_top);
        leftTopShadowView = top[0];
        topShadowView = top[1];
        rightTopShadowView = top[2];
        TextView[] bottom = PanelButtons.addRow(this, R.string.text_shadow_left_bottom, R.string.text_shadow_bottom,
                R.string.text_shadow_right_bottom);
        leftBottomShadowView = bottom[0];
        bottomShadowView = bottom[1];
        rightBottomShadowView = bottom[2];
        bindListeners();
    }

    /**
     * Subclasses call this first and then replace some listeners, so the later setOnClickListener
     * call wins.
     */
    protected void bindListeners() {
        leftAlignView.setOnClickListener(new BasicShadowLeftAlignListener(this));
        centerAlignView.setOnClickListener(new BasicShadowCenterAlignListener(this));
        rightAlignView.setOnClickListener(new BasicShadowRightAlignListener(this));
        leftTopShadowView.setOnClickListener(new BasicShadowLeftTopShadowListener(this));
        topShadowView.setOnClickListener(new BasicShadowTopShadowListener(this));
        rightTopShadowView.setOnClickListener(new BasicShadowRightTopShadowListener(this));
        leftBottomShadowView.setOnClickListener(new BasicShadowLeftBottomShadowListener(this));
        bottomShadowView.setOnClickListener(new BasicShadowBottomShadowListener(this));
        rightBottomShadowView.setOnClickListener(new BasicShadowRightBottomShadowListener(this));
    }

    /**
     * Unselects every shadow button.
     */
    void resetShadowLayer() {
        // updateState calls this before selecting the drawer's side, so a side selected earlier
        // doesn't stay lit.
        leftTopShadowView.setSelected(false);
        topShadowView.setSelected(false);
        rightTopShadowView.setSelected(false);
        leftBottomShadowView.setSelected(false);
        bottomShadowView.setSelected(false);
        rightBottomShadowView.setSelected(false);
    }

    public TextFixedView getTextView() {
        return textView;
    }

    /**
     * The field whose drawer this panel styles; the buttons show the drawer's alignment and shadow.
     */
    public void setTextView(TextFixedView textView) {
        this.textView = textView;
        updateState();
    }

    protected void updateState() {
        // With no field or no drawer the method returns early and the buttons keep their previous
        // state.
        TextDrawer drawer = textView == null ? null : textView.getTextDrawer();
        if (drawer == null) {
            return;
        }
        TextDrawer.TEXTALIGN align = drawer.getTextAlign();
        // At most one alignment button ends up selected; a value other than these three selects
        // none.
        leftAlignView.setSelected(align == TextDrawer.TEXTALIGN.LEFT);
        centerAlignView.setSelected(align == TextDrawer.TEXTALIGN.CENTER);
        rightAlignView.setSelected(align == TextDrawer.TEXTALIGN.RIGHT);
        resetShadowLayer();
        // Any shadow value other than the six listed falls to default, so all six buttons stay
        // unselected after the reset.
        switch (drawer.getShadowAlign()) {
            case LEFT_TOP:
                leftTopShadowView.setSelected(true);
                break;
            case TOP:
                topShadowView.setSelected(true);
                break;
            case RIGHT_TOP:
                rightTopShadowView.setSelected(true);
                break;
            case LEFT_BOTTOM:
                leftBottomShadowView.setSelected(true);
                break;
            case BOTTOM:
                bottomShadowView.setSelected(true);
                break;
            case RIGHT_BOTTOM:
                rightBottomShadowView.setSelected(true);
                break;
            default:
                break;
        }
    }
}
