/*
 * Builds the bar variant of the fit background panel: five selectable fit states, apply and
 * confirm buttons, a blur seek bar and a color gallery. Each is handled by a listener class that
 * reads this layout's package-private fields and reports through FitBackgroundBarCallback. Its
 * callback has no cancel event, and no cancel button is wired. Highlighting and pointer visibility
 * changes run as tasks posted to handler.
 */
package org.ixvoro.videoeditor.edit.view.effect;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import org.ixvoro.sys.color.ColorTable;
import org.ixvoro.sys.widget.colorgallery.ColorGalleryView;
import org.ixvoro.videoeditor.R;

public class FitBackgroundLayout extends RelativeLayout
{
	/**
	 * Stays null until setOnFitBgBarListener; listeners skip reporting while it is null.
	 */
	FitBackgroundBarCallback 	callback;
	private Context	context;

	ImageView			iconOne = null;
	ImageView			iconThree = null;
	ImageView			iconTwo = null;
	ImageView			iconFour = null;
	ImageView			iconFive = null;
	Handler				handler	 = new Handler();
	private void onReset()
	{

	}
	public void reset(){
		this.onReset();
	}
	
	/**
	 * The selection changes in a posted FitStateHighlighter, after this method returns.
	 */
	void highlightState(int whichOne)
	{	
		handler.post(new FitStateHighlighter(this, whichOne));
	
	}

	public interface FitBackgroundBarCallback
	{
		void onStateChanged(int state);
		void onBlurChanged(int blur);

		void onConfirm(int pointerColor);
	}
	
	public FitBackgroundLayout(Context context)
	{
		super(context);
		this.context = context;
		initView(context);
	}
	
	public void setFitState(int whichFit)
	{
		highlightState(whichFit);
	}
	
	/**
	 * True from the end of initView until GalleryListener drops its first color.
	 */
	boolean initialized = false;
	/**
	 * Moves the gallery pointer to the color's ColorTable index; a color with index -1 leaves the
	 * pointer unchanged.
	 */
	public void setPointTo(int color){
		if(gallery != null){
			int point = ColorTable.indexOfColor(color);
			if(point != -1){
				gallery.setPointTo(point);
			}
		}
	}
	ColorGalleryView gallery;
	/**
	 * Default 16, with blurSize starting at the maximum, which matches seek progress 100.
	 */
	int maxBlurSize = 16;
	int blurSize = maxBlurSize;
	
	private SeekBar blurSeekBar  = null;
	
	/**
	 * Opaque black until GalleryListener stores a picked color; the confirm button sends it.
	 */
	int pointerColor = 0xFF000000;
	View originalView = null;
	private void initView(Context context) {
		this.context = context;
		LayoutInflater infla = (LayoutInflater) this.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		infla.inflate(R.layout.effect_fit_activity_layout, this, true);

		iconOne = (ImageView)findViewById(R.id.iconOne);
		iconTwo = (ImageView)findViewById(R.id.iconTwo);
		iconThree = (ImageView)findViewById(R.id.iconThree);
		iconFour = (ImageView)findViewById(R.id.iconFour);
		iconFive = (ImageView)findViewById(R.id.iconFive);

		originalView = findViewById(R.id.layOriginal);
		findViewById(R.id.layOriginal).setOnClickListener(new FitStateOneClick(this));
		findViewById(R.id.layOrange).setOnClickListener(new FitStateTwoClick(this));
		findViewById(R.id.layBlack).setOnClickListener(new FitStateThreeClick(this));
		findViewById(R.id.layGraffiti).setOnClickListener(new FitStateFourClick(this));
		findViewById(R.id.layPicture).setOnClickListener(new FitStateFiveClick(this));
		// State 1 is highlighted initially, through the handler.
		highlightState(1);
		
		findViewById(R.id.rlayApply).setOnClickListener(new FitApplyClickListener(this));
		findViewById(R.id.rlayConfirm).setOnClickListener(new FitConfirmClickListener(this));

		blurSeekBar = (SeekBar)findViewById(R.id.blurSeekbar);
		blurSeekBar.setOnSeekBarChangeListener(new FitBlurSeekListener(this));

		gallery = ((ColorGalleryView)findViewById(R.id.color_gallery));
		gallery.setFocusable(true);
		gallery.setup(10, 40, 0, true);
		gallery.setListener(new GalleryListener(this));

		initialized = true;
	}

    public  void setOnFitBgBarListener(FitBackgroundBarCallback cb){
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
		// Example: size 4 with max 16 gives 400 / 16 = 25.
		int progress = blurSize * 100 / maxBlurSize;
		if (blurSeekBar != null) {
			blurSeekBar.setProgress(progress);
		}
	}

	public void setGalleryPointerViewVisibility(boolean isVisibility){
		if(gallery != null){
			gallery.setGalleryPointerViewVisibility(isVisibility);
		}
	}
}
