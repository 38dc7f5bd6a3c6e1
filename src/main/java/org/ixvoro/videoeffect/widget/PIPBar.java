/*
 * Horizontal picture-in-picture resource strip that implements EffectView: a RecyclerView backed
 * by a ResourceAdapter, plus a store button whose image Glide loads from an asset URL. An
 * EffectPresenter set through setPresenter handles loading, clearing and attaching. The download
 * display goes through a lazily created RemoteSearchTask. Actions requested before attachment are
 * queued, and attachTo runs them in order before handing the parent to the presenter.
 */
package org.ixvoro.videoeffect.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.LinkedList;
import java.util.List;

import org.ixvoro.videoeffect.pip.PIPRes;
import org.ixvoro.videoeffect.remotetask.RemoteSearchTask;

public class PIPBar extends LinearLayout implements EffectView {

    private RecyclerView recyclerView;
    private ImageView storeButton;
    private EffectPresenter presenter;
    ResourceAdapter adapter;
    RemoteSearchTask remoteTask;

    /**
     * First-in, first-out queue that only attachTo drains.
     */
    private LinkedList<Runnable> pendingActions = new LinkedList<>();
    private String storeUrl = "file:///android_asset/pip/materials_store.png";

    public PIPBar(Context context) {
        this(context, null);
    }

    @Override
    public void apply() {
        // A presenter must be set first, and clearItems sets it back to null.
        presenter.load();
    }

    @Override
    public void hideDownloading() {
        // A running task is cancelled and nothing is queued. Only when no task is running is a
        // refresh queued for the next attachTo.
        if (remoteTask != null && remoteTask.isRunning()) {
            remoteTask.cancel();
            return;
        }
        enqueueAction(new PipRefreshRunnable(this));
    }

    @Override
    public void reset() {
        adapter.clearItems();
    }

    @Override
    public void setOnItemClickListener(ItemTouchCallback itemTouchCallback) {
        // Each call adds another touch listener; earlier ones stay registered.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(
                getContext(), new PipItemTouchCallback(this, itemTouchCallback)));
    }

    @Override
    public void setOnStoreClickListener(View.OnClickListener listener) {
        // A null listener is ignored, which keeps any listener set before.
        if (storeButton != null && listener != null) {
            storeButton.setOnClickListener(listener);
        }
    }

    @Override
    public void setSelected(int position) {
        adapter.setSelectedPosition(null, position);
    }

    public PIPBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.view_pip_bar, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        storeButton = (ImageView) findViewById(R.id.store_btn_pip);

        // HORIZONTAL here is LinearLayout's constant, which has the same value as the RecyclerView
        // horizontal orientation.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        adapter = new ResourceAdapter(null);
        RequestBuilder<Drawable> builder = Glide.with(this).asDrawable();
        builder.load(storeUrl);
        // A thumbnail multiplier of 1 requests the thumbnail at full size.
        builder.thumbnail(1F);
        builder.into(storeButton);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void clearItems() {
        adapter.release();
        if (presenter != null) {
            presenter.clear();
        }
        // After this, apply and attachTo need a new setPresenter call.
        presenter = null;
    }

    @Override
    public void setPresenter(EffectPresenter presenter) {
        this.presenter = presenter;
        presenter.store(this, false);
    }

    public PIPBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public void setItems(List<PIPRes> items) {
        adapter.addItems(items);
    }

    @Override
    public void showDownloading(String keyword) {
        if (remoteTask == null) {
            // The task is created once and reused for later downloads.
            remoteTask = new RemoteSearchTask(this);
        }
        // The keyword argument is not passed on; the task always starts with an empty string.
        remoteTask.start("");
    }

    @Override
    public void updateProgress(int progress) {
        if (remoteTask != null) {
            remoteTask.onProgress(progress);
        }
    }

    @Override
    public void onItemDownloaded(int position) {
        // The position is not used; any completed item tells the task it has finished.
        if (remoteTask != null) {
            remoteTask.onFinished();
        }
    }

    private void enqueueAction(Runnable run) {
        pendingActions.add(run);
    }

    @Override
    public void attachTo(ViewGroup parent) {
        // run actions queued before the view was attached
        while (!pendingActions.isEmpty()) {
            pendingActions.removeFirst().run();
        }
        presenter.attachTo(parent);
    }
}
