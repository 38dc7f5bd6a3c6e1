package org.ixvoro.slideshow.homeflow;

import android.content.res.AssetFileDescriptor;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library's decoder is a native library for Android devices that the test host can't load:
 * here a GIF from resources fails to decode, as a broken GIF would, and the loading animation is
 * left out. Use with instrumentedPackages = "pl.droidsonroids.gif".
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class NoGifDecoderShadow {

    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) throws IOException {
        throw new IOException("no GIF decoder on the test host");
    }
}
