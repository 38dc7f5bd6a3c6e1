/*
 * Pairs one VIThemeEffectAnimation with a duration, 1000 by default.
 */
package org.ixvoro.videoeditor.theme.json;

public class VIThemeVIResScalePos {
    public int duration = 1000;
    public VIThemeEffectAnimation animation;
}
