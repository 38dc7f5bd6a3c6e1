/*
 * Chooses preview, video and picture sizes from the camera's supported lists by width and aspect
 * ratio. choosePreviewSize stores the target surface ratio in previewRatio, and chooseVideoSize
 * and choosePictureSize reuse it. The preview size must therefore be chosen first; before that the
 * ratio is 0 and no size matches. The video and picture methods sort the caller's list in place.
 * Each method falls back to the last element of its sorted list when nothing matches.
 */
package camera.best.libfacestickercamera.preview.size;

import android.hardware.Camera;
import android.util.Log;

import camera.best.libfacestickercamera.markers.Hideable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 权衡长宽比，选择视频 图片尺寸
 */
public class SizeSelector implements Hideable {

    private DescendingWidthComparator descendingComparator = new DescendingWidthComparator();
    private AscendingWidthComparator ascendingComparator = new AscendingWidthComparator();
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static SizeSelector instance;
    /**
     * Width divided by height of the target surface, set only by choosePreviewSize.
     */
    private float previewRatio;

    private SizeSelector() {
    }

    public static SizeSelector getInstance() {
        if (instance == null) instance = new SizeSelector();
        return instance;
    }


    /**
     * Takes the smallest width at or above targetWidth with the preview ratio, else the largest
     * width at or below it, else the narrowest size. For example, with 640x480, 1280x720 and
     * 1920x1080 and a 16:9 ratio, target 1000 gives 1280x720 and target 2000 gives 1920x1080.
     */
    public Camera.Size chooseVideoSize(List<Camera.Size> videoSizes, int targetWidth) {
        //ascending sort
        Collections.sort(videoSizes, ascendingComparator);

        for (Camera.Size s : videoSizes
                ) {

            Log.i("jdoe", "video尺寸:w = " + s.width + "h = " + s.height);

        }

        int i = 0;
        for (Camera.Size s : videoSizes
                ) {
            if (s.width >= targetWidth && isAspectMatch(s, previewRatio)) {
                Log.i("jdoe", "找到符合 " + "最终设置video尺寸:w = " + s.width + "h = " + s.height);
                break;
            }
            i++;
        }

        // i equals the size only when the ascending pass found no match.
        if (i == videoSizes.size()) {
            Collections.sort(videoSizes, descendingComparator);

            int j = 0;
            for (Camera.Size s : videoSizes
                    ) {
                if (s.width <= targetWidth && isAspectMatch(s, previewRatio)) {
                    Log.i("jdoe", "找到符合 " + "最终设置video尺寸:w = " + s.width + "h = " + s.height);
                    break;
                }
                j++;
            }
            // If the descending pass also fails, j - 1 is the last index, which after the
            // descending sort is the narrowest size.
            return videoSizes.get(j == videoSizes.size() ? j - 1 : j);
        }

        return videoSizes.get(i == videoSizes.size() ? i - 1 : i);
    }

    /**
     * Target height comes before target width here. The method keeps the sizes that fit inside the
     * target box, then takes the widest one narrower than actualSurfaceWidth with the target
     * ratio, else the narrowest fitting size. For example, target 1920x1080 with actual width 1920
     * gives 1280x720, since 1920 is not strictly less. If no size fits the box, get(-1) throws
     * IndexOutOfBoundsException.
     */
    public Camera.Size choosePreviewSize(List<Camera.Size> previewSizes, int actualSurfaceWidth, int actualSurfaceHeight, int targetSurfaceHeight, int targetSurfaceWidth) {
        //descending sort
        List<Camera.Size> pSize = new ArrayList<>();
        previewRatio = (float) targetSurfaceWidth / targetSurfaceHeight;
        int k = 0;


        for (int z = 0; z < previewSizes.size(); z++) {
            if (previewSizes.get(z).width <= targetSurfaceWidth && previewSizes.get(z).height <= targetSurfaceHeight) {
                Log.i("jdoek", "getPreviewSize :w = " + previewSizes.get(z).width + " h = " + previewSizes.get(z).height + " th:" + actualSurfaceWidth);
                pSize.add(previewSizes.get(z));
            }
        }

        Collections.sort(pSize, descendingComparator);

        // This loop only logs candidates; the next loop makes the choice.
        for (Camera.Size s : pSize
                ) {

            if (s.width < actualSurfaceWidth && isAspectMatch(s, previewRatio)) {

                Log.i("CameraParam", "啦啦啦啦合适尺寸:w = " + s.width + "h = " + s.height);

            }
        }

        for (Camera.Size s : pSize
                ) {

            if (s.width < actualSurfaceWidth && isAspectMatch(s, previewRatio)) {
                Log.i("CameraParam", "最终设置预览尺寸:w = " + s.width + "h = " + s.height);
                break;
            }

            k++;
        }

        return pSize.get(k == pSize.size() ? k - 1 : k);
    }


    /**
     * Takes the widest size narrower than actualWidth with the preview ratio. An actualWidth of 0
     * lifts the width limit.
     */
    public Camera.Size choosePictureSize(List<Camera.Size> pictureSizes, int actualWidth) {
        //descending sort
        Collections.sort(pictureSizes, descendingComparator);

        int i = 0;
        for (Camera.Size s : pictureSizes
                ) {

            Log.i("CameraParam", "picture :w = " + s.width + "h = " + s.height + " th:" + actualWidth);
            Log.i("jdoek", "picture :w = " + s.width + " h = " + s.height + " th:" + actualWidth);
            if ((s.width < actualWidth || actualWidth == 0) && isAspectMatch(s, previewRatio)) {
                Log.i("CameraParam", "找到符合 " + "最终设置图片尺寸:w = " + s.width + "h = " + s.height);
                Log.i("jdoek", "找到符合 " + "最终设置图片尺寸:w = " + s.width + "h = " + s.height);
                break;
            }
            i++;
        }

        // With no match under the width limit, falls back to the widest size with the ratio at any
        // width. If none has it, i stays at the size and the narrowest size is returned.
        if (i == pictureSizes.size()) {

            for (int j = 0; j < i; j++) {
                if (isAspectMatch(pictureSizes.get(j), previewRatio)) {
                    Log.i("jdoek", "从其余中挑选最符合 " + "最终设置图片尺寸:w = " + pictureSizes.get(j).width + "h = " + pictureSizes.get(j).height);
                    Log.i("CameraParam", "从其余中挑选最符合 " + "最终设置图片尺寸:w = " + pictureSizes.get(j).width + "h = " + pictureSizes.get(j).height);
                    i = j;
                    break;
                }
            }

        }
        return pictureSizes.get(i == pictureSizes.size() ? i - 1 : i);
    }



    /**
     * Allows an absolute tolerance of 0.005 on width/height. 854x480 gives 1.7792, within 0.0014
     * of 16/9, and matches; 800x480 gives 1.667 and does not.
     */
    public boolean isAspectMatch(Camera.Size size, float preferredRatio) {
        return (Math.abs(((float) size.width) / (float) size.height - preferredRatio) <= 0.005);
    }


    /**
     * 降序 大->小
     */
    public class DescendingWidthComparator implements Comparator<Camera.Size> {
        /**
         * Compares widths only, so sizes of equal width keep their input order under the stable
         * Collections.sort.
         */
        public int compare(Camera.Size s1, Camera.Size s2) {
            if (s1.width == s2.width) {
                return 0;
            }
            return s1.width > s2.width ? -1 : 1;
        }
    }

    /**
     * 升序 小->大
     */
    public class AscendingWidthComparator implements Comparator<Camera.Size> {
        public int compare(Camera.Size s1, Camera.Size s2) {
            if (s1.width == s2.width) {
                return 0;
            }
            return s1.width > s2.width ? 1 : -1;
        }
    }

}
