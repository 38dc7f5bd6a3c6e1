/*
 * Loads PIP materials through a PIPLoader, puts them back into the user's saved order, and keeps a
 * list that mirrors the fragment's rows. Deleting or moving an item updates that list and saves
 * the order as ";name;name;...;" through LocalPIPLoader.setSortString. The calling activity's
 * "used_name" intent extra marks the material in use: it is selected after loading and cannot be
 * deleted. The constructor registers this presenter with the view, which hands the view back
 * through store.
 */
package org.ixvoro.videoeffect.remotetask.manage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.presenter.pip.LocalPIPLoader;
import org.ixvoro.presenter.pip.PIPLoader;
import org.ixvoro.sys.onlinestore.material.OnlineMaterial;
import org.ixvoro.videoeffect.R;
import org.ixvoro.videoeffect.pip.PIPRes;

public class PipSelectorPresenterImpl extends PipSelectorPresenter implements PIPLoader.PIPLoadCallback {

    private final PIPLoader provider;
    private ArrayList<PIPRes> pips = new ArrayList<>();
    private Context context = null;

    public PipSelectorPresenterImpl(PIPLoader provider, PipSelectorView view, Context ctx) {
        this.provider = provider;
        // The fragment's setPresenter calls store, so the view is held as soon as construction
        // ends.
        view.setPresenter(this);
        this.context = ctx;
    }

    @Override
    public void onLoaded(List<PIPRes> data) {
        if (!hasValue()) {
            return;
        }
        // The order is restored before the list is filled and shown, so the presenter's list and
        // the adapter rows agree.
        restoreOrder(context, data);
        pips.addAll(data);
        get().showPips(data);
        // The view's context must be an Activity, since it is cast to read the intent.
        String usedName = ((Activity) get().getContext()).getIntent().getStringExtra("used_name");
        if (!TextUtils.isEmpty(usedName) && data.size() > 0) {
            int position = 0;
            // If no name matches, position ends at pips.size(). No row has that index, so no row
            // is protected.
            while (position < pips.size() && !TextUtils.equals(usedName, pips.get(position).getUniqueName())) {
                position++;
            }
            get().setSelected(position);
        }
    }

    @Override
    public void release() {
        if (!hasValue()) {
            return;
        }
        get().showLoading();
        // The old list is emptied before loading so that onLoaded's addAll does not duplicate it.
        pips.clear();
        provider.loadPIPs(get().getContext(), 1, this);
    }

    @Override
    public void clearView() {
        if (hasValue())
            get().reset();
    }

    @Override
    public void deleteItem(int position) {
        if (position < 0) {
            return;
        }
        if (!hasValue()) {
            return;
        }
        String usedName = ((Activity) get().getContext()).getIntent().getStringExtra("used_name");
        Log.i("result", "delete: " + usedName);

        if (pips.size() > position && position >= 0) {
            OnlineMaterial res = pips.get(position);
            // The material in use is refused with a toast and stays in both lists.
            if (TextUtils.equals(usedName, res.getUniqueName())) { // 当前模块为使用过模块不许被删除
                ToastCompat.showResId(get().getContext(), R.string.can_not_delete_current, Toast.LENGTH_SHORT);
                return;
            }
            res.deleteRoot();
            pips.remove(position);
            get().removeItem(position);

            // Saves the remaining order. For example, items a and b give ";a;b;", and an empty
            // list gives ";", which restoreOrder treats as no saved order.
            StringBuffer sb = new StringBuffer();
            sb.append(";");
            for (PIPRes r : pips) {
                sb.append(r.getUniqueName());
                sb.append(";");
            }
            LocalPIPLoader.setSortString(context, sb.toString());

        }
    }

    @Override
    public void moveItem(int fromPos, int toPos) {
        // The fragment calls this with adjacent positions, and the order is saved after every
        // swap.
        Collections.swap(pips, fromPos, toPos);
        StringBuffer sb = new StringBuffer();
        sb.append(";");
        for (PIPRes r : pips) {
            sb.append(r.getUniqueName());
            sb.append(";");
        }
        LocalPIPLoader.setSortString(context, sb.toString());
    }

    // the sort string is stored as ";name;name;...;"
    private void restoreOrder(Context ctx, List<PIPRes> pips) {
        if (ctx == null)
            return;
        String sorts = LocalPIPLoader.getSortString(ctx);
        // With no saved order (null, or at most two characters such as ";;"), the current order is
        // stored when the list is non-empty.
        if (sorts == null || sorts.length() <= 2) {
            if (pips == null || pips.size() == 0) { //store the default
                return;
            }
            StringBuffer sb = new StringBuffer();
            for (PIPRes r : pips) {
                sb.append(";");
                sb.append(r.getUniqueName());
            }
            sb.append(";");
            if (sb.length() > 2) {
                LocalPIPLoader.setSortString(ctx, sb.toString());
            }
            return;
        }

        // Strips the outer semicolons: ";a;b;" becomes "a;b". A single saved name has no ';' left,
        // so it returns without reordering.
        sorts = sorts.substring(1, sorts.length() - 1);
        if (!sorts.contains(";")) {//至少应该有一个;字符
            return;
        }
        String[] s = sorts.split(";");
        // Puts the found items at the front in saved order; names no longer present are skipped,
        // and extra items end up after the ordered ones.
        int k = 0;
        // For example, with saved "c;a" and loaded [a,b,c]: c is found at 2 and swapped to 0,
        // giving [c,b,a]; then a is found at 2 and swapped to 1, giving [c,a,b].
        for (int i = 0; i < s.length && k < pips.size(); i++) {
            for (int j = k; j < pips.size(); j++) {
                if (pips.get(j).getUniqueName().equals(s[i])) {
                    Collections.swap(pips, j, k);
                    k++;
                    break;
                }
            }
        }
    }

}
