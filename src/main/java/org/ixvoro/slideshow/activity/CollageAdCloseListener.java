/*
 * When an ad closes, this converts the held list of Uri objects into strings and opens
 * CollageActivityNew with them in the "uris" extra. An empty list starts nothing.
 */
package org.ixvoro.slideshow.activity;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.ad.AdManager;

class CollageAdCloseListener implements AdManager.AdCloseListener{

    final CollagePhototSelectActivity activity;

    final List selectedUris;

    CollageAdCloseListener(CollagePhototSelectActivity activity, List list) {
        this.activity = activity;
        selectedUris = list;
    }

    @Override
    public void onClose() {
        ArrayList<String> uris = new ArrayList<>();
        Intent intent = new Intent(activity, CollageActivityNew.class);
        for(int i=0;i<selectedUris.size();i++){
            // Every element must be a Uri, because any other type makes this cast throw
            // ClassCastException.
            Uri uri = (Uri)selectedUris.get(i);
            uris.add(uri.toString());
        }
        if(uris.size()<1){
            return;
        }
        intent.putStringArrayListExtra("uris", uris);
        activity.startActivity(intent);
    }
}
