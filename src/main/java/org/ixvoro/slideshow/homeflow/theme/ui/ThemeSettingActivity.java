/*
 * Full-screen screen for managing the installed theme list. Themes load asynchronously into a
 * vertical list, where a row can be dragged by its handle to reorder it or deleted after
 * confirmation. Every reorder or deletion serializes the current dirPath order to JSON and writes
 * it on FileCache.executor, and the next load applies that stored order through ThemeStore. The
 * adapter's items list is shared with the row listeners, which change it directly.
 */
package org.ixvoro.slideshow.homeflow.theme.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.ixvoro.slideshow.R;
import org.ixvoro.slideshow.homeflow.FileCache;
import org.ixvoro.slideshow.homeflow.theme.ThemeRepository;
import org.ixvoro.slideshow.theme.ThemeItem;
import org.ixvoro.slideshow.useless.homeflow.IHomeFlowThemeUi;
import org.ixvoro.sys.onlineImage.ImageViewOnline;
import org.json.JSONArray;

public class ThemeSettingActivity extends AppCompatActivity implements IHomeFlowThemeUi {
    /**
     * This field is static, so it is shared across instances; the delete confirmation refuses to
     * remove the item whose dirPath equals it.
     */
    public static String selectedThemeName;
    View loadingView;
    /**
     * Created in setupList; startDrag relies on it, so a drag can only start after onCreate has
     * run.
     */
    ItemTouchHelper itemTouchHelper;
    /**
     * Set in setupList; the delete confirmation also uses it, passing the removed theme's name to
     * its selectTheme.
     */
    ThemeRepository themeStore;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_theme_settings);

        RecyclerView recyclerView = findViewById(R.id.settings_list);
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this));

        setupList(recyclerView);
    }

    @Override
    public void ihfa() {

    }

    @Override
    public void ihfb() {

    }

    @Override
    public void ihfc() {

    }

    @Override
    public void ihfthuc() {

    }

    @Override
    public void ihftua() {

    }

    @Override
    public void ihftub() {

    }

    private void setupList(RecyclerView list) {
        WrapContentLinearLayoutManager gridLayoutManager = new WrapContentLinearLayoutManager(this);
        list.setLayoutManager(gridLayoutManager);
        SettingsAdapter settingsAdapter = new SettingsAdapter();
        list.setAdapter(settingsAdapter);
        // The helper and its callback share the adapter, so drag moves update the same items list
        // that the rows display.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(this, settingsAdapter));
        itemTouchHelper.attachToRecyclerView(list);
        loadingView = findViewById(R.id.loading_view);
        themeStore = new ThemeRepository(this);
        themeStore.loadThemesAsync(new ThemeSaveCallback(this, settingsAdapter));
    }

    void startDrag(SettingsAdapter.SettingsViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    class SettingsAdapter extends RecyclerView.Adapter {
        /**
         * Starts empty and is filled by addItems; swapItems reorders it in place and
         * ConfirmDeleteListener removes entries from it.
         */
        List<ThemeItem> items = new ArrayList<>();

        private SettingsAdapter() {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SettingsViewHolder holder1 = (SettingsViewHolder) holder;
            holder1.title.setText(items.get(position).dirPath);
            holder1.thumbnail.setImageBitmapFromUrl(items.get(position).fileName);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SettingsViewHolder(View.inflate(ThemeSettingActivity.this, R.layout.fragment_theme_settings_item, null));
        }

        class SettingsViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private ImageViewOnline thumbnail;
            private ImageView dragHandle;
            private ImageView deleteButton;

            public SettingsViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                thumbnail = itemView.findViewById(R.id.thumbnail);
                dragHandle = itemView.findViewById(R.id.drag_handle);
                deleteButton = itemView.findViewById(R.id.remove_button);
                dragHandle.setOnTouchListener(new DragTouchListener(this, SettingsAdapter.this, ThemeSettingActivity.this));
                deleteButton.setOnClickListener(new DeleteButtonListener(this, SettingsAdapter.this, ThemeSettingActivity.this));
            }
        }

        public void addItems(List<ThemeItem> items2) {
            items.addAll(items2);
            // The list is changed on the caller's thread, but the rebind is posted to the main
            // looper.
            new Handler(Looper.getMainLooper()).post(new NotifyRunnable(this));
        }

        public void swapItems(int fromPosition, int toPosition) {
            // Out-of-range positions, such as -1 from a holder with no position, leave both the
            // list and the saved order untouched.
            if (fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
                return;
            }
            java.util.Collections.swap(items, fromPosition, toPosition);
            // Each accepted swap rewrites the stored order once.
            saveOrder();
        }

        final void saveOrder() {
            // Example: items with dirPath a, b and c, in that order, produce the JSON string
            // ["a","b","c"].
            try {
                List<String> l = new ArrayList<>();
                for (ThemeItem item : items) {
                    l.add(item.dirPath);
                }
                JSONArray order = new JSONArray(l);
                FileCache.executor.execute(new SaveOrderRunnable(ThemeSettingActivity.this, order));
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("tag", "c3");
            }
        }


    }

}
