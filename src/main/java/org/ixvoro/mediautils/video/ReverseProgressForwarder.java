/*
 * Turns the native reverser's percentage into an overall progress value and broadcasts it through
 * ReverseService, dropping values that reach 100.
 */
package org.ixvoro.mediautils.video;

import android.util.Log;

import org.ixvoro.mediautils.video.jninative.ReverseParam;
import org.ixvoro.mediautils.video.jninative.ReverseUtils;

class ReverseProgressForwarder
    implements ReverseUtils.ProgressListener
{

    final ReverseService service;
    final ReverseParam param;
    final int segmentCount;

    ReverseProgressForwarder(ReverseService reverseservice, ReverseParam reverseparam, int i)
    {
        service = reverseservice;
        param = reverseparam;
        segmentCount = i;
    }

    @Override
    public void onProgress(int i)
    {
        Log.d("ReverseService", (new StringBuilder()).append("onReverseUtilsProcessing:proc  ").append(i).toString());
        float f = (float)i / 100F;
        // Computes (param.durationMs*i/100 + completedSegments*3000) / segmentCount * 100. For
        // example, durationMs 3000, i 50, one finished segment and segmentCount 9000 give
        // (1500+3000)/9000*100 = 50.
        i = (int)(((float)param.durationMs * f + (float)(service.completedSegments * 3000)) / (float)segmentCount * 100F);
        Log.d("ReverseService", (new StringBuilder()).append("onReverseUtilsProcessing:cutBYms  ").append(3000).toString());
        Log.d("ReverseService", (new StringBuilder()).append("onReverseUtilsProcessing:procVisi  ").append(i).toString());
        if (i < 100)
        {
            service.broadcastProgress(i);
        }
    }
}
