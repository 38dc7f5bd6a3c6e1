/*
 * Holds the height, width, duration and rotation of a media file. readFromPath fills these from
 * MediaMetadataRetriever, and the getters and setters only store and return them. The ad callbacks
 * are empty and only satisfy IAudio.
 */
package org.ixvoro.mediautils.utils;

import android.media.MediaMetadataRetriever;

import org.ixvoro.mediautils.useless.IAudio;

public class MediaInfo implements IAudio
{

    public MediaInfo()
    {
    }

    /**
     * Returns null instead of throwing: a missing metadata value makes the parse calls throw, and
     * that exception, like one from setDataSource, is printed and caught.
     */
    public static MediaInfo readFromPath(String path)
    {
        try
        {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            MediaInfo info = new MediaInfo();
            info.setHeight(Float.parseFloat(retriever.extractMetadata(19)));
            info.setWidth(Float.parseFloat(retriever.extractMetadata(18)));
            info.setDuration(Integer.parseInt(retriever.extractMetadata(9)));
            int degrees = Integer.parseInt(retriever.extractMetadata(24));
            float rotation;
            // A negative rotation is stored as 0, and other values are kept as read, so 90 stays
            // 90.0.
            if (degrees < 0)
            {
                rotation = 0.0F;
            } else
            {
                rotation = degrees;
            }
            info.setRotation(rotation);
            retriever.release();
            return info;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    public float getHeight()
    {
        return height;
    }

    public float getRotation()
    {
        return rotation;
    }

    public float getWidth()
    {
        return width;
    }

    public int getDuration()
    {
        return duration;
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

    public void setHeight(float f)
    {
        height = f;
    }

    public void setDuration(int i)
    {
        duration = i;
    }

    public void setRotation(float f)
    {
        rotation = f;
    }

    public void setWidth(float f)
    {
        width = f;
    }

    private float height;
    private float width;
    private int duration;
    private float rotation;
}
