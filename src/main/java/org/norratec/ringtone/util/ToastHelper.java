/*
 * Shows toasts. Below Android 8.0 it first wraps the toast's internal handler, so exceptions
 * thrown while that handler dispatches messages are printed instead of propagating. The static
 * block looks up, once by reflection, the mTN field of Toast and that object's mHandler field.
 * replaceToastHandler then swaps in a SafeHandler that forwards each message to the original
 * handler.
 */
package org.norratec.ringtone.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastHelper {

    private static Field toastTnField;
    private static Field handlerField;

    static {
        try {
            toastTnField = Toast.class.getDeclaredField("mTN");
            toastTnField.setAccessible(true);
            handlerField = toastTnField.getType().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
        } catch (Exception e) {
            // If the lookup fails, both fields stay null. replaceToastHandler then fails inside
            // its own catch, and the toast is shown without the wrapper.
            e.printStackTrace();
        }
    }

    private static void replaceToastHandler(Toast toast) {
        try {
            Object tn = toastTnField.get(toast);
            Handler handler = (Handler) handlerField.get(tn);
            // 替换为捕获异常的Handler
            handlerField.set(tn, new SafeHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        // From Android 8.0 on the toast is shown directly, with no handler replacement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //Compatible with Android 8.0
            Toast.makeText(context, text, duration).show();
        } else {
            Toast toast = Toast.makeText(context, text, duration);
            replaceToastHandler(toast);
            toast.show();
        }
    }

    public static void showToastResource(Context context, int resId, int duration) {
        // Resolves the string resource to text and then takes the same path as showToast.
        showToast(context, context.getResources().getText(resId), duration);
    }

    /**
     * dispatchMessage runs the normal dispatch inside a try, and handleMessage hands each message
     * to the wrapped handler, so the toast behaves as it would without the wrapper.
     */
    private static class SafeHandler extends Handler {


        private Handler target;

        public SafeHandler(Handler target) {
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
            //需要委托给原Handler执行
            target.handleMessage(msg);
        }
    }
}
