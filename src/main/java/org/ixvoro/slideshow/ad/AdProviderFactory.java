package org.ixvoro.slideshow.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.ixvoro.libnativemanager.NatvieAdManagerInterface;

/**
 * Builds the providers of one native ad placement from its profile entry (an AdMob id and a
 * Facebook id), ordered by priority for the location.
 */
public class AdProviderFactory {
    private final Context context;
    private final String location;
    private final AdmobAdProfile.DownloadAd profile;

    public AdProviderFactory(Context context, String location, AdmobAdProfile.DownloadAd profile) {
        this.context = context;
        this.location = location;
        this.profile = profile;
    }

    public List<AdProvider> createProviders() {
        final List<AdProvider> providers = new ArrayList<>();
        // A null profile gives an empty list, so the chain has nothing to load.
        if (profile == null) return providers;
        // Facebook is added before AdMob; this order decides only between equal priorities.
        providers.add(new FacebookNativeAdProvider(context, profile.getFb_id()));
        providers.add(new AdmobNativeAdapter(context, profile.getAdmob_id(), stateOf(location)));
        // Stable: equal priorities keep the order above.
        Collections.sort(providers, new Comparator<AdProvider>() {
            @Override
            public int compare(AdProvider a, AdProvider b) {
                // Integer.compare does not overflow the way subtraction can. getPriority is called
                // again for each comparison.
                return Integer.compare(a.getPriority(location), b.getPriority(location));
            }
        });
        return providers;
    }

    /**
     * The native layout that suits the location.
     */
    static NatvieAdManagerInterface.ADState stateOf(String location) {
        // The literal comes first in equals, so a null location is safe and falls through to
        // HOMETOP, as any unknown location does.
        if ("share".equals(location)) return NatvieAdManagerInterface.ADState.SHARE;
        if ("save".equals(location)) return NatvieAdManagerInterface.ADState.SAVE;
        if ("back".equals(location)) return NatvieAdManagerInterface.ADState.BACK;
        // The home popup placement uses the GIFT layout.
        if ("hometrigger".equals(location)) return NatvieAdManagerInterface.ADState.GIFT;
        return NatvieAdManagerInterface.ADState.HOMETOP;
    }
}
