package org.ixvoro.videoeffect.remotetask;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.ixvoro.presenter.pip.CompositePIPLoader;
import org.ixvoro.presenter.pip.LocalPIPLoader;
import org.ixvoro.presenter.pip.OnlinePIPLoader;
import org.ixvoro.videoeffect.R;
import org.ixvoro.videoeffect.remotetask.manage.PipSelectorFragment;
import org.ixvoro.videoeffect.remotetask.manage.PipSelectorPresenterImpl;
import org.ixvoro.videoeffect.ui.FragmentActivityTemplate;

/**
 * PIP store: one tab lists the online materials (RemoteTaskFragment), the other the downloaded ones
 * to delete or reorder (PipSelectorFragment). A picked material goes back to the caller as extra
 * "pip", or, with "is_fromhome", on to the video picker. The caller may name the material in use
 * with "used_name"; that one can't be deleted.
 */
public class PIPRemoteTaskActivity extends FragmentActivityTemplate {
    private TextView storeTab;
    private TextView manageTab;

    @Override
    public void initViews() {
        setContentView(R.layout.pip_remote_task_activity);
        storeTab = (TextView) findViewById(R.id.pip_tab_store);
        manageTab = (TextView) findViewById(R.id.pip_tab_manage);
        // The tab numbers match showTab: 0 is the store, 1 the downloaded materials.
        storeTab.setOnClickListener(new PipTabClickListener(this, 0));
        manageTab.setOnClickListener(new PipTabClickListener(this, 1));
        findViewById(R.id.pip_store_back).setOnClickListener(new PipStoreBackListener(this));
        // The store tab is open when the activity starts.
        showTab(0);
    }

    /**
     * 0 shows the online store, 1 the downloaded materials; each time with a fresh fragment.
     */
    void showTab(int tab) {
        storeTab.setSelected(tab == 0);
        manageTab.setSelected(tab == 1);
        Fragment fragment;
        if (tab == 0) {
            // The store fragment needs is_fromhome to know where a picked material goes.
            RemoteTaskFragment store = RemoteTaskFragment.newInstance(getIntent().getBooleanExtra("is_fromhome", false));
            store.setPresenter(new RemoteTaskPresenter(this));
            fragment = store;
        } else {
            PipSelectorFragment manage = PipSelectorFragment.newInstance();
            // The local and the online loader feed the manage list together.
            new PipSelectorPresenterImpl(new CompositePIPLoader(LocalPIPLoader.getInstance(this),
                    OnlinePIPLoader.getInstance(this)), manage, this);
            fragment = manage;
        }
        // commitAllowingStateLoss lets a tab switch go through even after the state was saved.
        // Such a switch may be lost on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.pip_fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
