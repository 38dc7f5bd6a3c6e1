/*
 * Bundles one conversion or composition request: input and output files, an optional cut window in
 * milliseconds, input and output sample format, rate and channel counts, and a list of
 * AudioComposeItem inputs.
 */
package org.ixvoro.audioutils.jninative;

import java.io.Serializable;
import java.util.ArrayList;

import org.ixvoro.audioutils.useless.IAudioUtilJniNative;

public class AudioConvertParam implements Serializable, IAudioUtilJniNative {
    public String inputFileName;
    public String outputFileName;

    public boolean isCut = false;
    public int startMiSec = 0;
    public int endMiSec = 0;
    public int durationMs = 1;

    public int inputSampleFmt = -1;
    public int outputSampleFmt = -1;
    public int inputSampleRate = 44100;
    public int outputSampleRate = 44100;
    public int inputChannels = 2;
    public int outputChannels = 2;

    public ArrayList<AudioComposeItem> audioList;

    /**
     * Maps a sample type code: 2 gives 2, 3 gives 1, 4 gives 3, and any other value gives -1, the
     * default of both format fields.
     */
    public int getSampleFormat(int sampleType) {
        int sampleFmt = -1;
        if (sampleType == 2) {
            sampleFmt = 2;
        } else if (sampleType == 3) {
            sampleFmt = 1;
        } else if (sampleType == 4) {
            sampleFmt = 3;
        }
        return sampleFmt;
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
