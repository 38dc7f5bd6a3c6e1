/*
 * Shows toasts whose display errors cannot crash the app. Below API 26, each toast's internal
 * handler is swapped through reflection for a wrapper that catches exceptions thrown while it
 * dispatches messages. The private fields are looked up once in the static block. If that lookup
 * failed, hookToast hits its own catch, and the toast is shown unwrapped.
 */
package org.ixvoro.mutimediaselector;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtil {
    private static Field toastHandlerField;
    private static Field toastTnField;

    static {
        try {

            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 替换Toast内部的Handler，捕获显示时抛出的异常
    private static void hookToast(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler preHandler = (Handler) toastHandlerField.get(tn);
            toastHandlerField.set(tn, new ToastHandler(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only dispatchMessage adds the try/catch; handleMessage still runs the original handler's
     * logic. The no-argument super() binds to the calling thread's looper, so show2 needs a thread
     * with a looper.
     */
    private static class ToastHandler extends Handler {
        private Handler target;

        public ToastHandler(Handler target) {
            super();
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            target.handleMessage(msg);
        }
    }

    public static void show2(Context context, CharSequence text, int duration) {
        // From API 26 the toast is shown directly without the hook.
        if (Build.VERSION.SDK_INT >= 26) {
            Toast.makeText(context, text, duration).show();
        } else {
            Toast toast = Toast.makeText(context, text, duration);
            hookToast(toast);
            toast.show();
        }
    }
}
