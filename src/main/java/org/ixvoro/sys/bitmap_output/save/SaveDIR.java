package org.ixvoro.sys.bitmap_output.save;

/**
 * Folder a picture is saved to: the camera folder (DCIM/Camera) or a folder named after the app
 * in Pictures (PICTURESAPPDIR).
 */
public enum SaveDIR {
    /**
     * getSaveFolder treats every value other than DCIM as PICTURESAPPDIR.
     */
    DCIM, PICTURESAPPDIR
}
