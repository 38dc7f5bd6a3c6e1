/*
 * Builds the sticker folder path on external storage, <storage root>/<package
 * name>/Material/Stickers, which the sticker manager scans, checks and deletes from.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;
import android.os.Environment;

import org.ixvoro.slideshow.useless.ISticker;

public class StickerDirs implements ISticker{
	
    public static String getStickerDir(Context context){
        String pathBase = "/"+context.getApplicationContext().getPackageName();
        pathBase += "/Material/Stickers";
        return Environment.getExternalStorageDirectory().getPath()+pathBase;
    }

    @Override
    public void isa() {
    }

    @Override
    public void isb() {
    }

    @Override
    public void isc() {
    }
}
