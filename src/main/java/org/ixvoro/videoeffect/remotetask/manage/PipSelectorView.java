/*
 * Lets the selector presenter push materials, removals, resets, selection and loading to the
 * fragment; getContext must return an Activity.
 */
package org.ixvoro.videoeffect.remotetask.manage;

import android.content.Context;

import java.util.List;

import org.ixvoro.presenter.Presentable;
import org.ixvoro.videoeffect.pip.PIPRes;

public interface PipSelectorView extends Presentable<PipSelectorPresenter> {

   void setSelected(int position);

   void removeItem(int position);

   void showLoading();

   Context getContext();

   void reset();

   void showPips(List<PIPRes> pipResList);
}
