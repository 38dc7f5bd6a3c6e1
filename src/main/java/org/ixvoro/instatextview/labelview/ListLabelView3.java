/*
 * Full-size panel for picking a label. It inflates a layout holding a three-page ViewPager and
 * three tab buttons, which its tab listeners and page listener keep in step. Each visibility
 * change is passed to the pager adapter as onShow or onHide, and setTextDrawer passes the current
 * drawer's text to that adapter. showLabel hides the panel and hands a chosen drawer to the
 * attached EditLabelView3. The addFlag tells whether a chosen label is added or replaces one, and
 * the back listener resets it to true.
 */
package org.ixvoro.instatextview.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.textview.InstaTextView3;
import org.ixvoro.instatextview.textview.ShowTextStickerView3;
import org.ixvoro.sys.text.TextDrawer;

public class ListLabelView3 extends FrameLayout implements LabelViewMarker {
	/**
	 * Tab buttons for pages 0, 1 and 2; only one is meant to be selected at a time.
	 */
	View newYearButton;
	View loveButton;
	View labelButton;

	protected View contentView;
	protected EditLabelView3 editLabelView;
	protected InstaTextView3 instaTextView;
	protected ShowTextStickerView3 showTextStickerView;
	ViewPager viewPager;
	private LabelPagerAdapter pagerAdapter;
	private TextDrawer textDrawer;
	/**
	 * Starts true, so a new panel adds labels until setAddFlag(false) switches it to replace mode.
	 */
	private boolean addFlag = true;

	public EditLabelView3 getEditLabelView() {
		return editLabelView;
	}

	public InstaTextView3 getInstaTextView() {
		return instaTextView;
	}

	public ShowTextStickerView3 getShowTextStickerView() {
		return showTextStickerView;
	}

	/**
	 * Always reports the touch as handled, so touches on the panel never reach views underneath
	 * it.
	 */
	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		super.onTouchEvent( event );

		return true;
	}

	public void setEditLabelView( EditLabelView3 editLabelView ) {
		this.editLabelView = editLabelView;
	}

	public void setInstaTextView( InstaTextView3 instaTextView ) {
		this.instaTextView = instaTextView;
	}

	public void setShowTextStickerView( ShowTextStickerView3 showTextStickerView ) {
		this.showTextStickerView = showTextStickerView;
	}

	/**
	 * Only VISIBLE and INVISIBLE are forwarded; GONE reaches the adapter as neither onShow nor
	 * onHide. The null check covers calls made before initViews has created the adapter.
	 */
	@Override
	public void setVisibility( int visibility ) {
		super.setVisibility( visibility );

		if( pagerAdapter != null ) {
			if( visibility == View.VISIBLE ) {
				pagerAdapter.onShow();
			}
			else if( visibility == View.INVISIBLE ) {
				pagerAdapter.onHide();
			}
		}
	}

	public ListLabelView3( Context context ) {
		super( context );
		initViews();
	}

	public ListLabelView3( Context context, AttributeSet attributeSet ) {
		super( context, attributeSet );
		initViews();
	}

	/**
	 * Clears all three tabs; callers then select exactly one to match the current page.
	 */
	final void clearTabSelection() {
		newYearButton.setSelected( false );
		loveButton.setSelected( false );
		labelButton.setSelected( false );
	}

	/**
	 * Called by both constructors: it inflates without a parent and then adds the content as this
	 * frame's only child. The new-year tab starts selected to match the pager's initial page 0.
	 */
	public void initViews() {
		LayoutInflater layoutInflater = ( LayoutInflater )getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		contentView = layoutInflater.inflate( R.layout.b_text_list_label_view, null );
		viewPager = ( ViewPager )contentView.findViewById( R.id.label_view_pager );
		pagerAdapter = new OtherLabelAdapter( this );
		viewPager.setAdapter( pagerAdapter );
		viewPager.setOnPageChangeListener( new ListLabelView3PageListener( this ) );
		contentView.findViewById( R.id.button_back ).setOnClickListener( new ListLabelView3BackListener( this ) );
		newYearButton = contentView.findViewById( R.id.btn_label_new_year );
		newYearButton.setOnClickListener( new ListLabelView3NewYearTabListener( this ) );
		loveButton = contentView.findViewById( R.id.btn_label_love );
		loveButton.setOnClickListener( new ListLabelView3LoveTabListener( this ) );
		labelButton = contentView.findViewById( R.id.btn_label_label );
		labelButton.setOnClickListener( new ListLabelView3LabelTabListener( this ) );
		newYearButton.setSelected( true );
		addView( contentView );
	}

	public LabelViewMarker getSelf() {
		return null;
	}

	public void getOther() {
	}

	public void showLabel( TextDrawer textDrawer ) {

		// Without an edit view or a drawer, the call does nothing and the panel stays as it is.
		if( editLabelView == null || textDrawer == null ) {

			return;
		}

		// Hidden before editing starts, so the adapter gets onHide first.
		setVisibility( View.INVISIBLE );
		editLabelView.editLabel( textDrawer );
	}

	/**
	 * The text the labels take: the labels are drawn with the drawer's text.
	 */
	public void setTextDrawer(TextDrawer textDrawer) {
		this.textDrawer = textDrawer;
		// A null drawer sends null text to the adapter; the adapter is skipped if it does not
		// exist yet.
		if (pagerAdapter != null) {
			pagerAdapter.setLabelText(textDrawer == null ? null : textDrawer.getText());
		}
	}

	public TextDrawer getTextDrawer() {
		return textDrawer;
	}

	/**
	 * True: a chosen label is added as a new one; false: it takes the place of the text drawer's.
	 */
	public void setAddFlag(boolean addFlag) {
		this.addFlag = addFlag;
	}

	public boolean isAddFlag() {
		return addFlag;
	}
}
