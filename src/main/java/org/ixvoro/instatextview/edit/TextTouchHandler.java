/*
 * Turns a touch-down on a TextFixedView into a caret position, which it applies with setSelection.
 * A tap inside a full-width band for an empty line selects that line's offset. Otherwise it finds
 * the glyph whose adjusted top-center is nearest by squared distance and maps its glyph index to a
 * text offset that counts one separator per line. The caret then goes before or after that glyph,
 * depending on which half was tapped. Every path returns true, so each event is reported handled.
 */
package org.ixvoro.instatextview.edit;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class TextTouchHandler implements TouchHandler {

    private TextFixedView textView;

    public TextTouchHandler(TextFixedView textView) {
        this.textView = textView;
    }

    private boolean resolveTouch(MotionEvent event) {

        // Only ACTION_DOWN moves the caret; other actions are consumed with no effect.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return true;

        try {
            // step 1 decide by the empty line rects
            Rect[] lineRects = createLineRects();

            String[] textLines = textView.getTextLines();
            // Holds the caret offset for each empty line, in the same order that createLineRects
            // builds its bands, so index i in both lists refers to the same line.
            List<Integer> stopLinePosList = new ArrayList<>();
            int pos = 0;
            for (int i = 0; i < textLines.length; i++) {
                if (textLines[i].length() == 0) {
                    // pos sums the earlier line lengths and i adds one separator per earlier line.
                    // For lines "ab", "", "c" the empty line gets 2 + 1 = 3, the offset just after
                    // "ab\n".
                    stopLinePosList.add(i + pos);
                }
                pos += textLines[i].length();
            }

            if (lineRects != null) {
                for (int i = 0; i < lineRects.length; i++) {
                    if (lineRects[i].contains((int) event.getX(), (int) event.getY())) {
                        int selectPos = stopLinePosList.get(i);
                        return selectOffset(selectPos);
                    }
                }
            }
            // step 2 decide by letter rects

            RectF borderRect = textView.getProperRect();
            Rect[] exactRects = textView.getBoundsTextRects();
            Rect[] avgRects = textView.getDrawTextRects();
            if (avgRects == null)
                return true;
            double[] distArray = new double[avgRects.length];
            // Starts at the squared view diagonal, so a glyph is picked only if it is closer than
            // that. If none is, targetIndex stays 0.
            double minDist = Math.pow(textView.getWidth() / 1.0, 2) + Math.pow(textView.getHeight() / 1.0, 2);
            int minIndex = 0;
            int targetIndex = 0;
            for (int i = 0; i < avgRects.length; i++) {
                double fx = event.getX();
                double fy = event.getY();
                // Gives the glyph's horizontal center and top edge, shifted by the gap between its
                // average and exact bounds and by the text area's origin.
                double cx = borderRect.left + avgRects[i].left - exactRects[i].left + avgRects[i].width() / 2;
                double cy = borderRect.top + avgRects[i].top - exactRects[i].top;
                distArray[i] = Math.pow(fx - cx, 2) + Math.pow(fy - cy, 2);
            }
            for (double dis : distArray) {
                // The strict comparison keeps the earliest glyph when two are tied.
                if (dis < minDist) {
                    minDist = dis;
                    targetIndex = minIndex;
                }
                minIndex++;
            }
            if (targetIndex < avgRects.length && targetIndex < exactRects.length) {
                // convert it to position index
                int sum = 0, subPos = 0, linePos = 0;
                // Glyph indexes skip line breaks. For lines "ab", "cd" and targetIndex 2, this
                // finds linePos 1 and subPos 0. If no line holds the index, both stay 0.
                for (int i = 0; i < textLines.length; i++) {
                    sum += textLines[i].length();
                    if (targetIndex < sum) {
                        subPos = targetIndex - (sum - textLines[i].length());
                        linePos = i;
                        break;
                    }
                }
                // Adds each earlier line's length plus one separator, or just 1 for an empty line.
                // The example above gives 3 + 0 = 3, the offset of 'c' in "ab\ncd".
                int lineCount = 0;
                for (int i = 0; i < linePos; i++) {
                    if (textLines[i].length() == 0) {
                        lineCount += 1;
                    } else {
                        lineCount += textLines[i].length() + 1;
                    }
                }
                int selectPos = lineCount + subPos;
                // decide it's left or right side
                int indicateX = (int) borderRect.left + avgRects[targetIndex].left - exactRects[targetIndex].left + avgRects[targetIndex].width() / 2;
                // A tap left of the glyph's center puts the caret before it; otherwise the caret
                // goes after it.
                if (event.getX() < indicateX) {
                    return selectOffset(selectPos);
                } else {
                    return selectOffset(selectPos + 1);
                }
            } else {
                return true;
            }

        } catch (Exception e) {
            // A failure is logged, and the touch still counts as handled.
            e.printStackTrace();
        }
        return true;
    }

    public boolean onTouch(MotionEvent event) {
        return resolveTouch(event);
    }

    private boolean selectOffset(int selectPos) {
        textView.setSelection(selectPos);
        return true;
    }

    private Rect[] createLineRects() {
        List<Rect> rectList = new ArrayList<>();
        try {
            String[] lines = textView.getTextLines();
            for (int i = 0; i < lines.length; i++) {
                if (lines[i].length() == 0) {
                    // This is an empty line
                    Rect lineRect = new Rect();
                    // Bands stack from the top at one font spacing plus the line gap per line
                    // index, and each spans the full view width.
                    int off = i * (int) (textView.getTextPaint().getFontSpacing() + textView.getLineSpaceOffset());
                    lineRect.set(0, off, 0 + textView.getWidth(),
                            (int) textView.getTextPaint().getFontSpacing() + textView.getTextDrawer().getLineSpaceOffset() + off);
                    rectList.add(lineRect);
                }
            }
            // Shifts the bands into view coordinates by the text area's top.
            int relOffset = (int) textView.getProperRect().top;
            for (Rect rect : rectList) {
                rect.top += relOffset;
                rect.bottom += relOffset;
            }
        } catch (Exception e) {
            // An empty Rect never contains a point, so this entry cannot match a touch.
            rectList.add(new Rect());
            e.printStackTrace();
        }
        return rectList.toArray(new Rect[rectList.size()]);
    }

}
