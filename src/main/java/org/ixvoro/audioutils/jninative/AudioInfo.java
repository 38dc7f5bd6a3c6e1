/*
 * Holds properties of one audio file, such as bitrate, duration, container format, sample format
 * as code and name, channel layout and count, sample rate, frame size and a decodable flag, each
 * left at zero, null, -1 or false until assigned; toString() joins them into labelled lines.
 */
package org.ixvoro.audioutils.jninative;

import org.ixvoro.audioutils.useless.IAudioUtilJniNative;

public class AudioInfo implements IAudioUtilJniNative {

    public long bitrate = 0;
    public long duration = 0;
    public String format = null;

    public int sample_format_i = -1;
    public String sample_format = null;
    public long channel_layout = 0;
    public int channels = 0;
    public int sample_rate = 0;
    public int frameSize = 0;
    public boolean isCanDecode = false;

    public AudioInfo() {
    }

    @Override
    public String toString() {
        // Each field line ends with a space and then a newline; the last line, isCanDecode, has no
        // separator after it.
        final String LINE_SEPARATOR = " \n";

        StringBuilder result = new StringBuilder();
        result.append(" Audio BitRate : ").append(bitrate).append(LINE_SEPARATOR);
        result.append(" Audio Duration : ").append(duration).append(LINE_SEPARATOR);
        result.append(" Audio Format : ").append(format).append(LINE_SEPARATOR);
        // Two lines share the Sample Format label: this one prints the numeric code, the next one
        // the name.
        result.append(" Audio Sample Format : ").append(sample_format_i).append(LINE_SEPARATOR);
        result.append(" Audio Sample Format : ").append(sample_format).append(LINE_SEPARATOR);
        result.append(" Audio Channel Layout : ").append(channel_layout).append(LINE_SEPARATOR);
        result.append(" Audio Channels = ").append(channels).append(LINE_SEPARATOR);
        result.append(" Audio Sample Rate : ").append(sample_rate).append(LINE_SEPARATOR);
        result.append(" Audio Frame Size = ").append(frameSize).append(LINE_SEPARATOR);
        result.append(" isCanDecode = ").append(isCanDecode);

        return result.toString();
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
