/*
 * Shows toasts. Below Android O it first swaps the toast's internal handler, reached by reflection
 * on the private mTN and mHandler fields, for a wrapper that catches and prints exceptions thrown
 * while a toast message is dispatched. The fields are looked up once in the static initializer; if
 * that fails, each hook attempt fails inside its own try and the toast is still shown unwrapped.
 */
package org.ixvoro.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * An Toast tool compatible with various Android versions.
 */
public class ToastCompat {

    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            handlerField = tnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void hookToast(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new ToastHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showText(Context context, CharSequence text, int duration) {
        // From O on the toast is shown directly, without the hook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toast.makeText(context, text, duration).show();
            return;
        }
        Toast toast = Toast.makeText(context, text, duration);
        hookToast(toast);
        if (null != toast)
            toast.show();
    }

    public static void showResId(Context context, int resId, int duration) {
        showText(context, context.getResources().getText(resId), duration);
    }

    private static class ToastHandler extends Handler {
        private Handler target;

        public ToastHandler(Handler target) {
            this.target = target;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Handler's normal routing still ends in handleMessage and thus in the original
            // handler; only the catch around it is added.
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
}
