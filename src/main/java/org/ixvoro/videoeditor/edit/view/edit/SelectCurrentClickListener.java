/*
 * Hides the zoom image view, then settles which item is current and reports it through
 * onInputSelected. The listener's getCurrentInput wins. Only when it returns null does the last
 * item of the list selection become current, and that may itself be null when nothing is selected.
 */
package org.ixvoro.videoeditor.edit.view.edit;

import android.view.View;

import java.util.List;

import org.ixvoro.videoeditor.resouce.InputRes;

class SelectCurrentClickListener implements View.OnClickListener {
    final BaseEditView editView;

    SelectCurrentClickListener(BaseEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View view) {
        if(this.editView.imageViewTouch != null) {
            this.editView.imageViewTouch.setVisibility(View.INVISIBLE);
            this.editView.imageViewTouch.requestLayout();
        }

        // Without a listener nothing is chosen or reported; only the hiding above happens.
        if(this.editView.listener != null) {
            InputRes lastSelected = null;
            this.editView.currentInput = this.editView.listener.getCurrentInput();
            if(this.editView.currentInput == null && this.editView.imageListView != null) {
                List<InputRes> selectList = this.editView.imageListView.getSelectList();
                if(selectList != null) {
                    if(selectList.size() > 0) {
                        lastSelected = selectList.get(selectList.size() - 1);
                    }
                }

            }

            if(this.editView.currentInput != null) {
                if(lastSelected != null && this.editView.currentInput != lastSelected) {
                    int index = this.editView.inputOperator.indexOfRes(this.editView.currentInput);
                    this.editView.imageListView.setCurSelect(index);
                }
            } else {
                this.editView.currentInput = lastSelected;
            }

            // onInputSelected is called even when the result is null, e.g. with no current item
            // and an empty selection.
            this.editView.listener.onInputSelected(this.editView.currentInput);
        }

    }
}
