/*
 * Holds the top-level theme settings: names and icon, background and blur options, list use types,
 * music file, path and save types, localized music names, a music range, and effectList of
 * VIThemeEffectItem entries.
 */
package org.ixvoro.videoeditor.theme.json;

import java.util.List;

public class VIThemeJson {
    public String themeName;
    public String musicFileName;
    public String themeIconName;

    public int imageBgType = 0;
    public int blurSize = 16;

    public int themeTransListUseType = 0;
    public int themeResScaleListUseType = 0;
    public int themeResEffectListUseType = 0;

    public String backgroundColor = null;

    public int musicPathType = 0;
    public int musicSaveType = 0;
    public String musicNameCN = null;
    public String musicNameTW = null;
    public String musicNameEN = null;

    public int musicStartMs = 0;
    /**
     * The -1 default differs from musicStartMs, which starts at 0.
     */
    public int musicEndMs = -1;

    /**
     * Starts null, so code reading it must handle a theme with no list.
     */
    public List<VIThemeEffectItem> effectList = null;
    public int supportVersion = 0;
}
