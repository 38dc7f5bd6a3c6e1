package org.ixvoro.videoeffect.remotetask;

import java.util.List;

import org.ixvoro.presenter.Presentable;
import org.ixvoro.videoeffect.pip.PIPRes;

/**
 * View side of the PIP store: the list of online materials and the download of one of them.
 */
public interface RemoteTaskView<T> extends Presentable<T> {
    /**
     * The download the user waits for has finished.
     */
    void loadData();

    void showLoading();

    /**
     * Called before the list is loaded again from the start.
     */
    void reset();

    /**
     * The material at position can't be used and leaves the list.
     */
    void removeItem(int position);

    /**
     * Appends params[start, end) to the list; last tells that no more pages follow.
     */
    void showData(List<PIPRes> params, int start, int end, boolean last);

    /**
     * The user picked a material that is on this device.
     */
    void onPipSelected(PIPRes res);

    /**
     * A download starts; word names it.
     */
    void search(String word);

    /**
     * Progress of the download that search() announced.
     */
    void setProgress(int progress);
}
