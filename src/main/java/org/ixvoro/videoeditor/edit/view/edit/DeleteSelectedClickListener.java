/*
 * Inserts copies of the selected items into the SlideManager, clearing head and tail flags on each
 * copy and skipping items of type 3 or 4. A single selected item is copied to its own index.
 * Several items are copied in order to the end, or just before a trailing tail item. Edit views
 * are cleared first, and onEditClosed is sent last even when nothing was copied.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.videoeditor.resouce.InputRes;

class DeleteSelectedClickListener implements View.OnClickListener {
    final BaseEditView editView;

    DeleteSelectedClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        this.editView.clearEditViews();
        if(this.editView.inputOperator != null && this.editView.imageListView != null) {
            List<InputRes> selectList = this.editView.imageListView.getSelectList();
            if(selectList != null && selectList.size() > 0) {
                int index;
                if(selectList.size() == 1) {
                    InputRes res = selectList.get(0);
                    // Types 3 and 4 are not copied, in either branch.
                    if(res.type != 3 && res.type != 4) {
                        index = this.editView.inputOperator.indexOfRes(res);
                        InputRes copy = res.copy2();
                        // Clearing both flags means the copy does not carry the original's head or
                        // tail marking.
                        copy.isHead = false;
                        copy.isTail = false;
                        this.editView.inputOperator.addResAt(copy, index);
                    }
                } else {
                    // The last item is read once before the loop; because copies are inserted
                    // ahead of a tail item, it stays last on every pass.
                    InputRes lastRes = this.editView.inputOperator.getResAtIndex(this.editView.inputOperator.getResCount() - 1);

                    for (InputRes res : selectList) {
                        if(res != null) {
                            InputRes copy = res.copy2();
                            copy.isHead = false;
                            copy.isTail = false;
                            if(res.type == 3 || res.type == 4) {
                                continue;
                            }

                            // keep the trailing item last
                            if(lastRes != null && lastRes.isTail) {
                                // Inserting at count-1 places each copy before the final item, so
                                // the tail stays last.
                                index = this.editView.inputOperator.getResCount() - 1;
                                this.editView.inputOperator.addResAt(copy, index);
                            } else {
                                // Without a tail item at the end, copies are appended, so three
                                // selected items land at the end in selection order.
                                this.editView.inputOperator.addRes(copy);
                            }
                        }
                    }
                }
            } else {
                ToastCompat.showText(this.editView.context, "Please select one image or video, first!", Toast.LENGTH_SHORT);
            }
        }

        if(this.editView.listener != null) {
            this.editView.listener.onEditClosed();
        }

    }
}
