package org.ixvoro.sys.sysphotoselector;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.ixvoro.sys.view.PhotoChooseBarView;

/**
 * Photo picker for several photos: tapped photos of the open album go into the choose bar, up to
 * maxPhotoCount, and the count text follows. Subclasses take the photos from the bar's listener.
 */
public abstract class CommonPhotoSelectorActivity extends CommonSinglePhotoSelectorActivity
        implements PhotoChooseBarView.OnChooseClickListener {

    /**
     * This is read only in onCreate, so a new limit must be set before this onCreate runs.
     */
    int maxPhotoCount = 9;
    PhotoChooseBarView chooseBarView;
    TextView selectedCountText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        chooseBarView = (PhotoChooseBarView) findViewById(R.id.photoChooseBarView1);
        chooseBarView.setMax(maxPhotoCount);
        chooseBarView.setOnChooseClickListener(this);
        chooseBarView.setVisibility(View.VISIBLE);
        selectedCountText = (TextView) findViewById(R.id.tx_middle);
        // The count text starts at 0. The format string takes one integer.
        selectedCountText.setText(String.format(getResources().getString(
                R.string.photoselector_common_photo_selected_number), 0));
    }

    /**
     * Picks go to the choose bar instead of ending the screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // The super call makes a new adapter for every album with the single-pick listener. That
        // listener must be replaced after the call, each time.
        photoAdapter.setSelectionListener(new CommonPhotoPickListener(this));
    }

    /**
     * One photo alone is never chosen here: the bar hands the photos on.
     */
    @Override
    public void onPhotoChosen(Uri uri) {
    }
}
