/*
 * Loads bitmaps for a sticker from app assets, a local file or a per-sticker folder on external
 * storage, choosing the source by the location type kept in the base resource.
 * getLocalImageBitmap, getIconBitmap and getImageBitmap each branch on that type. CACHE entries
 * are decoded straight from their stored path at full size, asset icons at half size, and other
 * types go to the base class or BitmapLoader. getImageBitmap hands its result to the listener
 * within the same call instead of returning it. Within this class, the sample size set by
 * setSampleSize is read only by the ONLINE branch, where it names the last folder of the cached
 * path.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ixvoro.slideshow.useless.ISticker;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.resource.WBImageRes;
import org.ixvoro.sys.resource.WBRes;

public class BitmapSticker extends WBImageRes implements ISticker{

	/**
	 * Defaults to 1. StickerManager2 sets it from the file's position when it builds items.
	 */
	private int sampleSize = 1;

	@Override
	public void isa() {

	}

	@Override
	public void isb() {

	}

	@Override
	public void isc() {

	}

	public BitmapSticker(){
		super();
	}

	/**
	 * Decodes an asset as RGB_565, two bytes per pixel instead of four, and inSampleSize shrinks
	 * each side by that factor, so 2 turns a 200x200 icon into 100x100. Returns null for a null
	 * id, or when opening or decoding throws, after printing the exception.
	 */
	public static Bitmap decodeAssetBitmap(Context context, String fileId, int inSampleSize) {
		if (fileId == null){
			return null;
		}
		InputStream is = null;
		Bitmap bmp = null;
		try {
			is = context.getResources().getAssets().open(fileId);  
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig  = Bitmap.Config.RGB_565;
			options.inSampleSize = inSampleSize;
			options.inPurgeable = true;
			options.inInputShareable = true;
			bmp = BitmapFactory.decodeStream(is, null, options);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bmp;
	}


	/**
	 * Decodes a file path as ARGB_8888, so transparency is kept, unlike the RGB_565 asset path. An
	 * IOException such as a missing file is printed, and null is returned.
	 */
	private Bitmap decodeFile(Context mContext,String full_filename, int inSampleSize) {
        Bitmap bmp = null;
        try {
        	FileInputStream fis = new FileInputStream(full_filename);
            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inSampleSize = inSampleSize;
            options.inPurgeable = true;
            options.inInputShareable = true;
            
            options.inPreferredConfig  = Bitmap.Config.ARGB_8888;
            
			bmp = BitmapFactory.decodeStream(fis, null, options);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}
	
	public void setSampleSize(int size){
		sampleSize = size;
	}

	@Override
	public Bitmap getLocalImageBitmap() {
		Bitmap bm = null;
		if (imageType == null){
			return null;
		}
		// CACHE images are read directly from the absolute path stored as the image file name, at
		// full size.
		if (imageType == WBRes.LocationType.CACHE){
			bm = decodeFile(context, getImageFileName(), 1);
		} else {
			bm = super.getLocalImageBitmap();
		}
		return bm;
	}
	
	@Override
	public Bitmap getIconBitmap() {
		Bitmap bm = null;
		if (getIconFileName() == null){
			return null;
		}
		// Icons take one of three routes: CACHE files at full size, assets at half size, and
		// anything else through the base class.
		if (getIconType() == WBRes.LocationType.CACHE){
			bm = decodeFile(context, getIconFileName(), 1);
		} else if (getIconType() == WBRes.LocationType.ASSERT){
			bm = decodeAssetBitmap(context, getIconFileName(), 2);
		} else {
			bm = super.getIconBitmap();
		}
		return bm;
	}
	
	@Override
	public void getImageBitmap(Context mContext, ImageLoadListener iCallback) {
		if (imageType == null){
			if (iCallback != null){
				iCallback.onLoadFailed();
				return;
			}
		}
		// Each matching branch passes its bitmap to onLoadFinished, even a null one from a failed
		// decode. A type outside the four listed reaches no callback.
		WBRes.LocationType rt = imageType; 
		if (rt == WBRes.LocationType.RES) {
			if (iCallback != null) {
				iCallback.onLoadFinished(BitmapLoader
						.loadFromResources(mContext.getResources(), imageFileName));
			}
		} else if (rt == WBRes.LocationType.ASSERT) {
			if (iCallback != null) {
				iCallback.onLoadFinished(BitmapLoader
						.loadFromResources(mContext.getResources(), imageFileName));
			}
		} else if (rt == WBRes.LocationType.CACHE){
			Bitmap bm = decodeFile(mContext, getImageFileName(), 1);
			
			if (iCallback != null) {
				iCallback.onLoadFinished(bm);
			}
		} else if (rt == WBRes.LocationType.ONLINE) {
            // ONLINE stickers are looked up by name and sample size, so name "cat" with size 3
            // reads <sticker dir>/cat/3.
            final Bitmap stickItemBitmap = loadCachedBitmap(mContext, getName(), getSampleSize());
            if (iCallback != null) {
                iCallback.onLoadFinished(stickItemBitmap);
            }
        }
	}
    /**
     * Builds <sticker dir>/<filePath>/<mDataSize> and loads it only if that file exists; otherwise
     * it returns null.
     */
    public Bitmap loadCachedBitmap(Context mContext,String filePath, int mDataSize) {
        File cached = new File(getStickerDirPath(mContext) + "/"+filePath + "/" + mDataSize);
        Bitmap localBitmap = null;
        if (cached.exists()) {
            localBitmap = BitmapLoader.loadFromPath(mContext, cached.getAbsolutePath());
        }
        return localBitmap;
    }
    
    /**
     * Gives the same path as StickerDirs.getStickerDir: the external storage root plus /<package
     * name>/Material/Stickers.
     */
    public String getStickerDirPath(Context context){
        String pathBase = "/"+context.getApplicationContext().getPackageName();
        pathBase += "/Material/Stickers";
        return Environment.getExternalStorageDirectory().getPath()+pathBase;
    }

	public  int getSampleSize() {
		return sampleSize;
	}
}
