/*
 * Shows toasts. Below API 26, it uses reflection to reach the toast's internal TN object and swaps
 * its handler for a wrapper that catches exceptions thrown while dispatching messages. The
 * reflected fields are looked up once in the static initializer. Lookup and injection errors are
 * only printed, and the toast is still shown; from API 26 on, toasts are shown unchanged.
 */
package org.ixvoro.mutiplevideoselector;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtils {
    /**
     * Stays null if the lookup failed; the get in injectSafeHandler then throws, and its catch
     * absorbs the error.
     */
    private static Field toastTnField;
    private static Field handlerField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Wraps the toast's internal handler so that exceptions while showing it are caught
    private static void injectSafeHandler(Toast t) {
        try {
            Object obj = toastTnField.get(t);
            Handler h = (Handler) handlerField.get(obj);
            // The wrapper's no-argument Handler constructor binds it to the calling thread's
            // Looper.
            handlerField.set(obj, new SafeToastHandler(h));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show3(Context ctx, CharSequence sequence, int duration) {
        if (Build.VERSION.SDK_INT >= 26) {
            Toast.makeText(ctx, sequence, duration).show();
        } else {
            Toast toast = Toast.makeText(ctx, sequence, duration);
            injectSafeHandler(toast);
            toast.show();
        }
    }

    private static class SafeToastHandler extends Handler {
        private Handler delegate;

        public SafeToastHandler(Handler handler) {
            delegate = handler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                // With no callback on the message, Handler.dispatchMessage ends in handleMessage
                // below, which forwards to the original handler. Any exception is printed instead
                // of propagating.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs the original TN handler's logic, so the toast behaves as before apart from the
            // exception catch.
            delegate.handleMessage(msg);
        }
    }
}
