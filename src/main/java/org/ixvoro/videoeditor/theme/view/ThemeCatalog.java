/*
 * Holds the ordered list of themes offered for selection. Thirteen built-in asset themes are added
 * first, then a ThemeRepository refresh is started with a ThemeLoadCallback. Callers read entries
 * by position through getCount and getTheme, or find a position by label with indexOf, and reload
 * rebuilds the list the same way.
 */
package org.ixvoro.videoeditor.theme.view;

import android.content.Context;
import android.text.TextUtils;

import org.ixvoro.slideshow.homeflow.theme.ThemeRepository;

import java.util.ArrayList;
import java.util.List;

public class ThemeCatalog {
    /**
     * Package-visible list whose order defines the positions that getTheme and indexOf use.
     */
    List<ThemeItem> themes;

    public ThemeCatalog(Context context) {
        themes = new ArrayList<>();
        // Built-ins are added before the remote load is started.
        initThemes();
        loadRemoteThemes(context);
    }

    /**
     * This order fixes positions: Enter is 0, Love is 4 and Exit is 12.
     */
    private void initThemes() {
        themes.add(createTheme("Enter", "VITheme/Enter/enter.png", "VITheme/Enter", true, false));
        themes.add(createTheme("Colorful", "VITheme/Colorful/icon.png", "VITheme/Colorful", true, true));
        themes.add(createTheme("GoodTime", "VITheme/GoodTime/good_time.png", "VITheme/GoodTime", true, true));
        themes.add(createTheme("ModernTimes", "VITheme/ModernTimes/icon.png", "VITheme/ModernTimes", true, true));
        themes.add(createTheme("Love", "VITheme/Love/icon.png", "VITheme/Love", true, true));
        themes.add(createTheme("SweetLife", "VITheme/SweetLife/icon.png", "VITheme/SweetLife", true, true));
        themes.add(createTheme("Horror", "VITheme/Horror/icon.png", "VITheme/Horror", true, false));
        themes.add(createTheme("Gate", "VITheme/Gate/gate_icon.png", "VITheme/Gate", true, false));
        themes.add(createTheme("Fence", "VITheme/Fence/fence_icon.png", "VITheme/Fence", true, false));
        themes.add(createTheme("Transparency", "VITheme/Transparency/transparen.png", "VITheme/Transparency", true, false));
        themes.add(createTheme("Wave", "VITheme/Wave/wav.png", "VITheme/Wave", true, false));
        themes.add(createTheme("Circle", "VITheme/Circle/circle.png", "VITheme/Circle", true, false));
        themes.add(createTheme("Exit", "VITheme/Exit/exit.png", "VITheme/Exit", true, false));
    }

    /**
     * The icon argument goes to filePath and the folder to assetPath. Every built-in call passes
     * assetTheme true.
     */
    protected ThemeItem createTheme(String name, String icon, String path, boolean assetTheme,
                                 boolean hot) {
        ThemeItem theme = new ThemeItem();
        theme.label = name;
        theme.assetPath = path;
        theme.filePath = icon;
        // 0 marks a built-in asset theme, 1 any other
        theme.sourceType = assetTheme ? 0 : 1;
        theme.hot = hot;
        return theme;
    }

    public void reload(Context context) {
        // Clearing first keeps a second call from leaving duplicate built-in entries.
        themes.clear();
        initThemes();
        loadRemoteThemes(context);
    }

    /**
     * Overload that also attaches a slideshow theme object and takes no assetTheme flag.
     */
    protected ThemeItem createTheme(String name, String icon, String path, boolean hot,
                                    org.ixvoro.slideshow.theme.ThemeItem t) {
        ThemeItem theme = new ThemeItem();
        theme.label = name;
        theme.assetPath = path;
        theme.filePath = icon;
        theme.sourceType = hot ? 0 : 1;
        theme.hot = true;
        theme.theme = t;
        return theme;
    }

    private void loadRemoteThemes(Context context) {
        ThemeRepository repository = new ThemeRepository(context);
        // ThemeLoadCallback receives this catalog, the context and the repository itself.
        repository.refreshThemes(new ThemeLoadCallback(this, context, repository));
    }

    public int getCount() {
        return themes.size();
    }

    public ThemeItem getTheme(int i) {
        return themes.get(i);
    }

    /**
     * Null or empty names return -1 without a scan. Otherwise the first label match wins, so
     * "Love" gives 4.
     */
    public int indexOf(String theme) {
        if (!TextUtils.isEmpty(theme)) {
            for (int i = 0; i < getCount(); i++) {
                if (theme.equals(getTheme(i).label)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
