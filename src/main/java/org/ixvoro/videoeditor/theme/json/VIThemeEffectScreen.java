/*
 * Holds a screen's id, its aspect ratio (1.0 by default) and its list of VIThemeEffectAnimation
 * entries.
 */
package org.ixvoro.videoeditor.theme.json;

import java.util.List;

public class VIThemeEffectScreen {
    public int id = -1;
    public float aspect = 1.0f;
    public List<VIThemeEffectAnimation> animations;
}
