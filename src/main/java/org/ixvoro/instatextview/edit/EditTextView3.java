package org.ixvoro.instatextview.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.ixvoro.instatextview.textview.BasicShadowView;
import org.ixvoro.instatextview.textview.BasicShadowView3;
import org.ixvoro.instatextview.utils.ColorBarView;

/**
 * The full text editor: colours and textures, colour and image backgrounds, emoji, and the
 * alignment, shadow, side traces and alpha panel.
 */
public class EditTextView3 extends EditTextView2 {
    /**
     * Whether an image background is on the text, and its size.
     */
    boolean backgroundImageShown;
    /**
     * The image size is stored as given. Only the height is applied, as the text field's minimum
     * height.
     */
    float backgroundImageWidth;
    float backgroundImageHeight;

    public EditTextView3(Context context) {
        super(context);
    }

    public EditTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected BasicShadowView createShadowPanel() {
        return new BasicShadowView3(getContext());
    }

    @Override
    protected View createColorPanel() {
        // The colour bar sits on top. The texture grid below it gets a height of 0 and a weight of
        // 1, so it fills whatever height the bar leaves.
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        ColorBarView colorBar = new ColorBarView(getContext());
        colorBar.setListener(new ColorPickerCallback(this));
        column.addView(colorBar);
        GridView textures = new GridView(getContext());
        textures.setNumColumns(6);
        ColorAdapter adapter = new ColorAdapter(getContext(), textEditor);
        textures.setAdapter(adapter);
        textures.setOnItemClickListener(adapter);
        // With a weight of 1 as the only weighted child, the grid takes all of the column's
        // remaining height.
        column.addView(textures, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return column;
    }

    @Override
    protected View createBackgroundPanel() {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // The colour background panel and the image grid both have a height of 0 and a weight of
        // 1, so they split the column's height equally.
        column.addView(super.createBackgroundPanel(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        GridView images = new GridView(getContext());
        images.setNumColumns(4);
        // This is passed as well as the text field, so a tap on an image can call
        // setBackgroundImageState and resetBackgroundState.
        ImageTextAdapter adapter = new ImageTextAdapter(getContext(), textEditor, this);
        images.setAdapter(adapter);
        images.setOnItemClickListener(adapter);
        column.addView(images, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return column;
    }

    /**
     * Records whether an image background is shown and its size; the text field is kept at least
     * as high as the image.
     */
    public void setBackgroundImageState(boolean shown, float width, float height) {
        backgroundImageShown = shown;
        backgroundImageWidth = width;
        backgroundImageHeight = height;
        // The cast truncates the height, so 120.7 becomes a minimum of 120 px. Without an image,
        // the minimum falls back to 0.
        textEditor.setMinimumHeight(shown ? (int) height : 0);
    }

    /**
     * Before another background is chosen: the colour background is removed and no image is
     * recorded.
     */
    public void resetBackgroundState() {
        // The colour background is removed first, then the image state is cleared, which also
        // drops the minimum height.
        textEditor.resetBackground();
        setBackgroundImageState(false, 0, 0);
    }
}
