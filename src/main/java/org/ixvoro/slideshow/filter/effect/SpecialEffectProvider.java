/*
 * Builds a fixed catalog of SpecialEffectRes entries and serves them by index or by name. Each
 * entry names a GPU filter class, an asset icon and two variant numbers. The constructor taking a
 * NativeAd yields 21 entries, with an ad entry at index 4. The no-argument constructor yields 26
 * entries and no ad. Entries for GPUImageParticleSystemFilter and GPUImageParticleSystemFilter2
 * get a drawable resource id as their second variant, and the rest get 0. Only the constructors
 * fill the list, so indexes stay stable for the provider's lifetime.
 */
package org.ixvoro.slideshow.filter.effect;

import beauty.musicvideo.collagemaker.videoshow.R;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.useless.filter.IFilterEffect;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.manager.ImageResSource;

public class SpecialEffectProvider implements ImageResSource, IFilterEffect {
    /**
     * getCount, getRes and findByName read this list, and the ad entry counts toward getCount.
     */
    private List<SpecialEffectRes> effects = new ArrayList();

    @Override
    public int getCount() {
        return effects.size();
    }

    @Override
    public void filter() {

    }

    @Override
    public void effect() {

    }

    /**
     * Every entry built here loads its icon from assets (the ASSERT location type), so
     * assetFileName is a path under the app's assets. The name is what findByName matches.
     */
    protected SpecialEffectRes createEffect(String name, String assetFileName, String filterClassName, int variant, int secondVariant) {
        SpecialEffectRes r = new SpecialEffectRes();
        r.setName(name);
        r.setIconFileName(assetFileName);
        r.setIconType(WBRes.LocationType.ASSERT);
        r.setFilterClassName(filterClassName);
        r.setVariant(variant);
        r.setSecondVariant(secondVariant);

        return r;
    }

    /**
     * Same as createEffect, plus a third int stored with setParticleCount. The only callers pass a
     * second drawable resource id there, not a count.
     */
    protected SpecialEffectRes createEffectWithExtra(String name, String assetFileName, String filterClassName, int variant, int secondVariant, int particleCount) {
        SpecialEffectRes r = new SpecialEffectRes();
        r.setName(name);
        r.setIconFileName(assetFileName);
        r.setIconType(WBRes.LocationType.ASSERT);
        r.setFilterClassName(filterClassName);
        r.setVariant(variant);
        r.setSecondVariant(secondVariant);
        r.setParticleCount(particleCount);

        return r;
    }

    /**
     * An ad entry has no name, icon or filter class, so findByName skips it. It is added even when
     * ad is null.
     */
    private SpecialEffectRes createAdEffect(NativeAd ad) {
        SpecialEffectRes r = new SpecialEffectRes();
        r.setNativeAd(ad);
        r.setAdItem(true);
        return r;
    }


    /**
     * Entry order is display order, so with the ad at index 4, getRes(5) returns SnowFlake.
     */
    public SpecialEffectProvider(NativeAd ad) {
        effects.add(createEffect("Flare", "particle/flare.jpg", "GPUImageParticleSystemFilter", 6, R.drawable.particle_flare));
        effects.add(createEffect("Lip", "particle/lips.jpg", "GPUImageParticleSystemFilter", 5, R.drawable.particle_lip));
        // One filter class can back several effects through the variant: Ghost1 and Ghost2 both
        // use GPUImageZoomFilter, with variants 0 and 1.
        effects.add(createEffect("Ghost1", "particle/Ghost1.png", "GPUImageZoomFilter", 0, 0));
        effects.add(createEffect("Music", "particle/music.png", "GPUImageSolarSystemFilter", 0, 0));
        effects.add(createAdEffect(ad));
        effects.add(createEffect("SnowFlake", "particle/snow.jpg", "GPUImageSnowSystemFilter", 0, 0));
        effects.add(createEffect("Ghost2", "particle/Ghost2.png", "GPUImageZoomFilter", 1, 0));
        effects.add(createEffect("Heart Fly", "particle/heart_fly.jpg", "GPUImageParticleSystemFilter", 2, R.drawable.particle_heart_fly));
        effects.add(createEffect("Color1", "particle/color1.png", "GPUImageGrayToColorFilter", 0, 0));
        effects.add(createEffect("Reverse1", "particle/reverse1.png", "GPUImageReverseFilter", 0, 0));
        effects.add(createEffect("Heart", "particle/heart.jpg", "GPUImageParticleSystemFilter", 3, R.drawable.particle_heart));
        effects.add(createEffect("Rose", "particle/rose.jpg", "GPUImageParticleSystemFilter", 0, R.drawable.particle_rose));
        effects.add(createEffect("Meteor", "particle/stars.jpg", "GPUImageParticleSystemFilter", 4, R.drawable.particle_stars));
        effects.add(createEffect("Mirror1", "particle/mirror1.png", "GPUImageMirrorFilter", 1, 0));
        // Mirror names do not give the variant: Mirror10 is GPUImageMirror2Filter variant 5, while
        // Mirror1 is GPUImageMirrorFilter variant 1.
        effects.add(createEffect("Mirror10", "particle/mirror10.png", "GPUImageMirror2Filter", 5, 0));
        effects.add(createEffect("Color2", "particle/color2.png", "GPUImageGrayToColorFilter", 1, 0));
        effects.add(createEffect("Reverse2", "particle/reverse2.png", "GPUImageReverseFilter", 1, 0));
        effects.add(createEffect("Mirror6", "particle/mirror6.png", "GPUImageMirror2Filter", 1, 0));
        effects.add(createEffect("Mirror3", "particle/mirror3.png", "GPUImageMirrorFilter", 3, 0));
        effects.add(createEffect("Mirror9", "particle/mirror9.png", "GPUImageMirror2Filter", 4, 0));
        effects.add(createEffect("Mirror7", "particle/mirror7.png", "GPUImageMirror2Filter", 2, 0));
    }

    /**
     * Two entries here are named Star. findByName("Star") returns the variant 8 entry at index 2,
     * and the variant 4 entry at index 15 is reachable only by index.
     */
    public SpecialEffectProvider() {
        // An effect in both catalogs may point at different asset files: Lip uses
        // particle/lips.jpg in the ad catalog and particle/lip.png here.
        effects.add(createEffect("Lip", "particle/lip.png", "GPUImageParticleSystemFilter", 5, R.drawable.particle_lip));
        effects.add(createEffect("Flare", "particle/flare.png", "GPUImageParticleSystemFilter", 6, R.drawable.particle_flare));
        effects.add(createEffect("Star", "particle/star2.png", "GPUImageParticleSystemFilter", 8, R.drawable.particle_star2));
        // Shares variant 5 with Lip, so only the second variant drawable tells the two apart.
        effects.add(createEffect("Love", "particle/Love.png", "GPUImageParticleSystemFilter", 5, R.drawable.particle_love));
        effects.add(createEffect("Heart", "particle/heart.png", "GPUImageParticleSystemFilter", 3, R.drawable.particle_heart));
        effects.add(createEffect("Ghost1", "particle/ghost1.png", "GPUImageZoomFilter", 0, 0));
        effects.add(createEffect("Snow", "particle/snow2.png", "GPUImageParticleSystemFilter", 7, R.drawable.particle_snow));
        effects.add(createEffect("Hello", "particle/Hello.png", "GPUImageParticleSystemFilter", 0, R.drawable.particle_hello));
        // The particle_zan_2 drawable id ends up in particleCount, next to particle_zan in
        // secondVariant.
        effects.add(createEffectWithExtra("zan", "particle/zan.png", "GPUImageParticleSystemFilter2", 8, R.drawable.particle_zan, R.drawable.particle_zan_2));
        effects.add(createEffectWithExtra("bian", "particle/bian.jpg", "GPUImageParticleSystemFilter2", 9, R.drawable.particle_bian, R.drawable.particle_bian_2));
        effects.add(createEffect("Color1", "particle/color1.png", "GPUImageGrayToColorFilter", 0, 0));
        effects.add(createEffect("Rose", "particle/rose.png", "GPUImageParticleSystemFilter", 0, R.drawable.particle_rose));
        effects.add(createEffect("Music", "particle/music.png", "GPUImageSolarSystemFilter", 0, 0));
        effects.add(createEffect("Ghost2", "particle/ghost2.png", "GPUImageZoomFilter", 1, 0));
        effects.add(createEffect("Heart Fly", "particle/heart_fly.png", "GPUImageParticleSystemFilter", 2, R.drawable.particle_heart_fly));
        effects.add(createEffect("Star", "particle/star.png", "GPUImageParticleSystemFilter", 4, R.drawable.particle_stars));
        effects.add(createEffect("SnowFlake", "particle/snow.png", "GPUImageSnowSystemFilter", 0, 0));
        effects.add(createEffect("Mirror3", "particle/mirror3.png", "GPUImageMirrorFilter", 3, 0));
        effects.add(createEffect("Mirror1", "particle/mirror1.png", "GPUImageMirrorFilter", 1, 0));
        effects.add(createEffect("Color2", "particle/color2.png", "GPUImageGrayToColorFilter", 1, 0));
        effects.add(createEffect("Mirror6", "particle/mirror6.png", "GPUImageMirror2Filter", 1, 0));
        effects.add(createEffect("Mirror10", "particle/mirror10.png", "GPUImageMirror2Filter", 5, 0));
        effects.add(createEffect("Mirror7", "particle/mirror7.png", "GPUImageMirror2Filter", 2, 0));
        effects.add(createEffect("Mirror9", "particle/mirror9.png", "GPUImageMirror2Filter", 4, 0));
        effects.add(createEffect("Reverse2", "particle/reverse2.png", "GPUImageReverseFilter", 1, 0));
        effects.add(createEffect("Reverse1", "particle/reverse1.png", "GPUImageReverseFilter", 0, 0));
    }

    @Override
    public SpecialEffectRes getRes(int index) {
        return effects.get(index);
    }

    /**
     * Returns the first exact, case-sensitive name match, or null. An entry with a null name, such
     * as the ad item, is skipped. A null argument throws
     * NullPointerException once compareTo is reached.
     */
    public SpecialEffectRes findByName(String name) {
        int i;
        for (i = 0; i < effects.size(); i++) {
            SpecialEffectRes res = effects.get(i);
            if (res.getName() != null && res.getName().compareTo(name) == 0) {
                return res;
            }
        }
        return null;
    }
}
