/*
 * Click listener that confirms a directory choice. It packs three values into a result intent,
 * marks it OK and finishes the activity: the path shown in the activity's path view, plus the url
 * and fileName extras the activity was started with.
 */
package org.ixvoro.mediautils.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class DirectorySelectConfirmListener
    implements android.view.View.OnClickListener
{

    final DirectorySelectActivity activity;

    DirectorySelectConfirmListener(DirectorySelectActivity directoryselectactivity)
    {
        activity = directoryselectactivity;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("SavePath", activity.pathView.getText().toString());
        // Both extras are copied unchanged from the launching intent; a missing extra is stored as
        // null.
        bundle.putString("url", activity.getIntent().getStringExtra("url"));
        bundle.putString("fileName", activity.getIntent().getStringExtra("fileName"));
        intent.putExtras(bundle);
        // The caller reads "SavePath", "url" and "fileName" from the result bundle.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
