/*
 * Helpers for swapping a fragment into a container and posting work to the main thread.
 */
package org.ixvoro.support.util;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Android的UI相关Util
 */

public class UiUtils {

    /***
     * 将代码中定义的Fragment动态添加/替换UI上的布局中。
     * <p>
     * （用于UI上静态定义的Fragment换成代码中定义的Fragment）
     * </p>
     *
     * @param fragment 要加载到UI上的Fragment
     * @param id       UI上预留的布局id
     */
    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(id, fragment);
        // commit only schedules the transaction; the swap happens later on the main thread, not
        // before this method returns.
        transaction.commit();
    }

    /***
     * <p>将一段Runnable代码，运行到主线程中。</p>
     *
     * @param r 待加入到主线程中运行的Runnable类
     */
    public static void runOnMainThread(Runnable r) {
        // post always queues r, even when the caller is already on the main thread, so r runs
        // after the current message finishes.
        new Handler(Looper.getMainLooper()).post(r);
    }

}
