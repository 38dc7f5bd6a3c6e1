/*
 * Extends BaseRenderer as a VideoRenderer render listener and IGpuUtil implementation; the
 * IGpuUtil methods igua, igub and iguc are empty.
 */
package org.ixvoro.player.engine;

import org.ixvoro.lib.filter.gpu.useless.IGpuUtil;
import org.ixvoro.lib.filter.gpu.video.VideoRenderer;

public class FilterRenderer extends BaseRenderer implements VideoRenderer.OnRenderListener, IGpuUtil {
    public void onRenderRelease() {
        throw null;
    }

    @Override
    public void igua() {}

    @Override
    public void igub() {}

    @Override
    public void iguc() {}
}
