/*
 * Keeps one native ad layout for the whole app and moves it between containers on request. Calls
 * to show made before init succeeds are queued and run in order right after init sets up the
 * layout; later calls attach at once.
 */
package org.ixvoro.presenter.pip;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

import com.zenritec.photoeditor.videoeditor.config.AdConfigManager;

import org.ixvoro.libnativemanager.NatvieAdManagerInterface;
import org.ixvoro.view.view_native_layout;

/**
 * Manages the shared native ad layout
 */
public class NativeAdManager {

    public static class InstanceHolder {

        /**
         * Created eagerly when InstanceHolder is first loaded.
         */
        private static NativeAdManager instance = new NativeAdManager();

        public static NativeAdManager getInstance() {
            return instance;
        }

    }

    /**
     * Null until init succeeds; attachLayout relies on it being set.
     */
    view_native_layout nativeLayout;

    private boolean initialized;

    private Queue<Runnable> pendingTasks = new LinkedList<>();

    void attachLayout(ViewGroup container) {
        container.setVisibility(View.VISIBLE);
        nativeLayout.setVisibility(View.VISIBLE);
        container.removeAllViews();
        // A view can have only one parent, so the layout is removed from its previous container
        // before it is added to the new one.
        if (nativeLayout.getParent() != null) {
            ((ViewGroup) nativeLayout.getParent()).removeView(nativeLayout);
        }
        container.addView(nativeLayout);
    }

    private NativeAdManager() {
    }

    /**
     * Initialize AD
     */
    public void init(Context context) {
        // Is initialized?
        if (initialized) {
            // Repeat calls are ignored once an earlier call has succeeded.
            return;
        }
        try {
            nativeLayout = new view_native_layout(context);
            Random random = new Random();
            random.nextInt(100);
            AdConfigManager.getInstance().getDownloadAdRate(context);

            nativeLayout.setIsLoop(false);
            nativeLayout.setBigImageLightShow(false);

            nativeLayout.loadAdRate(NatvieAdManagerInterface.ADState.HOMETOP);
            nativeLayout.reloadAds();
            nativeLayout.resumeLoop();
            // Set before the queue drains, so a show call made while the queue drains attaches at
            // once instead of being queued.
            initialized = true;
            while (!pendingTasks.isEmpty()) {
                pendingTasks.poll().run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches now if initialized; otherwise queues the attach until init completes.
     */
    public void show(ViewGroup container) {
        if (initialized) {
            new NativeAttachTask(this, container).run();
        } else {
            enqueue(new NativeAttachTask(this, container));
        }
    }

    public void enqueue(Runnable runnable) {
        pendingTasks.add(runnable);
    }

    public boolean isInitialized() {
        return initialized;
    }

}
