/*
 * Builds two labelled seek-bar rows, line spacing above letter spacing, each with a range of 0 to
 * 30. Changes to each bar go to its own listener object, which is built with this panel. The
 * listeners reach the text through textFixedView, which is null until setTextFixedView is called.
 */
package org.ixvoro.instatextview.online;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.edit.TextFixedView;
import org.ixvoro.instatextview.utils.PanelButtons;

/**
 * Line spacing and letter spacing of the text of an online text sticker, in dp.
 */
public class OnlineBasicStokeView extends LinearLayout implements OnlineListener {
    TextFixedView textFixedView;
    SeekBar lineSpaceSeekBar;
    SeekBar textSpaceSeekBar;

    public OnlineBasicStokeView(Context context) {
        super(context);
        initViews();
    }

    public OnlineBasicStokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Builds one row from a caption and a seek bar, adds the row to this panel and returns the
     * bar. The order of the calls decides the order of the rows from top to bottom.
     */
    private SeekBar addRow(int textRes) {
        LinearLayout row = PanelButtons.row(getContext());
        TextView label = PanelButtons.create(getContext(), textRes);
        // The caption is made by the button factory but made not clickable, so it only labels the
        // bar.
        label.setClickable(false);
        label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        row.addView(label);
        SeekBar seekBar = new SeekBar(getContext());
        // The bar runs from 0 to 30 and starts at 0.
        seekBar.setMax(30);
        row.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(row);
        return seekBar;
    }

    private void initViews() {
        setOrientation(VERTICAL);
        lineSpaceSeekBar = addRow(R.string.text_line_space);
        textSpaceSeekBar = addRow(R.string.text_letter_space);
        lineSpaceSeekBar.setOnSeekBarChangeListener(new LineSpaceSeekListener(this));
        textSpaceSeekBar.setOnSeekBarChangeListener(new TextSpaceSeekListener(this));
    }

    public void setTextFixedView(TextFixedView textFixedView) {
        this.textFixedView = textFixedView;
    }
}
