/*
 * Tries a list of ad providers one after another until one loads. The constructor builds the list
 * through the factory, and loadNext takes the next provider, skips disabled ones and registers
 * itself as that provider's load listener. A provider failure moves on to the next one, and the
 * chain listener hears onAdLoaded on the first success or onAdFailed once the list runs out,
 * unless the chain was cancelled. show draws through the provider that loaded, so it belongs after
 * onAdLoaded.
 */
package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.util.List;

public class AdChainLoader implements AdProvider.NativeAdLoadListener, AdProvider.ProviderLifecycle {
    private Context context;
    /**
     * Position of the next provider to try; it is advanced before loading, so with three providers
     * it reads 3 after the last attempt, which is what onFailed checks.
     */
    private int index = 0;
    private ChainListener listener;
    private AdProvider currentProvider;
    private List<AdProvider> providers;
    private AdProviderFactory factory;
    private boolean loaded = false;
    private boolean loading = false;
    private boolean cancelled;

    public AdChainLoader(Context context, String id, AdmobAdProfile.DownloadAd da) {
        this.context = context;
        this.cancelled = false;
        factory = new AdProviderFactory(this.context, id, da);
        providers = factory.createProviders();
    }

    public void setListener(ChainListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailed() {
        // Detaching from the failed provider keeps a late callback from it from re-entering the
        // chain.
        currentProvider.setListener(null);
        loading = false;
        // All providers tried without success
        if (index == providers.size()) {
            if (listener != null)
                listener.onAdFailed();
        } else
            loadNext();
    }

    public void release() {
        for (AdProvider provider : providers) {
            if (provider != null)
                provider.release();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadNext() {
        // After cancel, or with every provider tried, further calls return without telling the
        // listener anything.
        if (cancelled || (index >= providers.size())) return;
        if (currentProvider != null) {
            currentProvider.setListener(null);
            currentProvider.release();
        }
        currentProvider = providers.get(index);
        index++;
        if (currentProvider.isEnabled()) {
            currentProvider.setListener(this);
            loading = true;
            currentProvider.load();
            currentProvider.onLoadStarted();
        } else if (index >= providers.size()) {
            // Remaining providers were all disabled
            if (listener != null)
                listener.onAdFailed();
        } else
            loadNext();
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Stops the chain and frees every provider's ad, as the screen that shows it closes.
     */
    public void cancelAll() {
        cancel();
        listener = null;
        release();
    }

    @Override
    public void onLoaded() {
        currentProvider.setListener(null);
        loaded = true;
        loading = false;
        if(listener!=null)listener.onAdLoaded();
    }

    public void show(ViewGroup container) {
        Log.e("hhh", "native show");
        currentProvider.show(container);
    }

    public interface ChainListener {
        void onAdLoaded();
        void onAdFailed();
    }
}
