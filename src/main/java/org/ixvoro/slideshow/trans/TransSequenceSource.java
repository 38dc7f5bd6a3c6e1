/*
 * Turns a sequence of labels into transition entries, one per label at the same index, each looked
 * up by label through TransManager.
 */
package org.ixvoro.slideshow.trans;

import android.content.Context;

import org.ixvoro.slideshow.useless.ITrans;

public class TransSequenceSource implements TransGroup, ITrans {

    private TransRes[] transList;

    public TransSequenceSource(Context context, CharSequence[] chars) {
        transList = new TransRes[chars.length];
        for (int i = 0; i < transList.length; i++) {
            transList[i] = createTrans(context, chars[i], false);
        }
    }

    private TransRes createTrans(Context context, CharSequence c, boolean useExt) {
        TransRes trans = null;
        // The constructor is the only caller and passes false, so every entry comes from the
        // lookup below.
        if (useExt) {
            trans = new TransRes();
            trans.setTitle((String) c);

        } else {
            // The cast needs each label to be a String; any other CharSequence throws
            // ClassCastException.
            trans = TransManager.getInstance(context).findByLabel(context, (String) c);
        }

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
