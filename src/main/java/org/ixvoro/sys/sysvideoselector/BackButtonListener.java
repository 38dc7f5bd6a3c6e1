/*
 * Back button for the multi-select screen. When the album list is visible, it finishes the
 * activity. Otherwise, if the folder fragment is showing, it restores the album title, clears and
 * hides the fragment and shows the list again, which undoes an album tap.
 */
package org.ixvoro.sys.sysvideoselector;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

class BackButtonListener implements View.OnClickListener {
	final MultiVideoSelectorActivity activity;

   BackButtonListener(MultiVideoSelectorActivity activity) {
      this.activity = activity;
   }

	@Override
	public void onClick(View view) {
      if (this.activity.listView.getVisibility() == View.VISIBLE) {
         activity.finish();
      } else if (!activity.folderFragment.isHidden()) {
         activity.titleText.setText(activity.getResources().getString(R.string.video_lib_album));
         FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
         activity.folderFragment.clear();
         activity.folderFragment.setContext(activity);
         transaction.hide(activity.folderFragment);
         transaction.commit();
         activity.listView.setVisibility(View.VISIBLE);
		}
	}

}
