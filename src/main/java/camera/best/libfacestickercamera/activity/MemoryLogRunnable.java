/*
 * Logs total JVM memory and native heap allocation in KB, then empties the activity's cached
 * bitmaps and its frame, filter type and flag lists, and signals uiHandler2 with message 0x6464,
 * reaching the activity through the RecordMessageHandler's activity field.
 */
package camera.best.libfacestickercamera.activity;

import android.os.Debug;
import android.util.Log;

class MemoryLogRunnable implements Runnable {

    final RecordMessageHandler activity;

    MemoryLogRunnable(RecordMessageHandler activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("LibStickerCamera", "total:" + Runtime.getRuntime().totalMemory() + " NativeAlloc:" + Debug.getNativeHeapAllocatedSize() / 1024);
        activity.activity.frameDataList.size();

        activity.activity.cachedBitmaps.clear();
        activity.activity.frameDataList.clear();
        activity.activity.filterTypes.clear();
        activity.activity.flagList.clear();
        activity.activity.uiHandler2.sendEmptyMessage(0x6464);
    }
}
