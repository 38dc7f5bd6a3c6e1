/*
 * Copies an EditText's content into a TextFixedView3 after every change, using flags on the view
 * to drop text that was present before typing began. Before inputStarted is set, the first change
 * is either skipped, recording startLength, or it starts input and strips the first startLength
 * characters. After that, each change moves the selection to the end and copies the whole text
 * with setContentText. Exceptions end the call silently.
 */
package org.ixvoro.instatextview.edit;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Map;

import org.ixvoro.instatextview.resource.EmojiUsageTracker;

class TextChangeWatcher implements TextWatcher {
    final TextFixedView3 textView;

    TextChangeWatcher(TextFixedView3 textView) {
        this.textView = textView;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString();

        // Empty text before input has started is ignored entirely.
        if (textView.inputStarted || text.length() > 0) {
            if (!textView.inputStarted)
            {

                if (textView.skipNextChange)
                {
                    textView.skipNextChange = false;
                    // Records how much text was already present, so that the prefix can be cut off
                    // once typing starts.
                    textView.startLength = text.length();
                    return;
                }
                textView.inputStarted = true;

                // Text shorter than the recorded prefix means the prefix itself was edited.
                // startLength drops to 0 and the editable is emptied, which runs this watcher
                // again with empty text.
                if (text.length() < textView.startLength)
                {
                    textView.startLength = 0;
                    s.clear();
                }
                else
                    try
                    {
                        // Worked example: startLength 3 and text "abcX" leave "X".
                        text = text.substring(textView.startLength, text.length());

                        // "人" is the placeholder that TextEmojiAdapter appends for an emoji. If it
                        // is the only new character and the tracker has an entry at the last
                        // index, that emoji type is moved to index 0. All other map entries are
                        // cleared.
                        if (text.length() == 1 && text.compareTo("人") == 0)
                        {
                            Map<Integer, Integer> localMap = EmojiUsageTracker.getInstance().getEmojiMap();
                            if ((localMap != null) && (localMap.containsKey(s.length() - 1)))
                            {
                                int pos = s.length() - 1;
                                int type = localMap.get(Integer.valueOf(pos)).intValue();
                                localMap.clear();
                                EmojiUsageTracker.getInstance().putEmoji(0, type);
                            }
                        }
                        textView.setText(text);
                        return;
                    }
                    catch (Exception e) {
                        return;
                    }
            }
            else {
                try {
                    // The cursor is moved to the end only when there is text; the content is
                    // copied either way.
                    if (text.length() > 0)
                        textView.setSelection(text.length());
                    textView.setContentText(text);
                    return;
                }
                catch (Exception e) {
                    return;
                }
            }
        }
    }

}
