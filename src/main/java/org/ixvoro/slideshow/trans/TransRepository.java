/*
 * Builds once, as a process-wide singleton, the list of transition groups from two parallel
 * resources: the group titles and, at the same index, a typed array entry holding that group's
 * option labels. Titles equal to the none or random string resources are looked up through
 * TransManager. Any other title becomes a new TransRes that shows its options. Every entry gets a
 * thumbnail path under trans/group/ named after its lowercased title.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import androidx.core.content.res.TypedArrayUtils;

import beauty.musicvideo.collagemaker.videoshow.R;
import org.ixvoro.slideshow.useless.ITrans;

public class TransRepository implements TransGroup, ITrans {
    private TransRes[] transList;

    private static TransRepository instance;

    private TransRepository(Context context) {
        // initialize the transition list
        TypedArray colors = context.getResources().obtainTypedArray(R.array.trans_group_options);
        String[] keys = context.getResources().getStringArray(R.array.trans_group_titles);
        if (colors.length() != keys.length) {
            // Titles and option arrays are paired by index, so differing lengths make
            // construction, and with it getInstance, throw.
            throw new SecurityException("Arrays length mismatch\u3002");
        }
        if (colors.length() == 0) {
            // With no groups, transList stays null, so getAllTrans returns null and getTrans
            // returns null for every position.
            return;
        }
        transList = new TransRes[colors.length()];
        for (int i = 0; i < colors.length(); i++) {
            transList[i] = buildTrans(context, keys[i], TypedArrayUtils.getTextArray(colors, i, -1));
        }
        colors.recycle();
    }

    public static TransRepository getInstance(Context context) {
        synchronized (TransRepository.class) {
            if (instance == null) {
                // The application context is kept so the singleton holds no Activity; later calls
                // ignore their context argument.
                instance = new TransRepository(context.getApplicationContext());
            }
            return instance;
        }
    }


    private TransRes buildTrans(Context context, String key, CharSequence[] options) {
        TransRes trans = null;
        // two keys are looked up in the transition manager, the others become option groups
        if (TextUtils.equals(key, context.getString(R.string.trans_none)) ||
                TextUtils.equals(key, context.getString(R.string.trans_random))) {
            trans = TransManager.getInstance(context).findByLabel(context, key);

        } else {
            trans = new TransRes();
            trans.setTitle(key);
            trans.setShowOptions(true);
        }
        // Example: title "Fade" gives "trans/group/fade.jpg", which loadBitmap opens from the
        // assets when sourceType is ASSETS; this replaces any filePath the looked-up entry
        // carried.
        trans.setFilePath("trans/group/" + key.toLowerCase() + ".jpg");
        trans.setOptions(options);
        return trans;
    }

    public TransRes getTrans(int position) {
        if (transList == null || position >= transList.length) {
            return null;
        }
        return transList[position];
    }

    public TransRes[] getAllTrans() {
        return transList;
    }

    @Override
    public void ita() {

    }

    @Override
    public void itb() {

    }

    @Override
    public void itc() {

    }
}
