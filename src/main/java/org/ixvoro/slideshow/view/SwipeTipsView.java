/*
 * Overlay view that shows a swipe hint: a background picture loaded from the app assets and a hand
 * image animated in a loop. Touches on the picture go to a SwipeTipsTouchListener built with this
 * view. The click listener is kept in a package-private field. The loaded bitmap stays with this
 * view until releaseBitmap recycles it.
 */
package org.ixvoro.slideshow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import beauty.musicvideo.collagemaker.videoshow.R;
import org.ixvoro.slideshow.useless.IView;
import org.ixvoro.sys.bitmaputils.AssetBitmapUtil;
import org.ixvoro.sys.marker.ScreenUtils;

public class SwipeTipsView extends FrameLayout implements IView {
	private ImageView tipsImage;
	private Bitmap tipsBitmap;
	SwipeTipsItemClickListener itemClickListener;
	private Context context;

	public interface SwipeTipsItemClickListener{
		public void onTipsClicked();
	}

	public void setOnSwipeTipsViewItemClickListener(SwipeTipsItemClickListener listener){
		this.itemClickListener = listener;
	}


	/**
	 * Only attribute-taking constructors exist, so the view is built from layout XML or with
	 * explicit attributes.
	 */
	public SwipeTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}


	public SwipeTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}
	@SuppressLint("ClickableViewAccessibility")
	private void initView(Context context) {

		LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.comp_swipe_tips_view, this, true);
		this.context=context;
		
		tipsImage = (ImageView)this.findViewById(R.id.image_swipe_tips);

		tipsImage.setOnTouchListener(new SwipeTipsTouchListener(this));

		tipsBitmap=AssetBitmapUtil.loadBitmap(getContext(), "hometop/img_swipe_tips_bg.png");

		tipsImage.setImageBitmap(tipsBitmap);

		ImageView handImage = (ImageView) this.findViewById(R.id.handImageView);
		AnimationSet animationSet = new AnimationSet(true);
		// Moves the hand from its place to 120 dp left and 80 dp up over 1500 ms, slowing toward
		// the end. It restarts from the beginning without end and has a 500 ms start offset.
		TranslateAnimation mAnimation2 = new TranslateAnimation(
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, -ScreenUtils.dip2px(context, 120),
				Animation.ABSOLUTE, 0.0F,
				Animation.ABSOLUTE, -ScreenUtils.dip2px(context, 80));
		mAnimation2.setDuration(1500);
		mAnimation2.setInterpolator(new DecelerateInterpolator());
		mAnimation2.setRepeatCount(Animation.INFINITE);
		mAnimation2.setRepeatMode(Animation.RESTART);
		mAnimation2.setFillAfter(true);
		mAnimation2.setStartOffset(500);

		handImage.startAnimation(mAnimation2);
	}
	final void releaseBitmap()
	{
		// The image is detached before recycling so the ImageView never draws a recycled bitmap.
		// Nulling the field makes a second call only clear the image.
		tipsImage.setImageBitmap(null);
		if (tipsBitmap != null && !tipsBitmap.isRecycled()) {
			tipsBitmap.recycle();
			tipsBitmap = null;
		}
	}

	@Override
	public void iva() {
		
	}


	@Override
	public void ivb() {

	}


	@Override
	public void ivc() {

	}

}
