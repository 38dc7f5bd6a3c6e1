/*
 * Shows toasts. Below platform version 26 it first swaps the toast's internal message handler,
 * found by reflection, for a wrapper that catches and prints any exception thrown while a message
 * is dispatched. The reflected fields are looked up once, when the class loads, and reused for
 * every toast.
 */
package org.norratec.photoselectorforvideo;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastUtil {

	private static Field mTNField;

	private static Field mHandlerField;

	static {
		// If a lookup fails, the field stays null. hookToast then catches the resulting exception,
		// and the toast is still shown with its own handler.
		try {
			mTNField = Toast.class.getDeclaredField("mTN");
			mTNField.setAccessible(true);

			mHandlerField = mTNField.getType().getDeclaredField("mHandler");
			mHandlerField.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void hookToast(Toast toast) {
		try {
			Object tn = mTNField.get(toast);
			Handler preHandler = (Handler) mHandlerField.get(tn);
			mHandlerField.set(tn, new SafeToastHandler(preHandler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static class SafeToastHandler extends Handler {

		private Handler target;

		public SafeToastHandler(Handler target) {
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

	public static void showToast(Context context, CharSequence text, int duration) {
		if (Build.VERSION.SDK_INT >= 26) {
			Toast.makeText(context, text, duration).show();
		} else {
			Toast toast = Toast.makeText(context, text, duration);
			hookToast(toast);
			toast.show();
		}
	}

	public static void showToastResource(Context context, int res, int duration) {
		showToast(context, context.getResources().getText(res), duration);
	}
}
