/*
 * Turns a touch-down on the text view into a selection position. Touches on empty lines are
 * matched first, against full-width bands computed per empty line. Any other touch goes to the
 * character whose drawn rectangle lies closest. That character's index counts only characters, so
 * it is mapped to a line and column, then to a text position in which each line break counts as
 * one. The cursor lands before or after the character depending on which half was touched.
 */
package org.ixvoro.sys.text.edit;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles touch event on {@link TextFixedView} view by moving
 * its selection to the touched position.
 */
public class TouchSelectionHandler implements EditComponent {

    private TextFixedView view;

    /**
     * @param textView:{@link TextFixedView}
     */
    public TouchSelectionHandler(TextFixedView textView) {
        view = textView;
    }

    /**
     * Only ACTION_DOWN is examined, and every path returns true, so the touch is always reported
     * as handled.
     */
    private boolean selectAtTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            try {

                //check if finger pointed at empty line:

                Rect[] rects = getEmptyLineRects();
                String[] lines = view.getTextLines();

                // Each empty line's position is its line index plus the lengths of the lines
                // before it, which counts one break per earlier line; for ["ab", "", "cd"] the
                // empty line is at 1 + 2 = 3.
                int total = 0;
                List<Integer> pos = new ArrayList<Integer>();
                for (int i = 0; i < lines.length; i++) {

                    if (lines[i].length() == 0) {
                        pos.add(i + total);
                    }

                    total += lines[i].length();
                }

                if (rects != null) {
                    // Band i pairs with pos entry i, because both are built in order over the
                    // empty lines only.
                    for (int i = 0; i < rects.length; i++) {
                        if (rects[i].contains((int) event.getX(), (int) event.getY())) {
                            return setCursorPosition(pos.get(i));
                        }
                    }
                }

                //check if finger pointed at char in text:

                RectF myRect = view.getProperRect();
                Rect[] texRects = view.getBoundsTextRects();
                rects = view.getDrawTextRects();

                if (rects != null) {

                    double x = (double) event.getX();
                    double y = (double) event.getY();

                    double[] rec = new double[rects.length];
                    for (int i = 0; i < rects.length; i++) {
                        // Squared distance from the touch to the horizontal center and top of
                        // glyph i. The proper rect offset is added and the text bounds offset is
                        // subtracted to bring the glyph into view coordinates.
                        rec[i] = (double) (myRect.left + rects[i].left - texRects[i].left + rects[i].width() / 2);
                        double y2 = myRect.top + rects[i].top - texRects[i].top;
                        rec[i] = Math.pow((x - rec[i]), 2) + Math.pow((y - y2), 2);
                    }

                    // Starts at the squared view diagonal, so a glyph farther away than that is
                    // never picked, and index stays 0 if none is closer.
                    double minDistance = Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2);
                    int index = 0;
                    int ind = 0;
                    for (double d : rec) {
                        if (d < minDistance) {
                            index = ind;
                            minDistance = d;
                        }
                        ind++;
                    }

                    if (index < rects.length && index < texRects.length) {

                        total = 0;
                        int ln = 0;
                        int next = 0;
                        for (int i = 0; i < lines.length; i++) {
                            total += lines[i].length();
                            if (index < total) {
                                next = index - (total - lines[i].length());
                                ln = i;
                                break;
                            }
                        }

                        // Despite its name, this sums to the start position of line ln, with each
                        // earlier line counting its length plus one and an empty line counting
                        // one; the example gives 3 + 1 = 4.
                        int nullLines = 0;
                        for (int i = 0; i < ln; i++) {

                            if (lines[i].length() == 0) {
                                nullLines += 1;
                            } else {
                                nullLines += lines[i].length() + 1;
                            }
                        }
                        int position = next + nullLines;

                        int xpos = (int) myRect.left + rects[index].left - texRects[index].left + rects[index].width() / 2;
                        // A touch left of the glyph's center puts the cursor before it, otherwise
                        // after it.
                        if (event.getX() < xpos) {
                            return setCursorPosition(position);
                        } else {
                            return setCursorPosition(position + 1);
                        }
                    }

                }

            } catch (Exception ex) {
                // Any failure is only printed, and the method falls through to return true.
                ex.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Handles touch event
     *
     * @param m :{@link MotionEvent}
     */
    public boolean onTouchEvent(MotionEvent m) {
        return selectAtTouch(m);
    }

    private boolean setCursorPosition(int position) {

        view.setSelection(position);
        return true;
    }

    /**
     * Builds one full-width band per empty line, with top at line index times font spacing plus
     * line space offset, shifted down by the proper rect top. If anything throws, a single empty
     * Rect is returned alongside any bands already built.
     */
    private Rect[] getEmptyLineRects() {

        List<Rect> rectList = new ArrayList<Rect>();

        try {

            String[] lines = view.getTextLines();

            for (int i = 0; i < lines.length; i++) {
                if (lines[i].length() == 0) {
                    Rect rect = new Rect();
                    int itop = (int) (view.getTextPaint().getFontSpacing() + view.getLineSpaceOffset()) * i;
                    rect.set(0, itop, 0 + view.getWidth(), itop + (int) view.getTextPaint().getFontSpacing() + view.getTextDrawer().getLineSpaceOffset());
                    rectList.add(rect);
                }
            }

            int top = (int) view.getProperRect().top;

            for (Rect rec : rectList) {
                rec.top += top;
                rec.bottom += top;
            }

        } catch (Exception ex) {
            rectList.add(new Rect());
            ex.printStackTrace();
        }

        return rectList.toArray(new Rect[rectList.size()]);
    }
}
