/*
 * Extends the text editor with a second toolbar row holding an emoji button, an emoji grid in the
 * lower area, and a TextFixedView3 field shared by the emoji, colour and background adapters. Most
 * factory methods here are invoked by the superclass initViews during construction; the overriding
 * initViews then builds the extra row and panel and swaps the Text button's listener. Several
 * fields alias views the superclass created, so both names reach the same objects.
 */
package org.ixvoro.instatextview.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.resource.EmojiSource;
import org.ixvoro.instatextview.utils.ColorBarView;
import org.ixvoro.instatextview.utils.PanelButtons;

/**
 * The text editor with the emoji panel, on a {@link TextFixedView3} field whose first key replaces
 * the text it was given.
 */
public class EditTextView2 extends EditTextView {
    /**
     * Set in createTextField while the superclass constructor runs. This field and those below
     * have no initializers because Java would run initializers after super() returns, overwriting
     * values already set.
     */
    TextFixedView3 textEditor;
    InputMethodManager inputManager;
    LinearLayout container;
    FrameLayout body;
    LinearLayout toolbarA;
    LinearLayout toolbarB;
    /**
     * The emoji panel.
     */
    View textPanel;
    TextView emojiButton;
    TextView colorButton;
    /**
     * Whether the "Text" button has opened the colour panel.
     */
    boolean colorMode;
    boolean attached;
    boolean sizeReady;
    int maxHeight;

    public EditTextView2(Context context) {
        super(context);
    }

    public EditTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected TextFixedView createTextField() {
        textEditor = new TextFixedView3(getContext());
        return textEditor;
    }

    @Override
    protected void initViews() {
        // The superclass setup runs first and calls this class's factory and clearPanels
        // overrides; the aliases below are only valid once it returns.
        super.initViews();
        inputManager = inputMethodManager;
        container = topLayout;
        body = bottomLayout;
        toolbarA = toolbar;
        colorButton = caretToggle;
        toolbarB = PanelButtons.row(getContext());
        emojiButton = PanelButtons.create(getContext(), R.string.text_emoji);
        toolbarB.addView(emojiButton);
        // Index 1 puts the emoji row directly under the first toolbar and above the text field.
        topLayout.addView(toolbarB, 1);
        textPanel = createEmojiPanel();
        // Added last to the lower area, so it draws above the other panels when visible.
        bottomLayout.addView(textPanel);
        emojiButton.setOnClickListener(new EditModeClickListener(this));
        // Replaces the listener that the superclass bound to the Text button.
        textToggle.setOnClickListener(new ToggleClickListener(this));
        textPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Needs textEditor, which exists only after createTextField, so it is called from initViews
     * after super.initViews.
     */
    protected View createEmojiPanel() {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(6);
        TextEmojiAdapter adapter = new TextEmojiAdapter(getContext(), new EmojiSource());
        adapter.setTextView(textEditor);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(adapter);
        return grid;
    }

    @Override
    protected View createColorPanel() {
        ColorBarView colorBar = new ColorBarView(getContext());
        colorBar.setListener(new ColorPickerCallback(this));
        return colorBar;
    }

    @Override
    protected View createBackgroundPanel() {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(6);
        BackgroundColorAdapter adapter = new BackgroundColorAdapter(getContext(), textEditor);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(adapter);
        return grid;
    }

    @Override
    protected View createAlphaPanel() {
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(255);
        seekBar.setOnSeekBarChangeListener(new AlphaSeekBarListener(this));
        return seekBar;
    }

    @Override
    protected void bindListeners(LinearLayout colorTab, LinearLayout backgroundTab, LinearLayout alphaTab) {
        super.bindListeners(colorTab, backgroundTab, alphaTab);
        // The superclass bound its own tab listeners first; these replace them on the same tabs.
        colorTab.setOnClickListener(new FirstTabViewClickListener(this, colorTab, backgroundTab, alphaTab));
        backgroundTab.setOnClickListener(new SecondTabViewClickListener(this, colorTab, backgroundTab, alphaTab));
        alphaTab.setOnClickListener(new ThirdTabViewClickListener(this, colorTab, backgroundTab, alphaTab));
    }

    /**
     * Also closes the emoji panel and shows the toolbars again.
     */
    @Override
    void clearPanels() {
        super.clearPanels();
        colorMode = false;
        // super.initViews calls clearPanels before textPanel exists, so on that first call
        // textPanel is null and only the superclass reset and the colorMode reset run.
        if (textPanel != null) {
            textPanel.setVisibility(View.INVISIBLE);
            toolbarA.setVisibility(View.VISIBLE);
            toolbarB.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The keyboard went away by itself.
     */
    void updateLayout() {
        close();
    }

    @Override
    protected void onAttachedToWindow() {
        // True from attach until detach.
        attached = true;
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected Runnable createLayoutRunnable(int width, int height) {
        // Records fullHeight each time a resize is posted, before the runnable is built.
        maxHeight = fullHeight;
        return new LayoutResizeRunnable(this, width, height);
    }
}
