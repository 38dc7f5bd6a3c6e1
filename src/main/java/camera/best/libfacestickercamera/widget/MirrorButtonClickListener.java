/*
 * Mirror click handler: forwards the click to onMirrorClicked when a listener is set; unlike the
 * mode buttons, it changes no icon.
 */
package camera.best.libfacestickercamera.widget;

import android.view.View;

// 镜像
class MirrorButtonClickListener implements View.OnClickListener {

    final CameraMirrorBottomBar bar;

    MirrorButtonClickListener( CameraMirrorBottomBar bar ) {
        this.bar = bar;
    }

    @Override
    public void onClick( View view ) {

        if (bar.styleListener != null) {
            bar.styleListener.onMirrorClicked();
        }

    }
}
