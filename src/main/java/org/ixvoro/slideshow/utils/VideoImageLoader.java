/*
 * Renders each video image into a bitmap and starts the loading task that uses it. renderImage
 * prefers an existing icon file, decoded as is. Otherwise it loads the media file through
 * BitmapLoader, rotates it, and draws a border over it. When blur is enabled, it centers a
 * non-square result on a square canvas filled with a blurred crop of the photo or a flat color.
 * Each intermediate bitmap is recycled once a step replaces it.
 */
package org.ixvoro.slideshow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;

import java.io.File;
import java.util.List;

import org.ixvoro.slideshow.border.BorderRenderer;
import org.ixvoro.slideshow.border.WBBorderRes;
import org.ixvoro.slideshow.homeflow.TaskExecutors;
import org.ixvoro.slideshow.useless.IUtil;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.effect.image.blur.BitmapBlur;

public class VideoImageLoader implements IUtil
{
    Context context;
    List<VideoImageRes> images;
    private int size;
    /**
     * When true, the load task also makes icons and saves newly rendered bitmaps to disk.
     */
    boolean makeIcons=false;
    private boolean useCache = false;
    public interface VideoLoadListener
    {
        public void onStart();
        public void onLoaded(List<Bitmap> images, List<VideoImageRes> sources);
        public void onFailed();
    }
    
    VideoLoadListener listener;
    
    final Handler handler = new Handler();

    /**
     * useCache is unboxed, so a null Boolean throws NullPointerException.
     */
    public VideoImageLoader(Context context, List<VideoImageRes> images, int renderSize, boolean makeIcons, Boolean useCache)
    {
        this.context = context;
        this.images = images;
        this.size = renderSize;
        this.makeIcons = makeIcons;
        this.useCache = useCache;
    }
    
    /**
     * The listener is set before startLoading, so the task sees it from its first step.
     */
    public static void load(Context context, List<VideoImageRes> images, int renderSize, boolean makeIcons, 
                                                                        VideoLoadListener listener, Boolean useCache)
    {
        VideoImageLoader loader = new VideoImageLoader(context, images, renderSize, makeIcons, useCache);
        loader.setListener(listener);
        loader.startLoading();
    }
    
    public void setListener(VideoLoadListener listener)
    {
        this.listener = listener;
    }

    public void startLoading()
    {
        BitmapManager cacheManager = null;
        if(useCache)
        {
            cacheManager = BitmapManager.getInstance();
        }
        
        TaskExecutors.getExecutor().execute(new VideoImageLoadTask(this, cacheManager));
    }

    
    /**
     * Returns null for a null entry, a missing media path, or a failed load. The load task calls
     * it on its worker thread.
     */
    public Bitmap renderImage(VideoImageRes vir)
    {
        if(vir == null)
        {
            return null;
        }
        
        Bitmap bitmap = null;
        
        String iconPath = vir.getIconPath();
        
        // An existing icon file skips all rendering, so no rotation, border or blur is applied. A
        // decode failure returns null rather than falling back to the media file.
        if(iconPath != null && new File(iconPath).exists())
        {
            try
            {
                bitmap = BitmapFactory.decodeFile(iconPath);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                
                bitmap = null;
            }
            
            return bitmap;
        }
        
        String path = vir.getMediaPath();
        // The value from getMediaType is used as the rotation angle in degrees.
        int orientation =   vir.getMediaType();

        if (path != null)
        {
            bitmap = BitmapLoader.loadBitmap(path, size);
            if(bitmap == null)
            {
                return null;
            }

            // Example: 90 turns a 400x300 bitmap into 300x400. The old bitmap is recycled only if
            // createBitmap made a new one.
            if(orientation != 0)
            {   
                Matrix matrix = new Matrix();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();

                matrix.setRotate(orientation);
                Bitmap bit = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
                
                if(bitmap != bit)
                {
                    if(bitmap != null && !bitmap.isRecycled())
                    bitmap.recycle();
                }
                bitmap = bit;
            }
            WBBorderRes res = vir.getBorder();
            if(res != null)
            {
                Bitmap forground = null;
                
                // Image borders come ready-made from the resource. Other types are drawn at the
                // photo's size.
                if(res.getBorderType() != null && res.getBorderType() == WBBorderRes.BorderType.IMAGE)
                {
                    forground = res.getImage();
                }
                else
                {
                    forground = BorderRenderer.createBorderBitmap(context, bitmap.getWidth(), bitmap.getHeight(), res, null);
                }
                Matrix matrix = new Matrix();

                // Scales the border to cover the photo exactly. Example: a 200x100 border over an
                // 800x600 photo scales by 4 and 6.
                matrix.postScale(bitmap.getWidth() / (float) forground.getWidth(), 
                                 bitmap.getHeight() / (float) forground.getHeight());

                // A new canvas at the photo's size that holds the border first.
                Bitmap fb =
                    Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                
                Canvas canvas = new Canvas(fb);
                
                canvas.drawBitmap(forground, matrix, null);
                
                // Recycled once drawn, since fb now holds its pixels.
                if (forground != null && !forground.isRecycled())
                {
                    forground.recycle();
                }
                
                Rect dst = new Rect(
                                    0, 
                                    0, 
                                    bitmap.getWidth(), 
                                    bitmap.getHeight());
                
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // the border stays above the photo
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

                // With DST_ATOP the photo is the source and the border the destination. The border
                // stays on top and the photo shows through its transparent parts.
                canvas.drawBitmap(bitmap, null, dst, paint);
                
                // The bordered copy replaces the photo, so the plain photo is freed.
                bitmap.recycle();
                
                bitmap = fb;
            }
            
            // The blur step changes only non-square bitmaps; square ones are returned as they are.
            if(vir.isBlurEnabled())
            {
                if(bitmap != null && !bitmap.isRecycled())
                {
                    //对图像bitmap进行模糊处理
                    if(bitmap.getHeight() != bitmap.getWidth())
                    {
                        // The photo is later drawn at its own size, centered. Example: size 600
                        // and a 600x400 photo leave 100-pixel bands above and below.
                        Bitmap image = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                        
                        Canvas canvas = new Canvas(image);
                        
                        // When isUseCache is true, the backdrop is a blurred crop of the photo;
                        // otherwise it is a flat background color.
                        if(vir.isUseCache())
                        {
                            // blurred, center-cropped copy of the photo as background
                            int maxWidth = 200;
                            // side is the smaller of 200 and the canvas size. The blurred square
                            // is then stretched to fill the canvas. Example: size 600 gives side
                            // 200, scaled up 3 times.
                            int side;
                            if (image.getWidth() < maxWidth)
                                side = image.getWidth();
                            else
                                side = maxWidth;
                            if (image.getHeight() < side)
                                side = image.getHeight();
                            Bitmap draw = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(draw);
                            // Centered square crop for a tall bitmap. Example: 400x600 takes rows
                            // 100 to 500.
                            Rect src = new Rect(0,
                                                (bitmap.getHeight() - bitmap.getWidth()) / 2,
                                                bitmap.getWidth(),
                                                (bitmap.getHeight() + bitmap.getWidth()) / 2);
                            // A wide bitmap takes centered columns instead. Example: 600x400 takes
                            // columns 100 to 500.
                            if (bitmap.getWidth() > bitmap.getHeight())
                            {
                                src = new Rect((bitmap.getWidth() - bitmap.getHeight()) / 2,
                                               0,
                                               (bitmap.getWidth() + bitmap.getHeight()) / 2,
                                               bitmap.getHeight());
                            }
                            c.drawBitmap(bitmap, src, new Rect(0, 0, side, side), null);
                            System.currentTimeMillis();
                            Bitmap dbitmap = BitmapBlur.blur(draw, 16, true);
                            System.currentTimeMillis();
                            // If the blur gives nothing, the canvas stays transparent behind the
                            // photo.
                            if(dbitmap != null && !dbitmap.isRecycled())
                            {
                                canvas.drawBitmap(dbitmap, new Rect(0, 0, side, side), new Rect(0, 0, size, size), null);
                                dbitmap.recycle();
                            }
                        }
                        else
                        {
                            // Fills the canvas with the background color before the photo is drawn
                            // on top.
                            canvas.drawColor(vir.getBackgroundColor());
                        }
                        
                        canvas.drawBitmap(bitmap, 
                                        (size - bitmap.getWidth()) / 2, 
                                        (size - bitmap.getHeight()) / 2,
                                        null);
                        
                        // The square image replaces the photo, which is freed.
                        if(bitmap != null && !bitmap.isRecycled())
                        {
                            bitmap.recycle();
                        }
                        bitmap = image;
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    public void iua()
    {
        
    }

    @Override
    public void iub()
    {
        
    }

    @Override
    public void iuc()
    {
        
    }
}
