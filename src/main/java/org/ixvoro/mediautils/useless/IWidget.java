package org.ixvoro.mediautils.useless;

/**
 * Callback hooks for a widget being shown, hidden or reset.
 */
public interface IWidget
{
    void onWidgetShow();
    void onWidgetHide();
    void onWidgetReset();
}
