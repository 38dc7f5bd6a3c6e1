/*
 * Copies a raw 16-bit PCM file into a WAV file by writing a computed header and then streaming the
 * samples, reporting progress to an optional listener. getInstance hands out one shared instance,
 * so its listener and converting flag are shared by all callers. stop clears that flag, which the
 * copy loop checks before each read, so a conversion running on another thread ends early and
 * convert returns false.
 */
package org.ixvoro.mediautils.utils;

import android.media.AudioRecord;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ixvoro.mediautils.useless.IAudio;

public class PcmToWavConverter implements IAudio
{

    /**
     * Synchronized so two threads calling at once cannot each build an instance; the first call
     * creates it and later calls return the same object.
     */
    public static synchronized PcmToWavConverter getInstance()
    {
        if (instance == null)
        {
            instance = new PcmToWavConverter();
        }
        return instance;
    }

    public void stop()
    {
        // The recorder is stopped only when recording is set; converting is cleared either way,
        // and that is what interrupts convert.
        if (recording)
        {
            audioRecord.stop();
        }
        recording = false;
        converting = false;
    }

    /**
     * Writes the 44-byte RIFF/WAVE header for 16-bit PCM. totalAudioLen is the data size,
     * totalDataLen is the RIFF chunk size (data + 36), longSampleRate is the sample rate, channels
     * is the channel count (one byte) and byteRate is the byte rate. All fields are little-endian.
     */
    private void writeWavHeader(FileOutputStream out, long totalAudioLen, long totalDataLen, long longSampleRate, int channels, long byteRate)
        throws IOException
    {
        byte header[] = new byte[44];
        header[0] = 82;
        header[1] = 73;
        header[2] = 70;
        header[3] = 70;
        // Each 32-bit field is split into four bytes, lowest first; for example, totalDataLen
        // 1,000,036 (0x000F4264) is written as 0x64, 0x42, 0x0F, 0x00.
        header[4] = (byte)(int)(totalDataLen & 255L);
        header[5] = (byte)(int)(totalDataLen >> 8 & 255L);
        header[6] = (byte)(int)(totalDataLen >> 16 & 255L);
        header[7] = (byte)(int)(totalDataLen >> 24 & 255L);
        header[8] = 87;
        header[9] = 65;
        header[10] = 86;
        header[11] = 69;
        header[12] = 102;
        header[13] = 109;
        header[14] = 116;
        header[15] = 32;
        header[16] = 16;
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;
        header[21] = 0;
        // Only the low 8 bits of channels fit in this byte.
        header[22] = (byte)channels;
        header[23] = 0;
        // Example: a rate of 44100 (0xAC44) is written as 0x44, 0xAC, 0x00, 0x00.
        header[24] = (byte)(int)(longSampleRate & 255L);
        header[25] = (byte)(int)(longSampleRate >> 8 & 255L);
        header[26] = (byte)(int)(longSampleRate >> 16 & 255L);
        header[27] = (byte)(int)(longSampleRate >> 24 & 255L);
        header[28] = (byte)(int)(byteRate & 255L);
        header[29] = (byte)(int)(byteRate >> 8 & 255L);
        header[30] = (byte)(int)(byteRate >> 16 & 255L);
        header[31] = (byte)(int)(byteRate >> 24 & 255L);
        // Block align is 2 bytes per channel; bits per sample is fixed at 16.
        header[32] = (byte)(2 * channels);
        header[33] = 0;
        header[34] = 16;
        header[35] = 0;
        header[36] = 100;
        header[37] = 97;
        header[38] = 116;
        header[39] = 97;
        header[40] = (byte)(int)(totalAudioLen & 255L);
        header[41] = (byte)(int)(totalAudioLen >> 8 & 255L);
        header[42] = (byte)(int)(totalAudioLen >> 16 & 255L);
        header[43] = (byte)(int)(totalAudioLen >> 24 & 255L);
        out.write(header, 0, 44);
    }

    /**
     * Copies PCM from inPath to outPath behind a WAV header. rate is the sample rate, bufferSize is
     * the read buffer size in bytes and channels is the channel count. Returns false on I/O failure
     * or when stop() was called.
     */
    public boolean convert(String inPath, String outPath, int rate, int bufferSize, int channels)
    {
        // Set first so that a stop() arriving during the copy can clear it and end the loop.
        converting = true;
        long longSampleRate = rate;
        // Bytes per second for 16-bit samples; 44100 Hz in stereo gives 44100*16*2/8 = 176400.
        long byteRate = rate * 16 * channels / 8;
        byte buffer[] = new byte[bufferSize];
        try
        {
            FileInputStream in = new FileInputStream(inPath);
            FileOutputStream out = new FileOutputStream(outPath);
            // The data length is the whole input file size, read before copying, so the header is
            // written once up front and describes the full file even when copying stops early.
            long totalAudioLen = in.getChannel().size();
            // The RIFF size counts the 36 header bytes after the size field plus the data; a
            // 1,000,000-byte input gives 1,000,036.
            long totalDataLen = 36L + totalAudioLen;
            writeWavHeader(out, totalAudioLen, totalDataLen, longSampleRate, channels, byteRate);
            int written = 0;
            do
            {
                // Checked before each read, so after stop() at most the buffer already in progress
                // is still written.
                if (!converting)
                {
                    break;
                }
                int read = in.read(buffer);
                if (read == -1)
                {
                    break;
                }
                // written counts copied data bytes only; the 44 header bytes are not included.
                written += read;
                out.write(buffer, 0, read);
                if (listener != null)
                {
                    // Progress is divided by totalDataLen (data + 36), so it stays slightly below 1.0
                    // even when the copy is complete.
                    listener.onProgress((1.0F * (float)written) / (float)totalDataLen);
                }
            } while (true);
            in.close();
            out.flush();
            out.close();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return false;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        // Reaching here with converting cleared means stop() ran before this check, so even a
        // fully copied file is then reported as false.
        if (!converting)
        {
            return false;
        } else
        {
            return true;
        }
    }

    @Override
    public void onAdClosed()
    {
    }

    @Override
    public void onAdFailed()
    {
    }

    @Override
    public void onAdLoaded()
    {
    }

    /**
     * Because the instance is shared, this replaces any listener an earlier caller set; passing
     * null turns progress reporting off.
     */
    public void setListener(WavProgressListener progressListener)
    {
        listener = progressListener;
    }

    /**
     * Private so that instances come only from getInstance; the paths are built from the external
     * storage directory when the instance is created.
     */
    private PcmToWavConverter()
    {
        recording = false;
        tempDir = (new StringBuilder()).append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/.tmp/").toString();
        wavFileName = "testRecord.wav";
        pcmFileName = "testRecord.pcm";
        wavPath = (new StringBuilder()).append(tempDir).append("/").append(wavFileName).toString();
        pcmPath = (new StringBuilder()).append(tempDir).append("/").append(pcmFileName).toString();
        converting = false;
        listener = null;
    }

    private static int sampleRate;
    private static int bitsPerSample;
    private static int channelCount;
    private static int minBufferSize;
    private static PcmToWavConverter instance;
    private boolean recording;
    private AudioRecord audioRecord;
    private String tempDir;
    private String wavFileName;
    private String wavPath;
    private String pcmFileName;
    private String pcmPath;
    private boolean converting;
    private WavProgressListener listener;

    static 
    {
        sampleRate = 44100;
        bitsPerSample = 16;
        channelCount = 2;
        // Computed once at class load from the three static values set just above.
        minBufferSize = AudioRecord.getMinBufferSize(sampleRate, bitsPerSample, channelCount);
    }

    // Inner Class
    public interface WavProgressListener
    {
        void onProgress(float progress);
    }

}
