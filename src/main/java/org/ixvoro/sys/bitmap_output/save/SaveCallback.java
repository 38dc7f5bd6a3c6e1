package org.ixvoro.sys.bitmap_output.save;

import android.net.Uri;

/**
 * Outcome of saving a bitmap. The saver calls onSaveComplete or onSaveFail; each of them passes
 * on to the next name (onSaveDone, onSaved; onSavingException, onSaveError), so an implementer
 * overrides whichever name it likes.
 */
public interface SaveCallback {

    default void onSaveComplete(String path, Uri uri) {
        onSaveDone(path, uri);
    }

    default void onSaveDone(String path, Uri uri) {
        onSaved(path, uri);
    }

    /**
     * End of the success chain: overriding an earlier name stops the call from reaching the later
     * ones.
     */
    default void onSaved(String path, Uri uri) {
    }

    default void onSaveFail(Exception e) {
        onSavingException(e);
    }

    default void onSavingException(Exception e) {
        onSaveError(e);
    }

    /**
     * Likewise the end of the failure chain.
     */
    default void onSaveError(Exception e) {
    }
}
