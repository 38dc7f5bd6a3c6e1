/*
 * Holds one effect entry's settings as public fields with defaults: type and name, timing in
 * milliseconds, resource path and config file name, and an effectRes with its resources.
 * VIThemeJson keeps these entries in effectList.
 */
package org.ixvoro.videoeditor.theme.json;

public class VIThemeEffectItem {
    public int id = -1;

    public int effectType = 3;
    public String effectName = null;

    public int startMs = 0;
    /**
     * The endMs default is set on its own and does not follow from startMs or duration.
     */
    public int endMs = 9999999;
    public int duration = 1000;

    public String resPath = null;
    public int startEndType = 1;
    public int transEffectType = 0;
    public int transUseType = 0;
    public String jsonFileName = "config.json";

    public int resScaleTransForType = 0;
    public float[] bgColor = null;
    public int needAllocBufferCnt = 0;

    public VIThemeEffectRes effectRes;
}
