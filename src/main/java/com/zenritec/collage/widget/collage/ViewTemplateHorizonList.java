/*
 * Template strip that stays empty until setManager supplies a TemplateProvider; each call reloads
 * all templates into a WBResArrayAdapter sized by the stored height. A tap highlights the item,
 * scrolls so that item sits centered on screen, and passes its icon bitmap and resource to the
 * OnTemplateChangedListener. Call setHeight before setManager, since the height is only read when
 * the adapter is built.
 */
package com.zenritec.collage.widget.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.zenritec.collage.R;
import com.zenritec.collage.template.TemplateProvider;
import com.zenritec.collage.widget.background.WBResArrayAdapter;

import org.ixvoro.sys.marker.ScreenUtils;
import org.ixvoro.sys.resource.WBRes;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

/***
 * 水平状态的横条listview
 */

public class ViewTemplateHorizonList extends FrameLayout implements AdapterView.OnItemClickListener {

    private WBHorizontalListView templateListView;
    private TemplateProvider templateManager;
    WBResArrayAdapter adapter;
    private int height;
    String tag = "CollageTemplateBarView";

    public ViewTemplateHorizonList(Context context, AttributeSet attr) {
        super(context, attr);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.collage_view_collage_template, this, true);
        templateListView = (WBHorizontalListView) findViewById(R.id.templateList);
    }

    private void loadTemplates() {
        int count = templateManager.getCount();
        WBRes res[] = new WBRes[count];
        for (int i = 0; i < count; i++) {
            res[i] = templateManager.getItem(i);
        }
        if (adapter != null) {
            adapter.recycleHolders();
        }
        adapter = null;
        adapter = new WBResArrayAdapter(getContext(), res, height);
        templateListView.setAdapter(adapter);
        templateListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectPosition(position);
        // Each item is treated as 80dp wide. Example: at 3 pixels per dp an item is 240px; on a
        // 1080px screen interval = (240 - 1080) / 2 = -420, so position 5 scrolls to 1200 - 420 =
        // 780, which puts that item's center at 540, mid-screen.
        int interval = (ScreenUtils.dip2px(getContext(), 80.0F) - ScreenUtils.getScreenWidth(getContext())) / 2;
        templateListView.scrollToX(position * ScreenUtils.dip2px(getContext(), 80.0F) + interval);
        // templateManager is non-null here, since items only exist after setManager.
        WBRes res = templateManager.getItem(position);
        if (templateChangedListener != null) {
            templateChangedListener.onTemplateChanged(res.getIconBitmap(), res);
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setManager(TemplateProvider manager) {
        // A null manager is ignored and the current templates stay.
        if (manager == null)
            return;
        this.templateManager = manager;
        loadTemplates();
    }

    public interface OnTemplateChangedListener {
        void onTemplateChanged(Bitmap bitmap, WBRes res);
    }

    public OnTemplateChangedListener templateChangedListener;

    public void setOnTemplateChangedListener(OnTemplateChangedListener listener) {
        this.templateChangedListener = listener;
    }

}
