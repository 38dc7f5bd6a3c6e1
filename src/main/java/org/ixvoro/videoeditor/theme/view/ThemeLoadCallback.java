/*
 * Merges the themes delivered by ThemeRepository into ThemeCatalog's themes list, building each
 * entry with ThemeCatalog.createTheme. The delivered list goes through ThemeStore.applyStoreOrder
 * first, so the loop sees it in whatever order that leaves. Each entry's folder is the
 * repository's theme folder plus the entry's dirPath.
 */
package org.ixvoro.videoeditor.theme.view;

import android.content.Context;

import java.io.File;
import java.util.List;

import org.ixvoro.slideshow.homeflow.FileCache;
import org.ixvoro.slideshow.homeflow.theme.ThemeRepository;
import org.ixvoro.slideshow.homeflow.theme.ThemeStore;
import org.ixvoro.slideshow.theme.ThemeItem;

class ThemeLoadCallback implements ThemeRepository.ThemeListCallback {
    final Context context;
    final ThemeRepository repository;
    final ThemeCatalog view;

    ThemeLoadCallback(ThemeCatalog view, Context context, ThemeRepository repository) {
        this.view = view;
        this.context = context;
        this.repository = repository;
    }

    @Override
    public void onLoaded(List<org.ixvoro.slideshow.theme.ThemeItem> list) {
        // A null list adds nothing and leaves the catalog unchanged.
        if (list == null) {
            return;
        }
        final ThemeStore store = ThemeStore.getInstance();
        store.applyStoreOrder(context, list);
        for (ThemeItem entry : list) {
            // The base folder is fetched again and given a trailing separator on each pass. Then
            // dirPath is appended to form the theme's own folder, while baseDir keeps the value
            // without it.
            String themeDir = repository.getThemeDir();
            if (!themeDir.endsWith("/")) {
                themeDir += File.separator;
            }
            final String baseDir = themeDir;
            themeDir += entry.dirPath;
            // Entries with a positive resId go to the index in entry.order, or to the front when
            // that index is at or past the current size. Example: with 3 themes, order 2 inserts
            // at index 2 and order 5 at index 0. Entries are inserted one at a time, so each
            // insert shifts the targets of later ones.
            if (entry.resId > 0) {
                int pos = entry.order;
                if (pos >= view.themes.size()) {
                    pos = 0;
                }
                // Here the cache path is joined to the MD5 of the file name under the same
                // separated base folder as themeDir.
                view.themes.add(pos, view.createTheme(entry.dirPath, baseDir+FileCache.md5(entry.fileName), themeDir, false, entry));
            } else {
                // All other entries are appended after the themes already present.
                view.themes.add(view.createTheme(entry.dirPath, baseDir+FileCache.md5(entry.fileName), themeDir, false, entry));
            }
        }
    }
}
