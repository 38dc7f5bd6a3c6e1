/*
 * Advances the preview to the input after the current one. It first closes the time editor and
 * then acts only while the bottom panel is INVISIBLE: it pauses the video, works out the current
 * input, and asks sourceOperator to load the next input's bitmap with previewing switched on.
 * NextImageLoadCallback then reloads the selection and switches previewing off. When the selection
 * is empty, or no current input can be found, a toast is shown instead.
 */
package org.ixvoro.videoeditor.edit.view.trans;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import org.ixvoro.cache.ToastCompat;
import org.ixvoro.videoeditor.resouce.InputRes;

/**
 * 加载当前素材的下一个素材
 */
class NextImageClickListener implements View.OnClickListener
{
    final TransEditView view;
    NextImageClickListener(TransEditView view)
    {
        this.view = view;
    }
    @Override
    public void onClick(View view)
    {
        this.view.detachTimeEditView();
        if (this.view.bottomPanel != null
                && this.view.bottomPanel.getVisibility() == View.INVISIBLE
                && this.view.imageListView != null)
        {
            if (this.view.editListener != null)
            {
                this.view.editListener.onVideoPause();
            }

            // A null or empty selection goes to the toast in the else branch.
            List<InputRes> list = this.view.imageListView.getSelectList();
            if (list != null && list.size() > 0)
            {
                // The null check above covers only the pause call, so this line checks editListener
                // again.
                this.view.currentInput = this.view.editListener != null
                        ? this.view.editListener.getCurrentInput() : null;

                // lastInput is the last element of the selection, read again from imageListView.
                InputRes lastInput = null;
                if (this.view.imageListView != null)
                {
                    List<InputRes> source = this.view.imageListView.getSelectList();
                    if (source != null && source .size() > 0)
                    {
                        lastInput = source.get(source.size() - 1);
                    }
                }

                if (this.view.currentInput != null)
                {
                    // When the listener's current input is not the last selected one, the list's
                    // current selection moves to that input's index in sourceOperator.
                    if (lastInput != null && this.view.currentInput != lastInput)
                    {
                        int index = this.view.sourceOperator.indexOfRes(this.view.currentInput);
                        this.view.imageListView.setCurSelect(index);
                    }
                }
                else
                {
                    // When the edit listener gives no current input, the last selected input
                    // stands in for it.
                    this.view.currentInput = lastInput;
                }

                if (this.view.currentInput == null)
                {
                    ToastCompat.showText(this.view.context,
                            "Please select one image or video, first!", Toast.LENGTH_SHORT);
                    return;
                }

                int index = this.view.sourceOperator.indexOfRes(this.view.currentInput);
                // The next input sits at index + 1; for example, a current input at index 2 loads
                // index 3. If getResAtIndex returns null, nothing is loaded and setPreviewing is
                // not called.
                InputRes input = this.view.sourceOperator.getResAtIndex(index + 1);
                if (input != null)
                {
                    if (this.view.editListener != null)
                    {
                        this.view.editListener.setPreviewing(true);
                    }
                    this.view.sourceOperator.loadBitmap(
                            this.view.context.getApplicationContext(),
                            input,
                            new NextImageLoadCallback(this),
                            true);
                }
            }
            else
            {
                ToastCompat.showText(this.view.context,
                        "Please select one image or video, first!", Toast.LENGTH_SHORT);
            }
        }
    }
}
