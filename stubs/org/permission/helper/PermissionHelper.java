package org.permission.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Stand-in for the runtime-permission helper library org.permission.helper, which no registry
 * serves. It keeps one set of permissions with its request code, checks whether all of them are
 * granted, asks the system for them, and reports a grant of the whole set to the callback.
 */
public class PermissionHelper {

    /**
     * Told when every permission of a request has been granted.
     */
    public interface PermissionCallback {
        void onPermissionsGranted(int requestCode);
    }

    private final Activity activity;
    private PermissionCallback callback;
    private String[] permissions = new String[0];
    private int requestCode;

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void setPermissions(String[] permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    public boolean hasPermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Passes a result on to the callback only when it answers the current request and grants all.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        if (callback != null) {
            callback.onPermissionsGranted(requestCode);
        }
    }
}
