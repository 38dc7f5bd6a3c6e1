package com.zenritec.collage.widget.collage;

/**
 * Passes a picked ratio's type and width:height parts on to the ratio listener, if set.
 */
class RatioCallbackListener implements ViewTemplateRatio.RatioAdapter.OnRatioItemClickListener {
    final ViewTemplateRatio ratio;

    RatioCallbackListener(ViewTemplateRatio ratio) {
        this.ratio = ratio;
    }

    @Override
    public void onRatioItemClick(int type, int ratioWidth, int ratioHeight) {
        if (ratio.ratioChangeListener != null) {
            ratio.ratioChangeListener.onRatioChanged(type, ratioWidth, ratioHeight);
        }
    }
}
