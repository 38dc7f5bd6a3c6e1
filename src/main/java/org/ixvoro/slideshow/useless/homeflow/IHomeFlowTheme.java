/*
 * Extends IHomeFlow, so implementers supply its three methods plus these three void, parameterless
 * ones.
 */
package org.ixvoro.slideshow.useless.homeflow;

import org.ixvoro.slideshow.useless.IHomeFlow;

/**
 * home flow theme interface
 */
public interface IHomeFlowTheme extends IHomeFlow {
    public void ihfta();

    public void ihftb();

    public void ihftc();
}
