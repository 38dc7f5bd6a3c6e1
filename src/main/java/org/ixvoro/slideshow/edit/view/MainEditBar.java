/*
 * Builds a horizontal bar of nine edit buttons from view_main_edit_bar and reports taps as
 * EditBtnType values. All buttons share one click handler that maps the tapped view's id to a type
 * and passes it to the EditBarListener given through setMainEditBarListener. Each constructor
 * inflates the layout and sizes every button to the screen width divided by 4.5, with the
 * slEditbar container set to nine button widths.
 */
package org.ixvoro.slideshow.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.useless.edit.IEditView;
import org.ixvoro.sys.marker.ScreenUtils;

public class MainEditBar extends FrameLayout implements IEditView {

    /**
     * 编辑按键功能定义
     */
    public enum EditBtnType {
        /**
         * Each constant is sent for exactly one button id in EditBtnClickHandler.
         */
        Edit, Text, Filter, Sticker, MovieSticker, MutiMusic
        , RecordAudio, Trans, SpecialEffect
    }

    /**
     * Null until setMainEditBarListener is called; taps before then are dropped.
     */
    private EditBarListener listener;
    /**
     * Field initializers run before the constructor body, so this handler exists when initViews
     * attaches it to the buttons.
     */
    private EditBtnClickHandler clickHandler = new EditBtnClickHandler();

    class EditBtnClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            if (v != null) {
                // Only the nine ids wired in initViews reach here; any other id matches no case
                // and is ignored.
                switch (v.getId()) {
                    case R.id.text:
                        listener.onEditBtnClick(EditBtnType.Text);
                        break;
                    case R.id.txtFilter:
                        listener.onEditBtnClick(EditBtnType.Filter);
                        break;
                    case R.id.txtSticker:
                        listener.onEditBtnClick(EditBtnType.Sticker);
                        break;
                    case R.id.txtMovieSticker:
                        listener.onEditBtnClick(EditBtnType.MovieSticker);
                        break;
                    case R.id.txtMusic:
                        listener.onEditBtnClick(EditBtnType.MutiMusic);
                        break;
                    case R.id.txtVoice:
                        listener.onEditBtnClick(EditBtnType.RecordAudio);
                        break;
                    case R.id.btnEdit:
                        listener.onEditBtnClick(EditBtnType.Edit);
                        break;
                    case R.id.txtTrans:
                        listener.onEditBtnClick(EditBtnType.Trans);
                        break;
                    case R.id.txtSpEffect:
                        listener.onEditBtnClick(EditBtnType.SpecialEffect);
                        break;
                }
            }
        }
    }


    public interface EditBarListener {
        public void onEditBtnClick(EditBtnType type);
    }

    public MainEditBar(Context context) {
        super(context);
        initViews(context);
    }

    public MainEditBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainEditBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setMainEditBarListener(EditBarListener listener) {
        this.listener = listener;
    }

    private void initViews(Context context) {
        // Inflating with attachToRoot true puts the layout's children directly inside this
        // FrameLayout, so findViewById below finds the buttons.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_main_edit_bar, this, true);

        // Every id must exist in the layout, or findViewById returns null and this call throws.
        findViewById(R.id.btnEdit).setOnClickListener(clickHandler);
        findViewById(R.id.text).setOnClickListener(clickHandler);
        findViewById(R.id.txtFilter).setOnClickListener(clickHandler);
        findViewById(R.id.txtSticker).setOnClickListener(clickHandler);
        findViewById(R.id.txtMovieSticker).setOnClickListener(clickHandler);
        findViewById(R.id.txtMusic).setOnClickListener(clickHandler);
        findViewById(R.id.txtVoice).setOnClickListener(clickHandler);
        findViewById(R.id.txtTrans).setOnClickListener(clickHandler);
        findViewById(R.id.txtSpEffect).setOnClickListener(clickHandler);


        // Width divided by 4.5 so four and a half buttons span the screen; for a 1080 px screen
        // each button is 240 px.
        int buttonW = (int) ((ScreenUtils.getScreenWidth(context) * 1.0f) / (2 + 2.5f));

        findViewById(R.id.btnEdit).getLayoutParams().width = buttonW;
        findViewById(R.id.text).getLayoutParams().width = buttonW;
        findViewById(R.id.txtFilter).getLayoutParams().width = buttonW;
        findViewById(R.id.txtSticker).getLayoutParams().width = buttonW;
        findViewById(R.id.txtSpEffect).getLayoutParams().width = buttonW;
        findViewById(R.id.txtMovieSticker).getLayoutParams().width = buttonW;
        findViewById(R.id.txtMusic).getLayoutParams().width = buttonW;
        findViewById(R.id.txtVoice).getLayoutParams().width = buttonW;
        findViewById(R.id.txtTrans).getLayoutParams().width = buttonW;
        // Nine buttons side by side need nine widths, 2160 px in the 1080 px example, twice the
        // screen width; sizes are set during construction, before the first layout pass.
        findViewById(R.id.slEditbar).getLayoutParams().width = buttonW * 9;
    }


    /**
     * The reset and IEditView hooks do nothing here; this bar keeps no state.
     */
    public void reset() {

    }

    @Override
    public void cantWork() {

    }

    @Override
    public void didntWork() {

    }
}
