package org.ixvoro.slideshow.ad;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import org.ixvoro.sys.marker.CacheStore;

/**
 * One ad network in a native ad chain (see AdChainLoader): loads an ad for its placement, reports
 * the outcome to its listener and puts the loaded ad into a container.
 */
public abstract class AdProvider {
    NativeAdLoadListener listener;
    /**
     * A new provider is enabled and has neither failed nor succeeded.
     */
    private boolean enabled = true;
    private boolean failed = false;
    private boolean success = false;

    /**
     * Outcome of one provider's load.
     */
    public interface NativeAdLoadListener {
        void onLoaded();

        void onFailed();
    }

    /**
     * What a chain and its providers both do: show the loaded ad and free it.
     */
    public interface ProviderLifecycle {
        void show(ViewGroup container);

        void release();
    }

    public abstract void load();

    public abstract void show(ViewGroup container);

    public abstract void release();

    public abstract String getName();

    public abstract boolean isPlacementValid();

    /**
     * Order of this provider in the chain for the given location; lower goes first.
     */
    public abstract int getPriority(String location);

    public abstract void setListener(NativeAdLoadListener listener);

    /**
     * Called by the chain right after load().
     */
    public void onLoadStarted() {
        Log.d("hhh", getName() + " native: load started");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * The stored priority of a network at a location (key "location_network" in the "fa_sp"
     * store); -1 when none is stored or it is not a number.
     */
    public static int readPriority(String location, String network, Context context) {
        // With no context nothing can be read, so the result is "no priority".
        if (context == null) return -1;
        String value = CacheStore.getString(context, "fa_sp", location + "_" + network);
        // Only digits are allowed once trimmed: " 3 " gives 3, while "-2", "+2" and "2.0" give -1.
        // A digit string beyond the int range makes parseInt throw NumberFormatException.
        if (value == null || !value.trim().matches("^\\d+$")) return -1;
        return Integer.parseInt(value.trim());
    }
}
