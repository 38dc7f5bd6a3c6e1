/*
 * Opens the next screen for a photo that was picked, captured or chosen, then closes the selector.
 * onCreate stores three intent extras, and openNextActivity uses them to choose the target. With
 * "editor" as the source, the target is getPreviewActivity(). Otherwise it is the class named by
 * "PreviewActivity", loaded by name, with the "ShareActivity" name passed along. onActivityResult
 * turns results for request codes 1 and 2 into the same callbacks.
 */
package camera.best.libfacestickercamera.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.markers.Attachable;

import java.io.File;

import org.ixvoro.sys.io.CameraResultReader;
import org.ixvoro.sys.sysphotoselector.SinglePhotoSelectorActivity;

public class TemplateStickerCameraPhotoSelectorActivity extends SinglePhotoSelectorActivity implements Attachable {

    private String previewActivityName;
    private String shareActivityName;
    private String sourceActivity;

    /**
     * A null Uri opens nothing and leaves the selector open. Only the non-editor branch adds the
     * ShareActivity extra.
     */
    private void openNextActivity(Uri data){
        if (data == null) return;
        Intent intent = null;
        try {

            if(sourceActivity!=null && "editor".equals(sourceActivity)){
                intent = new Intent(TemplateStickerCameraPhotoSelectorActivity.this,getPreviewActivity());
            }else{
                intent = new Intent(TemplateStickerCameraPhotoSelectorActivity.this, Class.forName(previewActivityName));
                intent.putExtra("ShareActivity",shareActivityName);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // If class lookup fails, the method returns above and the selector stays open.
        intent.putExtra("SelectPicturePath",data);
        startActivity(intent);
        finish();
    }

    public void closeSelector() {
        super.closeSelector();
    }

    @Override
    public void onCapturedPhoto(Uri data) {
        openNextActivity(data);
    }

    @Override
    public void showMessage(String text) {
        Toast.makeText(TemplateStickerCameraPhotoSelectorActivity.this, text,Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPhotoChosen(Uri data) {
        openNextActivity(data);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and request codes other than 1 and 2, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    Uri galleyUri = data.getData();
                    // When getData gives no Uri but extras exist, CameraResultReader pulls the Uri
                    // from them. If it is still null, onPhotoFailed runs, and its body is empty
                    // here.
                    if ( galleyUri == null && data.getExtras() != null) {
                        galleyUri = CameraResultReader.extractResultUri(data);
                    }
                    if (galleyUri == null) {
                        onPhotoFailed(getResources().getString(R.string.take_pic_fail));
                    } else {
                        onPickedPhoto(galleyUri);
                    }
                    break;

                case 2:
                    // Code 2 forwards a Uri for the fixed file capture.jpg in the .tmpb folder of
                    // external storage.
                    String sysCameraImgPath = Environment.getExternalStorageDirectory().
                            getPath()+"/.tmpb/capture.jpg";
                    Uri systemCameraCapture = Uri.fromFile(new File(sysCameraImgPath));

                    if (systemCameraCapture != null) {
                        onCapturedPhoto(systemCameraCapture);
                    } else if (data.getExtras() != null) {
                        systemCameraCapture = CameraResultReader.extractResultUri(data);
                        onCapturedPhoto(systemCameraCapture);
                    } else {
                        showMessage(getResources().getString(R.string.pic_not_exist));
                    }
                    break;
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera entry is made visible before the extras that drive openNextActivity are read.
        setCameraVisible(true);
        Intent intent = getIntent();
        this.previewActivityName = intent.getStringExtra("PreviewActivity");
        this.shareActivityName = intent.getStringExtra("ShareActivity");
        this.sourceActivity = intent.getStringExtra("whichActivity");
        // back button listener
        findViewById(R.id.back_container).setOnClickListener(new PhotoSelectorBackListener(this));
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onPhotoFailed(String msg) {
    }

    @Override
    public void onPickedPhoto(Uri data) {
        openNextActivity(data);
    }

    /**
     * Returns null in this class; the editor branch of openNextActivity uses the result as the
     * target class.
     */
    public Class getPreviewActivity(){
        return null;
    }
}
