/*
 * Declares three no-argument void methods; no behavior is defined here.
 */
package org.ixvoro.videoeffect.useless;

public interface IVideoEffectWidget {

    public void ivewa();

    public void ivewb();

    public void ivewc();
}
