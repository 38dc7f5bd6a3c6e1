/*
 * Shows a Toast and, on API levels below 26, first swaps the toast's internal handler for a
 * SafeHandler. The wrapper catches and prints exceptions from message dispatch instead of letting
 * them propagate. A static block looks up the reflected fields once, and each older-API call wraps
 * a new toast's handler before show().
 */
package org.ixvoro.rate;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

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

    private static void replaceHandler(Toast toast) {
        try {
            Object tn = tnField.get(toast);
            Handler originHandler = (Handler) handlerField.get(tn);
            handlerField.set(tn, new SafeHandler(originHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (Build.VERSION.SDK_INT >= 26) {
            Toast.makeText(context, text, duration).show();
        } else {
            Toast toast = Toast.makeText(context, text, duration);
            replaceHandler(toast);
            toast.show();
        }
    }

    private static class SafeHandler extends Handler {
        private Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        /**
         * super.dispatchMessage sends a message that has no Runnable callback to handleMessage,
         * which forwards it to the original handler.
         */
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
}
