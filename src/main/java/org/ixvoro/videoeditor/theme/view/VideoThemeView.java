/*
 * Horizontal theme picker that inflates its layout, fills items from a ThemeCatalog and hands that
 * same list to a SpecialEffectAdapter. The adapter reports taps to a VideoThemeViewCallback built
 * with this view. notifyItemSelected and notifyItemClicked look up the theme at a position and
 * pass it to the ThemeViewListener set by the owner. selectThemeByName highlights a theme found by
 * name and scrolls to it, and reloadThemes refills the shared list in place.
 */
package org.ixvoro.videoeditor.theme.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.musicvideo.collagemaker.videoshow.R;
import java.util.ArrayList;
import java.util.List;

import org.ixvoro.sys.bitmap.BitmapLoader;
import org.ixvoro.sys.marker.ScreenUtils;

public class VideoThemeView extends FrameLayout {
    private ThemeCatalog themeProvider;
    /**
     * Shared with the adapter by reference, so it must be changed in place and never replaced, or
     * the adapter would keep showing the old list.
     */
    private List<ThemeItem> items = new ArrayList();
    protected SpecialEffectAdapter adapter;
    private RecyclerView recyclerView;
    ThemeViewListener listener;
    private int itemWidth = 100;
    private int listWidth = 100;
    private Context context;

    public VideoThemeView(Context context) {
        super(context);
        this.context = context;
        initLayout(context);
    }

    public VideoThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view is what lets initViews find the children with
        // findViewById, so inflation must come first.
        inflater.inflate(R.layout.view_video_theme, this, true);
        initViews();
    }

    private void initViews() {
        listWidth = ScreenUtils.getScreenWidth(context) -
                ScreenUtils.dip2px(context,130f);
        recyclerView = findViewById(R.id.horizontal_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        themeProvider = new ThemeCatalog(context);
        final ImageView imageView = (ImageView) findViewById(R.id.store_btn_theme);
        findViewById(R.id.ll_theme_store).setVisibility(View.VISIBLE);
        imageView.setImageBitmap(BitmapLoader.loadFromAssets(getResources(),"pip/materials_store.png"));
        findViewById(R.id.store_btn_theme).setOnClickListener(
                new VideoThemeClickListener(this));
        // Items are copied from the catalog once here; later catalog changes appear only after
        // reloadThemes.
        final int len = themeProvider.getCount();
        for (int i = 0; i < len; i++) {
            items.add(themeProvider.getTheme(i));
        }
        adapter = new SpecialEffectAdapter(getContext(), items);
        adapter.setClickListener(new VideoThemeViewCallback(this));
        recyclerView.setAdapter(adapter);
    }

    public void setThemeViewListener(ThemeViewListener listener) {
        this.listener = listener;
    }

    /**
     * Returns without effect for a null or empty name or one the catalog can't find (-1);
     * otherwise it selects the position and scrolls it into view.
     */
    public void selectThemeByName(String themeName) {
        if (TextUtils.isEmpty(themeName)) {
            return;
        }
        int position = themeProvider.indexOf(themeName);
        if (position == -1) {
            return;
        }
        notifyItemSelected(position);
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public void notifyItemSelected(int position) {
        // Only the upper bound is checked, against the adapter's row count.
        if (position >= adapter.getItemCount()) {
            return;
        }
        ThemeItem theme = themeProvider.getTheme(position);
        // The highlight moves only when both a listener and a theme are present, so the selection
        // change and the listener call always happen together.
        if (theme != null && listener != null) {
            adapter.setSelectedPosition(position);
            listener.onItemSelected(position, theme);
        }
    }

    /**
     * Runs the same checks as notifyItemSelected but leaves the highlighted row unchanged.
     */
    public void notifyItemClicked(int position) {
        if (position >= adapter.getItemCount()) {
            return;
        }
        ThemeItem theme = themeProvider.getTheme(position);
        if (theme != null && listener != null) {
            listener.onItemClicked(position, theme);
        }
    }

    public void reloadThemes() {
        //reset themes
        themeProvider.reload(context);
        // Clearing and refilling the same list keeps the adapter's reference valid, and
        // notifyDataSetChanged then rebinds every row. The adapter keeps its selected index across
        // the reload.
        items.clear();
        final int len = themeProvider.getCount();
        for (int i = 0; i < len; i++) {
            items.add(themeProvider.getTheme(i));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface ThemeViewListener {
        void onThemeViewClicked();

        void onItemSelected(int index, ThemeItem item);

        void onItemClicked(int index, ThemeItem item);
    }

}
