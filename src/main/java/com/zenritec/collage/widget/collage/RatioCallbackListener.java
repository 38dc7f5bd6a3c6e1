package com.zenritec.collage.widget.collage;

/**
 * Passes a picked ratio's width:height parts and type on to the ratio listener, if set.
 */
class RatioCallbackListener implements ViewTemplateRatio.RatioAdapter.OnRatioItemClickListener {
    final ViewTemplateRatio ratio;

    RatioCallbackListener(ViewTemplateRatio ratio) {
        this.ratio = ratio;
    }

    @Override
    public void onRatioItemClick(int ratioWidth, int ratioHeight, int ratioType) {
        if (ratio.ratioChangeListener != null) {
            ratio.ratioChangeListener.onRatioChanged(ratioWidth, ratioHeight, ratioType);
        }
    }
}
