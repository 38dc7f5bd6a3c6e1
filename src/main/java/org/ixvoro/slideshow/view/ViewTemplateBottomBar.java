/*
 * Bottom bar of template editing tools. initViews inflates the layout, wires each tool button to
 * report its TemplateBottomItem to the registered click listener, and looks up the views whose
 * selected state marks the active tool. setItemSelected and clearItemSelection toggle that state.
 * setUnShowItems sets the container's minimum width for the items left shown and removes the frame
 * button when Frame is listed. Both constructors run initViews, so the fields are set before any
 * other method is called.
 */
package org.ixvoro.slideshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.ixvoro.sys.marker.ScreenUtils;

public class ViewTemplateBottomBar extends RelativeLayout {

    /**
     * Tools the bar can report. Template, Filter and Common have no button wired in initViews; the
     * count of values, nine here, feeds the shown-item count in setUnShowItems.
     */
    public enum TemplateBottomItem {
        Template,
        Adjust,
        Ratio,
        Filter,
        Background,
        label,
        Frame,
        Sticker,
        Common
    }

    /**
     * Clickable tool containers, each given a click handler in initViews.
     */
    private View adjustButton, backgroundButton, labelButton, frameButton, stickerButton,ratioButton;
    /**
     * Labels whose selected state marks the active tool.
     */
    private TextView adjustText, backgroundText, labelText, frameText, stickerText;
    /**
     * Ratio selection is shown on this plain view instead of a TextView.
     */
    private View ratioView;

    /**
     * Passes isSelected straight to the label of the named tool. Template, Filter and Common match
     * no branch and change nothing.
     */
    public void setItemSelected(TemplateBottomItem item, boolean isSelected) {
        if (item == TemplateBottomItem.Adjust) {
            if (isSelected) {
                adjustText.setSelected(true);
            } else {
                adjustText.setSelected(false);
            }
        } else if (item == TemplateBottomItem.Background) {
            if (isSelected) {
                backgroundText.setSelected(true);
            } else {
                backgroundText.setSelected(false);
            }
        } else if (item == TemplateBottomItem.label) {
            if (isSelected) {
                labelText.setSelected(true);
            } else {
                labelText.setSelected(false);
            }
        } else if (item == TemplateBottomItem.Frame) {
            if (isSelected) {
                frameText.setSelected(true);
            } else {
                frameText.setSelected(false);
            }
        } else if (item == TemplateBottomItem.Sticker) {
            if (isSelected) {
                stickerText.setSelected(true);
            } else {
                stickerText.setSelected(false);
            }
        }else if (item == TemplateBottomItem.Ratio) {
            if (isSelected) {
                ratioView.setSelected(true);
            } else {
                ratioView.setSelected(false);
            }
        }
    }

    /**
     * Deselects the five labels and the ratio view, which are all the views setItemSelected can
     * change.
     */
    public void clearItemSelection() {
        adjustText.setSelected(false);
        backgroundText.setSelected(false);
        labelText.setSelected(false);
        stickerText.setSelected(false);
        frameText.setSelected(false);
        ratioView.setSelected(false);
    }

    /**
     * Programmatic constructor; inflates and wires the bar straight away.
     */
    public ViewTemplateBottomBar(Context context) {
        super(context);
        initViews();
    }

    /**
     * Constructor Android uses when inflating from XML; it also runs initViews.
     */
    public ViewTemplateBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Receives tool clicks; null means clicks are ignored, since every handler checks it first.
     */
    OnTemplateBottomBarItemClickListener itemClickListener;

    public interface OnTemplateBottomBarItemClickListener {
        public void onItemClick(TemplateBottomItem item);
    }

    /**
     * Takes effect on the next click without rewiring, because the handlers read the field when
     * clicked.
     */
    public void setOnTemplateBottomBarItemClickListener(OnTemplateBottomBarItemClickListener l) {
        itemClickListener = l;
    }

    /**
     * Protected, so a subclass may override it; an override must still fill every field the other
     * methods use.
     */
    protected void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated layout to this bar, so the findViewById calls below search its
        // children.
        inflater.inflate(R.layout.gv_bottombar_template, this, true);
        adjustButton = findViewById(R.id.template_adjust_item);
        // Each handler reads itemClickListener at click time and reports a fixed enum value.
        adjustButton.setOnClickListener(view1 -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(TemplateBottomItem.Adjust);
            }
        });

        backgroundButton = findViewById(R.id.template_background_item);
        backgroundButton.setOnClickListener(view12 -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(TemplateBottomItem.Background);
            }
        });

        labelButton = findViewById(R.id.template_canvas_item);
        labelButton.setOnClickListener(view13 -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(TemplateBottomItem.label);
            }
        });

        frameButton = findViewById(R.id.template_border_item);
        frameButton.setOnClickListener(view14 -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(TemplateBottomItem.Frame);
            }
        });

        stickerButton = findViewById(R.id.template_sticker_item);
        stickerButton.setOnClickListener(view15 -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(TemplateBottomItem.Sticker);
            }
        });

        ratioButton = findViewById(R.id.template_canvas_size_item);
        ratioButton.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(TemplateBottomItem.Ratio);
            }
        });

        // These are the views that setItemSelected and clearItemSelection toggle.
        backgroundText = (TextView) findViewById(R.id.btn_bottom_background_text);
        adjustText = (TextView) findViewById(R.id.btn_bottom_adjust_text);
        frameText = (TextView) findViewById(R.id.btn_bottom_frame_text);
        stickerText = (TextView) findViewById(R.id.btn_bottom_sticker_text);
        labelText = (TextView) findViewById(R.id.btn_bottom_label_text);
        ratioView = findViewById(R.id.btn_bottom_canvas_size_text);
    }

    /**
     * Uses the full width when all items fit on screen, otherwise their total width so the row can
     * extend past the screen. For 5 items the total is 280 dp; if that converts to fewer pixels
     * than the screen width, the full width is used.
     */
    private void updateMinWidth(int itemCount) {
        LinearLayout bottomContainer = (LinearLayout) findViewById(R.id.rlt_template_bottom_view);
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        // 56 is a dp value; the total is converted with dp2px before it is compared with screen
        // pixels.
        int itemWidth = (int) 56f;
        int containerMinWidth = itemWidth * itemCount;
        if (screenWidth > ScreenUtils.dp2px(getContext(), containerMinWidth)) {
            bottomContainer.setMinimumWidth(ScreenUtils.getFullWidth(getContext()));
        } else {
            containerMinWidth = ScreenUtils.dp2px(getContext(), containerMinWidth);
            bottomContainer.setMinimumWidth(containerMinWidth);
        }
    }

    /**
     * items must not be null. The shown count is the enum size minus the listed items minus one:
     * with nine values and only Frame listed, 9 - 1 - 1 = 7. Every entry counts, duplicates
     * included.
     */
    public void setUnShowItems(List<TemplateBottomItem> items) {
        int itemShow = TemplateBottomItem.values().length - items.size() - 1;
        updateMinWidth(itemShow);
        for (int i = 0; i < items.size(); i++) {
            TemplateBottomItem temp = items.get(i);
            // Only a Frame entry removes a view; other entries change only the width count.
            if (temp == TemplateBottomItem.Frame) {
                // The border button is removed from the bottom container, so its click handler no
                // longer fires.
                LinearLayout bottom = (LinearLayout) findViewById(R.id.rlt_template_bottom_view);
                View view = findViewById(R.id.template_border_item);
                bottom.removeView(view);
            }
        }
    }
}
