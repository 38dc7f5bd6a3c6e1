/*
 * Closes the label list: it sets the add flag, hides the list, shows the sticker surface again,
 * and tells the attached text view that the list is now hidden.
 */
package com.zenritec.collage.widget.label;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

class TextStickerClickListener implements View.OnClickListener {
    final ISListLabelView view;
    TextStickerClickListener(ISListLabelView labelView) {
        this.view = labelView;
    }

    @Override
    public void onClick(View v) {
        // Leaving the list without choosing a label ends replace mode.
        this.view.setAddFlag(true);
        // Hiding the list and showing the surface are each wrapped in their own try, so an
        // exception in the first step does not stop the second.
        try{
            this.view.setVisibility(View.INVISIBLE);
        }catch (Exception e){
            Map<String, String> map = new HashMap<String, String>();
            map.put("Text_SetVisible", "Text_SetVisible");
        }
        try{
            this.view.surfaceView.setSurfaceVisibility(View.VISIBLE);
        }catch (Exception e){
            Map<String, String> map = new HashMap<String, String>();
            map.put("showTextStickerSurfaceView", "showTextStickerSurfaceView");
        }
        // Only an attached text view gets the hidden notice.
        if (this.view.instaTextView != null) {
            this.view.instaTextView.onListLabelViewHidden();
        }
    }
}
