/*
 * ViewPager whose swiping can be switched off, so pages then change only through setCurrentItem
 * calls such as the tab listeners. It starts locked.
 */
package org.ixvoro.instatextview.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockViewPager extends ViewPager implements LabelViewMarker {
	private boolean swipeLocked;

	public LockViewPager( Context context, AttributeSet attributeSet ) {
		super( context, attributeSet );
		swipeLocked = true;
	}

	@Override
	public boolean onInterceptTouchEvent( MotionEvent motionEvent ) {
		// While locked, touches are neither intercepted nor handled, so they pass to the pager's
		// children and drag gestures never change pages.
		if( swipeLocked ) {
			return false;
		}
		return super.onInterceptTouchEvent( motionEvent );
	}

	@Override
	public boolean onTouchEvent( MotionEvent motionEvent ) {
		if( swipeLocked ) {
			return false;
		}
		return super.onTouchEvent( motionEvent );
	}

	/**
	 * True locks swiping and false restores the normal ViewPager touch handling.
	 */
	public void setLockFlag( boolean flag ) {
		swipeLocked = flag;
	}

	public LabelViewMarker getSelf() {
		return null;
	}

	public void getOther() {
	}
}
