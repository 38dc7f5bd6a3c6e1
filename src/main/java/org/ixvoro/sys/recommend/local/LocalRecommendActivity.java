/*
 * Screen that lists local recommendations through RecommendAdapter2 and passes a tapped item's
 * package and activity names to AppStoreHelper.openApp. onCreate reads the "topcolor" and
 * "isRecInstaSquare" extras, colours the header and wires the home button to go back. It looks up
 * the list view before calling loadRecommendations, which needs listView to be set.
 * loadRecommendations passes the flag to RecommendListLoader.setEnabled and shows whatever load
 * returns, and onDestroy clears the adapter.
 */
package org.ixvoro.sys.recommend.local;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

import org.ixvoro.sys.activity.FragmentActivityTemplate;
import org.ixvoro.sys.store.AppStoreHelper;
import org.ixvoro.sys.sysoperation.R;

public class LocalRecommendActivity extends FragmentActivityTemplate implements RecommendAdapter2.ItemActionListener {
    RecommendAdapter2 adapter;
    ListView listView;

    boolean showInstaSquare = true;

    public void loadRecommendations() {
        RecommendListLoader loader = new RecommendListLoader(this);
        loader.setEnabled(showInstaSquare);
        List itemList = loader.load();
        adapter = new RecommendAdapter2(this, itemList);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemAction(String packageName, String activityName) {
        AppStoreHelper.openApp(this, packageName, activityName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_recommend);
        Intent currentIntent = getIntent();
        String topColor = currentIntent.getStringExtra("topcolor");
        // Defaults to true when the extra is absent.
        this.showInstaSquare = currentIntent.getBooleanExtra("isRecInstaSquare", true);
        // A missing or non-numeric "topcolor" extra leaves the layout's own background.
        try {
            int topColorValue = Integer.parseInt(topColor);
            ((FrameLayout) findViewById(R.id.top_rec)).setBackgroundColor(topColorValue);
        } catch (NumberFormatException e) {
        }
        ((FrameLayout) findViewById(R.id.top_home)).setOnClickListener(new FragmentActivityTemplate.BackClickListener());
        this.listView = (ListView) findViewById(R.id.recommendListView);
        loadRecommendations();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
    }
}
