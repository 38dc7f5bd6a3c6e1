/*
 * Runs on the service's main handler and maps lastResult to a notifier. 0 goes to postStarted, 254
 * to postCancelled, 253 to postFinished and 252 to postUnsupportedFormat. Anything else, including
 * the initial -111, goes to postFailed.
 */
package org.ixvoro.mediautils.video;

import org.ixvoro.sys.marker.Logger;

class ReverseStateDispatchTask
    implements Runnable
{

    final ReverseStateDispatchPoster poster;

    ReverseStateDispatchTask(ReverseStateDispatchPoster reversestatedispatchposter)
    {
        poster = reversestatedispatchposter;
    }

    @Override
    public void run()
    {
        if (poster.service.service.lastResult == 0)
        {
            poster.service.service.postStarted();
        } else
        if (poster.service.service.lastResult == 254)
        {
            poster.service.service.postCancelled();
        } else
        if (poster.service.service.lastResult == 253)
        {
            poster.service.service.postFinished();
        } else
        if (poster.service.service.lastResult == 252)
        {
            poster.service.service.postUnsupportedFormat();
        } else
        {
            poster.service.service.postFailed();
        }
        // Each post method only queues another notifier on mainHandler, so busy is cleared before
        // that notifier runs.
        poster.service.service.busy = false;
        Logger.debug("SlideShow", String.valueOf(poster.service.service.lastResult));
    }
}
