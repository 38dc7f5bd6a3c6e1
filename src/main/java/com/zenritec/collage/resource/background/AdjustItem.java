/*
 * Pairs a named resource entry with one adjustment mode, so a list entry carries both its label
 * and the mode it selects.
 */
package com.zenritec.collage.resource.background;

import com.zenritec.collage.widget.collage.ViewTemplateAdjust.ADJUST_MODE;

import org.ixvoro.sys.resource.WBRes;

public class AdjustItem extends WBRes {
    private ADJUST_MODE adjustMode;

    public ADJUST_MODE getAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(ADJUST_MODE mode) {
        this.adjustMode = mode;
    }
}
