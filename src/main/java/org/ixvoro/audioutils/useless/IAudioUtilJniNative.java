/*
 * Declares three no-argument void methods that each implementing class must provide.
 */
package org.ixvoro.audioutils.useless;

public interface IAudioUtilJniNative {
    public void iaujna();

    public void iaujnb();

    public void iaujnc();
}
