/*
 * Inflates the template picture layout on creation and adds nothing else beyond its AppCompat base
 * and the Attachable type.
 */
package camera.best.libfacestickercamera.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.markers.Attachable;

public class TemplateStickerPicActivity extends AppCompatActivity implements Attachable {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_pic);
    }
}
