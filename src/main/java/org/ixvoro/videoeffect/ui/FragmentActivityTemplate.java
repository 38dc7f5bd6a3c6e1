/*
 * Full-screen, title-less FragmentActivity base: onCreate removes the title, sets the full-screen
 * flag, then calls createPresenter and initViews in that order. Both hooks do nothing here, so
 * subclasses override them.
 */
package org.ixvoro.videoeffect.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import org.ixvoro.sys.activity.ActivityPresenter;

public class FragmentActivityTemplate extends FragmentActivity implements ActivityPresenter {

    private int windowFlags = 0;

    public ActivityPresenter createPresenter() {
        return null;
    }

    public void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before any content view exists, so it comes ahead
        // of the initViews hook where subclasses build their views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        createPresenter();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, back included, so the event is never reported as handled.
        return false;
    }
}
