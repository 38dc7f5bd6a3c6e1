/*
 * Reports whether a sticker group was bought with coins by checking for any value stored under the
 * group's uniqid with the key has_buy_use_coin.
 */
package org.ixvoro.slideshow.sticker;

import android.content.Context;

import org.ixvoro.slideshow.sticker.scrollviewPager.GroupRes;
import org.ixvoro.slideshow.useless.ISticker;
import org.ixvoro.sys.marker.CacheStore;

public class StickerPurchase implements ISticker {
	
    public static boolean isBoughtWithCoin(Context context,GroupRes res){
        return CacheStore.get(context, res.getUniqid(), "has_buy_use_coin") != null;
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
