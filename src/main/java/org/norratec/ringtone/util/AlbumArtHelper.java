/*
 * Loads album art bitmaps from the media content provider, with a bundled drawable as the
 * fallback. The static block builds one album art URI per volume, in the order of volumeNames, so
 * a volumeIndex of 0 means external and 1 means internal. loadAlbumArt picks a URI by album id, or
 * a song-based URI when albumId is negative. It first reads only the image bounds, then decodes
 * the image downsampled by calculateInSampleSize toward 100 or 800 pixels. Any failure is printed
 * and gives a null bitmap.
 */
package org.norratec.ringtone.util;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;

import org.common.contract.HelperContract;
import org.norratec.ringtone.R;

public class AlbumArtHelper implements HelperContract {
    /**
     * The index order matters: albumArtUris and the volumeIndex argument of loadAlbumArt both
     * follow it.
     */
    public static final String[] volumeNames = new String[]{
            "external",
            "internal"
    };
    public static final Uri externalAlbumArtUri;
    public static final Uri internalAlbumArtUri;
    public static final Uri[] albumArtUris;

    static {
        externalAlbumArtUri = buildVolumeAlbumArtUri(volumeNames[0]);
        internalAlbumArtUri = buildVolumeAlbumArtUri(volumeNames[1]);
        albumArtUris = new Uri[]{
                externalAlbumArtUri,
                internalAlbumArtUri
        };
    }

    /**
     * 获取默认专辑封面
     */
    public static Bitmap getDefaultAlbumArt(Context context, boolean small) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Both branches decode the same drawable with default options: small goes through the
        // resource decoder, otherwise the raw resource stream is decoded.
        if (small) {
            bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ss_music_control_icon, opts);
        } else {
            bitmap = BitmapFactory.decodeStream(context.getResources()
                    .openRawResource(R.drawable.ss_music_control_icon), null, opts);
        }
        return bitmap;
    }

    /**
     * 得到专辑背景
     */
    public static Bitmap loadAlbumArt(Context context, long songid,
                                      long albumId, boolean small, int volumeIndex) {
        // At least one id must be zero or more. When albumId is zero or more it is used and songid
        // is ignored.
        if (songid < 0 && albumId < 0) {
            throw new IllegalArgumentException(
                    "Music specify a song or an album id. ");
        }
        Bitmap bitmap = null;
        ParcelFileDescriptor fd = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 获取专辑图片地址，给bitmap采样数
            Uri uri = albumId < 0 ? buildAlbumArtUri(songid, volumeIndex) : ContentUris
                    .withAppendedId(albumArtUris[volumeIndex], albumId);
            fd = context.getContentResolver()
                    .openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = null;
            if (fd != null) {
                fileDescriptor = fd.getFileDescriptor();
            }
            options.inSampleSize = 1;
            // First pass: only outWidth and outHeight are filled in and no pixels are allocated,
            // which calculateInSampleSize needs.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            // The target edge is 100 px for small art and 800 px otherwise.
            if (small) {
                options.inSampleSize = calculateInSampleSize(options, 100);
            } else {
                options.inSampleSize = calculateInSampleSize(options, 800);
            }
            // Second pass decodes the pixels from the same descriptor, using the computed sample
            // size.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
                    options);
        } catch (Exception e) {
            // Any exception, including an out-of-range volumeIndex, leaves bitmap null, and
            // callers treat that as no art.
            e.printStackTrace();
        } finally {
            // The descriptor is closed on both the success and the failure path once decoding is
            // done.
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * 获取歌曲专辑封面地址（Private）
     */
    private static Uri buildAlbumArtUri(long songId, int volumeIndex) {
        // Puts the volume name and the song id into the path; e.g. song 7 on index 0 places
        // "external" and "7" in their segments.
        return Uri.parse("content://wseemann.media/" + volumeNames[volumeIndex] + "/audio/" +
                "wseemann.media/" + songId + "/albumart");
    }

    /**
     * 给Bitmap采样
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqSize) {
        int width = options.outWidth;
        int height = options.outHeight;
        // Integer ratio of each edge to reqSize, keeping the larger one; e.g. a 450x300 image with
        // reqSize 100 gives max(4, 3) = 4.
        int inSampleSize = Math.max(width / reqSize, height / reqSize);

        // An image smaller than reqSize on both edges gives 0 here; returning 1 decodes it at full
        // size.
        if (inSampleSize == 0) {
            return 1;
        }

        // Steps down by one if sampling would shrink an edge that exceeds reqSize below reqSize;
        // for 450x300, 300/4 = 75 < 100, so 3 is returned. Only one step is taken.
        if (inSampleSize > 1) {
            // 缩略图的最大尺寸
            if (width > reqSize && (width / inSampleSize) < reqSize
                    || height > reqSize && (height / inSampleSize) < reqSize) {
                inSampleSize -= 1;
            }
        }
        return inSampleSize;
    }

    /**
     * 获取媒体地址
     */
    public static Uri buildVolumeAlbumArtUri(String volumeName) {
        return Uri.parse("content://media/" + volumeName
                + "/audio/albumart");
    }
}
