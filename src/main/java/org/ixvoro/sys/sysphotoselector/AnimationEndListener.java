/*
 * When an animation finishes, this listener hides the activity's folder list and restores the
 * folder-selection control. It either resets the folder icon image or shows the document
 * container, depending on the activity's useDirIcon flag. It reads and changes the activity's
 * fields directly through the reference it is given at construction.
 */
package org.ixvoro.sys.sysphotoselector;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener
    implements Animation.AnimationListener
{

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // If the folder list view was never set, the listener does nothing.
        if(activity.folderListView == null)
            return;
        // Removes the finished animation from the list before hiding it.
        activity.folderListView.clearAnimation();
        // INVISIBLE rather than GONE, so the list keeps its layout space.
        activity.folderListView.setVisibility(View.INVISIBLE);
        if(activity.useDirIcon)
            activity.selectDirIcon.setImageResource(R.drawable.ps_ic_select_dir);
        else
            activity.findViewById(R.id.selectDoc_container).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    final SinglePhotoSelectorActivity activity;

    AnimationEndListener(SinglePhotoSelectorActivity singlephotoselectoractivity)
    {
        activity = singlephotoselectoractivity;
    }
}
