/*
 * Builds filters backed by app assets. Image assets are decoded with BitmapFactory and attached to
 * a BitmapFilter, data assets go to DataFileFilter or LookupStrengthFilter, and a colour can be
 * supplied as a one-pixel bitmap. Context is used only to reach the AssetManager. On a caught
 * failure, every method except createPointFilter returns a new plain GPUImageFilter, while
 * createPointFilter returns null. The reflection-based methods need the given class to have an
 * accessible no-argument constructor.
 */
package org.ixvoro.sys.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import java.io.IOException;

import org.ixvoro.sys.filter.gpu.father.BitmapFilter;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.filter.gpu.data.DataFileFilter;
import org.ixvoro.sys.filter.gpu.lookup.LookupStrengthFilter;
import org.ixvoro.sys.filter.gpu.distort.RadialBlurFilter;
import org.ixvoro.sys.filter.gpu.distort.SwirlFilter;

public class FilterFactory implements FilterUtilities {
    public static GPUImageFilter createPointFilter(Context context, String name, PointF point, float intensity, float radius, Class<? extends BitmapFilter> clazz) {
        Bitmap bitmap;
        GPUImageFilter filter = null;
        try {
            // decodeStream returns null for data it cannot decode, and a failed open also leaves
            // bitmap null. Either way the null bitmap is still passed to the filter below rather
            // than aborting.
            bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open(name));
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }
        try {
            // Only RadialBlurFilter and SwirlFilter are recognised, and any other class yields a
            // plain GPUImageFilter. An exception during construction or setBitmap yields null.
            if (clazz == RadialBlurFilter.class) {
                 BitmapFilter filter2 = new RadialBlurFilter(point, intensity, radius);
                filter2.setBitmap(bitmap);
                filter = filter2;
            }
            else if (clazz == SwirlFilter.class) {
                BitmapFilter filter2 = new SwirlFilter(point, intensity, radius);
                filter2.setBitmap(bitmap);
                filter = filter2;
            } else {
                filter = new GPUImageFilter();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            filter = null;
        }
        return filter;
    }

    public static GPUImageFilter createFilterFromAsset(Context context, String name, Class<? extends BitmapFilter> clazz) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            // The class is instantiated before the asset is opened, so a bad class and a bad asset
            // both end in the same fallback. A bitmap that fails to decode also falls back.
            BitmapFilter filter2 = clazz.newInstance();
            Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open(name));
            if (bitmap == null) {
                return filter;
            }
            filter2.setBitmap(bitmap);
            return filter2;
        } catch (Exception e) {
            e.printStackTrace();
            return filter;
        }
    }

    public static GPUImageFilter createDataFilterFromAsset(Context context, String name) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            DataFileFilter filter2 = new DataFileFilter();
            // Here the stream is stored with file type dat instead of being parsed by load, as
            // loadDataFilter does. Only IOException is caught, so other exceptions reach the
            // caller.
            filter2.setInputStream(context.getResources().getAssets().open(name));
            filter2.setFileType("dat");
            return filter2;
        } catch (IOException e) {
            e.printStackTrace();
            return filter;
        }
    }

    public static GPUImageFilter createFilter(Context context, Class<? extends BitmapFilter> clazz) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            // context is unused here. Any reflection failure, such as a missing no-argument
            // constructor or an abstract class, gives the fallback.
            return (BitmapFilter) clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return filter;
        }
    }

    /**
     * Behaves like createFilterFromAsset, with the class and the asset name in the other order.
     */
    public static GPUImageFilter createFilterWithImage(Context context, Class<? extends BitmapFilter> clazz, String name) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            BitmapFilter filter2 = clazz.newInstance();
            Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open(name));
            if (bitmap == null) {
                return filter;
            }
            filter2.setBitmap(bitmap);
            return filter2;
        } catch (Exception e) {
            e.printStackTrace();
            return filter;
        }
    }

    public static GPUImageFilter loadDataFilter(Context context, String name) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            DataFileFilter filter2 = new DataFileFilter();
            filter2.load(context.getResources().getAssets().open(name));
            return filter2;
        } catch (IOException e) {
            e.printStackTrace();
            return filter;
        }
    }

    public static GPUImageFilter createFilterWithColor(Context context, int color_int, Class<? extends BitmapFilter> clazz) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            BitmapFilter filter2 = clazz.newInstance();
            // The colour becomes a single 1x1 pixel bitmap, which is handed to the filter as its
            // image.
            filter2.setBitmap(Bitmap.createBitmap(new int[]{color_int}, 1, 1, Bitmap.Config.ARGB_4444));
            return filter2;
        } catch (Exception e) {
            e.printStackTrace();
            return filter;
        }
    }

    public static GPUImageFilter createDataFilterOfType(Context context, String name, Class<? extends DataFileFilter> clazz) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            DataFileFilter filter2 = clazz.newInstance();
            filter2.load(context.getResources().getAssets().open(name));
            return filter2;
        } catch (Exception e) {
            e.printStackTrace();
            return filter;
        }
    }

    /**
     * Only IOException is caught, so a runtime exception from the constructor, load or setStrength
     * reaches the caller.
     */
    public static GPUImageFilter createStrengthFilter(Context context, String name, float fixStrength) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            LookupStrengthFilter filter2 = new LookupStrengthFilter();
            filter2.load(context.getResources().getAssets().open(name));
            filter2.setStrength(fixStrength);
            return filter2;
        } catch (IOException e) {
            e.printStackTrace();
            return filter;
        }
    }

    public static GPUImageFilter createStrengthFilterOfType(Context context, String name, float fixStrength, Class<? extends LookupStrengthFilter> clazz) {
        GPUImageFilter filter = new GPUImageFilter();
        try {
            // Unlike createStrengthFilter, any exception, including a reflection failure, falls
            // back to the plain filter. Strength is applied only after load succeeds.
            LookupStrengthFilter LookupStrengthFilter = clazz.newInstance();
            LookupStrengthFilter.load(context.getResources().getAssets().open(name));
            LookupStrengthFilter.setStrength(fixStrength);
            return LookupStrengthFilter;
        } catch (Exception e) {
            e.printStackTrace();
            return filter;
        }
    }
}
