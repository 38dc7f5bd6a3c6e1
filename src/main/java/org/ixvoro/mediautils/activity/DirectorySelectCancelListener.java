/*
 * Click listener that closes the directory selection screen by finishing its activity without
 * setting a result, so the caller gets the default cancelled result.
 */
package org.ixvoro.mediautils.activity;

import android.view.View;

class DirectorySelectCancelListener
    implements android.view.View.OnClickListener
{

    final DirectorySelectActivity activity;

    DirectorySelectCancelListener(DirectorySelectActivity directoryselectactivity)
    {
        activity = directoryselectactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
