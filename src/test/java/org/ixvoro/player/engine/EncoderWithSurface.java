package org.ixvoro.player.engine;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * Test shadow of MediaCodec that gives an encoder the input surface a device's encoder would.
 */
@Implements(MediaCodec.class)
public class EncoderWithSurface extends ShadowMediaCodec {
    @Implementation
    protected Surface createInputSurface() {
        // A new Surface on every call, each on its own SurfaceTexture.
        return new Surface(new SurfaceTexture(1));
    }
}
