package org.ixvoro.presenter.pip;

import android.content.Context;

import java.util.List;

import org.ixvoro.videoeffect.pip.PIPRes;

/**
 * Loading PIPs
 */
public interface PIPLoader {

    void initialize(Context context);

    void destroy();

    /**
     * pipType is a bit set; 0 means prepare resources without building a list.
     */
    void loadPIPs(Context context, int pipType, PIPLoadCallback callback);

    /**
     * Receives a copy of the loader's list as it stood when the load finished.
     */
    interface PIPLoadCallback {

        void onLoaded(List<PIPRes> pips);

    }

}
