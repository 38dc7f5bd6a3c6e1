package org.ixvoro.slideshow.sticker.json;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.sticker.online.LibStickersFragment;

/**
 * Material library opened from the sticker panels: hosts the sticker group list. Extras "mode"
 * (1: a chosen group comes back to the caller, 2: the download screen opens the editor) and
 * "index" (the page the download screen starts on). A group applied in the download screen is
 * returned as "group_name"; back returns RESULT_OK without a group.
 */
public class LibMaterialsActivity extends FragmentActivity {

    public static final int REQUEST_GROUP = 272;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_materials);
        // On recreation the fragment manager restores the fragment, so it is added only on a fresh
        // start.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putInt("mode", getIntent().getIntExtra("mode", 1));
            // The caller's "index" extra reaches the fragment as "init_index".
            args.putInt("init_index", getIntent().getIntExtra("index", 0));
            LibStickersFragment fragment = new LibStickersFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lib_materials_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, a cancel or no data intent, leave this screen open.
        if (requestCode == REQUEST_GROUP && resultCode == RESULT_OK && data != null) {
            Intent result = new Intent();
            result.putExtra("group_name", data.getStringExtra("group_name"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back also reports RESULT_OK, so callers tell "nothing chosen" by a missing "group_name".
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
