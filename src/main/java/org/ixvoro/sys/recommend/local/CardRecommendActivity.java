/*
 * Screen that lists recommended apps as cards and passes the tapped card's package and activity
 * names to AppStoreHelper.openApp. onCreate reads optional colour and ad-id extras, then calls
 * initViews, initAds and loadRecommendations in that order. initViews must run after the extras
 * are parsed, because it applies the colour fields to the header. It builds a RecommendLoader,
 * shows its sorted list through a RecommendAdapter, and registers this activity as that adapter's
 * click listener. onDestroy has the adapter release its bitmaps and data.
 */
package org.ixvoro.sys.recommend.local;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.store.AppStoreHelper;
import org.ixvoro.sys.sysoperation.R;

public class CardRecommendActivity extends FragmentActivityTemplate implements RecommendAdapter.OnItemActionListener {

    private int columnCount = 2;
    ListView listView;
    RecommendAdapter adapter;
    RecommendLoader loader;
    private String nativeAdId;
    private List<Map<String, String>> recommendList;
    private int topColor = 0xFF000000;
    private int textColor = 0XFFFFFFFF;
    /**
     * Set only when the "textcolor" extra parses, so without it the header text keeps the layout's
     * colours.
     */
    private boolean hasTextColor = false;

    public void initViews() {
        FrameLayout homeLayout = findViewById(R.id.top_home);
        homeLayout.setOnClickListener(new FinishClickListener());

        FrameLayout topLayout = findViewById(R.id.top_relative_temp);
        topLayout.setBackgroundColor(topColor);

        TextView topTitle = findViewById(R.id.top_title_id);
        TextView topBack = findViewById(R.id.txtBack_id);
        if (hasTextColor) {
            topTitle.setTextColor(textColor);
            topBack.setTextColor(textColor);
        }
        listView = findViewById(R.id.recommendListView);
        loader = new RecommendLoader(this);
        // getSortedItems returns null for an empty list, and RecommendAdapter.getCount treats null
        // as zero rows.
        recommendList = loader.getSortedItems();
        adapter = new RecommendAdapter(this, recommendList);
        adapter.setActionListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String topColor;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_card_recommend);
        try {
            Intent currentIntent = getIntent();
            topColor = currentIntent.getStringExtra("topcolor");
            // Expects a signed decimal ARGB int, e.g. "-1" for opaque white; a missing extra makes
            // parseInt throw, and the outer catch then also skips the text colour and ad id.
            this.topColor = Integer.parseInt(topColor);
            String textColor = currentIntent.getStringExtra("textcolor");
            if (textColor != null && textColor.length() > 0) {
                try {
                    this.textColor = Integer.parseInt(textColor);
                    this.hasTextColor = true;
                } catch (Exception e) {
                    // Ignore invalid color value.
                }
            }
            nativeAdId = currentIntent.getStringExtra("nativeAdId");
        } catch (Exception e) {
            // Ignore malformed intent extras.
        }
        initViews();
        initAds();
        loadRecommendations();
    }

    public void initAds() {
    }

    public void loadRecommendations() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseResources();
            adapter = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Back closes the screen, yet false is returned, as it is for every other key, without
            // passing the event to super.
            return false;
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onItemAction(int index, String packageName, String activityName) {
        // The first argument carries the item's "type" value, not its list position, and is not
        // used here.
        AppStoreHelper.openApp(this, packageName, activityName);
    }

    class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }
}
