/*
 * Declares three no-argument void methods for implementing classes to provide.
 */
package org.ixvoro.audioutils.useless;

public interface IAudioUtilsAudioCompose {
    public void iauaca();

    public void iauacb();

    public void iauacc();

}
