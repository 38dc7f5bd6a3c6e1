/*
 * Bottom bar with a mirror button and six mode buttons, numbered lr 1, tb 2, lrThin 3, three 4,
 * four 5 and tbInverted 6. Each mode button's click listener reports its number to
 * OnMirrorStyleListener, then calls setCurBottomBarMode to swap that button to its selected icon.
 * The mirror button only fires onMirrorClicked, and its icon is never changed here.
 */
package camera.best.libfacestickercamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import camera.best.libfacestickercamera.R;
import camera.best.libfacestickercamera.markers.Tappable;

/**
 *
 * 底部条：Mirror按钮
 *
 */
public class CameraMirrorBottomBar extends LinearLayout implements Tappable {

    public CameraMirrorBottomBar( Context context, AttributeSet attrs ) {
        super( context, attrs );
        initViews();
    }

    private ImageView mirrorButton; // 镜像按钮
    private ImageView lrButton; // 左右按钮
    private ImageView tbButton; // 上下按钮
    private ImageView lrThinButton; // 左右取窄按钮
    private ImageView threeButton; // 三个按钮
    private ImageView fourButton; // 四个按钮
    private ImageView tbInvertedButton; // 上下颠倒模式

    /**
     * Package-private so the click listeners can read it; if it is left null, clicks still update
     * the icons.
     */
    OnMirrorStyleListener styleListener;

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        inflater.inflate( R.layout.view_camera_mirror_bottom_bar, this, true );

        mirrorButton = (ImageView) findViewById( R.id.img_camera_mirror );
        lrButton = (ImageView) findViewById( R.id.img_camera_lr );
        tbButton = (ImageView) findViewById( R.id.img_camera_tb );
        lrThinButton = (ImageView) findViewById( R.id.img_camera_lr_thin );
        threeButton = (ImageView) findViewById( R.id.img_camera_three );
        fourButton = (ImageView) findViewById( R.id.img_camera_four );
        tbInvertedButton = (ImageView) findViewById( R.id.img_camera_tb_inverted );

        // A mirror click goes only to the listener and is not one of the modes tracked by
        // setCurBottomBarMode.
        mirrorButton.setOnClickListener( new MirrorButtonClickListener( this ) );

        lrButton.setOnClickListener( new LrClickListener( this ) );

        tbButton.setOnClickListener( new TbClickListener( this ) );

        lrThinButton.setOnClickListener( new LrThinClickListener( this ) );

        threeButton.setOnClickListener( new ThreeClickListener( this ) );

        fourButton.setOnClickListener( new FourClickListener( this ) );

        tbInvertedButton.setOnClickListener( new TbInvertedClickListener( this ) );


    }

    public void setCameraStyleListener( OnMirrorStyleListener listener ) {
        this.styleListener = listener;
    }

    public interface OnMirrorStyleListener {
        void onMirrorClicked();

        void onModeSelected( int mode );
    }


    /**
     * Resets all six icons first so only one mode appears selected; any value outside 1 to 6, such
     * as 0, leaves them all unselected.
     */
    public void setCurBottomBarMode( int mode ) {
        resetIcons();
        if (mode == 1) {
            lrButton.setImageResource( R.drawable.img_camera_tool_lr_select );
        } else if (mode == 2) {
            tbButton.setImageResource( R.drawable.img_camera_tool_tb_select );
        } else if (mode == 3) {
            lrThinButton.setImageResource( R.drawable.img_camera_tool_lr_thin_select );
        } else if (mode == 4) {
            threeButton.setImageResource( R.drawable.img_camera_tool_three_select );
        } else if (mode == 5) {
            fourButton.setImageResource( R.drawable.img_camera_tool_four_select );
        } else if (mode == 6) {
            tbInvertedButton.setImageResource( R.drawable.img_camera_tool_tb_inverted_select );
        }

    }

    /**
     * 重置所有icon
     */
    public void resetIcons() {
        // The mirror button's icon is not touched here.
        lrButton.setImageResource( R.drawable.img_camera_tool_lr );
        tbButton.setImageResource( R.drawable.img_camera_tool_tb );
        lrThinButton.setImageResource( R.drawable.img_camera_tool_lr_thin );
        threeButton.setImageResource( R.drawable.img_camera_tool_three );
        fourButton.setImageResource( R.drawable.img_camera_tool_four );
        tbInvertedButton.setImageResource( R.drawable.img_camera_tool_tb_inverted );
    }


}
