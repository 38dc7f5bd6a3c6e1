/*
 * Processes a time range in three-second pieces on a worker thread. Each pass rewrites the shared
 * parameters for one piece and runs the native process on it. The piece files are then joined
 * last-first into the requested output, and the piece files are removed. If the busy flag is
 * cleared, the task returns without joining or posting; otherwise completion is posted to the main
 * handler.
 */
package org.ixvoro.mediautils.video;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.ixvoro.mediautils.video.jninative.ReverseParam;

class ReverseSegmentTask implements Runnable {

    final ReverseParam param;
    final int segmentCount;
    final ReverseService service;

    ReverseSegmentTask(ReverseService service, ReverseParam param, int segmentCount) {
        this.service = service;
        this.param = param;
        this.segmentCount = segmentCount;
    }

    @Override
    public void run() {
        // Example: start 1000 and end 8500 with three segments give 1000–4000, 4000–7000 and
        // 7000–8500; the last segment always runs to the original end.
        int MIN_SEGMENT_DURATION_MS = 3000;
        int startCall = 0, endCall = 0;

        /*
              多段处理
         */

            startCall = param.startMs;
            endCall = param.endMs;
            final String strOutputPath = param.outputPath;
            List<String> inputPaths = new ArrayList<>();
            // Each pass rewrites the shared param in place, so the start, end and output path hold
            // the last processed segment's values once the loop ends.
            for (int j = 0; j < segmentCount; j++) {
                // Checked before each piece so that a stop request takes effect between native
                // calls.
                if (!service.busy){
                    return;
                }
                param.startMs = startCall + j * MIN_SEGMENT_DURATION_MS;
                if (j == segmentCount - 1) {
                    param.endMs = endCall;
                } else {
                    param.endMs = param.startMs + MIN_SEGMENT_DURATION_MS;
                }
                if (param.endMs > endCall) {
                    param.endMs = endCall;
                }
                // With several pieces, each piece gets its own file by appending the index and
                // ".mp4" to the output path; for example, out.mp4 becomes out.mp40.mp4.
                if (segmentCount == 1) {
                    param.outputPath = strOutputPath;
                } else {
                    param.outputPath = strOutputPath + j + ".mp4";
                }
                File file = new File(param.outputPath);
                if (file.exists()) {
                    boolean delete = file.delete();
                }
                inputPaths.add(param.outputPath);
                param.durationMs = param.endMs - param.startMs;
                param.ready = true;
                // Holds the index of the piece now being processed, not a count of finished
                // pieces.
                service.completedSegments = j;
                service.lastResult = service.reverseUtils.startProc(service.param);
                // A failed segment ends the loop, so its result is the one reported.
                if (service.lastResult != 0) {
                    break;
                }
            }

            if (!service.busy){
                return;
            }

            // The piece from the end of the range comes first in the joined output.
            Collections.reverse(inputPaths);
            ClipJoiner.join(inputPaths, strOutputPath);

            // delete temp file
            if (inputPaths.size()>1) {
                for (String item : inputPaths) {
                    File file = new File(item);
                    if (file.exists()) {
                        boolean delete = file.delete();
                    }
                }
            }

        service.mainHandler.post(new ReverseStateDispatchPoster(this));

    }
}
