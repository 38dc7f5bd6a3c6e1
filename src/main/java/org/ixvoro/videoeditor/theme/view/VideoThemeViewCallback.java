/*
 * Adapter item callback that passes item clicks, position unchanged, to the owning VideoThemeView.
 */
package org.ixvoro.videoeditor.theme.view;

class VideoThemeViewCallback implements SpecialEffectAdapter.ItemClickCallback {
    final VideoThemeView themeView;

    VideoThemeViewCallback(VideoThemeView themeView) {
        this.themeView = themeView;
    }

    @Override
    public void onItemClicked(int position) {
        themeView.notifyItemSelected(position);
    }

    /**
     * The more-click goes to notifyItemClicked, while a plain item click goes to
     * notifyItemSelected.
     */
    @Override
    public void onItemMoreClicked(int position) {
        themeView.notifyItemClicked(position);
    }
}
