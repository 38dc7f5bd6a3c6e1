package org.ixvoro.mediautils.utils;

import android.media.AudioRecord;
import android.os.Environment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.ixvoro.mediautils.useless.IAudio;

/**
 * Process-wide singleton; temp paths are fixed when the instance is first created.
 */
public class PcmToWavConverter implements IAudio
{

    public static synchronized PcmToWavConverter getInstance()
    {
        if (instance == null)
        {
            instance = new PcmToWavConverter();
        }
        return instance;
    }

    /**
     * The recorder is stopped only while recording. Clearing converting makes an active convert
     * loop exit and return false.
     */
    public void stop()
    {
        if (recording)
        {
            audioRecord.stop();
        }
        recording = false;
        converting = false;
    }

    /**
     * Writes the 44-byte RIFF/WAVE header for 16-bit PCM. l is the data size, l1 is the RIFF chunk
     * size (data + 36), l2 is the sample rate, i is the channel count (one byte) and l3 is the
     * byte rate. All fields are little-endian.
     */
    private void writeWavHeader(FileOutputStream fileoutputstream, long l, long l1, long l2, int i, long l3)
        throws IOException
    {
        byte abyte0[] = new byte[44];
        abyte0[0] = 82;
        abyte0[1] = 73;
        abyte0[2] = 70;
        abyte0[3] = 70;
        abyte0[4] = (byte)(int)(l1 & 255L);
        abyte0[5] = (byte)(int)(l1 >> 8 & 255L);
        abyte0[6] = (byte)(int)(l1 >> 16 & 255L);
        abyte0[7] = (byte)(int)(l1 >> 24 & 255L);
        abyte0[8] = 87;
        abyte0[9] = 65;
        abyte0[10] = 86;
        abyte0[11] = 69;
        abyte0[12] = 102;
        abyte0[13] = 109;
        abyte0[14] = 116;
        abyte0[15] = 32;
        abyte0[16] = 16;
        abyte0[17] = 0;
        abyte0[18] = 0;
        abyte0[19] = 0;
        abyte0[20] = 1;
        abyte0[21] = 0;
        abyte0[22] = (byte)i;
        abyte0[23] = 0;
        abyte0[24] = (byte)(int)(l2 & 255L);
        abyte0[25] = (byte)(int)(l2 >> 8 & 255L);
        abyte0[26] = (byte)(int)(l2 >> 16 & 255L);
        abyte0[27] = (byte)(int)(l2 >> 24 & 255L);
        abyte0[28] = (byte)(int)(l3 & 255L);
        abyte0[29] = (byte)(int)(l3 >> 8 & 255L);
        abyte0[30] = (byte)(int)(l3 >> 16 & 255L);
        abyte0[31] = (byte)(int)(l3 >> 24 & 255L);
        // Block align is 2 bytes per channel; bits per sample is fixed at 16.
        abyte0[32] = (byte)(2 * i);
        abyte0[33] = 0;
        abyte0[34] = 16;
        abyte0[35] = 0;
        abyte0[36] = 100;
        abyte0[37] = 97;
        abyte0[38] = 116;
        abyte0[39] = 97;
        abyte0[40] = (byte)(int)(l & 255L);
        abyte0[41] = (byte)(int)(l >> 8 & 255L);
        abyte0[42] = (byte)(int)(l >> 16 & 255L);
        abyte0[43] = (byte)(int)(l >> 24 & 255L);
        fileoutputstream.write(abyte0, 0, 44);
    }

    /**
     * Copies PCM from s to s1 behind a WAV header. i is the sample rate, j is the read buffer size
     * in bytes and k is the channel count. Returns false on I/O failure or when stop() was called.
     */
    public boolean convert(String s, String s1, int i, int j, int k)
    {
        converting = true;
        long l = i;
        // Byte rate = rate*16*channels/8; 44100 Hz stereo gives 176400. This is int arithmetic
        // before widening, so very large inputs could overflow.
        long l1 = i * 16 * k / 8;
        byte abyte0[] = new byte[j];
        try
        {
            FileInputStream fileinputstream = new FileInputStream(s);
            FileOutputStream fileoutputstream = new FileOutputStream(s1);
            long l2 = fileinputstream.getChannel().size();
            // The RIFF size counts the header after the first 8 bytes, so data + 36.
            long l3 = 36L + l2;
            writeWavHeader(fileoutputstream, l2, l3, l, k, l1);
            int written = 0;
            do
            {
                if (!converting)
                {
                    break;
                }
                int read = fileinputstream.read(abyte0);
                if (read == -1)
                {
                    break;
                }
                written += read;
                fileoutputstream.write(abyte0, 0, read);
                if (listener != null)
                {
                    // Progress is divided by l3 (data + 36), so it stays slightly below 1.0 even
                    // when the copy is complete.
                    listener.onProgress((1.0F * (float)written) / (float)l3);
                }
            } while (true);
            fileinputstream.close();
            fileoutputstream.flush();
            fileoutputstream.close();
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

    public void setListener(WavProgressListener wavprogresslistener)
    {
        listener = wavprogresslistener;
    }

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
        // Computed once at class load time from the fixed recording constants.
        minBufferSize = AudioRecord.getMinBufferSize(sampleRate, bitsPerSample, channelCount);
    }

    // Inner Class
    public interface WavProgressListener
    {
        void onProgress(float f);
    }

}
