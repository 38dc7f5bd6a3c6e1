/*
 * Runs the record activity's capture steps on the handler's thread, one message code per step,
 * reading and changing the activity's shared fields (frameBitmap, frameBuffers, captureFlags,
 * captureBusy, recording) and its views. A save starts when code 25700 posts 25443. That code
 * either saves the held frame or posts 24672 to bring the preview back. 25186 then either opens
 * the preview screen or returns the image to a calling app. 24672, 24929 and 22102 are the
 * recovery paths after failures, and 22616 sets up the next border slot with an optional
 * countdown.
 */
package camera.best.libfacestickercamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.utils.BitmapUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.sys.io.UriPathResolver;

class RecordMessageHandler extends Handler {
    final TemplateStickerRecordActivity activity;

    RecordMessageHandler(TemplateStickerRecordActivity activity1) {
        activity = activity1;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            default:
                break;

            // A crop failure recycles the held frame and hides loading, but leaves captureBusy,
            // render mode and preview untouched.
            case 22102:
                activity.recycleBitmap(activity.frameBitmap);
                ToastCompat.showText(activity.getApplication(), "Crop Bitmap failure", Toast.LENGTH_LONG);
                activity.hideLoading();
                break;
            case 22359:
                // The GL view switches to drawing only on request and the countdown is hidden.
                // MemoryLogRunnable then runs on a new thread, so its work stays off this
                // handler's thread.
                activity.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                activity.circleTimer.setVisibility(View.INVISIBLE);
                (new Thread(new MemoryLogRunnable(this))).start();
                break;

            case 22873:
                activity.cameraManager.stopPreview();
                activity.captureBusy = false;
                // Native heap is logged in KB, so 2,097,152 allocated bytes print as 2048.
                Log.i("LibStickerCamera", (new StringBuilder()).append("total:").append(Runtime.getRuntime().totalMemory()).append(" NativeAlloc:").append(Debug.getNativeHeapAllocatedSize() / 1024L).toString());
                // Unlike the other paths, the frame reference is only dropped, not recycled,
                // before the buffers and flags are emptied and a GC is requested.
                activity.frameBitmap = null;
                activity.frameBuffers.clear();
                activity.captureFlags.clear();
                activity.hideLoading();
                activity.enableBorderViews();
                System.gc();
                break;

            // Restores live capture: GL goes back to continuous drawing and captureBusy is
            // released before the preview restarts. A missing camera manager or camera gives a
            // toast instead of a call on null.
            case 24672:
                activity.hideLoading();
                activity.recycleBitmap(activity.frameBitmap);
                activity.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                activity.enableBorderViews();
                activity.captureBusy = false;
                if (activity.cameraManager == null || activity.cameraManager.camera == null) {
                    ToastCompat.showText(activity.getApplication(), "Camera Instance Failure", Toast.LENGTH_LONG);
                } else {
                    activity.cameraManager.camera.startPreview();
                }
                break;

            // Same restore as above, preceded by a save-failure toast.
            case 24929:
                activity.hideLoading();
                activity.recycleBitmap(activity.frameBitmap);
                ToastCompat.showText(activity.getApplication(), "Saved Failure", Toast.LENGTH_LONG);
                activity.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                activity.enableBorderViews();
                activity.captureBusy = false;
                if (activity.cameraManager == null || activity.cameraManager.camera == null) {
                    ToastCompat.showText(activity.getApplication(), "Camera Instance Failure", Toast.LENGTH_LONG);
                } else {
                    activity.cameraManager.camera.startPreview();
                }
                break;

            // Success path after the original image is saved. The preview stops, captureBusy is
            // released, and the buffers and flags are cleared before the image is handed on.
            case 25186:
                activity.cameraManager.stopPreview();
                activity.captureBusy = false;
                Log.i("LibStickerCamera", (new StringBuilder()).append("total:").append(Runtime.getRuntime().totalMemory()).append(" NativeAlloc:").append(Debug.getNativeHeapAllocatedSize() / 1024L).toString());
                activity.frameBuffers.clear();
                activity.captureFlags.clear();
                // A normal launch recycles the frame and opens the preview activity, passing the
                // saved image name, the timestamp settings and the share activity class name, with
                // no transition animation.
                if (!activity.imageCaptureIntent) {
                    activity.recycleBitmap(activity.frameBitmap);
                    activity.hideLoading();
                    Intent intent = new Intent(activity, activity.getPreviewActivity());
                    intent.putExtra("bitmapio", activity.getOriginalImageName());
                    intent.putExtra("time_state", activity.timeStampSetting);
                    intent.putExtra("time_format", activity.timeFormatSetting);
                    intent.putExtra("ShareActivity", activity.getShareActivity().getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                } else {
                    // Both result branches reload the saved image from its file rather than using
                    // frameBitmap.
                    Bitmap bitmap = BitmapUtil.loadBitmap(activity.getOriginalImageName());
                    if (activity.outputUri != null) {
                        // The caller's output Uri is resolved to a file path, and any existing
                        // file there is deleted before writing.
                        String filePath = new UriPathResolver(activity.getApplicationContext()).getPath(activity.outputUri);
                        File f = new File(filePath);
                        if (f.exists()) {
                            f.delete();
                        }
                        boolean saved = false;
                        try {
                            FileOutputStream out = new FileOutputStream(f);
                            // JPEG quality 90. A write error is logged, and RESULT_CANCELED is
                            // returned instead of RESULT_OK.
                            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                            out.close();
                            // saved is true only when compress reports success and flush and close
                            // both finish without an exception.
                            saved = compressed;
                        }catch (FileNotFoundException fe){
                            fe.printStackTrace();
                        }catch (IOException ie) {
                            ie.printStackTrace();
                        }

                        Intent intent = new Intent();
                        intent.setData(activity.outputUri);
                        // The caller gets outputUri back in either case; only the result code
                        // shows whether the write worked.
                        activity.setResult(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED, intent);
                        activity.hideLoading();
                        activity.finish();


                    } else {
                        // With no output Uri, the bitmap is written by saveToSdcard under a fixed
                        // name, and its file Uri is returned with RESULT_OK.
                        Uri uri = Uri.fromFile(activity.saveToSdcard("sweetpipcam.jpg", bitmap));
                        Intent intent = new Intent();
                        intent.setData(uri);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.hideLoading();
                        activity.finish();
                    }
                }
                // Runs on both branches, so finish() may be called twice here; clearing recording
                // marks the activity as no longer recording.
                activity.recording = false;
                activity.finish();
                break;

            case 25443:
                // The frame is saved only when it exists and is not recycled; otherwise 24672 is
                // posted through uiHandler2 so the preview comes back.
                if (activity.frameBitmap != null && !activity.frameBitmap.isRecycled()) {
                    activity.saveOriginalImage(activity.frameBitmap);
                } else {
                    activity.uiHandler2.sendEmptyMessage(24672);
                }
                break;

            case 25700:
                // Only forwards 25443 through uiHandler2, so the save runs in a later message, not
                // inside this one.
                activity.uiHandler2.sendEmptyMessage(25443);
                break;

            case 25957:
                // Puts the progress view in video mode and disables the controls; 26214 reverses
                // both.
                activity.captureProgress.setVideo(true);
                activity.disableControls();
                break;

            case 26214:
                activity.captureProgress.setVideo(false);
                activity.enableControls();
                break;

            case 26471:
                activity.findViewById(R.id.prompt_msg_id).setVisibility(View.GONE);
                break;

            case 26728:
                // Shows and starts the flash overlay, and sets the static lightShown flag shared
                // across instances.
                activity.lightView.setVisibility(View.VISIBLE);
                activity.lightView.startFlash();
                TemplateStickerRecordActivity.lightShown = true;
                break;

            // Prepares the next border slot. The frame picture gets a 1-based index, so
            // capturedCount 0 shows as the first picture of the border.
            case 22616:
                activity.disableBorderButtons();
                activity.updateAspectForBorder();
                activity.setFrameViewBackground(activity.borderInfo.getBorderId(), activity.capturedCount + 1);
                activity.cameraManager.camera.startPreview();
                // Exact float checks choose how the slot starts. 0 enables recording plus the
                // switch and shutter at once. 2 or 4 starts a countdown of that value with the
                // shutter disabled. Any other value changes no control.
                if (activity.captureInterval == 0.0F) {
                    activity.canRecord = true;
                    activity.findViewById(R.id.ly_switch).setEnabled(true);
                    activity.findViewById(R.id.camera_shutter).setEnabled(true);
                } else if (activity.captureInterval == 2.0F) {
                    activity.circleTimer.startCountdown(2.0F);
                    activity.findViewById(R.id.camera_shutter).setEnabled(false);
                } else if (activity.captureInterval == 4.0F) {
                    activity.circleTimer.startCountdown(4.0F);
                    activity.findViewById(R.id.camera_shutter).setEnabled(false);
                }
                break;
        }
    }


}
