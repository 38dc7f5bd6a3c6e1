/*
 * Panel that inflates a layout with two horizontal lists of background resources and reports
 * choices to a BackgroundSelectListener. The top list gets a BgIconAdapter during construction,
 * and TopItemClickListener handles its taps. Taps on the bottom list go through
 * BottomItemClickListener and reach the listener only while bottomAdapter is set.
 * applyPaletteColors writes colors taken from a bitmap into the items named auto_bg1, auto_bg2,
 * auto_bg3 and auto_gradient.
 */
package com.zenritec.collage.widget.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.zenritec.collage.R;
import com.zenritec.collage.widget.collage.KeyEventListener;

import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class CollageBackgroundView extends FrameLayout implements KeyEventListener {

    public interface BackgroundSelectListener {
        void onItemSelected(WBRes item, int type);

        void onClose();
    }

    Context context;
    private WBHorizontalListView bottomList;
    WBHorizontalListView topList;

    BgIconAdapter topAdapter;

    BgIconAdapter bottomAdapter;

    /**
     * Read only in init, so a value passed to the three-argument constructor sizes the top list
     * container, while setHeight after construction does not change the layout.
     */
    private int height;

    BackgroundSelectListener listener;

    private View backLayer;
    private int animationDuration = 300;

    View colorLayout;

    public CollageBackgroundView(Context context, AttributeSet attributeSet, int height) {
        super(context, attributeSet);
        this.context = context;
        this.height = height;
        init(context);
    }

    public CollageBackgroundView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init(context);
    }

    public void setHeight(int heightVate) {
        this.height = heightVate;
    }

    public void setOnNewBgItemClickListener(BackgroundSelectListener listener) {
        this.listener = listener;
    }

    public void setPos(int type) {
        if (topAdapter != null)
            topAdapter.selectPosition(type);
    }

    /**
     * Each list is detached from its adapter before that adapter's bitmaps are recycled. Both
     * fields end up null, so setPos skips its call afterwards.
     */
    public void clearAdapters() {
        if (bottomAdapter != null) {
            bottomList.setAdapter(null);
            bottomAdapter.recycleHolders();
        }
        bottomAdapter = null;

        if (topAdapter != null) {
            topList.setAdapter(null);
            topAdapter.recycleHolders();
        }
        topAdapter = null;
    }

    public void applyItem(WBRes item, int color) {

        // Both bounds are negative as signed ints, so only opaque colors whose low 24 bits lie
        // from 0x000015 to 0xFFFFEA pass; any other color leaves the item as it was.
        if (color > 0xFF000014 && color < 0xFFFFFFEB)
            topAdapter.applyColorItem(item, color);

    }

    public void applyGradient(WBRes item, int color1, int color2) {
        topAdapter.applyGradientItem(item, color1, color2);
    }

    /**
     * Returns early for a null or recycled bitmap. Each vibrant swatch the palette lacks leaves
     * its item unchanged, and a name that BackgroundResources does not find gives null, which the
     * adapter ignores.
     */
    public void applyPaletteColors(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled())
            return;

        BackgroundResources resources = BackgroundResources.getInstance(context);

        androidx.palette.graphics.Palette.Swatch swatch;
        androidx.palette.graphics.Palette palette = androidx.palette.graphics.Palette.from(bitmap).generate();
        swatch = palette.getLightVibrantSwatch();
        if (null != swatch)
            applyItem(resources.findByName("auto_bg1"), swatch.getRgb());

        swatch = palette.getDarkVibrantSwatch();
        if (null != swatch)
            applyItem(resources.findByName("auto_bg2"), swatch.getRgb());

        swatch = palette.getVibrantSwatch();
        if (null != swatch)
            applyItem(resources.findByName("auto_bg3"), swatch.getRgb());

        WBRes gradientItem = resources.findByName("auto_gradient");

        // The gradient colors come from a copy made by resizeBitmap, sampled one pixel in from the
        // top-left and bottom-right corners; this needs the copy to be at least 2 pixels wide and
        // high.
        Bitmap mPickBitmap = BitmapLoader.resizeBitmap(bitmap, 16);
        if (mPickBitmap == null || mPickBitmap.isRecycled())
            return;

        int color1 = mPickBitmap.getPixel(1, 1);
        int color2 = mPickBitmap.getPixel(mPickBitmap.getWidth() - 2, mPickBitmap.getHeight() - 2);

        applyGradient(gradientItem, color1, color2);

        // The copy is recycled only when it is a different object from the input, so the caller's
        // bitmap stays usable.
        if (mPickBitmap != bitmap && mPickBitmap != null && !mPickBitmap.isRecycled())
            mPickBitmap.recycle();

    }

    /**
     * Frees the old adapter's bitmaps before replacing it; the new adapter is sized 60×48 dp with
     * 8 dp padding and set on the top list.
     */
    public void refreshTopAdapter() {
        if (topAdapter != null)
            topAdapter.recycleHolders();

        topAdapter = new BgIconAdapter(context, 1);
        topAdapter.setSizes(60, 48, 8);
        topList.setAdapter(topAdapter);
    }

    private void init(final Context context) {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        mInflater.inflate(R.layout.collage_view_image_bg_view, this, true);

        topList = (WBHorizontalListView) findViewById(R.id.horizontalListView1);
        topList.setOnItemClickListener(new TopItemClickListener(this));
        refreshTopAdapter();

        bottomList = (WBHorizontalListView) findViewById(R.id.horizontalListView2);
        bottomList.setOnItemClickListener(new BottomItemClickListener(this));

        colorLayout = findViewById(R.id.color_layout);
        backLayer = findViewById(R.id.ly_back);
        backLayer.setOnClickListener(new ColorPanelBackClickListener(this));

        findViewById(R.id.layout_close).setOnClickListener(new CloseClickListener(this));

        // Uses the height field when one was given; otherwise the height from the layout XML is kept.
        FrameLayout.LayoutParams params2 = (LayoutParams) findViewById(R.id.horizontalListView1_container).getLayoutParams();
        if (height > 0)
            params2.height = height;
    }

    @Override
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }
}
