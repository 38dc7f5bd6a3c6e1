package org.ixvoro.slideshow.theme;

import org.ixvoro.slideshow.useless.ITheme;

/**
 * One input image of a theme filter. type 0 is an image file (path, in the assets or the theme's
 * save folder), type 1 a web resource (webName), type 2 a photo of the slideshow: basePath 0 is
 * the first photo and 1 the last one, onSdCard -1 means it is taken as it is played. flag is the
 * layer's opacity (0..1) and step, when above 0, the share of the frame the layer is scaled to.
 */
public class LayerSource implements ITheme {
    /**
     * The defaults describe an opaque image-file layer at its fitted size: type 0, flag 1, step 0.
     */
    public int type = 0;
    public String path = null;
    public String webName = null;
    public int onSdCard = 0;
    public int basePath = 0;
    public float flag = 1.0f;
    public float step = 0.0f;

    @Override
    public void ita() {
    }

    @Override
    public void itb() {
    }

    @Override
    public void itc() {
    }
}
