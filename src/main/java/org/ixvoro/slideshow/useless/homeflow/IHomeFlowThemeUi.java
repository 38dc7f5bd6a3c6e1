package org.ixvoro.slideshow.useless.homeflow;

import org.ixvoro.slideshow.useless.IHomeFlow;

/**
 * home flow theme ui interface
 */
public interface IHomeFlowThemeUi extends IHomeFlow {
    /**
     * Implementers must also supply the three IHomeFlow methods.
     */
    public void ihfthuc();

    public void ihftua();

    public void ihftub();
}
