/*
 * Holds the mutable settings for one audio input of a composition: file names, start offset,
 * volume, cut range, duration, sample rate, channels, sample format and a repeat flag, all public
 * and preset to defaults, while copy() gives an independent item.
 */
package org.ixvoro.audioutils.jninative;

import org.ixvoro.audioutils.useless.IAudioUtilJniNative;

public class AudioComposeItem implements IAudioUtilJniNative {

    public String fileName = null;
    public String wavFileName = null;
    public int composeStartMs = 0;
    public float audioVolume = 1f;

    public int mAudioDurationMs = -1;
    public int mCutStartMs = 0;
    public int mCutEndMs = -1;

    public int sampleRate = 44100;
    public int sampleChannels = 2;
    public int sampleFormat = 2;
    public boolean isRepeat = false;


    public AudioComposeItem() {
    }

    /**
     * Copies every field one by one; Strings are immutable, so sharing their references still
     * leaves the two items independent of each other.
     */
    public AudioComposeItem copy() {
        AudioComposeItem item = new AudioComposeItem();

        item.fileName = fileName;
        item.wavFileName = wavFileName;
        item.composeStartMs = composeStartMs;
        item.audioVolume = audioVolume;

        item.mCutStartMs = mCutStartMs;
        item.mCutEndMs = mCutEndMs;
        item.mAudioDurationMs = mAudioDurationMs;

        item.sampleRate = sampleRate;
        item.sampleChannels = sampleChannels;
        item.sampleFormat = sampleFormat;
        item.isRepeat = isRepeat;

        return item;
    }

    @Override
    public void iaujna() {

    }

    @Override
    public void iaujnb() {

    }

    @Override
    public void iaujnc() {

    }

}
