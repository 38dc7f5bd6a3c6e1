package camera.best.libfacestickercamera.video.core.encoder;

/**
 * Told by GPUStickerImage how a video recording goes: the encoder started (or could not), the file
 * has been written, it failed, or the recording was stopped and dropped.
 */
public interface RecordListener {

    /**
     * success is false when the encoder could not start.
     */
    void onEncodeStarted(boolean success);

    void onEncodeFinished(boolean success);

    void onEncodeError();

    /**
     * The recording was dropped, so no file results.
     */
    void onRecordStopped();
}
