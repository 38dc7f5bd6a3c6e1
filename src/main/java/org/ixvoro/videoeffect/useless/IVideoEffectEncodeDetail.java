/*
 * Declares three no-argument void methods; no behavior is defined here.
 */
package org.ixvoro.videoeffect.useless;

public interface IVideoEffectEncodeDetail {

    public void veeda();
    public void veedb();
    public void veedc();
}
