/*
 * Describes one special effect: the GPU filter class to build, two variant numbers, a value range,
 * alpha, a particle count and an optional native ad, plus filters attached at run time. Only eight
 * plain settings cross a Parcel; writeToParcel writes them and the Parcel constructor reads them
 * back in the same order via CREATOR. copy duplicates most settings but leaves the filters unset.
 * loadIcon picks its source by the icon type inherited from WBRes. SpecialEffectLock keeps a
 * per-name lock flag and a timestamp in CacheStore.
 */
package org.ixvoro.slideshow.filter.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.ads.NativeAd;

import org.ixvoro.slideshow.useless.filter.IFilterEffect;
import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.filter.gpu.father.GPUImageFilter;
import org.ixvoro.sys.marker.CacheStore;
import org.ixvoro.sys.resource.WBRes;

public class SpecialEffectRes extends WBRes implements Parcelable, IFilterEffect {

    /**
     * The filter class name as the provider gives it, such as GPUImageMirrorFilter; an ad entry
     * leaves it null.
     */
    private String filterClassName = null;
    /**
     * Neither filter is parcelled, and copy leaves both null.
     */
    private GPUImageFilter gpuFilter = null;
    private GPUImageFilter overlayFilter = null;
    /**
     * The range defaults to 0 to 1; setRange replaces both ends without checking their order.
     */
    private float minValue = 0.0f;
    private float maxValue = 1.0f;
    private int variant = 0;
    private int secondVariant = 0;
    private float alpha = 0.0f;
    private int particleCount = 0;
    private boolean visible = false;


    public int position = -1;
    public Object extraData = null;
    /**
     * adItem and nativeAd are neither parcelled nor copied, so a copy or an unparcelled entry is
     * never an ad entry.
     */
    private boolean adItem = false;
    // behind the 24-hour lock of SpecialEffectLock; the provider lists no locked effect
    private boolean lock = false;

    private NativeAd nativeAd = null;

    public SpecialEffectRes() {

    }

    public void setFilterClassName(String filterClassName) {
        this.filterClassName = filterClassName;
    }


    public void setOverlayFilter(GPUImageFilter filter) {
        this.overlayFilter = filter;
    }

    public void setParticleCount(int count) {
        this.particleCount = count;
    }

    public GPUImageFilter getOverlayFilter() {
        return this.overlayFilter;
    }

    public String getFilterClassName() {
        return filterClassName;
    }

    public int getVariant() {
        return variant;
    }

    public int getSecondVariant() {
        return secondVariant;
    }

    public int getParticleCount() {
        return particleCount;
    }

    public float getMinValue() {
        return minValue;
    }

    public boolean isVisible() {
        return visible;
    }

    @Override
    public void filter() {

    }

    @Override
    public void effect() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flag) {
        // The order must match the Parcel constructor exactly: string, float, float, int, int,
        // float, int, int. Name and icon settings are not written, so they are not restored.
        out.writeString(filterClassName);
        out.writeFloat(minValue);
        out.writeFloat(maxValue);
        out.writeInt(variant);
        out.writeInt(secondVariant);
        out.writeFloat(alpha);
        out.writeInt(this.particleCount);
        out.writeInt(position);
    }

    /**
     * Android's parceling finds the creator through this static field named CREATOR.
     */
    public static final Parcelable.Creator<SpecialEffectRes> CREATOR = new SpecialEffectResCreator();

    public void setGpuFilter(GPUImageFilter filter) {
        this.gpuFilter = filter;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public GPUImageFilter getGpuFilter() {
        return this.gpuFilter;
    }

    public void setRange(float start, float end) {
        this.minValue = start;
        this.maxValue = end;
    }

    public void setSecondVariant(int s) {
        this.secondVariant = s;
    }

    public void setVariant(int v) {
        this.variant = v;
    }

    /**
     * Of the WBRes settings, only name, icon file name and icon type carry over. extraData is
     * shared by reference, lock is kept, and the copy gets no filters, no ad data and visible
     * false.
     */
    public SpecialEffectRes copy() {
        SpecialEffectRes r = new SpecialEffectRes();
        r.setName(getName());
        r.setIconFileName(getIconFileName());
        r.setIconType(getIconType());

        r.filterClassName = filterClassName;
        r.gpuFilter = null;
        r.minValue = minValue;
        r.maxValue = maxValue;
        r.variant = variant;
        r.secondVariant = secondVariant;
        r.alpha = alpha;
        r.particleCount = particleCount;
        r.position = position;
        r.extraData = extraData;
        r.lock = lock;

        return r;
    }

    public SpecialEffectRes(Parcel in) {

        this.filterClassName = in.readString();
        this.minValue = in.readFloat();
        this.maxValue = in.readFloat();
        this.variant = in.readInt();
        this.secondVariant = in.readInt();
        this.alpha = in.readFloat();
        this.particleCount = in.readInt();
        this.position = in.readInt();
    }

    /**
     * RES icons load by resource id. ASSERT and ONLINE icons need a file name and yield null
     * without one, and any other type yields null.
     */
    public Bitmap loadIcon(Context context) {
        if (getIconType() == LocationType.RES) {
            return BitmapLoader.loadFromResource(context.getResources(), getIconID());
        } else if (getIconType() == LocationType.ASSERT) {
            String fName = getIconFileName();
            if (fName == null) return null;
            return BitmapLoader.loadFromAsset(context.getResources(), fName);
        } else if (getIconType() == LocationType.ONLINE) {
            String fName = getIconFileName();
            if (fName == null) return null;
            return BitmapLoader.loadFromFile(context, fName);
        } else return null;
    }

    /**
     * True for an effect behind the 24-hour lock: the picker offers the unlock dialog first.
     */
    public boolean hasLock() {
        return lock;
    }

    public void setAdItem(boolean value) {
        this.adItem = value;
    }

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
    }

    public static class SpecialEffectLock {
        private static String SPECIAL_EFFECT_LOCK_CONFIG_KEY = "special_effect_lock_config";
        private static String SPECIAL_EFFECT_LOCK_UNLOCK_TIME = "special_effect_last_unlock_time";

        /**
         * A missing or empty flag counts as unlocked. Boolean.valueOf gives true only for "true"
         * in any letter case, so a stored "false" or any other text reads as locked until the
         * timestamp check below.
         */
        public static boolean isUnlocked(Context context, String effectName) {
            String lockedString = CacheStore.getValue(context,
                    SPECIAL_EFFECT_LOCK_CONFIG_KEY, effectName);
            boolean bUnlocked = false;
            if (lockedString == null || lockedString.isEmpty()) {
                bUnlocked = true;
            } else {
                try {
                    bUnlocked = Boolean.valueOf(lockedString);
                } catch (Exception e) {
                    e.printStackTrace();
                    bUnlocked = true;
                }
            }
            if (!bUnlocked) {
                long currentTime = System.currentTimeMillis();
                // If the state was last set at time T, a locked entry reads unlocked from T +
                // 86400001 ms on, and at exactly T + 86400000 it is still locked. A missing or
                // unparsable timestamp leaves it locked.
                String unlockString = CacheStore.getValue(context, SPECIAL_EFFECT_LOCK_UNLOCK_TIME, effectName);
                if (unlockString != null && !unlockString.isEmpty()) {
                    try {
                        long lastUnlockTime = Long.valueOf(unlockString);
                        // the stored state expires one day after it was last set
                        if (currentTime - 86400000L > lastUnlockTime) {
                            bUnlocked = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return bUnlocked;
        }

        /**
         * Writes the flag and refreshes the timestamp together, so setting false locks the effect
         * for one day from now. A true flag makes isUnlocked ignore the timestamp.
         */
        public static void setUnlocked(Context context, String effectName, boolean unlocked) {
            CacheStore.setValue(context, SPECIAL_EFFECT_LOCK_CONFIG_KEY, effectName, String.valueOf(unlocked));
            CacheStore.setValue(context, SPECIAL_EFFECT_LOCK_UNLOCK_TIME, effectName, String.valueOf(System.currentTimeMillis()));
        }
    }
}
