/*
 * Builds the text editor as a vertical stack: an upper area with the toolbar and the text field,
 * and a fixed-height lower area where the font list, the tabbed colour panel and the shadow panel
 * lie on top of one another. Toolbar and panel listeners are separate classes that receive this
 * view and act on its package-visible fields. setDrawer starts an edit and finishEditing ends it.
 * clearPanels is the shared reset: it hides the panels, unselects the buttons and hides the
 * keyboard. While the view is attached, a global layout listener measures the visible window
 * height and posts a runnable that resizes the areas around the keyboard.
 */
package org.ixvoro.instatextview.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.ixvoro.instatextview.R;
import org.ixvoro.instatextview.font.FontListAdapter;
import org.ixvoro.instatextview.textview.BasicShadowView;
import org.ixvoro.instatextview.textview.InstaTextView;
import org.ixvoro.instatextview.utils.ColorBarView;
import org.ixvoro.instatextview.utils.PanelButtons;
import org.ixvoro.sys.text.TextDrawer;

/**
 * The text editor: the text field with the keyboard, and panels for the font, the colour,
 * background and alpha, and the alignment and shadow. "Done" hands the text to the
 * {@link InstaTextView}, "Label" opens the label list with the typed text.
 */
public class EditTextView extends FrameLayout implements TouchHandler, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Obtained once in initViews; clearPanels uses it to hide the keyboard.
     */
    InputMethodManager inputMethodManager;
    /**
     * Receiver of the Done and Label actions; both listeners skip it while it is null.
     */
    InstaTextView instaTextView;
    TextFixedView textFixedView;
    /**
     * The text field as the cursor's owner; the same view as {@link #textFixedView}.
     */
    TextFixedView caretView;

    LinearLayout topLayout;
    FrameLayout bottomLayout;
    LinearLayout toolbar;
    TextView keyboardButton;
    /**
     * The button that brings the keyboard back; the same view as {@link #keyboardButton}.
     */
    TextView textButton;
    TextView textToggle;
    TextView modeToggle;
    TextView caretToggle;
    TextView alignToggle;
    TextView labelButton;
    TextView doneButton;

    /**
     * Font panel.
     */
    View modePanel;
    ListView fontListView;
    FontListAdapter fontListAdapter;
    /**
     * Colour, background and alpha panel; its tabs show {@link #secondPanel},
     * {@link #thirdPanel} and {@link #firstPanel}.
     */
    LinearLayout caretPanel;
    LinearLayout tabRow;
    View firstPanel;
    View secondPanel;
    View thirdPanel;
    /**
     * Alignment and shadow panel.
     */
    BasicShadowView alignMode;

    /**
     * clearPanels asks for the keyboard to be hidden only while this is true, and both clearPanels
     * and close reset it to false.
     */
    boolean keyboardShown;
    /**
     * Set to true by setDrawer and back to false by finishEditing.
     */
    boolean editing;
    boolean layoutReady;
    /**
     * First non-zero height seen by onGlobalLayout, kept as the height without the keyboard; it
     * stays zero until the first sized layout.
     */
    int fullHeight;
    /**
     * Height of the lower area: 240 dp converted to pixels for the screen density.
     */
    int panelHeight;

    public EditTextView(Context context) {
        super(context);
        initViews();
    }

    public EditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Factory hook called from initViews while the constructor runs, so an override executes
     * before the subclass constructor body and before any subclass field initializers.
     */
    protected TextFixedView createTextField() {
        return new TextFixedView(getContext());
    }

    /**
     * Factory hook for the alignment and shadow panel, called once from initViews.
     */
    protected BasicShadowView createShadowPanel() {
        return new BasicShadowView(getContext());
    }

    /**
     * Runs from both constructors. Order matters here: the text field is created before the
     * background panel, whose adapter receives it, and listeners are bound before the colour tab
     * is clicked.
     */
    protected void initViews() {
        Context context = getContext();
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        panelHeight = PanelButtons.dp(context, 240);
        // Being clickable, this view consumes touches on empty parts of the overlay instead of
        // letting them reach views beneath it.
        setBackgroundColor(Color.argb(220, 20, 20, 20));
        setClickable(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        topLayout = new LinearLayout(context);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 lets the upper area take whatever height the fixed-height
        // lower area leaves.
        root.addView(topLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        toolbar = PanelButtons.row(context);
        keyboardButton = addToolButton(toolbar, R.string.text_keyboard);
        textButton = keyboardButton;
        textToggle = addToolButton(toolbar, R.string.text_text);
        modeToggle = addToolButton(toolbar, R.string.text_font);
        caretToggle = addToolButton(toolbar, R.string.text_color);
        alignToggle = addToolButton(toolbar, R.string.text_style);
        labelButton = addToolButton(toolbar, R.string.text_label);
        doneButton = addToolButton(toolbar, R.string.text_done);
        topLayout.addView(toolbar);
        textFixedView = createTextField();
        caretView = textFixedView;
        // Weight 1 makes the text field fill the rest of the upper area below the toolbar.
        topLayout.addView(textFixedView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        bottomLayout = new FrameLayout(context);
        // The lower area stacks its panels in one FrameLayout, so visibility alone decides which
        // one is seen.
        root.addView(bottomLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, panelHeight));

        fontListAdapter = new FontListAdapter(context);
        fontListView = new ListView(context);
        fontListView.setAdapter(fontListAdapter);
        modePanel = fontListView;
        bottomLayout.addView(modePanel);

        caretPanel = new LinearLayout(context);
        caretPanel.setOrientation(LinearLayout.VERTICAL);
        tabRow = PanelButtons.row(context);
        LinearLayout colorTab = addTab(tabRow, R.string.text_color);
        LinearLayout backgroundTab = addTab(tabRow, R.string.text_background);
        LinearLayout alphaTab = addTab(tabRow, R.string.text_alpha);
        caretPanel.addView(tabRow);
        FrameLayout tabContent = new FrameLayout(context);
        caretPanel.addView(tabContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        secondPanel = createColorPanel();
        thirdPanel = createBackgroundPanel();
        firstPanel = createAlphaPanel();
        // A FrameLayout draws later children above earlier ones, so here the alpha panel lies on
        // top.
        tabContent.addView(secondPanel);
        tabContent.addView(thirdPanel);
        tabContent.addView(firstPanel);
        bottomLayout.addView(caretPanel);

        alignMode = createShadowPanel();
        bottomLayout.addView(alignMode);

        bindListeners(colorTab, backgroundTab, alphaTab);
        // performClick runs the colour tab's listener bound just above, which is why bindListeners
        // must come first; clearPanels afterwards leaves every panel hidden and every toolbar
        // button unselected.
        colorTab.performClick();
        clearPanels();
    }

    /**
     * Buttons are appended in call order, so the order of calls in initViews is the order on
     * screen.
     */
    protected TextView addToolButton(LinearLayout row, int textRes) {
        TextView button = PanelButtons.create(getContext(), textRes);
        row.addView(button);
        return button;
    }

    protected View createColorPanel() {
        ColorBarView colorBar = new ColorBarView(getContext());
        colorBar.setListener(new TextColorListener(this));
        return colorBar;
    }

    protected View createBackgroundPanel() {
        GridView grid = new GridView(getContext());
        grid.setNumColumns(6);
        // Reads textFixedView, so this must run after createTextField has assigned it.
        BackgroundAdapter adapter = new BackgroundAdapter(getContext(), textFixedView);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(adapter);
        return grid;
    }

    protected View createAlphaPanel() {
        SeekBar seekBar = new SeekBar(getContext());
        // The range 0 to 255 matches an 8-bit alpha channel.
        seekBar.setMax(255);
        seekBar.setOnSeekBarChangeListener(new AlphaSeekListener(this));
        return seekBar;
    }

    /**
     * Wires each toolbar button, the font list and each tab to its listener; subclasses call super
     * and then replace listeners on the same views.
     */
    protected void bindListeners(LinearLayout colorTab, LinearLayout backgroundTab, LinearLayout alphaTab) {
        keyboardButton.setOnClickListener(new EditClickListener(this));
        textToggle.setOnClickListener(new TextDrawerClickListener(this));
        modeToggle.setOnClickListener(new ModeToggleClickListener(this));
        caretToggle.setOnClickListener(new CaretToggleClickListener(this));
        alignToggle.setOnClickListener(new AlignToggleClickListener(this));
        labelButton.setOnClickListener(new LabelClickListener(this));
        doneButton.setOnClickListener(new DoneClickListener(this));
        fontListView.setOnItemClickListener(new FontClickListener(this));
        colorTab.setOnClickListener(new FirstTabClickListener(this, colorTab, backgroundTab, alphaTab));
        backgroundTab.setOnClickListener(new SecondTabClickListener(this, colorTab, backgroundTab, alphaTab));
        alphaTab.setOnClickListener(new ThirdTabClickListener(this, colorTab, backgroundTab, alphaTab));
    }

    /**
     * A tab of the colour panel: a layout holding its title, selected as a whole.
     */
    protected LinearLayout addTab(LinearLayout row, int textRes) {
        TextView title = PanelButtons.create(getContext(), textRes);
        LinearLayout tab = new LinearLayout(getContext());
        // The tab takes over the title's background and the title drops its own, so a press
        // anywhere on the tab shows the pressed look.
        tab.setBackground(title.getBackground());
        title.setBackground(null);
        title.setClickable(false);
        // The title copies the tab's pressed and selected state, so its look follows the tab while
        // only the tab handles clicks.
        title.setDuplicateParentStateEnabled(true);
        tab.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives each tab in the row an equal share of the width.
        row.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return tab;
    }

    /**
     * Hides every panel and unselects the toolbar.
     */
    void clearPanels() {
        modePanel.setVisibility(View.INVISIBLE);
        caretPanel.setVisibility(View.INVISIBLE);
        alignMode.setVisibility(View.INVISIBLE);
        keyboardButton.setSelected(false);
        textToggle.setSelected(false);
        modeToggle.setSelected(false);
        caretToggle.setSelected(false);
        alignToggle.setSelected(false);
        if (keyboardShown) {
            // Hidden through the field's window token; thanks to the flag check, the input service
            // is only called when the keyboard is recorded as shown.
            inputMethodManager.hideSoftInputFromWindow(textFixedView.getWindowToken(), 0);
            keyboardShown = false;
        }
    }

    /**
     * Back to the keyboard: the panels are hidden.
     */
    void resetToolbar() {
        clearPanels();
        // Focus returns to the text field after the panels and the keyboard are cleared.
        textFixedView.requestFocus();
    }

    /**
     * Shows the alignment and shadow panel for the text field.
     */
    void setAlignMode(BasicShadowView panel) {
        // Rebinds the panel to this editor's text field before it becomes visible.
        panel.setTextView(textFixedView);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * The keyboard went away by itself: the bottom area gets back its panel height.
     */
    void close() {
        keyboardShown = false;
        keyboardButton.setSelected(false);
        // Fresh params restore the sizes initViews gave: panelHeight for the lower area and weight
        // 1 for the upper area.
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, panelHeight));
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    public TextDrawer getTextDrawer() {
        return textFixedView.getTextDrawer();
    }

    /**
     * Starts editing the drawer with the keyboard shown.
     */
    public void setDrawer(TextDrawer drawer) {
        editing = true;
        textFixedView.setTextDrawer(drawer);
        // With no drawer the font list selection becomes -1; otherwise the drawer's stored font
        // index is selected.
        fontListAdapter.setSelectedIndex(drawer == null ? -1 : drawer.getTypefaceIndex());
        alignMode.setTextView(textFixedView);
        // Panels are reset before the keyboard button's listener runs through performClick, so
        // each edit starts from a cleared toolbar.
        clearPanels();
        keyboardButton.performClick();
    }

    /**
     * Editing ends: the keyboard is hidden.
     */
    public void finishEditing() {
        // clearPanels hides the keyboard, if it is up, before focus leaves the field.
        clearPanels();
        editing = false;
        textFixedView.clearFocus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the observer holds this listener only
        // while the view is in a window.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * While the keyboard is up, the text area takes the visible height and the bottom area the
     * keyboard's.
     */
    @Override
    public void onGlobalLayout() {
        // Skips layouts before the view has a size, so fullHeight is never recorded as zero.
        if (getHeight() == 0) {
            return;
        }
        if (fullHeight == 0) {
            fullHeight = getHeight();
        }
        Rect visible = new Rect();
        getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        getLocationInWindow(location);
        // Height from the top of this view to the bottom of the visible window area, clamped to
        // 0..fullHeight. For example, with fullHeight 1800 and the view top at 200, a visible
        // bottom of 1200 (keyboard up) gives 1000, and a visible bottom of 2200 gives 2000, which
        // is capped to 1800.
        int height = Math.min(fullHeight, Math.max(0, visible.bottom - location[1]));
        // Posted so that the resize runs on the UI thread after the current layout pass rather
        // than inside it.
        post(createLayoutRunnable(getWidth(), height));
    }

    /**
     * Hook for the resize step; EditTextView2 overrides it to record maxHeight.
     */
    protected Runnable createLayoutRunnable(int width, int height) {
        return new LayoutRunnable(this, width, height);
    }
}
