package camera.best.libfacestickercamera.example;

import camera.best.libfacestickercamera.activity.TemplateStickerCameraPhotoSelectorActivity;
import camera.best.libfacestickercamera.activity.TemplateStickerCameraSettingActivity;
import camera.best.libfacestickercamera.activity.TemplateStickerPicActivity;
import camera.best.libfacestickercamera.activity.TemplateStickerRecordActivity;

/**
 * The camera screen as an app using the library declares it: it names the library's photo
 * selector, settings and picture screens and its own preview screen.
 */
public class ExampleStickerRecordActivity extends TemplateStickerRecordActivity {

    @Override
    public Class getPhotoSelectActivity() {
        return TemplateStickerCameraPhotoSelectorActivity.class;
    }

    @Override
    public Class getSettingActivity() {
        return TemplateStickerCameraSettingActivity.class;
    }

    @Override
    public Class getShareActivity() {
        return TemplateStickerPicActivity.class;
    }

    @Override
    public Class getEditActivity() {
        // Editing and sharing both go to the same picture screen.
        return TemplateStickerPicActivity.class;
    }

    @Override
    public Class getPreviewActivity() {
        // This is the example's own preview subclass, whose home points back to this class.
        return ExampleStickerPreviewActivity.class;
    }
}
