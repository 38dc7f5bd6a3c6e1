/*
 * Hands the segment task's result to the main thread by posting a ReverseStateDispatchTask, then
 * clears busy and logs lastResult; since post only queues, both happen before the dispatch runs.
 */
package org.ixvoro.mediautils.video;

import org.ixvoro.sys.marker.Logger;

class ReverseStateDispatchPoster
    implements Runnable
{

    final ReverseSegmentTask service;

    ReverseStateDispatchPoster(ReverseSegmentTask reversesegmenttask)
    {
        service = reversesegmenttask;
    }

    @Override
    public void run()
    {
        service.service.mainHandler.post(new ReverseStateDispatchTask(this));
        service.service.busy = false;
        Logger.debug("SlideShow", String.valueOf(service.service.lastResult));
    }
}
