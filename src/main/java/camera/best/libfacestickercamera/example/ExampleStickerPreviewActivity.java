package camera.best.libfacestickercamera.example;

import camera.best.libfacestickercamera.activity.TemplateStickerPicActivity;
import camera.best.libfacestickercamera.activity.TemplateStickerPreviewActivity;

/**
 * The preview screen of the example app: home is its camera screen, sharing opens the library's
 * picture screen.
 */
public class ExampleStickerPreviewActivity extends TemplateStickerPreviewActivity {

    @Override
    public Class getHomeActivityClass() {
        // The record and preview screens of the example name each other, so going home from here
        // leads back to the example camera screen.
        return ExampleStickerRecordActivity.class;
    }

    @Override
    public Class getShareActivityClass() {
        return TemplateStickerPicActivity.class;
    }
}
