/*
 * Turns a "download failed" message into a row reset on the thread whose looper was current when
 * the handler was built, which is the adapter's constructing thread. For what 1 it finds the row
 * bound to the message's position, hides its spinner, shows the download icon and background, and
 * shows a toast. Other codes are ignored.
 */
package org.ixvoro.sys.resource.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class DownloadFailHandler extends Handler {

    final ResourceGridAdapter adapter;

    DownloadFailHandler(ResourceGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            default:
                break;
            case 1:
                // msg.obj is the position boxed by markDownloadFailed, so toString and parseInt
                // recover it. A position with no bound row is ignored.
                int position = Integer.parseInt(msg.obj.toString());
                View item = this.adapter.itemViews.get(position);
                if (item != null) {
                    ResourceGridAdapter.ViewHolder holder = (ResourceGridAdapter.ViewHolder)item.getTag();
                    holder.progressBar.setVisibility(View.INVISIBLE);
                    holder.backgroundView.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.VISIBLE);
                    Toast.makeText(this.adapter.context, "Download failed!", Toast.LENGTH_SHORT).show();
                }
        }

    }
}
