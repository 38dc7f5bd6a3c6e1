/*
 * Shows a toast, and below API 26 first uses reflection to reach the toast's private mTN object
 * and replace its mHandler with a SafeHandler that wraps the old handler. The two fields are
 * looked up once in the static initializer and reused for every toast.
 */
package org.ixvoro.instatextview.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Below API 26 the toast's internal handler is wrapped so that exceptions
 * thrown while dispatching its messages are caught instead of crashing.
 */
public class ToastCompat {

	/**
	 * Both stay null if the static lookup fails; hookToastHandler then throws inside its own try,
	 * and the toast is shown without the wrapper.
	 */
	private static Field toastTnField;
	private static Field handlerField;
	static {
		try {
			// android.widget.Toast.TN
			toastTnField = Toast.class.getDeclaredField("mTN");
			toastTnField.setAccessible(true);

			Class<?> tnClass = toastTnField.getType();
			handlerField = tnClass.getDeclaredField("mHandler");
			handlerField.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void hookToastHandler(Toast toast) {
		try {
			Object tn = toastTnField.get(toast);
			Handler preHandler = (Handler) handlerField.get(tn);
			//使用SafeHandler作为Toast的Handler
			handlerField.set(tn, new SafeHandler(preHandler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Messages reach the wrapped handler only through handleMessage, so a message that carries its
	 * own callback runs that callback and never reaches target.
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
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void handleMessage(Message msg) {
			target.handleMessage(msg);
		}
	}

	public static void showToast(Context context, CharSequence text, int duration) {
		if (Build.VERSION.SDK_INT >= 26) {
			Toast.makeText(context, text, duration).show();
		} else {
			Toast toast = Toast.makeText(context, text, duration);
			hookToastHandler(toast);
			toast.show();
		}
	}
}
