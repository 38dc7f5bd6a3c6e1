/*
 * Inflates a panel with five selectable fit states, apply, confirm and cancel buttons, a blur seek
 * bar and a color gallery, and wires each to a small listener class that reads and writes this
 * view's package-private fields. Listeners report user choices through FitBackgroundCallback,
 * while state highlighting and gallery pointer visibility change in tasks posted to handler.
 * blurSize is an absolute value scaled against maxBlurSize, while the seek bar works in percent.
 * Call setMaxBlurSize before setBlurSize, because the seek bar position is computed only when the
 * size is set.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.ixvoro.sys.color.ColorTable;
import org.ixvoro.sys.widget.colorgallery.ColorGalleryView;
import org.ixvoro.videoeditor.R;

public class FitBackgroundFrameView extends FrameLayout{
    /**
     * Null until setOnFitBgDialogListener is called; every listener checks it before reporting.
     */
    FitBackgroundCallback callback;
    private Context	context;

    ImageView iconOne = null;
    ImageView iconThree = null;
    ImageView iconTwo = null;
    ImageView iconFour = null;
    ImageView iconFive = null;
    /**
     * Created on the constructing thread, so posted highlight and pointer tasks run on that
     * thread's looper.
     */
    Handler   handler  = new Handler();

    private void onReset() {}

    public void reset(){
        this.onReset();
    }

    /**
     * Selection is updated in a posted FitStateHighlighterD, not before this method returns.
     */
    void highlightState(int whichOne)
    {
        handler.post(new FitStateHighlighterD(this, whichOne));

    }

    public interface FitBackgroundCallback {
        void onStateChanged(int state);
        void onBlurChanged(int blur);

        void onCancel();

        void onConfirm(int color);
    }

    public FitBackgroundFrameView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * Only changes the highlight; the callback is not told about the new state.
     */
    public void setFitState(int whichFit)
    {
        highlightState(whichFit);
    }

    /**
     * Set at the end of initView; FitViewGalleryListener clears it and drops the first color it
     * receives while a callback is set.
     */
    boolean initialized = false;

    ColorGalleryView gallery;

    /**
     * blurSize starts at the maximum of 16, which the seek listener maps from progress 100.
     */
    int maxBlurSize = 16;
    int blurSize = maxBlurSize;

    private SeekBar blurSeekBar  = null;

    /**
     * Opaque black until the gallery reports a color; the confirm button sends whatever is stored
     * here.
     */
    int pointerColor = 0xFF000000;
    View originalView = null;
    private void initView(Context context) {
        this.context = context;
        LayoutInflater infla = (LayoutInflater) this.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        infla.inflate(R.layout.effect_fit_view, this, true);

        iconOne = (ImageView) findViewById(R.id.iconOne);
        iconTwo = (ImageView) findViewById(R.id.iconTwo);
        iconThree = (ImageView) findViewById(R.id.iconThree);
        iconFour = (ImageView) findViewById(R.id.iconFour);
        iconFive = (ImageView) findViewById(R.id.iconFive);
        originalView = findViewById(R.id.layOriginal);

        findViewById(R.id.layOriginal).setOnClickListener(new FitStateOneClickD(this));
        findViewById(R.id.layOrange).setOnClickListener(new FitStateTwoClickD(this));
        findViewById(R.id.layBlack).setOnClickListener(new FitStateThreeClickD(this));
        findViewById(R.id.layGraffiti).setOnClickListener(new FitStateFourClickD(this));
        findViewById(R.id.layPicture).setOnClickListener(new FitStateFiveClickD(this));

        // State 1 starts selected, applied later through the handler.
        highlightState(1);

        findViewById(R.id.rlayApply).setOnClickListener(new FitApplyClickListenerD(this));
        findViewById(R.id.rlayConfirm).setOnClickListener(new FitConfirmClickListenerD(this));
        blurSeekBar = (SeekBar)findViewById(R.id.blurSeekbar);
        blurSeekBar.setOnSeekBarChangeListener(new FitViewBlurSeekListener(this));


        gallery = ((ColorGalleryView)findViewById(R.id.color_gallery));
        gallery.setFocusable(true);
        gallery.setup(10, 40, 0, true);
        gallery.setListener(new FitViewGalleryListener(this));
        findViewById(R.id.layCancel).setOnClickListener(new FitCancelClickListener(this));
        initialized  = true;

    }

    public void setOnFitBgDialogListener(FitBackgroundCallback cb)
    {
        this.callback = cb;
    }

    public void setOriginalVisib(boolean bVisib)
    {
        if (originalView != null) {
            if (bVisib)
                originalView.setVisibility(View.VISIBLE);
            else
                originalView.setVisibility(View.GONE);
        }
    }

    public void setMaxBlurSize(int max)
    {
        maxBlurSize = max;
    }
    public void setBlurSize(int size)
    {
        blurSize = size;
        // Example: size 8 with max 16 gives 8 * 100 / 16 = 50; size 5 gives 500 / 16 = 31 by
        // integer division. setProgress does not end a touch, so no blur callback fires from here.
        int progress = blurSize * 100 / maxBlurSize;
        if (blurSeekBar != null) {
            blurSeekBar.setProgress(progress);
        }
    }

    public void setBgColor(int bgColor)
    {
        if(gallery != null){
            // An index of -1 leaves the pointer where it is.
            int point = ColorTable.indexOfColor(bgColor);
            if(point != -1){
                gallery.setPointTo(point);
            }
        }
    }

    public void setGalleryPointerViewVisibility(boolean isVisibility){
        if(gallery != null){
            gallery.setGalleryPointerViewVisibility(isVisibility);
        }
    }
}
