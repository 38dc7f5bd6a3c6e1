/*
 * Assembles a picture-in-picture render group: after the filters passed in, it adds two Gaussian
 * blur passes (vertical, then horizontal) when the blur radius is not 0, then a MaskBlendFilter,
 * then a BitmapInputFilter. Bitmaps are handed to the mask filter and the bitmap filter, and an
 * input bitmap is recycled from the draw queue. updateMaskTransform maps a normalized region into
 * the video's unrotated frame, fits it to the frame's aspect ratio and passes the resulting scale
 * and translate to the mask filter, also rescaling the vertical blur pass.
 */
package org.ixvoro.videoeffect.pip.filter;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

import org.ixvoro.mediautils.utils.MediaInfo;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilterGroup;
import org.ixvoro.sys.marker.Logger;

public class PIPRenderFilter  extends GPUImageFilterGroup {

    private GaussianBlurFilter[] blurPasses;
    private final MaskBlendFilter maskFilter;
    private final BitmapInputFilter bitmapHolder;

    public PIPRenderFilter(List<GPUImageFilter> filters) {
        this(filters, 10);
    }

    public PIPRenderFilter(List<GPUImageFilter> filters, boolean isRadius) {
        // true gives radius 10, which yields a 22-wide kernel; false turns blurring off.
        this(filters, isRadius ? 10 : 0);
    }

    public PIPRenderFilter(List<GPUImageFilter> filters, int blurRadius) {
        super(filters);
        // With radius 0 blurPasses stays null, and updateBlurScale then returns without doing
        // anything.
        if (blurRadius != 0) {
            blurPasses = new GaussianBlurFilter[2];
            for (int i = 0; i < blurPasses.length; i++) {
                blurPasses[i] = GaussianBlurFilter.create(blurRadius);
                // The loop index is the direction, so pass 0 is vertical and pass 1 horizontal.
                blurPasses[i].setDirection(i);
                addFilter(blurPasses[i]);
            }
        }


        maskFilter = new MaskBlendFilter();
        addFilter(maskFilter);
        bitmapHolder = new BitmapInputFilter();
        addFilter(bitmapHolder);

    }

    public void setMaskBitmap(Bitmap bm) {
        maskFilter.setBitmap(bm);
    }
    public void setInputBitmap(Bitmap bm) {
        bitmapHolder.setBitmap(bm);

        // Queues recycling of the same bitmap on the draw queue, so the caller must not use bm
        // again once drawing has run.
        runOnDraw(new BitmapRecycler(this, bm));
    }
    public void updateBlurScale(MediaInfo videoInfo) {
        if (blurPasses == null) return;
        // Always gives a scale of at least 1, the longer side over the shorter: a ratio of 0.5
        // gives 2, and a ratio of 2 also gives 2.
        float ratio = videoInfo.getHeight() / videoInfo.getWidth();
        float scale = 1;
        if (ratio < 1) {
            scale = 1 / ratio;
        } else {
            scale = ratio;
        }
        // Only the vertical pass gets the aspect scale.
        blurPasses[0].setAspectScale(scale);
    }
    public void updateMaskTransform(MediaInfo videoInfo, RectF rectF) {
        Logger.log("videoinfo", "width=" + videoInfo.getWidth() + "\t" +
                "height=" + videoInfo.getHeight() + "\t" +
                "angle=" + videoInfo.getRotation() + "\n" +
                "rectF.left=" + rectF.left * 612.0F + "\t" +
                "rectF.top=" + rectF.top * 612.0F + "\t" +
                "rectF.right=" + rectF.right * 612.0F + "\t" +
                "rectF.bottom=" + rectF.bottom * 612.0F);
        updateBlurScale(videoInfo);
        // Works on a copy so the caller's rect is left unchanged.
        RectF region = new RectF(rectF);
        float[] scale = new float[2];
        float[] translate = new float[2];

        float viewRatio = 1;
        float imageRatioScreen;
        // Landscape frames put width/height into viewRatio and keep imageRatioScreen at 1;
        // otherwise viewRatio stays 1 and imageRatioScreen is height/width.
        if (videoInfo.getWidth() > videoInfo.getHeight()) {
            viewRatio = videoInfo.getWidth() / videoInfo.getHeight();
            imageRatioScreen = 1;
        } else {
            imageRatioScreen = videoInfo.getHeight() / videoInfo.getWidth();
        }
        // map the region into the video's unrotated frame
        RectF rectFCache = new RectF(region);
        // Reads from the untouched copy so no side is overwritten before it is used; e.g. at 90
        // degrees (0.1, 0.2, 0.5, 0.6) becomes (0.2, 0.5, 0.6, 0.9). Rotations other than 90, 180
        // and 270 leave the region as it is.
        switch ((int) videoInfo.getRotation()) {
            case 90:
                region.left = rectFCache.top;
                region.top = 1 - rectFCache.right;
                region.right = rectFCache.bottom;
                region.bottom = 1 - rectFCache.left;
                break;
            case 180:
                region.left = 1 - rectFCache.right;
                region.top = 1 - rectFCache.bottom;
                region.right = 1 - rectFCache.left;
                region.bottom = 1 - rectFCache.top;
                break;
            case 270:
                region.left = 1 - rectFCache.bottom;
                region.top = rectFCache.left;
                region.right = 1 - rectFCache.top;
                region.bottom = rectFCache.right;
                break;
            default:
                break;
        }
        // Fits by height when the frame is wider than the region, otherwise by width;
        // Float.compare adds only the sign of the region's extent. Example with viewRatio 1.778,
        // imageRatioScreen 1 and region (0.25, 0.25, 0.75, 0.75): scale 2 and 2, translate x 0.25
        // - (1.778/2 - 0.5)/2 ≈ 0.056, y 0.25.
        if (viewRatio / imageRatioScreen > Math.abs(region.width() / region.height())) {
            scale[0] = (Float.compare(region.right, region.left) * imageRatioScreen) / Math.abs(region.height());
            scale[1] = imageRatioScreen / region.height();
            translate[0] = region.left - ((viewRatio / scale[0] - region.width()) / 2);
            translate[1] = region.top;
        } else {
            scale[0] = viewRatio / region.width();
            scale[1] = (Float.compare(region.bottom, region.top) * viewRatio) / Math.abs(region.width());
            translate[0] = region.left;
            translate[1] = region.top - ((imageRatioScreen / scale[1] - region.height()) / 2);
        }
        // Divides out the frame ratios; in the example above scale x becomes 2/1.778 = 1.125 and y
        // stays 2.
        scale[0] = scale[0] / viewRatio;
        scale[1] = scale[1] / imageRatioScreen;


        maskFilter.setTransform(scale, translate);

    }
}
