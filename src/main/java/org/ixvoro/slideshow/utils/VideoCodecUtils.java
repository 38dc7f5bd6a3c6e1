/*
 * Collects facts about a video format into a string map and logs it as one FlurryAgent event. The
 * facts are the device brand and model, the file extension, selected MediaFormat values and the
 * decoder's capabilities. reportVideoInfo fills the map in a fixed order and ends with
 * reportEvent. Decoder details come from addCodecCapabilities, either for the decoder passed in
 * or, when that is null, through addCodecsForType for each matching decoder on the device.
 */
package org.ixvoro.slideshow.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Range;

import java.util.HashMap;

public class VideoCodecUtils {

    /**
     * Keys are grouped by the MediaFormat getter that reads them, and each key must be read with
     * the type it is stored as; intKeys use getInteger and longKeys use getLong.
     */
    public static final String [] mimeKeys = {
            MediaFormat.KEY_MIME,
    };

    public static final String [] intKeys = {
            MediaFormat.KEY_WIDTH,
            MediaFormat.KEY_HEIGHT,
            MediaFormat.KEY_COLOR_FORMAT
    };

    public static final String [] longKeys = {
            MediaFormat.KEY_DURATION
    };

    /**
     * @param format 格式
     * @param fileName 文件名
     * @param codecInfo 解码器
     */
    public static void reportVideoInfo(MediaFormat format, String fileName, MediaCodecInfo codecInfo) {
        HashMap<String,String> eventMap = new HashMap<>();
        // An empty or null brand or model is logged as the literal text "null", so both entries
        // are always present.
        eventMap.put("Brand", TextUtils.isEmpty(Build.BRAND) ? "null" : Build.BRAND);
        eventMap.put("Model",TextUtils.isEmpty(Build.MODEL) ? "null" : Build.MODEL);
        // The extension keeps its leading dot and comes from the last dot: "a.b.mp4" gives ".mp4".
        // A name with no dot adds no fileType entry.
        if(!TextUtils.isEmpty(fileName) && fileName.lastIndexOf(".") >= 0) {
            String type = fileName.substring(fileName.lastIndexOf("."));
            eventMap.put("fileType",type);
        }
        // A key is copied only when the format has it, so a missing width or duration leaves no
        // entry at all.
        for(String key : mimeKeys){
            if(format.containsKey(key)) {
                eventMap.put(key,format.getString(key));
            }
        }
        for(String key : intKeys){
            if(format.containsKey(key)) {
                int w = format.getInteger(key);
                eventMap.put(key,String.valueOf(w));
            }
        }
        for(String key : longKeys){
            if(format.containsKey(key)) {
                long w = format.getLong(key);
                eventMap.put(key,String.valueOf(w));
            }
        }
        if(format.containsKey(MediaFormat.KEY_MIME)) {
            String mime = format.getString(MediaFormat.KEY_MIME);
            if(!TextUtils.isEmpty(mime)){
                if(codecInfo != null) {
                    addCodecCapabilities(codecInfo,eventMap,mime);
                } else {
                    addCodecsForType(eventMap,mime);
                }
            }
        }
        reportEvent(eventMap);
    }

    private static void reportEvent(HashMap<String, String> eventMap) {
        com.flurry.android.FlurryAgent.logEvent("VideoErrorCode",eventMap);
    }

    private static void addCodecsForType(HashMap<String, String> eventMap, String mime) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
            for (MediaCodecInfo info : codecInfos) {
                if (info.isEncoder()) {
                    continue;
                }
                // Only decoders whose supported types contain the exact MIME string pass. Every
                // match writes the same map keys, so the last matching decoder's values are the
                // ones reported.
                boolean same = false;
                String[] types = info.getSupportedTypes();
                for (String type : types) {
                    if (mime.equals(type)) {
                        same = true;
                        break;
                    }
                }
                if (!same) {
                    continue;
                }
                addCodecCapabilities(info, eventMap, mime);
            }
        }
    }

    private static void addCodecCapabilities(MediaCodecInfo info, HashMap<String, String> eventMap, String mime) {
        try {
            MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mime);
            // Each color format is followed by two spaces: {19, 21} gives "19  21  ", and a null
            // array gives an empty string.
            int[] colorTypes = capabilities.colorFormats;
            StringBuffer buffer = new StringBuffer();
            if (colorTypes != null) {
                for (int i : colorTypes) {
                    buffer.append(String.valueOf(i)).append("  ");
                }
            }
            eventMap.put("ColorFormat",buffer.toString());
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                Range<Integer> heights = videoCapabilities.getSupportedHeights();
                eventMap.put("CodecRangeHeight", heights.getLower() + " : " + heights.getUpper());
                Range<Integer> widths = videoCapabilities.getSupportedWidths();
                eventMap.put("CodecRangeWidth", widths.getLower() + " : " + widths.getUpper());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
