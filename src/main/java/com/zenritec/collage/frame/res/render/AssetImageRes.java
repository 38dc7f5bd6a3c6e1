/*
 * Base for border image sets that decode their bitmaps from the app's asset folder by path.
 */
package com.zenritec.collage.frame.res.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import org.ixvoro.sys.resource.WBImageRes;

public class AssetImageRes extends WBImageRes {
    public boolean loaded = false;

    /**
     * 从资源文件加载位图
     *
     * @param context
     * @param asset   资源文件名
     * @return 返回加载完成的位图，失败时为null
     */
    protected Bitmap loadAsset(Context context, String asset) {
        Bitmap bitmap = null;
        try {
            // Each call opens and decodes the asset anew; decodeStream also returns null when the
            // data is not a decodable image.
            bitmap = BitmapFactory.decodeStream(context.getAssets().open(asset));

        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
