/*
 * Panel combining a blur seek bar with a color gallery, inflated from a layout in the constructor.
 * Helper listeners work through its package-visible fields. SeekBarListener converts progress into
 * blurSize. The blur and color buttons report the current blur size or color.
 * GalleryChangeListener stores each picked color. Showing or hiding the gallery pointer runs as
 * tasks posted to the shared handler. Changes reach the outside only through BlurColorListener.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.ixvoro.sys.color.ColorMapper;
import org.ixvoro.sys.widget.colorgallery.ColorGalleryView;
import org.ixvoro.videoeffect.useless.IWidget;

public class BlurColorBar extends RelativeLayout implements IWidget {

    BlurColorListener listener;
    ColorGalleryView colorGallery;
    /**
     * initView sets this to true at its end, so GalleryChangeListener drops the first gallery
     * callback instead of reporting it.
     */
    boolean skipNextChange = false;
    int maxBlurSize = 16;
    /**
     * The blur size starts at the maximum, 16.
     */
    int blurSize = maxBlurSize;

    private SeekBar blurSeekBar = null;

    int color = Color.BLACK;
    /**
     * Handler() binds to the Looper of the constructing thread, so the bar must be built on a
     * thread that has one, normally the UI thread.
     */
    Handler handler = new Handler();
    private Context context;

    public BlurColorBar(final Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public void setBlurSize(final int blurSize) {
        this.blurSize = blurSize;

        // Converts the size to a 0..100 percentage with integer division. For example, size 8 with
        // maximum 16 gives 8*100/16 = 50. maxBlurSize must be non-zero.
        int progress = this.blurSize * 100 / maxBlurSize;

        if (blurSeekBar != null) {
            blurSeekBar.setProgress(progress);
        }

    }

    public void setGalleryPointerViewVisibility(boolean visibility) {
        if (colorGallery != null) {
            colorGallery.setGalleryPointerViewVisibility(visibility);
        }
    }


    /**
     * Only changes the scale. It does not move the seek bar or clamp blurSize, so call it before
     * setBlurSize.
     */
    public void setMaxBlurSize(int maxBlurSize) {
        this.maxBlurSize = maxBlurSize;
    }

    public void setOnVideoBgListener(BlurColorListener listener) {
        this.listener = listener;
    }

    public void setPointTo(int color) {
        if (colorGallery != null) {
            // A result of -1 leaves the gallery pointer where it is.
            int colorIndex = ColorMapper.toIndex(color);
            if (colorIndex != -1) {
                colorGallery.setPointTo(colorIndex);
            }

        }
    }

    private void initView(final Context context) {
        this.context = context;
        final LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_blur_color_bar, this, true);

        this.findViewById(R.id.ly_blur_btn).setOnClickListener(new BlurClickListener(this));
        this.findViewById(R.id.ly_color).setOnClickListener(new ColorClickListener(this));
        blurSeekBar = (SeekBar) this.findViewById(R.id.blur_seek_bar);
        blurSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        colorGallery = (ColorGalleryView) this.findViewById(R.id.color_gallery_view);
        colorGallery.setFocusable(true);

        colorGallery.setupGallery(10, 40, 0, true);

        colorGallery.setListener(new GalleryChangeListener(this));
        skipNextChange = true;
    }

    public void release() {

    }

    @Override
    public void iwa() {

    }

    @Override
    public void iwb() {

    }

    @Override
    public void iwc() {

    }

    public interface BlurColorListener {

        void onBlurChanged(int range);

        void onColorChanged(int color);
    }

}
