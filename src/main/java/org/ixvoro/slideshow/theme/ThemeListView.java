/*
 * A FrameLayout that inflates a horizontal list, connects it to a ThemeListAdapter and a click
 * listener, and exposes selection, badge hiding and release to its owner. Both constructors
 * inflate and set up the list, so the adapter exists right after construction with a null
 * ThemeList until setThemeManager passes one through. Clicks change the highlighted row only when
 * a ThemeSelectListener has been set.
 */
package org.ixvoro.slideshow.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.ixvoro.slideshow.useless.ITheme;
import org.ixvoro.sys.resource.widget.WBHorizontalListView;

public class ThemeListView extends FrameLayout implements ITheme{
    private WBHorizontalListView listView;
    protected ThemeListAdapter adapter;
    private Context context;
    ThemeList themeManager;
    ThemeSelectListener listener;

    private void initListView(){
        listView = (WBHorizontalListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(new ThemeItemClickListener(this));
        adapter = new ThemeListAdapter(getContext(), themeManager);
        listView.setAdapter(adapter);
    }

    public void setCurNoLock(int cur){
        if(adapter != null){
            adapter.hideBadge(cur);
        }
    }

    public void setCurSelect(int cur){
        if(adapter != null){
            adapter.setSelectedPosition(cur);
        }
    }

    public void setThemeListViewListener(ThemeSelectListener listener){
        this.listener = listener;
    }

    public void setThemeManager(ThemeList themeManager) {
        this.themeManager = themeManager;
        if(null != adapter)adapter.setThemeManager(this.themeManager);
    }

    public interface ThemeSelectListener{
        public void onThemeSelected(int index, ThemeItem theme);
    }

    public ThemeListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView(){
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.listview_theme, this, true);
        initListView();
    }

    /**
     * After release, setCurSelect and setCurNoLock do nothing because adapter is null, and
     * setThemeManager only stores the field.
     */
    public void release(){
        if(listView != null){
            listView.setAdapter(null);
            listView = null;
        }

        if(adapter != null){
            adapter.releaseHolders();
            adapter = null;
        }
    }

    public ThemeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }


    @Override
    public void ita() {

    }

    @Override
    public void itb() {

    }

    @Override
    public void itc() {

    }
}
