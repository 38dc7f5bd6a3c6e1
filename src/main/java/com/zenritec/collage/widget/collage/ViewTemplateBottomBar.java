/*
 * Bottom toolbar that inflates its layout, gives each tool region its own click listener object
 * holding this bar, and keeps the selected look of five tool icons. Callers register an
 * OnBottomItemClickListener, toggle icon highlights with setItemSelected or clearSelection, and
 * may hide entries through setUnShowItems. setUnShowItems also sizes the button row so its items
 * either fit or fill the screen. Views are looked up once in initViews, so both constructors run
 * it before any other method touches the image fields.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenritec.collage.R;

import org.ixvoro.sys.marker.ScreenUtils;

import java.util.List;

public class ViewTemplateBottomBar extends RelativeLayout {

    /**
     * Item kinds; values().length feeds the width count in setUnShowItems, so adding or removing a
     * constant changes that sizing.
     */
    public enum TemplateBottomItem {
        Template,
        Adjust,
        Filter,
        Background,
        label,
        Frame,
        Sticker,
        Common,
        Ratio
    }

    public interface OnBottomItemClickListener {
        void onItemClick(TemplateBottomItem item);
    }

    /**
     * Package-private, so other classes in this package can reach it; stays null until
     * setOnTemplateBottomBarItemClickListener is called.
     */
    OnBottomItemClickListener itemClickListener;
    private View adjustView;
    private View bgView;
    private View labelView;
    private View frameView;
    private View stickerView;

    private ImageView bgImage;
    private ImageView adjustImage;
    private ImageView frameImage;
    private ImageView stickerImage;
    private ImageView labelImage;

    public ViewTemplateBottomBar(Context context) {
        super(context);
        initViews();
    }

    public ViewTemplateBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflates with attachToRoot true so the layout's children become children of this bar and
     * findViewById can find them; every id looked up below must exist in that layout, or the
     * setOnClickListener calls throw a NullPointerException.
     */
    protected void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.collage_view_template_bottom_bar, this, true);
        adjustView = findViewById(R.id.ly_adjust);
        adjustView.setOnClickListener(new BottomBarAdjustClickListener(this));

        bgView = findViewById(R.id.ly_bg);
        bgView.setOnClickListener(new BottomBarBackgroundClickListener(this));

        labelView = findViewById(R.id.ly_label);
        labelView.setOnClickListener(new BottomBarLabelClickListener(this));

        frameView = findViewById(R.id.ly_frame);
        frameView.setOnClickListener(new BottomBarFrameClickListener(this));

        stickerView = findViewById(R.id.ly_sticker);
        stickerView.setOnClickListener(new BottomBarStickerClickListener(this));

        // The ratio and common regions get listeners but no stored field, so nothing here changes
        // them later.
        findViewById(R.id.ly_ratio).setOnClickListener(new BottomBarRatioClickListener(this));
        findViewById(R.id.ly_common).setOnClickListener(new BottomBarCommonClickListener(this));

        bgImage = (ImageView) findViewById(R.id.img_bg);
        adjustImage = (ImageView) findViewById(R.id.img_adjust);
        frameImage = (ImageView) findViewById(R.id.img_frame);
        stickerImage = (ImageView) findViewById(R.id.img_sticker);
        labelImage = (ImageView) findViewById(R.id.img_label);
    }

    /**
     * Only Adjust, Background, label, Frame and Sticker have icons here; any other item, including
     * Template, Filter, Common and Ratio, leaves every icon unchanged.
     */
    public void setItemSelected(TemplateBottomItem item, boolean isSeleted) {
        if (item == TemplateBottomItem.Adjust) {
            if (isSeleted)
                adjustImage.setSelected(true);
            else
                adjustImage.setSelected(false);
        } else if (item == TemplateBottomItem.Background) {
            if (isSeleted)
                bgImage.setSelected(true);
            else
                bgImage.setSelected(false);
        } else if (item == TemplateBottomItem.label) {
            if (isSeleted)
                labelImage.setSelected(true);
            else
                labelImage.setSelected(false);
        } else if (item == TemplateBottomItem.Frame) {
            if (isSeleted)
                frameImage.setSelected(true);
            else
                frameImage.setSelected(false);
        } else if (item == TemplateBottomItem.Sticker) {
            if (isSeleted)
                stickerImage.setSelected(true);
            else
                stickerImage.setSelected(false);
        }
    }

    /**
     * Unselects all five tool icons at once, whichever one was set.
     */
    public void clearSelection() {
        adjustImage.setSelected(false);
        bgImage.setSelected(false);
        labelImage.setSelected(false);
        stickerImage.setSelected(false);
        frameImage.setSelected(false);
    }

    public void setOnTemplateBottomBarItemClickListener(OnBottomItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The width count is total enum values minus the hidden items minus one, e.g. 9 - 1 - 1 = 7
     * when only Frame is hidden. Only Frame is actually removed from the layout; other hidden
     * entries affect the width alone.
     */
    public void setUnShowItems(List<TemplateBottomItem> items) {
        // items must be non-null; duplicates count once per entry, so listing Frame twice lowers
        // the count by two.
        adjustBottomWidth(TemplateBottomItem.values().length - items.size() - 1);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == TemplateBottomItem.Frame) {
                LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_button_fl);
                layout.removeView(findViewById(R.id.ly_frame));
            }
        }
    }

    // Compares the screen width in dp with 56dp per visible item
    private void adjustBottomWidth(int removeCount) {
        // Example: seven items need 392dp, so on a 360dp-wide screen the row gets a minimum of
        // 392dp in pixels and runs past the screen edge, while on a 411dp screen it is pinned to
        // the full screen width in pixels.
        LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_button_fl);
        int maxWidth = ScreenUtils.getScreenWidthDp(getContext());
        int miniWidth = 56 * removeCount;
        // maxWidth and miniWidth are both in dp, so the comparison uses one unit; only
        // setMinimumWidth receives pixel values.
        if (maxWidth > miniWidth) {
            layout.setMinimumWidth(ScreenUtils.getScreenWidth(getContext()));
        } else {
            layout.setMinimumWidth(ScreenUtils.dip2px(getContext(), 56 * removeCount));
        }
    }

}
