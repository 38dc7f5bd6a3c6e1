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
import camera.best.libfacestickercamera.utils.ToastCompat;
import camera.best.libfacestickercamera.utils.UriUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Runs on the looper it was created on and drives the record activity's UI through message codes.
 * Several codes re-post other codes, so the numeric values must stay in step with the senders.
 */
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

            // Crop failure releases the pending frame and only hides the loading view; preview
            // state is left as is.
            case 22102:
                activity.recycleBitmap(activity.frameBitmap);
                ToastCompat.showToast(activity.getApplication(), "Crop Bitmap failure", Toast.LENGTH_LONG);
                activity.hideLoading();
                break;
            case 22359:
                // Stops continuous GL rendering and hands memory logging to a background thread so
                // this handler is not blocked.
                activity.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                activity.circleTimer.setVisibility(View.INVISIBLE);
                (new Thread(new MemoryLogRunnable(this))).start();
                break;

            case 22873:
                activity.cameraLoader.stopCapture();
                activity.isSaving = false;
                // Native heap size is logged in KB (bytes / 1024), while total memory stays in
                // bytes.
                Log.i("LibStickerCamera", (new StringBuilder()).append("total:").append(Runtime.getRuntime().totalMemory()).append(" NativeAlloc:").append(Debug.getNativeHeapAllocatedSize() / 1024L).toString());
                // Drops the frame reference without recycling it, then clears the captured lists
                // so the buffers can be collected.
                activity.frameBitmap = null;
                activity.capturedFrames.clear();
                activity.capturedStickers.clear();
                activity.hideLoading();
                activity.enableBorderViews();
                System.gc();
                break;

            // The save path ended with no usable frame. The frame is recycled, continuous
            // rendering resumes and preview restarts only if a camera instance exists.
            case 24672:
                activity.hideLoading();
                activity.recycleBitmap(activity.frameBitmap);
                activity.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                activity.enableBorderViews();
                activity.isSaving = false;
                if (activity.cameraLoader == null || activity.cameraLoader.camera == null) {
                    ToastCompat.showToast(activity.getApplication(), "Camera Instance Failure", Toast.LENGTH_LONG);
                } else {
                    activity.cameraLoader.camera.startPreview();
                }
                break;

            // Same recovery as 24672, plus a failure toast.
            case 24929:
                activity.hideLoading();
                activity.recycleBitmap(activity.frameBitmap);
                ToastCompat.showToast(activity.getApplication(), "Saved Failure", Toast.LENGTH_LONG);
                activity.surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
                activity.enableBorderViews();
                activity.isSaving = false;
                if (activity.cameraLoader == null || activity.cameraLoader.camera == null) {
                    ToastCompat.showToast(activity.getApplication(), "Camera Instance Failure", Toast.LENGTH_LONG);
                } else {
                    activity.cameraLoader.camera.startPreview();
                }
                break;

            // Capture finished. Without returnResult the bitmap key is passed to the preview
            // screen; otherwise the saved bitmap goes back to the caller as the result.
            case 25186:
                activity.cameraLoader.stopCapture();
                activity.isSaving = false;
                Log.i("LibStickerCamera", (new StringBuilder()).append("total:").append(Runtime.getRuntime().totalMemory()).append(" NativeAlloc:").append(Debug.getNativeHeapAllocatedSize() / 1024L).toString());
                activity.capturedFrames.clear();
                activity.capturedStickers.clear();
                if (!activity.returnResult) {
                    activity.recycleBitmap(activity.frameBitmap);
                    activity.hideLoading();
                    Intent intent = new Intent(activity, activity.getPreviewActivityClass());
                    intent.putExtra("bitmapio", activity.getBitmapKey());
                    intent.putExtra("time_state", activity.timeState);
                    intent.putExtra("time_format", activity.timeFormatSetting);
                    intent.putExtra("ShareActivity", activity.getShareActivityClass().getName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivity(intent);
                } else {
                    // Reloads the frame by its key because the activity's own frame may already be
                    // recycled.
                    Bitmap bitmap = BitmapUtil.loadBitmap(activity.getBitmapKey());
                    if (activity.outputUri != null) {
                        String filePath = UriUtils.getPathFromUri(activity.getApplicationContext(), activity.outputUri);
                        File f = new File(filePath);
                        // Removes any existing file at the output path so the JPEG is written
                        // fresh.
                        if (f.exists()) {
                            f.delete();
                        }
                        try {
                            FileOutputStream out = new FileOutputStream(f);
                            // JPEG quality 90. A write error is only logged, and RESULT_OK is
                            // still returned with the output URI.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                            out.close();
                        }catch (FileNotFoundException fe){
                            fe.printStackTrace();
                        }catch (IOException ie) {
                            ie.printStackTrace();
                        }

                        Intent intent = new Intent();
                        intent.setData(activity.outputUri);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.hideLoading();
                        activity.finish();


                    } else {
                        Uri uri = Uri.fromFile(activity.saveBitmapToSdcard("sweetpipcam.jpg", bitmap));
                        Intent intent = new Intent();
                        intent.setData(uri);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.hideLoading();
                        activity.finish();
                    }
                }
                // Runs on both branches, so finish() may be called twice here; clearing isActive
                // marks the activity as no longer recording.
                TemplateStickerRecordActivity.isActive = false;
                activity.finish();
                break;

            case 25443:
                // Saves only a live frame; a missing or recycled one is routed to the 24672
                // recovery.
                if (activity.frameBitmap != null && !activity.frameBitmap.isRecycled()) {
                    activity.saveCapturedBitmap(activity.frameBitmap);
                } else {
                    activity.uiHandler.sendEmptyMessage(24672);
                }
                break;

            case 25700:
                // Defers the save by one queue pass instead of saving inline.
                activity.uiHandler.sendEmptyMessage(25443);
                break;

            case 25957:
                activity.captureProgress.setVideo(true);
                activity.disableAllControls();
                break;

            case 26214:
                activity.captureProgress.setVideo(false);
                activity.enableAllControls();
                break;

            case 26471:
                activity.findViewById(R.id.prompt_msg_id).setVisibility(View.GONE);
                break;

            case 26728:
                activity.lightView.setVisibility(View.VISIBLE);
                activity.lightView.startFlash();
                TemplateStickerRecordActivity.isLightShown = true;
                break;

            // Prepares the next border slot. showBorder gets a 1-based index, so borderIndex 0
            // shows as 1 of count.
            case 22616:
                activity.disableBorderViewsAgain();
                activity.updateBorderZoom();
                activity.showBorder(activity.borderInfo.getCount(), activity.borderIndex + 1);
                activity.cameraLoader.camera.startPreview();
                // Only exact timer values 0, 2 and 4 are handled; any other value leaves the
                // controls untouched.
                if (activity.timerSeconds == 0.0F) {
                    activity.canCapture = true;
                    activity.findViewById(R.id.ly_switch).setEnabled(true);
                    activity.findViewById(R.id.camera_shutter).setEnabled(true);
                } else if (activity.timerSeconds == 2.0F) {
                    activity.circleTimer.startCountdown(2.0F);
                    activity.findViewById(R.id.camera_shutter).setEnabled(false);
                } else if (activity.timerSeconds == 4.0F) {
                    activity.circleTimer.startCountdown(4.0F);
                    activity.findViewById(R.id.camera_shutter).setEnabled(false);
                }
                break;
        }
    }


}
