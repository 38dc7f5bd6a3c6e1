/*
 * Runnable that shows a short toast with a stored message through ToastCompat, using the show
 * view's context.
 */
package org.ixvoro.videoeditor.widget;

import android.widget.Toast;
import org.ixvoro.cache.ToastCompat;

class ToastTask implements Runnable {
   final VideoImageShowView view;
   final String text;

   ToastTask(VideoImageShowView showView, String message) {
       view=showView;
       text=message;
   }

    @Override
    public void run() {
        ToastCompat.showText(view.context, text, Toast.LENGTH_SHORT);
    }
}
