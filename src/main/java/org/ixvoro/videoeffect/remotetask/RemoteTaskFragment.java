/*
 * Shows online PIP materials in a two-column staggered grid with pull-up loading, and hands user
 * actions to a RemoteTaskPresenter. The presenter pushes pages through showData, and the fragment
 * then posts a message to RefreshHandler to stop the load-more footer or mark the list complete.
 * Loads requested through loadData wait in a queue that attachTo runs before the presenter shows
 * its preview. Picking a material either opens the video selector or returns the material to the
 * caller, depending on the "is_fromhome" argument. setPresenter must run before onStart, because
 * onStart and onDestroy use the presenter without a null check.
 */
package org.ixvoro.videoeffect.remotetask;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XRefreshViewFooter;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.presenter.pip.CompositePIPLoader;
import org.ixvoro.presenter.pip.LocalPIPLoader;
import org.ixvoro.presenter.pip.OnlinePIPLoader;
import org.ixvoro.slideshow.widget.ItemListAdapter;
import org.ixvoro.slideshow.widget.SpaceItemDecoration;
import org.ixvoro.sys.activity.LoadingDialog;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.videoeffect.R;
import org.ixvoro.videoeffect.activity.VideoSelectorActivity2;
import org.ixvoro.videoeffect.pip.PIPRes;
import org.ixvoro.videoeffect.widget.EffectPanel;
import org.ixvoro.videoeffect.widget.RecyclerTouchListener;

/**
 * Fragment that lists remote PIP materials in a two-column grid and forwards actions to the
 * presenter; loads requested before the preview exists are queued until attachTo runs them.
 */
public class RemoteTaskFragment extends Fragment implements RemoteTaskView<RemoteTaskPresenter>, EffectPanel {

    @Override
    public void apply() {
        // Hands the apply action straight to the presenter; the fragment keeps no state of its own
        // for it.
        presenter.apply();
    }

    @Override
    public void loadData() {
        // Until the search task exists and reports ready, the load is deferred; several calls
        // queue several loads, all run in order by attachTo.
        if (searchTask != null && searchTask.isRunning()) {
            searchTask.onFinished();
        } else {
            // run once the preview has been shown
            addPending(new PendingLoadRunnable(this));
        }
    }

    @Override
    public void showLoading() {
        // Only one dialog instance is ever created. A later call dismisses it and shows the same
        // instance again under the "loading" tag, so repeated calls do not stack dialogs.
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance("Loading...");
            loadingDialog.setMode(1);
        }
        loadingDialog.show(getFragmentManager(), "loading");
    }

    /**
     * The view is held through a WeakReference so that queued messages do not keep the refresh
     * view alive. Message 1 stops the load-more animation and message 2 marks that there is no
     * more data; showData posts both.
     */
    static class RefreshHandler extends Handler {
        private WeakReference<XRefreshView> viewRef;

        RefreshHandler(XRefreshView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the view has already been collected, the message is dropped.
            if (viewRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    viewRef.get().stopLoadMore();
                    break;
                case 2:
                    viewRef.get().setLoadComplete(true);
                    break;
            }
        }
    }

    /**
     * Set only through setPresenter; it is package-visible rather than private.
     */
    RemoteTaskPresenter presenter;
    private RemoteTaskAdapter adapter;
    private RecyclerView recyclerView;
    private XRefreshView refreshView;
    private RefreshHandler refreshHandler;
    private LoadingDialog loadingDialog;
    /**
     * Holds the loads queued by loadData, run first-in first-out by attachTo.
     */
    private LinkedList<Runnable> pendingActions = new LinkedList<>();
    /**
     * Created lazily by the first search call and reused after that; loadData, removeItem and
     * setProgress all check it for null.
     */
    RemoteSearchTask searchTask;

    /**
     * Read from the arguments in onCreateView. It picks the branch in onPipSelected and turns off
     * result returning in the search task.
     */
    private boolean fromHome = false;

    /**
     * The adapter is created lazily and then reused, so the recycler view and the footer share one
     * instance.
     */
    protected ItemListAdapter<OnlineMaterial, RemoteTaskAdapter.ItemHolder> getAdapter() {
        if (adapter == null)
            adapter = new RemoteTaskAdapter();

        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = View.inflate(getContext(), R.layout.pip_task_fragment, null);
        Bundle args = getArguments();
        // getArguments() is only non-null when the fragment was built through newInstance, so this
        // line depends on that factory.
        fromHome = args.getBoolean("is_fromhome", false);
        refreshView = rootView.findViewById(R.id.refreshView);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        refreshHandler = new RefreshHandler(refreshView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment dialog = fragmentManager.findFragmentByTag("loading");
            if (dialog != null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.remove(dialog);
                // A state-loss commit is used because onDestroy may run after the state has been
                // saved, when a normal commit would throw.
                ft.commitAllowingStateLoss();
            }
        }
        // The presenter is destroyed first and then cleared.
        presenter.destroy();
        presenter.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the fragment calls release again.
        presenter.release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only pull-up load-more is on; pull-down refresh is off.
        refreshView.setPullLoadEnable(true);
        refreshView.setPullRefreshEnable(false);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.recycler_divider)));
        recyclerView.setAdapter(getAdapter());
        // Taps reach TaskItemClickListener through RecyclerTouchListener, not through the adapter.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(), new TaskItemClickListener(this)));
        refreshView.setPinnedTime(1000);
        refreshView.setMoveForHorizontal(true);
        // The footer sits on the adapter, so the load-more indicator shows as the last grid item.
        getAdapter().setFooterView(new XRefreshViewFooter(getContext()));
        refreshView.setXRefreshViewListener(new TaskRefreshListener(this));
    }

    @Override
    public void reset() {
        getAdapter().clearItems();
    }

    public static RemoteTaskFragment newInstance(boolean fromHome) {
        Bundle args = new Bundle();
        args.putBoolean("is_fromhome", fromHome);
        RemoteTaskFragment fragment = new RemoteTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void removeItem(int position) {
        // The slot is set to null rather than removed so that later positions keep their indices
        // and stay in step with the presenter's list; the download dialog closes.
        getAdapter().setItem(position, null);
        if (searchTask != null) {
            searchTask.cancel();
        }
    }

    @Override
    public void setPresenter(RemoteTaskPresenter presenter) {
        this.presenter = presenter;
        // Registers this fragment with the presenter as its view.
        this.presenter.store(this, true);
    }

    @Override
    public void showData(List<PIPRes> params, int start, int end, boolean flag) {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
        }
        // An empty page re-initializes a composite local-plus-online loader and ignores any error
        // from it. It then shows a network toast and returns before any refresh message is posted.
        if (params.size() == 0) {
            try {
                CompositePIPLoader pipLoader = new CompositePIPLoader(LocalPIPLoader.getInstance(getActivity()), OnlinePIPLoader.getInstance(getActivity()));
                pipLoader.initialize(getActivity());
            } catch (Throwable e) {
            }
            ToastCompat.showText(getActivity(), "Data Error,Please check your network and try again!", Toast.LENGTH_LONG);
            return;
        }
        // Appends params[start, end) after the existing rows. For example, start=10 and end=20
        // adds items 10 to 19, so end must not exceed params.size().
        for (int i = start; i < end; i++) {
            PIPRes sceneRes = params.get(i);
            getAdapter().addItem(sceneRes, getAdapter().getAdapterItemCount());
        }
        // When flag is true it sends message 2 (setLoadComplete); otherwise it sends message 1
        // (stopLoadMore).
        refreshHandler.sendEmptyMessage(flag ? 2 : 1);
    }

    @Override
    public void attachTo(ViewGroup group) {
        // Runs the queued loads in order, and only then asks the presenter to show the preview. An
        // action that is queued while the loop runs is also run here.
        while (!pendingActions.isEmpty()) {
            pendingActions.removeFirst().run();
        }
        presenter.showPreview(group);
    }

    @Override
    public void onPipSelected(PIPRes sceneRes) {
        // From home, the chosen material is sent on to VideoSelectorActivity2 and this activity
        // finishes. Otherwise the material is returned to the caller as a RESULT_OK result under
        // the "pip" extra.
        if (fromHome) {
            Intent intent = new Intent(getActivity(), VideoSelectorActivity2.class);
            intent.putExtra("pip", sceneRes);
            startActivity(intent);
            if (!getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("pip", sceneRes);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void search(String word) {
        // Only one search task exists per fragment. Later searches call start on that same task
        // with the new word.
        if (searchTask == null) {
            searchTask = new RemoteSearchTask(this);
            if (fromHome) {
                searchTask.setReturnResult(false);
            }
        }
        searchTask.start(word);
    }

    @Override
    public void setProgress(int progress) {
        // Progress that arrives before any search task exists is dropped.
        if (searchTask != null) {
            searchTask.onProgress(progress);
        }
    }

    private void addPending(Runnable action) {
        pendingActions.add(action);
    }
}
