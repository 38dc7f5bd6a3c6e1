/*
 * Save listener given to the sticker save call in ExportHandler; it sends message 292 to the
 * activity's UI handler so that the video save step runs.
 */
package org.ixvoro.videoeffect.activity;

import android.net.Uri;
import android.os.Handler;

class SaveCallback implements org.ixvoro.sys.bitmap_output.save.SaveListener {
   final ExportHandler holder;

   SaveCallback(ExportHandler h) {
       holder=h;
   }
   
	@Override
	public void onSaveDone(String filePath, Uri uri) {
		final Handler uiHandler = holder.activity.uiHandler;
		// When the UI handler is null, no message is sent and the export goes no further.
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(292);
		}
	}
	@Override
	public void onSaveFail(Exception ex) {
		ex.printStackTrace();
		final Handler uiHandler = holder.activity.uiHandler;
		if (uiHandler != null) {
			uiHandler.sendEmptyMessage(292);
		}
	}
}
