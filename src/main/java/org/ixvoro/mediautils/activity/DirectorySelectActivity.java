/*
 * Browses external storage as a file list. names holds the displayed labels and paths holds the
 * matching full paths at the same indexes. loadDirectory refills both lists for a folder and sets
 * the adapter and DirectoryItemClickListener again, and that listener calls loadDirectory back for
 * navigation. SelectDir (default true) decides whether the folder-selection footer or the bottom
 * bar with a back button is shown.
 */
package org.ixvoro.mediautils.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.mediautils.useless.IActivity;
import org.ixvoro.mediautils.widget.FileListAdapter;
import org.ixvoro.sys.activity.FragmentActivityTemplate;

public class DirectorySelectActivity extends FragmentActivityTemplate implements IActivity {
    TextView pathView;
    private ListView listView;
    private FileListAdapter adapter;
    List<String> names = null;
    List<String> paths = null;
    /**
     * Replaced in onCreate by the external storage directory. It is used as the top of navigation
     * and as the prefix shown as "/sdcard".
     */
    private String rootPath = "/sdcard";
    Button confirmButton = null;
    /**
     * When false, the footer is hidden and the bottom bar with the back button is shown instead.
     */
    boolean selectDirOnly = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_select);
        Intent intent = getIntent();
        if (intent != null) {
            selectDirOnly = intent.getBooleanExtra("SelectDir", true);
        }
        rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        pathView = (TextView) findViewById(R.id.pathLabel);
        listView = (ListView) findViewById(R.id.listview);
        // Runs before the confirm button is found, so confirmButton is still null during this
        // first load.
        loadDirectory(rootPath);
        pathView.setTextColor(getResources().getColor(R.color.white));
        setTitle("Audio Select");
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setPadding(0, 5, 0, 5);
        confirmButton.setOnClickListener(new DirectorySelectConfirmListener(this));
        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setPadding(0, 5, 0, 5);
        cancelButton.setOnClickListener(new DirectorySelectCancelListener(this));
        if (!selectDirOnly) {
            findViewById(R.id.forfooterview).setVisibility(View.GONE);
            findViewById(R.id.bottomBar).setVisibility(View.VISIBLE);
            findViewById(R.id.imgBack).setOnClickListener(new FinishClickListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        if (adapter != null) {
            // Lets the adapter recycle its icons before the activity goes away.
            adapter.recycleIcons();
        }
        super.onDestroy();
    }

    /**
     * Does nothing for a folder that is missing or not writable, so the previous listing and label
     * stay in place.
     */
    final void loadDirectory(String rootDir) {
        File root = new File(rootDir);
        if (!root.exists() || !root.canWrite()) {
            return;
        }
        // Shows the storage root prefix as "/sdcard". For example, "<root>/Music" shows as
        // "/sdcard/Music".
        pathView.setText(rootDir.replace(rootPath, "/sdcard"));
        if (names == null) {
            names = new ArrayList<String>();
        }
        names.clear();
        if (paths == null) {
            paths = new ArrayList<String>();
        }
        paths.clear();
        File[] files = root.listFiles();
        Environment.getExternalStorageDirectory().getAbsolutePath();
        // Outside the root, the first two rows are the goroot and goparent entries, pointing to
        // rootPath and the parent folder.
        if (!rootDir.equals(rootPath)) {
            names.add("goroot");
            paths.add(rootPath);
            names.add("goparent");
            paths.add(root.getParent());
        }
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            String fileName = file.getName();
            // Leaves out names that start with a dot.
            if (fileName.indexOf(".") != 0) {
                names.add(fileName);
                paths.add(file.getPath());
            }

        }
        // The adapter is created once, from these same list objects, and is set on the list again
        // after each reload.
        if (adapter == null) {
            adapter = new FileListAdapter(this, names, paths);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DirectoryItemClickListener(this));
    }


    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
